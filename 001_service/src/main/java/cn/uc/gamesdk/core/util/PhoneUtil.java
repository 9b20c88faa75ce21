package cn.uc.gamesdk.core.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneUtil {
    public static boolean isSimReady(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }
}
