/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds annotated views,
 * applies the immersive status bar, then calls initData and then initListener, so both can use
 * bound views. onDestroy releases the binding.
 */
package com.evlavan.motion.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout, binds the views, sets the immersive status bar, then initData and initListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        unbinder = ButterKnife.bind(this);
        ImmersionBar.with(this).init();
        initData(savedInstanceState);
        initListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initListener();
}
