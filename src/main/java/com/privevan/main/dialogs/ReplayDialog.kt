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
 * Offers to play the finished game again; the host activity must implement ReplayGameListener
 * and dismisses the dialog once the replay succeeds.
 */
class ReplayDialog : DialogFragment() {

    private var listener: ReplayGameListener? = null
    private val subs = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_game_replay, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setBackgroundDrawable(
            resources.getDrawable(R.drawable.bg_rounded_pale_grey_16)
        )

        // throttledClicks drops rapid repeat taps; errors go to App.onError.
        subs.add(requireView().findViewById<Button>(R.id.button_replay)
            .throttledClicks()
            .subscribe({ listener?.onClickReplay() }, { App.onError(it) }))

        // Seeing the results only dismisses; nothing is reported to the listener.
        requireView().findViewById<Button>(R.id.button_see_results)
            .setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        subs.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement ReplayGameListener.
        listener = context as ReplayGameListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }
}
