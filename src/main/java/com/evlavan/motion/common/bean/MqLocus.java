package com.evlavan.motion.common.bean;

/**
 * A workout's track, posted by HttpRequestUtil.saveRunData.
 */
public class MqLocus {

    private int sport;
    private long startTime;
    private long endTime;
    private double distance;
    private long duration;
    private double calorie;
    private String points;

    public void setSport(int sport) {
        this.sport = sport;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
