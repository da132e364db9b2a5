/*
 * Shows three lists from one body-moving request (courses, zd items and tz items) in three
 * RecyclerViews under a pull-to-refresh layout, and opens other screens from clickable views.
 * initData sets the refresh listener and starts the first getData. A pull empties the lists,
 * rebinds the views to them and requests again. getData turns the reply into BodyMoving, refills a
 * list only when its part of the reply is non-empty, rebuilds that adapter, and finishes the
 * refresh on success and on failure. The three list fields are shared by the listener, getData and
 * the set*View methods, and each adapter holds the same list object.
 */
package com.evlavan.motion.ui.fragment.runing;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlavan.motion.R;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.LogUtils;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.model.bodyMoving.BodyMoving;
import com.evlavan.motion.model.bodyMoving.Book;
import com.evlavan.motion.model.bodyMoving.Challenge;
import com.evlavan.motion.model.bodyMoving.Guide;
import com.evlavan.motion.ui.BaseFragment;
import com.evlavan.motion.ui.activity.SportsActivity;
import com.evlavan.motion.ui.adapter.bodymoving.BookAdapter;
import com.evlavan.motion.ui.adapter.bodymoving.ChallengeAdapter;
import com.evlavan.motion.ui.adapter.bodymoving.GuideAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RunningFragment extends BaseFragment {

    @BindView(R.id.runing_btn)
    ImageView runing_btn;
    @BindView(R.id.look_all_book)
    TextView lookAllBook;
    @BindView(R.id.look_all_guide)
    TextView lookAllGuide;
    @BindView(R.id.look_all_challenge)
    TextView lookAllChallenge;
    @BindView(R.id.book_refreshview)
    RecyclerView bookRefreshview;
    @BindView(R.id.guide_recyclerview)
    RecyclerView guideRecyclerview;
    @BindView(R.id.challenge_refreshview)
    RecyclerView challengeRefreshview;
    @BindView(R.id.body_move_smartrfeshlayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Holds the last parsed reply. It stays null until a request succeeds, so the click handler
     * checks it before reading URLs.
     */
    private BodyMoving bodyMovingClass;
    /**
     * These lists are cleared and refilled but not reassigned in this class, so an adapter built
     * over one always sees its current contents.
     */
    private List<Book> bookList = new ArrayList<>();
    private List<Guide> guideList = new ArrayList<>();
    private List<Challenge> challengeList = new ArrayList<>();
    /**
     * Read from the raw JSON, not from BodyMoving, and handed to BookAdapter. It changes only when
     * the reply's course list is non-empty.
     */
    private String courseDetailUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_running_view;
    }

    @Override
    public void initListener() {

    }

    private void getData() {
        HttpRequestUtil.getBodyMoving(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                LogUtils.e(data);
                // fastjson parses the reply first so courseDetailUrl can be looked up by key, and
                // Gson then reads the same text into BodyMoving.
                JSONObject jsonObject = JSON.parseObject(data);
                bodyMovingClass = new com.google.gson.Gson().fromJson(jsonObject.toString(), BodyMoving.class);
                // A missing or empty course list skips this block and keeps bookList as it was,
                // which is empty after a pull because onRefresh cleared it.
                if (bodyMovingClass.getCourseList()!=null && bodyMovingClass.getCourseList().size()>0){
                    courseDetailUrl = String.valueOf(jsonObject.get("courseDetailUrl"));
                    // Each answer replaces the list, so a pull during the first load shows each
                    // item once.
                    bookList.clear();
                    bookList.addAll(bodyMovingClass.getCourseList());
                    setBookView();
                }
                if(bodyMovingClass.getZdList() != null && bodyMovingClass.getZdList().size()>0){
                    guideList.clear();
                    guideList.addAll(bodyMovingClass.getZdList());
                    setGuideView();
                }if(bodyMovingClass.getTzList() != null && bodyMovingClass.getTzList().size()>0){
                    challengeList.clear();
                    challengeList.addAll(bodyMovingClass.getTzList());
                    setChallengeView();
                }
                // Reached on every successful reply, including one where all three lists are
                // empty, so the pull always ends.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                // After the callback's default error handling, the refresh is finished so a failed
                // request does not leave the spinner running.
                super.onError(msg);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Creates a new horizontal layout manager and BookAdapter on each call rather than notifying
     * the existing adapter. BookAdapter receives whatever courseDetailUrl holds at that time.
     */
    private void setBookView() {
        if(bookList == null ){
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        BookAdapter bookAdapter = new BookAdapter(getActivity(),bookList,courseDetailUrl);
        bookRefreshview.setLayoutManager(layoutManager);
        bookRefreshview.setAdapter(bookAdapter);
    }
    /**
     * Challenges scroll vertically, while books and guides are horizontal.
     */
    private void setChallengeView() {
        if(challengeList == null ){
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        ChallengeAdapter challengeAdapter = new ChallengeAdapter(getActivity(),challengeList);
        challengeRefreshview.setLayoutManager(layoutManager);
        challengeRefreshview.setAdapter(challengeAdapter);
    }
    private void setGuideView() {
        if(guideList == null ){
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.HORIZONTAL,false);
        GuideAdapter guideAdapter = new GuideAdapter(getActivity(),guideList);
        guideRecyclerview.setLayoutManager(layoutManager);
        guideRecyclerview.setAdapter(guideAdapter);
    }

    @Override
    public void initData(Bundle savedInstanceState) {


        // A pull clears all three sections up front. Each one remains blank until the reply brings
        // a non-empty list for it.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                bookList.clear();
                guideList.clear();
                challengeList.clear();
                // The adapters hold these lists, so they are bound to them again at once.
                setBookView();
                setGuideView();
                setChallengeView();
                getData();
            }
        });

        //在initData()方法中调用刷新
        getData();
    }


    /**
     * One handler serves the four views that RunningFragment_ViewBinding wires up, and it selects
     * the action by view id.
     */
    @OnClick({R.id.runing_btn, R.id.look_all_book, R.id.look_all_guide, R.id.look_all_challenge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.runing_btn:
                Intent intent = new Intent(getActivity(), SportsActivity.class);
                // SportsActivity is started with the integer extra "status" set to 1.
                intent.putExtra("status",1);
                startActivity(intent);
                break;
            case R.id.look_all_book:
                // With no successful reply yet there is no URL, so the click is ignored.
                if (bodyMovingClass != null) {
                    WebViewActivity.forward(getActivity(),bodyMovingClass.getCourseAllUrl(),true);
                }
                break;
            case R.id.look_all_challenge:
                if (bodyMovingClass != null) {
                    WebViewActivity.forward(getActivity(),bodyMovingClass.getAllActUrl(),true);
                }

                break;
        }
    }
}
