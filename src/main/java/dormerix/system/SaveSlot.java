/*
 * Opens one named save file for either reading or writing, never both, and wraps it in a Data
 * stream. A missing file or one that can't be created gives null instead of an exception, so
 * callers must check for it. close() closes whichever stream the slot holds.
 */
package dormerix.system;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/** One file a slot, in the folder that the property dormerix.saves names, else ~/.dormerix. */
public final class SaveSlot {
    private final DataInputStream in;
    private final DataOutputStream out;

    private SaveSlot(DataInputStream in, DataOutputStream out) {
        this.in = in;
        this.out = out;
    }

    public static SaveSlot openRead(String name) {
        try {
            return new SaveSlot(new DataInputStream(new BufferedInputStream(new FileInputStream(file(name)))), null);
        } catch (FileNotFoundException e) {
            // A missing slot is reported as null, for example on a first run.
            return null;
        }
    }

    public static SaveSlot openWrite(String name) {
        File file = file(name);
        // Creates the save folder on first write; if that fails, FileOutputStream fails and null
        // is returned.
        file.getParentFile().mkdirs();
        try {
            return new SaveSlot(null, new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file))));
        } catch (FileNotFoundException e) {
            return null;
        }
    }

    public DataInputStream input() {
        return in;
    }

    public DataOutputStream output() {
        return out;
    }

    public void close() throws IOException {
        // Exactly one stream is non-null, depending on how the slot was opened.
        Closeable stream = in != null ? in : out;
        stream.close();
    }

    private static File file(String name) {
        // For name "UserCareer" this gives UserCareer.sav in that folder.
        String folder = System.getProperty("dormerix.saves", System.getProperty("user.home") + "/.dormerix");
        return new File(folder, name + ".sav");
    }
}
