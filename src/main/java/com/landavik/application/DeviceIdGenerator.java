package com.landavik.application;

import android.content.Context;

import java.util.UUID;

public final class DeviceIdGenerator {

    private DeviceIdGenerator() { }

    /**
     * A new random id; the app repository stores it so that it stays the same for this install.
     */
    public static String getDeviceUniqueId(Context context) {
        return UUID.randomUUID().toString();
    }
}
