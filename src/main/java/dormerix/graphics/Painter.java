package dormerix.graphics;

import java.awt.Graphics2D;

public final class Painter {
    /** The frame being painted; the start sets it before each render. */
    public static Graphics2D graphics;

    /** Anchor 20 (top | left) is the only one the game draws with. */
    public static void drawImage(GameImage image, int x, int y, int anchor) {
        graphics.drawImage(image.image, x, y, null);
    }
}
