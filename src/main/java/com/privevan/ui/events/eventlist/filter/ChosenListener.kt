/*
 * Callback that receives the country code picked in the filter spinner.
 */
package com.privevan.ui.events.eventlist.filter

interface ChosenListener {
    fun onChosen(countryCode: String)
}
