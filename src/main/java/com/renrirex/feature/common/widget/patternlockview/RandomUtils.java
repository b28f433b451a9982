/*
 * Static helpers for random integers, chiefly randIntArray, which returns every integer of a
 * half-open range exactly once in random order by drawing from a shrinking list.
 */
package com.renrirex.feature.common.widget.patternlockview;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    private RandomUtils() {
        throw new AssertionError("You can not instantiate this class. Use its static utility methods instead");
    }

    public static int randInt() {
        return RANDOM.nextInt((int) (System.nanoTime() % Integer.MAX_VALUE));
    }

    public static int randInt(int base) {
        // A base of zero or less gives 0, which avoids a modulo by zero.
        return base > 0 ? randInt() % base : 0;
    }

    public static int[] randIntArray(int base) {
        return randIntArray(0, base);
    }

    public static int[] randIntArray(int min, int max) {
        if (max <= min) return new int[]{};

        List<Integer> intList = new ArrayList<>();
        for (int i = min; i < max; i++) {
            intList.add(i);
        }

        int len = intList.size();
        int[] intArray = new int[len];
        for (int i = 0; i < len; i++) {
            // Removing the drawn entry keeps each value unique. For min 2 and max 5 the list
            // starts as 2, 3, 4 and loses one entry per pass.
            int index = randInt(intList.size());
            intArray[i] = intList.get(index);
            intList.remove(index);
        }

        return intArray;
    }

}
