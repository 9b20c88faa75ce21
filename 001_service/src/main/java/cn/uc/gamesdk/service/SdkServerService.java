package cn.uc.gamesdk.service;

import cn.uc.gamesdk.bridge.api.Service;
import cn.uc.gamesdk.bridge.api.ServiceResult;
import cn.uc.gamesdk.core.data.ServiceConfig;
import cn.uc.gamesdk.core.data.SessionManager;
import cn.uc.gamesdk.core.log.Logger;
import cn.uc.gamesdk.core.net.SdkServerClient;
import cn.uc.gamesdk.core.net.SdkServerResponse;
import cn.uc.gamesdk.core.util.StringUtil;
import cn.uc.gamesdk.core.util.crypto.RsaUtil;
import cn.uc.gamesdk.global.GlobalVars;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用网关服务类
 */
public class SdkServerService extends Service {
    public static final String CLASS_NAME = "SdkServerService";
    // 调用网关
    public static final String METHOD_CALL_SDK_SERVER = "callSdkServer";

    /**
     * 对包中的密码字段进行RSA加密
     * 
     * @param service
     *            发送到的service
     * @param paramDataObj
     *            包内容
     * @param originalPassword
     *            这里传进来的为空的map，填入的是原始的密码列表
     * @return 是否成功加密包
     */
    private boolean processPassword(String service, JSONObject paramDataObj,
            Map<String, String> originalPassword) {
        boolean success = false;
        if (StringUtil.isEmpty(service)) {
            Logger.error(SdkServerService.CLASS_NAME, "processPassword", "INNER",
                    "传递过来的service为空！", null, 2, "core_3.3.3");
        } else if (paramDataObj == null) {
            Logger.error(SdkServerService.CLASS_NAME, "processPassword", "INNER",
                    "传递过来的paramDataObj为空!", null, 2, "core_3.3.3");
        } else if (originalPassword == null) {
            Logger.error(SdkServerService.CLASS_NAME, "processPassword", "INNER",
                    "传递过来的originalPassword为空!", null, 2, "core_3.3.3");
        } else {
            success = true;

            JSONArray serviceConfigs = ServiceConfig.getServiceConfigs();
            try {
                for (int i = 0; i < serviceConfigs.length(); i++) {
                    JSONObject serviceObj = serviceConfigs.getJSONObject(i);
                    String curService = serviceObj.optString("service");
                    String name;
                    int securityFmt;
                    if (StringUtil.isNotEmpty(curService) && service.equals(curService)) {
                        // 找到该service
                        JSONArray fieldArr = serviceObj.getJSONArray("fields");
                        for (int j = 0; j < fieldArr.length(); j++) {
                            // 读取fieldArr
                            JSONObject fieldObj = fieldArr.getJSONObject(j);
                            name = fieldObj.optString("name");
                            securityFmt = fieldObj.optInt("securityFmt");
                            if (StringUtil.isEmpty(name)) {
                                Logger.error(SdkServerService.CLASS_NAME,
                                        "processPassword",
                                        "resource",
                                        "本地保存的sdkServer_service_config.json异常，本地存储的文件内容为"
                                                + serviceConfigs.toString(), null, 2, "core_3.3.3");
                                return false;
                            } else {
                                String originPasswordStr = paramDataObj
                                        .getString(name);
                                // 存原始密码
                                originalPassword.put(name, originPasswordStr);
                                // 加密密码
                                switch (securityFmt) {
                                case 1:
                                    paramDataObj.put(
                                            name,
                                            RsaUtil.encrypt(
                                                    1,
                                                    originPasswordStr));
                                    break;
                                case 2:
                                    paramDataObj.put(
                                            name,
                                            RsaUtil.encrypt(
                                                    2,
                                                    originPasswordStr));
                                    break;
                                default:
                                    Logger.error(SdkServerService.CLASS_NAME,
                                            "processPassword",
                                            "resource",
                                            "本地保存的sdkServer_service_config.json配置信息异常，本地存储的文件内容为"
                                                    + serviceConfigs.toString(), null, 2, "core_3.3.3");
                                    return false;
                                }
                            }
                        }
                        break;
                    }
                }
            } catch (JSONException e) {
                Logger.error(SdkServerService.CLASS_NAME, "processPassword",
                        "resource", "sdkServer_service_config.json解析异常，本地存储的文件内容为"
                                + serviceConfigs.toString(), null, 2, "core_3.3.3");
                success = false;
            } catch (Exception e) {
                Logger.error(SdkServerService.CLASS_NAME, "processPassword", "resource",
                        "对密码进行RSA加密异常", null, 2, "core_3.3.3");
                success = false;
            }

        }
        return success;
    }

