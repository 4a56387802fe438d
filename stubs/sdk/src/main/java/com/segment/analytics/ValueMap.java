package com.segment.analytics;

import java.util.LinkedHashMap;

/**
 * Stand-in for the Segment SDK's value map (not served by any registry).
 */
public class ValueMap extends LinkedHashMap<String, Object> {

    public ValueMap putValue(String key, Object value) {
        put(key, value);
        return this;
    }
}
