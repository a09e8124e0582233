package helper.text;

import java.io.File;

/**
 * Small string helpers used across the app.
 */
public class StringBuilderHelper {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Joins a folder and a name into one path.
     */
    public static String join(String directory, String name) {
        return directory + File.separator + name;
    }
}
