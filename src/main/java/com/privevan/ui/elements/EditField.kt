/*
 * A labelled text input built from an inflated layout with a title, an EditText, a trailing text
 * button, a trailing icon and an error line. XML attributes set the title, hint and input type,
 * and decide which trailing views show. Both trailing views forward taps to the one listener
 * stored by setOnClickListener, passing this EditField as the view. The update methods change text
 * and then call invalidate, which recomputes title and error visibility. Text is read and written
 * through enteredText and observed through the debounced textChanges stream.
 */
package com.privevan.ui.elements

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.jakewharton.rxbinding3.widget.textChanges
import com.privevan.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class EditField : LinearLayout {

    private val fieldTitle: TextView
    private val fieldEditText: EditText
    private val trailingActionButton: TextView
    private val trailingActionIcon: ImageButton
    private val errorDescription: TextView
    /**
     * Set through the overridden setOnClickListener and cleared on detach; while it is null, taps
     * on the trailing views do nothing.
     */
    private var onClickListener: View.OnClickListener? = null

    /**
     * @see android.widget.TextView.setInputType
     */
    var inputType: Int
        get() = fieldEditText.inputType
        set(value) {
            fieldEditText.inputType = value
        }

    /**
     * Sets EditField displayed text. Updates only if new one differs form the current value.
     *
     * @param value new text value of field
     *
     * @see android.widget.TextView.setText
     */
    var enteredText: String
        get() = fieldEditText.text.toString()
        set(value) {
            // Skipping an identical value avoids a setText that would move the cursor and emit a
            // text change, for example when a value that came from textChanges is written back.
            if (fieldEditText.text.toString() != value) {
                fieldEditText.setText(value)
            }
        }

    /**
     * Attributes are not read here, so input type, hint, title and trailing view visibility keep
     * whatever the inflated layout sets.
     */
    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.element_editfield, this, true)
        orientation = VERTICAL

        fieldTitle = findViewById(R.id.field_title)
        fieldEditText = findViewById(R.id.field_edit_text)
        trailingActionButton = findViewById(R.id.field_action_button)
        trailingActionIcon = findViewById(R.id.trailing_action_icon)
        errorDescription = findViewById(R.id.error_description)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.element_editfield, this, true)
        orientation = VERTICAL

        fieldTitle = findViewById(R.id.field_title)
        fieldEditText = findViewById(R.id.field_edit_text)
        trailingActionButton = findViewById(R.id.field_action_button)
        trailingActionIcon = findViewById(R.id.trailing_action_icon)
        errorDescription = findViewById(R.id.error_description)

        initAttributes(attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.element_editfield, this, true)
        orientation = VERTICAL

        fieldTitle = findViewById(R.id.field_title)
        fieldEditText = findViewById(R.id.field_edit_text)
        trailingActionButton = findViewById(R.id.field_action_button)
        trailingActionIcon = findViewById(R.id.trailing_action_icon)
        errorDescription = findViewById(R.id.error_description)

        initAttributes(attrs, defStyle)
    }

    // Styleable indices: 0 input type, 1 action button text, 2 action drawable, 4 title, 5 hint
    private fun initAttributes(attributeSet: AttributeSet, defStyle: Int) {
        context.obtainStyledAttributes(attributeSet, R.styleable.EditField, defStyle, 0).apply {
            try {
                updateTitle(getText(4))
                fieldEditText.hint = getText(5)

                // A missing attribute yields TYPE_NULL (0), which is rejected, so any XML usage
                // must set the input type; the exception leaves the try block after the finally
                // recycles the array.
                inputType = getInt(0, InputType.TYPE_NULL).also { inputType ->
                    if (inputType == InputType.TYPE_NULL) {
                        throw IllegalArgumentException("INPUT_TYPE must be specified")
                    }
                }

                // Once textChanges is subscribed, its side effect resets this icon visibility from
                // the entered text.
                getDrawable(2).let { drawable ->
                    trailingActionIcon.setImageDrawable(drawable)

                    if (drawable != null) {
                        trailingActionIcon.setOnClickListener { onClickListener?.onClick(this@EditField) }
                        trailingActionIcon.visibility = VISIBLE
                    } else {
                        trailingActionIcon.setOnClickListener(null)
                        trailingActionIcon.visibility = GONE
                    }
                }

                getText(1).let { text ->
                    trailingActionButton.text = text
                    // Blank text, including whitespace only, hides the button, as does a missing
                    // attribute.
                    if (text.isNullOrBlank()) {
                        trailingActionButton.setOnClickListener(null)
                        trailingActionButton.visibility = GONE
                    } else {
                        trailingActionButton.setOnClickListener { onClickListener?.onClick(this@EditField) }
                        trailingActionButton.visibility = VISIBLE
                    }
                }
            } finally {
                // The typed array must be recycled even when the input type check throws.
                recycle()
            }
        }
    }

    /**
     * Hides or shows the remove button depending on whether field is filled
     *
     * Also introduces 200 ms event delay so that we only handle user text input once it stops.
     *
     * @return observable of the entered text changes
     */
    fun textChanges(): Observable<String> = fieldEditText
        .textChanges()
        .map { it.toString() }
        .distinctUntilChanged()
        .doOnNext { trailingActionIcon.visibility = if (it.isNotBlank()) View.VISIBLE else View.GONE }
        .debounce(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())

    fun updateHint(hintText: String) {
        fieldEditText.hint = hintText
        invalidate()
        requestLayout()
    }

    fun setActionButtonText(buttonText: String) {
        trailingActionButton.text = buttonText
    }

    fun updateError(errorText: String) {
        errorDescription.text = errorText
        invalidate()
        requestLayout()
    }

    fun updateTitle(fieldTitleText: CharSequence?) {
        fieldTitle.text = fieldTitleText
        // This uses isNullOrEmpty, but the invalidate call below re-checks with isNullOrBlank, so
        // a title of only spaces ends up hidden.
        fieldTitle.visibility = if (fieldTitleText.isNullOrEmpty()) GONE else VISIBLE
        invalidate()
        requestLayout()
    }

    /**
     * The root view itself gets no click listener; the stored listener only runs from taps on the
     * trailing button or icon wired in initAttributes.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        onClickListener = l
    }

    /**
     * Every redraw request resyncs title and error visibility with their text; for example,
     * updateError with an empty string hides the error line.
     */
    override fun invalidate() {
        errorDescription.visibility = if (errorDescription.text.isNullOrBlank()) View.GONE else View.VISIBLE
        fieldTitle.visibility = if (fieldTitle.text.isNullOrBlank()) View.GONE else View.VISIBLE
        super.invalidate()
    }

    override fun setEnabled(enabled: Boolean) {
        // Child views do not inherit the parent's enabled state, so the EditText is toggled
        // explicitly.
        fieldEditText.isEnabled = enabled
        super.setEnabled(enabled)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the listener on detach releases the caller; a view that is attached again needs
        // setOnClickListener again.
        onClickListener = null
    }
}
