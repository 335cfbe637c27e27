/*
 * Returns an integer in the inclusive range; for example, (5, 10) gives nextInt(6) + 5, which is
 * 5–10.
 */
package com.ixrator.date.utils;

import java.util.Random;

public class RandomUtil {
    public static Integer randomInt(int lowerLimit, int upperLimit) {
        return new Random().nextInt((upperLimit + 1) - lowerLimit) + lowerLimit;
    }
}
