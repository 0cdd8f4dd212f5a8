/*
 * Holds the key of the home location entry, stored like any country code.
 */
@file:JvmName("CountrySpinnerDelegateKt")

package com.privevan.ui.events

const val COUNTRY_HOME = "HOME"
