/*
 * Feeds a RecyclerView with Club rows. Each row inflates gallery_item_view into a HomeClubVh, and
 * binding passes the club at that position to the holder's setData. The list is kept by reference,
 * not copied.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.home.Club;

import java.util.List;

public class HomeClubAdapter extends RecyclerView.Adapter<HomeClubVh> {

    private Context context;
    private List<Club> clubList;
    private int mPosition = 0;

    public HomeClubAdapter(Context context, List<Club> clubList) {
        this.context = context;
        this.clubList = clubList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder, which indexes the list directly, never
        // runs before a list is supplied.
        return clubList == null ? 0 : clubList.size();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull HomeClubVh holder, int position) {
        holder.setData(clubList.get(position));
    }

    @NonNull
    @Override
    public HomeClubVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gallery_item_view, parent, false);
        return new HomeClubVh(view);
    }
}
