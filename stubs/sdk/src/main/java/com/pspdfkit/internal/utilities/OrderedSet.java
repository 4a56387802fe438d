package com.pspdfkit.internal.utilities;

import java.util.LinkedHashSet;

/**
 * Stand-in for the PDF SDK's internal OrderedSet (the SDK is not served by any registry): a set
 * that keeps the order its elements were added in.
 */
public class OrderedSet<T> extends LinkedHashSet<T> {

    public OrderedSet(int initialCapacity) {
        super(initialCapacity);
    }
}
