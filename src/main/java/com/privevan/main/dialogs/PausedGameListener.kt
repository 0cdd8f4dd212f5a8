/*
 * Callbacks for a paused game: resuming it or opening the end dialog.
 */
package com.privevan.main.dialogs

interface PausedGameListener {
    fun onClickGameResume()
    fun onClickOpenEndDialog()
}
