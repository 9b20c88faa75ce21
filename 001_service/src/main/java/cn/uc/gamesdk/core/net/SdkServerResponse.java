package cn.uc.gamesdk.core.net;

import org.json.JSONObject;

/**
 * 网关的应答: {success, code, msg, data}
 */
public class SdkServerResponse {
    private final JSONObject json;

    SdkServerResponse(JSONObject json) {
        this.json = json;
    }

    public boolean isSuccess() {
        return json.optBoolean("success");
    }

    public Object getData() {
        return json.opt("data");
    }

    public JSONObject getResultJson() {
        return json;
    }

    public int getCode() {
        return json.optInt("code");
    }

    public String getMessage() {
        return json.optString("msg");
    }
}
