package dormerix.core;

public final class PointerEvent {
    /** 1 is a press; x and y are window pixels. */
    public final int action;
    public final int x;
    public final int y;

    public PointerEvent(int action, int x, int y) {
        this.action = action;
        this.x = x;
        this.y = y;
    }
}
