package com.melrolio.uc;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melrolio.c.twitter.LoginManager;

/** The game's start: the platform binding, initialised and logged in; a button for each action. */
public class MainActivity extends Activity {
    UcPlatform platform;
    private boolean toolBarShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        platform = new UcPlatform(this);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.VERTICAL);
        addButton(buttons, "切换账号", v -> platform.switchAccount(false));
        addButton(buttons, "注销", v -> platform.logout());
        addButton(buttons, "悬浮菜单", v -> platform.showToolBar(toolBarShown = !toolBarShown));
        addButton(buttons, "退出", v -> platform.exit());
        addButton(buttons, "Twitter登录", v -> LoginManager.login(this, platform));
        setContentView(buttons);
        platform.onInit();
        platform.login(false);
    }

    private void addButton(LinearLayout layout, String text, View.OnClickListener onClick) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(onClick);
        layout.addView(button);
    }

    @Override
    protected void onDestroy() {
        platform.onDestroy();
        super.onDestroy();
    }
}
