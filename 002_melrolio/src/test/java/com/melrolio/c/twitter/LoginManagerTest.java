package com.melrolio.c.twitter;

import static com.melrolio.uc.AppRun.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melrolio.uc.AppRun;
import com.melrolio.uc.UcPlatform;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LoginManagerTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final UcPlatform platform = new UcPlatform(activity);

    private WebView signIn() throws Exception {
        Dialog before = ShadowDialog.getLatestDialog();
        LoginManager.login(activity, platform);
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        return (WebView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void ends(String result) throws Exception {
        waitFor(() -> ShadowLog.getLogsForTag("Platform").stream().anyMatch(l -> l.msg.endsWith(result)));
    }

    private static void callback(WebView web, String url, String result) throws Exception {
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        ends(result);
    }

    @Test
    public void approvedSessionCompletesOnceThenUnreachableEndsWith3() throws Exception {
        StandInServer server = new StandInServer(0);
        AppRun.connect("http://localhost:" + server.port());
        WebView web = signIn();
        String authUrl = shadowOf(web).getLastLoadedUrl();
        assertTrue(authUrl.startsWith(System.getProperty("twitter4j.oauth.authorizationURL") + "?oauth_token="));
        HttpURLConnection approve = (HttpURLConnection) new URL(authUrl.replace("authorize", "approve")).openConnection();
        approve.setInstanceFollowRedirects(false);
        String callbackUrl = approve.getHeaderField("Location");
        callback(web, callbackUrl, "Success: twitter");
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        callback(web, callbackUrl, "Failed: twitter code 5");
        WebView unapproved = signIn();
        callback(unapproved, shadowOf(unapproved).getLastLoadedUrl().replaceFirst(".*\\?", "melrolio://twitteroauth?") + "&oauth_verifier=wrong", "Failed: twitter code 2");
        server.stop();
        LoginManager.login(activity, platform);
        ends("Failed: twitter code 3");
    }
}
