/*
 * Holds the views of one guide card and fills them from a Guide: a thumbnail with rounded corners,
 * the title, the creation time, and a details button that opens the guide URL in WebViewActivity.
 * The views are looked up once in the constructor and reused each time the holder is rebound.
 */
package com.evlavan.motion.ui.adapter.bodymoving;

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
import com.evlavan.motion.model.bodyMoving.Guide;

class GuideVh extends RecyclerView.ViewHolder {

    private ImageView img_view;
    private TextView activity_name;
    private TextView avtivity_time;
    private TextView avtivity_nums;
    private RelativeLayout look_details;
    private View view;

    public GuideVh(View itemView) {
        super(itemView);
        view = itemView;
        img_view = itemView.findViewById(R.id.img_view);
        activity_name = itemView.findViewById(R.id.activity_name);
        avtivity_time = itemView.findViewById(R.id.avtivity_time);
        avtivity_nums = itemView.findViewById(R.id.avtivity_nums);
        look_details = itemView.findViewById(R.id.look_details);
    }

    void setOnLineData(Guide bean) {
        // This loads the thumbnail, not a cover URL, with corners rounded to a 16-pixel radius.
        Glide.with(img_view.getContext()).load(bean.getThumb()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(img_view);
        activity_name.setText(bean.getTitle());
        // The label here is followed by the guide's creation time rather than a start date.
        avtivity_time.setText("报名时间: " + bean.getCreateTime());
        // The listener is replaced on every bind, so a recycled card opens the URL of its current
        // guide.
        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.forward(look_details.getContext(), bean.getUrl(), true);
            }
        });
    }
}
