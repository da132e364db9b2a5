/*
 * Connects WalkingFragment's annotated fields and click method to the views of its layout. The
 * constructor finds each required view in source, casts it to the field's type and stores it on
 * the target. Four of those views also get a debounced listener that calls target.onViewClicked.
 * unbind must come after the constructor and only once: it nulls every field it set and removes
 * each listener, and a second call throws.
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

public class WalkingFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    private WalkingFragment target;

    /**
     * These four fields hold the views that got click listeners, only so that unbind can remove
     * those listeners from the same objects.
     */
    private View view7f0901b8;
    private View view7f090136;
    private View view7f090139;
    private View view7f090137;

    @UiThread
    public WalkingFragment_ViewBinding(final WalkingFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in source, and the text names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.runing_btn, "field 'runing_btn' and method 'onViewClicked'");
        target.runing_btn = Utils.castView(view, R.id.runing_btn, "field 'runing_btn'", ImageView.class);
        view7f0901b8 = view;
        // The debouncing listener drops a tap that arrives before its reset runs, so a fast double
        // tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_all_book, "field 'lookAllBook' and method 'onViewClicked'");
        target.lookAllBook = Utils.castView(view, R.id.look_all_book, "field 'lookAllBook'", TextView.class);
        view7f090136 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_all_guide, "field 'lookAllGuide' and method 'onViewClicked'");
        target.lookAllGuide = Utils.castView(view, R.id.look_all_guide, "field 'lookAllGuide'", TextView.class);
        view7f090139 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_all_challenge, "field 'lookAllChallenge' and method 'onViewClicked'");
        target.lookAllChallenge = Utils.castView(view, R.id.look_all_challenge, "field 'lookAllChallenge'", TextView.class);
        view7f090137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Views with no click handler are found and cast in one call.
        target.bookRefreshview = Utils.findRequiredViewAsType(source, R.id.book_refreshview, "field 'bookRefreshview'", RecyclerView.class);
        target.guideRecyclerview = Utils.findRequiredViewAsType(source, R.id.guide_recyclerview, "field 'guideRecyclerview'", RecyclerView.class);
        target.challengeRefreshview = Utils.findRequiredViewAsType(source, R.id.challenge_refreshview, "field 'challengeRefreshview'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.body_move_smartrfeshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WalkingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields keeps the fragment from holding these views after unbind.
        target.runing_btn = null;
        target.lookAllBook = null;
        target.lookAllGuide = null;
        target.lookAllChallenge = null;
        target.bookRefreshview = null;
        target.guideRecyclerview = null;
        target.challengeRefreshview = null;
        target.smartRefreshLayout = null;

        // Each listener holds a reference to the target, so removing it breaks the link from the
        // views back to the fragment.
        view7f0901b8.setOnClickListener(null);
        view7f0901b8 = null;
        view7f090136.setOnClickListener(null);
        view7f090136 = null;
        view7f090139.setOnClickListener(null);
        view7f090139 = null;
        view7f090137.setOnClickListener(null);
        view7f090137 = null;
    }
}
