/*
 * Shows a page in a WebView. forward puts the address into the intent under Constants.URL, with
 * uid and token appended when asked, and initData reads it back and loads it. Links carrying the
 * tel or copy prefix are handled in the app rather than loaded, and each page title the WebView
 * reports fills the title bar. Back, from the button or the system, first walks the WebView's
 * history and closes the screen only when no earlier page is left.
 */
package com.evlavan.motion.common.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.evlavan.motion.R;
import com.evlavan.motion.common.Constants;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.ui.BaseActivity;

/**
 * A web page; tel:// links dial, copy:// links copy their text.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;

    /**
     * @param withToken the page gets the login's uid and token
     */
    public static void forward(Context context, String url, boolean withToken) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Constants.URL, Utils.tokenUrl(url, withToken));
        // A context that is not an Activity, such as the application, has no task to start into,
        // and Android requires FLAG_ACTIVITY_NEW_TASK for it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        TextView tv_title = findViewById(R.id.tv_title);
        mWebView = findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith(Constants.TEL_PREFIX)) {
                    // The prefix is cut off and replaced by "tel:", so the dialer opens with the
                    // number filled in, but ACTION_DIAL does not place the call.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.substring(Constants.TEL_PREFIX.length()))));
                    return true;
                }
                if (url.startsWith(Constants.COPY_PREFIX)) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // The text after the prefix is URL-decoded, so "%20" becomes a space;
                    // returning true keeps the WebView from trying to load the link.
                    clipboard.setPrimaryClip(ClipData.newPlainText("text", Uri.decode(url.substring(Constants.COPY_PREFIX.length()))));
                    Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // Every other link is loaded by the WebView itself.
                return false;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tv_title.setText(title);
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra(Constants.URL));
    }

    @Override
    public void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
