/*
 * User account fields as returned by the API, mapped by Gson from the JSON keys in the
 * annotations. All fields are public and boxed, so any key missing from the response leaves its
 * field null.
 */
package com.landavik.api.entity;

import com.google.gson.annotations.SerializedName;

public class UserResponseModel {
    @SerializedName("Id")
    public Integer id;
    @SerializedName("Password")
    public String password;
    @SerializedName("DiscountLevel")
    public Integer discountLevel;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("Email")
    public String email;
    @SerializedName("CanEditEmail")
    public Boolean canEditEmail;
    @SerializedName("PushNotification1")
    public Boolean wantPushNotification1;
    @SerializedName("PushNotification2")
    public Boolean wantPushNotification2;
    @SerializedName("PushNotificationFeedback")
    public Boolean wantPushNotificationFeedback;
    @SerializedName("MobilePhoneNumber")
    public String phoneNumber;
    /**
     * Boxed flags such as this one may be null, so callers need a null check before unboxing.
     */
    @SerializedName("NeedsPhoneVerification")
    public Boolean needsPhoneVerification;
    @SerializedName("UnverifiedPhoneNumber")
    public String unverifiedPhoneNumber;
    @SerializedName("PhoneNumberVerified")
    public Boolean phoneNumberVerified;
    @SerializedName("SMSNotification")
    public Boolean wantSMSNotification;
    @SerializedName("LoginToken")
    public String loginToken;
    /**
     * Null when the key is absent, and an empty array when the JSON list is empty.
     */
    @SerializedName("CustomFields")
    public CustomFieldResponseModel[] customFields;
}
