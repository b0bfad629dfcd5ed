/*
 * Shows a list of named config entries as text rows with single selection. The isSelect flag on
 * each ConfigInfoBean is 1 for the chosen row and 0 for the rest, and each row's root view takes
 * its selected state from that flag. Passing in a list selects its first entry. Tapping a row
 * moves the selection to it, tells the registered listener and redraws all rows.
 */
package com.prilevio.plat.support.Video.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.efuntw.platform.R;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.callback.RecylerViewItemClickListener;

import java.util.ArrayList;

public class VideoRecylerViewAdapter extends RecyclerView.Adapter<VideoRecylerViewAdapter.VideoRecylerViewHolder> {
    private final EBaseActivity eBaseActivity;
    private final LayoutInflater mLayoutInflater;
    /**
     * This holds the caller's list by reference and does not copy it, so the selection flags
     * written here change the caller's beans.
     */
    private ArrayList<ConfigInfoBean> infoBeanArrayList;
    private RecylerViewItemClickListener recylerViewItemClickListener;
    private FragmentManager manager;

    public VideoRecylerViewAdapter(EBaseActivity eBaseActivity, FragmentManager manager) {
        this.eBaseActivity = eBaseActivity;
        mLayoutInflater = LayoutInflater.from(eBaseActivity);
        this.manager = manager;
    }

    @Override
    public VideoRecylerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoRecylerViewHolder(mLayoutInflater.inflate(R.layout.eee_text_line_video, parent, false));
    }

    /**
     * Resets every flag to 0 and then sets the first one to 1, so a non-empty list starts with row
     * 0 selected. A null list is stored as it is and shows no rows.
     */
    public void setInfoBeanArrayList(ArrayList<ConfigInfoBean> arrayList) {
        if (arrayList != null) {
            for (ConfigInfoBean infoBean : arrayList) {
                infoBean.setIsSelect(0);
            }
            if (!arrayList.isEmpty()) {
                arrayList.get(0).setIsSelect(1);
            }
        }
        this.infoBeanArrayList = arrayList;
    }

    @Override
    public void onBindViewHolder(VideoRecylerViewHolder holder, int position) {
        holder.mTextView.setText(infoBeanArrayList.get(position).getName());
        // Both branches are needed because holders are recycled: a view that showed a selected row
        // must be cleared when it is rebound to an unselected one.
        if (infoBeanArrayList.get(position).getIsSelect() == 1) {
            holder.itemParentView.setSelected(true);
        } else {
            holder.itemParentView.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return infoBeanArrayList == null ? 0 : infoBeanArrayList.size();
    }

    public class VideoRecylerViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;
        View itemParentView;

        public VideoRecylerViewHolder(View itemView) {
            super(itemView);
            itemParentView = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.eee_video_text_line_id);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (infoBeanArrayList != null) {
                        // For example, with three rows and a tap on row 2, the flags become 0, 0,
                        // 1 before the listener runs, so the listener sees the new selection.
                        for (ConfigInfoBean infoBean : infoBeanArrayList) {
                            infoBean.setIsSelect(0);
                        }
                        infoBeanArrayList.get(getLayoutPosition()).setIsSelect(1);
                        if (recylerViewItemClickListener != null) {
                            recylerViewItemClickListener.onItemClick(VideoRecylerViewAdapter.this, getLayoutPosition(), itemView);
                        }
                    }
                    // Redraws every row so that both the old and the new selected rows update.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setRecylerViewItemClickListener(RecylerViewItemClickListener recylerViewItemClickListener) {
        this.recylerViewItemClickListener = recylerViewItemClickListener;
    }
}
