package com.landavik.api.entity;

/**
 * The fee of an order attribute, Gson-mapped; the app reads none of its values yet.
 */
public class Fee {
}
