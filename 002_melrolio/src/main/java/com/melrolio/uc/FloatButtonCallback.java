/*
 * Receives UC SDK float button events: callback casts the message to String and only logs the code
 * and message through UcPlatform, with no other effect.
 */
package com.melrolio.uc;

import cn.uc.gamesdk.UCCallbackListener;

/**
 * 用户点击浮点悬浮层的回调接口。
 */
class FloatButtonCallback implements UCCallbackListener {

    FloatButtonCallback(UcPlatform platform) {
        this.platform = platform;
    }

    final UcPlatform platform;

    public void onFloatButtonCallback(int code, String msg) {
        platform.logDebug("FloatButton Callback, statusCode == " + code + "  data == " + msg);
    }

    @Override
    public void callback(int code, Object msg) {
        onFloatButtonCallback(code, (String) msg);
    }
}
