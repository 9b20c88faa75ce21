package cn.uc.gamesdk.core.data;

import cn.uc.gamesdk.global.GlobalVars;

public class SessionManager {
    /** 会话的过期时刻(毫秒) */
    public static long sidExpireTime;

    public static void saveSid(String sid, int timeout) {
        GlobalVars.currentSid = sid;
        sidExpireTime = System.currentTimeMillis() + timeout * 1000L;
    }
}
