package com.melrolio.uc;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/** The no-network dialog's 设置: opens the system's network settings. */
class NetworkSettingsListener implements DialogInterface.OnClickListener {
    private final UcPlatform platform;

    NetworkSettingsListener(UcPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        platform.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
