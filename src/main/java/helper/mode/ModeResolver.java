package helper.mode;

/**
 * Maps a copy mode to the branch CopyFileAsynctask takes; the modes are the branch numbers.
 */
public class ModeResolver {
    public static int resolve(int mode) {
        return mode;
    }
}
