/*
 * Callback that receives the user's yes-or-no answer to a consent prompt.
 */
package com.privevan.ui.tasks.groupie

interface ConsentActionListener {
    fun onConsent(agreed: Boolean)
}
