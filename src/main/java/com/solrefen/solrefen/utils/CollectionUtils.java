/*
 * Null-tolerant helpers for collections, SparseArrays and iterables. Each one treats a null input
 * as empty or absent and returns a default, false or an empty result instead of throwing. The size
 * helpers let callers tell a null collection, which gives -1 or a chosen default, apart from an
 * empty one, which gives 0.
 */
package com.solrefen.solrefen.utils;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Collections;

public class CollectionUtils {

    @SuppressWarnings("unchecked")
    public static <C> ArrayList<C> toList(SparseArray<C> sparseArray) {
        if (sparseArray == null) {
            return null;
        }
        // Values come out in ascending key order, as SparseArray stores them. Null values are
        // dropped and the keys are lost, so the list can be shorter than size().
        ArrayList<C> res = new ArrayList<>();
        for (int i = 0; i < sparseArray.size(); i++) {
            C value = sparseArray.valueAt(i);
            if (value != null) {
                res.add(value);
            }
        }
        return res;
    }

    public static <T> Iterable<T> orEmpty(Iterable<T> in) {
        if (in == null) {
            // A null input gets the shared immutable empty list, so callers must not add to the
            // result.
            return Collections.emptyList();
        }
        return in;
    }

    /** The list itself, or an empty list for null. */
    public static <T> List<T> nullToEmpty(List<T> list) {
        // Unlike orEmpty, a null input gets a new mutable ArrayList, but it isn't stored back
        // anywhere the caller holds.
        return list != null ? list : new ArrayList<>();
    }

    public static boolean hasAtLeast(Collection<?> collection, int nb) {
        // Worked: a list of 3 gives true for nb 3 and false for nb 4; null is always false, even
        // for nb 0.
        return collection != null && collection.size() >= nb;
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static void clearSafely(Collection<?> collection) {
        if (collection != null) {
            collection.clear();
        }
    }

    public static boolean containsSafely(Collection<?> collection, Object item) {
        return collection != null && collection.contains(item);
    }

    public static int sparseSizeOrMinusOne(SparseArray<?> array) {
        return sparseSizeOrDefault(array, -1);
    }

    public static int sparseSizeOrDefault(SparseArray<?> array, int defaultValue) {
        if (array == null) return defaultValue;
        return array.size();
    }

    public static int sizeOrMinusOne(Collection<?> collection) {
        return sizeOrDefault(collection, -1);
    }

    public static int sizeOrDefault(Collection<?> collection, int defaultValue) {
        if (collection == null) return defaultValue;
        return collection.size();
    }

    public static boolean removeSafely(Collection<?> collection, Object item) {
        // removeAll with a singleton drops every equal occurrence, not just the first, and returns
        // true if at least one was removed.
        return collection != null && collection.removeAll(Collections.singleton(item));
    }
}
