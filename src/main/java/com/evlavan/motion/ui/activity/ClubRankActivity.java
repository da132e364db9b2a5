/*
 * Shows a club ranking screen with three tabs for this week, this month and all time, each backed
 * by its own fragment in a ViewPager. getLayoutId supplies the layout, and initData finds the
 * views, attaches the pager adapter and links the tab strip to the pager. The adapter and the tab
 * strip share one fragment list and one title array, and matching positions pair a title with its
 * fragment. Pull-to-refresh reloads only the weekly fragment, whichever tab is showing.
 */
package com.evlavan.motion.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlavan.motion.R;
import com.evlavan.motion.common.utils.LogUtils;
import com.evlavan.motion.ui.BaseActivity;
import com.evlavan.motion.ui.fragment.AtotalOfRankFragment;
import com.evlavan.motion.ui.fragment.ThisMonthlRankFragment;
import com.evlavan.motion.ui.fragment.ThisWeeklRankFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

public class ClubRankActivity extends BaseActivity {

    private TextView tv_title;
    private SmartRefreshLayout smartrefresh;
    private TextView recording_time;
    /**
     * Tab titles by position: 0 this week, 1 this month, 2 total. This order must match the order
     * in which fragments are added to fragmentArrayList.
     */
    private final String[] title = {"本周", "本月", "总计"};

    private ViewPager tabViewPage;
    private SlidingTabLayout slidingTabLayout;
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    /**
     * The fragments are created along with the activity, so the refresh listener can reach the
     * weekly fragment directly.
     */
    private ThisWeeklRankFragment weeklRankFragment = new ThisWeeklRankFragment();
    private ThisMonthlRankFragment monthlRankFragment = new ThisMonthlRankFragment();
    private AtotalOfRankFragment atotalOfRankFragment = new AtotalOfRankFragment();

    @Override
    public int getLayoutId() {
        return R.layout.activity_club_rank;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        tv_title = findViewById(R.id.tv_title);
        tv_title.setText("俱乐部排名");
        tabViewPage = findViewById(R.id.view_pager);
        slidingTabLayout = findViewById(R.id.slidingTabLayout);

        // The adapter reads fragmentArrayList on each call and does not copy it, so fragments
        // added after setAdapter still show up in its count and items.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        tabViewPage.setAdapter(adapter);
        fragmentArrayList.add(weeklRankFragment);
        fragmentArrayList.add(monthlRankFragment);
        fragmentArrayList.add(atotalOfRankFragment);
        slidingTabLayout.setViewPager(tabViewPage, title, this, fragmentArrayList);

        smartrefresh = findViewById(R.id.smartrefresh);
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (weeklRankFragment == null){
                    return;
                }
                // Only the weekly ranking is reloaded. finishRefresh(1000) closes the refresh
                // header after a 1000 ms delay and does not wait for getData to finish.
                weeklRankFragment.getData();
                if (smartrefresh != null){
                    smartrefresh.finishRefresh(1000);
                }
            }
        });

        recording_time = findViewById(R.id.recording_time);
    }

    /**
     * Receives a tab index and only logs it.
     */
    public void setTabIndex(int index){
        LogUtils.e(index + "");
    }

    @Override
    public void initListener() {

    }

    /**
     * 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Returns 3 once initData has filled the list.
            return fragmentArrayList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentArrayList.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position indexes the three-entry title array, so a position past 2 would throw.
            LogUtils.e(title[position]);
            return title[position];
        }
    }
}
