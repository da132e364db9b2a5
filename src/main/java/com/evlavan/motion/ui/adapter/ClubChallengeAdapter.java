/*
 * Lists challenges in a RecyclerView. Each row inflates club_challenge_item_view into a
 * ClubChallengeVh, and binding passes the challenge at that position to setOnLineData. The adapter
 * keeps the caller's list object itself and does not copy it.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.event.Challenge;

import java.util.List;

public class ClubChallengeAdapter extends RecyclerView.Adapter<ClubChallengeVh> {
    private List<Challenge> challenges;
    private Context context;

    public ClubChallengeAdapter(Context context, List<Challenge> challenges) {
        this.context = context;
        this.challenges = challenges;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never asked to read from it.
        if (challenges == null) return 0;
        return challenges.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ClubChallengeVh vh, int position) {
        vh.setOnLineData(challenges.get(position));
    }

    @NonNull
    @Override
    public ClubChallengeVh onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.club_challenge_item_view, viewGroup, false);
        return new ClubChallengeVh(view);
    }
}
