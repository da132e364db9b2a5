/*
 * Shows the home tab, a pull-to-refresh screen whose header, message list, horizontal land and
 * club lists, two sign-up cards, fan card and banner are all filled from one home request.
 * onCreateView finds the views, wires clicks and calls getData. The getHome callback copies each
 * non-empty section of the parsed Home into a field list, then calls the matching set method to
 * bind views from that list. A refresh clears the lists and rebinds before fetching again. onClick
 * reads home and the same lists to pick a URL for WebViewActivity, so most buttons need a
 * successful fetch first.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.CommonAppConfig;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.DpUtil;
import com.evlavan.motion.common.utils.LogUtils;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.model.home.Club;
import com.evlavan.motion.model.home.Fans;
import com.evlavan.motion.model.home.Home;
import com.evlavan.motion.model.home.HomeList;
import com.evlavan.motion.model.home.ImMsg;
import com.evlavan.motion.model.home.Land;
import com.evlavan.motion.model.home.MqUser;
import com.evlavan.motion.model.home.OnLine;
import com.evlavan.motion.ui.activity.LoginActivity;
import com.evlavan.motion.ui.activity.RuningActivity;
import com.evlavan.motion.ui.adapter.HomeClubAdapter;
import com.evlavan.motion.ui.adapter.HomeLandAdapter;
import com.evlavan.motion.ui.adapter.ImMsgAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab screen. Each fetch puts the server's home payload into the lists below, and the
 * views are bound from those lists. The click handlers read the same lists by fixed index.
 */
public class HomeFragment_old extends Fragment implements View.OnClickListener {
    private HomeViewModel homeViewModel;

    /**
     * View references, all assigned in onCreateView before initListener registers clicks on them,
     * so none may be read before the view is created.
     */
    private RecyclerView clubRecyclerView;
    private RelativeLayout clubRecycleTitle;
    private RecyclerView poetryLandView;
    private RelativeLayout poetryLandTitle;
    private TextView tv_heat;
    private TextView t1;
    private TextView t2;
    private TextView t3;
    private RelativeLayout on_line_one;
    private RelativeLayout on_line_two;
    private ImageView avatar_one;
    private ImageView avatar_two;
    private TextView game_name;
    private TextView game_name_two;
    private TextView game_time_two;
    private TextView game_time;
    private TextView title_online;
    private RecyclerView home_msg;
    private ImageView home_logout;
    private TextView title_fan_zone;
    private RelativeLayout rv_zone;
    private ImageView zone_avatar;
    private TextView  zone_name;
    private TextView zone_time;
    private ImageView home_photo;
    private TextView look_details;
    private RelativeLayout refreshLayout_look_details;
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
     * Each list holds the section last taken from getHome. getData fills it, the set methods bind
     * views from it, and onClick reads index 0 or 1 from it, so a list's contents must match what
     * is on screen.
     */
    private List<Club> clubList = new ArrayList<>();
    private List<Land> landList = new ArrayList<>();
    private List<ImMsg> msgList = new ArrayList<>();
    private List<OnLine> onLineList = new ArrayList<>();
    private List<Fans> fansList = new ArrayList<>();
    private List<HomeList> homeLists = new ArrayList<>();

    /**
     * Parsed result of the latest successful getHome. It is null until that first success, which
     * is why onClick checks it before reading any URL.
     */
    private Home home ;



