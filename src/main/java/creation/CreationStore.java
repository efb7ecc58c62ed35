/*
 * Keeps the absolute paths of saved PNGs in a shared static list that load rebuilds from the
 * folder, sorted by last-modified time with the newest first. folder both names and creates the
 * directory, so a writer can call it right before saving.
 */
package creation;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved creations: PNG files in the app's creations folder, newest first.
 */
public class CreationStore {

    public static ArrayList<String> creations = new ArrayList<>();

    public static File folder(Context context) {
        File folder = new File(context.getFilesDir(), "creations");
        folder.mkdirs();
        return folder;
    }

    public static void load(Context context) {
        File[] files = folder(context).listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
        creations = new ArrayList<>();
        for (File file : files) {
            creations.add(file.getAbsolutePath());
        }
    }
}
