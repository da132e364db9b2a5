/*
 * Builds the home screen: it inflates the layout, finds its views, sends their taps to one click
 * handler, and loads data from two HTTP calls. The getHome answer is parsed into a Home object
 * kept in the home field. Its lists are copied into the fragment's own lists, and each of the four
 * set…View methods shows or hides one section and binds a new adapter to that list. The getLink
 * answer is stored as JSON text in SpUtil under linkInfo, which a tap on the message list reads
 * back later. Pull-to-refresh empties the lists, rebinds the now empty sections and calls getData
 * again; both answer paths of getHome end the refresh animation.
 */
package com.evlavan.motion.ui.fragment.tabbar.home;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.StringUtils;
import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.DpUtil;
import com.evlavan.motion.common.utils.LogUtils;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.http.SpaceItemDecoration;
import com.evlavan.motion.model.home.Club;
import com.evlavan.motion.model.home.Home;
import com.evlavan.motion.model.home.Host;
import com.evlavan.motion.model.home.ImMsg;
import com.evlavan.motion.model.home.Land;
import com.evlavan.motion.model.home.MqUser;
import com.evlavan.motion.model.home.OnLine;
import com.evlavan.motion.ui.activity.LoginActivity;
import com.evlavan.motion.ui.activity.RuningActivity;
import com.evlavan.motion.ui.adapter.HomeActAdapter;
import com.evlavan.motion.ui.adapter.HomeLandAdapter;
import com.evlavan.motion.ui.adapter.HostAdapter;
import com.evlavan.motion.ui.adapter.ImMsgAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HomeFragment extends Fragment implements View.OnClickListener {

    private HomeViewModel homeViewModel;
    private List<Club> clubList = new ArrayList<>();
    /**
     * Filled from Home.getActList and shown by setOnLineData in club_recycle_view under
     * club_recycle_title, not in a view named after activities.
     */
    private List<OnLine> actList = new ArrayList<>();
    /**
     * The set…View methods hand these same list objects to new adapters, so each list must be
     * filled before its set…View call for the items to appear.
     */
    private List<Land> landList = new ArrayList<>();
    private List<ImMsg> msgList = new ArrayList<>();
    private List<Host> hostList = new ArrayList<>();

    private RecyclerView clubRecyclerView;
    private RecyclerView hostRecycleView;

    private RelativeLayout clubRecycleTitle;
    private RelativeLayout hostRecycleTitle;

    private RecyclerView poetryLandView;
    private RelativeLayout poetryLandTitle;

    private TextView tv_heat;

    private TextView t1;
    private TextView t2;
    private TextView t3;
    private TextView img_one_num;
    private TextView img_two_num;
    private TextView img_three_num;
    private RecyclerView home_msg;
    private ImageView home_logout;
    private ImageView look_user_info;
    private RelativeLayout re_one;
    private RelativeLayout re_two;
    private RelativeLayout re_three;
    private LinearLayout l_qd;
    private LinearLayout l_kc;
    private LinearLayout l_zc;
    private LinearLayout l_cd;
    private LinearLayout l_cp;
    private LinearLayout line_fun;
    private TextView look_all_land;
    private TextView look_all_club;
    private TextView look_all_challenge;
    /**
     * Replaced on each successful getHome answer and null until the first one; onClick uses it to
     * decide which taps it handles.
     */
    private Home home;

    /**
     * Returns a value in [0.1, 1): a draw below 0.1 is shifted up by 0.55, so 0.04 becomes 0.59,
     * while a draw of 0.3 is returned as it is.
     */
    public double getRandomDouble() {
        Random random = new Random();
        double randomDouble = random.nextDouble();

        if (randomDouble < 0.1) {
            return 0.55 + randomDouble;
        }
        return randomDouble;
    }

    /**
     * Writes the heat number and the three labelled counters from one MqUser; a null user leaves
     * the views as they were.
     */
    private void setMqUserData(MqUser mqUser) {
        if (mqUser == null) {
            return;
        }
        tv_heat.setText(String.valueOf(mqUser.getMq()));
        t1.setText("身动");
        t2.setText("行动");
        t3.setText("心动");
        img_one_num.setText(mqUser.getShen() + "");
        img_two_num.setText(mqUser.getXing() + "");
        img_three_num.setText(mqUser.getXin() + "");
    }

    /**
     * Found in onCreateView before the first getData call, because both getHome callbacks call
     * finishRefresh on it, even after the first load, which no pull started.
     */
    private SmartRefreshLayout home_smartrefresh;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the same HomeViewModel instance comes back while the
        // fragment lives.
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment returns the root and the container adds it
        // itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        clubRecyclerView = root.findViewById(R.id.club_recycle_view);
        hostRecycleView = root.findViewById(R.id.host_recycle_view);


        //围观
        clubRecycleTitle = root.findViewById(R.id.club_recycle_title);
        //大咖直播
        hostRecycleTitle = root.findViewById(R.id.host_recycle_title);
        //诗和远方
        poetryLandView = root.findViewById(R.id.poetry_land_view);
        poetryLandTitle = root.findViewById(R.id.poetry_land_title);
        //热度
        tv_heat = root.findViewById(R.id.tv_heat);
        //身动 行动 心动
        t1 = root.findViewById(R.id.t1);
        t2 = root.findViewById(R.id.t2);
        t3 = root.findViewById(R.id.t3);
        //身动 行动 心动  数据
        img_one_num = root.findViewById(R.id.img_one_num);
        img_two_num = root.findViewById(R.id.img_two_num);
        img_three_num = root.findViewById(R.id.img_three_num);

        home_msg = root.findViewById(R.id.home_msg);
        home_logout = root.findViewById(R.id.home_logout);

        look_user_info = root.findViewById(R.id.look_user_info);
        re_one = root.findViewById(R.id.re_one);
        re_two = root.findViewById(R.id.re_two);
        re_three = root.findViewById(R.id.re_three);

        l_qd = root.findViewById(R.id.l_qd);
        l_kc = root.findViewById(R.id.l_kc);
        l_zc = root.findViewById(R.id.l_zc);
        l_cd = root.findViewById(R.id.l_cd);
        l_cp = root.findViewById(R.id.l_cp);
        line_fun = root.findViewById(R.id.line_fun);

        look_all_land = root.findViewById(R.id.look_all_land);
        // Must run after every view it registers has been found; called earlier, its
        // setOnClickListener calls would hit null fields and throw.
        initListener();

        home_smartrefresh = root.findViewById(R.id.home_smartrefresh);

        home_smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getData appends the land, activity and host lists with addAll, so they are
                // emptied here first; without this, each refresh would repeat every item. The
                // sections are then bound to the emptied lists until the answer refills them.
                clubList.clear();
                msgList.clear();
                landList.clear();
                hostList.clear();
                actList.clear();
                setMsgView();
                setLandView();
                setOnLineData();
                setHostView();
                getData();
            }
        });

        // First load; the lists are still empty here, so the appending branches in onSuccess hold
        // just the answer's items.
        getData();

        return root;
    }

    /**
     * With no messages, hides the list and gives line_fun a top margin of 40. Otherwise it shows
     * the list with an 8 dp margin and binds a new vertical adapter on each call.
     */
    private void setMsgView() {
        if (msgList == null || msgList.size() == 0) {
            home_msg.setVisibility(View.GONE);
            // The cast requires line_fun to sit inside a LinearLayout; under another parent type
            // it would throw ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_fun.getLayoutParams();
            // setMargins takes pixels, so this 40 is raw pixels, unlike the other branch, which
            // converts 8 dp through DpUtil.
            layoutParams.setMargins(0,40,0,0);
            line_fun.setLayoutParams(layoutParams);
        } else {
            // Messages after an empty answer show the list again, with line_fun's layout margin.
            home_msg.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_fun.getLayoutParams();
            layoutParams.setMargins(0, DpUtil.dp2px(8), 0, 0);
            line_fun.setLayoutParams(layoutParams);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            ImMsgAdapter imMsgAdapter = new ImMsgAdapter(getActivity(), msgList);
            home_msg.setLayoutManager(linearLayoutManager);
            home_msg.setAdapter(imMsgAdapter);
        }
    }

    /**
     * Shows or hides the land title and list together and binds them to landList in a horizontal
     * row.
     */
    private void setLandView() {
        if (landList == null || landList.size() == 0) {
            poetryLandView.setVisibility(View.GONE);
            poetryLandTitle.setVisibility(View.GONE);
        } else {
            poetryLandView.setVisibility(View.VISIBLE);
            poetryLandTitle.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            HomeLandAdapter homeLandAdapter = new HomeLandAdapter(getActivity(), landList);
            poetryLandView.setLayoutManager(linearLayoutManager);
            poetryLandView.setAdapter(homeLandAdapter);
        }
    }

    /**
     * Lays hosts out in a two-column vertical staggered grid, with a new layout manager and
     * adapter on every call.
     */
    private void setHostView() {
        if (hostList == null || hostList.size() == 0) {
            hostRecycleView.setVisibility(View.GONE);
            hostRecycleTitle.setVisibility(View.GONE);
        } else {
            hostRecycleView.setVisibility(View.VISIBLE);
            hostRecycleTitle.setVisibility(View.VISIBLE);
            StaggeredGridLayoutManager staggeredGridLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            HostAdapter hostAdapter = new HostAdapter(getActivity(), hostList);
            hostRecycleView.setLayoutManager(staggeredGridLayout);
            hostRecycleView.setAdapter(hostAdapter);
            // addItemDecoration stacks decorations, so without this check each refresh that finds
            // hosts would add another spacing and widen the gaps.
            if (hostRecycleView.getItemDecorationCount() == 0) {
                SpaceItemDecoration decoration = new SpaceItemDecoration(16);
                hostRecycleView.addItemDecoration(decoration);
            }
        }
    }

    /**
     * Shows actList in the club section; the title and the list are shown or hidden together.
     */
    private void setOnLineData() {
        if (actList == null || actList.size() == 0) {
            clubRecyclerView.setVisibility(View.GONE);
            clubRecycleTitle.setVisibility(View.GONE);
        } else {
            clubRecyclerView.setVisibility(View.VISIBLE);
            clubRecycleTitle.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            HomeActAdapter homeActAdapter = new HomeActAdapter(getActivity(), actList);
            clubRecyclerView.setLayoutManager(linearLayoutManager);
            clubRecyclerView.setAdapter(homeActAdapter);
        }
    }

    /**
     * Sends taps on all twelve views to onClick, which tells them apart by view id.
     */
    private void initListener() {
        re_one.setOnClickListener(this);
        re_two.setOnClickListener(this);
        re_three.setOnClickListener(this);
        look_user_info.setOnClickListener(this);
        l_qd.setOnClickListener(this);
        l_kc.setOnClickListener(this);
        l_zc.setOnClickListener(this);
        l_cd.setOnClickListener(this);
        l_cp.setOnClickListener(this);
        look_all_land.setOnClickListener(this);
        home_msg.setOnClickListener(this);
        home_logout.setOnClickListener(this);
    }

    /**
     * Logout is handled at any time. re_one and home_msg are handled even before data arrives, and
     * every other view only once home has been set.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.home_logout) {
            // Stored login info is cleared before the login screen opens.
            CommonAppConfig.getInstance().clearLoginInfo();
            LoginActivity.forward();
        } else if (home != null || v.getId() == R.id.re_one || v.getId() == R.id.home_msg) {
            switch (v.getId()) {
                case R.id.re_one:
                    startActivity(new Intent(getActivity(), RuningActivity.class));
                    break;
                case R.id.re_two:
                    // The cases below read home, which is assigned only when getHome succeeds;
                    // until then their taps are ignored.
                    String xingUrl = home.getXingUrl();
                    // Appends tag=xing as a query parameter: a URL without ? gains ?tag=xing, and
                    // one that already has a query gains &tag=xing, keeping its existing
                    // parameters.
                    if (xingUrl.indexOf("?") == -1) {
                        xingUrl += "?";
                    } else {
                        xingUrl += "&";
                    }
                    xingUrl += "tag=xing";
                    WebViewActivity.forward(getActivity(), xingUrl, true);
                    break;
                case R.id.re_three:
                    // Same rule as above with tag=xin: a plain URL ends in ?tag=xin, and one with
                    // a query ends in &tag=xin.
                    String xinUrl = home.getXinUrl();
                    if (xinUrl.indexOf("?") == -1) {
                        xinUrl += "?";
                    } else {
                        xinUrl += "&";
                    }
                    xinUrl += "tag=xin";
                    WebViewActivity.forward(getActivity(), xinUrl, true);
                    break;
                case R.id.look_all_land:
                    WebViewActivity.forward(getActivity(), home.getAllLandUrl(), true);
                    break;
                case R.id.look_user_info:
                    WebViewActivity.forward(getActivity(), home.getpUrl(), true);
                    break;
                case R.id.l_qd:
                    WebViewActivity.forward(getActivity(), home.getqUrl(), true);
                    break;
                case R.id.l_kc:
                    WebViewActivity.forward(getActivity(), home.getkUrl(), true);
                    break;
                case R.id.l_cp:
                    WebViewActivity.forward(getActivity(), home.getcUrl(), true);
                    break;
                case R.id.l_cd:
                    WebViewActivity.forward(getActivity(), home.getzUrl(), true);
                    break;
                // Reads the linkInfo text that getLink stored, takes its msgInfo value and opens
                // that value's url, so it depends on a getLink answer having been saved before the
                // tap.
                case R.id.home_msg:
                    String linkInfo = SpUtil.getInstance().getStringValue("linkInfo");
                    JSONObject linkJson = JSON.parseObject(linkInfo);
                    Object msgInfo = linkJson.get("msgInfo");
                    // String.valueOf turns the nested msgInfo value back into JSON text so it can
                    // be parsed again; the + "" concatenation makes a missing url the text null.
                    String url = JSON.parseObject(String.valueOf(msgInfo)).get("url") + "";
                    WebViewActivity.forward(getActivity(), url, true);
                    break;
            }
        }
    }

    /**
     * Starts two independent asynchronous requests, so their answers can arrive in either order;
     * only the getHome answer changes the views.
     */
    private void getData() {
        HttpRequestUtil.getHome(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                LogUtils.e(info);
                // The answer is parsed by fastjson, written back to text and parsed again by Gson
                // into a Home, which replaces the home field.
                JSONObject homeJson = JSON.parseObject(info);
                home = new Gson().fromJson(homeJson.toString(), Home.class);
                // A null MqUser leaves the counters showing their earlier values.
                if (home.getMqUser() != null) {
                    setMqUserData(home.getMqUser());
                }
                // The message list is replaced, not appended: it is cleared before addAll. A
                // non-null empty list hides the section, while a null list leaves it as it was.
                if (home.getMsgList() != null) {
                    msgList.clear();
                    msgList.addAll(home.getMsgList());
                    setMsgView();
                }
                // This branch and the two below only append, and only when the answer has items.
                // They rely on onRefresh having emptied the lists, and an empty answer leaves the
                // section hidden after a refresh.
                if (home.getLandList() != null && home.getLandList().size() > 0) {
                    landList.addAll(home.getLandList());
                    setLandView();
                }
                if (home.getActList() != null && home.getActList().size() > 0) {
                    actList.addAll(home.getActList());
                    setOnLineData();
                }
                if (home.getHostList() != null && home.getHostList().size() > 0) {
                    hostList.addAll(home.getHostList());
                    setHostView();
                }
                // The isEmpty check comes first, so a null value never reaches equals; only the
                // exact text 2 opens the returned setup URL.
                if (!StringUtils.isEmpty(home.getGoSetUserInfo()) && home.getGoSetUserInfo().equals("2")) {

                    WebViewActivity.forward(getActivity(), home.getGoSetUserInfoUrl(), true);
                }
                // Stops the refresh animation only after every section has been rebound.
                home_smartrefresh.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                // Keeps the base callback's error handling, then stops the refresh so a failed
                // pull does not keep spinning.
                super.onError(msg);
                home_smartrefresh.finishRefresh();
            }
        });

        // No onError is overridden here, so a failed call leaves any earlier stored linkInfo in
        // place for the message tap.
        HttpRequestUtil.getLink(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                LogUtils.e(info);
                JSONObject linkJson = JSON.parseObject(info);
                // Saved as JSON text; onClick parses it again when the message list is tapped.
                SpUtil.getInstance().setStringValue("linkInfo", linkJson.toString());
            }
        });
    }

    /**
     * Replaces whatever is shown in the re_one container with the given fragment; commit schedules
     * the change rather than running it at once.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.re_one, fragment);
        transaction.commit();
    }
}
