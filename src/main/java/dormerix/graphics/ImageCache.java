package dormerix.graphics;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class ImageCache {
    private static final Map<String, GameImage> images = new HashMap<>();

    /** Reads a PNG from the classpath the first time, then hands back the same image until clear(). */
    public static GameImage load(String path) {
        return images.computeIfAbsent(path, p -> new GameImage(read(p)));
    }

    public static void clear() {
        images.clear();
    }

    private static java.awt.image.BufferedImage read(String path) {
        try (InputStream in = ImageCache.class.getResourceAsStream(path)) {
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