    /**
     * 系统的网关
     * 
     * @param retryTime
     *            重试的次数
     * 
     * @param paramObj
     *            输入参数 <br>
     *            paramObj { <br>
     *            "service": "UserService", "url": 网关地址,
     *            "data": {} <br>
     *            } <br>
     *            <br>
     * 
     * @return 调用结果
     * 
     */
    public ServiceResult callSdkServer(int retryTime, JSONObject paramObj,
            String version) {
        try {
            String url = paramObj.optString("url", null);
            String service = paramObj.optString("service");
            JSONObject paramDataObj = paramObj.optJSONObject("data");
            if (paramDataObj == null) {
                paramDataObj = new JSONObject();
                Logger.info(SdkServerService.CLASS_NAME, "callSdkServer",
                        "paramObj 没有data传递");
            }
            // 存密码原始值的map,如果之后是重新发请求，那么要用原始值
            Map<String, String> originalPassword = new HashMap<String, String>();
            // 加密密码失败
            if (!processPassword(service, paramDataObj, originalPassword)) {
                return ServiceResultConverter.toErrorResult("");
            } else {
                paramDataObj.put("sid", GlobalVars.currentSid);

                // 发送包
                SdkServerResponse result = SdkServerClient.post(
                        url, service, paramDataObj.toString(), "core_3.3.3");
                // 根据返回的错误控制错误显示
                if (result.isSuccess()) {
                    // 存储sid
                    if (result.getData() instanceof JSONObject) {
                        JSONObject resultObj = (JSONObject) result.getData();
                        String sid = resultObj.optString("sid");
                        int timeout = resultObj.optInt("timeout");
                        if (sid != null && !"".equals(sid)) {
                            SessionManager.saveSid(sid, timeout);
                        }
                    }
                    return ServiceResultConverter.toSuccessResult(result.getResultJson());
                } else {
                    switch (result.getCode()) {
                    case 133:
                        if (RsaUtil.refreshKey()) {
                            // 如果还有重试次数，那么恢复原始密码，再发请求
                            if (retryTime > 0) {
                                // 存在则重新赋值
                                for (String name : originalPassword.keySet()) {
                                    if (originalPassword.containsKey(name)) {
                                        paramDataObj.remove(name);
                                        paramDataObj.put(name,
                                                originalPassword.get(name));
                                    } else {
                                        Logger.error(SdkServerService.CLASS_NAME,
                                                "callSdkServer",
                                                "INNER",
                                                "对" + service
                                                        + "重新发送请求时出现异常，重新发送请求中，无"
                                                        + name + "属性", null, 2, "core_3.3.3");
                                        return ServiceResultConverter
                                                .toErrorResult("网络错误。");
                                    }
                                }
                                return callSdkServer(
                                        (retryTime - 1),
                                        paramObj,
                                        version);
                            } else {
                                // 不进行重试，返回相对应的错误信息
                                return ServiceResultConverter
                                        .toErrorResult("网络错误。");
                            }
                        } else {
                            return ServiceResultConverter
                                    .toErrorResult("网络没有响应，请稍后再试");
                        }
                    case 134:
                        return ServiceResultConverter
                                .toErrorResult("验证失败，请重新输入密码！");
                    default:
                        return ServiceResultConverter.toErrorResult(result
                                .getMessage());
                    }
                }
            }
        } catch (JSONException e) {
            Logger.error(SdkServerService.CLASS_NAME, "callSdkServer",
                    "json", "为请求添加sid异常，将影响请求的进行。请求的service为"
                            + paramObj.optString("service"), null, 2, "core_3.3.3");
            return ServiceResultConverter.toErrorResult(
                    SdkServerService.METHOD_CALL_SDK_SERVER, e);
        }
    }

    @Override
    public ServiceResult execute(String method, JSONObject json,
             String version) {
        if (method.equals(SdkServerService.METHOD_CALL_SDK_SERVER)) {
            return callSdkServer(1, json, version);
        }
        return null;
    }

    @Override
    public boolean isSynch(String method) {
        return false;
    }
}
