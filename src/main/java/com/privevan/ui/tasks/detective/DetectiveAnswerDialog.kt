/*
 * A dialog that shows a detective question, takes a typed answer and passes it to the listener
 * before closing. The send button follows the input text, and a note about changing the answer
 * appears only when more than one submission remains.
 */
package com.privevan.ui.tasks.detective

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.privevan.R

class DetectiveAnswerDialog(
  private val question: String? = null,
  private val listener: DetectiveDetailsActivity.AnswerSentListener? = null,
  private val submissionsLeft: Int = 0,
) : DialogFragment() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The system recreates the dialog without its question and listener, so that copy closes at
    // once.
    if (listener == null) dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? =
    inflater.inflate(R.layout.dialog_detective, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    dialog?.window?.setBackgroundDrawable(
      resources.getDrawable(R.drawable.bg_rounded_pale_grey_16)
    )

    requireView().findViewById<TextView>(R.id.detective_question_tv).let {
      it.text = question
    }

    requireView().findViewById<TextView>(R.id.detective_change_answer_info).let {
      // For example, 1 hides the note, while 3 shows it, with 3 used both to pick the plural form
      // and as the number in the text.
      it.visibility = if (submissionsLeft > 1) View.VISIBLE else View.GONE
      val left = submissionsLeft
      it.text = resources.getQuantityString(
        R.plurals.detective_can_change_answer_x_times,
        left,
        left
      )
    }

    requireView().findViewById<EditText>(R.id.edittext_detective_answer).let {
      // Only onTextChanged has a body. Before the first edit, the send button keeps its enabled
      // state from the layout.
      it.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        // Blank text such as "   " disables sending, and any visible character enables it.
        override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
          requireView().findViewById<Button>(R.id.button_send_answer).let { send ->
            send.isEnabled = !(text.isNullOrBlank())
          }
        }
      })
    }

    // The answer is sent exactly as typed, without trimming, and the dialog then closes.
    requireView().findViewById<Button>(R.id.button_send_answer).setOnClickListener {
      listener?.onAnswerSent(
        requireView().findViewById<EditText>(R.id.edittext_detective_answer).text.toString()
      )
      dismiss()
    }

    // Closing this way does not notify the listener.
    requireView().findViewById<ImageButton>(R.id.button_close_dialog).setOnClickListener {
      dismiss()
    }
  }
}
