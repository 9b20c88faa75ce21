package cn.uc.gamesdk.example;

import android.content.Context;

import cn.uc.gamesdk.bridge.api.Service;
import cn.uc.gamesdk.bridge.api.ServiceResult;
import cn.uc.gamesdk.global.GlobalVars;
import cn.uc.gamesdk.service.PhoneService;
import cn.uc.gamesdk.service.SdkServerService;
import cn.uc.gamesdk.service.ServiceResultConverter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 库的示例：bridge的部分，建立服务、设置环境、按service和action调用execute
 */
public class BridgeExample {
    private final Map<String, Service> services = new HashMap<String, Service>();

    public BridgeExample(final Context context, String gatewayUrl) {
        GlobalVars.context = context;
        GlobalVars.gatewayUrl = gatewayUrl;
        services.put("phone", new PhoneService());
        services.put("sdkServer", new SdkServerService());
        for (Service service : services.values()) {
            service.ctx = () -> context;
        }
    }

    public String exec(String service, String action, JSONObject args) {
        Service s = services.get(service);
        ServiceResult result = s == null ? null : s.execute(action, args, "core_3.3.3");
        return (result == null ? ServiceResultConverter.toActionNotFoundResult(service, action) : result).toString();
    }
}
