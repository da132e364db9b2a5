/*
 * Feeds a list of Challenge entries into a RecyclerView. It creates one ChallengeVh per row from
 * challenge_item_view and lets that holder fill the card on each bind.
 */
package com.evlavan.motion.ui.adapter.bodymoving;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.bodyMoving.Challenge;

import java.util.List;

public class ChallengeAdapter extends RecyclerView.Adapter<ChallengeVh> {

    private Context context;
    private List<Challenge> challenges;

    public ChallengeAdapter(Context context, List<Challenge> challenges) {
        this.context = context;
        this.challenges = challenges;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero items instead of an exception.
        if (challenges == null) return 0;
        return challenges.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeVh holder, int position) {
        holder.setOnLineData(challenges.get(position));
    }

    @Override
    public @NonNull ChallengeVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // No parent is passed here, so the root's layout_ attributes from XML are dropped and
        // RecyclerView assigns default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.challenge_item_view, null);
        return new ChallengeVh(view);
    }
}
