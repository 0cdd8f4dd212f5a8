/*
 * Receives the code a user typed into JoinGameWithCodeDialog.
 */
package com.privevan.ui.events.eventdetails

interface JoinGameListener {
    fun onCodeEntered(code: String)
}
