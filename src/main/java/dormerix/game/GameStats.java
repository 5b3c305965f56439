package dormerix.game;

public final class GameStats {
    /** The running level's score. */
    public static int score = 0;

    public static void init() {
        score = 0;
    }
}
