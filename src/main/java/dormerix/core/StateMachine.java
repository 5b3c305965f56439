/*
 * Holds a requested and a current state; switchState() copies the request into the current one.
 */
package dormerix.core;

public final class StateMachine {
    public static int requestedState = 0;
    public static int currentState = 0;

    public static void switchState() {
        currentState = requestedState;
    }
}
