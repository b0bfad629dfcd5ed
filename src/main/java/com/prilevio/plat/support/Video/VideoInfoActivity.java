/*
 * Lists video categories in a navigation RecyclerView and shows one HotVideoFragment per category
 * in the body layout. Tapping a category shows its existing fragment, found by the tag
 * "videofragment_" plus its position, or creates and adds a new one with its own HotVideoAdapter.
 * Tapping a video in any fragment returns its url to the caller through setResult and finishes the
 * Activity. Request results from onRequestCallBack go to whichever fragment is current when they
 * arrive.
 */
package com.prilevio.plat.support.Video;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.core.base.utils.ResUtil;
import com.eee.request.EEEReuqestDao;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.analytics.PlatGoogleAnalytics;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.adapter.HotVideoAdapter;
import com.prilevio.plat.support.Video.adapter.VideoRecylerViewAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.Video.fragment.HotVideoFragment;
import com.prilevio.plat.support.Video.fragment.VideoBaseFragment;
import com.prilevio.plat.support.callback.RecylerViewItemClickListener;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ProcessDatasUtils;
import com.prilevio.plat.utils.ToastUtils;

import java.util.ArrayList;

public class VideoInfoActivity extends EBaseActivity {

    /**
     * startPlay puts the chosen url under this key and finishes with
     * VIDEO_PLAYER_ACTIVITY_RESULT_CODE.
     */
    public static final String EEE_VIDEO_PLAY_URL_EXTRA = "EEE_VIDEO_PLAY_URL_EXTRA";
    public static final int VIDEO_PLAYER_ACTIVITY_REQUEST_CODE = 202;
    public static final int VIDEO_PLAYER_ACTIVITY_RESULT_CODE = 201;
    /**
     * Fragment tags are this prefix plus the category position, e.g. "videofragment_2", so a
     * second tap on that category finds the fragment already added.
     */
    public static final String videofragmentTag = "videofragment_";
    private RecyclerView videoNavRecyclerView;
    HotVideoFragment currentHotVideoFragment;
    HotVideoFragment previousHotVideoFragment;
    ArrayList<ConfigInfoBean> configInfoBeens;
    VideoRecylerViewAdapter videoRecylerViewAdapter;
    private LinearLayout rootNavLinearLayout;
    private FragmentManager manager;
    PlatGoogleAnalytics platGoogleAnalytics;
    EEEBaseAdapter currentEeeBaseAdapter;

