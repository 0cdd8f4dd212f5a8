/*
 * Screen that lets the user switch location tracking on or off. Dagger injects a
 * TrackingSettingsViewModel, and applyState renders its State by showing an offline banner,
 * refreshing TrackingControls and toasting a switch failure. Events from the controls come back
 * through onUiEvent and become activateTracking or deactivateTracking calls.
 */
package com.privevan.location.tracking.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevan.App
import com.privevan.R
import com.privevan.common.UiEvent
import com.privevan.common.UiView
import com.privevan.common.base.ListensForUiEvents
import com.privevan.common.base.activity.BaseActivity
import com.privevan.common.base.activity.HasComponent
import com.privevan.common.base.activity.HasToolbar
import com.privevan.common.di.ActivityModule
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class TrackingSettingsActivity : BaseActivity<TrackingSettingsViewModel, TrackingSettingsViewModel.State>(),
    HasComponent, HasToolbar, ListensForUiEvents {

    @Inject
    override lateinit var vm: TrackingSettingsViewModel

    override fun injectDependencies() {
        // Builds the component from the app-wide GameComponent and an ActivityModule for this
        // activity, then fills the vm field.
        DaggerTrackingSettingsComponent
            .builder()
            .gameComponent(App.gameComponent())
            .activityModule(ActivityModule(this))
            .build()
            .inject(this)
    }

    override val uiViews = mutableListOf<UiView<*>>()
    override val layoutRes = R.layout.activity_tracking_settings
    override val toolbarId = R.id.toolbar
    override val subs = CompositeDisposable()
    private val noConnectionTv by lazy { findViewById<TextView>(R.id.no_connection) }
    override val isHomeAsUpEnabled = true

    private lateinit var controls: TrackingControls

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // controls must be assigned here before applyState uses it, or the lateinit access throws.
        val root = findViewById<ConstraintLayout>(R.id.controls)
        controls = TrackingControls(root)
        uiViews.add(controls)
    }

    override fun onPause() {
        super.onPause()
        // clear() disposes current subscriptions but leaves the CompositeDisposable usable for
        // later additions.
        subs.clear()
    }

    /**
     * Returns false for every throwable, so this screen marks no error as handled.
     */
    override fun handleError(throwable: Throwable) = false

    override fun applyState(state: TrackingSettingsViewModel.State) {
        // The banner shows only while offline; the same isOnline flag also enables or disables the
        // switch.
        val connection = if (state.isOnline) View.GONE else View.VISIBLE
        noConnectionTv.visibility = connection
        controls.update(
            state.isOnline,
            state.tracker,
            state.followingMe
        )
        // A null switcherFailed or a null contentIfNotHandled skips the toast.
        state.switcherFailed?.contentIfNotHandled?.let {
            val text = resources.getString(R.string.tracker_not_switched_error)
            Toast.makeText(
                this,
                text,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onUiEvent(uiEvent: UiEvent) {
        // Compared by equality against the two singleton objects; any other UiEvent is ignored.
        if (uiEvent == TrackingControls.TrackingControlsUiEvent.Enable) {
            vm.activateTracking()

        } else if (uiEvent == TrackingControls.TrackingControlsUiEvent.Disable) {
            vm.deactivateTracking()
        }
    }

    companion object {

        /**
         * Returns the explicit intent that open starts; it carries no extras.
         */
        fun getIntent(context: Context) =
            Intent(context, TrackingSettingsActivity::class.java)

        fun open(context: Context) {
            context.startActivity(getIntent(context))
        }
    }
}
