package dormerix.graphics;

import java.awt.image.BufferedImage;

public final class GameImage {
    final BufferedImage image;

    GameImage(BufferedImage image) {
        this.image = image;
    }

    /** Frees what the platform keeps for drawing it; the pixels stay, so it can still be drawn. */
    public void release() {
        image.flush();
    }
}
