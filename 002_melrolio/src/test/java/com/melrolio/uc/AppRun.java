package com.melrolio.uc;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.uc.gamesdk.global.GlobalVars;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The app's start: MainActivity against the stand-in server at -Dserver. */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    public static void connect(String server) {
        GameConfig.sdkUrl = server + "/auth/auth.php";
        GlobalVars.gatewayUrl = server + "/gateway";
        System.setProperty("twitter4j.oauth.requestTokenURL", server + "/oauth/request_token");
        System.setProperty("twitter4j.oauth.authorizationURL", server + "/oauth/authorize");
        System.setProperty("twitter4j.oauth.accessTokenURL", server + "/oauth/access_token");
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        connect(System.getProperty("server", "http://localhost:8080"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.platform.sdkInited);
    }
}
