/*
 * Fills a screen of three scrolling lists from one network call and routes its buttons to other
 * screens. initData hooks pull-to-refresh and calls getData once. getData parses the answer with
 * fastjson and Gson into a BodyMoving, copies its course, zd and tz lists into the fragment's own
 * lists, and rebinds each RecyclerView through setBookView, setGuideView or setChallengeView. Both
 * callbacks end the refresh animation. The parsed object is kept for the click handler, which
 * opens its URLs in WebViewActivity or starts SportsActivity.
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

public class WalkingFragment extends BaseFragment {

    /**
     * Assigned by WalkingFragment_ViewBinding, which also sends clicks on this view and the next
     * three views to onViewClicked.
     */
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
     * Each list is created once and afterwards only cleared and refilled, never replaced, so an
     * adapter bound to it keeps seeing the same object.
     */
    private List<Book> bookList = new ArrayList<>();
    private List<Guide> guideList = new ArrayList<>();
    private List<Challenge> challengeList = new ArrayList<>();
    /**
     * Holds the last parsed answer. It stays null until the first success, which is why the click
     * handler checks it.
     */
    private BodyMoving bodyMovingClass;
    /**
     * Read from the raw JSON key and passed to BookAdapter. It changes only when the course list
     * is non-empty, and if the key is absent String.valueOf turns the null into the text "null".
     */
    private String courseDetailUrl;

    /**
     * One request fills all three lists; each section present in the answer replaces its list.
     */
    private void getData() {
        HttpRequestUtil.getBodyMoving(new HttpCallback() {
            @Override
            public void onSuccess(int code, String message, String data) {
                LogUtils.e(data);
                // The answer is parsed twice: fastjson gives access to the loose courseDetailUrl
                // key, and its text is handed to Gson to build the typed BodyMoving.
                JSONObject jsonObject = JSON.parseObject(data);
                bodyMovingClass = new com.google.gson.Gson().fromJson(jsonObject.toString(), BodyMoving.class);
                // A null or empty section skips its block, so its list and view keep their earlier
                // contents. For example, with 3 courses and an empty zdList, bookList becomes
                // those 3 items while guideList stays as it was.
                if (bodyMovingClass.getCourseList() != null && bodyMovingClass.getCourseList().size() > 0) {
                    courseDetailUrl = String.valueOf(jsonObject.get("courseDetailUrl"));
                    bookList.clear();
                    bookList.addAll(bodyMovingClass.getCourseList());
                    setBookView();
                }
                if (bodyMovingClass.getZdList() != null && bodyMovingClass.getZdList().size() > 0) {
                    guideList.clear();
                    guideList.addAll(bodyMovingClass.getZdList());
                    setGuideView();
                }
                if (bodyMovingClass.getTzList() != null && bodyMovingClass.getTzList().size() > 0) {
                    challengeList.clear();
                    challengeList.addAll(bodyMovingClass.getTzList());
                    setChallengeView();
                }
                // Stops the pull spinner. onError does the same, so a failed request does not
                // leave it running.
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                smartRefreshLayout.finishRefresh();
            }
        });
    }

    private void setBookView() {
        if (bookList == null) {
            return;
        }
        // Each call builds a fresh layout manager and adapter instead of notifying the old
        // adapter, so calling it right after a clear shows the empty list at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        BookAdapter adapter = new BookAdapter(getActivity(), bookList, courseDetailUrl);
        bookRefreshview.setLayoutManager(linearLayoutManager);
        bookRefreshview.setAdapter(adapter);
    }

    private void setChallengeView() {
        if (challengeList == null) {
            return;
        }
        // Challenges scroll vertically, unlike the two horizontal rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        ChallengeAdapter adapter = new ChallengeAdapter(getActivity(), challengeList);
        challengeRefreshview.setLayoutManager(linearLayoutManager);
        challengeRefreshview.setAdapter(adapter);
    }

    private void setGuideView() {
        if (guideList == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        GuideAdapter adapter = new GuideAdapter(getActivity(), guideList);
        guideRecyclerview.setLayoutManager(linearLayoutManager);
        guideRecyclerview.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_walking_view;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A section missing from the answer stays empty after a pull.
                bookList.clear();
                guideList.clear();
                challengeList.clear();
                // The adapters hold these lists, so they are bound to them again at once.
                setBookView();
                setGuideView();
                setChallengeView();
                // The request runs after the views are emptied, and its callbacks end this
                // refresh.
                getData();
            }
        });
        // The first load happens here, without the user pulling.
        getData();
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.runing_btn, R.id.look_all_book, R.id.look_all_guide, R.id.look_all_challenge})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.look_all_book:
                // Ignored until the first successful response, while bodyMovingClass is null.
                if (bodyMovingClass != null) {
                    WebViewActivity.forward(getActivity(), bodyMovingClass.getCourseAllUrl(), true);
                }
                break;
            case R.id.runing_btn:
                Intent intent = new Intent(getActivity(), SportsActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
                break;
            case R.id.look_all_guide:
                break;
            case R.id.look_all_challenge:
                // Uses the same guard as the book link, with getAllActUrl from the last answer.
                if (bodyMovingClass != null) {
                    WebViewActivity.forward(getActivity(), bodyMovingClass.getAllActUrl(), true);
                }
                break;
        }
    }
}
