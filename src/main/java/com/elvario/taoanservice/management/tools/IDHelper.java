package com.elvario.taoanservice.management.tools;

import java.util.UUID;

/**
 * Fresh unique ids for file names and local items.
 */
public class IDHelper {
    public static UUID generateNew() {
        return UUID.randomUUID();
    }

    /**
     * The id as 32 hex digits, without dashes.
     */
    public static String toString(UUID id) {
        // UUID.toString gives lowercase hex, so the result is always 32 lowercase characters.
        return id.toString().replace("-", "");
    }
}
