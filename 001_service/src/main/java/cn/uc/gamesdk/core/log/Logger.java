package cn.uc.gamesdk.core.log;

import android.util.Log;

/**
 * SDK日志，输出到Android日志
 */
public class Logger {
    private static final String TAG = "UCGameSDK";

    public static void info(String className, String method, String msg) {
        Log.i(TAG, className + "." + method + ": " + msg);
    }

    public static void warn(String className, String method, String msg) {
        Log.w(TAG, className + "." + method + ": " + msg);
    }

    public static void error(String className, String method, String type, String msg,
            Throwable e, int level, String version) {
        Log.e(TAG, className + "." + method + " [" + type + "," + level + "," + version + "]: " + msg, e);
    }
}
