/*
 * A ListView adapter for the player's customer-service reply history. appendDatas adds
 * CsReplyItemBean entries to an internal list that only grows, and each call redraws the list.
 * Every row shows the question title, a formatted date, and an age label bucketed from the same
 * timestamp. Tapping a row puts that bean into a CsReplyDetailFragment under "KEY_COLLECTION" and
 * asks the hosting CsFragmentActivity to add it, so the context passed in must be that activity.
 */
package com.prilevio.plat.support.cs.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SStringUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.support.cs.CsFragmentActivity;
import com.prilevio.plat.support.cs.bean.CsReplyItemBean;
import com.prilevio.plat.support.cs.fragment.CsReplyDetailFragment;
import com.prilevio.plat.utils.TimeFormatUtil;

import java.util.ArrayList;

public class ReplyOldAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty and is never cleared; entries keep their append order, and appending the same
     * bean twice shows it twice.
     */
    private ArrayList<CsReplyItemBean> csReplys = new ArrayList<CsReplyItemBean>();

    public ReplyOldAdapter(Context context) {
        this.context = context;
    }

    /**
     * ArrayList.addAll throws NullPointerException on null, so callers must pass a list, which may
     * be empty.
     */
    public void appendDatas(ArrayList<CsReplyItemBean> data) {
        csReplys.addAll(data);
        this.notifyDataSetChanged();
    }

    /**
     * Redraws only, for when beans already in the list were changed elsewhere.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return csReplys.size();
    }

    @Override
    public Object getItem(int position) {
        return csReplys.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across appends.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Holder pattern: a row is inflated and its TextViews looked up only when no recycled view
        // is offered; after that they come back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.efun_pd_cs_reply_history_item, null);
            holder.csReplyContent = (TextView) convertView.findViewById(R.id.cs_reply_old_content);
            holder.csReplyTime = (TextView) convertView.findViewById(R.id.cs_reply_old_time);
            holder.csReplyItemTime = (TextView) convertView.findViewById(R.id.cs_reply_history_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind because it captures the position, so a recycled
        // view opens the row it now shows and not the one it was built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplydetail(position);
            }
        });
        CsReplyItemBean replyBean = csReplys.get(position);
        holder.csReplyContent.setText(replyBean.getQuestionsTitle());
        // The modified time is used when it is non-empty, otherwise the create time. The same
        // choice is made again on the next line so the date text and the age label agree.
        holder.csReplyItemTime.setText(TimeFormatUtil.StringFormatDate3(SStringUtil.isNotEmpty(replyBean.getModifiedTime())?replyBean.getModifiedTime():replyBean.getCreateTime()));
        long longM = TimeFormatUtil.StringFormatLong2(SStringUtil.isNotEmpty(replyBean.getModifiedTime()) ?replyBean.getModifiedTime():replyBean.getCreateTime());
        // Age in milliseconds. For example, 45 days is 3888000000, which is above 2592000000 and
        // below 5184000000, so the row gets the one-month text. A timestamp in the future gives a
        // negative age, which lands in the first bucket.
        long curLong = System.currentTimeMillis() - longM;
        // When the parsed time is 0 the age text is cleared, so a recycled row does not keep the
        // text of its previous item.
        if (longM != 0) {
            // Age buckets in milliseconds: 2592000000 is 30 days, 5184000000 is 60, 7776000000 is
            // 90. Bounds are exclusive, so an age of exactly a bound falls to the "long" text.
            if (curLong < 2592000000L) {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_half_month"));
            } else if (curLong > 2592000000L && curLong < 5184000000L) {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_one_month"));
            } else if (curLong > 5184000000L && curLong < 7776000000L) {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_two_month"));
            } else {
                holder.csReplyTime.setText(ResUtil.findStringByName(context, "efun_pd_reply_time_tips_long"));
            }
        } else {
            holder.csReplyTime.setText("");
        }

        return convertView;
    }

    /**
     * The whole bean is passed as a Serializable argument, and the detail fragment reads it back
     * under the same key.
     */
    private void openReplydetail(int position) {
        CsReplyDetailFragment csReplyDetailFragment = new CsReplyDetailFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("KEY_COLLECTION", csReplys.get(position));
        csReplyDetailFragment.setArguments(mBundle);
        ((CsFragmentActivity) context).addFragment(csReplyDetailFragment, "reply_detail");
    }

    /**
     * Caches the three TextViews of one row; they are private but still visible to the enclosing
     * adapter.
     */
    public static class ViewHolder {
        private TextView csReplyContent;
        private TextView csReplyTime;
        private TextView csReplyItemTime;
    }
}
