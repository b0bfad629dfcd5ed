/*
 * Generic list answer: keeps code and message as text, and every object of the result array as a
 * raw JSONObject for the caller to read.
 */
package com.prilevio.plat.http.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 列表响应：result 数组中的每个对象
 */
public class ListResponse extends BaseResponse<ArrayList<JSONObject>> {

	private String code;
	private String message;
	/**
	 * Never null; an answer without a result array gives an empty list.
	 */
	private ArrayList<JSONObject> list = new ArrayList<JSONObject>();

	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject) object;
		code = o.optString("code");
		message = o.optString("message");
		JSONArray array = o.optJSONArray("result");
		for (int i = 0; array != null && i < array.length(); i++) {
			// Items that are not objects, such as strings or numbers, are dropped, so list
			// positions may differ from positions in the result array.
			if (array.optJSONObject(i) != null) {
				list.add(array.optJSONObject(i));
			}
		}
	}

	@Override
	public ArrayList<JSONObject> getData() {
		return list;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
