/*
 * Feeds a list of PersonalChallenge items into a RecyclerView, one screen-wide card per entry.
 * onCreateViewHolder inflates the item layout and stretches it to the display width.
 * onBindViewHolder hands each entry to PrizeChallengeVh, which fills the views and wires the
 * details button. The list is stored by reference, so a caller that changes it must notify the
 * adapter itself.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.event.PersonalChallenge;

import java.util.List;

public class PrizeChallengeAdapter extends RecyclerView.Adapter<PrizeChallengeVh> {

    private Context context;
    private List<PersonalChallenge> personalChallenges;

    public PrizeChallengeAdapter(Context context, List<PersonalChallenge> personalChallenges) {
        this.context = context;
        this.personalChallenges = personalChallenges;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        if (personalChallenges == null) return 0;
        return personalChallenges.size();
    }

    private int mPosition = 0;

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull PrizeChallengeVh holder, int position) {
        holder.setPrizeData(personalChallenges.get(position));
    }

    @Override
    public @NonNull PrizeChallengeVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.prize_challenge_item_view, parent, false);
        // The width is then replaced with the display width in pixels, so on a 1080-pixel-wide
        // screen every card is 1080 px wide whatever the parent's size; the height stays
        // wrap_content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        layoutParams.width = displayMetrics.widthPixels;
        view.setLayoutParams(layoutParams);
        return new PrizeChallengeVh(view);
    }
}
