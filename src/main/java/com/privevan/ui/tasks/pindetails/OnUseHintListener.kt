/*
 * Callback the hint dialog's host implements to learn that a hint was requested.
 */
package com.privevan.ui.tasks.pindetails

interface OnUseHintListener {
    fun onUseHintClicked()
}
