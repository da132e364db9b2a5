/*
 * Hosts the five bottom tabs in one container. fragments[i], the tab view tabs[i], the fragment
 * tag "tab"+i and newTab(i) all share the index i. Each tab's fragment is created on its first
 * selection and afterwards only shown or hidden, so its state survives switching. current records
 * the visible tab, which gets the back press first when it is a BackHandledFragment. Fragments can
 * hide or show the navigation bar.
 */
package com.evlavan.motion.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.evlavan.motion.R;
import com.evlavan.motion.ui.BackHandledFragment;
import com.evlavan.motion.ui.fragment.tabbar.event.EventFragment;
import com.evlavan.motion.ui.fragment.tabbar.home.HomeFragment;
import com.evlavan.motion.ui.fragment.tabbar.homecourt.HomeCourtFragment;
import com.evlavan.motion.ui.fragment.tabbar.mine.MineFragment;
import com.evlavan.motion.ui.fragment.tabbar.recreationclub.RecreationClubFragment;

/**
 * 主页：底部五个标签切换首页、赛事、主场、俱乐部、我的
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout navigation;
    private TextView[] tabs;
    /**
     * An entry is null until its tab is first opened or is restored by the FragmentManager.
     */
    private final Fragment[] fragments = new Fragment[5];
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        navigation = findViewById(R.id.navigation);
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_event),
                findViewById(R.id.tab_homecourt), findViewById(R.id.tab_club), findViewById(R.id.tab_mine)};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setOnClickListener(this);
            // 重建时由 FragmentManager 恢复的标签页
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        // Reusing restored fragments means showTab adds none that already exist. current restarts
        // at 0, and the first tab shows after each onCreate.
        showTab(0);
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    /**
     * Index 0, or any index outside 1 to 4, gives the home tab.
     */
    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new EventFragment();
            case 2:
                return new HomeCourtFragment();
            case 3:
                return new RecreationClubFragment();
            case 4:
                return new MineFragment();
            default:
                return new HomeFragment();
        }
    }

    /**
     * 显示第 index 个标签页，其余隐藏；首次打开时才添加，切换不重建，各页保持状态
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = newTab(i);
                    // The tag lets findFragmentByTag find this fragment again after recreation.
                    ft.add(R.id.main_container, fragments[i], "tab" + i);
                } else {
                    ft.show(fragments[i]);
                }
            } else if (fragments[i] != null) {
                ft.hide(fragments[i]);
            }
            // Only the chosen tab's view is marked selected, for its highlighted look.
            tabs[i].setSelected(i == index);
        }
        ft.commit();
        current = index;
    }

    public void setNavigationHide() {
        navigation.setVisibility(View.GONE);
    }

    public void setNavigationShow() {
        navigation.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = fragments[current];
        // When the tab is not a BackHandledFragment, or it returns false, the press goes to the
        // default behaviour, which finishes this activity since no fragment is on the back stack.
        if (fragment instanceof BackHandledFragment && ((BackHandledFragment) fragment).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
