/*
 * Builds a context whose configuration carries a chosen locale, so resources resolved through it
 * follow that locale.
 */
package com.privevan.common

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class ForceLocaleContextWrapper(base: Context) : ContextWrapper(base) {

    companion object {
        /**
         * Calls setLocale on the configuration from the passed context's resources, then builds a
         * configuration context from it. On API 24 and above it also replaces the process-wide
         * default LocaleList. The result is a plain ContextWrapper, not this class.
         */
        @JvmStatic
        fun forceLocale(context: Context, newLocale: Locale): ContextWrapper {
            val res = context.resources
            val configuration = res.configuration
            val newContext: Context; if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                configuration.setLocale(newLocale)
                val localeList = LocaleList(newLocale)
                LocaleList.setDefault(localeList)
                configuration.setLocales(localeList)
                newContext = context.createConfigurationContext(configuration)
            } else {
                configuration.setLocale(newLocale)
                newContext = context.createConfigurationContext(configuration)
            }
            return ContextWrapper(newContext)
        }
    }
}
