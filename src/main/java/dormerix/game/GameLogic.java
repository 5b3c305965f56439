/*
 * Runs the board: it reads the brick layout, deals random pairs, and decides which bricks can be
 * picked. Each frame it advances the fly-in or fly-out timers and pans the view, then draws the
 * board. During play it turns taps into selections and matches. All state is static and shared
 * with BrickRenderer and the tests. loadStage1 must run before loadStage2 or deal, since dealing
 * reads the parsed layout. When the last pair leaves, the level is recorded and saved, and a new
 * board is dealt from the dock.
 */
package dormerix.game;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class GameLogic {
    /** How long a brick flies, in the milliseconds that update() adds to its flyTime. */
    static final int FLY_TIME = 350;
    /** Time between two bricks setting off when a level is dealt. */
    private static final int DEAL_GAP = 40;
    private static final int PAIR_SCORE = 100;
    /** Board pan speed in pixels per millisecond while a keypad direction is held. */
    private static final float PAN_SPEED = 0.2f;

    public static float boardScale = 1.0f;
    public static float screenScale = 1.0f;
    public static float originX = 0.0f;
    public static float originY = 0.0f;
    public static float dockX = 0.0f;
    public static float dockY = 0.0f;

    public static BoardLayer[] layers = new BoardLayer[0];
    /** The board, lower layers first: the order in which bricks are drawn. */
    public static List<Brick> bricks = new ArrayList<>();
    private static int[][] layout = new int[0][];

    /** 0: dealt from the far point; 1: play, a matched pair flies to the dock; 2: dealt from the dock. */
    public static int flyMode = 0;
    public static boolean animating = false;
    public static Brick selectedBrick = null;
    public static int frameTime = 0;

    public static void loadStage1() throws IOException {
        List<int[]> read = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                GameLogic.class.getResourceAsStream(GameConfig.layoutPath)))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.isBlank()) continue;
                String[] cell = line.trim().split("\\s+");
                read.add(new int[] {Integer.parseInt(cell[0]), Integer.parseInt(cell[1]), Integer.parseInt(cell[2])});
            }
        }
        // List.sort is stable, so bricks end up ordered by layer, and file order is kept within
        // each layer; the draw order and the tap order rely on this.
        read.sort(Comparator.comparingInt(cell -> cell[0]));
        layout = read.toArray(new int[0][]);
        // After the sort, the last entry has the highest layer, so a top layer of 2 gives three
        // BoardLayers; the layout needs at least one line.
        layers = new BoardLayer[layout[layout.length - 1][0] + 1];
        for (int i = 0; i < layers.length; i++) {
            layers[i] = new BoardLayer(i);
        }
    }

    public static void loadStage2() {
        deal(0);
    }

    /** Lays out a new board with types in random pairs, every brick waiting to fly in. */
    static void deal(int mode) {
        int[] types = new int[layout.length];
        // Consecutive slots get the same type from 0 to 41, so every type occurs an even number of
        // times; the layout needs an even brick count.
        for (int i = 0; i < types.length; i += 2) {
            types[i] = types[i + 1] = dormerix.core.GameRandom.next(42);
        }
        // Fisher–Yates shuffle spreads the pairs over the board while keeping each type's count
        // even.
        for (int i = types.length - 1; i > 0; i--) {
            int j = dormerix.core.GameRandom.next(i + 1);
            int type = types[i];
            types[i] = types[j];
            types[j] = type;
        }
        bricks = new ArrayList<>();
        for (int i = 0; i < layout.length; i++) {
            Brick brick = new Brick(layout[i][0], layout[i][1], layout[i][2]);
            brick.type = types[i];
            // Start times are staggered: brick 0 starts at -40 and brick 39 at -1600. Each brick
            // flies once update pushes it past 0, so with 40 bricks the last one lands after 1600
            // + 350 = 1950 ms.
            brick.flyTime = -(i + 1) * DEAL_GAP;
            bricks.add(brick);
        }
        flyMode = mode;
        selectedBrick = null;
        GameStats.init();
        refreshSelectable();
    }

    static void refreshSelectable() {
        for (Brick brick : bricks) {
            brick.selectable = isFree(brick);
        }
    }

    /** Free: no higher brick covers one of its cells, and its left or right side is open. */
    private static boolean isFree(Brick brick) {
        boolean leftOpen = true;
        boolean rightOpen = true;
        for (Brick other : bricks) {
            // A brick spans two rows, so bricks two or more rows apart never touch.
            if (other == brick || Math.abs(other.row - brick.row) >= 2) continue;
            // A brick on any higher layer within one column overlaps its cells and covers it.
            if (other.layer > brick.layer && Math.abs(other.column - brick.column) < 2) return false;
            // Only a same-layer brick exactly one brick-width (two columns) to the side closes
            // that side.
            if (other.layer == brick.layer && other.column == brick.column - 2) leftOpen = false;
            if (other.layer == brick.layer && other.column == brick.column + 2) rightOpen = false;
        }
        return leftOpen || rightOpen;
    }

    public static void update(int elapsed) {
        frameTime = elapsed;
        pan(elapsed);
        boolean arrived = true;
        for (Brick brick : bricks) {
            // While dealing, every timer runs. In play, only bricks set to 0 by a match run; the
            // rest stay at -1.
            if (flyMode != 1 || brick.flyTime >= 0) brick.flyTime += elapsed;
            arrived &= brick.flyTime >= FLY_TIME;
        }
        // In play, finished bricks are removed. Otherwise, once every brick has landed, play
        // begins and all timers are parked at -1.
        if (flyMode == 1) {
            removeDocked();
        } else if (arrived) {
            flyMode = 1;
            for (Brick brick : bricks) {
                brick.flyTime = -1;
            }
        }
    }

    private static void pan(int elapsed) {
        // At 16 ms a frame, this is 0.2 × 16 = 3.2 pixels.
        float step = PAN_SPEED * elapsed;
        if (GameEngine.leftHeld) BrickRenderer.offsetX -= step;
        if (GameEngine.rightHeld) BrickRenderer.offsetX += step;
        if (GameEngine.upHeld) BrickRenderer.offsetY -= step;
        if (GameEngine.downHeld) BrickRenderer.offsetY += step;
    }

    private static void removeDocked() {
        // removeIf reports whether anything left the board; if nothing did, the free flags stay as
        // they are.
        if (!bricks.removeIf(brick -> brick.flyTime >= FLY_TIME)) return;
        refreshSelectable();
        if (bricks.isEmpty()) levelCleared();
    }

    private static void levelCleared() {
        // The score is recorded before the level advances, which is capped at MAX_LEVEL. The
        // career is saved before the next background and board are loaded.
        CareerData.recordScore(CareerData.currentLevel, GameStats.score);
        if (CareerData.currentLevel < CareerData.MAX_LEVEL) CareerData.currentLevel++;
        CareerData.save();
        BrickRenderer.loadBackground();
        deal(2);
    }

    public static void render() {
        // Cleared at the start of each render; handleTap refuses taps while it is true.
        animating = false;
        if (BrickRenderer.backgroundImage != null) {
            dormerix.graphics.Painter.drawImage(BrickRenderer.backgroundImage, 0, 0, 20);
        }
        for (Brick brick : bricks) {
            BrickRenderer.drawShadow(brick);
            BrickRenderer.drawBrick(brick);
            // Other free bricks that match the selection glow as hints.
            if (selectedBrick != null && brick != selectedBrick && brick.selectable && brick.type == selectedBrick.type) {
                BrickRenderer.drawGlow(brick);
            }
        }
    }

    public static void handleTap(int x, int y) {
        // Taps count only in play, while no animation is flagged.
        if (animating || flyMode != 1) return;
        float scale = boardScale * screenScale;
        // Window to board pixels: with scale 1 and offsetX = (640 − 360) / 2 = 140, a tap at x 200
        // gives boardX 60.
        float boardX = (x - BrickRenderer.offsetX) / scale;
        float boardY = (y - BrickRenderer.offsetY) / scale;
        Brick tapped = null;
        for (Brick brick : bricks) {
            // the last hit is the topmost: it was drawn last
            if (boardX >= brick.x && boardX < brick.x + brick.width
                    && boardY >= brick.y && boardY < brick.y + brick.height) tapped = brick;
        }
        // Covered or side-locked bricks and empty space leave the selection unchanged.
        if (tapped == null || !tapped.selectable) return;
        if (tapped == selectedBrick) {
            selectedBrick = null;
        } else if (selectedBrick != null && selectedBrick.type == tapped.type) {
            // Setting both timers to 0 starts the pair's flight, and update then advances them
            // until removal.
            selectedBrick.flyTime = 0;
            tapped.flyTime = 0;
            selectedBrick = null;
            GameStats.score += PAIR_SCORE;
        } else {
            selectedBrick = tapped;
        }
    }
}
