/*
 * Binds SportsActivity's three summary texts and three buttons into the activity's fields and
 * forwards clicks on every button to target.onViewClicked through debouncing listeners. The
 * binding holds the target and the raw button views until unbind, which nulls them once and
 * refuses a second call.
 */
package com.evlavan.motion.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlavan.motion.R;

public class SportsActivity_ViewBinding implements Unbinder {
    private SportsActivity target;
    private View viewBtStart;
    private View viewBtnWarmUp;
    /**
     * Raw button references kept so unbind can detach listeners after clearing the typed fields.
     */
    private View viewBtnTensile;

    @UiThread
    public SportsActivity_ViewBinding(SportsActivity target) {
        // Binds from the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SportsActivity_ViewBinding(final SportsActivity target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field when the id is
        // missing or has the wrong type.
        target.tvSportMile = Utils.findRequiredViewAsType(source, R.id.tv_sport_mile, "field 'tvSportMile'", TextView.class);
        target.tvSportCount = Utils.findRequiredViewAsType(source, R.id.tv_sport_count, "field 'tvSportCount'", TextView.class);
        target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tv_sport_time, "field 'tvSportTime'", TextView.class);
        viewBtStart = Utils.findRequiredView(source, R.id.btStart, "field 'btStart' and method 'onViewClicked'");
        target.btStart = Utils.castView(viewBtStart, R.id.btStart, "field 'btStart'", Button.class);
        viewBtStart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The layout id btn_warm_up feeds the field btWarmUp; the description string uses the
        // field name so lookup errors point at the Java side.
        viewBtnWarmUp = Utils.findRequiredView(source, R.id.btn_warm_up, "field 'btWarmUp' and method 'onViewClicked'");
        target.btWarmUp = Utils.castView(viewBtnWarmUp, R.id.btn_warm_up, "field 'btWarmUp'", Button.class);
        viewBtnWarmUp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        viewBtnTensile = Utils.findRequiredView(source, R.id.btn_tensile, "field 'btTensile' and method 'onViewClicked'");
        target.btTensile = Utils.castView(viewBtnTensile, R.id.btn_tensile, "field 'btTensile'", Button.class);
        // Like the other two, this listener calls the shared onViewClicked, which distinguishes
        // the buttons by the view passed in.
        viewBtnTensile.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SportsActivity target = this.target;
        // The first unbind clears target, so any later call ends here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSportMile = null;
        target.tvSportCount = null;
        target.tvSportTime = null;
        target.btStart = null;
        target.btWarmUp = null;
        target.btTensile = null;

        // Dropping the listeners releases the activity captured by each anonymous listener.
        viewBtStart.setOnClickListener(null);
        viewBtStart = null;
        viewBtnWarmUp.setOnClickListener(null);
        viewBtnWarmUp = null;
        viewBtnTensile.setOnClickListener(null);
        viewBtnTensile = null;
    }
}
