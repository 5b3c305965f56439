/*
 * Checks play through the real engine: a matched pair flies away and scores, a held keypad key
 * pans the board, and taps select, switch, clear or are ignored.
 */
package dormerix.game;

import static dormerix.game.StartTest.*;
import static org.junit.Assert.*;

import java.util.List;
import java.util.stream.Collectors;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PlayTest {
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    static List<Brick> free() {
        return GameLogic.bricks.stream().filter(brick -> brick.selectable).collect(Collectors.toList());
    }

    @Test
    public void aMatchedPairFliesOffTheBoard() {
        startToPlay(saves);
        Brick first = free().get(0);
        Brick second = free().get(1);
        second.type = first.type;
        tap(first);
        tap(second);
        // 10 frames = 160 ms, which is less than FLY_TIME 350, so the pair is still on the board.
        frames(10);
        assertTrue(GameLogic.bricks.contains(first));
        // 30 frames = 480 ms in total, which is past 350, so both bricks are removed.
        frames(20);
        assertFalse(GameLogic.bricks.contains(first));
        assertFalse(GameLogic.bricks.contains(second));
        // 40 − 2 = 38.
        assertEquals(38, GameLogic.bricks.size());
        assertEquals(100, GameStats.score);
    }

    @Test
    public void aHeldKeyPansTheBoardUntilReleased() {
        startToPlay(saves);
        float x = BrickRenderer.offsetX;
        GameMain.engine.onKeyEvent(new dormerix.core.KeyInput(true, '6'));
        frames(1);
        // One 16 ms frame at 0.2 px/ms moves the board 3.2 px right.
        assertEquals(x + 3.2f, BrickRenderer.offsetX, 0.01f);
        GameMain.engine.onKeyEvent(new dormerix.core.KeyInput(false, '6'));
        frames(1);
        // Once the key is released, the next frame leaves the offset where it was.
        assertEquals(x + 3.2f, BrickRenderer.offsetX, 0.01f);
    }

    @Test
    public void tapsSelectSwitchAndClear() {
        startToPlay(saves);
        Brick first = free().get(0);
        Brick other = free().get(1);
        // Gives the second brick a different type, so tapping it switches the selection instead of
        // matching.
        other.type = (first.type + 1) % 42;
        // bottom row, below the second layer's edge: blocked, and topmost at its centre
        Brick blocked = GameLogic.bricks.stream()
                .filter(brick -> brick.layer == 0 && brick.column == 4 && brick.row == 6).findFirst().get();
        // A tap at (1, 1) is expected to land on no brick.
        GameMain.engine.onMessage(new dormerix.core.PointerEvent(1, 1, 1));
        tap(blocked);
        assertNull(GameLogic.selectedBrick);
        tap(first);
        // A tap on a blocked brick leaves the current selection alone.
        tap(blocked);
        assertSame(first, GameLogic.selectedBrick);
        tap(other);
        assertSame(other, GameLogic.selectedBrick);
        // Tapping the selected brick again clears it.
        tap(other);
        assertNull(GameLogic.selectedBrick);
        // While the animating flag is set, taps are dropped.
        GameLogic.animating = true;
        tap(first);
        GameLogic.animating = false;
        assertNull(GameLogic.selectedBrick);
    }
}
