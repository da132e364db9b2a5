/*
 * Runs one workout. initData reads status (1 when absent), asks for location permission if needed
 * and posts the count-down. The count-down's end calls start, which sets the wall-clock startTime,
 * starts the chronometer and asks for GPS positions. The location listener turns positions into
 * distance and speed only while running is true. The pause and resume buttons toggle running and
 * shift the chronometer's base, and finishSport builds a PathRecord from the collected state. The
 * activity forwards its lifecycle calls to the MapView.
 */
package com.evlavan.motion.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.MapView;
import com.evlavan.motion.R;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.common.utils.LogUtils;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.sport_motion.MotionUtils;
import com.evlavan.motion.ui.BaseActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A workout of the sport that status names: after a 3-2-1 count-down the chronometer runs and GPS
 * positions add up the distance; it can pause, go on and finish, when it is kept, posted and shown.
 */
public class SportMapActivity extends BaseActivity {

    RelativeLayout sportContent;
    MapView mapView;
    RelativeLayout rlMap;
    TextView tvMode;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    Chronometer cmPasstime;
    TextView tvMileage;
    TextView tvSpeed;
    FrameLayout flCountTimer;
    TextView tvNumberAnim;

    /**
     * Sport code from the intent extra: 1 running, 2 walking, 3 cycling.
     */
    private int status;
    /**
     * Seconds still to show in the count-down.
     */
    private int count = 3;
    /**
     * A main-looper handler, so the count-down runs on the UI thread and may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private LocationManager locationManager;
    /**
     * True between the count-down's end and a pause or the finish; positions count only then.
     */
    private boolean running;
    /**
     * Wall-clock start in ms. It stays 0 until start runs, which lets the permission result tell
     * whether the count-down is over.
     */
    private long startTime;
    /**
     * Chronometer time (ms) at the last pause.
     */
    private long pausedTime;
    /**
     * Every position of the workout, [lat, lng].
     */
    private List<double[]> points = new ArrayList<>();
    /**
     * The last position since the start or the last resume; null until one comes, so the way
     * walked during a pause is not counted.
     */
    private double[] last;
    /**
     * Metres covered during running periods, summed segment by segment.
     */
    private double distance;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private Runnable countDown = new Runnable() {
        @Override
        public void run() {
            // Posted at once and then every second, it shows 3, 2 and 1. On the fourth run, about
            // three seconds in, it hides the overlay and starts.
            if (count > 0) {
                tvNumberAnim.setText(String.valueOf(count));
                count--;
                handler.postDelayed(this, 1000);
            } else {
                flCountTimer.setVisibility(View.GONE);
                start();
            }
        }
    };

    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Positions that arrive during a pause are dropped entirely and not stored in points.
            if (!running) {
                return;
            }
            double[] point = {location.getLatitude(), location.getLongitude()};
            points.add(point);
            if (last != null) {
                // Only the new segment is measured and added to the total, instead of summing all
                // points again.
                distance += MotionUtils.getDistance(Arrays.asList(last, point));
            }
            last = point;
            tvMileage.setText(decimalFormat.format(distance / 1000));
            // The chronometer's base is shifted on resume, so this is the active time without the
            // pauses.
            long seconds = (SystemClock.elapsedRealtime() - cmPasstime.getBase()) / 1000;
            if (seconds > 0) {
                // Speed in km/h from km over seconds: 1500 m after 600 s gives 1.5 / 600 × 3600 =
                // 9.00. The guard skips the first second so nothing is divided by zero.
                tvSpeed.setText(decimalFormat.format(distance / 1000 / seconds * 3600));
            }
        }

        // Abstract before API 29, so kept for older devices.
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {
        }

        @Override
        public void onProviderDisabled(@NonNull String provider) {
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_map;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        status = getIntent().getIntExtra("status", 1);
        mapView.onCreate(savedInstanceState);
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The permission is asked for here so the answer can come during the count-down.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }
        handler.post(countDown);
    }

    @Override
    public void initListener() {

    }

    private void start() {
        startTime = System.currentTimeMillis();
        cmPasstime.setBase(SystemClock.elapsedRealtime());
        cmPasstime.start();
        running = true;
        requestLocation();
    }

    @SuppressLint("MissingPermission")
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // GPS updates come at most every 1000 ms with no minimum movement. Nothing is asked
            // for when the permission is missing, so the workout then gets no distance.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode and the grant results are not read; requestLocation checks the permission
        // itself.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted during the count-down, start() asks for the positions itself.
        if (startTime > 0) {
            requestLocation();
        }
    }

    void onViewClicked(View view) {
        switch (view.getId()) {
            // The button's text names the view that a tap switches to.
            case R.id.tv_mode:
                if (sportContent.getVisibility() == View.VISIBLE) {
                    sportContent.setVisibility(View.GONE);
                    rlMap.setVisibility(View.VISIBLE);
                    tvMode.setText("数据");
                } else {
                    sportContent.setVisibility(View.VISIBLE);
                    rlMap.setVisibility(View.GONE);
                    tvMode.setText("地图");
                }
                break;
            case R.id.tv1:
                // Pause stops counting positions, stores the elapsed chronometer time and clears
                // last, so the next position starts a new segment. Only resume and finish are
                // offered after that.
                running = false;
                pausedTime = SystemClock.elapsedRealtime() - cmPasstime.getBase();
                cmPasstime.stop();
                last = null;
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.VISIBLE);
                tv3.setVisibility(View.VISIBLE);
                break;
            case R.id.tv2:
                // Resume sets the base back by the paused time so the chronometer carries on:
                // paused at 120000 ms, it shows 02:00 again and counts on.
                cmPasstime.setBase(SystemClock.elapsedRealtime() - pausedTime);
                cmPasstime.start();
                running = true;
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.GONE);
                tv3.setVisibility(View.GONE);
                break;
            case R.id.tv3:
                finishSport();
                break;
        }
    }

    /**
     * Reached from the pause, so pausedTime is the workout's time.
     */
    private void finishSport() {
        // GPS stops first, so no position arrives while the record is built.
        locationManager.removeUpdates(locationListener);
        PathRecord record = new PathRecord();
        record.setSport(status);
        record.setStartTime(startTime);
        record.setEndTime(System.currentTimeMillis());
        record.setDistance(distance);
        // Duration in whole seconds: 125400 ms becomes 125.
        record.setDuration(pausedTime / 1000);
        // For example, running 5000 m gives 60 × 5 × 1.036 = 310.8 kcal.
        record.setCalorie(MotionUtils.getCalorie(status, distance));
        record.setPoints(JSON.toJSONString(points));
        // The record is kept on the device before the upload, so the local copy does not wait for
        // the server.
        MotionUtils.savePathRecord(record);

        HttpRequestUtil.saveRunData(record, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                LogUtils.e(msg);
            }
        });

        Intent intent = new Intent(this, SportResultActivity.class);
        // The result page reads the record back from this extra.
        intent.putExtra("pathRecord", record);
        startActivity(intent);
        finish();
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
        // Leaving during the count-down must cancel it, or start would still run and ask for
        // positions after the activity is gone.
        handler.removeCallbacks(countDown);
        locationManager.removeUpdates(locationListener);
        mapView.onDestroy();
        super.onDestroy();
    }
}
