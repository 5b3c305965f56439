/*
 * Connects the game to the engine's lifecycle hooks. initialize loads the career and seeds
 * randomness, restart reloads images and rewinds loading, and loadStep moves loading forward one
 * stage per call. update, render and onMessage forward frames and taps to GameLogic, and
 * onKeyEvent keeps the static direction flags.
 */
package dormerix.game;

import java.awt.event.KeyEvent;
import java.io.DataInputStream;

public final class GameEngine extends dormerix.engine.Engine {
    private DataInputStream loadStream = null;
    private int loadStage = 0;

    public static boolean upHeld = false;
    public static boolean downHeld = false;
    public static boolean leftHeld = false;
    public static boolean rightHeld = false;

    public final int initialize() {
        CareerData.reset();
        CareerData.load();
        GameConfig.init();
        GameStats.init();
        dormerix.core.GameRandom.init();
        // The cast applies before %, so a negative int from the truncated time gives a seed
        // between -999 and 999.
        dormerix.core.GameRandom.seed((int) System.currentTimeMillis() % 1000);
        return 1;
    }

    public final int restart() {
        dormerix.graphics.ImageCache.clear();
        BrickRenderer.loadBrickImages();
        // Rewinding to stage 0 makes later loadStep calls run both GameLogic load stages again.
        loadStream = null;
        loadStage = 0;
        return 1;
    }

    public final int loadStep() {
        try {
            // Stages 0 and 1 only advance, stages 2 and 3 each run one GameLogic load, and from
            // stage 4 on a call does nothing but return 1.
            if (loadStage == 0) {
                loadStage = 1;
            } else if (loadStage == 1) {
                loadStage = 2;
            } else if (loadStage == 2) {
                System.out.println("CGEngine.Load1...");
                GameLogic.loadStage1();
                loadStage = 3;
            } else if (loadStage == 3) {
                System.out.println("CGEngine.Load2...");
                GameLogic.loadStage2();
                loadStage = 4;
            }
            return 1;
        } catch (Exception e) {
            // loadStage is set only after its load call returns, so a failed stage is tried again
            // on the next call.
            dormerix.core.Alerts.show(dormerix.core.Alerts.ERROR, "Engine loading error!!!");
            return 0;
        }
    }

    public final int startGame() {
        dormerix.core.StateMachine.requestedState = 4;
        dormerix.core.StateMachine.switchState();
        return 1;
    }

    public final void update(long elapsedMs) {
        GameLogic.update((int) elapsedMs);
    }

    public final void render() {
        try {
            GameLogic.render();
        } catch (Exception e) {
        }
    }

    public final void onMessage(dormerix.core.PointerEvent msg) {
        try {
            // Only action 1 is forwarded as a tap, and other pointer actions are dropped.
            if (msg.action == 1) {
                GameLogic.handleTap(msg.x, msg.y);
            }
        } catch (Exception e) {
        }
    }

    // keypad codes: '4' left, '6' right, '2' up, '8' down
    public final void onKeyEvent(dormerix.core.KeyInput key) {
        // A press sets its direction and clears the opposite one, so left and right, or up and
        // down, are never both held; e.g. pressing 4 then 6 leaves only rightHeld set.
        if (key.pressed) {
            if (key.keyCode == KeyEvent.VK_4) {
                leftHeld = true;
                rightHeld = false;
            } else if (key.keyCode == KeyEvent.VK_6) {
                leftHeld = false;
                rightHeld = true;
            } else if (key.keyCode == KeyEvent.VK_2) {
                upHeld = true;
                downHeld = false;
            } else if (key.keyCode == KeyEvent.VK_8) {
                upHeld = false;
                downHeld = true;
            }
        } else {
            // A release clears only its own flag, so releasing 4 after 6 was pressed leaves
            // rightHeld set.
            if (key.keyCode == KeyEvent.VK_4) {
                leftHeld = false;
            } else if (key.keyCode == KeyEvent.VK_6) {
                rightHeld = false;
            }
            if (key.keyCode == KeyEvent.VK_2) {
                upHeld = false;
            } else if (key.keyCode == KeyEvent.VK_8) {
                downHeld = false;
            }
        }
    }
}
