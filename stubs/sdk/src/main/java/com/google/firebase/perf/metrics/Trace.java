package com.google.firebase.perf.metrics;

/**
 * Stand-in for a Firebase Performance trace (not served here): it keeps its name and the time
 * between start and stop, and sends nothing.
 */
public class Trace {

    private final String name;
    private long startTime = -1;
    private long duration = -1;

    public Trace(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        if (startTime >= 0) {
            duration = System.currentTimeMillis() - startTime;
        }
    }

    /** Milliseconds from start to stop, -1 before both ran. */
    public long getDuration() {
        return duration;
    }
}
