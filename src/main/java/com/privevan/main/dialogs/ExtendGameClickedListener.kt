/*
 * Callbacks from ExtendTimeDialog to its host activity, including its detachment.
 */
package com.privevan.main.dialogs

interface ExtendGameClickedListener {
    fun onExtendGameClicked()
    fun onSeeResultsClicked()
    fun onDialogDetached()
}
