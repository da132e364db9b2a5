/*
 * Holds the views of one book card and fills them from a Book: a rounded cover image, the title
 * and a details button. The button opens a web page whose address is built from the adapter's
 * course URL and the book's id.
 */
package com.evlavan.motion.ui.adapter.bodymoving;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.model.bodyMoving.Book;

class BookVh extends RecyclerView.ViewHolder {

    private ImageView club_avatar;
    private TextView tv_name;
    private TextView number_tv;
    private RelativeLayout look_details;
    private View view;

    public BookVh(View itemView) {
        super(itemView);
        view = itemView;
        tv_name = itemView.findViewById(R.id.tv_name);
        club_avatar = itemView.findViewById(R.id.club_avatar);
        number_tv = itemView.findViewById(R.id.number_tv);
        look_details = itemView.findViewById(R.id.look_details);
    }

    void setData(Book bean, String courseDetailUrl) {
        // Glide loads the cover asynchronously with corners rounded to a 16-pixel radius.
        Glide.with(club_avatar.getContext()).load(bean.getCoverUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(club_avatar);
        tv_name.setText(bean.getTitle());
        look_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils.isEmpty is true for null or zero length, so without a course URL the
                // tap is ignored. Otherwise the id is appended as an extra query parameter: a base
                // "page?x=1" with cId 7 gives "page?x=1&cId=7". The base therefore needs to carry
                // a query string already for the "&" to form a valid query.
                if (!com.blankj.utilcode.util.StringUtils.isEmpty(courseDetailUrl)) {
                    WebViewActivity.forward(look_details.getContext(), courseDetailUrl + "&cId=" + bean.getcId(), true);
                }
            }
        });
    }
}
