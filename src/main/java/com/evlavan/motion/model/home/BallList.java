package com.evlavan.motion.model.home;

import java.util.List;

/**
 * The home page's fan zone section: its name and entries; fields are named as the JSON keys.
 */
public class BallList {

    private String name;
    private List<Fans> actList3;

    public String getName() {
        return name;
    }

    public List<Fans> getActList3() {
        return actList3;
    }
}
