/*
 * Reports whether the soft keyboard looks open for an activity by watching global layout passes of
 * its content view. On each pass it compares the visible window frame's bottom with the display
 * height, and a gap above 15% of that height counts as OPEN. The listener is added when the
 * Observable is subscribed and removed on disposal. distinctUntilChanged drops repeated states.
 */
package com.privevan.common

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

class KeyboardListener (
    internal val activity: FragmentActivity
) {
    fun status(): Observable<State> =
        Observable.create<State> {emitter ->
            val rootView = activity.findViewById<View>(android.R.id.content)
            val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val r = Rect()
                    //r will be populated with the coordinates of the window area that is still visible.
                    rootView.getWindowVisibleDisplayFrame(r)

                    val metrics = DisplayMetrics()
                    val windowManager = activity.windowManager
                    windowManager.defaultDisplay.getMetrics(metrics)
                    val height = metrics.heightPixels
                    val diff = height - r.bottom

                    // With a display height of 2000 px, a gap over 300 px reads as OPEN.
                    if (diff > height * 0.15) {
                        emitter.onNext(State.OPEN)
                    } else {
                        emitter.onNext(State.CLOSED)
                    }
                }
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener (listener)

            emitter.setCancellable {
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }.distinctUntilChanged()

    enum class State {
        OPEN,
        CLOSED
    }
}
