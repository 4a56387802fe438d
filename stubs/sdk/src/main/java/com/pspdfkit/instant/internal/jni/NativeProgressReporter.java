package com.pspdfkit.instant.internal.jni;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the PDF SDK core's native NativeProgressReporter (the SDK is not served by any
 * registry): the progress of a core transfer. Nothing transfers here; it keeps its observers.
 * Only the members the tree calls.
 */
public class NativeProgressReporter {

    private final CopyOnWriteArraySet<NativeProgressObserver> observers = new CopyOnWriteArraySet<>();

    public double getCurrentProgress() {
        return 0;
    }

    public boolean isInFinalState() {
        return false;
    }

    public void addObserver(NativeProgressObserver observer) {
        observers.add(observer);
    }

    public void removeObserver(NativeProgressObserver observer) {
        observers.remove(observer);
    }
}
