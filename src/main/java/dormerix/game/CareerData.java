/*
 * Holds the player's career in static fields: a total and a best score, three resource counts, the
 * best score for each level from 0 to MAX_LEVEL and the current level. These are persisted in the
 * "UserCareer" save slot. load must run before save does anything, and both walk the fields in the
 * same fixed order of 5 + (MAX_LEVEL + 1) + 1 ints, which is 114 with MAX_LEVEL 107.
 */
package dormerix.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class CareerData {
    public static int MAX_LEVEL = 107;

    private static int[] resourceCounts = new int[3];
    private static int totalScore = 0;
    private static int bestScore = 0;
    private static int[] levelScores;

    public static int currentLevel;

    private static boolean loaded = false;

    public static void reset() {
        totalScore = 0;
        bestScore = 0;
        resourceCounts = new int[3];
        // -1 marks a level with no recorded score, while level 0 starts at 0.
        levelScores = new int[MAX_LEVEL + 1];
        levelScores[0] = 0;

        for (int i = 1; i <= MAX_LEVEL; i++) {
            levelScores[i] = -1;
        }
        currentLevel = 0;
    }

    public static void load() {
        reset();
        // Set before the slot is opened, so save still works when no save exists yet or reading
        // fails.
        loaded = true;
        dormerix.system.SaveSlot store = dormerix.system.SaveSlot.openRead("UserCareer");
        if (store == null) return;
        try {
            DataInputStream dis = store.input();
            // An empty slot keeps the defaults set by reset.
            if (dis != null && dis.available() > 0) {
                totalScore = dis.readInt();
                bestScore = dis.readInt();
                resourceCounts[0] = dis.readInt();
                resourceCounts[1] = dis.readInt();
                resourceCounts[2] = dis.readInt();
                for (int i = 0; i <= MAX_LEVEL; i++) {
                    levelScores[i] = dis.readInt();
                }
                currentLevel = dis.readInt();
            }
            store.close();
        } catch (Exception e) {
            // Any read failure, including a record that is too short, puts partly read values back
            // to the defaults.
            reset();
            try {
                store.close();
            } catch (IOException closeFailed) {
            }
        }
    }

    public static void save() {
        if (!loaded) return;
        dormerix.system.SaveSlot store = dormerix.system.SaveSlot.openWrite("UserCareer");
        if (store == null) {
            dormerix.core.Alerts.show(dormerix.core.Alerts.ERROR, "Career saving error!!!");
            return;
        }
        try {
            DataOutputStream dos = store.output();
            dos.writeInt(totalScore);
            dos.writeInt(bestScore);
            dos.writeInt(resourceCounts[0]);
            dos.writeInt(resourceCounts[1]);
            dos.writeInt(resourceCounts[2]);
            for (int i = 0; i <= MAX_LEVEL; i++) {
                dos.writeInt(levelScores[i]);
            }
            dos.writeInt(currentLevel);
            store.close();
        } catch (IOException e) {
            dormerix.core.Alerts.show(dormerix.core.Alerts.ERROR, "Career saving error!!!");
        }
    }

    public static void recordScore(int level, int score) {
        if (level < 0 || level > MAX_LEVEL) return;
        // Keeps the highest score and ignores levels outside 0 to MAX_LEVEL, while getScore has no
        // such check and throws for them.
        if (levelScores[level] < score) {
            levelScores[level] = score;
        }
    }

    public static int getScore(int level) {
        return levelScores[level];
    }
}
