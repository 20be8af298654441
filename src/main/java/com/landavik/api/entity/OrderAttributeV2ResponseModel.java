/*
 * API model for one order attribute. The Double and Integer fields stay null when their key is
 * absent from the JSON.
 */
package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

public class OrderAttributeV2ResponseModel {
    @SerializedName("Id")
    public String id;
    @SerializedName("Type")
    public String type;
    @SerializedName("Fee")
    public Fee fee;
    @SerializedName("ExtraPriceFactor")
    public Double extraPriceFactor;
    @SerializedName("ExtraPickupTimeInMinutes")
    public Integer extraPickupTimeInMinutes;
}
