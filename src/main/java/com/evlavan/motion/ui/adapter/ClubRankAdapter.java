/*
 * Shows a ranking list of clubs. RefreshAdapter supplies mList and the inflater, and each row
 * inflates club_rank_item_view. Binding passes each club together with its adapter position, so
 * the holder can put a medal image on the first three rows. Rows also show the logo, the name, the
 * club's tag and the total score, and a tap opens the club's detail page in WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.evlavan.motion.model.home.Club;

public class ClubRankAdapter extends RefreshAdapter<Club> {


    private Context mContext;
    /**
     * jp, yp and tp hold the mipmap ids loaded into the medal view for positions 0, 1 and 2
     * respectively.
     */
    int jp = R.mipmap.rank_jp;
    int yp = R.mipmap.rank_yp;
    int tp = R.mipmap.rank_tp;
    private String webViewUrl;

    public ClubRankAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        Vh vh = (Vh) viewHolder;
        // The ranking shown is exactly the order of mList: the club at index 0 gets jp's image
        // whatever its score.
        vh.setData(mList.get(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new Vh(mInflater.inflate(R.layout.club_rank_item_view, viewGroup, false));
    }

    class Vh extends RecyclerView.ViewHolder {
        private ImageView avatar;
        private TextView name;
        private TextView number_of;
        private TextView score;
        private View view;
        private ImageView medaels;


        public Vh(View view) {
            super(view);
            this.view = view;
            avatar = this.view.findViewById(R.id.avatar);
            name = this.view.findViewById(R.id.name);
            number_of = this.view.findViewById(R.id.number_of);
            score = this.view.findViewById(R.id.score);
            medaels = this.view.findViewById(R.id.medaels);
        }

        public View getView() {
            return view;
        }

        /**
         * position is the adapter position and is used as the rank. Only the first three rows get a medal
         * image.
         */
        void setData(Club club, int position) {
            if (position == 0) {
                medaels.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(jp).into(medaels);
            } else if (position == 1) {
                medaels.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(yp).into(medaels);
            } else if (position == 2) {
                medaels.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(tp).into(medaels);
            } else {
                // Rows past the third must hide the medal, because a recycled holder may still
                // show an image from an earlier top-three bind.
                medaels.setVisibility(View.GONE);
            }
            Glide.with(mContext)
                    .load(club.getLogo())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(16)))
                    .into(avatar);
            name.setText(club.getName());
            // Here number_of shows the club's tag, not a member count as in ClubAdapter.
            number_of.setText(club.getTag());
            score.setText("总分: " + club.getScore());
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    WebViewActivity.forward(mContext, club.getJlbDetailUrl(), true);
                }
            });
        }

    }
}
