// Stand-in for the firmware-update vendor's file helper (outside code that can't be had).
package lib.sdk.core.util.file;

import java.io.File;

public class FileUtils {
    public static boolean exists(String path) {
        return path != null && new File(path).isFile();
    }

    public static String getSuffix(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}
