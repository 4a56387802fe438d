package com.segment.analytics;

/**
 * Stand-in for the Segment SDK's user traits (not served by any registry).
 */
public class Traits extends ValueMap {

    @Override
    public Traits putValue(String key, Object value) {
        super.putValue(key, value);
        return this;
    }
}
