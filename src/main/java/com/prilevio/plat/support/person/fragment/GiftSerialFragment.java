/*
 * Reuses GiftCenterFragment's load and reply handling but lists request 44. Each row shows the
 * entry's name, its time in the content field and its serial, shown at once. Showing the serial
 * hides the get button, so no row here sends request 42.
 */
package com.prilevio.plat.support.person.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.efuntw.platform.R;

import org.json.JSONObject;

/**
 * The player's own gift serials (44): name, serial and time.
 */
public class GiftSerialFragment extends GiftCenterFragment {

	@Override
	protected String initTitle() {
		return getString(R.string.efun_pd_person_nav_giftserial);
	}

	@Override
	protected int listReqType() {
		return 44;
	}

	@Override
	protected void addRow(JSONObject serial) {
		View row = LayoutInflater.from(getActivity()).inflate(R.layout.efun_pd_gift_item, container, false);
		((TextView) row.findViewById(R.id.gift_item_name)).setText(serial.optString("name"));
		((TextView) row.findViewById(R.id.gift_item_content)).setText(serial.optString("time"));
		showSerial(row, serial.optString("serial"));
		container.addView(row);
	}
}
