/*
 * Holds one land row. The constructor finds the cover, title, description and details views once,
 * and setData fills them from a Land and makes the details area open the land's detail page in
 * WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.model.home.Land;

class HomeLandVh extends RecyclerView.ViewHolder {
    private View view;
    private ImageView land_avatar;
    private TextView tv_name, tv_desc;
    private RelativeLayout look_details;


    public HomeLandVh(View itemView) {
        super(itemView);
        this.view = itemView;
        land_avatar = view.findViewById(R.id.land_avatar);
        tv_name = view.findViewById(R.id.tv_name);
        tv_desc = view.findViewById(R.id.tv_desc);
        look_details = view.findViewById(R.id.look_details);
    }


    void setData(Land land) {
        Glide.with(land_avatar.getContext()).load(land.getCoverUrl()).into(land_avatar);

        // Title and introduction are cut to their first 13 chars plus "...", so a 20-character
        // title shows as 16 characters, while one of exactly 13 is shown whole. Both getters must
        // return non-null strings.
        tv_name.setText(land.getTitle().length() > 13 ? land.getTitle().substring(0, 13)+"..." : land.getTitle());
        tv_desc.setText(land.getIntroduction().length() > 13 ? land.getIntroduction().substring(0, 13)+"..." : land.getIntroduction());
        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(),land.getSydDetailUrl(),true);
            }
        });

    }


}
