/*
 * Shows country titles in a FixedSpinner and reports the user's choice back as a code. Callers
 * pass either a map whose values are titles or a set of codes, and codes are turned into titles
 * through allCountriesInfo, which also holds a home entry under COUNTRY_HOME. The private refresh
 * skips a set equal to the last one, creates the adapter on first use, replaces its items and
 * installs the selection listener only once. On selection the title is mapped back to its code,
 * saved with Preferences.setCountry and then passed to the listener.
 */
package com.privevan.ui.events

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.privevan.R
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.FixedSpinner

class CountrySpinnerDelegate(private val countrySpinner: FixedSpinner,
                             private val listener: ChosenListener) {

    /**
     * Maps code to title; the selection listener searches it backwards by title, so the titles
     * must tell codes apart.
     */
    private val allCountriesInfo: HashMap<String, String> = LocalizationUtils.listAllCountries(countrySpinner.context).apply {
        put(COUNTRY_HOME, countrySpinner.resources.getString(R.string.location_home_title))
    }
    /**
     * The last set shown, so an unchanged refresh keeps the adapter and its selection.
     */
    private var previousValue = setOf<String>()

    fun refreshCountryChoiceSpinner(possibleCountries: Map<String, String>) {
        // Only the map's values (titles) are used, and equal titles collapse into one spinner
        // entry.
        refreshCountryChoiceSpinner(possibleCountries = possibleCountries.values.toSet())
    }

    /**
     * Any code missing from allCountriesInfo throws IllegalArgumentException before the spinner
     * changes.
     */
    fun refreshCountryChoiceSpinnerCodes(possibleCountriesCodes: Set<String>) {
        refreshCountryChoiceSpinner(possibleCountries = possibleCountriesCodes.map { country: String ->
            allCountriesInfo[country] ?:
                    throw IllegalArgumentException("No such country supported with code: $country")
        }.toSet())
    }

    private fun refreshCountryChoiceSpinner(possibleCountries: Set<String>) {
        // A set equal to the last one shown leaves the adapter and its selection unchanged.
        if (previousValue == possibleCountries) {
            return
        }
        previousValue = possibleCountries
        if (countrySpinner.adapter == null) {
            countrySpinner.adapter = ArrayAdapter<String>(countrySpinner.context, android.R.layout.simple_spinner_dropdown_item)
        }
        @Suppress("UNCHECKED_CAST")
        (countrySpinner.adapter as ArrayAdapter<String>).also { adapter ->
            adapter.clear()
            // The sets built above come from toSet, which keeps insertion order, so items appear
            // in the caller's order.
            adapter.addAll(possibleCountries)
        }
        // The listener is added only once but reads the adapter when a selection happens, so it
        // always sees the current items.
        if (countrySpinner.onItemSelectedListener == null) {
            countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val selectedTitle = countrySpinner.adapter.getItem(position) as String
                    // Reverse lookup: every code whose title equals the selected one, taking the
                    // first non-empty key.
                    allCountriesInfo.filterValues { countryTitle -> countryTitle == selectedTitle }
                        .keys.first { it.isNotEmpty() }.also {
                            Preferences.setCountry(it)
                            listener.onChosen(it)
                        }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // ignore
                }
            }
        }
    }
}
