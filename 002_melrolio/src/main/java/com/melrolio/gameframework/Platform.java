package com.melrolio.gameframework;

import android.app.Activity;

import com.melrolio.framework.log.LogUtil;

/** The game's side of a platform SDK: the binding reports its login state here. */
public abstract class Platform {
    public enum LoginResult { Success, Failed, Canceled }

    private static final String TAG = "Platform";
    protected final int platformId;
    private LoginResult loginResult;

    protected Platform(int platformId, Activity activity) {
        this.platformId = platformId;
    }

    public void loginFinished(LoginResult result, String message) {
        loginResult = result;
        LogUtil.debug(TAG, "platform %d loginFinished %s: %s", platformId, result, message);
    }

    public void onLoggedOut() {
        loginResult = null;
        LogUtil.debug(TAG, "platform %d logged out", platformId);
    }

    public LoginResult getLoginResult() {
        return loginResult;
    }

    protected void onInit() {
        LogUtil.debug(TAG, "platform %d init", platformId);
    }

    protected void onDestroy() {
        LogUtil.debug(TAG, "platform %d destroy", platformId);
    }

    protected abstract void login(boolean fromPauseDialog);

    protected abstract void logout();

    protected abstract void switchAccount(boolean fromPauseDialog);

    protected abstract void showToolBar(boolean show);

    protected abstract void exit();
}
