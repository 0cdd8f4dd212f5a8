/*
 * Shows a three-page onboarding pager with a Lottie animation, and requests fine location
 * permission unless the global settings' default country is "HOME". The permission request is held
 * in subs, which onDestroy disposes. Tapping the next text either records onboarding as done and
 * opens the events screen, or moves the pager one page forward, depending on finishActivity.
 */
package com.privevan.ui.onboarding

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseLocalizedActivity
import com.privevan.common.extensions.toast
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.EventsActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.CompositeDisposable

class OnBoardingActivity : BaseLocalizedActivity() {

    private lateinit var pagerAdapter: OnBoardingAdapter

    /**
     * Created while the activity is constructed, and used only in askLocationPermission.
     */
    val rxPermissions = RxPermissions(this)
    val subs = CompositeDisposable()

    private var finishActivity = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding)

        // The page dots are hidden, and the button reads continue from the first page on.
        findViewById<ImageView>(R.id.dot_one).visibility = View.GONE
        findViewById<ImageView>(R.id.dot_two).visibility = View.GONE
        findViewById<ImageView>(R.id.dot_three).visibility = View.GONE
        findViewById<TextView>(R.id.next).text = getString(R.string.continue_)

        // Init LOTTIE
        findViewById<LottieAnimationView>(R.id.lottie).run {
            setAnimation(R.raw.lottie_onboarding)
        }

        pagerAdapter = OnBoardingAdapter(supportFragmentManager)

        findViewById<ViewPager>(R.id.on_boarding_pager).run {
            adapter = pagerAdapter
        }

        setListener()

        askLocationPermission(App.component().eventsRepository())
    }

    override fun onDestroy() {
        // Disposes the permission subscription so that its callbacks no longer reach this
        // destroyed activity.
        subs.dispose()
        super.onDestroy()
    }

    private fun askLocationPermission(eventRepository: EventRepository) {
        // A null globalSettings makes the left side null, which is not "HOME", so the permission
        // is still requested.
        if(eventRepository.globalSettings?.defaultCountry != "HOME") {
            subs.add(rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe({ value -> value as Boolean }, { toast("Error") })
            )
        }
    }

    private fun setListener() {
        findViewById<TextView>(R.id.next).setOnClickListener {
            // Checked on each tap; when false, the tap animates to the next page instead of
            // leaving onboarding.
            if (finishActivity) {
                Preferences.setOnboardingDone()
                EventsActivity.open(this@OnBoardingActivity)
            } else
                findViewById<ViewPager>(R.id.on_boarding_pager)
                    .setCurrentItem(findViewById<ViewPager>(R.id.on_boarding_pager).currentItem + 1, true)
        }
    }
}
