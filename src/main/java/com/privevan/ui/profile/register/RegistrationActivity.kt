/*
 * Runs a multi-step sign-up flow in one activity. Each step is a fragment swapped into a single
 * container, and a row of progress indicators is coloured up to the current step. The view model's
 * step drives the screen through applyState, which picks the fragment for steps 0 to 3. Back
 * presses pop the fragment stack and move the view model one step back. Dependencies come from a
 * Dagger component built on the application component.
 */
package com.privevan.ui.profile.register

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.Fragment

import com.privevan.App
import com.privevan.R
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.profile.EmailEditType
import com.privevan.ui.profile.NameEditType
import com.privevan.ui.profile.PasswordEditType
import com.privevan.ui.profile.RegistrationSuccessfulFragment
import com.privevan.ui.profile.email.EmailFragment
import com.privevan.ui.profile.password.PasswordFragment
import com.privevan.ui.profile.register.RegistrationViewModel.State
import com.privevan.ui.profile.register.di.DaggerRegistrationComponent
import com.privevan.ui.profile.username.UsernameFragment

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_user_register.*

import timber.log.Timber

class RegistrationActivity : BaseActivity<RegistrationViewModel, State>(),
    HasToolbar,
    HasComponent {

    companion object {
        /**
         * Records a begin_registration stats event before launching, so every entry through this
         * helper is logged.
         */
        fun open(context: Context) {
            App.component().stats().log("begin_registration")
            context.startActivity(Intent(context, RegistrationActivity::class.java))
        }
    }

    @Inject
    override lateinit var vm: RegistrationViewModel

    private lateinit var progressesLL: LinearLayout

    @IdRes
    override val toolbarId: Int = R.id.toolbar

    @LayoutRes
    override val layoutRes: Int = R.layout.activity_user_register

    override val subs = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws one indicator more than stepsSize. If stepsSize is 3, four indicators are drawn,
        // one for each of the steps 0 to 3 that applyState handles.
        drawProgressElements(vm.stepsSize + 1)

        Timber.e("ROBIN_reg ___AAA___ onCreate $vm")

        // Only a fresh start adds the first step, and it gets no back stack entry; after
        // recreation the fragment manager has already restored the shown fragment.
        if (savedInstanceState == null) {
            showFragment(UsernameFragment.newInstance(NameEditType.REGISTER), addToBackStack = false)
        } else {
            supportFragmentManager.findFragmentById(R.id.registration_step_fragment)
        }
    }

    /**
     * When the back stack has entries, the final step (step equal to stepsSize) leaves the flow
     * for the events screen. Otherwise the view model steps back only when a fragment was actually
     * popped, which keeps the step and the screen in line.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            if (vm.stateValue.step == vm.stepsSize) {
                finish()
                EventsActivity.open(this)
            } else {
                if (supportFragmentManager.popBackStackImmediate()) vm.prevStep()
            }
        } else super.onBackPressed()
    }

    override fun injectDependencies() {
        DaggerRegistrationComponent
            .builder()
            .applicationComponent(App.component())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    private fun drawProgressElements(steps: Int) {
        progressesLL = findViewById(R.id.progresses)

        repeat(steps) {
            layoutInflater.inflate(R.layout.element_progressbar_registration, progressesLL, true)
        }
    }

    /**
     * Tags each fragment with its class simple name, which is how applyState finds an existing
     * instance to reuse.
     */
    private fun showFragment(fragment: Fragment, addToBackStack: Boolean = true) {
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.registration_step_fragment, fragment, fragment::class.java.simpleName)
            .also {
                if (addToBackStack) it.addToBackStack(null)
            }
            .commit()
    }

    override fun applyState(state: State) {
        no_connection_tv.visibility = if (!state.isOnline) View.VISIBLE else View.GONE
        val currentFragment = supportFragmentManager.findFragmentById(R.id.registration_step_fragment) ?: IllegalStateException("Fragment shouldn't be NULL")

        val count = supportFragmentManager.backStackEntryCount
        // Each step check also tests the type of the shown fragment, so applying the same state
        // again does not replace the fragment.
        if (state.step == 0 && currentFragment !is UsernameFragment) {
            val fragment = supportFragmentManager.findFragmentByTag(UsernameFragment::class.java.simpleName)
                ?: UsernameFragment.newInstance(NameEditType.REGISTER)
            showFragment(fragment)
        }

        if (state.step == 1 && currentFragment !is EmailFragment) {
            val fragment = supportFragmentManager.findFragmentByTag(EmailFragment::class.java.simpleName)
                ?: EmailFragment.newInstance(EmailEditType.REGISTER)
            showFragment(fragment)
        }

        if (state.step == 2 && currentFragment !is PasswordFragment) {
            val fragment = supportFragmentManager.findFragmentByTag(PasswordFragment::class.java.simpleName)
                ?: PasswordFragment.newInstance(PasswordEditType.REGISTER)
            showFragment(fragment)
        }

        if (state.step == 3 && currentFragment !is RegistrationSuccessfulFragment) {
            val fragment = supportFragmentManager.findFragmentByTag(RegistrationSuccessfulFragment::class.java.simpleName)
                ?: RegistrationSuccessfulFragment.newInstance(state.registrationData.email)
            // The success screen is not added to the back stack, but earlier entries remain, so
            // onBackPressed still sees a non-zero count and takes the final-step branch.
            showFragment(fragment, addToBackStack = false)
        }

        // Indicators at or before the current step get the success colour and later ones the
        // dimmed colour. At step 1, indices 0 and 1 are coloured and 2 and 3 are dimmed. Every
        // child of the progress row is cast to ImageView.
        progressesLL.children.forEachIndexed { index, view ->
            (view as ImageView).setColorFilter(
                ContextCompat.getColor(
                    this,
                    if (index > state.step) R.color.dark_10 else R.color.color_successful_action
                ),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    override fun handleError(throwable: Throwable) = false

}
