package com.evlavan.motion.sport_motion;

import android.location.Location;

import com.alibaba.fastjson.JSON;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.common.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MotionUtils {

    /**
     * The workouts kept on the device, a JSON list of PathRecord under this SpUtil key.
     */
    private static final String PATH_RECORDS = "pathRecords";
    /**
     * Body weight (kg) the calorie rule assumes.
     */
    private static final double WEIGHT = 60;

    /**
     * sport 1 running, 2 walking, 3 cycling.
     */
    public static String getSportName(int sport) {
        return sport == 2 ? "健走" : sport == 3 ? "骑行" : "跑步";
    }

    /**
     * Seconds as HH:mm:ss.
     */
    public static String formatseconds(long seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * kcal = weight (kg) × distance (km) × the sport's factor: running 1.036, walking 0.8214,
     * cycling 0.6142.
     */
    public static double getCalorie(int sport, double distance) {
        double factor = sport == 2 ? 0.8214 : sport == 3 ? 0.6142 : 1.036;
        return WEIGHT * distance / 1000 * factor;
    }

    /**
     * Metres along the points ([lat, lng]) taken one after another.
     */
    public static double getDistance(List<double[]> points) {
        double distance = 0;
        float[] result = new float[1];
        for (int i = 1; i < points.size(); i++) {
            Location.distanceBetween(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1], result);
            distance += result[0];
        }
        return distance;
    }

    public static List<PathRecord> getPathRecords() {
        String json = SpUtil.getInstance().getStringValue(PATH_RECORDS);
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        return JSON.parseArray(json, PathRecord.class);
    }

    public static void savePathRecord(PathRecord record) {
        List<PathRecord> records = getPathRecords();
        records.add(record);
        SpUtil.getInstance().setStringValue(PATH_RECORDS, JSON.toJSONString(records));
    }
}
