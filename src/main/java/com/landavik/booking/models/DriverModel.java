package com.landavik.booking.models;

import java.io.Serializable;

/**
 * The driver of a delivery company's vehicle, Gson-mapped; the app reads none of its values yet.
 */
public class DriverModel implements Serializable {
    private static final long serialVersionUID = 1L;
}
