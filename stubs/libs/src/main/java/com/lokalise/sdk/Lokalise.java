// Stand-in for the Lokalise SDK's Lokalise (not served here): setLocale stores the chosen locale,
// which LokaliseContextWrapper.wrap then applies to the contexts it wraps. No remote strings.
package com.lokalise.sdk;

import java.util.Locale;

public final class Lokalise {
    private static volatile Locale locale;

    private Lokalise() {
    }

    /** Language tag such as "en", "lv" or "pt-BR" ("pt_BR" is accepted too). */
    public static void setLocale(String languageTag) {
        locale = Locale.forLanguageTag(languageTag.replace('_', '-'));
    }

    /** The locale set last, or null before any setLocale. */
    static Locale getLocale() {
        return locale;
    }
}
