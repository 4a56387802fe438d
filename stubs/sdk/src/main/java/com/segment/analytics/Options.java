package com.segment.analytics;

/**
 * Stand-in for the Segment SDK's call options (not served by any registry).
 */
public class Options {
}
