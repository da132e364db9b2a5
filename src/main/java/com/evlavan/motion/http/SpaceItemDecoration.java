/*
 * Gives every RecyclerView item the same margin on all four sides.
 */
package com.evlavan.motion.http;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The same space, in px, around every item.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Half per side, so neighbours end up a full space apart; integer division makes 15 give 7
        // per side and 14 between items.
        outRect.set(space / 2, space / 2, space / 2, space / 2);
    }
}
