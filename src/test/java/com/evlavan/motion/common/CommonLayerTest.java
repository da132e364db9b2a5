package com.evlavan.motion.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.http.UrlUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.SupportRequestManagerFragment;
import com.gyf.immersionbar.components.ImmersionOwner;
import com.gyf.immersionbar.components.LazyLoadHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void urlRules() throws Exception {
        // Parsed query values stay percent-encoded, which is why the test decodes "title" itself
        // before comparing.
        UrlUtil.UrlEntity entity = UrlUtil.parse("http://h/pages/a?title=%E6%88%91%E7%9A%84&tag=site");
        assertEquals("我的", URLDecoder.decode(entity.params.get("title"), "UTF-8"));
        assertEquals("site", entity.params.get("tag"));
        // A URL with no query gives an empty params map, while an empty string gives null instead
        // of an entity.
        assertTrue(UrlUtil.parse("http://h/pages/a").params.isEmpty());
        assertNull(UrlUtil.parse(""));

        CommonAppConfig.getInstance().setLoginInfo("7", "abc");
        // With the flag true, tokenUrl appends uid and token from the config, joining with "?"
        // when the URL has no query and with "&" when it has one; with false the URL comes back
        // unchanged.
        assertEquals("http://h/p?uid=7&token=abc", Utils.tokenUrl("http://h/p", true));
        assertEquals("http://h/p?a=1&uid=7&token=abc", Utils.tokenUrl("http://h/p?a=1", true));
        assertEquals("http://h/p?a=1", Utils.tokenUrl("http://h/p?a=1", false));
    }

    @Test
    public void loginKeptAndCleared() {
        CommonAppConfig config = CommonAppConfig.getInstance();
        config.setLoginInfo("7", "abc");
        SpUtil.getInstance().setStringValue("nickName", "跑者");
        assertTrue(config.isLogin());
        // Clearing sets uid and token to empty strings and also wipes other SpUtil values such as
        // nickName.
        config.clearLoginInfo();
        assertEquals("", config.getUid());
        assertEquals("", config.getToken());
        assertEquals("", SpUtil.getInstance().getStringValue("nickName"));
    }

    @Test
    public void webPageWithTelAndCopyLinks() {
        CommonAppConfig.getInstance().setLoginInfo("7", "abc");
        // forward starts the activity from the application; getNextStartedActivity takes that
        // intent so buildActivity can run it through setup.
        WebViewActivity.forward(app, "http://h/p", false);
        WebViewActivity plain = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("http://h/p", shadowOf((WebView) plain.findViewById(R.id.webView)).getLastLoadedUrl());

        WebViewActivity.forward(app, "http://h/p", true);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // With the flag true, the loaded address carries uid and token in the form tokenUrl
        // builds.
        assertEquals("http://h/p?uid=7&token=abc", shadowOf(webView).getLastLoadedUrl());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel://10086"));
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "copy://ABC123"));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ABC123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void statusBarSetThroughImmersionBarManager() {
        WebViewActivity.forward(app, "http://h/p", false);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The fragment is found by the tag the manager gives it: ImmersionBar's class name
        // followed by the activity's identity hash, so each activity has its own.
        Fragment fragment = activity.getSupportFragmentManager()
                .findFragmentByTag(ImmersionBar.class.getName() + System.identityHashCode(activity));
        assertTrue(fragment instanceof SupportRequestManagerFragment);
        // A white status bar shows that ImmersionBar.init ran for this activity through the
        // manager.
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
    }

    @Test
    public void lazyLoadHelperCallsItsOwner() {
        OwnerFragment fragment = new OwnerFragment();
        LazyLoadHelper helper = new LazyLoadHelper(fragment);
        // onActivityCreated followed by becoming visible runs the whole first-load sequence, in
        // which lazyLoad appears twice.
        helper.onActivityCreated(null);
        helper.onVisibleChanged(true);
        assertEquals(List.of("lazyLoad", "initData", "onLoadOnce", "lazyLoad", "onVisible"), fragment.calls);

        fragment.calls.clear();
        // Marking the fragment hidden, then reporting it invisible and resuming, produces only
        // onInvisible: no load runs again and onVisible is not called.
        helper.setUserVisibleHint(false);
        helper.onVisibleChanged(false);
        helper.onResume();
        assertEquals(List.of("onInvisible"), fragment.calls);

        // LazyLoadHelper throws IllegalArgumentException for a Fragment that does not implement
        // ImmersionOwner.
        try {
            new LazyLoadHelper(new Fragment());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    /**
     * Records each callback name in order so the test can compare the exact sequence; isLazyLoad
     * returns true so the lazy path is taken.
     */
    public static class OwnerFragment extends Fragment implements ImmersionOwner {

        final List<String> calls = new ArrayList<>();

        @Override
        public boolean isLazyLoad() {
            return true;
        }

        @Override
        public void lazyLoad() {
            calls.add("lazyLoad");
        }

        @Override
        public void initData() {
            calls.add("initData");
        }

        @Override
        public void onVisible() {
            calls.add("onVisible");
        }

        @Override
        public void onLoadOnce() {
            calls.add("onLoadOnce");
        }

        @Override
        public void onInvisible() {
            calls.add("onInvisible");
        }
    }
}
