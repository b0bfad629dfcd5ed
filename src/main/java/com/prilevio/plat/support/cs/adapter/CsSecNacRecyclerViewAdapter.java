/*
 * A RecyclerView adapter that shows a list of ConfigInfoBean names as a single-selection
 * navigation column and opens each entry's page in a child fragment. setLimitedItemBeanArrayList
 * stores the list and marks its first entry selected. onBindViewHolder turns each bean's isSelect
 * flag into the row view's selected state. Clicking a row logs an analytics event, moves the flag
 * to that row, rebinds every row, and then swaps a WebCommonFragment for the row's URL into the
 * "child_fragment" container.
 */
package com.prilevio.plat.support.cs.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;

import java.util.ArrayList;

public class CsSecNacRecyclerViewAdapter extends RecyclerView.Adapter<CsSecNacRecyclerViewAdapter.CsSecNavTextViewHolder> {

    private final EBaseActivity eBaseActivity;

    private final LayoutInflater mLayoutInflater;

    /**
     * Holds the caller's own list reference, since the setter assigns it without copying, so the
     * selection flags written here change the caller's beans too.
     */
    ArrayList<ConfigInfoBean> infoBeanArrayList;

    /**
     * Fragment manager from the constructor; every click starts a new transaction on it.
     */
    private FragmentManager manager;

    PlatGoogleAnalytics platGoogleAnalytics;


    public CsSecNacRecyclerViewAdapter(EBaseActivity eBaseActivity, FragmentManager fragmentManager) {
        this.eBaseActivity = eBaseActivity;
        mLayoutInflater = LayoutInflater.from(eBaseActivity);
        manager = fragmentManager;
        platGoogleAnalytics = new PlatGoogleAnalytics(eBaseActivity);
    }

    public class CsSecNavTextViewHolder extends RecyclerView.ViewHolder {
        View itemParentView;
        TextView mTextView;

        public CsSecNavTextViewHolder(View itemView) {
            super(itemView);
            itemParentView = itemView;
            mTextView = (TextView) itemView.findViewById(R.id.eee_text_line_id);
            // The listener is attached once per holder and reads getLayoutPosition when it fires,
            // so a recycled holder acts on whatever row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("plat", "getLayoutPosition:" + getLayoutPosition());
                    platGoogleAnalytics.googleTrackerEvent_COMMON_PROBLEM(infoBeanArrayList.get(getLayoutPosition()).getName());

                    if (infoBeanArrayList != null) {
                        // Clear every flag and then set only the clicked one, so the list always
                        // has one selected row. For example, with three rows, row 0 selected and a
                        // click on row 2, the flags become 0, 0, 1, and notifyDataSetChanged
                        // redraws row 0 without its highlight.
                        for (ConfigInfoBean infoBean : infoBeanArrayList) {
                            infoBean.setIsSelect(0);
                        }
                        infoBeanArrayList.get(getLayoutPosition()).setIsSelect(1);
                        notifyDataSetChanged();
                    }


                    // 102 and the row's URL go to the fragment constructor; the no-argument
                    // fragment is the fallback when no list is set.
                    WebCommonFragment fragment = infoBeanArrayList != null ? new WebCommonFragment(102, infoBeanArrayList.get(getLayoutPosition()).getUrl()) : new WebCommonFragment();
                    FragmentTransaction transaction = manager.beginTransaction();
                    // The container id is looked up by resource name at runtime. The transaction
                    // is committed without addToBackStack, so Back does not bring back the page
                    // that was replaced.
                    transaction.replace(ResUtil.findViewIdByName(eBaseActivity, "child_fragment"), fragment, "stack");
                    transaction.commit();
                }
            });
        }
    }

    /**
     * A non-empty list comes back with index 0 selected, and a null or empty list is stored as
     * given. Nothing is redrawn here, so if the adapter is already attached the caller has to
     * trigger a refresh.
     */
    public void setLimitedItemBeanArrayList(ArrayList<ConfigInfoBean> limitedItemBeanArrayList) {
        if (limitedItemBeanArrayList != null && !limitedItemBeanArrayList.isEmpty()) {
            for (ConfigInfoBean infoBean : limitedItemBeanArrayList) {
                infoBean.setIsSelect(0);
            }
            limitedItemBeanArrayList.get(0).setIsSelect(1);
        }

        infoBeanArrayList = limitedItemBeanArrayList;
    }

    @Override
    public CsSecNavTextViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.d("efun", "onCreateViewHolder");
        return new CsSecNavTextViewHolder(mLayoutInflater.inflate(R.layout.eee_text_line, parent, false));
    }

    @Override
    public void onBindViewHolder(CsSecNavTextViewHolder holder, int position) {
        holder.mTextView.setText(infoBeanArrayList.get(position).getName());

        if (infoBeanArrayList == null)
            return;

        // Only a flag of exactly 1 counts as selected; any other value clears the state, so a
        // recycled row never keeps an old highlight.
        if (infoBeanArrayList.get(position).getIsSelect() == 1) {
            holder.itemParentView.setSelected(true);
        } else {
            holder.itemParentView.setSelected(false);
        }

        Log.d("efun", "onBindViewHolder position:" + position);
    }

    @Override
    public int getItemCount() {
        Log.d("efun", "getItemCount");

        // A null list counts as empty, so nothing is bound before a list has been set.
        return infoBeanArrayList == null ? 0 : infoBeanArrayList.size();
    }

}
