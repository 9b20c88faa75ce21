package cn.uc.gamesdk.service;

import android.Manifest;
import android.telephony.SmsManager;

import cn.uc.gamesdk.bridge.api.Service;
import cn.uc.gamesdk.bridge.api.ServiceResult;
import cn.uc.gamesdk.core.log.Logger;
import cn.uc.gamesdk.core.util.PermissionUtil;
import cn.uc.gamesdk.core.util.PhoneUtil;
import cn.uc.gamesdk.core.util.StringUtil;
import cn.uc.gamesdk.global.GlobalVars;

import org.json.JSONObject;

/**
 * phone功能
 */
public class PhoneService extends Service {
    public static final String CLASS_NAME = "PhoneService";
    /** 通过短信发送信息 */
    public static final String METHOD_SMS_SEND_MESSAGE = "smsSendMessage";

    /**
     * 通过短信发送消息。
     * 
     * @param jsonObject
     *            包含目标电话号码 dstAddr 和消息内容 text
     */
    public ServiceResult smsSendMessage(JSONObject jsonObject) {

        String dstAddr = jsonObject.optString("dstAddr");
        String text = jsonObject.optString("text");

        // 判断SIM卡是否可用
        if (!PhoneUtil.isSimReady(GlobalVars.context)) {
            Logger.warn(PhoneService.CLASS_NAME,
                    PhoneService.METHOD_SMS_SEND_MESSAGE, "SIM卡不可用");
            return ServiceResultConverter.toErrorResult("SIM卡不可用");
        }

        // 检查是否有发短信的权限
        if (!PermissionUtil.hasPermission(ctx.getContext(), Manifest.permission.SEND_SMS)) {
            Logger.warn(PhoneService.CLASS_NAME,
                    PhoneService.METHOD_SMS_SEND_MESSAGE, "应用程序没有发送短信的权限");
            return ServiceResultConverter.toErrorResult("应用程序没有发送短信的权限");
        }

        try {
            // 输入为空则不发送短信
            if (StringUtil.isNotEmpty(dstAddr) && StringUtil.isNotEmpty(text)) {
                SmsManager.getDefault().sendTextMessage(dstAddr, null, text,
                        null, null);
            } else {
                return ServiceResultConverter.toErrorResult("号码或内容为空");
            }
        } catch (Exception e) {
            // 异常处理
            Logger.error(PhoneService.CLASS_NAME,
                    PhoneService.METHOD_SMS_SEND_MESSAGE, "unknown", "", e, 2, "core_3.3.3");
            return ServiceResultConverter.toErrorResult("发送短信失败");
        }

        return ServiceResultConverter.toWrapSuccessResult(null);
    }

    @Override
    public ServiceResult execute(String method, JSONObject json, String version) {
        if (method.equals(PhoneService.METHOD_SMS_SEND_MESSAGE)) {
            return smsSendMessage(json);
        } else {
            return null;
        }
    }

    @Override
    public boolean isSynch(String method) {
        return true;
    }

}
