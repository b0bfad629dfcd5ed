/*
 * Reads a fixed set of keys into one StatusBean. The opt methods do not throw on missing keys, so
 * absent keys leave "" for text and 0 for numbers.
 */
package com.prilevio.plat.http.response;

import org.json.JSONObject;

/**
 * 通用状态响应，解析为 StatusBean
 */
public class CommonStatusResponse extends BaseResponse<StatusBean> {

	/**
	 * Created with the response, so getData never returns null, even before setValues runs.
	 */
	private StatusBean bean = new StatusBean();

	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject) object;
		bean.code = o.optString("code");
		bean.message = o.optString("message");
		bean.value = o.optString("value");
		bean.count = o.optInt("count");
		// Read as a long, so a timestamp in milliseconds fits, as the gift status answer needs.
		bean.result = o.optLong("result");
		bean.event = o.optInt("event");
		bean.guide = o.optInt("guide");
		bean.notice = o.optInt("notice");
	}

	@Override
	public StatusBean getData() {
		return bean;
	}
}
