package com.evlavan.motion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.p.c.t;
import com.bumptech.glide.q.f_2;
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
        c_2.e(avatar.getContext()).a(bean.getCoverUrl()).a(f_2.b(new t(16))).a(avatar);
        name.setText(bean.getTitle());
        time.setText("报名时间 : " + bean.getStartDate());
        add_nums.setText(bean.getSignNum() + "已报名");
        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(), bean.getUrl(), true);
            }
        });
    }
}
