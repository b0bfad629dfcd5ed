/*
 * Binds a list of video entries into grid cells, each showing a title and a cover image loaded
 * through ImageManager. The base adapter supplies the data list and the item click listener. The
 * holder wires only the play button to that listener, passing this adapter, the cell's layout
 * position and the button view.
 */
package com.prilevio.plat.support.Video.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.image.ImageManager;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;

public class HotVideoAdapter extends EEEBaseAdapter {

    Activity activity;
    public HotVideoAdapter(Activity activity, Fragment fragment) {
        super(activity, fragment);
        this.activity = activity;
    }

    @Override
    public ItemViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        return new HotVideoAdapterHolder(activity.getLayoutInflater().inflate(R.layout.eee_grid_item, null));
    }

    @Override
    public void onEEEBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every entry in the data list must be a VideoInfoBean, or this cast fails.
        VideoInfoBean infoBean = (VideoInfoBean) getDataList().get(position);
        ((HotVideoAdapterHolder) holder).titleTextView.setText(infoBean.getVideoTitle());
        // The title is set before this step, so a failure while loading the image is printed and
        // the cell still shows its text.
        try {
            ImageManager.displayImage(infoBean.getVideoImagePath(), ((HotVideoAdapterHolder) holder).bgImageView);
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    public class HotVideoAdapterHolder extends ItemViewHolder {

        public ImageView playImageView;
        public ImageView bgImageView;
        public TextView titleTextView;

        public HotVideoAdapterHolder(View itemView) {
            super(itemView);
            // Views are looked up by resource name through the outer adapter's activity, which is
            // why the holder is an inner class and not a static one.
            titleTextView = (TextView) itemView.findViewById(ResUtil.findViewIdByName(activity, "efun_eee_video_title"));
            bgImageView = (ImageView) itemView.findViewById(ResUtil.findViewIdByName(activity, "efun_eee_video_image"));
            playImageView = (ImageView) itemView.findViewById(ResUtil.findViewIdByName(activity, "efun_eee_video_button_play"));
            playImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped when no listener has been registered.
                    if (getRecylerViewItemClickListener() != null) {
                        getRecylerViewItemClickListener().onItemClick(HotVideoAdapter.this, getLayoutPosition(), playImageView);
                    }
                }
            });
        }
    }
}
