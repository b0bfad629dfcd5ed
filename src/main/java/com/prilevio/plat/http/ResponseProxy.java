package com.prilevio.plat.http;

import com.prilevio.plat.http.response.BaseResponse;

/**
 * 持有请求的结果；回调收到的包装对象经 getResponse() 给出结果，失败时为 null（超时时 isTimeout()）
 */
public class ResponseProxy {

	/**
	 * Set on the real result; the wrapper given to callbacks leaves this null and holds the result
	 * in response.
	 */
	private BaseResponse<?> baseResponseBean;
	/**
	 * Package-private: only RequestProxy fills this and timeout on the wrapper.
	 */
	ResponseProxy response;
	boolean timeout;

	public BaseResponse<?> getBaseResponseBean() {
		return baseResponseBean;
	}

	public void setBaseResponseBean(BaseResponse<?> baseResponseBean) {
		this.baseResponseBean = baseResponseBean;
	}

	public ResponseProxy getResponse() {
		return response;
	}

	/** True when the request failed because its connection or read timed out. */
	public boolean isTimeout() {
		return timeout;
	}
}
