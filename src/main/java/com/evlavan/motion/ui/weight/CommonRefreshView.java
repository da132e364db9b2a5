/*
 * Wraps a SmartRefreshLayout and a RecyclerView into a paged list that a caller-supplied
 * DataHelper drives. setDataHelper has to come before initData or any pull, since every load goes
 * through the helper. The helper sends the request for a page number, turns the reply text into
 * items and supplies the adapter that receives them. A pull-to-refresh or initData loads page 1
 * through mRefreshCallback, which replaces the adapter's data. Load-more asks for mPage + 1
 * through mLoadMoreCallback, which appends. Each callback first ends the layout's spinner and then
 * reports to the matching success or failure hook of the helper.
 */
package com.evlavan.motion.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.evlavan.motion.http.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * A paged list: a SmartRefreshLayout around a RecyclerView. Pages come through the DataHelper;
 * page 1 replaces the list, each later page is appended.
 */
public class CommonRefreshView extends FrameLayout {

    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRecyclerView;
    private DataHelper mDataHelper;
    /**
     * Number of the last page whose items are in the list; it is set back to 1 on every successful
     * refresh and raised only when a later page brings items.
     */
    private int mPage = 1;

    public CommonRefreshView(Context context) {
        this(context, null);
    }

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_refresh, this, true);
        mSmartRefreshLayout = findViewById(R.id.smartRefreshLayout);
        mRecyclerView = findViewById(R.id.recyclerView);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Asks for the page after the last one held, for example page 3 when mPage is 2.
                // mPage is raised only when the reply has items, so after a failed or empty load
                // the next load-more asks for the same number again.
                mDataHelper.loadData(mPage + 1, mLoadMoreCallback);
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setRefreshEnable(boolean enable) {
        mSmartRefreshLayout.setEnableRefresh(enable);
    }

    public void setLoadMoreEnable(boolean enable) {
        mSmartRefreshLayout.setEnableLoadMore(enable);
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        // The adapter is attached once here, and the callbacks fetch it again through getAdapter,
        // so the helper should return the same instance every time.
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    /**
     * Loads page 1 and replaces the list with it.
     */
    public void initData() {
        mDataHelper.loadData(1, mRefreshCallback);
    }

    private HttpCallback mRefreshCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String info) {
            List list = mDataHelper.processData(info);
            // Resetting the counter here makes the next load-more after a refresh ask for page 2,
            // however many pages were loaded before.
            mPage = 1;
            mDataHelper.getAdapter().refreshData(list);
            // The pull animation is ended before the helper's hook runs, so the hook sees the
            // layout already idle.
            mSmartRefreshLayout.finishRefresh();
            mDataHelper.onRefreshSuccess(list, list.size());
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            // finishRefresh(false) ends the pull as failed; the adapter keeps the items it already
            // had.
            mSmartRefreshLayout.finishRefresh(false);
            mDataHelper.onRefreshFailure();
        }
    };

    private HttpCallback mLoadMoreCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String info) {
            List list = mDataHelper.processData(info);
            // An empty page leaves both mPage and the list as they were, but the spinner still
            // ends and onLoadMoreSuccess still runs, with a count of 0.
            if (list.size() > 0) {
                mPage++;
                mDataHelper.getAdapter().insertList(list);
            }
            mSmartRefreshLayout.finishLoadMore();
            mDataHelper.onLoadMoreSuccess(list, list.size());
        }

        @Override
        public void onError(String msg) {
            super.onError(msg);
            mSmartRefreshLayout.finishLoadMore(false);
            mDataHelper.onLoadMoreFailure();
        }
    };

    /**
     * getAdapter supplies the list's adapter and loadData sends the request for a page, reporting
     * to the callback it is given. processData turns the reply text into items. The four hooks run
     * after the view has already updated the list and the spinner.
     */
    public static interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        void loadData(int page, HttpCallback callback);

        List<T> processData(String info);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
