/*
 * Shows a single, unpaged list of club rankings for the current month. onCreateView sets up a
 * CommonRefreshView with pull-to-refresh and load-more turned off. It hands the view a DataHelper
 * that supplies the adapter, asks the server for clubs with the "month" period and parses the
 * reply into Club objects. It then starts the first load itself, and getData reruns that load
 * later, so getData depends on onCreateView having run first.
 */
package com.evlavan.motion.ui.fragment;

import com.alibaba.fastjson.JSON;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evlavan.motion.R;
import com.evlavan.motion.common.HttpRequestUtil;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.evlavan.motion.http.HttpCallback;
import com.evlavan.motion.model.home.Club;
import com.evlavan.motion.ui.adapter.ClubRankAdapter;
import com.evlavan.motion.ui.weight.CommonRefreshView;

import java.util.List;

public class ThisMonthlRankFragment extends Fragment {

    /**
     * Assigned only in onCreateView, so it is null until the view exists and getData must not be
     * called before then.
     */
    private CommonRefreshView mRefreshView;
    private ClubRankAdapter monthRankAdapter;

    public ThisMonthlRankFragment() {
    }

    public void getData() {
        mRefreshView.initData();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_rank_club_rank, container, false);
        mRefreshView = viewRoot.findViewById(R.id.refreshView);
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setRefreshEnable(false);
        mRefreshView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<Club>() {
            @Override
            public RefreshAdapter<Club> getAdapter() {
                // Created on first request and reused afterwards, so every later load fills the
                // same adapter instead of replacing it.
                if (monthRankAdapter == null) {
                    monthRankAdapter = new ClubRankAdapter(getActivity());
                }
                return monthRankAdapter;
            }

            @Override
            public void loadData(int page, HttpCallback callback) {
                // The "month" period is what sets this request apart from the weekly ranking's;
                // page is supplied by the refresh view.
                HttpRequestUtil.getClub(page, "", "month", callback);
            }

            @Override
            public List<Club> processData(String info) {
                // "rows" sits inside the "mqClubList" object of the response
                return JSON.parseArray(JSON.parseObject(info).getJSONObject("mqClubList").getString("rows"), Club.class);
            }

            // Left empty because the refresh view and its adapter handle display, so success and
            // failure need no extra work here.
            @Override
            public void onRefreshSuccess(List<Club> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<Club> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first fetch as soon as the view is built, since pull-to-refresh is disabled
        // and the user has no gesture to start it.
        mRefreshView.initData();
        return viewRoot;
    }
}
