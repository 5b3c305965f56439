/*
 * Starts the game and drives it. The engine is initialized and restarted first. A Swing window
 * then sends mouse presses and key changes to the engine. A 16 ms timer runs frame() with the real
 * elapsed time and then repaints, and the repaint renders into the panel's Graphics2D via Painter.
 * The first frames go to loading; play begins only after four load steps have finished.
 */
package dormerix.game;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** The start: opens the window and drives a GameEngine, one frame every 16 ms. */
public final class GameMain {
    /**
     * One engine is shared by the window, the timer and the tests.
     */
    static final GameEngine engine = new GameEngine();
    private static int loadsDone = 0;
    private static long lastFrame = 0;

    public static void main(String[] args) {
        start();
        // The window is built on the Swing event thread. The Timer also fires there, so frames,
        // input and painting never overlap.
        SwingUtilities.invokeLater(GameMain::openWindow);
    }

    static void start() {
        engine.initialize();
        engine.restart();
        loadsDone = 0;
    }

    /** A load step until four have passed, then the start of play, then the game clock. */
    static void frame(long elapsedMs) {
        if (loadsDone < 4) {
            // loadStep returns how many steps it finished, 1 or 0, so a failed step is simply
            // retried on the next frame.
            loadsDone += engine.loadStep();
            // startGame runs once, on the frame that completes the fourth step.
            if (loadsDone == 4) engine.startGame();
        } else {
            engine.update(elapsedMs);
        }
    }

    static void paint(Graphics2D graphics) {
        dormerix.graphics.Painter.graphics = graphics;
        engine.render();
    }

    private static void openWindow() {
        JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                GameMain.paint((Graphics2D) g);
            }
        };
        panel.setPreferredSize(new Dimension(GameConfig.SCREEN_WIDTH, GameConfig.SCREEN_HEIGHT));
        panel.setFocusable(true);
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                engine.onMessage(new dormerix.core.PointerEvent(1, e.getX(), e.getY()));
            }
        });
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                engine.onKeyEvent(new dormerix.core.KeyInput(true, digitCode(e)));
            }

            @Override
            public void keyReleased(KeyEvent e) {
                engine.onKeyEvent(new dormerix.core.KeyInput(false, digitCode(e)));
            }
        });
        JFrame window = new JFrame("Dormerix");
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setResizable(false);
        window.add(panel);
        window.pack();
        window.setVisible(true);
        panel.requestFocusInWindow();
        // Set just before the timer starts, so the first elapsed time covers only one tick and not
        // the window's setup.
        lastFrame = System.currentTimeMillis();
        new Timer(16, e -> {
            long now = System.currentTimeMillis();
            frame(now - lastFrame);
            lastFrame = now;
            panel.repaint();
        }).start();
    }

    /** The digit's number-row key code (VK_4 for 4), from the number row or the numeric keypad. */
    private static int digitCode(KeyEvent e) {
        int code = e.getKeyCode();
        // VK_NUMPAD6 becomes VK_6 ('6'), so keypad and number-row digits act the same; other keys
        // pass through.
        return code >= KeyEvent.VK_NUMPAD0 && code <= KeyEvent.VK_NUMPAD9 ? code - KeyEvent.VK_NUMPAD0 + KeyEvent.VK_0 : code;
    }
}
