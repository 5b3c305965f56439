/*
 * Holds one shared java.util.Random for the game; init() must run before seed() or next(), which
 * otherwise find no generator.
 */
package dormerix.core;

import java.util.Random;

public final class GameRandom {
    private static Random random;

    public static void init() {
        random = new Random();
    }

    public static void seed(int seed) {
        random.setSeed(seed);
    }

    /** A number from 0 to bound - 1. */
    public static int next(int bound) {
        return random.nextInt(bound);
    }
}
