package com.evlavan.motion.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlavan.motion.R;
import com.evlavan.motion.ui.BaseActivity;
import com.evlavan.motion.ui.fragment.runing.CycFragment;
import com.evlavan.motion.ui.fragment.runing.RunningFragment;
import com.evlavan.motion.ui.fragment.runing.WalkingFragment;

import java.util.ArrayList;

/**
 * 身动: running, walking and cycling tabs, each with its courses, guides, challenges and start button.
 */
public class RuningActivity extends BaseActivity {

    /**
     * Tab titles, in the order of fragmentArrayList.
     */
    private final String[] title = {"跑步", "健走", "骑行"};

    private ViewPager viewPager;
    private SlidingTabLayout slidingTabLayout;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_runing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        viewPager = findViewById(R.id.view_pager);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);
        fragmentArrayList.add(new RunningFragment());
        fragmentArrayList.add(new WalkingFragment());
        fragmentArrayList.add(new CycFragment());
        // Gives the pager its adapter over these fragments and titles.
        slidingTabLayout.setViewPager(viewPager, title, this, fragmentArrayList);
    }

    @Override
    public void initListener() {

    }
}
