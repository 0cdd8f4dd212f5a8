/*
 * Callback for a host that reacts to a click on ending the game.
 */
package com.privevan.main.dialogs

interface EndGameListener {
    fun onClickEndGame()
}
