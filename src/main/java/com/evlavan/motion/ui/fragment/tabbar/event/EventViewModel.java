/*
 * Holds one text value in LiveData, set once to a fixed label when the view model is built, and
 * hands it out read-only.
 */
package com.evlavan.motion.ui.fragment.tabbar.event;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class EventViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public EventViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("赛事");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
