/*
 * setValues takes an Object, so each subclass casts it itself; RequestImpl always passes a
 * JSONObject.
 */
package com.prilevio.plat.http.response;

/**
 * 响应基类：setValues 接收解析好的 JSONObject，getData 给出结果
 */
public abstract class BaseResponse<T> {

	public abstract void setValues(Object jsonObject);

	public abstract T getData();
}
