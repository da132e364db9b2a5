package com.evlavan.motion.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    @Test
    public void forwardLoadsPage() {
        CommonAppConfig.getInstance().setLoginInfo("7", "abc");
        WebViewActivity.forward(RuntimeEnvironment.getApplication(), "http://h/p?a=1", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("http://h/p?a=1&uid=7&token=abc", shadowOf(webView).getLastLoadedUrl());
    }
}
