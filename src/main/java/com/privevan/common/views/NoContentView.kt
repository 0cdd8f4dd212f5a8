/*
 * Empty-state view that inflates an image, title and subtitle into itself and fills them from XML
 * attributes at construction. setResources replaces all three later through resource ids. Both
 * shorter constructors delegate to the three-argument one, so inflation and lookup always run.
 */
package com.privevan.common.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privevan.R

class NoContentView : ConstraintLayout {
    private val title: TextView
    private val subtitle: TextView
    private val image: ImageView

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        // Attaching the layout to this view first is what lets the findViewById calls below find
        // its children.
        inflate(context, R.layout.view_no_content, this)

        title = findViewById(R.id.title)
        subtitle = findViewById(R.id.subtitle)
        image = findViewById(R.id.image)

        // Indices into R.styleable.NoContentView: 0 drawable, 1 subtitle, 2 title
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.NoContentView)
        // Missing attributes yield null, leaving the image or text empty.
        image.setImageDrawable(typedArray.getDrawable(0))
        title.text = typedArray.getString(2)
        subtitle.text = typedArray.getString(1)

        // The recycle call must come after all reads, since the TypedArray cannot be used once
        // returned.
        typedArray.recycle()
    }

    /**
     * This overrides any XML values, and each id must resolve or the setters throw
     * Resources.NotFoundException.
     */
    fun setResources(drawableRes: Int, titleRes: Int, subtitleRes: Int) {
        image.setImageResource(drawableRes)
        title.setText(titleRes)
        subtitle.setText(subtitleRes)
    }
}
