/*
 * Read-only record of a delivery company's name, contact details, status, vehicle and driver,
 * filled either by Gson from the listed JSON keys or by the constructor. There are no setters, so
 * values stay fixed once the object is built. The driver and the registration number may be null,
 * and callers must check them before use.
 */
package com.landavik.api.entity;

import com.landavik.booking.models.DriverModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import javax.annotation.Nullable;

public class DeliveryCompanyInformation implements Serializable, Cloneable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable across builds, as long as
     * the field set stays compatible.
     */
    private static final long serialVersionUID = -5622780855909010850L;

    @SerializedName("Identifier")
    private String identifier;
    @SerializedName("Name")
    private String name;
    @SerializedName("PhoneNr")
    private String phoneNr;
    @SerializedName("Status")
    private String status;
    @SerializedName("VehicleId")
    private String vehicleId;
    @SerializedName("ShortName")
    private String shortName;
    @SerializedName("Color")
    private String color;
    @SerializedName("Driver")
    private DriverModel driverModel;
    @SerializedName("RegistrationNumber")
    @Nullable
    private String registrationNumber;

    /**
     * Assigns every field directly with no validation or defaulting, so a null passed for any
     * argument is stored as null, not only for the two marked arguments.
     */
    public DeliveryCompanyInformation(String identifier, String name, String phoneNr, String status, String vehicleId, String shortName, String color, @Nullable DriverModel driverModel, @Nullable String registrationNumber) {
        this.identifier = identifier;
        this.name = name;
        this.phoneNr = phoneNr;
        this.status = status;
        this.vehicleId = vehicleId;
        this.shortName = shortName;
        this.color = color;
        this.driverModel = driverModel;
        this.registrationNumber = registrationNumber;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNr() {
        return phoneNr;
    }

    public String getStatus() {
        return status;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getShortName() {
        return shortName;
    }

    public String getColor() {
        return color;
    }

    public DriverModel getDriverModel() {
        return driverModel;
    }

    /**
     * May be null, as marked on the field.
     */
    public String getRegistrationNumber() {
        return registrationNumber;
    }
}
