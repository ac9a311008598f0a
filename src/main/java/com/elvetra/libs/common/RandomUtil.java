package com.elvetra.libs.common;

import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RandomUtil
{
    private static final Random random = new Random();

    public static double randomDouble(float min, float max)
    {
        return min + random.nextDouble() * (max - min);
    }

    /** A number from min to max, both included. */
    public static int randomInt(int min, int max)
    {
        return min + random.nextInt(max - min + 1);
    }

    /** Swaps that many random pairs of the list in place. */
    public static void shuffleList(List list, int swaps)
    {
        for (int i = 0; i < swaps; i++)
            Collections.swap(list, random.nextInt(list.size()), random.nextInt(list.size()));
    }
}
