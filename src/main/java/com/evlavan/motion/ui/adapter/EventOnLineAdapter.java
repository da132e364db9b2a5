/*
 * Lists online event guides. Each row inflates on_line_run_item_view into an EventOnLineVh, and
 * binding passes the guide at that position to setOnLineData, which works out the event's current
 * status.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.event.Guide;

import java.util.List;

public class EventOnLineAdapter extends RecyclerView.Adapter<EventOnLineVh> {

  private List<Guide> guides;
  private Context context;

  public EventOnLineAdapter(Context context, List<Guide> guides) {
    this.context = context;
    this.guides = guides;
  }

  @Override
  public int getItemCount() {
    // A null list is treated as empty, so binding never reads from it.
    if (guides == null) return 0;
    return guides.size();
  }

  @Override
  public void onBindViewHolder(@NonNull EventOnLineVh vh, int position) {
    vh.setOnLineData(guides.get(position));
  }

  @NonNull
  @Override
  public EventOnLineVh onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.on_line_run_item_view, viewGroup, false);
    return new EventOnLineVh(view);
  }
}
