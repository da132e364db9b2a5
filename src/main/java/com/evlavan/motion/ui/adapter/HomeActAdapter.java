/*
 * Feeds a list of OnLine items into gallery_item_view rows, one HomeActVh each. Binding passes the
 * item at each position to the holder's setData, and a null list yields zero items.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.home.OnLine;

import java.util.List;

public class HomeActAdapter extends RecyclerView.Adapter<HomeActVh>  {
  private List<OnLine>  onLineList;
  private Context context;
  private int mPosition = 0;
  public HomeActAdapter(Context context, List<OnLine> onLineList) {
    this.context = context;
    // The caller's list is kept, not copied, so binding reads whatever that list holds at the
    // time.
    this.onLineList = onLineList;
  }

  @Override
  public int getItemCount() {
    if (onLineList == null) return 0;
    return onLineList.size();
  }

  public void setPosition(int position) {
    mPosition = position;
  }

  @Override
  public void onBindViewHolder(@NonNull HomeActVh vh, int position) {
    vh.setData(onLineList.get(position));
  }

  @NonNull
  @Override
  public HomeActVh onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(context).inflate(R.layout.gallery_item_view, viewGroup, false);
    return new HomeActVh(view);
  }
}
