/*
 * Parses the float menu answer: an open flag plus one FloatItemBean for each object in buttons.
 * getData returns a wrapper that holds only the items, so the flag is read through isOpen instead.
 */
package com.prilevio.plat.http.response;

import com.prilevio.floatview.window.bean.FloatItemBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 悬浮按钮（9）：是否打开与菜单项
 */
public class FloatingResponse extends BaseResponse<FloatingResponse.FloatData> {

	private boolean open;
	private FloatData data = new FloatData();

	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject) object;
		// optBoolean gives false when open is missing or unreadable, so the menu then reads as
		// closed.
		open = o.optBoolean("open");
		JSONArray array = o.optJSONArray("buttons");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject b = array.optJSONObject(i);
			// Entries that are not objects are skipped instead of being added as empty items.
			if (b == null) {
				continue;
			}
			FloatItemBean item = new FloatItemBean();
			item.setItemName(b.optString("itemName"));
			item.setItemType(b.optString("itemType"));
			item.setWebUrl(b.optString("webUrl"));
			item.setIconUrl(b.optString("iconUrl"));
			// A missing value becomes 0; the text fields become "".
			item.setFullHiddenType(b.optInt("fullHiddenType"));
			data.buttons.add(item);
		}
	}

	public boolean isOpen() {
		return open;
	}

	@Override
	public FloatData getData() {
		return data;
	}

	/**
	 * Wrapper whose list is created with it, so getButtons never returns null.
	 */
	public static class FloatData {
		private ArrayList<FloatItemBean> buttons = new ArrayList<FloatItemBean>();

		public ArrayList<FloatItemBean> getButtons() {
			return buttons;
		}
	}
}
