package com.melrolio.uc;

import cn.uc.gamesdk.UCOrientation;

// 游戏包需要在GameConfig.java对以下信息进行相应配置
public class GameConfig {

    // 平台方为游戏生成的cpId
    public static int cpId = 0;

    // 游戏id，由平台方为游戏生成
    public static int gameId = 0;

    // UC后台创建的游戏服务器ID
    public static int serverId = 0;

    /**
     * 游戏的横竖屏
     */
    public static UCOrientation orientation = UCOrientation.LANDSCAPE;

    // SDK调试模式
    public static boolean debugMode = false;

    //游戏服务器的地址
    static public String sdkUrl = "https://login.example/auth/auth.php";

}
