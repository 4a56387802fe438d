/*
 * Finds the largest value of an int array by recursing from index 0 to the last element.
 */
package com.solrefen.solrefen.utils;

public class IntArrayUtils {

    public static int maxOf(int[] vals) {
        return maxFrom(vals,0);
    }

    private static int maxFrom(int[] vals, int i) {
        // An empty array throws IllegalStateException rather than returning a default.
        if(vals.length == 0) throw new IllegalStateException();
        if(vals.length == i + 1) return vals[i];
        return Math.max(vals[i], maxFrom(vals, i + 1));
    }
}
