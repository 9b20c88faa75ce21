package cn.uc.gamesdk.bridge.api;

import org.json.JSONObject;

/**
 * 服务调用结果，toString为交给bridge的JSON
 */
public class ServiceResult {
    public enum Status { OK }

    private final JSONObject json;

    public ServiceResult(Status status, JSONObject json) {
        this.json = json;
    }

    @Override
    public String toString() {
        return String.valueOf(json);
    }
}
