/*
 * Tells whether a map is null or has no entries.
 */
package com.solrefen.solrefen.utils;

import java.util.Map;

public class MapUtils {

    public static boolean isNullOrEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
