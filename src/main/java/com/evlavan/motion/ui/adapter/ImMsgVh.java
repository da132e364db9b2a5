/*
 * Shows one message row with its title, shortened content and receive time. On tap it reads link
 * data saved in SpUtil under "linkInfo", takes the url out of its JSON and opens it in
 * WebViewActivity.
 */
package com.evlavan.motion.ui.adapter;

import com.alibaba.fastjson.JSON;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.model.home.ImMsg;

class ImMsgVh extends RecyclerView.ViewHolder {
    private View view;
    private TextView head,title,time;


    public ImMsgVh(View itemView) {
        super(itemView);
        this.view = itemView;
        head = view.findViewById(R.id.msg_row_head);
        title = view.findViewById(R.id.msg_row_title);
        time = view.findViewById(R.id.msg_row_time);
    }


    void setData(ImMsg msg) {
        head.setText(msg.getTitle()+" ");
        // Content longer than 15 characters is cut to 15 plus "...", so a 20-character message
        // shows 18 characters. getContent() must not be null.
        title.setText(msg.getContent().length()>15 ? msg.getContent().substring(0,15)+"..." : msg.getContent());
        time.setText(msg.getReceiveTime());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // the stored link info is JSON holding a nested "msgInfo" object with the target url
                String linkInfo = SpUtil.getInstance().getStringValue("linkInfo");
                // The link comes from the stored value at the moment of the tap, not from the
                // bound message, so the URL opened depends on what "linkInfo" holds then.
                String dataInfo = String.valueOf(JSON.parseObject(linkInfo).get("msgInfo"));
                // String.valueOf turns a missing key into the text "null" rather than a null
                // reference.
                String url = String.valueOf(JSON.parseObject(dataInfo).get("url"));
                WebViewActivity.forward(v.getContext(), url,true);
            }
        });
    }


}
