package dormerix.game;

public final class Brick {
    /** Layer and cells come from the layout; a brick covers columns column..column+1, rows row..row+1. */
    public final int layer;
    public final int column;
    public final int row;
    public int type;
    public int flyTime;
    public boolean selectable;

    /** Written by BrickRenderer.drawShadow each frame, relative to the board origin. */
    public float x;
    public float y;
    public float width;
    public float height;

    public Brick(int layer, int column, int row) {
        this.layer = layer;
        this.column = column;
        this.row = row;
    }
}
