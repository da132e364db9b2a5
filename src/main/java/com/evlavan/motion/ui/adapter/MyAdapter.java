/*
 * Displays Host cards in a RecyclerView framed by any number of header and footer views. Positions
 * run headers first, then data, then footers, and the item count, view types, grid span lookup and
 * binding all work from the current sizes of headerList, data and footerList. Header and footer
 * rows are item_header containers that receive the matching caller-supplied view as their child,
 * while data rows show a half-screen-wide cover, title and coloured tag. Headers and footers span
 * the full row in a GridLayoutManager through a span lookup, and in a StaggeredGridLayoutManager
 * through onViewAttachedToWindow.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.model.home.Host;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder, binding and
     * attach; the three values must stay distinct.
     */
    public static int ITEM_HEADER = 18;
    public static int ITEM_NORMAL = 19;
    public static int ITEM_FOOTER = 20;

    /**
     * Set in onAttachedToRecyclerView and read while binding data rows to find the layout manager.
     */
    private RecyclerView mRecyclerView;   // 保持外部传入的RecyclerView引用
    /**
     * Caller-supplied views, one per header or footer row, in display order; a list index maps
     * straight to a row offset.
     */
    private List<View> headerList = new ArrayList<>();
    private List<View> footerList = new ArrayList<>();
    private List<Host> data = new ArrayList<>();

    /**
     * New items are appended after the existing data, and the announced range starts right after
     * the old last data row. With 1 header, 4 items and 3 added, data grows to 7 and rows 5 to 7
     * are announced. A null or empty list does nothing.
     */
    public void addData(List<Host> list) {
        if (list != null && list.size() > 0 ){
            data.addAll(list);
            notifyItemRangeInserted(headerList.size() + data.size() - list.size(), list.size());
        }
    }

    /**
     * Only stores the view, and null is ignored. Nothing notifies RecyclerView, so rows already
     * laid out do not shift by themselves.
     */
    public void addFooter(View footView) {
        if (footView != null){
            footerList.add(footView);
        }
    }

    public void addHeader(View headerView) {
        if (headerView != null){
            headerList.add(headerView);
        }
    }

    @Override
    public int getItemCount() {
        // The total is headers plus data plus footers; for example, 2 headers, 5 items and 1
        // footer give 8 rows.
        return data.size() + headerList.size() + footerList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // In that example, positions 0 to 1 are headers, 2 to 6 are data and 7 is the footer.
        if (position < headerList.size()){
            return ITEM_HEADER;
        }else if (position >= headerList.size() + data.size()){
            return ITEM_FOOTER;
        } else {
            return ITEM_NORMAL;
        }
    }

    /**
     * Uses getRealMetrics, which counts the full display including areas such as system bars,
     * while getScreenWidth below uses getMetrics, which can exclude them.
     */
    public int getScreenHeight(Context context){
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    /**
     * The span lookup is installed only if a GridLayoutManager is already set when the adapter is
     * attached, so the layout manager must be set before setAdapter.
     */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 常规数据项占一列，header/footer 占满整行
                    if (position >= headerList.size() && position < headerList.size() + data.size()){
                        return 1;
                    }
                    return manager.getSpanCount();
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Dispatches on the holder's view type: container rows get their header or footer view, and
     * data rows get the host at position minus the header count.
     */
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        if (holder.getItemViewType() == ITEM_HEADER ) {
            // The item_header root is cast to LinearLayout, so that layout's root must be one.
            LinearLayout ll_header = (LinearLayout) holder.itemView;
            // Each header row holds the header view of its position, added only once per holder. A
            // rebound header row keeps the child it already has.
            if (ll_header.getChildCount() == 0){
                Log.d("==TAG==>", "添加 header 子View");
                ll_header.addView(headerList.get(position));
            }
        }else if (holder.getItemViewType() == ITEM_FOOTER) {
            LinearLayout ll_footer = (LinearLayout) holder.itemView;
            if (ll_footer.getChildCount() == 0){
                Log.d("==TAG==>", "添加 footer 子View");
                // The footer index counts from the first footer row; with 2 headers and 5 items,
                // position 7 gives footer 0.
                ll_footer.addView(footerList.get(position - headerList.size() - data.size()));
            }
        }else {
            // The data index skips the header rows; with 2 headers, position 2 binds data item 0.
            Host host = data.get(position - headerList.size());
            RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                // Whatever the layout manager, the cover gets half the screen width and a height
                // of 360 pixels; on a 1080-pixel-wide screen that is 540 by 360.
                int halfW = getScreenWidth(holder.itemView.getContext())/2 ;
                ViewGroup.LayoutParams imageSize = holder.showIv.getLayoutParams();
                imageSize.width = halfW;
                imageSize.height = 360;
                holder.showIv.setLayoutParams(imageSize);
            }else if (layoutManager instanceof GridLayoutManager) {
                int halfW = getScreenWidth(holder.itemView.getContext())/2 ;
                ViewGroup.LayoutParams imageSize = holder.showIv.getLayoutParams();
                imageSize.width = halfW;
                imageSize.height = 360;
                holder.showIv.setLayoutParams(imageSize);
            }else {
                int halfW = getScreenWidth(holder.itemView.getContext())/2 ;
                ViewGroup.LayoutParams imageSize = holder.showIv.getLayoutParams();
                imageSize.width = halfW;
                imageSize.height = 360;
                holder.showIv.setLayoutParams(imageSize);
            }

            holder.descTv.setText(host.getTitle());
            int tagColor;
            // "club" and "site" get fixed colours and any other tag gets the third; getTag() must
            // be non-null.
            if (host.getTag().equals("club")) {
                tagColor = Color.parseColor("#2a92f7");
            }else if (host.getTag().equals("site")) {
                tagColor = Color.parseColor("#01BF71");
            }else {
                tagColor = Color.parseColor("#f03a40");
            }
            holder.showTag.setBackgroundColor(tagColor);
            holder.showTag.setText(host.getTag().equals("club") ? "俱乐部" : (host.getTag().equals("site") ? "主场" : "活动"));

            Glide.with(holder.showIv.getContext()).load(host.getCover()).apply(RequestOptions.bitmapTransform(new RoundedCorners(16))).into(holder.showIv);
            // The listener is replaced on every bind, so a recycled card opens the URL of the host
            // it now shows.
            holder.look_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.forward(holder.look_details.getContext(),host.getHostUrl(),true);
                }
            });
        }
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Headers and footers share the empty item_header container and get their content during
        // binding, while data rows use item_normal.
        if (viewType == ITEM_HEADER || viewType == ITEM_FOOTER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_normal, parent, false);
        }
        return new MyHolder(view);
    }

    /**
     * Staggered grids take no span lookup, so each row's full-span flag is set as it attaches, but
     * only when its params are StaggeredGridLayoutManager's. Other layout managers are left
     * untouched here.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull MyHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            if (holder.getItemViewType() == ITEM_HEADER || holder.getItemViewType() == ITEM_FOOTER) {
                params.setFullSpan(true);// header/footer 占独立一行
                holder.itemView.setLayoutParams(params);
            }else {
                params.setFullSpan(false); // 内容项不是独立一行，可以跟随一行
                holder.itemView.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MyHolder holder) {
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Looks up the data-card views. For item_header holders these fields are never read, because
     * binding touches them only for data rows.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView showIv;
        private final TextView descTv, showTag;
        private RelativeLayout look_details;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            showIv = itemView.findViewById(R.id.show_iv);
            descTv = itemView.findViewById(R.id.desc_tv);
            showTag = itemView.findViewById(R.id.show_tag);
            look_details = itemView.findViewById(R.id.look_details);
        }
    }
}