    /**
     * Both getHome callbacks call finishRefresh on this layout, so the spinner stops whether the
     * request succeeds or fails.
     */
    private SmartRefreshLayout home_smartrefresh;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Scoped to this fragment, so the provider returns the same HomeViewModel instance across
        // configuration changes.
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);
        // attachToRoot is false because the Fragment adds the returned view to the container
        // itself.
        View root = inflater.inflate(R.layout.fragment_home_old, container, false);
        clubRecyclerView = root.findViewById(R.id.club_recycle_view);
        clubRecycleTitle = root.findViewById(R.id.club_recycle_title);
        poetryLandView = root.findViewById(R.id.poetry_land_view);
        poetryLandTitle = root.findViewById(R.id.poetry_land_title);
        tv_heat = root.findViewById(R.id.tv_heat);
        t1 =  root.findViewById(R.id.t1);
        t2 =  root.findViewById(R.id.t2);
        t3 =  root.findViewById(R.id.t3);
        on_line_one = root.findViewById(R.id.on_line_one);
        on_line_two = root.findViewById(R.id.on_line_two);
        avatar_one = root.findViewById(R.id.avatar_one);
        avatar_two = root.findViewById(R.id.avatar_two);
        game_name = root.findViewById(R.id.game_name);
        game_name_two = root.findViewById(R.id.game_name_two);
        game_time = root.findViewById(R.id.game_time);
        game_time_two = root.findViewById(R.id.game_time_two);
        title_online = root.findViewById(R.id.title_online);
        home_msg = root.findViewById(R.id.home_msg);
        home_logout = root.findViewById(R.id.home_logout);
        title_fan_zone = root.findViewById(R.id.title_fan_zone);
        rv_zone = root.findViewById(R.id.rv_zone);
        zone_avatar = root.findViewById(R.id.zone_avatar);
        zone_name = root.findViewById(R.id.zone_name);
        zone_time = root.findViewById(R.id.zone_time);
        home_photo = root.findViewById(R.id.home_photo);
        look_details = root.findViewById(R.id.look_details);
        refreshLayout_look_details = root.findViewById(R.id.refreshLayout_look_details);
        look_user_info = root.findViewById(R.id.look_user_info);
        re_one = root.findViewById(R.id.re_one);
        re_two = root.findViewById(R.id.re_two);
        re_three =  root.findViewById(R.id.re_three);
        l_qd =  root.findViewById(R.id.l_qd);
        l_kc =  root.findViewById(R.id.l_kc);
        l_zc =  root.findViewById(R.id.l_zc);
        l_cd =  root.findViewById(R.id.l_cd);
        l_cp =  root.findViewById(R.id.l_cp);
        line_fun =  root.findViewById(R.id.line_fun);
        look_all_club =  root.findViewById(R.id.look_all_club);
        look_all_land =  root.findViewById(R.id.look_all_land);
        look_all_challenge =  root.findViewById(R.id.look_all_challenge);

        // Has to run after every findViewById above, since it calls setOnClickListener on those
        // fields and a still-null field would throw.
        initListener();

        home_smartrefresh= root.findViewById(R.id.home_smartrefresh);

        // Pull-to-refresh path. setFansData and setPublicityFigure are not called here, so the fan
        // card and banner keep their old content until new data arrives.
        home_smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The success callback fills only the sections the answer has, so all six lists
                // are emptied before refetching, and the lists and cards are bound to them.
                clubList.clear();
                msgList.clear();
                landList.clear();
                onLineList.clear();
                fansList.clear();
                homeLists.clear();
                setMsgView();
                setLandView();
                setClubView();
                setOnLineData();
            getData();
            }
        });
        // First load when the view is created. Later loads come only from pull-to-refresh.
        getData();

        return root;
    }

    private void getData(){

        HttpRequestUtil.getHome(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {

                LogUtils.e(info);
                // The body is parsed with fastjson and then serialized back to a string, which
                // Gson maps onto Home.
                JSONObject homeJson = JSON.parseObject(info);
                home = new Gson().fromJson(homeJson.toString(),Home.class);

                //设置头部数据
                if (home.getMqUser()!=null){
                    setMqUserData(home.getMqUser());
                }

                //设置ImMsg
                if (home.getMsgList()!=null){
                    // Unlike the sections below, a non-null but empty message list still replaces
                    // the old one, and setMsgView then hides the list.
                    msgList.clear();
                    msgList.addAll(home.getMsgList());
                    setMsgView();
                }

                //设置赛事数据
                if (home.getLandList() != null ) {
                    // An empty land section leaves landList and its view as they were. After a
                    // refresh, landList was already cleared, so the section stays hidden.
                    if (home.getLandList().size() > 0 ) {
                        landList.clear();
                        landList.addAll(home.getLandList());
                        setLandView();
                    }
                }

                //设置社团数据
                if (home.getClubList() != null ) {
                    // Same rule as lands: clubList changes only when the answer has at least one
                    // club.
                    if (home.getClubList().size() > 0 ) {
                        clubList.clear();
                        clubList.addAll(home.getClubList());
                        setClubView();
                    }
                }

                //设置正在报名的
                if (home.getOnLineList() != null ) {
                    // The section name becomes the online title. setOnLineData shows at most the
                    // first two entries of actList2.
                    if (home.getOnLineList().getActList2().size() > 0 ) {
                      title_online.setText(home.getOnLineList().getName());
                        onLineList.clear();
                        onLineList.addAll(home.getOnLineList().getActList2());
                        setOnLineData();
                    }
                }

                //设置粉丝福综
                if (home.getBallList() != null ) {
                    // The ball section's name becomes the fan-zone title, and setFansData binds
                    // only its first activity.
                    if (home.getBallList().getActList3().size() > 0 ) {
                        title_fan_zone.setText(home.getBallList().getName());
                        fansList.clear();
                        fansList.addAll(home.getBallList().getActList3());
                        setFansData();
                    }
                }

                //设置宣传图
                if (home.getHomeList() != null ) {
                    // Only the first banner entry is displayed, though the whole list is kept.
                    if (home.getHomeList().size() > 0 ) {
                        homeLists.clear();
                        homeLists.addAll(home.getHomeList());
                        setPublicityFigure();
                    }
                }

                // Only the exact value "2" sends the user straight to the page at
                // goSetUserInfoUrl. Empty or other values do nothing.
                if (!StringUtils.isEmpty(home.getGoSetUserInfo()) && home.getGoSetUserInfo().equals("2")){
                    WebViewActivity.forward(getActivity(),home.getGoSetUserInfoUrl(), true);
                }
                // Stops the refresh spinner only after every section has been bound.
                home_smartrefresh.finishRefresh();//刷新完成
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                // The error path must end the spinner too, or the layout stays refreshing. The
                // lists keep what they held, which is empty if this load came from a refresh.
                home_smartrefresh.finishRefresh();
            }
        });



        // Independent of getHome. No onError is overridden here, so a failure of this request does
        // not touch the refresh state.
        HttpRequestUtil.getLink(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {

                LogUtils.e(info);
                JSONObject linkJson = JSON.parseObject(info);
                // Cached as a raw JSON string under "linkInfo". The home_msg click parses it back
                // and reads msgInfo.url.
                SpUtil.getInstance().setStringValue("linkInfo",linkJson.toString());

            }
        });



    }

    /**
     * Every registered view routes to onClick, which dispatches on the view id.
     */
    private void initListener(){
        re_one.setOnClickListener(this);
        re_two.setOnClickListener(this);
        re_three.setOnClickListener(this);
        look_user_info.setOnClickListener(this);
        l_qd.setOnClickListener(this);
        l_kc.setOnClickListener(this);
        l_zc.setOnClickListener(this);
        l_cd.setOnClickListener(this);
        l_cp.setOnClickListener(this);
        look_all_club.setOnClickListener(this);
        look_all_land.setOnClickListener(this);
        look_all_challenge.setOnClickListener(this);
        refreshLayout_look_details.setOnClickListener(this);
        on_line_one.setOnClickListener(this);
        on_line_two.setOnClickListener(this);
        rv_zone.setOnClickListener(this);
        home_msg.setOnClickListener(this);
        home_logout.setOnClickListener(this);
    }

    /**
     * When there are no messages, the list is hidden and line_fun gets a 40 px top margin so it
     * does not sit flush against the header. The cast requires line_fun's parent to be a
     * LinearLayout. With messages, the list shows again with line_fun's 8 dp layout margin, and
     * each call builds a new adapter over msgList.
     */
    private void setMsgView() {
        if (msgList == null || msgList.size() == 0) {
            home_msg.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_fun.getLayoutParams();
            layoutParams.setMargins(0, 40, 0, 0);
            line_fun.setLayoutParams(layoutParams);
        } else {
            home_msg.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line_fun.getLayoutParams();
            // 8 dp is converted to pixels, while the empty case above passes 40 as raw pixels, so
            // the two gaps differ on density-scaled screens.
            layoutParams.setMargins(0, DpUtil.dp2px(8), 0, 0);
            line_fun.setLayoutParams(layoutParams);
            // A new layout manager and adapter are set on each call, so a rebind after a refresh
            // always reflects the current msgList.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            ImMsgAdapter imsgAdapter = new ImMsgAdapter(getActivity(), msgList);
            home_msg.setLayoutManager(layoutManager);
            home_msg.setAdapter(imsgAdapter);
        }
    }

    /**
     * Binds only the first fan activity to the single zone card: a cover with 16 px rounded
     * corners, the title, and the sign-up range written as start--end.
     */
    private void setFansData() {
        if (fansList ==null) return;

        Fans fans = fansList.get(0);
        if(fansList.size()>=0){
            Glide.with(getActivity()).load(fans.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(zone_avatar);
            zone_name.setText(fans.getTitle());
            zone_time.setText(fans.getAppyStartDate()+"--"+fans.getAppyEndDate());
        }
    }

    /**
     * Shows the first banner entry's cover and title. When the list is empty it returns without
     * touching the views, so the last banner stays visible.
     */
    private void setPublicityFigure() {
        if (homeLists ==null || homeLists.size()==0) return;
        HomeList homeList = homeLists.get(0);
        if (homeLists.size() > 0) {
            Glide.with(getActivity()).load(homeList.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(home_photo);
            look_details.setText(homeList.getTitle());
        }
    }

    /**
     * Shows up to two sign-up cards from onLineList. With 0 entries both cards are hidden, with 1
     * only the first is filled, and with 2 or more the first two are filled, so five entries still
     * show two cards. A null list leaves the cards as they were.
     */
    private void setOnLineData() {
        if (onLineList ==null) return;
        if ( onLineList.size()==0) {
            on_line_one.setVisibility(View.GONE);
            on_line_two.setVisibility(View.GONE);
        }else  if(onLineList.size()>=1){
            on_line_one.setVisibility(View.VISIBLE);
            on_line_two.setVisibility(View.GONE);
            Glide.with(getActivity()).load(onLineList.get(0).getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(avatar_one);
            game_name.setText(onLineList.get(0).getTitle());
            game_time.setText("报名时间:"+onLineList.get(0).getAppyStartDate()+"--"+onLineList.get(0).getAppyEndDate());
            if (onLineList.size()>=2){
                on_line_one.setVisibility(View.VISIBLE);
                on_line_two.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(onLineList.get(1).getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(avatar_two);
                game_name_two.setText(onLineList.get(1).getTitle());
                game_time_two.setText("报名时间:"+onLineList.get(1).getAppyStartDate()+"--"+onLineList.get(1).getAppyEndDate());
            }
        }



   }

    /**
     * Fills the header: the mq value as the heat number, and the shen, xing and xin values each
     * after its fixed label.
     */
    private void setMqUserData(MqUser mqUser) {
        if (mqUser==null)  return;

        tv_heat.setText(String.valueOf(mqUser.getMq()));
        t1.setText("身动 · "+mqUser.getShen());
        t2.setText("行动 · "+mqUser.getXing());
        t3.setText("心动 · "+mqUser.getXin());

    }


    /**
     * Horizontal land list. The list and its title are hidden together when empty, and each call
     * sets a fresh layout manager and an adapter built over landList.
     */
    private void setLandView() {
        if (landList == null || landList.size() == 0) {
            poetryLandView.setVisibility(View.GONE);
            poetryLandTitle.setVisibility(View.GONE);
        }else {
        poetryLandView.setVisibility(View.VISIBLE);
        poetryLandTitle.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        HomeLandAdapter adapter = new HomeLandAdapter(getActivity(), landList);
        poetryLandView.setLayoutManager(layoutManager);
        poetryLandView.setAdapter(adapter);
        }
    }

    /**
     * Same pattern as setLandView, for the horizontal club list and its title.
     */
    private void setClubView() {
        if (clubList == null || clubList.size() == 0) {
            clubRecyclerView.setVisibility(View.GONE);
            clubRecycleTitle.setVisibility(View.GONE);
        }else {
        clubRecyclerView.setVisibility(View.VISIBLE);
        clubRecycleTitle.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        HomeClubAdapter adapter = new HomeClubAdapter(getActivity(), clubList);
        clubRecyclerView.setLayoutManager(layoutManager);
        clubRecyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        // Logout is checked before the null check so that it works even before any data has
        // loaded. It clears the stored login info and opens LoginActivity.
        if (v.getId() == R.id.home_logout){//退出
            CommonAppConfig.getInstance().clearLoginInfo();//清楚信息
            LoginActivity.forward();
           return;
        }
        // Until getHome succeeds, home is null and the lists below are empty.
        if (home == null && v.getId() != R.id.re_one && v.getId() != R.id.home_msg) {
            return;
        }

        switch (v.getId()) {
            case R.id.re_one:
                startActivity(new Intent(getActivity(), RuningActivity.class));
                break;
            case R.id.re_two:
                // Appends tag=xing as a query parameter: "page" becomes "page?tag=xing" and
                // "page?a=1" becomes "page?a=1&tag=xing".
                String xingUrl = home.getXingUrl();
                if (xingUrl.indexOf("?") == -1) {
                    xingUrl += "?";
                } else {
                    xingUrl += "&";
                }
                xingUrl += "tag=xing";
                WebViewActivity.forward(getActivity(), xingUrl,true);

                break;
            case R.id.re_three:
                // Same joining rule as re_two, but with tag=xin.
                String xinUrl = home.getXinUrl();
                if (xinUrl.indexOf("?") == -1) {
                    xinUrl += "?";
                } else {
                    xinUrl += "&";
                }
                xinUrl += "tag=xin";
                WebViewActivity.forward(getActivity(), xinUrl,true);
                break;
            case R.id.look_user_info:
                WebViewActivity.forward(getActivity(), home.getpUrl(),true);
                break;
            case R.id.l_qd:
                WebViewActivity.forward(getActivity(),  home.getqUrl(),true);
                break;
            case R.id.l_kc:
                WebViewActivity.forward(getActivity(),  home.getkUrl(),true);
                break;
            case R.id.l_cd:
                WebViewActivity.forward(getActivity(),  home.getzUrl(),true);
                break;
            case R.id.l_cp:
                WebViewActivity.forward(getActivity(),  home.getcUrl(),true);
                break;
            case  R.id.on_line_one:
                // home can be non-null while this section's list is empty, so the size guards keep
                // the index reads in range.
                if (onLineList.isEmpty()) break;
                WebViewActivity.forward(getActivity(),  onLineList.get(0).getUrl(),true);
                break;
            case  R.id.on_line_two:
                if (onLineList.size() < 2) break;
                WebViewActivity.forward(getActivity(),  onLineList.get(1).getUrl(),true);
                break;
            case R.id.rv_zone:
                // The zone card opens the URL of the same first fan entry that setFansData
                // displays.
                if (fansList.isEmpty()) break;
                WebViewActivity.forward(getActivity(),  fansList.get(0).getUrl(),true);
                break;
            case  R.id.look_all_club:
                WebViewActivity.forward(getActivity(),  home.getJlbUrl(),true);
                break;
            case  R.id.look_all_land:
                    WebViewActivity.forward(getActivity(),  home.getAllLandUrl(),true);
                break;
            case  R.id.look_all_challenge:
                WebViewActivity.forward(getActivity(),  home.getAllActUrl(),true);
                break;
            case R.id.refreshLayout_look_details:
                // Opens the first banner entry, matching the one setPublicityFigure shows.
                if (homeLists.isEmpty()) break;
                WebViewActivity.forward(getActivity(),  homeLists.get(0).getUrl(),true);
                break;
            case  R.id.home_msg:
                // Depends on getLink having stored "linkInfo" earlier. The msgInfo object is read
                // back from the cache and its url field is opened.
                JSONObject linkJson = JSON.parseObject(SpUtil.getInstance().getStringValue("linkInfo"));
                JSONObject msgJson = JSON.parseObject(String.valueOf(linkJson.get("msgInfo")));
                String url = String.valueOf(msgJson.get("url"));
                WebViewActivity.forward(getActivity(), url,true);
                break;
        }

    }



    /**
     * Replaces whatever occupies the container with id re_one with the given fragment through the
     * parent fragment manager. commit schedules the change rather than applying it immediately.
     */
    public void replaceFragment(Fragment fragment){

        FragmentTransaction transaction= getParentFragmentManager().beginTransaction();
        transaction.replace(R.id.re_one,fragment);
        transaction.commit();

    }


}
