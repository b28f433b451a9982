package com.renrirex.xm.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Random utils
 */
public class RandomUtils {

    /**
     * Generator.
     */
    private static final Random RANDOM = new Random();

    /**
     * Hidden constructor.
     */
    private RandomUtils() {
        throw new AssertionError("You can not instantiate this class. Use its static utility methods instead");
    }

    /**
     * Generate random integer.
     */
    public static int randInt() {
        // The upper bound is derived from System.nanoTime() and so differs on each call.
        return RANDOM.nextInt((int) (System.nanoTime() % Integer.MAX_VALUE));
    }

    /**
     * Generate random integer in [0, <code>max</code>).
     *
     * @param max - upper bound (exclusive) of random
     */
    public static int randInt(int max) {
        // A non-positive max returns 0. Otherwise randInt() is non-negative, so the result lies in
        // [0, max).
        return max > 0 ? randInt() % max : 0;
    }

    /**
     * Generates a random permutation of the integers in [start, end).
     *
     * @param start - start value of range
     * @param end   - end value of range (exclusive)
     */
    public static int[] randIntArray(int start, int end) {
        // An empty or reversed range gives an empty array.
        if (end <= start) {
            return new int[0];
        }
        List<Integer> ints = new ArrayList<>();
        for (int i = start; i < end; i++) {
            ints.add(i);
        }

        int[] newInts = new int[ints.size()];
        for (int i = 0; i < newInts.length; i++) {
            int index = randInt(ints.size());
            newInts[i] = ints.get(index);
            // This calls remove(int), which removes by position rather than by value. Each value
            // is taken once, so [2, 5) yields some order of 2, 3 and 4.
            ints.remove(index);
        }
        return newInts;
    }

    /**
     * Generates a random permutation of the integers in [0, max).
     *
     * @param max - end value of range (exclusive)
     */
    public static int[] randIntArray(int max) {
        return randIntArray(0, max);
    }
}
