package cn.uc.gamesdk.core.net;

import cn.uc.gamesdk.core.log.Logger;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * 网关客户端：把service调用POST到网关
 */
public class SdkServerClient {
    public static SdkServerResponse post(String url, String service, String data, String version) {
        JSONObject answer = new JSONObject();
        try {
            JSONObject body = new JSONObject().put("service", service).put("data", data).put("version", version);
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            int status = conn.getResponseCode();
            try (InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                answer = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
        } catch (Exception e) {
            Logger.error("SdkServerClient", "post", "net", "调用网关失败:" + service, e, 2, version);
            try {
                answer.put("success", false).put("code", -1).put("msg", "网络错误。");
            } catch (Exception ignored) {
            }
        }
        return new SdkServerResponse(answer);
    }
}
