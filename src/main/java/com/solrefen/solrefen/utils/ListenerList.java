package com.solrefen.solrefen.utils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners in the order they were added, each at most once. Iteration runs over a snapshot, so a
 * listener may add or remove listeners from inside a callback; callers may also synchronize on the
 * list itself.
 */
public class ListenerList implements Iterable<Object> {

    private final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();

    /**
     * Returns false when the listener was already in the list.
     */
    public boolean add(Object listener) {
        return listeners.addIfAbsent(listener);
    }

    public boolean remove(Object listener) {
        return listeners.remove(listener);
    }

    @Override
    public Iterator<Object> iterator() {
        return listeners.iterator();
    }
}
