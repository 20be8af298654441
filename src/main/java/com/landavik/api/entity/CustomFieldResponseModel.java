package com.landavik.api.entity;

/**
 * A custom field of the user, Gson-mapped; the app reads none of its values yet.
 */
public class CustomFieldResponseModel {
}
