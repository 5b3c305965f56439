package dormerix.core;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public final class Alerts {
    public static final int ERROR = 16;

    public static void show(int kind, String text) {
        System.err.println(text);
        if (GraphicsEnvironment.isHeadless()) return;
        int type = kind == ERROR ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
        // Modal: the coalescing frame timer waits until the dialog is closed.
        JOptionPane.showMessageDialog(null, text, "Dormerix", type);
    }
}
