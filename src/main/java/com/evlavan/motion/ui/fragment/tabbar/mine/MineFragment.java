/*
 * Shows the personal-centre tab as a WebView page whose address comes from stored link JSON. It
 * keeps the native title bar, back button and main navigation in step with the page the WebView is
 * showing. onCreateView must run first, because onViewCreated uses the views it binds;
 * onViewCreated then builds the WebView, installs its clients and loads the page. Each finished
 * page either opens the login screen or updates the back button, navigation and title through the
 * static setFun. File uploads requested by the page go out as activity requests and come back
 * through onActivityResult, which hands the result to the pending WebView callback that matches
 * the request code.
 */
package com.evlavan.motion.ui.fragment.tabbar.mine;

import com.alibaba.fastjson.JSON;
import thirdparty.permissions.request.PermissionRequester;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.reactivex.functions.Consumer;

import com.flyco.tablayout.SlidingTabLayout;
import com.evlavan.motion.R;
import com.evlavan.motion.common.utils.DpUtil;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.common.utils.WordUtil;
import com.evlavan.motion.http.UrlUtil;
import com.evlavan.motion.ui.BackHandledFragment;
import com.evlavan.motion.ui.activity.LoginActivity;
import com.evlavan.motion.ui.activity.MainActivity;
import com.evlavan.motion.ui.activity.UserInfoActivity;
import com.evlavan.motion.ui.fragment.MyCollectionFragment;
import com.evlavan.motion.ui.fragment.MySubscribeFragment;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 个人中心
 */
public class MineFragment extends BackHandledFragment {
    private TextView name_tv;
    private TextView user_info;
    private SlidingTabLayout slidingTabLayout;
    private ViewPager tabViewPage;
    private final String[] title = {"我的收藏", "订阅"};
    private MyCollectionFragment myCollectionFragment = new MyCollectionFragment();
    public MySubscribeFragment mySubscribeFragment = new MySubscribeFragment();
    private ArrayList<Fragment> fragmentArrayList = new ArrayList<>();
    private WebView mWebView;
    private LinearLayout rootView;
    private ImageView avatar_img;
    /**
     * Static so the static setFun can reach them; they are bound in onCreateView and stay null
     * until then, which setFun checks for.
     */
    private static TextView titleView;
    private static ImageView settingImg;
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 110;
    /**
     * Static page address built in onViewCreated; initData loads it, and onPageFinished compares
     * each page's path against it.
     */
    private static String url;
    private ImageView btn_back;
    private ImageView btn_close;
    /**
     * Has the same value as PHOTO_REQUEST, so a result under either name is routed to
     * processResult.
     */
    private final int CHOOSE = PHOTO_REQUEST;// 表示选择照片
    private final int CHOOSE_ANDROID_5 = 200;// Android5.0+
    /**
     * Callbacks held by MyChromeWebClient when it starts the camera or the photo picker.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri> mValueCallback;// 5.0以下的文件选择回调
    private String acceptType;// Android5.0+ 换取的文件类型
    private ValueCallback<Uri[]> mValueCallback2;  //5.0的请求方式
    /**
     * Set by shouldOverrideUrlLoading from each navigation's URL; MyChromeWebClient reads it to
     * choose video recording over photo selection.
     */
    private boolean isVideo = false;
    /**
     * Output target handed to the camera in showPhotoChooser: a file Uri before Android 7.0, a
     * FileProvider content Uri from 7.0 on.
     */
    private Uri imageUri;   // 存放跳转相机拍摄原图URI

    //5.0以下
    private void openImageChooserActivity(ValueCallback<Uri> uploadMsg) {
        // Kept until the PHOTO_REQUEST result arrives, when processResult answers it once.
        mValueCallback = uploadMsg;
        Intent pickIntent = new Intent();
        // Before KitKat a generic GET_CONTENT request is used; from KitKat on, a PICK request
        // aimed at the external image store.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // setDataAndType replaces both fields, so the image URI set above is re-applied together
        // with the type; on the GET_CONTENT path the data is null and only the type remains.
        pickIntent.setDataAndType(pickIntent.getData(), "image/*");
        startActivityForResult(Intent.createChooser(pickIntent, WordUtil.getString(R.string.choose_flie)), PHOTO_REQUEST);
    }

