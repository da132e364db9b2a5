/*
 * A LiveData that holds itself as its value; setTxt stores the text and posts this object to
 * observers.
 */
package com.evlavan.motion.ui.fragment.tabbar.event;

import androidx.lifecycle.LiveData;

public class EventData extends LiveData<EventData> {
    private String txt;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
        postValue(this);
    }
}
