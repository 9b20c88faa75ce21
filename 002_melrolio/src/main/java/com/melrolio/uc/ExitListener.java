package com.melrolio.uc;

import android.content.DialogInterface;

/** The no-network dialog's 退出: exits the game. */
class ExitListener implements DialogInterface.OnClickListener {
    private final UcPlatform platform;

    ExitListener(UcPlatform platform) {
        this.platform = platform;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        platform.exit();
    }
}
