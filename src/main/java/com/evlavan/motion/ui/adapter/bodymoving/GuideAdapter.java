/*
 * Feeds a list of Guide entries into a RecyclerView. Each row is inflated from guide_item_view and
 * bound by GuideVh.
 */
package com.evlavan.motion.ui.adapter.bodymoving;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.bodyMoving.Guide;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideVh> {

    private Context context;
    private List<Guide> guides;

    public GuideAdapter(Context context, List<Guide> guides) {
        this.context = context;
        this.guides = guides;
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list view.
        if (guides == null) return 0;
        return guides.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GuideVh holder, int position) {
        // The position comes from RecyclerView and stays below getItemCount only while the list is
        // not changed without notifying the adapter.
        holder.setOnLineData(guides.get(position));
    }

    @Override
    public @NonNull GuideVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root discards the root's layout_ attributes, and RecyclerView
        // supplies default params.
        View view = LayoutInflater.from(context).inflate(R.layout.guide_item_view, null);
        return new GuideVh(view);
    }
}
