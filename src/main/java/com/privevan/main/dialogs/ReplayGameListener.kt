/*
 * Callback for a host that reacts to a replay request.
 */
package com.privevan.main.dialogs

interface ReplayGameListener {
    fun onClickReplay()
}
