/*
 * Base RecyclerView adapter that hands holder creation and binding to its two abstract methods and
 * counts items from a raw ArrayList. The list and the click listener are only stored here.
 * Subclasses read them through the getters when they bind rows and wire clicks. The constructor
 * arguments are not kept.
 */
package com.prilevio.plat.support;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.prilevio.plat.support.callback.RecylerViewItemClickListener;

import java.util.ArrayList;

/**
 * RecyclerView adapter over one data list; subclasses make and bind the holders and report
 * clicks through the item click listener.
 */
public abstract class EEEBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A raw list, so the element type is decided by the subclass. It stays null until setDataList
     * and then counts as zero items.
     */
    private ArrayList dataList;
    private RecylerViewItemClickListener recylerViewItemClickListener;

    /** The subclasses keep the activity and fragment they need themselves. */
    public EEEBaseAdapter(Activity activity, Fragment fragment) {
    }

    public abstract ItemViewHolder getItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onEEEBindViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Whatever getItemViewHolder returns is used as is for every view type.
        return getItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onEEEBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so the RecyclerView shows no rows before data is set.
        return dataList == null ? 0 : dataList.size();
    }

    public ArrayList getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList dataList) {
        // Stores the reference only and does not call notifyDataSetChanged, so the caller must
        // notify after setting or changing the list.
        this.dataList = dataList;
    }

    public RecylerViewItemClickListener getRecylerViewItemClickListener() {
        return recylerViewItemClickListener;
    }

    public void setRecylerViewItemClickListener(RecylerViewItemClickListener recylerViewItemClickListener) {
        this.recylerViewItemClickListener = recylerViewItemClickListener;
    }

    /**
     * Inner, not static, so an instance needs an enclosing adapter, as in adapter.new
     * ItemViewHolder(view).
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
