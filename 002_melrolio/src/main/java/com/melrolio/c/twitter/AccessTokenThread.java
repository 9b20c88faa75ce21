/*
 * Runs the blocking access-token request off the calling thread and ends the login with code 0 on
 * success, 5 for Twitter error 187, or 2 for other TwitterExceptions.
 */
package com.melrolio.c.twitter;

import com.melrolio.social.LogUtil;

import twitter4j.TwitterException;

class AccessTokenThread extends Thread {
    public void run() {
        try {
            LoginManager.authHelper.getOAuthAccessToken(LogUtil.getSessionInfo());

            LoginManager.endLogin(0);
        } catch (TwitterException e) {
            e.printStackTrace();
            LogUtil.log("onFail:%s", e.getMessage());
            if (e.getErrorCode() == 187) {
                LoginManager.endLogin(5);
            } else {
            	LoginManager.endLogin(2);
            }

        }
    }

}
