/*
 * Lists HomeCourt entries through RefreshAdapter, whose inherited mList and mInflater supply the
 * rows' data and inflater. Each row shows a rounded cover, the title, tag chips built from a
 * comma-separated tag string, plain-text content and a club count. Tapping the row opens the
 * court's URL in WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.adapter.RefreshAdapter;
import com.evlavan.motion.model.HomeCourt;

public class HomeCourtAdapter extends RefreshAdapter<HomeCourt> {
    private Context mContext;
    public HomeCourtAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The cast is safe because onCreateViewHolder below creates only Vh holders.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((Vh)holder).setData(mList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.home_court_item_view, parent, false));
    }

    /**
     * An inner, non-static class, so setData can use the adapter's mContext for Glide, for
     * creating chips and for navigation.
     */
    class Vh extends RecyclerView.ViewHolder{
        private View view;
        private ImageView home_avatar;
        private TextView home_name, club_nums, home_content;
        private TextView home_tag;
        private LinearLayout tag_linear;

        public Vh(View itemView) {
            super(itemView);
            view = itemView;
            home_avatar = view.findViewById(R.id.home_avatar);
            home_name = view.findViewById(R.id.home_name);
            club_nums = view.findViewById(R.id.club_nums);
            home_content = view.findViewById(R.id.home_content);
            tag_linear = view.findViewById(R.id.tag_linear);
        }

        /**
         * Returns the row's root view, the same view that receives the click listener.
         */
        public View getView() {
            return view;
        }

        void setData(HomeCourt homeCourt) {
            Glide.with(mContext).load(homeCourt.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(home_avatar);
            home_name.setText(homeCourt.getTitle());

            // Tags are split on commas, so "a,b" gives two chips. An empty string still yields one
            // empty chip, and trailing empty pieces are dropped. getTag() must not return null.
            String[] tags = homeCourt.getTag().split(",");
            // A recycled holder still holds the chips of the row it showed before, so they are
            // removed before the new ones are added.
            tag_linear.removeAllViews();
            for (int i=0; i<tags.length; i++) {
                TextView textView = new TextView(mContext);
                textView.setText(tags[i]);
                textView.setTextColor(Color.parseColor("#333333"));
                // The text size is in scaled pixels, while the padding and margins below are raw
                // pixels.
                textView.setTextSize(12);
                textView.setBackgroundResource(R.drawable.home_tag_bg);
                textView.setPadding(12, 4, 12, 4);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(4,0,4,0);
                textView.setLayoutParams(params);
                textView.setGravity(Gravity.CENTER);
                tag_linear.addView(textView);
            }

            home_content.setText(homeCourt.getNoHtmlCont());
            club_nums.setText(homeCourt.getConcatClub()+"个俱乐部");
            // The listener is replaced on every bind, so a recycled row opens the URL of the court
            // it now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.forward(mContext, homeCourt.getUrl(), true);
                }
            });

        }
    }


}
