/*
 * Binds one OnLine item to a gallery card. The cover goes into club_avatar with 16-pixel rounded
 * corners and the title into tv_name, and tapping the details area opens the item's URL in
 * WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.model.home.OnLine;

class HomeActVh extends RecyclerView.ViewHolder {

  private View view;
  private TextView tv_name;
  private ImageView club_avatar;
  private TextView number_tv;
  private RelativeLayout look_details;

  public HomeActVh(View view) {
    super(view);
    this.view = view;
    tv_name = view.findViewById(R.id.tv_name);
    club_avatar = view.findViewById(R.id.club_avatar);
    number_tv = view.findViewById(R.id.number_tv);
    look_details = view.findViewById(R.id.look_details);
  }

  void setData(OnLine onLine) {
    // The holder reaches Glide through the image view's own context because it keeps no reference
    // to the adapter or activity.
    Glide.with(club_avatar.getContext())
        .load(onLine.getCoverUrl())
        .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
        .into(club_avatar);
    tv_name.setText(onLine.getTitle());

    // The listener is replaced on each bind so a recycled card opens the item it now shows.
    look_details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        WebViewActivity.forward(look_details.getContext(), onLine.getUrl(), true);
      }
    });

  }
}
