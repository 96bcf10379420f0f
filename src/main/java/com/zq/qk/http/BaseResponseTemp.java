package com.zq.qk.http;

/**
 * 服务端返回的公共外层: {status, msg, s_app_id, data}。
 * data 的类型随接口不同, 由各子类自己声明; status==1 为成功 (ErrorCode.DEFAULT_SUCCESS_CODE)。
 */
public class BaseResponseTemp {

	/** 状态码, 1 成功, -1 未登录或会话失效 */
	private int status;
	/** 提示信息 */
	private String msg;
	/** 会话id, 不为空时客户端会覆盖本地保存的 sessionId */
	private String s_app_id;

	/**
	 * Getters only. A missing status stays at the int default 0, which is neither success nor -1.
	 */
	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public String getS_app_id() {
		return s_app_id;
	}

}
