/*
 * Fills a spinner with country display labels and reports the chosen country code through
 * ChosenListener. Codes are turned into labels through a code-to-label map that also holds the
 * HOME and EVERYWHERE pseudo entries. A selected label is turned back into a code by reverse
 * lookup. The adapter and selection listener are created on the first refresh, and a refresh with
 * an unchanged label set does nothing.
 */
package com.privevan.ui.events.eventlist.filter

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.privevan.R
import com.privevan.ui.elements.FixedSpinner
import com.privevan.ui.events.LocalizationUtils

const val COUNTRY_HOME = "HOME"
const val COUNTRY_EVERYWHERE = "COUNTRY_EVERYWHERE"

class CountrySpinnerDelegate(
    private val countrySpinner: FixedSpinner,
    private val listener: ChosenListener
) {
    /**
     * The map is written to here, so it must be mutable. The pseudo entries are added last and
     * replace any existing values under those keys.
     */
    private val allCountriesInfo = LocalizationUtils.listAllCountries(countrySpinner.context)
        .apply {
            this[COUNTRY_HOME] = countrySpinner.resources.getString(R.string.location_home_title)
            this[COUNTRY_EVERYWHERE] =
                countrySpinner.resources.getString(R.string.game_list_filter_everywhere_location_label)
        }

    /**
     * Last label set shown; starting empty means the first non-empty refresh always applies.
     */
    private var previousValue: Set<String> = setOf()

    /**
     * Only the map's values, the labels, are used; its keys are ignored.
     */
    fun refreshCountryChoiceSpinner(possibleCountries: Map<String, String>) {
        refreshCountryChoiceSpinner(possibleCountries.values.toSet())
    }

    /**
     * EVERYWHERE is always added, so {"FR"} becomes the labels of FR and EVERYWHERE. Any code
     * missing from the map throws.
     */
    fun refreshCountryChoiceSpinnerCodes(possibleCountriesCodes: Set<String>) {
        refreshCountryChoiceSpinner(possibleCountriesCodes
            .plus(COUNTRY_EVERYWHERE)
            .map {
                allCountriesInfo[it]
                    ?: throw IllegalArgumentException("No such country supported with code: $it")
            }
            .toSet()
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun refreshCountryChoiceSpinner(possibleCountries: Set<String>) {
        // Set equality ignores order, so the same labels in a new order do not rebuild the list.
        if (previousValue == possibleCountries) {
            return
        }
        previousValue = possibleCountries
        if (countrySpinner.adapter == null) {
            countrySpinner.adapter = ArrayAdapter(
                countrySpinner.context,
                android.R.layout.simple_spinner_dropdown_item
            )
        }

        // The unchecked cast assumes the adapter is the string ArrayAdapter installed above.
        with(countrySpinner.adapter as ArrayAdapter<String>) {
            clear()
            addAll(possibleCountries)
        }

        if (countrySpinner.onItemSelectedListener == null) {
            countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onNothingSelected(parent: AdapterView<*>?) = Unit

                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // Map the chosen label back to its country code
                    val chosenLabelName = countrySpinner.adapter.getItem(position) as String
                    // This scans the whole map for the label. If two codes share a label, the
                    // first non-empty key in map order wins. If nothing matches, first throws.
                    val chosenCountryCode = allCountriesInfo
                        .filter { it.value == chosenLabelName }
                        .map { it.key }
                        .first { it.isNotEmpty() }
                    listener.onChosen(chosenCountryCode)
                }
            }
        }
    }
}
