/*
 * Maps a config's product name to a constant ignoring case, and any unmatched or null name to
 * UNKNOWN.
 */
package com.cynolia.push.constant;

/**
 * Apps the push layer knows, by the product_name of their config.
 */
public enum ProductType {
    CARAPP,
    UNKNOWN;

    public static ProductType fromName(String name) {
        for (ProductType type : values()) {
            if (type.name().equalsIgnoreCase(name)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
