/*
 * A Robolectric test of CommonRefreshView's paging through a DataHelper that appends each load and
 * result to calls, so the list keeps their order. initData loads page 1 and load-more loads page
 * 2; the ClubRankAdapter must then hold both pages, with sizes taken from
 * ClubRankActivityTest.served. After fail is set, the helper requests a path the test expects to
 * fail. A third page and a new refresh then report their failures, while the adapter keeps the
 * rows it had.
 */
package com.evlavan.motion.ui.weight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.evlavan.motion.Backend;
import com.evlavan.motion.R;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.http.HttpClient;
import com.evlavan.motion.model.home.Club;
import com.evlavan.motion.ui.activity.ClubRankActivityTest;
import com.evlavan.motion.ui.adapter.ClubRankAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonRefreshViewTest {

    @Test
    public void loadMoreAppendsTheNextPageAndAFailedPageCallsTheFailureCallback() {
        Backend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonRefreshView view = new CommonRefreshView(activity);
        // Attaching the view as content lets it lay out, and lets findViewById reach its
        // SmartRefreshLayout.
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        // A one-element array, so that the anonymous helper can read a flag the test changes
        // later.
        boolean[] fail = {false};
        ClubRankAdapter adapter = new ClubRankAdapter(activity);
        view.setLoadMoreEnable(true);
        view.setLayoutManager(new LinearLayoutManager(activity));
        // Every load adds one entry and its result adds one more, which is why the waits below
        // step by two: 2, 4, 6 and 8.
        view.setDataHelper(new CommonRefreshView.DataHelper<Club>() {
            @Override
            public RefreshAdapter<Club> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p counts pages from 1. The expected list traces it as 1 and 2, then 3 for the
                // failing load-more, then back to 1 for the second initData.
                calls.add("load " + p);
                if (fail[0]) {
                    // The failing case goes to a path the test expects to answer with an error, so
                    // the view calls the failure callbacks.
                    HttpClient.getInstance().get("club/filter/none", "test").execute(callback);
                } else {
                    // The same page and "week" arguments that ClubRankActivityTest.served takes
                    // for the expected sizes.
                    HttpRequestUtil.getClub(p, "", "week", callback);
                }
            }

            @Override
            public List<Club> processData(String info) {
                return JSON.parseObject(info).getJSONObject("mqClubList").getJSONArray("rows").toJavaList(Club.class);
            }

            @Override
            public void onRefreshSuccess(List<Club> list, int listCount) {
                calls.add("refresh " + listCount);
            }

            @Override
            public void onRefreshFailure() {
                calls.add("refresh failed");
            }

            @Override
            public void onLoadMoreSuccess(List<Club> loadItemList, int loadItemCount) {
                calls.add("more " + loadItemCount);
            }

            @Override
            public void onLoadMoreFailure() {
                calls.add("more failed");
            }
        });
        view.initData();
        // Waits for "load 1" and "refresh" with the first page's size.
        Backend.await(() -> calls.size() == 2);
        SmartRefreshLayout refresh = view.findViewById(R.id.smartRefreshLayout);
        refresh.autoLoadMore();
        Backend.await(() -> calls.size() == 4);
        int page1 = ClubRankActivityTest.served(1, "week").size();
        int page2 = ClubRankActivityTest.served(2, "week").size();
        // The second page was appended to the first, not put in its place.
        assertEquals(page1 + page2, adapter.getItemCount());

        fail[0] = true;
        // Lets the finished load-more settle on the main looper before the next one is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        refresh.autoLoadMore();
        Backend.await(() -> calls.size() == 6);
        // A refresh starts again from page 1, which now fails too.
        view.initData();
        Backend.await(() -> calls.size() == 8);
        assertEquals(List.of("load 1", "refresh " + page1, "load 2", "more " + page2, "load 3", "more failed", "load 1", "refresh failed"), calls);
        // Neither failure changed the adapter, which still holds the two pages loaded earlier.
        assertEquals(page1 + page2, adapter.getItemCount());
    }
}
