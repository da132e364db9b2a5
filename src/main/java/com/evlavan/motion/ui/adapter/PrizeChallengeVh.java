/*
 * Holds the views of one prize challenge card and fills them from a PersonalChallenge: a rounded
 * cover, the title, the start date, the sign-up count, and a details button that opens the entry's
 * URL in WebViewActivity. Each view is looked up once in the constructor and reused every time the
 * holder is rebound.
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
import com.evlavan.motion.model.event.PersonalChallenge;

class PrizeChallengeVh extends RecyclerView.ViewHolder {

    private ImageView avatar;
    private TextView name;
    private TextView time;
    private TextView add_nums;
    private RelativeLayout look_details;
    private View view;

    public PrizeChallengeVh(View itemView) {
        super(itemView);
        view = itemView;
        avatar = itemView.findViewById(R.id.avatar);
        name = itemView.findViewById(R.id.name);
        time = itemView.findViewById(R.id.time);
        add_nums = itemView.findViewById(R.id.add_nums);
        look_details = itemView.findViewById(R.id.look_details);
    }

    void setPrizeData(PersonalChallenge bean){
        // Glide loads the cover asynchronously and rounds its corners to a 16-pixel radius.
        // Loading into the same ImageView cancels an earlier pending load, so a recycled card does
        // not show the previous entry's image.
        Glide.with(avatar.getContext()).load(bean.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(avatar);
        name.setText(bean.getTitle());
        time.setText("报名时间 : " + bean.getStartDate());
        add_nums.setText(bean.getSignNum() + "已报名");
        // The listener is replaced on every bind, so a recycled card opens the URL of the entry it
        // now shows.
        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(), bean.getUrl(), true);
            }
        });
    }
}
