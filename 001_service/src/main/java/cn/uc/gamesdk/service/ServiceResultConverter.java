package cn.uc.gamesdk.service;

import cn.uc.gamesdk.bridge.api.ServiceResult;
import cn.uc.gamesdk.core.log.Logger;
import cn.uc.gamesdk.core.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * service返回结果封装器
 */
public class ServiceResultConverter {
	public static final String CLASS_NAME = "ServiceResultConverter";
	private static final String DATA_KEY = "data";
	private static final String SUCCESS_KEY = "success";
	private static final String MSG_KEY = "msg";
	private static final String CODE_KEY = "code";
	
	private static final JSONObject DEFAULT_RESULT = new JSONObject();
	static{
		try {
			// 结果集
			DEFAULT_RESULT.put(DATA_KEY, null);
			// 是否成功
			DEFAULT_RESULT.put(SUCCESS_KEY, true);
			// 输出信息
			DEFAULT_RESULT.put(MSG_KEY, null);
			// 错误码
			DEFAULT_RESULT.put(CODE_KEY, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static ServiceResult toActionNotFoundResult(String service, String method) {
		return toErrorResult("Service=" + service + ",Action=" + method + " not found");
	}

	public static ServiceResult toErrorResult(String msg) {
		return toServiceResult(false, null, msg);
	}

	public static ServiceResult toErrorResult(String method, Exception e) {
		return toErrorResult( "Method=" + method + ",Error=" + e.getMessage());
	}
	
	/**
	 * 当服务出现错误的时候，返回错误信息字符串
	 */
	public static String toErrorResultStr(String method,Exception e){
		return toErrorResult("Method=" + method + ",Error=" + e.getMessage()).toString();
	}

	private static ServiceResult toServiceResult(boolean success, Object data, String msg) {
		JSONObject resultObj;
		// 默认的就直接返回默认JSON,不为默认就组成新的JSON返回
		if (success && data == null && StringUtil.isBlank(msg)) {
			resultObj = DEFAULT_RESULT;
		} else {
			resultObj = new JSONObject();
			try {
				// 结果集
				resultObj.put(DATA_KEY, data);
				// 是否成功
				resultObj.put(SUCCESS_KEY, success);
				// 输出信息
				resultObj.put(MSG_KEY, msg);
			} catch (JSONException e) {
				Logger.error(CLASS_NAME,"toServiceResult","json","", e, 2, "core_3.3.3");
			}
		}
		return new ServiceResult(ServiceResult.Status.OK, resultObj);
	}

	/**
	 * 直接将JSONObject转变成正确的ServiceResult
	 */
	public static ServiceResult toSuccessResult(final JSONObject data) {
		return new ServiceResult(ServiceResult.Status.OK, data);
	}	
	
	/**
	 * 将结果封装成success结果。
	 */
	public static ServiceResult toWrapSuccessResult(Object data) {
		return toServiceResult(true, data, "");
	}
}
