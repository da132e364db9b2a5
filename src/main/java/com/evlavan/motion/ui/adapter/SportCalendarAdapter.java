/*
 * Binds PathRecord entries to the rows of a BaseQuickAdapter list, showing each record's distance,
 * duration and calories as text.
 */
package com.evlavan.motion.ui.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.evlavan.motion.R;
import com.evlavan.motion.common.bean.PathRecord;
import com.evlavan.motion.sport_motion.MotionUtils;

import java.text.DecimalFormat;
import java.util.List;

public class SportCalendarAdapter extends BaseQuickAdapter<PathRecord, BaseViewHolder> {

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private DecimalFormat intFormat = new DecimalFormat("#");

    public SportCalendarAdapter(int layoutResId, @Nullable List<PathRecord> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PathRecord item) {
        // The distance is divided by 1000 and printed with exactly two decimals. For a floating
        // value of 5234 this gives 5.234, which prints as "5.23".
        helper.setText(R.id.distance, decimalFormat.format(item.getDistance() / 1000 ));
        helper.setText(R.id.duration, MotionUtils.formatseconds(item.getDuration()));

        // The "#" pattern drops the fraction using half-even rounding, so 122.5 prints as "122".
        helper.setText(R.id.calorie, intFormat.format(item.getCalorie()));
    }
}
