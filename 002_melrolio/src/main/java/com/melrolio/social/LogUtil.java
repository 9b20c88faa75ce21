package com.melrolio.social;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class LogUtil {
    /** the oauth_verifier that completes the social sign-in session */
    private static String sessionInfo;

    public static void log(String format, Object... args) {
        Log.d("Social", args.length == 0 ? format : String.format(format, args));
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public static String getSessionInfo() {
        return sessionInfo;
    }

    public static void setSessionInfo(String info) {
        sessionInfo = info;
    }
}
