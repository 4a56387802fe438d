package com.pspdfkit.internal.utilities;

import java.util.List;

/**
 * Stand-in for the PDF SDK's internal Utilities (the SDK is not served by any registry). Only the
 * member the tree calls.
 */
public final class Utilities {

    private Utilities() {
    }

    /** The list's item at the index, or null when the list is null or shorter. */
    public static <T> T itemOrNull(List<T> list, int index) {
        return list != null && index >= 0 && index < list.size() ? list.get(index) : null;
    }

    // The map builder the presentation helpers use
    /** An unmodifiable map of the entries, in their order. */
    @SafeVarargs
    public static <K, V> java.util.Map<K, V> unmodifiableMap(MapEntry<K, V>... entries) {
        java.util.Map<K, V> map = new java.util.LinkedHashMap<>();
        for (MapEntry<K, V> entry : entries) {
            map.put(entry.key, entry.value);
        }
        return java.util.Collections.unmodifiableMap(map);
    }

    /** One key and its value, for {@link #unmodifiableMap}. */
    public static final class MapEntry<K, V> {
        final K key;
        final V value;

        private MapEntry(K key, V value) {
            this.key = key;
            this.value = value;
        }

        public static <K, V> MapEntry<K, V> put(K key, V value) {
            return new MapEntry<>(key, value);
        }
    }
}
