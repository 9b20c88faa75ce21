package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.uc.gamesdk.core.util.crypto.RsaUtil;
import cn.uc.gamesdk.global.GlobalVars;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.service.SdkServerService;

import org.json.JSONObject;

/**
 * Stand-in for the game SDK facade, not the real SDK: init asks the gateway (GlobalVars.gatewayUrl, a
 * setting) for its key; login is a dialog that signs in through SdkServerService; a plain float button.
 */
public class UCGameSDK {
    private static final UCGameSDK SDK = new UCGameSDK();
    private boolean inited;
    private UCCallbackListener<String> logoutListener;
    private Button floatButton;

    public static UCGameSDK defaultSDK() {
        return SDK;
    }

    public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        logoutListener = listener;
    }

    public void setOrientation(UCOrientation orientation) {
    }

    public void setLoginUISwitch(UCLoginFaceType type) {
    }

    /** 0 when the gateway answers, -100 when not; the answer comes on the main thread. */
    public void initSDK(Activity activity, UCLogLevel level, boolean debug, GameParamInfo info,
            final UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
        GlobalVars.context = activity.getApplicationContext();
        new Thread(() -> {
            boolean answered = RsaUtil.refreshKey();
            onMain(() -> {
                inited = answered;
                listener.callback(answered ? 0 : -100, answered ? "初始化成功" : "网关没有响应");
            });
        }).start();
    }

    /** Before init: -10. OK signs in at the gateway and reports 0; a failure stays in the dialog. Cancel: -600. */
    public void login(Activity activity, final UCCallbackListener<String> listener) {
        if (!inited) {
            listener.callback(-10, "SDK未初始化");
            return;
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final TextView message = new TextView(activity);
        final EditText account = new EditText(activity);
        account.setHint("账号");
        final EditText password = new EditText(activity);
        password.setHint("密码");
        form.addView(message);
        form.addView(account);
        form.addView(password);
        final AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("登录").setView(form)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", (d, which) -> listener.callback(-600, "取消登录"))
                .setCancelable(false).show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            String name = account.getText().toString();
            String secret = password.getText().toString();
            new Thread(() -> {
                JSONObject result = signIn(name, secret);
                onMain(() -> {
                    if (result.optBoolean("success")) {
                        dialog.dismiss();
                        listener.callback(0, "登录成功");
                    } else {
                        message.setText(result.optString("msg"));
                    }
                });
            }).start();
        });
    }

    private static JSONObject signIn(String account, String password) {
        try {
            JSONObject call = new JSONObject().put("service", "account.login").put("url", GlobalVars.gatewayUrl)
                    .put("data", new JSONObject().put("account", account).put("password", password));
            return new JSONObject(new SdkServerService().execute(SdkServerService.METHOD_CALL_SDK_SERVER, call,
                    "core_3.3.3").toString());
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    private static void onMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    public String getSid() {
        return GlobalVars.currentSid;
    }

    public void logout() throws UCCallbackListenerNullException {
        if (logoutListener == null) {
            throw new UCCallbackListenerNullException();
        }
        GlobalVars.currentSid = null;
        logoutListener.callback(0, "注销成功");
    }

    public void createFloatButton(Activity activity, final UCCallbackListener<String> listener)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        floatButton = new Button(activity);
        floatButton.setText("菜单");
        floatButton.setTextColor(Color.WHITE);
        floatButton.setBackgroundColor(Color.rgb(230, 110, 0));
        floatButton.setVisibility(View.GONE);
        floatButton.setOnClickListener(v -> listener.callback(0, "菜单"));
        activity.addContentView(floatButton, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void showFloatButton(Activity activity, double x, double y, boolean visible) {
        if (floatButton != null) {
            floatButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void destoryFloatButton(Activity activity) {
        if (floatButton != null) {
            ((ViewGroup) floatButton.getParent()).removeView(floatButton);
            floatButton = null;
        }
    }

    public void exitSDK() {
        inited = false;
    }
}
