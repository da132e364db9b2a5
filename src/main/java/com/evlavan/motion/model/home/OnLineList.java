package com.evlavan.motion.model.home;

import java.util.List;

/**
 * The home page's online events section: its name and entries; fields are named as the JSON keys.
 */
public class OnLineList {

    private String name;
    private List<OnLine> actList2;

    public String getName() {
        return name;
    }

    public List<OnLine> getActList2() {
        return actList2;
    }
}
