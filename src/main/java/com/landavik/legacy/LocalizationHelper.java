package com.landavik.legacy;

import android.content.Context;

public final class LocalizationHelper {

    private LocalizationHelper() { }

    /**
     * The language of the app's current locale, such as "sv".
     */
    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }
}
