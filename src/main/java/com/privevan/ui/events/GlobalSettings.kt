/*
 * Carries an optional default country, next game title and countdown timestamp.
 */
package com.privevan.ui.events

data class GlobalSettings (
    val defaultCountry: String?,
    val nextGameTitle: String?,
    val nextGameCountdownTimestamp: Long?
)
