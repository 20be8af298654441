/*
 * Holds an immutable latitude and longitude and is built only through create. Boxed Doubles let a
 * missing value stay null rather than become zero.
 */
package com.landavik.location;

/**
 * A latitude and longitude pair; either may be null.
 */
public class Coordinate {
    private final Double latitude;
    private final Double longitude;

    private Coordinate(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static Coordinate create(Double latitude, Double longitude) {
        return new Coordinate(latitude, longitude);
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
