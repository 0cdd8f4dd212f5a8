/*
 * Turns language and country codes into display names. The single-code lookups name each locale in
 * its own language, while the full country list is named in the app's stored UI language.
 */
package com.privevan.ui.events

import android.content.Context
import com.privevan.preferences.Preferences
import java.util.Locale

object LocalizationUtils {
    fun getLanguageTitle(context: Context, langTag: String): String {
        // For "de" this yields "Deutsch", the name as written in that language.
        val locale = Locale(langTag)
        return locale.getDisplayLanguage(locale)
    }

    fun getCountryTitle(context: Context, langCode: String, countryCode: String): String {
        val locale = Locale(langCode, countryCode)
        return locale.getDisplayCountry(locale)
    }

    fun listAllCountries(context: Context): HashMap<String, String> {
        val map = hashMapOf<String, String>()
        val uiLocale = Locale(Preferences.getUiLanguage(context))
        Locale.getISOCountries().map {
            val locale = Locale("", it)
            val countryTitle = locale.getDisplayCountry(uiLocale)
            map[it] = countryTitle
        }
        return map
    }
}
