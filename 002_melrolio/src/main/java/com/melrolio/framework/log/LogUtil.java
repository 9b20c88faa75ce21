package com.melrolio.framework.log;

import android.util.Log;

public class LogUtil {
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }

    public static void logException(Throwable e) {
        Log.e("Exception", Log.getStackTraceString(e));
    }
}
