/*
 * Logs a throwable at warning level through Timber and otherwise drops it, for use as an error
 * callback.
 */
package com.landavik.error;

import timber.log.Timber;

public final class Inform {

    private Inform() { }

    public static void ignoreError(Throwable throwable) {
        Timber.w(throwable, "Ignored error");
    }
}
