/*
 * Shows a web page as a tab: onViewCreated reads tabInfo.tab_ss from the stored linkInfo JSON,
 * tokenizes it with Utils.tokenUrl, adds a WebView to the eventView container and loads it. After
 * each page finishes, the path before the question mark is compared with the base URL's path to
 * toggle the back button and MainActivity's navigation. The static setFun then updates the title,
 * header icons and the funTitle action from the page's title and tag parameters. Clicking funTitle
 * opens a URL taken from linkInfo in WebViewActivity, chosen by the tag setFun last stored.
 */
package com.evlavan.motion.ui.fragment.tabbar.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.bean.ImageBean;
import com.evlavan.motion.common.utils.DpUtil;
import com.evlavan.motion.common.utils.L;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.http.UrlUtil;
import com.evlavan.motion.model.event.Challenge;
import com.evlavan.motion.model.event.EventClass;
import com.evlavan.motion.model.event.Guide;
import com.evlavan.motion.model.event.PersonalChallenge;
import com.evlavan.motion.ui.BackHandledFragment;
import com.evlavan.motion.ui.activity.MainActivity;
import com.evlavan.motion.ui.adapter.ClubChallengeAdapter;
import com.evlavan.motion.ui.adapter.EventOnLineAdapter;
import com.evlavan.motion.ui.adapter.PrizeChallengeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class EventFragment_old extends BackHandledFragment {

    private Banner banner;
    //指南数据源
    private List<Guide> guides = new ArrayList<>();
    //线上赛事数据源
    private List<Challenge> challenges = new ArrayList<>();
    //私人约战数据源
    private List<PersonalChallenge> personalChallenges = new ArrayList<>();
    //线上赛事逻辑
    private EventOnLineAdapter onLineAdapter;
    private SmartRefreshLayout event_smartrfeshlayout;
    //俱乐部挑战赛
    private ClubChallengeAdapter clubChallengeAdapter;
    //悬赏挑战赛
    private PrizeChallengeAdapter prizeChallengeAdapter;
    private TextView look_all_online;
    private TextView look_all_club_challenge;
    private TextView look_prize_challenge;
    private RecyclerView on_line_refreshview;
    private RecyclerView club_challenge_refreshview;
    private RecyclerView prize_recyclerview;
    private LinearLayout linear_xwfb;
    private LinearLayout linear_jt;
    private LinearLayout linear_cy;
    private LinearLayout linear_lc;
    private LinearLayout linear_zf;
    private LinearLayout linear_zs;
    private LinearLayout linear_jl;
    private LinearLayout linear_zc;
    //轮播图
    private List<ImageBean> imageBeans = new ArrayList<>();
    private EventClass eventClass;
    /**
     * These views and tag are static so the static setFun can update them; each onCreateView
     * replaces them with the newest instance's views.
     */
    private static TextView funTitle;
    /**
     * Written by setFun from each parsed page's tag parameter, so it may become null; funTitle's
     * click reads it.
     */
    private static String tag;
    private static TextView titleView;
    private LinearLayout rootView;
    private WebView mWebView;
    private static ImageView friendImg;
    private static ImageView recordImg;

    /**
     * Tokenized base address; the page client's url parameter shadows it, hence
     * EventFragment_old.url in the path check.
     */
    private static String url;


    private ImageView btn_back;
    private ImageView btn_close;



    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        rootView=view.findViewById(R.id.eventView);
        titleView = view.findViewById(R.id.titleView);
        // reRight, record and funTitle are the header views that setFun shows or hides by tag.
        friendImg = view.findViewById(R.id.reRight);
        recordImg = view.findViewById(R.id.record);
        funTitle = view.findViewById(R.id.funTitle);
        btn_back = view.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.GONE);
        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setVisibility(View.GONE);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        String linkInfo = SpUtil.getInstance().getStringValue("linkInfo");
        JSONObject linkJson = JSON.parseObject(linkInfo);
        String tabInfoText = String.valueOf(linkJson.get("tabInfo"));
        JSONObject tabinfo=JSON.parseObject(tabInfoText);

        url = String.valueOf(tabinfo.get("tab_ss"));
        url = Utils.tokenUrl(url, true);
        mWebView= new WebView(getActivity());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DpUtil.dp2px(1);

        // Layout params with a 1dp top margin are set before the view is added to rootView.
        mWebView.setLayoutParams(params);

        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rootView.addView(mWebView);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only the part before the first question mark counts: base index?t=1 and page
                // index?title=A match, hiding back and showing navigation; detail?id=5 shows back
                // and hides navigation.
                if (!url.split("\\?")[0].equals(EventFragment_old.url.split("\\?")[0])) {
                    btn_back.setVisibility(View.VISIBLE);
                    ((MainActivity) getActivity()).setNavigationHide();
                } else {
                    btn_back.setVisibility(View.GONE);
                    ((MainActivity) getActivity()).setNavigationShow();
                }
                setFun(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Logs each intercepted address through L.e, then loads it in the same WebView and
                // returns true so no outside app handles it.
                L.e("H5-------->" + url);
                view.loadUrl(url);
                return true;
            }
        });

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Loaded only after the client and settings above are in place, so the first page already
        // gets the path check and title update.
        mWebView.loadUrl(url);


        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    onBackPressed();
                }
            }
        });

        // Each click re-reads linkInfo. Tag site opens orderInfo.url and club opens rankInfo.url
        // in WebViewActivity; these are the only two tags for which setFun shows this button.
        funTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject linkInfo = JSON.parseObject(SpUtil.getInstance().getStringValue("linkInfo"));
                JSONObject orderInfo=new JSONObject();
                JSONObject rankInfo=new JSONObject();
                // When setFun has left tag null, it falls back to the tag parameter of the static
                // base url, not of the page on screen, since this listener has no url parameter
                // shadowing it.
                if (tag==null){
                    //tag为空时从当前链接参数中取
                    UrlUtil.UrlEntity entity = UrlUtil.parse(url);
                    tag = entity.params.get("tag");
                }
                if (StringUtils.equals("site",tag)){
                    orderInfo = JSON.parseObject(String.valueOf(linkInfo.get("orderInfo")));
                }
                if (StringUtils.equals("club",tag)){
                    rankInfo = JSON.parseObject(String.valueOf(linkInfo.get("rankInfo")));
                }
                // Nested choice: orderInfo for site, rankInfo for club, otherwise a fresh empty
                // object.
                JSONObject info = StringUtils.equals("site",tag)?orderInfo:StringUtils.equals("club",tag)?rankInfo:new JSONObject();
                String orderUrl = String.valueOf((info).get("url"));
                WebViewActivity.forward(getActivity(),orderUrl,true);

            }
        });
    }

    /**
     * Returns early unless titleView, recordImg and friendImg all exist. Here friendImg is only
     * ever hidden, while recordImg is only ever shown, so their state carries over from earlier
     * pages; funTitle shows only on a site or club page.
     */
    public static void setFun(String url) {
        if(titleView==null){
            return;
        }
        if(recordImg==null){
            return;
        }
        if(friendImg==null){
            return;
        }
        UrlUtil.UrlEntity entity = UrlUtil.parse(url);

        String title="";
        if (entity != null) {
        title = entity.params.get("title");
        // URLDecoder turns + and %20 into spaces; a malformed escape is caught and clears the
        // text.
        try{
            if(title!=null){
                title=URLDecoder.decode(title, "utf-8");
                titleView.setText(title);
            }else {
                titleView.setText("");
            }
        }catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            titleView.setText("");
        }
        }else {
            // A null entity ends the method here, leaving title, tag and all header views as they
            // were.
            return;
        }
        if (entity != null) {
            // tag is overwritten on every parsed page and becomes null when the parameter is
            // absent. funTitle is hidden first, so only site or club pages turn it back on.
            tag = entity.params.get("tag");
            funTitle.setVisibility(View.GONE);
            if(tag!=null && tag!=""){
                String site = "site";
                if(StringUtils.equals("xing",tag)){
                    friendImg.setVisibility(View.GONE);
                    recordImg.setVisibility(View.VISIBLE);
                }
                if(StringUtils.equals("xin",tag)){
                    recordImg.setVisibility(View.VISIBLE);
                }
                if(StringUtils.equals(site,tag)||StringUtils.equals("club",tag)){
                    // site gets the first label and club the second.
                    funTitle.setText(site.equals(tag)?"预约":"排名");
                    funTitle.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * False until onViewCreated creates mWebView.
     */
    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }

    @Override
    public boolean onBackPressed() {
        if (canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }


}
