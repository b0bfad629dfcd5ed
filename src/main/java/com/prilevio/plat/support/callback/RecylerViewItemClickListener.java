/*
 * Callback for a click on a RecyclerView item, given the adapter, the item's position and its
 * view.
 */
package com.prilevio.plat.support.callback;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 
 * RecyclerView 监听子项点击事件的接口
 *
 */
public interface RecylerViewItemClickListener {

    void onItemClick(RecyclerView.Adapter adapter,int position,View view);
}
