/*
 * Reads a platform-point balance reply into a PlatformPointBean, keeping only the code and
 * sumPoint. getData returns the same bean that setValues fills.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.person.bean.PlatformPointBean;

import org.json.JSONObject;

/**
 * 平台币余额（21），成功码为 "0000"
 */
public class PlatformPointResponse extends BaseResponse<PlatformPointBean> {

	private PlatformPointBean bean = new PlatformPointBean();

	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject) object;
		bean.setCode(o.optString("code"));
		// The balance stays a string, and a missing key gives "".
		bean.setSumPoint(o.optString("sumPoint"));
	}

	@Override
	public PlatformPointBean getData() {
		return bean;
	}
}
