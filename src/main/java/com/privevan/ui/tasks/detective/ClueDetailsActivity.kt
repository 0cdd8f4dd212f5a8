/*
 * Shows one detective clue, picked by the pin id passed in the launch intent, and redraws itself
 * from each view model state. onCreate binds the views and the image loader, then hands the id to
 * the view model. applyState toggles the offline banner, and once both clue and case are known it
 * shows either the collected clue's text and image or a map centred on the uncollected clue.
 * Button handlers read the latest stateValue to open case details, start navigation or close the
 * screen. The toolbar menu collects the clue or opens the detective rules.
 */
package com.privevan.ui.tasks.detective

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.androidmapsextensions.SupportMapFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.common.extensions.navigateTo
import com.privevan.location.toCamera
import com.privevan.map.views.MapViewContainer
import com.privevan.ui.rules.RulesActivity
import com.privevan.ui.tasks.detective.di.DaggerDetectiveComponent
import io.reactivex.disposables.CompositeDisposable
import javax.annotation.CheckReturnValue
import javax.inject.Inject

class ClueDetailsActivity : BaseActivity<ClueDetailsViewModel, ClueDetailsViewModel.State>(), HasComponent, HasToolbar {

    override val toolbarId = R.id.toolbar
    override val subs = CompositeDisposable()
    override val layoutRes: Int = R.layout.activity_detective_clue
    @Inject override lateinit var vm: ClueDetailsViewModel

    /**
     * Assigned in onCreate before the clue id reaches the view model; applyState uses it to load
     * the clue image.
     */
    lateinit var glide: RequestManager

    /**
     * These stay null until initViews runs, and the safe calls on them skip any view that
     * findViewById did not find.
     */
    private var openCaseDetailsButton: Button? = null
    private var navigateButton: Button? = null
    private var backButton: Button? = null
    private var clueTitle: TextView? = null
    private var clueSubtitle: TextView? = null
    private var clueAnswerImage: ImageView? = null
    /**
     * Created by setupMapView the first time an uncollected clue is shown; later states only move
     * its camera.
     */
    private var mapViewContainer: MapViewContainer? = null

    override fun injectDependencies() {
        // Builds the detective component from the app-wide game component and this activity, then
        // fills the @Inject fields such as vm.
        DaggerDetectiveComponent.builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        glide = Glide.with(this)
        // getIntExtra falls back to -1 when the intent carries no clue id, for example when the
        // activity is started without open().
        vm.setClueId(intent.getIntExtra(EXTRA_CLUE_PIN_ID, -1))
    }

    private fun initViews() {
        openCaseDetailsButton = findViewById(R.id.open_case_details_button)
        navigateButton = findViewById(R.id.navigate_button)
        backButton = findViewById(R.id.next_clue_button)
        clueTitle = findViewById(R.id.clue_title_tv)
        clueSubtitle = findViewById(R.id.clue_description_tv)
        clueAnswerImage = findViewById(R.id.clue_answer_iv)

        // Does nothing until the state holds a case. This screen finishes first, so going back
        // from case details does not return here.
        openCaseDetailsButton?.setOnClickListener {
            vm.stateValue.case?.let {
                finish()
                DetectiveDetailsActivity.open(this, it.id)
            }
        }

        navigateButton?.setOnClickListener {
            // Ignored until both the clue and its coordinates are known.
            vm.stateValue.clue?.coordinates?.let { navigateTo(it.latitude, it.longitude) }
        }

        backButton?.setOnClickListener { finish() }
    }

    override fun applyState(state: ClueDetailsViewModel.State) {
        findViewById<View>(R.id.no_connection_tv).visibility =
            if (state.isOnline) View.GONE else View.VISIBLE

        // Nothing below runs until the state holds both a clue and a case.
        state.clue?.let { clue ->
            state.case?.let { case ->
                if (isDestroyed) return

                // A case that can be or has been answered shows the case-details button.
                // Otherwise, if game settings allow navigation, neither button shows; if not, only
                // the back button shows.
                if (case.canAnswer || case.isAnswered) {
                    openCaseDetailsButton?.isVisible = true
                    backButton?.isVisible = false
                } else if (App.gameComponent().gameSettings().canNavigate) {
                    openCaseDetailsButton?.isVisible = false
                    backButton?.isVisible = false
                } else {
                    openCaseDetailsButton?.isVisible = false
                    backButton?.isVisible = true
                }

                clueTitle?.text = clue.title

                // A collected clue hides the map and shows its description and image. An
                // uncollected one shows the map with a hint to come closer.
                if (clue.isCollected) {
                    findViewById<View>(R.id.clue_map_fragment).visibility = View.GONE
                    clueSubtitle?.text = clue.description
                    clue.image?.let { image ->
                        glide.load(image.medium)
                            .apply(RequestOptions().placeholder(R.drawable.bg_treasure_unknown))
                            .into(clueAnswerImage!!)
                    }
                } else {
                    val cluePin = clue.toPin(false)
                    // The map is built only once per activity; repeated states reuse it instead of
                    // adding another fragment.
                    if (mapViewContainer == null) {
                        mapViewContainer = setupMapView(cluePin)
                    } else {
                        // Reuses the existing map and recentres its camera on the clue pin.
                        mapViewContainer?.moveCamera(cluePin.location.toCamera(17f))
                    }
                    clueSubtitle?.setText(R.string.come_closer_to_find_clue)
                }
            }
        }
    }

    @CheckReturnValue
    private fun setupMapView(cluePin: CluePin): MapViewContainer {
        val mapFragment = SupportMapFragment()
        // The new map fragment replaces whatever the clue_map_fragment container holds. commit is
        // asynchronous, so the fragment attaches after this method has already configured the
        // container.
        supportFragmentManager.beginTransaction().replace(R.id.clue_map_fragment, mapFragment).commit()
        val container = MapViewContainer(this, mapFragment, false)
        container.setPins(listOf(cluePin))
        container.setLocationEnabled(true)
        return container
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On this request and result code pair, the screen closes and opens case details with id
        // 0.
        if (requestCode == 9370 && resultCode == 35) {
            finish()
            DetectiveDetailsActivity.open(this, 0)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_treasure_details, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.claim_treasure_button -> {
            // Collecting is left to the view model; the screen changes only through the states it
            // later emits.
            vm.collectClue()
            true
        }

        R.id.treasure_rules_info_button -> {
            RulesActivity.open(this, "detective")
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Reports every error as not handled by this screen.
     */
    override fun handleError(throwable: Throwable): Boolean = false

    companion object {
        private const val EXTRA_CLUE_PIN_ID = "EXTRA_CLUE_PIN_ID"
        /**
         * getIntent stores the pin id under EXTRA_CLUE_PIN_ID, and onCreate reads it back from
         * there.
         */
        private fun getIntent(context: Context, treasurePinId: Int): Intent {
            return Intent(context, ClueDetailsActivity::class.java)
                .apply { putExtra(EXTRA_CLUE_PIN_ID, treasurePinId) }
        }

        fun open(context: Context, treasurePinId: Int) {
            context.startActivity(getIntent(context, treasurePinId))
        }
    }
}
