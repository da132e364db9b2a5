/*
 * Carries one workout record as plain fields, each with a getter and a setter. It implements
 * Serializable, so Java serialization can carry a whole record.
 */
package com.evlavan.motion.common.bean;

import java.io.Serializable;

/**
 * A workout: sport (1 running, 2 walking, 3 cycling), start and end time (ms), distance (m), duration (s),
 * calorie (kcal) and the points, JSON text of [[lat,lng],...]. Posted by HttpRequestUtil.saveRunData.
 */
public class MqLocus implements Serializable {

    private int sport;
    private long startTime;
    private long endTime;
    private double distance;
    /**
     * Unlike the other numbers, this is a boxed Long: it stays null until set, and unboxing it
     * into a long then throws.
     */
    private Long duration;
    private double calorie;
    /**
     * Kept as raw JSON text; nothing here parses or checks it.
     */
    private String points;

    public int getSport() {
        return sport;
    }

    public void setSport(int sport) {
        this.sport = sport;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
