/*
 * Holds one club row. The constructor finds the avatar, name, member-count and details views once,
 * and setData fills them from a Club and makes the details area open the club's detail page in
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
import com.evlavan.motion.model.home.Club;

class HomeClubVh extends RecyclerView.ViewHolder {
    private View view;
    private TextView tv_name;
    private ImageView club_avatar;
    private TextView number_tv;
    private RelativeLayout look_details;


    public HomeClubVh(View itemView) {
        super(itemView);
        this.view = itemView;
        tv_name = view.findViewById(R.id.tv_name);
        club_avatar = view.findViewById(R.id.club_avatar);
        number_tv = view.findViewById(R.id.number_tv);
        look_details = view.findViewById(R.id.look_details);

    }


    void setData(Club club) {

        // The logo loads asynchronously and is cropped with 16-pixel rounded corners.
        Glide.with(club_avatar.getContext()).load(club.getLogo()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(club_avatar);
        tv_name.setText(club.getName());
        number_tv.setText("人数: " + club.getClubMember());
        // A new listener is set on every bind and replaces the old one, so a recycled row opens
        // the URL of the club it now shows.
        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(),club.getJlbDetailUrl(),true);
            }
        });

    }


}
