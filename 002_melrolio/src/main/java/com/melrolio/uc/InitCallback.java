/*
 * Handles the UC SDK init result: code 0 marks the platform initialized and starts any login
 * requested earlier, code -100 runs initialization again, and other codes are only logged.
 */
package com.melrolio.uc;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 初始化监听器，在该接口中可获得初始化结果信息
 */
class InitCallback implements UCCallbackListener {

    InitCallback(UcPlatform platform) {
        this.platform = platform;
    }

    final UcPlatform platform;

    public void onInitResult(int code, String msg) {
        UcPlatform.logError("UCGameSDK初始化接口返回数据 msg:" + msg + ",code:" + code + ",debug:" + GameConfig.debugMode + "\n");

        switch (code) {
            case 0:
                platform.logDebug("ucSdkInit complete");

                platform.sdkInited = true;
                // login() sets pendingLogin when init is not done; clearing it first stops a later
                // init result from starting the login again.
                if (platform.pendingLogin) {
                    platform.pendingLogin = false;
                    platform.startAccountLogin();
                }
                break;
            case -100:
                platform.initUcSdk();
                break;
        }
    }

    @Override
    public void callback(int code, Object msg) {
        onInitResult(code, (String) msg);
    }
}
