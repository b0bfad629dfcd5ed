/*
 * Shows ConfigInfoBean names as a single-choice nav. The selection lives in each bean's isSelect
 * field. A tap clears every bean, sets the tapped one to 1, redraws the list and then calls the
 * listener. Binding turns isSelect into the row's selected state. The bean list is held by
 * reference, so the caller's beans carry the same flags.
 */
package com.prilevio.plat.support.person.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.efuntw.platform.R;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.person.ItemOnClickListener;

import java.util.ArrayList;

/**
 * Secondary nav of the shop / system-info tabs; a tap selects only that row, then reports it.
 */
public class SecRecyclerViewAdapter extends RecyclerView.Adapter<SecRecyclerViewAdapter.SecTextViewHolder> {

	private final LayoutInflater mLayoutInflater;
	private ArrayList<ConfigInfoBean> infoBeans;
	private ItemOnClickListener itemOnClickListener;

	public SecRecyclerViewAdapter(EBaseActivity eBaseActivity, FragmentManager fragmentManager) {
		// Only the inflater is taken from the activity.
		mLayoutInflater = LayoutInflater.from(eBaseActivity);
	}

	public void setItemData(ArrayList<ConfigInfoBean> infoBeans) {
		// Stores the reference without notifying the adapter, so the caller must refresh after
		// setting it.
		this.infoBeans = infoBeans;
	}

	public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}

	public class SecTextViewHolder extends RecyclerView.ViewHolder {
		TextView mTextView;

		public SecTextViewHolder(View itemView) {
			super(itemView);
			mTextView = (TextView) itemView.findViewById(R.id.eee_text_line_id);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getLayoutPosition can be -1 while a layout is pending. The guard below drops
					// such taps, as well as positions beyond the list.
					int position = getLayoutPosition();
					if (infoBeans == null || position < 0 || position >= infoBeans.size()) {
						return;
					}
					for (ConfigInfoBean bean : infoBeans) {
						bean.setIsSelect(0);
					}
					infoBeans.get(position).setIsSelect(1);
					// Redraws every row, so the previously selected row loses its highlight.
					notifyDataSetChanged();
					// The listener is called after the flags change, so it sees the new selection.
					if (itemOnClickListener != null) {
						itemOnClickListener.itemOnClick(position, v);
					}
				}
			});
		}
	}

	@Override
	public SecTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SecTextViewHolder(mLayoutInflater.inflate(R.layout.eee_text_line, parent, false));
	}

	@Override
	public void onBindViewHolder(SecTextViewHolder holder, int position) {
		// infoBeans cannot be null here, because getItemCount returns 0 while it is null and no
		// row is bound.
		ConfigInfoBean bean = infoBeans.get(position);
		holder.mTextView.setText(bean.getName());
		// holders are reused, so the state is always set
		holder.itemView.setSelected(bean.getIsSelect() == 1);
	}

	@Override
	public int getItemCount() {
		return infoBeans == null ? 0 : infoBeans.size();
	}
}
