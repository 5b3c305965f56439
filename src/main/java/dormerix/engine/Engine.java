package dormerix.engine;

/** The calls that the start makes on a game, in the order GameMain makes them. */
public abstract class Engine {
    public abstract int initialize();

    public abstract int restart();

    public abstract int loadStep();

    public abstract int startGame();

    public abstract void update(long elapsedMs);

    public abstract void render();

    public abstract void onMessage(dormerix.core.PointerEvent msg);

    public abstract void onKeyEvent(dormerix.core.KeyInput key);
}
