/*
 * Holds a placeholder text set in the constructor and exposes it through getText as read-only
 * LiveData.
 */
package com.evlavan.motion.ui.fragment.tabbar.homecourt;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class HomeCourtViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public HomeCourtViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is 主场 fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
