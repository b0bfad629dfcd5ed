/*
 * Loads a gift list when the fragment opens and builds one inflated row per JSON entry in the
 * container. initDatas takes its request type from listReqType, so a subclass reuses the whole
 * load-and-fill flow for another list. Tapping a row's button remembers that row in pendingRow and
 * sends request 42. onSuccess then writes the returned serial into that row, hides its button and
 * asks PersonFragmentActivity to refresh its serial list. An entry that already carries a serial
 * shows it at once, with no button.
 */
package com.prilevio.plat.support.person.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.utils.SStringUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.http.request.GiftSerialRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.ListResponse;
import com.prilevio.plat.http.response.StatusBean;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.utils.ToastUtils;

import org.json.JSONObject;

/**
 * Gift center: the gift list (41); a row's button gets its serial (42).
 */
public class GiftCenterFragment extends ControlBaseFragment {

	protected LinearLayout container;
	// the row whose serial is being got
	private View pendingRow;

	@Override
	protected int LayoutId() {
		return R.layout.efun_pd_gift_list;
	}

	@Override
	protected String initTitle() {
		return getString(R.string.efun_pd_person_nav_giftcenter);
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
		request.setReqType(listReqType());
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
		// A reply can arrive after the view is destroyed; returning here keeps the rows of a dead
		// layout from being filled.
		if (getView() == null) {
			return;
		}
		if (reqType == listReqType()) {
			ListResponse listResponse = (ListResponse) response;
			if ("1000".equals(listResponse.getCode()) && listResponse.getData() != null) {
				// Clearing first makes a repeated list reply replace the rows instead of adding
				// duplicates; a code other than "1000" or null data leaves the old rows in place.
				container.removeAllViews();
				for (JSONObject gift : listResponse.getData()) {
					addRow(gift);
				}
			}
		} else if (reqType == 42 && pendingRow != null) {
			// Only one row is tracked, so after two quick taps the serial reply is written into
			// the row tapped last.
			StatusBean bean = ((CommonStatusResponse) response).getData();
			if (bean != null && "1000".equals(bean.getCode())) {
				showSerial(pendingRow, bean.getValue());
				PersonFragmentActivity.refreshGiftSerial();
			} else if (bean != null) {
				ToastUtils.toast(getActivity(), bean.getMessage());
			}
			// Cleared on every reply to 42, failed or not, so a further reply with no tap before
			// it is ignored.
			pendingRow = null;
		}
	}

	/** 41 the gift list; the serial list overrides it. */
	protected int listReqType() {
		return 41;
	}

	protected void addRow(JSONObject gift) {
		final View row = LayoutInflater.from(getActivity()).inflate(R.layout.efun_pd_gift_item, container, false);
		// Read once here and captured by the click listener, so each button asks for its own gift.
		final String giftId = gift.optString("id");
		((TextView) row.findViewById(R.id.gift_item_name)).setText(gift.optString("name"));
		((TextView) row.findViewById(R.id.gift_item_content)).setText(gift.optString("content"));
		row.findViewById(R.id.gift_item_get_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Set before sending so the reply knows which row to fill.
				pendingRow = row;
				GiftSerialRequest request = new GiftSerialRequest(getActivity(), giftId);
				request.setReqType(42);
				requestData(request);
			}
		});
		// a gift already got shows its serial
		if (SStringUtil.isNotEmpty(gift.optString("serial"))) {
			showSerial(row, gift.optString("serial"));
		}
		container.addView(row);
	}

	protected void showSerial(View row, String serial) {
		TextView serialTv = (TextView) row.findViewById(R.id.gift_item_serial);
		// The serial is formatted into the string resource, and the get button is hidden, so a row
		// with a serial cannot ask for it again.
		serialTv.setText(getString(R.string.efun_pd_gift_serial, serial));
		serialTv.setVisibility(View.VISIBLE);
		row.findViewById(R.id.gift_item_get_btn).setVisibility(View.GONE);
	}
}
