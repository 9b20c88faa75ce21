/*
 * Receives the UC SDK logout notification registered during init: code 0 tells the platform the
 * account logged out, code -2 asks the SDK to log out through logoutUc, and other codes are only
 * logged.
 */
package com.melrolio.uc;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 账号登出通知回调
 */
class LogoutCallback implements UCCallbackListener {

    LogoutCallback(UcPlatform platform) {
        this.platform = platform;
    }

    final UcPlatform platform;

    public void onLogoutNotify(int code, String msg) {
        UcPlatform.logError("游戏接收到用户退出通知。" + msg + code);
        if (code == 0) {
            platform.onLoggedOut();
        }
        if (code == -2) {
            platform.logoutUc();
        }
    }

    @Override
    public void callback(int code, Object msg) {
        onLogoutNotify(code, (String) msg);
    }
}
