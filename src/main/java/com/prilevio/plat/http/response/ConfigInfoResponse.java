/*
 * Parses the config answer: code as text, and each object in the result array as the root of a
 * ConfigInfoBean tree.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.bean.ConfigInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 平台配置（92）：result 为配置项树
 */
public class ConfigInfoResponse extends BaseResponse<ArrayList<ConfigInfoBean>> {

	private String code;
	/**
	 * Starts empty, so an answer without a result array gives an empty list rather than null.
	 */
	private ArrayList<ConfigInfoBean> configs = new ArrayList<ConfigInfoBean>();

	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject) object;
		code = o.optString("code");
		JSONArray array = o.optJSONArray("result");
		// The null check in the condition covers a missing result array, and entries that are not
		// objects are skipped.
		for (int i = 0; array != null && i < array.length(); i++) {
			if (array.optJSONObject(i) != null) {
				configs.add(new ConfigInfoBean(array.optJSONObject(i)));
			}
		}
	}

	@Override
	public ArrayList<ConfigInfoBean> getData() {
		return configs;
	}

	public String getCode() {
		return code;
	}
}
