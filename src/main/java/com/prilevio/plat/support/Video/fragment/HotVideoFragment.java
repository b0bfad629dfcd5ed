/*
 * Loads pages of hot videos into the base fragment's grid, using one VideoRequestBean and one
 * EEEReuqestDao kept for the fragment's whole life. The first load needs setConfigInfoBean to be
 * called before the view is created, because it takes the request URL from that bean.
 * Pull-to-refresh resets the page to 0, and load-more reuses the current page state. Results come
 * back through onRequestCallBack, which either replaces the adapter's list or appends to it.
 */
package com.prilevio.plat.support.Video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eee.request.EEEReuqestDao;
import com.eee.request.VideoRequestBean;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.widget.EEESwipeRefreshLayout;
import com.prilevio.plat.utils.Lg;

import java.util.ArrayList;

public class HotVideoFragment extends VideoBaseFragment {

    private ConfigInfoBean configInfoBean;
    VideoRequestBean hotVideoRequestBean = null;

    EEEReuqestDao eeeReuqestDao = null;

    /**
     * Created once here so the request's page state carries over between refresh and load-more
     * calls.
     */
    public HotVideoFragment() {
        hotVideoRequestBean = new VideoRequestBean();
        eeeReuqestDao = new EEEReuqestDao();
    }

    @Override
    protected void onRecylerRefresh(VideoBaseFragment baseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter) {
        Lg.d("OnRefresh");
        hotVideoRequestBean.setCurrentPage(0);
        eeeReuqestDao.requestVideoTypeData((EBaseActivity) getActivity(), hotVideoRequestBean);
    }

    @Override
    protected void onLoadMoreData(VideoBaseFragment baseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter) {
        Lg.d("OnLoadMoreData");
        // Unlike a refresh, this leaves the page as the earlier callbacks set it before
        // requesting.
        eeeReuqestDao.requestVideoTypeData((EBaseActivity) getActivity(), hotVideoRequestBean);
    }


    @Override
    public void onRequestCallBack(String url, ArrayList<VideoInfoBean> videoInfoBeanArrayList) {
        Lg.d("fragment onRequestCallBack");
        // Ends the refresh indicator and redraws the list first, for both first and later pages.
        refreshFinish();
        // A page of 0, as set by a refresh, means the result replaces the list. An empty or null
        // result here leaves the current list on screen.
        if (hotVideoRequestBean.getCurrentPage() == 0) {
            if (videoInfoBeanArrayList != null && !videoInfoBeanArrayList.isEmpty()) {
                hotVideoRequestBean.increasePage(videoInfoBeanArrayList.size());
                recylerViewAdapter.setDataList(videoInfoBeanArrayList);
            }
        } else {
            if (videoInfoBeanArrayList != null && !videoInfoBeanArrayList.isEmpty()) {
                hotVideoRequestBean.increasePage(videoInfoBeanArrayList.size());
                // If no list has been set yet, the new items become the list instead of being
                // appended.
                if (recylerViewAdapter.getDataList() != null) {
                    for (VideoInfoBean infoBean : videoInfoBeanArrayList) {
                        recylerViewAdapter.getDataList().add(infoBean);
                    }
                } else {
                    recylerViewAdapter.setDataList(videoInfoBeanArrayList);
                }
                loadMoreFinish();
            } else {
                // An empty or null result on a later page ends paging and shows a message.
                noMoreLoad();
            }
        }
        recylerViewAdapter.notifyDataSetChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onFragmentCreateView(VideoBaseFragment baseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter) {
        // Without a config bean, no request is made here.
        if (configInfoBean != null) {
            hotVideoRequestBean.setRequestUrl(configInfoBean.getUrl());
            eeeReuqestDao.requestVideoTypeData((EBaseActivity) getActivity(), hotVideoRequestBean);
        }
    }


    public ConfigInfoBean getConfigInfoBean() {
        return configInfoBean;
    }

    public void setConfigInfoBean(ConfigInfoBean configInfoBean) {
        this.configInfoBean = configInfoBean;
    }
}
