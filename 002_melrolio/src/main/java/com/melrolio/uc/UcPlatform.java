/*
 * Connects the game's Platform hooks to the UC game SDK singleton. onInit runs initUcSdk, which
 * needs a network connection, registers the logout listener and starts init with the GameConfig
 * values. InitCallback then sets sdkInited and runs any login that login() deferred through
 * pendingLogin. Each login uses a new LoginCallback, which hands the sid to postSessionToServer.
 * showToolBar creates the float button once and afterwards only shows or hides it, and onDestroy
 * removes it.
 */
package com.melrolio.uc;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Process;

import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.info.GameParamInfo;

import com.melrolio.framework.log.LogUtil;
import com.melrolio.gameframework.Platform;

public class UcPlatform extends Platform {
    /**
     * Set only by InitCallback on init code 0; login() checks it to choose between logging in now
     * and deferring.
     */
    boolean sdkInited;
    boolean pendingLogin;
    /**
     * True once createFloatButton has returned; showToolBar and onDestroy use it so the button is
     * created once and destroyed only if it exists.
     */
    private boolean floatButtonShown;
    final Activity activity;

    public UcPlatform(Activity activity) {
        super(13, activity);
        this.activity = activity;
    }

    private static void logUc(String format, Object... args) {
        LogUtil.debug("UC", format, args);
    }

    void postSessionToServer(String sessionId){
    	new PostSessionTask(this,
                this, GameConfig.sdkUrl, sessionId, sessionId).execute();
    }

    static void logDebug(String message) {
         LogUtil.debug("UC", message);
    }
    
    static void logError(String message) {
        LogUtil.error("UC", message);
   }

    final void initUcSdk() {
        logDebug("ucSdkInit");

        // Without a network a dialog is shown and init does not start, so sdkInited stays false
        // and any login request stays pending.
        if (!checkNetworkAvailable()) {
            return;
        }

        // The logout listener is registered before initSDK, and a UCCallbackListenerNullException
        // here is ignored so init still proceeds.
        try {
            // 设置登录退出监听器
            UCGameSDK.defaultSDK().setLogoutNotifyListener(new LogoutCallback(this));
        } catch (UCCallbackListenerNullException ignored) {
        }

        try {
            GameParamInfo gpi = new GameParamInfo();
            gpi.setCpId(GameConfig.cpId);
            gpi.setGameId(GameConfig.gameId);
            gpi.setServerId(GameConfig.serverId);

            UCGameSDK.defaultSDK().setOrientation(GameConfig.orientation);

            UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
            // The result arrives in InitCallback, which calls this method again on code -100;
            // exceptions are only printed and leave init unfinished.
            UCGameSDK.defaultSDK().initSDK(activity, UCLogLevel.ERROR, GameConfig.debugMode, gpi, new InitCallback(this));
        } catch (UCCallbackListenerNullException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void startAccountLogin() {
        // A fresh LoginCallback resets loginState to -1 for this attempt.
        UCGameSDK.defaultSDK().login(activity, new LoginCallback(this));
    }

    private void exitUcSdk() {
        logDebug("ucSdkExit");

        UCGameSDK.defaultSDK().exitSDK();

    }

    final void logoutUc() {
        logDebug("ucSdkLogout");

        try {
            UCGameSDK.defaultSDK().logout();
        } catch (UCCallbackListenerNullException ignored) {
        }
    }

    private boolean checkNetworkAvailable() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            AlertDialog.Builder alertNetDialog = new AlertDialog.Builder(activity);
            alertNetDialog.setMessage("网络未连接,请设置网络");
            alertNetDialog.setPositiveButton("设置", new NetworkSettingsListener(this));
            alertNetDialog.setNegativeButton("退出", new ExitListener(this));
            alertNetDialog.show();
            return false;
        }
        return true;
    }

    @Override
    protected void logout() {
        logoutUc();
    }

    @Override
    protected void switchAccount(boolean fromPauseDialog) {
        // Switching account starts a normal login, or defers it until init completes.
        login(fromPauseDialog);
    }

    @Override
    protected void onInit() {
        super.onInit();
        initUcSdk();
    }

    @Override
    protected void login(boolean fromPauseDialog) {
        if (sdkInited) {
            startAccountLogin();
        } else {
            pendingLogin = true;
        }
    }

    @Override
    protected void showToolBar(boolean show) {
        logUc("showToolBar %b", show);
        try {
            if (show) {
                if (floatButtonShown) {
                    // The button already exists, so it is only made visible again.
                    UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, true);
                } else {
                    logDebug("createFloatButton");
                    UCGameSDK.defaultSDK().createFloatButton(activity, new FloatButtonCallback(this));
                    // Set only after createFloatButton returns, so a failed creation is retried on
                    // the next show.
                    floatButtonShown = true;
                    UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, true);
                }
                return;
            }

            // hide
            if (floatButtonShown) {
                // Hiding is the same call with the last argument false, and it is skipped if the
                // button was never created.
                UCGameSDK.defaultSDK().showFloatButton(activity, 100, 50, false);
            }
        } catch (UCCallbackListenerNullException e) {
            LogUtil.logException(e);
        } catch (UCFloatButtonCreateException e) {
            LogUtil.logException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (floatButtonShown) {
            UCGameSDK.defaultSDK().destoryFloatButton(activity);
            // Clearing the flag makes a later showToolBar create a new button.
            floatButtonShown = false;
        }
    }

    @Override
    protected void exit() {
        // The SDK is shut down before the activity finishes, and then the process is killed, so
        // nothing after this method runs.
        exitUcSdk();

        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
