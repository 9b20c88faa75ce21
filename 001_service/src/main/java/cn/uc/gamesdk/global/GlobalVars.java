package cn.uc.gamesdk.global;

import android.content.Context;

public class GlobalVars {
    public static Context context;
    /** 当前会话id，网关返回后保存 */
    public static String currentSid;
    /** 网关地址，公钥从这里取 */
    public static String gatewayUrl;
}
