/*
 * Shows one sport's totals over the workouts kept on the device, computed again in onResume. The
 * start button opens SportMapActivity with the same status. The warm-up and stretching buttons
 * fetch a video address from the server and open it in WebViewActivity. status defaults to 1, and
 * any value other than 2 or 3 gets the running title.
 */
package com.evlavan.motion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evlavan.motion.R;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.sport_motion.MotionUtils;
import com.evlavan.motion.ui.BaseActivity;

import java.text.DecimalFormat;

/**
 * One sport (status 1 running, 2 walking, 3 cycling): the totals of its workouts kept on the device,
 * the warm-up and stretching videos, and the start of a workout.
 */
public class SportsActivity extends BaseActivity {

    TextView tvSportMile;
    TextView tvSportCount;
    TextView tvSportTime;
    Button btStart;
    Button btWarmUp;
    Button btTensile;

    private int status;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    @Override
    public int getLayoutId() {
        return R.layout.activity_sports;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        status = getIntent().getIntExtra("status", 1);
        ((TextView) findViewById(R.id.tv_title)).setText(MotionUtils.getSportName(status));
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a workout just finished is counted.
        double distance = 0;
        int count = 0;
        long duration = 0;
        // Two running records of 3000 m/900 s and 2500 m/800 s give 5.50 km, 2 workouts and
        // 00:28:20.
        for (PathRecord record : MotionUtils.getPathRecords()) {
            if (record.getSport() == status) {
                distance += record.getDistance();
                count++;
                duration += record.getDuration();
            }
        }
        tvSportMile.setText(decimalFormat.format(distance / 1000));
        tvSportCount.setText(String.valueOf(count));
        tvSportTime.setText(MotionUtils.formatseconds(duration));
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btStart:
                Intent intent = new Intent(this, SportMapActivity.class);
                // The workout screen needs the status to record and name the sport.
                intent.putExtra("status", status);
                startActivity(intent);
                break;
            case R.id.btn_warm_up:
                openVideo(1);
                break;
            case R.id.btn_tensile:
                openVideo(2);
                break;
        }
    }

    /**
     * type 1 warm-up, 2 stretching.
     */
    private void openVideo(int type) {
        // Nothing opens until the server answers.
        HttpRequestUtil.getVideoUrl(type, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // info is a JSON object, and its url field is the address that gets opened.
                WebViewActivity.forward(context, JSON.parseObject(info).getString("url"), true);
            }
        });
    }
}
