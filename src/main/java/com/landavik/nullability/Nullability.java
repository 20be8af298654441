/*
 * Treats null and "" alike as empty; a whitespace-only string counts as not empty.
 */
package com.landavik.nullability;

public final class Nullability {

    private Nullability() { }

    public static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
