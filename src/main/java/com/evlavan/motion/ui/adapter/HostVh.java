/*
 * Holds one host row. The constructor finds the cover, title, tag, count and details views once.
 * setData fills them from a Host, colours and labels the tag badge by the host's tag value, and
 * makes the details area open the host URL in WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.model.home.Host;

class HostVh extends RecyclerView.ViewHolder {
    private View view;
    private TextView tv_name, showTag;
    private ImageView club_avatar;
    private TextView number_tv;
    private RelativeLayout look_details;


    public HostVh(View itemView) {
        super(itemView);
        this.view = itemView;
        tv_name = view.findViewById(R.id.tv_name);
        club_avatar = view.findViewById(R.id.club_avatar);
        number_tv = view.findViewById(R.id.number_tv);
        look_details = view.findViewById(R.id.look_details);
        showTag = view.findViewById(R.id.show_tag);
    }


    void setData(Host host) {
        Glide.with(club_avatar.getContext()).load(host.getCover()).into(club_avatar);
        tv_name.setText(host.getTitle());

        // The tag picks the badge colour: "club" and "site" each get their own colour, and any
        // other value falls to the third. getTag() must be non-null because equals is called on
        // it.
        int tagColor;
        if (host.getTag().equals("club")) {
            tagColor = Color.parseColor("#2a92f7");
        }else if (host.getTag().equals("site")) {
            tagColor = Color.parseColor("#01BF71");
        }else {
            tagColor = Color.parseColor("#BB4444");
        }
        showTag.setBackgroundColor(tagColor);
        // The label follows the same three-way split as the colour, so the two must be changed
        // together.
        showTag.setText(host.getTag().equals("club") ? "俱乐部" : (host.getTag().equals("site") ? "主场" : "活动"));

        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(),host.getHostUrl(),true);
            }
        });

    }


}
