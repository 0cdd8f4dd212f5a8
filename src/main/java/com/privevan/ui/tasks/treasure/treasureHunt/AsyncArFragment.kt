/*
 * Adds a readiness callback to the Sceneform AR fragment that the host activity must implement.
 * The callback fires when the session configuration is requested.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import android.content.Context
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.sceneform.ux.ArFragment

class AsyncArFragment : ArFragment() {
    private var onArReadyListener: OnArReadyListener? = null

    interface OnArReadyListener {
        fun onArReady()
    }

    /**
     * The listener is called before the default configuration is built, each time one is
     * requested.
     */
    override fun getSessionConfiguration(session: Session): Config {
        onArReadyListener?.onArReady()
        return super.getSessionConfiguration(session)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // The cast fails fast with a clearer message if the hosting context lacks the
            // listener.
            onArReadyListener = context as OnArReadyListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement OnArReadyListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no call reaches a detached host.
        onArReadyListener = null
    }
}
