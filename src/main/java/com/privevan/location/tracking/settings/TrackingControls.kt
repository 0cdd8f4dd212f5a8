/*
 * Wraps the tracking settings views: a switch, its label, a name and a status icon. User taps on
 * the switch or label become Enable or Disable events emitted to listeners. Meanwhile, update
 * pushes view-model state back into the views without echoing an event.
 */
package com.privevan.location.tracking.settings

import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevan.R
import com.privevan.api.users.struct.User
import com.privevan.common.UiEvent
import com.privevan.common.UiView

class TrackingControls(
root: ConstraintLayout
) : UiView<TrackingControls.TrackingControlsUiEvent>() {

    private val name: TextView = root.findViewById(R.id.name)
    private val icon: ImageView = root.findViewById(R.id.alert_icon)
    private val toggle = root.findViewById<SwitchCompat>(R.id.toggle)

    /**
     * Kept as one shared instance so updateToggle can detach and reattach the same listener.
     */
    private val toggleListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        val event: TrackingControlsUiEvent = if (isChecked) {
            TrackingControlsUiEvent.Enable

        } else {
            TrackingControlsUiEvent.Disable
        }
        emit(event)
    }

    init {
        val textButton = root.findViewById<TextView>(R.id.follow_me_label)
        // Tapping the label flips the switch, which then fires toggleListener just like a direct
        // tap.
        textButton.setOnClickListener { toggle.toggle() }
        toggle.setOnCheckedChangeListener(toggleListener)
    }

    fun update(enabled: Boolean, user: User?, followingMe: Boolean) {
        // A null user gives the off icon and an empty name.
        icon.setImageResource(
            if (user == null) ICON_OFF else ICON_OK
        )

        name.text = user?.name ?: ""

        updateToggle(enabled, followingMe)
    }

    private fun updateToggle(isEnabled: Boolean, isChecked: Boolean) {
        // A disabled switch ignores taps; the activity passes its online flag here, so the switch
        // is locked while offline.
        toggle.isEnabled = isEnabled

        // Detach the listener so setting the state programmatically emits no event
        toggle.setOnCheckedChangeListener(null)
        toggle.isChecked = isChecked
        // Reattached so later user taps still emit events.
        toggle.setOnCheckedChangeListener(toggleListener)
    }

    sealed class TrackingControlsUiEvent : UiEvent() {
        object Enable : TrackingControlsUiEvent()
        object Disable : TrackingControlsUiEvent()
    }

    companion object {
        private const val ICON_OFF = R.drawable.ic_tracker_off
        private const val ICON_OK = R.drawable.ic_tracker_ok
    }
}
