/*
 * Dialog asking the user to confirm giving up a task. The host activity must implement
 * TaskGiveUpListener, since onAttach casts the context to it. The confirm button calls the
 * listener, and the other button just dismisses. Click subscriptions are collected in subs and
 * cleared in onDestroyView, and the listener reference is dropped in onDetach.
 */
package com.privevan.ui.tasks.pindetails

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.privevan.App
import com.privevan.R
import com.privevan.common.extensions.throttledClicks
import io.reactivex.disposables.CompositeDisposable

class TaskGiveUpDialog : DialogFragment() {
    private var listener: TaskGiveUpListener? = null
    /**
     * Holds the button click subscriptions; clear() disposes them but leaves the container usable
     * when the view is recreated.
     */
    private val subs = CompositeDisposable()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val d = super.onCreateDialog(savedInstanceState)

        // Removes the title area so only the inflated layout appears on the rounded background.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val insetDrawable = ResourcesCompat.getDrawable(resources, R.drawable.bg_rounded_white_16, null)
        d.window?.setBackgroundDrawable(insetDrawable)

        return d
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_task_give_up, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.do_give_up_button).apply {
            // Confirming does not dismiss the dialog here; closing is left to the listener. Stream
            // errors are passed to App.onError.
            subs.add(throttledClicks().subscribe(
                { listener?.onGiveUp() },
                { error -> App.onError(error) }
            ))
        }

        requireView().findViewById<Button>(R.id.dont_give_up_button).apply {
            subs.add(throttledClicks().subscribe(
                { dismiss() },
                { error -> App.onError(error) }
            ))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Disposes the click subscriptions so they do not outlive the destroyed view and its
        // buttons.
        subs.clear()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Throws ClassCastException if the host does not implement TaskGiveUpListener.
        listener = context as TaskGiveUpListener
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    companion object {
        fun open(activity: FragmentActivity) = TaskGiveUpDialog().apply {
            // Shows the dialog through the activity's fragment manager under the fixed tag
            // "TaskGiveUpDialog".
            show(activity.supportFragmentManager, "TaskGiveUpDialog")
        }
    }
}
