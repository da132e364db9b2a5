/*
 * Binds SportResultActivity's star images, summary texts and map view into the activity's fields,
 * and wires three click sources to target.onViewClicked through debouncing listeners. Two of those
 * sources, the share and details containers, are bound for clicks only and get no field on the
 * activity. unbind clears the fields and listeners once and throws if called again.
 */
package com.evlavan.motion.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evlavan.motion.R;

public class SportResultActivity_ViewBinding implements Unbinder {
    private SportResultActivity target;
    private View viewTvResult;
    /**
     * The share and details containers have no activity field, so these references are the only
     * handle unbind has to detach their listeners.
     */
    private View viewLlShare;
    private View viewLlDetails;

    @UiThread
    public SportResultActivity_ViewBinding(SportResultActivity target) {
        // Uses the decor view as the search root, which requires the content layout to be in place
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportResultActivity_ViewBinding(final SportResultActivity target, View source) {
        this.target = target;

        target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.ivStar1, "field 'ivStar1'", ImageView.class);
        target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.ivStar2, "field 'ivStar2'", ImageView.class);
        target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.ivStar3, "field 'ivStar3'", ImageView.class);
        // Fetched untyped, then cast, so one reference both fills tvResult and carries the click
        // listener.
        viewTvResult = Utils.findRequiredView(source, R.id.tvResult, "field 'tvResult' and method 'onViewClicked'");
        target.tvResult = Utils.castView(viewTvResult, R.id.tvResult, "field 'tvResult'", TextView.class);
        viewTvResult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvDistancet = Utils.findRequiredViewAsType(source, R.id.tvDistancet, "field 'tvDistancet'", TextView.class);
        target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
        target.tvCalorie = Utils.findRequiredViewAsType(source, R.id.tvCalorie, "field 'tvCalorie'", TextView.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        // The description mentions only the method because no field receives this view; a missing
        // id still throws IllegalStateException here.
        viewLlShare = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
        viewLlShare.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewLlDetails = Utils.findRequiredView(source, R.id.ll_details, "method 'onViewClicked'");
        viewLlDetails.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SportResultActivity target = this.target;
        // Guards against double unbinding; target becomes null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivStar1 = null;
        target.ivStar2 = null;
        target.ivStar3 = null;
        target.tvResult = null;
        target.tvDistancet = null;
        target.tvDuration = null;
        target.tvCalorie = null;
        target.mapView = null;

        // Listeners are removed from the raw references because the typed fields were nulled above
        // and the containers never had typed fields.
        viewTvResult.setOnClickListener(null);
        viewTvResult = null;
        viewLlShare.setOnClickListener(null);
        viewLlShare = null;
        viewLlDetails.setOnClickListener(null);
        viewLlDetails = null;
    }
}
