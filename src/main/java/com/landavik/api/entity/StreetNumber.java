package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One street number of an address, with its letter and coordinates, as sent by the API.
 */
public class StreetNumber implements Serializable {

    private static final long serialVersionUID = 1L;

    @SerializedName("StreetNumber")
    private Integer streetNumber;

    @SerializedName("StreetLetter")
    private String streetLetter;

    @SerializedName("Latitude")
    private Double latitude;

    @SerializedName("Longitude")
    private Double longitude;

    public Integer getStreetNumber() {
        return streetNumber;
    }

    public String getStreetLetter() {
        return streetLetter;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
