package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A payment type of the user. "PaymentTypeType" tells an external payment type from an internal
 * one.
 */
public class PaymentType {
    private static final String PAYMENT_TYPE_TYPE_EXTERNAL = "External";

    @SerializedName("Type")
    private String type;
    @SerializedName("Brand")
    private String brand;
    @SerializedName("PaymentTypeType")
    private String paymentTypeType;

    public String getType() {
        return type;
    }

    public String getBrand() {
        return brand;
    }

    public boolean isPaymentTypeTypeExternal() {
        return PAYMENT_TYPE_TYPE_EXTERNAL.equalsIgnoreCase(paymentTypeType);
    }
}
