/*
 * Builds one config node from a JSON object, and through its children builds the whole tree.
 * Missing text keys read as empty strings, and a missing or absent children array leaves an empty
 * list.
 */
package com.prilevio.plat.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 平台配置项（请求 92）：id、名称、地址与子项；isSelect 1 为选中
 */
public class ConfigInfoBean {

	private String id;
	private String name;
	private String url;
	/**
	 * Not read from JSON; it starts at 0 and changes only through setIsSelect.
	 */
	private int isSelect;
	private ArrayList<ConfigInfoBean> children = new ArrayList<ConfigInfoBean>();

	/**
	 * 从 {id,name,url,children:[...]} 解析，子项递归
	 */
	public ConfigInfoBean(JSONObject o) {
		id = o.optString("id");
		name = o.optString("name");
		url = o.optString("url");
		JSONArray array = o.optJSONArray("children");
		// The null check in the condition covers a missing children key, so such a node simply has
		// no children.
		for (int i = 0; array != null && i < array.length(); i++) {
			// Entries that are not objects are skipped instead of failing the whole node.
			if (array.optJSONObject(i) != null) {
				children.add(new ConfigInfoBean(array.optJSONObject(i)));
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(int isSelect) {
		this.isSelect = isSelect;
	}

	public ArrayList<ConfigInfoBean> getChildren() {
		return children;
	}
}
