/*
 * Feeds a RecyclerView with Host rows. Each row inflates host_item_view into a HostVh, and binding
 * passes the host at that position to the holder's setData.
 */
package com.evlavan.motion.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.model.home.Host;

import java.util.List;

public class HostAdapter extends RecyclerView.Adapter<HostVh> {

    private Context context;
    private List<Host> hostList;
    private int mPosition = 0;

    public HostAdapter(Context context, List<Host> hostList) {
        this.context = context;
        this.hostList = hostList;
    }

    @Override
    public int getItemCount() {
        // A null host list counts as empty, so onBindViewHolder, which indexes the list without a
        // check, runs only once a list exists.
        return hostList == null ? 0 : hostList.size();
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onBindViewHolder(@NonNull HostVh holder, int position) {
        holder.setData(hostList.get(position));
    }

    @NonNull
    @Override
    public HostVh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because RecyclerView attaches the row view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.host_item_view, parent, false);
        return new HostVh(view);
    }

}
