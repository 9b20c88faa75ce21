package cn.uc.gamesdk.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import cn.uc.gamesdk.example.BridgeExample;
import cn.uc.gamesdk.global.GlobalVars;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private StandInServer server;
    private String gateway;
    private BridgeExample bridge;
    private Application app;

    @Before
    public void start() throws Exception {
        server = new StandInServer(0);
        gateway = "http://localhost:" + server.port() + "/gateway";
        app = RuntimeEnvironment.getApplication();
        bridge = new BridgeExample(app, gateway);
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS);
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject sms(String dstAddr, String text) throws Exception {
        return new JSONObject(bridge.exec("phone", "smsSendMessage",
                new JSONObject().put("dstAddr", dstAddr).put("text", text)));
    }

    private JSONObject call(String service, JSONObject data) throws Exception {
        return new JSONObject(bridge.exec("sdkServer", "callSdkServer",
                new JSONObject().put("url", gateway).put("service", service).put("data", data)));
    }

    private JSONObject login(String account, String password) throws Exception {
        return call("account.login", new JSONObject().put("account", account).put("password", password));
    }

    @Test
    public void smsIsSentToDstAddr() throws Exception {
        assertEquals(true, sms("10086", "hello").getBoolean("success"));
        assertEquals("10086", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    @Test
    public void smsErrorsAndEmptyInput() throws Exception {
        assertEquals(false, sms("", "hello").getBoolean("success"));
        assertEquals(false, sms("10086", "").getBoolean("success"));
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());

        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        assertEquals("应用程序没有发送短信的权限", sms("10086", "hello").getString("msg"));
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("SIM卡不可用", sms("10086", "hello").getString("msg"));
    }

    @Test
    public void unknownActionIsNotFound() throws Exception {
        assertEquals("Service=phone,Action=call not found",
                new JSONObject(bridge.exec("phone", "call", new JSONObject())).getString("msg"));
    }

    @Test
    public void loginSendsEncryptedPasswordAndSavesSid() throws Exception {
        assertEquals(login("player1", "secret1").getJSONObject("data").getString("sid"), GlobalVars.currentSid);
        // the saved sid goes with the next call, and the gateway knows its account
        assertEquals("player1", call("account.info", new JSONObject()).getJSONObject("data").getString("account"));
    }

    @Test
    public void staleKeyIsRefreshedAndRetriedOnce() throws Exception {
        assertEquals(true, login("player1", "secret1").getBoolean("success"));
        // the gateway restarts with a new key pair; the cached key is stale
        server.stop();
        server = new StandInServer(0);
        gateway = "http://localhost:" + server.port() + "/gateway";
        GlobalVars.gatewayUrl = gateway;
        assertEquals(true, login("player2", "secret2").getBoolean("success"));
    }

    @Test
    public void gatewayErrorsGiveTheirMessages() throws Exception {
        assertEquals("验证失败，请重新输入密码！", login("player1", "wrong").getString("msg"));
        assertEquals("账号不存在", login("nobody", "secret1").getString("msg"));
    }
}
