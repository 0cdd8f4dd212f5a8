package com.privevan.ui.tasks.pindetails

/**
 * Callback the dialog's host implements; called when the user confirms giving up.
 */
interface TaskGiveUpListener {
    fun onGiveUp()
}
