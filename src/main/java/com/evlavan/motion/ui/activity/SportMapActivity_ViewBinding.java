/*
 * Binds SportMapActivity's views to the activity's own fields and routes clicks on four of them
 * through ButterKnife's Unbinder contract. The constructor finds each required view under a root
 * view, casts it and stores it straight into the target. The mode view and the three numbered
 * labels also get a debouncing listener that calls the single target.onViewClicked. unbind undoes
 * all of this exactly once, and the instance cannot be reused afterwards.
 */
package com.evlavan.motion.ui.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evlavan.motion.R;

public class SportMapActivity_ViewBinding implements Unbinder {
    /**
     * Set for the life of the binding and cleared by unbind; a null value is how a second unbind
     * is detected.
     */
    private SportMapActivity target;
    /**
     * Raw references to the clickable views, kept apart from the typed target fields so unbind can
     * still detach listeners after it has nulled those fields.
     */
    private View viewTvMode;
    private View viewTv1;
    private View viewTv2;
    private View viewTv3;

    @UiThread
    public SportMapActivity_ViewBinding(SportMapActivity target) {
        // Searches from the window's decor view, so the activity's content layout must already be
        // set; otherwise every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportMapActivity_ViewBinding(final SportMapActivity target, View source) {
        this.target = target;

        // A required lookup throws IllegalStateException, quoting the description string, when the
        // id is absent or the view is of another type, so a layout missing any of these ids fails
        // here instead of leaving a null field.
        target.sportContent = Utils.findRequiredViewAsType(source, R.id.sport_content, "field 'sportContent'", RelativeLayout.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.rlMap = Utils.findRequiredViewAsType(source, R.id.rlMap, "field 'rlMap'", RelativeLayout.class);
        // Clickable views are fetched untyped first and cast afterwards, so the same reference can
        // both carry the listener and be cleared in unbind.
        viewTvMode = Utils.findRequiredView(source, R.id.tv_mode, "field 'tvMode' and method 'onViewClicked'");
        target.tvMode = Utils.castView(viewTvMode, R.id.tv_mode, "field 'tvMode'", TextView.class);
        // The debouncing listener drops a rapid repeat click; all four listeners call the same
        // onViewClicked, which must tell the sources apart by the view it receives.
        viewTvMode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewTv1 = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(viewTv1, R.id.tv1, "field 'tv1'", TextView.class);
        viewTv1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewTv2 = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(viewTv2, R.id.tv2, "field 'tv2'", TextView.class);
        viewTv2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewTv3 = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(viewTv3, R.id.tv3, "field 'tv3'", TextView.class);
        viewTv3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cmPasstime = Utils.findRequiredViewAsType(source, R.id.cm_passtime, "field 'cmPasstime'", Chronometer.class);
        target.tvMileage = Utils.findRequiredViewAsType(source, R.id.tvMileage, "field 'tvMileage'", TextView.class);
        target.tvSpeed = Utils.findRequiredViewAsType(source, R.id.tvSpeed, "field 'tvSpeed'", TextView.class);
        target.flCountTimer = Utils.findRequiredViewAsType(source, R.id.fl_count_timer, "field 'flCountTimer'", FrameLayout.class);
        target.tvNumberAnim = Utils.findRequiredViewAsType(source, R.id.tv_number_anim, "field 'tvNumberAnim'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SportMapActivity target = this.target;
        // A second call reaches this throw because the first call cleared target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so the binding counts as spent even if a later step
        // throws.
        this.target = null;

        target.sportContent = null;
        target.mapView = null;
        target.rlMap = null;
        target.tvMode = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.cmPasstime = null;
        target.tvMileage = null;
        target.tvSpeed = null;
        target.flCountTimer = null;
        target.tvNumberAnim = null;

        // Each anonymous listener captures the activity, so detaching them stops these views from
        // keeping it reachable.
        viewTvMode.setOnClickListener(null);
        viewTvMode = null;
        viewTv1.setOnClickListener(null);
        viewTv1 = null;
        viewTv2.setOnClickListener(null);
        viewTv2 = null;
        viewTv3.setOnClickListener(null);
        viewTv3 = null;
    }
}
