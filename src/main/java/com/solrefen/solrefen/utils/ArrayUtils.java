package com.solrefen.solrefen.utils;

public class ArrayUtils {

    /**
     * The largest entry. Throws IllegalArgumentException on an empty array.
     */
    public static int max(int[] values) {
        if (values.length == 0) {
            throw new IllegalArgumentException("Empty array");
        }
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * The sum of all entries; zero for an empty array.
     */
    public static int sum(int[] values) {
        int sum = 0;
        for (int value : values) {
            sum += value;
        }
        return sum;
    }

    /**
     * The number of entries.
     */
    public static int count(int[] values) {
        return values.length;
    }
}
