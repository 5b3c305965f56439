package dormerix.game;

/** One board cell in pixels; a brick covers 2 x 2 cells. GameConfig sets them. */
public final class BrickSize {
    public static int width;
    public static int height;
}
