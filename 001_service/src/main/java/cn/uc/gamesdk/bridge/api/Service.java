package cn.uc.gamesdk.bridge.api;

import org.json.JSONObject;

/**
 * bridge调用的服务
 */
public abstract class Service {
    public ServiceContext ctx;

    public abstract ServiceResult execute(String method, JSONObject json, String version);

    public abstract boolean isSynch(String method);
}
