package com.melrolio.uc;

import static com.melrolio.uc.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.global.GlobalVars;

import com.melrolio.gameframework.Platform.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UcPlatformTest {
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private UcPlatform platform;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0);
        AppRun.connect("http://localhost:" + server.port());
        UCGameSDK.defaultSDK().exitSDK();
    }

    @After
    public void stop() {
        server.stop();
    }

    private void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        platform = activity.platform;
    }

    private void click(int button) {
        ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(button).performClick();
    }

    private static AlertDialog loginDialog() throws Exception {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int logCount(String message) {
        return (int) ShadowLog.getLogsForTag("UC").stream().filter(l -> l.msg.equals(message)).count();
    }

    @Test
    public void noNetworkShowsDialogWithSettingsAndExit() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络未连接,请设置网络", shadowOf(dialog).getMessage());
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void queuedLoginRunsAfterInitAndPostsTheSid() throws Exception {
        launch();
        AlertDialog dialog = loginDialog();
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((TextView) form.getChildAt(1)).setText("player1");
        ((TextView) form.getChildAt(2)).setText("secret1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> platform.getLoginResult() == LoginResult.Success);
        assertTrue(GlobalVars.currentSid.length() > 0);
    }

    @Test
    public void refusedSidFails() throws Exception {
        launch();
        GlobalVars.currentSid = "forged";
        new LoginCallback(platform).callback(0, "");
        waitFor(() -> platform.getLoginResult() == LoginResult.Failed);
    }

    @Test
    public void cancelBeforeSuccessIsCanceled() throws Exception {
        launch();
        press(loginDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginResult.Canceled, platform.getLoginResult());
    }

    @Test
    public void failedInitAndLoginBeforeInitInitAgain() throws Exception {
        GlobalVars.gatewayUrl = "http://localhost:1/gateway";
        launch();
        waitFor(() -> logCount("ucSdkInit") >= 2);
        AppRun.connect("http://localhost:" + server.port());
        waitFor(() -> platform.sdkInited);
        UCGameSDK.defaultSDK().exitSDK();
        int inits = logCount("ucSdkInit complete");
        platform.login(false);
        waitFor(() -> logCount("ucSdkInit complete") > inits);
    }

    @Test
    public void logoutAndLogoutAgain() throws Exception {
        launch();
        platform.loginFinished(LoginResult.Success, "");
        click(1);
        assertNull(platform.getLoginResult());
        platform.loginFinished(LoginResult.Success, "");
        new LogoutCallback(platform).callback(-2, "");
        assertNull(platform.getLoginResult());
    }

    @Test
    public void switchAccountLogsInAfresh() throws Exception {
        launch();
        AlertDialog first = loginDialog();
        click(0);
        assertNotSame(first, loginDialog());
    }

    @Test
    public void toolBarIsCreatedOnceShownHiddenAndDestroyed() throws Exception {
        launch();
        waitFor(() -> platform.sdkInited);
        ViewGroup content = activity.findViewById(android.R.id.content);
        click(2);
        View button = content.getChildAt(1);
        assertEquals(View.VISIBLE, button.getVisibility());
        click(2);
        assertEquals(View.GONE, button.getVisibility());
        click(2);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertEquals(2, content.getChildCount());
        button.performClick();
        assertEquals(1, logCount("FloatButton Callback, statusCode == 0  data == 菜单"));
        controller.destroy();
        assertNull(button.getParent());
    }

    @Test
    public void exitFinishesAndEndsTheProcess() {
        launch();
        click(3);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
