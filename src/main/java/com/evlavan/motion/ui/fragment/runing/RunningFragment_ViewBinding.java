/*
 * Binds RunningFragment's annotated fields and click handler to the views of an inflated layout,
 * and releases them again. The constructor finds each required view by id and casts it into the
 * matching fragment field. It also attaches a debouncing click listener that calls onViewClicked
 * to the four clickable views, keeping a reference to each. unbind nulls every field and listener
 * it set, and a second call on the same binding throws.
 */
package com.evlavan.motion.ui.fragment.runing;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavan.motion.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RunningFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a null value means the binding has already been released.
     */
    private RunningFragment target;

    /**
     * Stored only so unbind can detach the click listeners after the fragment's fields are
     * cleared.
     */
    private View runingBtnView;
    private View lookAllBookView;
    private View lookAllChallengeView;
    private View lookAllGuideView;

    @UiThread
    public RunningFragment_ViewBinding(RunningFragment target, View source) {
        this.target = target;

        // One local reused for the four clickable views, each copied into its own field before the
        // next lookup.
        View view;

        // findRequiredView throws when the id is absent from source, and the string names the
        // field and method for that error message.
        view = Utils.findRequiredView(source, R.id.runing_btn, "field 'runing_btn' and method 'onViewClicked'");
        target.runing_btn = Utils.castView(view, R.id.runing_btn, "field 'runing_btn'", ImageView.class);
        runingBtnView = view;
        // The debouncing listener ignores extra clicks until the current one is handled, so a
        // rapid double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_all_book, "field 'lookAllBook' and method 'onViewClicked'");
        target.lookAllBook = Utils.castView(view, R.id.look_all_book, "field 'lookAllBook'", TextView.class);
        lookAllBookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        view = Utils.findRequiredView(source, R.id.look_all_guide, "field 'lookAllGuide' and method 'onViewClicked'");
        target.lookAllGuide = Utils.castView(view, R.id.look_all_guide, "field 'lookAllGuide'", TextView.class);
        lookAllGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_all_challenge, "field 'lookAllChallenge' and method 'onViewClicked'");
        target.lookAllChallenge = Utils.castView(view, R.id.look_all_challenge, "field 'lookAllChallenge'", TextView.class);
        lookAllChallengeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });

        // These views have no click handler, so a single typed lookup suffices and nothing is kept
        // for unbind.
        target.bookRefreshview = Utils.findRequiredViewAsType(source, R.id.book_refreshview, "field 'bookRefreshview'", RecyclerView.class);
        target.guideRecyclerview = Utils.findRequiredViewAsType(source, R.id.guide_recyclerview, "field 'guideRecyclerview'", RecyclerView.class);
        target.challengeRefreshview = Utils.findRequiredViewAsType(source, R.id.challenge_refreshview, "field 'challengeRefreshview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.body_move_smartrfeshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RunningFragment target = this.target;
        // Guards against a second unbind by throwing rather than returning quietly.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes the guard above catch any later call.
        this.target = null;

        // Nulling these lets the views be collected even while the fragment instance is kept.
        target.runing_btn = null;
        target.lookAllBook = null;
        target.lookAllGuide = null;
        target.lookAllChallenge = null;

        target.bookRefreshview = null;
        target.guideRecyclerview = null;
        target.challengeRefreshview = null;
        target.smartRefreshLayout = null;

        // Each listener holds target, so it is removed to stop the view from keeping the fragment
        // alive.
        runingBtnView.setOnClickListener(null);
        runingBtnView = null;
        lookAllBookView.setOnClickListener(null);
        lookAllBookView = null;
        lookAllGuideView.setOnClickListener(null);
        lookAllGuideView = null;
        lookAllChallengeView.setOnClickListener(null);
        lookAllChallengeView = null;
    }
}
