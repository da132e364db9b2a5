/*
 * Holds the views of one challenge row and fills them from a Challenge. It shows the cover image
 * with rounded corners, the title, the start date and the sign-up count, and a details area that
 * opens the challenge URL in WebViewActivity.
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
import com.evlavan.motion.model.event.Challenge;

class ClubChallengeVh extends RecyclerView.ViewHolder {
    private ImageView avatar;
    private TextView name;
    private TextView time;
    private TextView add_nums;
    private RelativeLayout look_details;
    private View view;

    public ClubChallengeVh(View view) {
        super(view);
        this.view = view;
        avatar = view.findViewById(R.id.avatar);
        name = view.findViewById(R.id.name);
        time = view.findViewById(R.id.time);
        add_nums = view.findViewById(R.id.add_nums);
        look_details = view.findViewById(R.id.look_details);

    }

    void setOnLineData(Challenge bean) {
        // The holder keeps no adapter context, so both Glide and the later click use the context
        // of the holder's own views.
        Glide.with(avatar.getContext())
                .load(bean.getCoverUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                .into(avatar);
        name.setText(bean.getTitle());
        // The label reads as a sign-up time, but the value shown is the challenge's start date.
        time.setText("报名时间 : " + bean.getStartDate());
        add_nums.setText(bean.getSignNum() + "已报名");
        // Only the details area responds to taps. The listener is replaced on every bind so a
        // recycled row opens its current challenge.
        look_details.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(), bean.getUrl(), true);
            }
        });
    }
}
