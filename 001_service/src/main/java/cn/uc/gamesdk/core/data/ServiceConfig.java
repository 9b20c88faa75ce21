package cn.uc.gamesdk.core.data;

import cn.uc.gamesdk.core.log.Logger;

import java.io.InputStream;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * 网关各service需要加密的字段，来自sdkServer_service_config.json
 */
public class ServiceConfig {
    public static JSONArray getServiceConfigs() {
        try (InputStream in = ServiceConfig.class.getResourceAsStream("/sdkServer_service_config.json")) {
            return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        } catch (Exception e) {
            Logger.error("ServiceConfig", "getServiceConfigs", "resource", "读取sdkServer_service_config.json失败", e, 2, "core_3.3.3");
            return new JSONArray();
        }
    }
}
