package com.landavik.api.entity;

/**
 * The voucher that the client API answers with when a code is added, Gson-mapped; the app reads
 * none of its values yet.
 */
public class Voucher {
}
