/*
 * Shows the club ranking for the "total" period as one fixed vertical list. onCreateView inflates
 * the layout and turns off both pull gestures on the CommonRefreshView. It then installs a
 * DataHelper and asks for page 1 at once. The view calls loadData, which requests clubs with an
 * empty name filter and softDate "total". processData pulls the "rows" array out of "mqClubList"
 * in the reply, and the view hands the parsed Club list to the adapter. The result hooks are left
 * empty, so the view itself does all the list updating.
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

/**
 * The total ranking: the list of ThisWeeklRankFragment with softDate "total".
 */
public class AtotalOfRankFragment extends Fragment {

    private CommonRefreshView mRefreshView;
    private ClubRankAdapter totalRankAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_rank_club_rank, container, false);
        mRefreshView = viewRoot.findViewById(R.id.refreshView);
        // With load-more and pull-to-refresh both off, no gesture can start another load, so the
        // initData call below brings in the only page this list shows.
        mRefreshView.setLoadMoreEnable(false);
        mRefreshView.setRefreshEnable(false);
        mRefreshView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<Club>() {
            @Override
            public RefreshAdapter<Club> getAdapter() {
                // The adapter is made once and kept, because the view calls getAdapter both in
                // setDataHelper and after each reply; a new instance each time would receive data
                // that the RecyclerView is not showing.
                if (totalRankAdapter == null) {
                    totalRankAdapter = new ClubRankAdapter(getActivity());
                }
                return totalRankAdapter;
            }

            @Override
            public void loadData(int page, HttpCallback callback) {
                HttpRequestUtil.getClub(page, "", "total", callback);
            }

            @Override
            public List<Club> processData(String info) {
                // Expects a reply shaped {"mqClubList":{"rows":[...]}}; the rows text is parsed a
                // second time into Club objects.
                return JSON.parseArray(JSON.parseObject(info).getJSONObject("mqClubList").getString("rows"), Club.class);
            }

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
        // Must follow setDataHelper, because initData loads through the helper that call stores.
        mRefreshView.initData();
        return viewRoot;
    }
}
