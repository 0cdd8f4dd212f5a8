/*
 * Callback for a host that starts the game from StartGameDialog.
 */
package com.privevan.main.dialogs

interface StartGameListener {
    fun onStartGameClicked()
}
