/*
 * Confirmation dialog for ending the game. Once the view exists, it gives the window a rounded
 * background and wires two buttons. The end button reports to the listener captured in onAttach
 * and then dismisses; cancel only dismisses. The listener is held from onAttach to onDetach, and
 * the click subscription from onViewCreated to onDestroyView.
 */
package com.privevan.main.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.privevan.App
import com.privevan.R
import com.privevan.common.extensions.throttledClicks
import io.reactivex.disposables.CompositeDisposable

/**
 * Asks the player to confirm ending the game; the host activity must implement EndGameListener.
 */
class EndGameDialog : DialogFragment() {

    private var listener: EndGameListener? = null
    private val subs = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_game_end, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(
            resources.getDrawable(R.drawable.bg_rounded_pale_grey_16)
        )

        // throttledClicks drops rapid repeat taps; errors go to App.onError.
        subs.add(requireView().findViewById<Button>(R.id.button_end_game)
            .throttledClicks()
            .subscribe({
                // The listener is told before dismiss runs, so the host reacts while the dialog is
                // still attached.
                listener?.onClickEndGame()
                dismiss()
            }, { App.onError(it) }))

        requireView().findViewById<Button>(R.id.button_cancel)
            .setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear rather than dispose leaves subs usable, so a view recreated for the same fragment
        // can add its click subscription again.
        subs.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement EndGameListener.
        listener = context as EndGameListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
