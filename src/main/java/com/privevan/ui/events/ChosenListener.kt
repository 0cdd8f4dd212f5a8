/*
 * Receives the code picked in the country spinner, which may be COUNTRY_HOME.
 */
package com.privevan.ui.events

interface ChosenListener {
    fun onChosen(countryCode: String)
}
