/*
 * Renders a list of clubs in a RecyclerView. The inherited RefreshAdapter supplies the backing
 * list mList and the inflater, and onCreateViewHolder inflates one club_item_view per holder.
 * onBindViewHolder passes the club at each position to the holder's setData. setData fills in the
 * logo, name, member count, text and score, and makes a tap open the club's detail page in
 * WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.evlavan.motion.model.home.Club;

public class ClubAdapter extends RefreshAdapter<Club> {

  /**
   * Kept so that holders start Glide loads and WebViewActivity from the adapter's context rather
   * than from their own views.
   */
  private Context mContext;

  public ClubAdapter(Context context) {
    super(context);
    mContext = context;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    Vh vh = (Vh) viewHolder;
    // The cast works because onCreateViewHolder creates only Vh instances; adding a second view
    // type would need its own branch here.
    vh.setData(mList.get(position));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    return new Vh(mInflater.inflate(R.layout.club_item_view, viewGroup, false));
  }

  class Vh extends RecyclerView.ViewHolder {
    private ImageView avatar;
    private TextView name;
    private TextView number_of;
    private TextView score;
    private TextView content;
    private View view;

    public Vh(View view) {
      super(view);
      this.view = view;
      avatar = this.view.findViewById(R.id.avatar);
      name = this.view.findViewById(R.id.name);
      number_of = this.view.findViewById(R.id.number_of);
      score = this.view.findViewById(R.id.score);
      content = this.view.findViewById(R.id.content);
    }

    public View getView() {
      return view;
    }

    void setData(Club club) {
      // RoundedCorners takes its radius in pixels, so the logo corners are 16 px whatever the
      // screen density.
      Glide.with(mContext)
          .load(club.getLogo())
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
          .into(avatar);
      name.setText(club.getName());
      number_of.setText(club.getClubMember() + "成员");
      content.setText(club.getNoHtmlCont());
      score.setText("总分: " + club.getScore());
      // A new listener is set on every bind, so a recycled row opens the club it now shows, not
      // the one it was first bound to.
      view.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          WebViewActivity.forward(mContext, club.getJlbDetailUrl(), true);
        }
      });

    }

  }


}
