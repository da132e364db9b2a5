/*
 * Keeps a RecyclerView's rows in mList for subclasses to bind. refreshData replaces every row and
 * redraws them all, while insertList appends rows and announces only the added range.
 */
package com.evlavan.motion.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over mList that CommonRefreshView fills: refreshData for page 1, insertList for the
 * pages after it.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mList = new ArrayList<>();
    protected LayoutInflater mInflater;

    public RefreshAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void refreshData(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // Read before addAll: with 20 rows and 10 added, positions 20 to 29 are announced.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
