/*
 * Provides the shared screen for video lists: a swipe-refresh recycler shown as a two-column grid,
 * whose pull-down and paging gestures become calls to subclass hooks. A subclass adapter must be
 * passed to setRecylerViewAdapter before the view is created. This is because onViewCreated wires
 * up the list only when both the adapter and the refresh layout exist, and then calls
 * onFragmentCreateView to start loading. Subclasses report results through onRequestCallBack and
 * end each gesture with refreshFinish, loadMoreFinish or noMoreLoad.
 */
package com.prilevio.plat.support.Video.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.core.base.utils.ResUtil;
import com.eee.lhhptrrvlibrary.PullToRefreshRecyclerView;
import com.efuntw.platform.R;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.adapter.SpaceItemDecoration;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.widget.EEESwipeRefreshLayout;
import com.prilevio.plat.utils.Lg;
import com.prilevio.plat.utils.ToastUtils;

import java.util.ArrayList;

public  abstract  class VideoBaseFragment extends Fragment {

    protected EEEBaseAdapter recylerViewAdapter;
    protected EEESwipeRefreshLayout eeeSwipeRefreshLayout;

    /**
     * This value is only stored and returned; nothing in this class reads it.
     */
    private int orderPosition = 0;

    public int getOrderPosition() {
        return orderPosition;
    }

    public void setOrderPosition(int orderPosition) {
        this.orderPosition = orderPosition;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        Lg.d("onCreateView");
        LinearLayout rootLayout = (LinearLayout) inflater.inflate(R.layout.eee_swiperefresh_recycler, container, false);

        eeeSwipeRefreshLayout = (EEESwipeRefreshLayout) rootLayout.findViewById(R.id.eee_swipelayout_recycler_view_id);
        // The host activity must be an EBaseActivity. Its title view is updated only when that
        // view exists.
        if(((EBaseActivity)getActivity()).plat_titleLayout !=  null) {
            ((EBaseActivity)getActivity()).plat_titleLayout.setText(initTitleName());
        }

        return rootLayout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Lg.d("onViewCreated"+getTag());
        // With no adapter or no refresh layout, the listeners are never set and
        // onFragmentCreateView is never called, so no data loads.
        if (recylerViewAdapter == null || eeeSwipeRefreshLayout == null) {
            return;
        }
        eeeSwipeRefreshLayout.setLayoutManager(new GridLayoutManager(getContext(), 2));
        eeeSwipeRefreshLayout.setSwipeEnable(true);
        eeeSwipeRefreshLayout.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                onLoadMoreData(VideoBaseFragment.this, eeeSwipeRefreshLayout, recylerViewAdapter);
            }
        });
        eeeSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRecylerRefresh(VideoBaseFragment.this, eeeSwipeRefreshLayout, recylerViewAdapter);
            }
        });
        eeeSwipeRefreshLayout.addItemDecoration(new SpaceItemDecoration(30, 55));
        eeeSwipeRefreshLayout.setAdapter(recylerViewAdapter);
        // Called with true before any data arrives, the same value that refreshFinish and
        // loadMoreFinish use, while noMoreLoad passes false.
        eeeSwipeRefreshLayout.onFinishLoading(true, false);
        recylerViewAdapter.notifyDataSetChanged();
        Lg.d("setAdapter");
        // Runs last so that the subclass's first request finds the adapter and listeners already
        // in place.
        onFragmentCreateView(this, eeeSwipeRefreshLayout, recylerViewAdapter);
    }

    public abstract void onRequestCallBack(String url, ArrayList<VideoInfoBean> videoInfoBeanArrayList);

    public void setRecylerViewAdapter(EEEBaseAdapter eeeBaseAdapter) {
        recylerViewAdapter = eeeBaseAdapter;
    }

    /** Called once the list view and adapter are set up, to load the first data. */
    protected abstract void onFragmentCreateView(VideoBaseFragment baseFragment, EEESwipeRefreshLayout recylerView, EEEBaseAdapter recylerViewAdapter);

    /**  用于下拉刷新的回调*/
    protected abstract void onRecylerRefresh(VideoBaseFragment baseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter);

    /** 上拉加载更多回调*/
    protected abstract void onLoadMoreData(VideoBaseFragment baseFragment, EEESwipeRefreshLayout eeeSwipeRefreshLayout, EEEBaseAdapter recylerViewAdapter);

    /**
     * 下拉刷新完成/ 异常情况
     */
    public void refreshFinish() {
        // Returns without effect when called before onViewCreated has set up the adapter and
        // layout, so a late callback does not fail on null fields.
        if (recylerViewAdapter == null || eeeSwipeRefreshLayout == null) {
            return;
        }
        recylerViewAdapter.notifyDataSetChanged();
        // Ends the pull-down indicator, which loadMoreFinish does not do.
        eeeSwipeRefreshLayout.setOnRefreshComplete();
        eeeSwipeRefreshLayout.onFinishLoading(true, false);
    }

    /**
     * 上拉加载更多完成/异常
     */
    public void loadMoreFinish() {
        if (recylerViewAdapter == null || eeeSwipeRefreshLayout == null) {
            return;
        }
        recylerViewAdapter.notifyDataSetChanged();
        eeeSwipeRefreshLayout.onFinishLoading(true, false);
    }

    public void noMoreLoad() {
        if (eeeSwipeRefreshLayout == null) {
            return;
        }
        ToastUtils.toast(getContext(), "no data any more");
        // Unlike loadMoreFinish, this does not need an adapter, and it passes false as the first
        // argument where loadMoreFinish passes true.
        eeeSwipeRefreshLayout.onFinishLoading(false, false);
    }

    public String initTitleName() {
        // Looks up the title by resource name. Subclasses can override this to set a different
        // title in onCreateView.
        return ResUtil.findStringByName(getActivity(), "web_title_video");
    }
}
