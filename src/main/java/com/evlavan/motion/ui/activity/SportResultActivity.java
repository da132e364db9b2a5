/*
 * Shows the workout passed in the pathRecord extra, as sent by SportMapActivity: distance in km,
 * time as HH:mm:ss, calories rounded to a whole number and a row of stars. The buttons close the
 * page, share a text summary built from the shown values, or open the sport calendar. The activity
 * forwards its lifecycle calls to the MapView.
 */
package com.evlavan.motion.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.MapView;
import com.evlavan.motion.R;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.sport_motion.MotionUtils;
import com.evlavan.motion.ui.BaseActivity;

import java.text.DecimalFormat;

/**
 * The workout just finished (extra pathRecord): distance, time, calorie and up to three stars.
 */
public class SportResultActivity extends BaseActivity {

    ImageView ivStar1;
    ImageView ivStar2;
    ImageView ivStar3;
    TextView tvResult;
    TextView tvDistancet;
    TextView tvDuration;
    TextView tvCalorie;
    MapView mapView;

    private PathRecord pathRecord;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DecimalFormat intFormat = new DecimalFormat("#");

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_result;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        pathRecord = (PathRecord) getIntent().getSerializableExtra("pathRecord");
        // Metres become km with two decimals: 2600 m shows 2.60.
        tvDistancet.setText(decimalFormat.format(pathRecord.getDistance() / 1000));
        tvDuration.setText(MotionUtils.formatseconds(pathRecord.getDuration()));
        // The # pattern rounds to a whole number: 310.8 shows 311.
        tvCalorie.setText(intFormat.format(pathRecord.getCalorie()));
        // One star for each whole kilometre, three at most.
        int stars = (int) (pathRecord.getDistance() / 1000);
        // 2600 m gives 2, which lights the first two stars; below 1000 m all three are off.
        ImageView[] starViews = {ivStar1, ivStar2, ivStar3};
        for (int i = 0; i < starViews.length; i++) {
            starViews[i].setImageResource(i < stars ? R.drawable.star_on : R.drawable.star_off);
        }
    }

    @Override
    public void initListener() {

    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvResult:
                finish();
                break;
            case R.id.ll_share:
                // The summary reuses the texts on screen, so it matches what the user sees, for
                // example 我完成了一次跑步：2.60公里，用时00:15:00，消耗162千卡.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "我完成了一次" + MotionUtils.getSportName(pathRecord.getSport())
                        + "：" + tvDistancet.getText() + "公里，用时" + tvDuration.getText() + "，消耗" + tvCalorie.getText() + "千卡");
                startActivity(Intent.createChooser(intent, "分享"));
                break;
            case R.id.ll_details:
                // The calendar opens on today, which lists this workout when it started today.
                startActivity(new Intent(this, CalendarActivity.class));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
