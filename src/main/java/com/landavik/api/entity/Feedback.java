/*
 * Payload carrying an order's feedback categories, free-text comment and client identifier under
 * the API's JSON keys.
 */
package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Feedback implements Serializable, Cloneable {

    private static final long serialVersionUID = 7633964678401138797L;

    @SerializedName("OrderId")
    private String orderId;

    @SerializedName("Categories")
    private ArrayList<Category> categories;

    @SerializedName("Comment")
    private String comment;

    @SerializedName("Client")
    private String client;

    public Feedback(String orderId, ArrayList<Category> categories, String comments, String clientId) {
        this.orderId = orderId;
        // Stores the caller's list itself, so later changes to that list show up in this object.
        this.categories = categories;
        this.comment = comments;
        this.client = clientId;
    }

    public String getOrderId() {
        return orderId;
    }

}