    //5.0以下
    private void processResult(int resultCode, Intent intent) {
        // Returns quietly when no legacy upload is pending, for example when the request came from
        // showPhotoChooser or the settings screen.
        if (mValueCallback == null) return;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            mValueCallback.onReceiveValue(intent.getData());
        } else {
            // A cancelled or empty result still answers the callback, with null, so the WebView's
            // pending upload ends.
            mValueCallback.onReceiveValue(null);
        }
        // Cleared so each callback is answered once; a later result with nothing pending then
        // returns early.
        mValueCallback = null;
    }

    //5.0以上
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent intent) {
        if (null == mValueCallback2) return;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            // parseResult turns the returned intent into the Uri array that the page receives.
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        } else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }

    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // 0 低质量，文件小；1 高质量
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10); //录制视频文件的长度，单位为秒
        // Starts the system recorder; its result comes back under VIDEO_REQUEST.
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * Reads the page title from the URL's title query parameter and URL-decodes it as UTF-8. A
     * decoded title of 我的 shows the settings icon, any other title hides it, and a missing title
     * parameter blanks the title. Does nothing before the views are bound or when UrlUtil.parse
     * returns null.
     */
    public static void setFun(String strUrl) {
        if (titleView == null) {
            return;
        }
        if (settingImg == null) {
            return;
        }
        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(strUrl);
        if (urlEntity == null) {
            return;
        }
        String title = urlEntity.params.get("title");
        try {
            if (title != null) {
                String decodedTitle = URLDecoder.decode(title, "utf-8");
                titleView.setText(decodedTitle);
                if (decodedTitle.equals("我的")) {
                    settingImg.setVisibility(View.VISIBLE);
                } else {
                    settingImg.setVisibility(View.GONE);
                }
            } else {
                titleView.setText("");
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            titleView.setText("");
        }
    }

    /**
     * Stores the upload callback, then records video when isVideo is set and starts photo
     * selection otherwise.
     */
    public class MyChromeWebClient extends WebChromeClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            // Only the first accepted MIME type is kept.
            acceptType = fileChooserParams.getAcceptTypes()[0];
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
            // Returning true tells the WebView that the chooser was handled and the callback will
            // be answered later.
            return true;
        }

        /**
         * These overloads match the older pre-5.0 WebView hooks and behave the same way, differing
         * only in the parameters they receive.
         */
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

    }

    /**
     * Offers one system chooser that combines the gallery picker with a camera entry that writes
     * its photo to imageUri; the result returns under PHOTO_REQUEST.
     */
    private void showPhotoChooser() {
        //相册
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 照片的原始资源地址
        File file = new File(Environment.getExternalStorageDirectory()
                .getPath() + "/Pictures/camerademo/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        // The file is camerademo/<millis>.jpg under the Pictures folder of external storage, named
        // from SystemClock.currentThreadTimeMillis.
        imageUri = Uri.fromFile(file); // 获取文件的Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 适配安卓7.0
            imageUri = FileProvider.getUriForFile(getActivity(), "com.evlavan.motion.fileProvider", file);
        }
        // 拍照
        Intent captureIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Grants the receiving camera app read access to the content Uri.
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);    //action is capture
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // 将拍照和相册结合
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        // 选择器标题
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Photo Chooser");
        // 相册
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        // 指定拍照
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});
        // 结果在PHOTO_REQUEST中处理
        startActivityForResult(chooserIntent, PHOTO_REQUEST);
    }

    /**
     * Asks for storage read access first and only then for the camera, so the chooser opens only
     * after both are granted. Either refusal shows a toast and opens this app's details page in
     * system settings.
     */
    private void startGetPhoto() {
        PermissionRequester permissionRequester = new PermissionRequester(getActivity());
        permissionRequester.request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            PermissionRequester cameraRequester = new PermissionRequester(getActivity());
                            cameraRequester.request(new String[]{Manifest.permission.CAMERA})
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean cameraGranted) {
                                            if (cameraGranted) {
                                                showPhotoChooser();
                                            } else {
                                                Toast.makeText(getActivity(), "摄像机权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", "com.evlavan.motion", null);
                                                intent.setData(uri);
                                                // Started under PHOTO_REQUEST, so coming back from
                                                // settings passes through processResult.
                                                startActivityForResult(intent, PHOTO_REQUEST);
                                            }
                                        }
                                    });
                        } else {
                            Toast.makeText(getActivity(), "读取权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", "com.evlavan.motion", null);
                            intent.setData(uri);
                            startActivityForResult(intent, PHOTO_REQUEST);
                        }
                    }
                });

    }

    // 返回web中的onBackPressed
    protected boolean canGoBack() {
        // True only once the WebView exists and has history to go back to.
        return (mWebView != null && mWebView.canGoBack());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only PHOTO_REQUEST and CHOOSE_ANDROID_5 are dispatched; any other request code goes only
        // to the superclass.
        switch (requestCode) {
            case PHOTO_REQUEST:
                // 当低于安卓5.0的时候
                processResult(resultCode, intent);
                break;
            case CHOOSE_ANDROID_5:
                // 当高于安卓5.0的时候
                processResultAndroid5(resultCode, intent);
                break;
        }

    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the WebView consumed the back press by stepping back one page, and
        // false when it did not.
        if (canGoBack()) {
            mWebView.goBack();
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        // mineView is the container that onViewCreated adds the WebView to.
        rootView = view.findViewById(R.id.mineView);
        // Assigned to the static fields so that setFun can update them without an instance.
        titleView = view.findViewById(R.id.titleView);
        settingImg = view.findViewById(R.id.setting);
        btn_back = view.findViewById(R.id.btn_back);
        // The back and close buttons start hidden; onPageFinished shows the back button once the
        // WebView leaves the base page.
        btn_back.setVisibility(View.GONE);
        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setVisibility(View.GONE);
        return view;
    }

    public void initData() {
        // Needs onViewCreated to have created mWebView and set url first.
        mWebView.loadUrl(url);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // linkInfo holds JSON whose tabInfo entry is itself a JSON string, and its tab_wd value is
        // the page address, which then goes through Utils.tokenUrl. String.valueOf turns a missing
        // value into the text null.
        String tabInfoText = String.valueOf(JSON.parseObject(SpUtil.getInstance().getStringValue("linkInfo")).get("tabInfo"));
        url = String.valueOf(JSON.parseObject(tabInfoText).get("tab_wd"));
        url = Utils.tokenUrl(url, true);
        // The WebView is built in code, so it is sized with layout params after being added to
        // rootView, with a 1dp top margin.
        mWebView = new WebView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DpUtil.dp2px(1);
        rootView.addView(mWebView);
        mWebView.setLayoutParams(params);
        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setJavaScriptEnabled(true);
        //设置可缩放
        webSettings.setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String strUrl) {
                // Null when the fragment is detached, so each use below is guarded.
                MainActivity mainActivity = (MainActivity) getActivity();
                System.out.println("==========" + strUrl);
                // Any page whose URL contains the login path opens the native login screen
                // instead, and the title is left as it was.
                if (strUrl.indexOf("pages/login/login") != -1) {
                    if (mainActivity != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                } else {
                    // Pages are compared without their query strings. With a base of
                    // host/mine?token=x, loading host/mine?tab=2 counts as the base page and shows
                    // the navigation, while host/detail?id=3 shows the back button and hides the
                    // navigation.
                    String rootUrl = strUrl.split("\\?")[0];
                    String baseRoot = url.split("\\?")[0];
                    if (!rootUrl.equals(baseRoot)) {
                        btn_back.setVisibility(View.VISIBLE);
                        if (mainActivity != null) {
                            mainActivity.setNavigationHide();
                        }
                    } else {
                        btn_back.setVisibility(View.GONE);
                        if (mainActivity != null) {
                            mainActivity.setNavigationShow();
                        }
                    }
                    setFun(strUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The video flag is recomputed for each non-empty URL, so it reflects only the
                // most recent navigation.
                if (!TextUtils.isEmpty(url)) {
                    isVideo = url.contains("vedio");
                }
                // Loading the URL here and returning true keeps every link inside this WebView.
                view.loadUrl(url); //override或loadUrl
                return true;
            }

        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            // For 5.0+ 选择或拍照上传
            @Override
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Held until the CHOOSE_ANDROID_5 result, then answered by processResultAndroid5.
                mValueCallback2 = filePathCallback;
                // createIntent builds a picker from the page's accept types.
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }

            // All the pre-5.0 hooks go through openImageChooserActivity, whose result returns
            // under PHOTO_REQUEST.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openImageChooserActivity(uploadMsg);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                openImageChooserActivity(valueCallback);
            }
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openImageChooserActivity(valueCallback);
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources, such as
            // images.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back in the page history when possible; otherwise calls onBackPressed,
                // whose result is not used here.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    onBackPressed();
                }
            }
        });
        settingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The settings icon, shown only on the 我的 page, opens the user info screen.
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
            }
        });
        // Loads the page last, after both clients are installed, so the first page load already
        // goes through onPageFinished.
        initData();
    }
}
