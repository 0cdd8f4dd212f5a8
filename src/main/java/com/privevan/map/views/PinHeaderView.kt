package com.privevan.map.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.privevan.R
import com.privevan.common.Pin
import com.privevan.map.data.TaskPin
import com.privevan.ui.feedback.TesterFeedbackActivity
import com.privevan.ui.tasks.pindetails.setDifficultyInfo
import com.privevan.ui.user_feedback.PlayerFeedbackActivity

/**
 * The head of a task screen: the pin's icon, its points (with the difficulty for photo and question
 * tasks) and, when allowed, the button that opens the feedback form for this pin. Test teams get
 * the tester form, players the player form.
 */
class PinHeaderView : LinearLayout {
    private val icon: ImageView
    private val description: TextView
    private val feedbackButton: ImageButton

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.view_pin_header, this)

        icon = findViewById(R.id.pin_header_icon)
        description = findViewById(R.id.pin_header_description)
        feedbackButton = findViewById(R.id.pin_header_feedback_button)
    }

    fun setPin(pin: Pin, isTestTeam: Boolean, showFeedback: Boolean) {
        icon.setImageResource(pin.iconRes)

        if (pin is TaskPin) {
            setDifficultyInfo(pin, description)
        } else {
            description.text = resources.getQuantityString(R.plurals.x_points_short_plural, pin.points, pin.points)
        }

        feedbackButton.visibility = if (showFeedback) View.VISIBLE else View.GONE
        feedbackButton.setOnClickListener {
            if (isTestTeam) {
                TesterFeedbackActivity.open(context, pin.id)
            } else {
                PlayerFeedbackActivity.open(context, pin.id)
            }
        }
    }
}
