/*
 * One-method callback that receives the finished request's ResponseProxy.
 */
package com.prilevio.plat.http.task;

import com.prilevio.plat.http.ResponseProxy;

/**
 * 请求结束后在主线程回调；response.getResponse() 为 null 表示请求失败
 */
public interface HttpRequestCallback {
	void cmdCallBack(ResponseProxy response);
}
