package com.melrolio.c.twitter;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrolio.gameframework.Platform;
import com.melrolio.social.LogUtil;

import twitter4j.auth.OAuthAuthorization;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationContext;

/** Social web sign-in: the auth page opens in a web view; its callback URL completes the session. */
public class LoginManager {
    static final String CALLBACK_URL = "melrolio://twitteroauth";
    static OAuthAuthorization authHelper;
    static RequestToken oauthRequest;
    private static Activity activity;
    private static Platform platform;
    private static Dialog webDialog;

    public static void login(Activity activity, Platform platform) {
        LoginManager.activity = activity;
        LoginManager.platform = platform;
        // A new session each time; twitter4j reads its URLs from the twitter4j.* system properties once.
        authHelper = new OAuthAuthorization(ConfigurationContext.getInstance());
        new TwitterAuthThread().start();
    }

    static void startAuthWebView(String url) {
        WebView webView = new WebView(activity);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String next) {
                if (!next.startsWith(CALLBACK_URL)) {
                    return false;
                }
                LogUtil.setSessionInfo(Uri.parse(next).getQueryParameter("oauth_verifier"));
                new AccessTokenThread().start();
                return true;
            }
        });
        webDialog = new Dialog(activity);
        webDialog.setContentView(webView);
        webDialog.show();
        webView.loadUrl(url);
    }

    /** 0: signed in; any other code: failed with that code. */
    static void endLogin(final int code) {
        LogUtil.post(() -> {
            if (webDialog != null) {
                webDialog.dismiss();
                webDialog = null;
            }
            if (code == 0) {
                platform.loginFinished(Platform.LoginResult.Success, "twitter");
            } else {
                platform.loginFinished(Platform.LoginResult.Failed, "twitter code " + code);
            }
        });
    }
}
