/*
 * Turns UC login results into platform actions, keeping loginState per attempt because UcPlatform
 * creates a new listener for each login: -1 at first, 0 after code 0 with a sid, which is posted
 * to the server, and 1 after code 0 with an empty sid; code -10 reinitializes the SDK.
 */
package com.melrolio.uc;

import android.text.TextUtils;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCGameSDK;

import com.melrolio.gameframework.Platform;

/**
 * UCGameSDK登录监听器，在该接口中可获得登录结果信息
 */
class LoginCallback implements UCCallbackListener {

    LoginCallback(UcPlatform platform) {
        this.platform = platform;
        loginState = -1;
    }

    final UcPlatform platform;
    private int loginState;

    public void onLoginResult(int code, String msg) {
        UcPlatform.logError("UCGameSdk登录接口返回数据:code=" + code + ",msg=" + msg);

        if (code == 0) {
            String sid = UCGameSDK.defaultSDK().getSid();

            if (TextUtils.isEmpty(sid)) {
                loginState = 1;
            } else {
                loginState = 0;

                platform.postSessionToServer(sid);
            }
        }

        if (code == -10) {
            platform.initUcSdk();
        }

        if (code == -600) {

            // In state 1 a -600 is absorbed once and the state returns to -1; in state 0 it is
            // ignored.
            switch (loginState) {
                //游戏调用sdk登录接口，返回用户取消的状态，则回调给网游，处理为取消登录操作
                case -1:
                    platform.loginFinished(Platform.LoginResult.Canceled, "取消登录");
                    break;
                case 1:
                    loginState = -1;
                    break;
                default:
            }
        }
    }

    @Override
    public void callback(int code, Object msg) {
        onLoginResult(code, (String) msg);
    }
}
