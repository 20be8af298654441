package com.landavik.api.entity;

import java.io.Serializable;

/**
 * A feedback category, Gson-mapped; the app reads none of its values yet.
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;
}
