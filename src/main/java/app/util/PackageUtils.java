/*
 * Reads package metadata and the current process name from the system. The version lookups ask
 * PackageManager for a package's info and turn errors into a fallback value (-1 or "") instead of
 * throwing. getProcessName caches what queryProcessName finds, which first matches this pid
 * against ActivityManager's running processes and otherwise parses ps output.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public abstract class PackageUtils {

    /**
     * Cache for getProcessName; a null query result is not kept, so the next call queries again.
     */
    public static String processName;

    /**
     * 获取应用的 version code
     */
    public static int getVersionCode(Context context) {
        return getVersionCodeByName(context, context.getPackageName());
    }

    /**
     * Returns -1 for a null context or name, an unknown package (which is logged) or any other
     * lookup error.
     */
    public static int getVersionCodeByName(Context context, String packageName) {
        if (context == null || packageName == null) {
            return -1;
        }
        try {
            final PackageInfo info = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);

            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("matt", "Error :" + packageName + " is not exist.");
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 获取应用的 version name
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        return getVersionNameByPackage(context, context.getPackageName());
    }

    /**
     * Returns "" for a null context or name, an unknown package or any other error.
     */
    public static String getVersionNameByPackage(Context context, String packageName) {
        if (context == null || packageName == null) {
            return "";
        }
        try {
            final PackageInfo info = context.getPackageManager()
                .getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);

            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.error("matt", "Error :" + packageName + " is not exist.");
        } catch (Exception e) {
        }
        return "";
    }

    public static String getProcessName(Context context) {
        // Unlocked, so concurrent first calls may each run the query.
        if (processName == null) {
            processName = queryProcessName(context);
        }
        return processName;
    }

    public static String queryProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses can yield null, which skips straight to the ps fallback.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        }
        Process p = null;
        BufferedReader reader = null;
        try {
            // The second output line is this process's row; its last whitespace-separated column
            // is taken as the name, e.g. "u0_a1 123 1 ... app:remote" gives "app:remote".
            p = Runtime.getRuntime().exec("ps " + pid);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // the first line of the output is the column header
            if (reader.readLine() != null) {
                String txt = reader.readLine();
                if (txt != null) {
                    String[] splits = txt.split("\\s+", Integer.MAX_VALUE);
                    return splits[splits.length - 1];
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, including the early return, so the reader is closed and the
            // child process destroyed.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
        // Null when neither source yields a name.
        return null;
    }

    /**
     * 检测是否安装指定包名
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A null context or empty name, and any lookup exception, count as not installed.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SHARED_LIBRARY_FILES);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
