/*
 * Feeds a RecyclerView with ImMsg rows. Each row inflates activity_msg_item into an ImMsgVh, and
 * binding passes the message at that position to the holder's setData.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.home.ImMsg;

import java.util.List;

public class ImMsgAdapter extends RecyclerView.Adapter<ImMsgVh> {

    private Context mContext;
    private List<ImMsg> msgList;
    private int mPosition = 0;

    public ImMsgAdapter(Context context, List<ImMsg> msgList) {
        mContext = context;
        this.msgList = msgList;
    }

    @Override
    public int getItemCount() {
        // A null message list is reported as empty, which keeps onBindViewHolder, which indexes
        // the list directly, from running until a list is set.
        return msgList == null ? 0 : msgList.size();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull ImMsgVh holder, int position) {
        holder.setData(msgList.get(position));
    }

    @NonNull
    @Override
    public ImMsgVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_msg_item, parent, false);
        return new ImMsgVh(view);
    }

}
