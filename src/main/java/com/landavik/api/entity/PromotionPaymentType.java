/*
 * Checks whether a payment method satisfies the payment type and brand that a promotion requires.
 */
package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PromotionPaymentType implements Serializable, Cloneable {
    private static final long serialVersionUID = -7799416644564191928L;

    @SerializedName("Type")
    private String type;
    @SerializedName("Brand")
    private String brand;

    public boolean paymentTypeIsEqualToPromotionPaymentType(PaymentType currentPaymentType) {
        // A promotion with neither type nor brand accepts any payment, even a null one.
        if (isEmpty())
            return true;

        if (currentPaymentType == null)
            return false;
        boolean typeIsEqual = type != null && type.equalsIgnoreCase(currentPaymentType.getType());
        boolean paymentIsInternal = !currentPaymentType.isPaymentTypeTypeExternal();
        boolean brandIsEqual = (currentPaymentType.getBrand() != null && brand != null && brand.equalsIgnoreCase(currentPaymentType.getBrand()));

        // Type must match ignoring case, and brand is checked only for external payments. Example:
        // a promotion with type "card" and brand "x" accepts an internal card payment of any
        // brand.
        return typeIsEqual && (paymentIsInternal || brandIsEqual);
    }

    private boolean isEmpty() {
        return type == null && brand == null;
    }
}
