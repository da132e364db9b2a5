/*
 * Holds a text LiveData, created empty and exposed read-only through getText, plus a Home field
 * that getHomeData returns.
 */
package com.evlavan.motion.ui.fragment.tabbar.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evlavan.motion.model.home.Home;

public class HomeViewModel extends ViewModel {
    private MutableLiveData<String> mText;
    private Home home;


    public HomeViewModel() {
        mText = new MutableLiveData<>();

    }

    public Home getHomeData(){

        return home;
    }

    public LiveData<String> getText() {
        return mText;
    }
}
