/*
 * Holds one fixed text in LiveData for a view to observe, set when the ViewModel is created and
 * never changed afterwards.
 */
package com.evlavan.motion.ui.fragment.tabbar.recreationclub;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RecreationClubViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public RecreationClubViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is 俱乐部 fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
