// Stand-in for the Lokalise SDK's LokaliseContextWrapper (not served here): wraps a context so that
// its resources use the locale last given to Lokalise.setLocale (unchanged while none was given).
package com.lokalise.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public final class LokaliseContextWrapper extends ContextWrapper {
    private final Resources resources;

    private LokaliseContextWrapper(Context base, Resources resources) {
        super(base);
        this.resources = resources;
    }

    public static Context wrap(Context base) {
        Locale locale = Lokalise.getLocale();
        if (locale == null) {
            return new LokaliseContextWrapper(base, null);
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        Resources localized = base.createConfigurationContext(config).getResources();
        return new LokaliseContextWrapper(base, localized);
    }

    @Override
    public Resources getResources() {
        return resources != null ? resources : super.getResources();
    }
}