    private RecylerViewItemClickListener recylerViewItemClickListener = new RecylerViewItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int pos, View view) {
            Lg.d("onItemClick:" + pos);
            // The analytics event is only sent when pos falls inside the category list; the lookup
            // and switch below run either way.
            if (configInfoBeens != null && configInfoBeens.size() > pos){
                platGoogleAnalytics.googleTrackerEvent("视讯", configInfoBeens.get(pos).getName());
            }
            // First tap on category 2 finds no fragment tagged videofragment_2 and adds a new one;
            // later taps find it and switch with hide/show.
            HotVideoFragment hotVideoFragment = (HotVideoFragment) manager.findFragmentByTag(videofragmentTag + pos);
            if (hotVideoFragment != null) {
                //切换已存在的HotVideoFragment
                previousHotVideoFragment = currentHotVideoFragment;
                currentHotVideoFragment = hotVideoFragment;
                changeFragment(currentHotVideoFragment,previousHotVideoFragment);

            } else {
                //添加新的HotVideoFragment
                previousHotVideoFragment = currentHotVideoFragment;
                currentHotVideoFragment = new HotVideoFragment();
                currentHotVideoFragment.setOrderPosition(pos);
                currentHotVideoFragment.setConfigInfoBean(configInfoBeens.get(pos));
                // Each new category gets its own adapter bound to its fragment, with the shared
                // play listener.
                currentEeeBaseAdapter = new HotVideoAdapter(VideoInfoActivity.this, currentHotVideoFragment);
                currentEeeBaseAdapter.setRecylerViewItemClickListener(playItemClickListener);
                currentHotVideoFragment.setRecylerViewAdapter(currentEeeBaseAdapter);
                changeFragment(currentHotVideoFragment);
                currentEeeBaseAdapter.notifyDataSetChanged();

            }
        }
    };

    private RecylerViewItemClickListener playItemClickListener = new RecylerViewItemClickListener() {
        @Override
        public void onItemClick(RecyclerView.Adapter adapter, int pos, View view) {

            // The cast relies on every video list adapter built here being a HotVideoAdapter.
            ArrayList<VideoInfoBean> videoInfoBeens = ((HotVideoAdapter) adapter).getDataList();
            VideoInfoBean videoInfoBean = videoInfoBeens.get(pos);
            startPlay(videoInfoBean.getVideoUrl());
        }
    };

    @Override

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager = getSupportFragmentManager();
        AndroidScape.setContext(getApplicationContext());

        // Can be null, in which case the first fragment gets no category and a toast is shown.
        configInfoBeens = ProcessDatasUtils.getVideoInfo();

        //google 打点
        platGoogleAnalytics = new PlatGoogleAnalytics(this);
        rootNavLinearLayout = (LinearLayout) LayoutInflater.from(this).
                inflate(ResUtil.findLayoutIdByName(this, "eee_nav_recycler"), null);
        videoNavRecyclerView = (RecyclerView) rootNavLinearLayout.
                findViewById(ResUtil.findViewIdByName(this, "eee_nav_recycler_view_id"));
        setRecyclerOrientation(videoNavRecyclerView);
        videoRecylerViewAdapter = new VideoRecylerViewAdapter(this, manager);
        videoRecylerViewAdapter.setInfoBeanArrayList(configInfoBeens);
        videoRecylerViewAdapter.setRecylerViewItemClickListener(recylerViewItemClickListener);
        videoNavRecyclerView.setAdapter(videoRecylerViewAdapter);

        // place the nav bar according to the orientation
        if (screenHelper.isPortrait()) {
            navLayout.setVisibility(View.GONE);
            secondNavLayout.addView(rootNavLinearLayout);
        } else {
            secondNavLayout.setVisibility(View.GONE);
            navLayout.addView(rootNavLinearLayout);
        }

        // This first fragment gets no setOrderPosition call here, so its tag uses whatever
        // getOrderPosition returns by default.
        if (currentHotVideoFragment == null) {
            currentHotVideoFragment = new HotVideoFragment();
        }
        EEEBaseAdapter baseRecylerAdapter = new HotVideoAdapter(this, currentHotVideoFragment);

        currentHotVideoFragment.setRecylerViewAdapter(baseRecylerAdapter);
        baseRecylerAdapter.setRecylerViewItemClickListener(playItemClickListener);
        eeeReuqestDao = new EEEReuqestDao();
        if (configInfoBeens != null) {
            currentHotVideoFragment.setConfigInfoBean(configInfoBeens.get(0));
        }else {
            ToastUtils.toast(this,"無法加載數據");
        }
        changeFragment(currentHotVideoFragment);
    }

    @Override
    public void onRequestCallBack(String url, ArrayList<VideoInfoBean> videoInfoBeanArrayList) {
        currentHotVideoFragment.onRequestCallBack(url, videoInfoBeanArrayList);
    }

    EEEReuqestDao eeeReuqestDao;

    /**
     * Adds the fragment under its tag and hides the previous one, or, when it is already added,
     * hides the previous one and shows it; commit runs the transaction later, not at once.
     */
    public void changeFragment(VideoBaseFragment fragment) {
        Lg.d("添加新的的HotVideoFragment: " + fragment.getOrderPosition());
        FragmentTransaction transaction = manager.beginTransaction();
        if (!fragment.isAdded()) {
            if (previousHotVideoFragment != null) {
                transaction.hide(previousHotVideoFragment);
            }
            transaction.add(bodyLayout.getId(), fragment, videofragmentTag + fragment.getOrderPosition());
            Lg.d("manager.getBackStackEntryCount():" + this.manager.getBackStackEntryCount());
            transaction.commit();
        } else {
            // The previous category may still be on its way in, so it is hidden here as well.
            if (previousHotVideoFragment != null) {
                transaction.hide(previousHotVideoFragment);
            }
            transaction.show(fragment).commit();
        }
    }

    /**
     * When both fragments are already added, one transaction hides the old one and shows the new
     * one; otherwise it falls back to the single-argument version, which adds as needed.
     */
    public void changeFragment(VideoBaseFragment fragment, VideoBaseFragment previousFragment) {
        Lg.d("切换已存在的HotVideoFragment" + fragment.getOrderPosition());
        if (fragment.isAdded() && previousFragment.isAdded()) {
            manager.beginTransaction().hide(previousFragment).show(fragment).commit();
        } else {
            changeFragment(fragment);
        }
    }

    /**
     * Finishes instead of playing here; the caller receives the url with the result code.
     */
    public void startPlay(String url) {
        Intent intent = new Intent();
        intent.putExtra(EEE_VIDEO_PLAY_URL_EXTRA, url);
        setResult(VIDEO_PLAYER_ACTIVITY_RESULT_CODE, intent);
        finish();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }
}
