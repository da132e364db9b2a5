/*
 * Fills one event row from a Guide and labels it with a status measured against the current clock.
 * setOnLineData loads the cover and sets the title, sign-up start and participant count. It then
 * calls getActStatus to choose the status text and colour, and points the details area at the
 * guide's URL.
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
import com.evlavan.motion.model.event.Guide;

import java.util.Date;

class EventOnLineVh extends RecyclerView.ViewHolder {

  private ImageView img_view;
  private TextView activity_name;
  private TextView avtivity_time;
  private TextView avtivity_nums;
  private TextView avtivity_status;
  private RelativeLayout look_details;
  private View view;

  public EventOnLineVh(View view) {
    super(view);
    this.view = view;
    img_view = view.findViewById(R.id.img_view);
    activity_name = view.findViewById(R.id.activity_name);
    avtivity_time = view.findViewById(R.id.avtivity_time);
    avtivity_nums = view.findViewById(R.id.avtivity_nums);
    avtivity_status = view.findViewById(R.id.avtivity_status);
    look_details = view.findViewById(R.id.look_details);
  }

  /**
   * Compares now with the sign-up window and the event end, each parsed by the deprecated
   * Date(String) constructor, which throws IllegalArgumentException on text it cannot parse. The
   * final "before sign-up opens" check overrides whatever the chain chose. Example with plain
   * numbers, sign-up 100 to 200 and end 300: now 150 gives 2, now 250 gives 3, now 300 still gives
   * 3 because the end bound is inclusive, now 301 gives 4, and now 50 gives 0.
   */
  int getActStatus(Guide guide) {
    Date curNow = new Date();
    String startTime = guide.getStartDate() + " " + guide.getStartTime();
    // parsed only so that a malformed start time fails here
    new Date(startTime);
    String endTime = guide.getEndDate() + " " + guide.getEndTime();
    Date endAt = new Date(endTime);
    Date appyStarDate = new Date(guide.getAppyStartDate());
    Date appyEndDate = new Date(guide.getAppyEndDate());
    int status = 1;
    if (curNow.getTime() >= appyStarDate.getTime() && curNow.getTime() < appyEndDate.getTime()) {
      status = 2;
    } else if (curNow.getTime() >= appyEndDate.getTime() && curNow.getTime() <= endAt.getTime()) {
      status = 3;
    } else if (curNow.getTime() >= endAt.getTime()) {
      status = 4;
    }
    if (curNow.getTime() < appyStarDate.getTime()) status = 0;
    return status;
  }

  void setOnLineData(Guide bean) {
    Glide.with(img_view.getContext())
        .load(bean.getCoverUrl())
        .into(img_view);
    activity_name.setText(bean.getTitle());
    avtivity_time.setText("报名时间: " + bean.getAppyStartDate());
    avtivity_nums.setText(bean.getSignNum() + "人已参与");
    int curStatus = getActStatus(bean);
    String status = "立即报名";
    // Statuses 1 and 2 turn the text green; the others keep the layout's colour.
    avtivity_status.setTextColor(Color.parseColor("#333333"));
    if (curStatus == 0) {
      status = "报名未开始";
    } else if (curStatus == 1) {
      avtivity_status.setTextColor(Color.parseColor("#33CC70"));
      status = "进行中";
    } else if (curStatus == 2) {
      avtivity_status.setTextColor(Color.parseColor("#33CC70"));
      status = "开始报名";
    } else if (curStatus == 3) {
      status = "结束报名";
    } else if (curStatus == 4) {
      status = "已结束";
    }
    avtivity_status.setText(status);
    look_details.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        WebViewActivity.forward(look_details.getContext(), bean.getUrl(), true);
      }
    });
  }

}
