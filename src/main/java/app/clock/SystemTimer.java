/*
 * Static clock state captured at class load: an uptime reading, a millisecond counter starting at
 * zero, and a file path that contains this process's ID.
 */
package app.clock;

import android.os.SystemClock;

import java.io.File;

public abstract class SystemTimer {
    public static long startUptime = SystemClock.uptimeMillis();
    public static long elapsedMillis = 0;

    /**
     * The path is built from two decoded pieces placed around the current process ID, and it is
     * fixed once the class loads.
     */
    public static final File processFile = new File(TextCodec.decode("L3Byb2Mv") + android.os.Process.myPid() + TextCodec.decode("L3N0YXQ="));

}
