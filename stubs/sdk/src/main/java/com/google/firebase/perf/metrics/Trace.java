package com.google.firebase.perf.metrics;

/**
 * Stand-in for a Firebase Performance trace (not served by any registry): it keeps its name and
 * the time between start and stop.
 */
public class Trace {

    private final String name;
    private long startNanos;
    private long durationNanos = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startNanos = System.nanoTime();
    }

    public void stop() {
        durationNanos = System.nanoTime() - startNanos;
    }

    public String getName() {
        return name;
    }

    /** Nanoseconds from start to stop, -1 before stop (stand-in only). */
    public long getDurationNanos() {
        return durationNanos;
    }
}
