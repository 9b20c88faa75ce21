package cn.uc.gamesdk.core.data;

import cn.uc.gamesdk.global.GlobalVars;

public class SessionManager {
    public static void saveSid(String sid, int timeout) {
        GlobalVars.currentSid = sid;
    }
}
