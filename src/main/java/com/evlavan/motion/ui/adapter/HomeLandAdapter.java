/*
 * Feeds a RecyclerView with Land rows. Each row inflates land_item_view into a HomeLandVh, and
 * binding passes the land at that position to the holder's setData.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.home.Land;

import java.util.List;

public class HomeLandAdapter extends RecyclerView.Adapter<HomeLandVh> {

    private Context context;
    private List<Land> landList;
    private int mPosition = 0;

    public HomeLandAdapter(Context context, List<Land> landList) {
        this.context = context;
        this.landList = landList;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so binding, which indexes the list directly, is never
        // reached while the list is absent.
        return landList == null ? 0 : landList.size();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeLandVh holder, int position) {
        holder.setData(landList.get(position));
    }

    @NonNull
    @Override
    public HomeLandVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated without attaching it to the parent, because RecyclerView adds the
        // row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.land_item_view, parent, false);
        return new HomeLandVh(view);
    }

}
