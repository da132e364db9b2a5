/*
 * Exposes the stored nickname as read-only LiveData, read once from SpUtil under the key nickName
 * when the view model is built.
 */
package com.evlavan.motion.ui.fragment.tabbar.mine;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evlavan.motion.common.utils.SpUtil;

public class MineViewModel extends ViewModel {
    private MutableLiveData<String> userName;

    public MineViewModel() {
        userName = new MutableLiveData<>();
        userName.setValue(SpUtil.getInstance().getStringValue("nickName"));
    }

    public LiveData<String> getUserName() {
        return userName;
    }
}
