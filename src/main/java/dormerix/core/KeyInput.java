/*
 * Carries one key change: whether the key went down or up, and its key code.
 */
package dormerix.core;

public final class KeyInput {
    public final boolean pressed;
    public final int keyCode;

    public KeyInput(boolean pressed, int keyCode) {
        this.pressed = pressed;
        this.keyCode = keyCode;
    }
}
