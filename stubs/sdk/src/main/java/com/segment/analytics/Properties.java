package com.segment.analytics;

/**
 * Stand-in for the Segment SDK's event properties (not served by any registry).
 */
public class Properties extends ValueMap {

    @Override
    public Properties putValue(String key, Object value) {
        super.putValue(key, value);
        return this;
    }
}
