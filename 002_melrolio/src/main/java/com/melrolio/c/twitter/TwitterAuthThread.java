/*
 * Fetches an OAuth request token for LoginManager.CALLBACK_URL in the background and hands the
 * token and its authorization URL to AuthUrlRunnable through LogUtil.post; any exception ends the
 * login with code 3.
 */
package com.melrolio.c.twitter;

import com.melrolio.social.LogUtil;

import twitter4j.auth.RequestToken;

class TwitterAuthThread extends Thread {
    public void run() {
        try {
            RequestToken authSession = LoginManager.authHelper.getOAuthRequestToken(LoginManager.CALLBACK_URL);
            String authUrl = authSession.getAuthorizationURL();
            LogUtil.log("authUrl=" + authUrl);

            LogUtil.post(new AuthUrlRunnable(authSession, authUrl));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.log("onFail:%s", e.getMessage());
            LoginManager.endLogin(3);
        }
    }

}
