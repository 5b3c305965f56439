package dormerix.game;

public final class BoardLayer {
    /** How far each layer sits up and left of the one below, so the stack shows. */
    private static final int LIFT = 5;

    private final int depth;

    public BoardLayer(int depth) {
        this.depth = depth;
    }

    public float xAt(int column) {
        return GameLogic.originX + column * BrickSize.width - depth * LIFT;
    }

    public float yAt(int row) {
        return GameLogic.originY + row * BrickSize.height - depth * LIFT;
    }
}
