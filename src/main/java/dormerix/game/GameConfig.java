package dormerix.game;

public final class GameConfig {
    public static final int SCREEN_WIDTH = 640;
    public static final int SCREEN_HEIGHT = 480;

    /** The board layout: one brick a line, as layer column row in cells. */
    public static String layoutPath = "/gameplay/layout.txt";

    public static void init() {
        BrickSize.width = 30;
        BrickSize.height = 38;
        GameLogic.boardScale = 1.0f;
        GameLogic.screenScale = 1.0f;
        GameLogic.originX = 0.0f;
        GameLogic.originY = 0.0f;
        // The layout spans 12 x 8 cells; centre it in the window.
        BrickRenderer.offsetX = (SCREEN_WIDTH - 12 * BrickSize.width) / 2;
        BrickRenderer.offsetY = (SCREEN_HEIGHT - 8 * BrickSize.height) / 2;
        // A docked brick is centred on (dockX, dockY), here at window pixel (590, 50).
        GameLogic.dockX = GameLogic.originX + 590 - BrickRenderer.offsetX;
        GameLogic.dockY = GameLogic.originY + 50 - BrickRenderer.offsetY;
    }
}
