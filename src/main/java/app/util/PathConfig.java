/*
 * Holds static storage locations: a "devhelper" folder with a trailing separator on external
 * storage, and a namespace subdirectory name.
 */
package app.util;

import android.os.Environment;

import java.io.File;

public abstract class PathConfig {
    public static String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "devhelper" + File.separator;
    public static String namespace = "common";

    /**
     * Dots become underscores, so "a.b.c" gives "a_b_c"; a null argument throws.
     */
    public static void setNamespace(String subDir) {
        namespace = subDir.replace(".", "_");
    }
}
