/*
 * Maps the API's free-text type and subType pair onto a fixed set of address kinds. A warning is
 * logged through Timber whenever a value is null or not recognised.
 */
package com.landavik.api.entity;

import java.util.Locale;

import timber.log.Timber;

public enum AddressType {
    UNKNOWN,
    ROAD,
    INSTITUTION,
    AIRPORT,
    GPS, // Current position
    AREA, // Area of a city/town, often call-out location description
    PLACE,
    ;

    public static AddressType getAddressTypeFromStringValues(String type, String subType) {

        if (type == null) {
            Timber.w("WARNING: Type was null");
            return UNKNOWN;
        }

        // Lowercasing with Locale.ENGLISH keeps the match case-insensitive whatever the device
        // locale is.
        switch (type.toLowerCase(Locale.ENGLISH)) {
            case "road":
                return ROAD;

            case "institution":
                // subType is read only for institutions. Any value other than "airport", including
                // null, logs a warning and still yields INSTITUTION.
                if ("airport".equalsIgnoreCase(subType))
                    return AIRPORT;
                else
                    Timber.w(String.format("WARNING: Unknown address sub type '%s'", subType));

                return INSTITUTION;

            case "gps":
                return AddressType.GPS;

            case "area":
                return AddressType.AREA;

            case "place":
                return PLACE;

            default:
                Timber.w(String.format("WARNING: Unknown address type '%s'", type));
                return UNKNOWN;
        }
    }
}
