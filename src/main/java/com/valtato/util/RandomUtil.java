/*
 * Random number helpers over one shared Random, each with an overload that takes the generator so
 * callers can supply their own.
 */
package com.valtato.util;

import java.util.Random;

public class RandomUtil {
    public static final Random random = new Random();

    public static int randomInt(int exclusiveMax) {
        return randomInt(0, exclusiveMax);
    }

    public static int randomInt(int min, int exclusiveMax) {
        return randomInt(min, exclusiveMax, random);
    }

    public static int randomInt(int min, int exclusiveMax, Random random) {
        V.assume(min <= exclusiveMax);
        // An empty range returns min instead of calling nextInt(0), which would throw; for
        // example, randomInt(3,3) gives 3 and randomInt(3,7) gives 3..6.
        if (min == exclusiveMax) return min;
        else {
            return min + random.nextInt(exclusiveMax - min);
        }
    }

    public static double randomDouble(double exclusiveMax) {
        return randomDouble(0d, exclusiveMax);
    }

    public static double randomDouble(double min, double exclusiveMax) {
        return randomDouble(min, exclusiveMax, random);
    }

    public static double randomDouble(double min, double exclusiveMax, Random random) {
        V.assume(min <= exclusiveMax);
        if (min == exclusiveMax) return min;
        else {
            return min + random.nextDouble() * (exclusiveMax - min);
        }
    }

    public static boolean randomBoolean(double p, Random random) {
        // p is the chance of true; p of 1 or more always gives true, since nextDouble stays below
        // 1.
        return random.nextDouble() <= p;
    }

    public static boolean randomBoolean(double p) {
        return randomBoolean(p, random);
    }

    public static boolean randomBoolean(Random random) {
        return randomBoolean(0.5, random);
    }

    public static boolean randomBoolean() {
        return randomBoolean(random);
    }
}
