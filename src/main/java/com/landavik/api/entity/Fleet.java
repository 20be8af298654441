/*
 * Fleet identifier and its attribute list as returned by the API under Gson keys.
 */
package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Fleet {
    @SerializedName("Id")
    public String id;
    @SerializedName("Attributes")
    public List<OrderAttributeV2ResponseModel> attributes;
}
