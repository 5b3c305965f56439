/*
 * Checks the career: clearing a level records its score and saves the next level, only the best
 * score per level is kept, and a missing or short save falls back to a fresh career.
 */
package dormerix.game;

import static dormerix.game.StartTest.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CareerTest {
    @Rule
    public TemporaryFolder saves = new TemporaryFolder();

    @Test
    public void clearingALevelRecordsItAndSavesTheNextOne() {
        startToPlay(saves);
        // With every brick the same type, any two free bricks make a pair.
        GameLogic.bricks.forEach(brick -> brick.type = 0);
        // 40 bricks make 20 pairs, and each pass also runs 25 frames (400 ms) so the pair lands.
        for (int i = 0; i < 20 && CareerData.currentLevel == 0; i++) {
            tap(PlayTest.free().get(0));
            tap(PlayTest.free().get(1));
            frames(25);
        }
        assertEquals(1, CareerData.currentLevel);
        // 20 pairs × 100 = 2000.
        assertEquals(2000, CareerData.getScore(0));
        // After a clear, the new board is dealt from the dock.
        assertEquals(2, GameLogic.flyMode);
        // Resetting and then loading proves the values came from the save file.
        CareerData.reset();
        CareerData.load();
        assertEquals(1, CareerData.currentLevel);
        assertEquals(2000, CareerData.getScore(0));
    }

    @Test
    public void pastTheLastBackgroundTheReleasedOneIsNotKept() {
        CareerData.reset();
        BrickRenderer.loadBackground();
        CareerData.currentLevel = 3;
        BrickRenderer.loadBackground();
        assertNull(BrickRenderer.backgroundImage);
    }

    @Test
    public void aMissingOrShortSlotGivesAFreshCareer() throws Exception {
        System.setProperty("dormerix.saves", saves.getRoot().getPath());
        CareerData.currentLevel = 5;
        CareerData.load();
        assertEquals(0, CareerData.currentLevel);
        assertEquals(-1, CareerData.getScore(1));
        CareerData.recordScore(1, 70);
        CareerData.currentLevel = 5;
        CareerData.save();
        // A six-byte file is too short to hold a career, so load falls back to defaults.
        Files.write(saves.getRoot().toPath().resolve("UserCareer.sav"), new byte[6]);
        CareerData.load();
        assertEquals(0, CareerData.currentLevel);
        assertEquals(-1, CareerData.getScore(1));
    }

    @Test
    public void recordScoreKeepsTheBestAndIgnoresUnknownLevels() {
        CareerData.reset();
        CareerData.recordScore(3, 50);
        CareerData.recordScore(3, 30);
        assertEquals(50, CareerData.getScore(3));
        CareerData.recordScore(-1, 10);
        CareerData.recordScore(CareerData.MAX_LEVEL + 1, 10);
        // Neither out-of-range call touches the last level.
        assertEquals(-1, CareerData.getScore(CareerData.MAX_LEVEL));
    }
}
