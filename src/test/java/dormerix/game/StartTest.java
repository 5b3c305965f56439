/*
 * Provides helpers that start the game as GameMain does, run frames and tap brick centres on an
 * offscreen 640 × 480 image. Its tests check the dealt board and its drawing, the free-brick rule,
 * and that a failed load step is reported and then retried.
 */
package dormerix.game;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class StartTest {
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    /**
     * The offscreen image every frame is painted into, standing in for the window.
     */
    static final BufferedImage screen = new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB);

    /** Starts the game as GameMain does and runs frames until play begins. */
    static void startToPlay(TemporaryFolder saves) {
        // Points saves at a temporary folder.
        System.setProperty("dormerix.saves", saves.getRoot().getPath());
        GameMain.start();
        // Four frames run the four load steps; then up to 1000 more let the deal land.
        frames(4);
        for (int i = 0; i < 1000 && GameLogic.flyMode != 1; i++) {
            frames(1);
        }
        frames(1);
    }

    static void frames(int count) {
        for (int i = 0; i < count; i++) {
            GameMain.frame(16);
            GameMain.paint(screen.createGraphics());
        }
    }

    /** The window point at the centre of a brick, as drawShadow last placed it. */
    static int centreX(Brick brick) {
        // The window x of a brick's centre, from the board offset plus the position drawShadow
        // last wrote.
        return (int) (BrickRenderer.offsetX + brick.x + brick.width / 2);
    }

    static int centreY(Brick brick) {
        return (int) (BrickRenderer.offsetY + brick.y + brick.height / 2);
    }

    static void tap(Brick brick) {
        GameMain.engine.onMessage(new dormerix.core.PointerEvent(1, centreX(brick), centreY(brick)));
    }

    @Test
    public void startDealsThePairsAndDrawsThem() {
        startToPlay(saves);
        // Starting to play leaves the state machine in state 4.
        assertEquals(4, dormerix.core.StateMachine.currentState);
        assertEquals(40, GameLogic.bricks.size());
        int[] perType = new int[42];
        GameLogic.bricks.forEach(brick -> perType[brick.type]++);
        // Every type appears an even number of times, so the whole board can be paired.
        assertTrue(Arrays.stream(perType).allMatch(n -> n % 2 == 0));

        // The topmost brick is drawn last, so its centre shows its own art.
        Brick top = GameLogic.bricks.get(GameLogic.bricks.size() - 1);
        BufferedImage art = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        dormerix.graphics.Painter.graphics = art.createGraphics();
        // Shifts the art so its pixel (31, 39) lands on the 1 × 1 image, for comparison with the
        // screen at the brick's centre.
        dormerix.graphics.Painter.drawImage(BrickRenderer.brickImages[top.type], -31, -39, 20);
        assertEquals(art.getRGB(0, 0), screen.getRGB(centreX(top), centreY(top)));
    }

    @Test
    public void aBrickIsFreeWhenUncoveredAndOpenOnOneSide() {
        // Open: column 2 closes its right side, but its left side is free. Between: columns 0 and
        // 4 close both sides. Covered: the layer-1 brick one column and one row away sits on it.
        // Above: nothing is higher and nothing is beside it.
        Brick open = new Brick(0, 0, 0);
        Brick between = new Brick(0, 2, 1);
        Brick covered = new Brick(0, 4, 0);
        Brick above = new Brick(1, 5, 1);
        GameLogic.bricks = new java.util.ArrayList<>(Arrays.asList(open, between, covered, above));
        GameLogic.refreshSelectable();
        assertTrue(open.selectable);
        assertFalse(between.selectable);
        assertFalse(covered.selectable);
        assertTrue(above.selectable);
    }

    @Test
    public void aFailedLoadStageIsReportedAndRetried() {
        PrintStream err = System.err;
        ByteArrayOutputStream said = new ByteArrayOutputStream();
        System.setErr(new PrintStream(said, true));
        GameEngine engine = new GameEngine();
        engine.initialize();
        engine.restart();
        // A missing layout makes the layout-reading stage fail.
        GameConfig.layoutPath = "/gameplay/none.txt";
        try {
            // Two steps succeed. The layout step then returns 0 on every try until the path is
            // fixed.
            assertEquals(1, engine.loadStep());
            assertEquals(1, engine.loadStep());
            assertEquals(0, engine.loadStep());
            assertEquals(0, engine.loadStep());
        } finally {
            GameConfig.layoutPath = "/gameplay/layout.txt";
            System.setErr(err);
        }
        // The failure is printed to System.err.
        assertTrue(said.toString().contains("Engine loading error!!!"));
        // After the path is restored, the failed step and the next one succeed, and a full
        // 40-brick board is dealt.
        assertEquals(1, engine.loadStep());
        assertEquals(1, engine.loadStep());
        assertEquals(40, GameLogic.bricks.size());
    }
}
