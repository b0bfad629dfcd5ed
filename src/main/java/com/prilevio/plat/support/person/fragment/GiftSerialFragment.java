package com.prilevio.plat.support.person.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.efuntw.platform.R;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.ListResponse;

import org.json.JSONObject;

/**
 * The player's own gift serials (44): name, serial and time.
 */
public class GiftSerialFragment extends ControlBaseFragment {

	private LinearLayout container;

	@Override
	protected int LayoutId() {
		return R.layout.efun_pd_gift_list;
	}

	@Override
	protected String initTitle() {
		return getString(R.string.efun_pd_person_nav_giftserial);
	}

	@Override
	public void initView(View view) {
		container = (LinearLayout) view.findViewById(R.id.gift_list_container);
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void initDatas() {
		PlatBaseRequest request = new PlatBaseRequest(getActivity());
		request.setReqType(44);
		requestData(request);
	}

	@Override
	public boolean loadImmediately() {
		return true;
	}

	@Override
	public boolean autoControlDoor() {
		return true;
	}

	@Override
	public void onSuccess(int reqType, BaseResponse<?> response) {
		super.onSuccess(reqType, response);
		ListResponse listResponse = (ListResponse) response;
		if (getView() == null || reqType != 44 || !"1000".equals(listResponse.getCode()) || listResponse.getData() == null) {
			return;
		}
		container.removeAllViews();
		for (JSONObject serial : listResponse.getData()) {
			View row = LayoutInflater.from(getActivity()).inflate(R.layout.efun_pd_gift_item, container, false);
			((TextView) row.findViewById(R.id.gift_item_name)).setText(serial.optString("name"));
			((TextView) row.findViewById(R.id.gift_item_content)).setText(serial.optString("time"));
			TextView serialTv = (TextView) row.findViewById(R.id.gift_item_serial);
			serialTv.setText(getString(R.string.efun_pd_gift_serial, serial.optString("serial")));
			serialTv.setVisibility(View.VISIBLE);
			row.findViewById(R.id.gift_item_get_btn).setVisibility(View.GONE);
			container.addView(row);
		}
	}
}
