package com.privevan.ui.elements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import com.privevan.R

/**
 * The light bulb that opens the hint dialog of a task. It is lit once the hint of the task is used;
 * a task that does not say stays unlit.
 */
class HintActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.imageButtonStyle
) : AppCompatImageButton(context, attrs, defStyleAttr) {

    init {
        refresh(false)
    }

    fun refresh(isHintUsed: Boolean?) {
        setImageResource(
            if (isHintUsed == true) R.drawable.ic_hint_light_bulb_active
            else R.drawable.ic_hint_light_bulb_inactive
        )
    }
}
