/*
 * Shows a web page as a tab: onViewCreated reads tabInfo.tab_ss from the stored linkInfo JSON,
 * passes it through Utils.tokenUrl, adds a configured WebView to the eventView container and loads
 * it through initData. After each page finishes, the WebViewClient compares that page's path with
 * the base URL's path to toggle the back button and MainActivity's navigation bar. The static
 * setFun then sets titleView from the page's title parameter. File inputs on the page store a
 * ValueCallback and start an activity for result, and onActivityResult answers the stored callback
 * by request code. The back button and onBackPressed walk WebView history first.
 */
package com.evlavan.motion.ui.fragment.tabbar.event;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import lib.permission.core.PermissionHelper;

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
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import com.evlavan.motion.R;
import com.evlavan.motion.common.bean.ImageBean;
import com.evlavan.motion.common.utils.DpUtil;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.common.utils.WordUtil;
import com.evlavan.motion.http.UrlUtil;
import com.evlavan.motion.model.event.Challenge;
import com.evlavan.motion.model.event.EventClass;
import com.evlavan.motion.model.event.Guide;
import com.evlavan.motion.model.event.PersonalChallenge;
import com.evlavan.motion.ui.BackHandledFragment;
import com.evlavan.motion.ui.activity.LoginActivity;
import com.evlavan.motion.ui.activity.MainActivity;
import com.evlavan.motion.ui.adapter.ClubChallengeAdapter;
import com.evlavan.motion.ui.adapter.EventOnLineAdapter;
import com.evlavan.motion.ui.adapter.PrizeChallengeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * onBackPressed reports true only when it stepped the WebView back, so a false return leaves the
 * back press to its caller.
 */
public class EventFragment extends BackHandledFragment {

    private Banner banner;
    //指南数据源
    private List<Guide> guides = new ArrayList<>();
    //线上赛事数据源
    private List<Challenge> challenges = new ArrayList<>();
    //私人约战数据源
    private List<PersonalChallenge> personalChallenges = new ArrayList<>();
    //线上赛事逻辑
    private EventOnLineAdapter onLineAdapter;
    private SmartRefreshLayout event_smartrfeshlayout;
    //俱乐部挑战赛
    private ClubChallengeAdapter clubChallengeAdapter;
    //悬赏挑战赛
    private PrizeChallengeAdapter prizeChallengeAdapter;
    private TextView look_all_online;
    private TextView look_all_club_challenge;
    private TextView look_prize_challenge;
    private RecyclerView on_line_refreshview;
    private RecyclerView club_challenge_refreshview;
    private RecyclerView prize_recyclerview;
    private LinearLayout linear_xwfb;
    private LinearLayout linear_jt;
    private LinearLayout linear_cy;
    private LinearLayout linear_lc;
    private LinearLayout linear_zf;
    private LinearLayout linear_zs;
    private LinearLayout linear_jl;
    private LinearLayout linear_zc;
    //轮播图
    private List<ImageBean> imageBeans = new ArrayList<>();
    private EventClass eventClass;

    private static String tag;
    /**
     * Static so the static setFun can reach it; each onCreateView overwrites it with the newest
     * view, and setFun returns without work while it is still null.
     */
    private static TextView titleView;
    private LinearLayout rootView;
    private WebView mWebView;

    /**
     * Tokenized base address shared through a static field; the page client's own url parameter
     * shadows it, which is why the path check writes EventFragment.url.
     */
    private static String url;

    /**
     * Request code 100; CHOOSE reuses this value, so photo chooser and settings results also reach
     * the CHOOSE branch of onActivityResult.
     */
    private static final int PHOTO_REQUEST = 100; //打开相册

    private ImageView btn_back;
    private ImageView btn_close;

    /**
     * Camera output target built by showPhotoChooser: a file URI, or a FileProvider content URI on
     * Android 7.0 and later.
     */
    private Uri imageUri;

    private String acceptType;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event, container, false);
        rootView=view.findViewById(R.id.eventView);
        titleView = view.findViewById(R.id.titleView);
        btn_back = view.findViewById(R.id.btn_back);
        btn_back.setVisibility(View.GONE);
        btn_close = view.findViewById(R.id.btn_close);
        btn_close.setVisibility(View.GONE);
        return view;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // linkInfo is stored as JSON text; tabInfo inside it is turned back into text with
        // String.valueOf and parsed again, so this works whether fastjson hands it back as a
        // nested object or as a string.
        String linkInfo = SpUtil.getInstance().getStringValue("linkInfo");
        JSONObject linkJson = JSON.parseObject(linkInfo);
        String tabInfoText = String.valueOf(linkJson.get("tabInfo"));
        JSONObject tabinfo=JSON.parseObject(tabInfoText);

        // tab_ss names the page this tab loads; the result of Utils.tokenUrl(url, true) becomes
        // the static base URL used by initData and by the path check.
        url = String.valueOf(tabinfo.get("tab_ss"));
        url = Utils.tokenUrl(url, true);
        // Built in code with the activity as context and appended to rootView, then given
        // full-size layout params with a 1dp top margin converted to pixels by DpUtil.
        mWebView= new WebView(getActivity());
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = DpUtil.dp2px(1);
        rootView.addView(mWebView);
        mWebView.setLayoutParams(params);

        mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mWebView. setVerticalScrollBarEnabled(false);//取消竖向滚动条
        mWebView. setHorizontalScrollBarEnabled(false);//取消横向滚动条

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。大视图模式
        settings.setLoadWithOverviewMode(true);//和setUseWideViewPort(true)一起解决网页自适应问题
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        settings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        settings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        settings.setAllowUniversalAccessFromFileURLs(false);
        //开启JavaScript支持
        settings.setJavaScriptEnabled(true);
        // 支持缩放
        settings.setSupportZoom(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // getActivity can be null once the fragment is detached, so each use of
                // mainActivity below is guarded.
                MainActivity mainActivity = ((MainActivity)getActivity());
                System.out.println("=========="+url);
                // A page whose address contains pages/login/login opens the native LoginActivity
                // and returns before any button, navigation or title change, e.g. a hash route
                // #/pages/login/login?from=event.
                if (url.indexOf("pages/login/login") != -1) {
                    if (mainActivity != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    return;
                }
                // Compares only the part before the first question mark: with base index?t=1, a
                // finished index?title=A counts as the base page (back hidden, navigation shown),
                // while detail?id=5 counts as a sub page (back shown, navigation hidden).
                if (!url.split("\\?")[0].equals(EventFragment.url.split("\\?")[0])) {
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
                // Called after the visibility change so the title follows this finished page's
                // title parameter.
                setFun(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //链接中带有vedio时按录像处理
                if (!TextUtils.isEmpty(url)){
                    // isVideo is only recomputed for non-empty addresses, so an empty one keeps
                    // the previous value; MyChromeWebClient reads it to choose video capture over
                    // photo pick.
                    isVideo = url.contains("vedio");
                }

                view.loadUrl(url);
                return true;
            }
        });
        // Uploads use the page's own chooser intent on Android 5.0 and later; the openFileChooser
        // overloads send every request to the image picker and ignore acceptType and capture.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Kept so processResultAndroid5 can answer it; a second request before a result
                // arrives replaces the first callback.
                mValueCallback2 = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                openImageChooserActivity(valueCallback);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                openImageChooserActivity(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openImageChooserActivity(valueCallback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }
        });

        // 5.0以上不允许https页面加载http内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // With history the button goes back one page; without it onBackPressed finds no history
        // either and returns false, so nothing changes.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    onBackPressed();
                }
            }
        });

        initData();
    }


    /**
     * Needs mWebView and url, both set in onViewCreated just before the call.
     */
    public void initData(){
        mWebView.loadUrl(url);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CHOOSE:
                processResult(resultCode, data);
                break;
            case CHOOSE_ANDROID_5:
                processResultAndroid5(resultCode, data);
                break;
        }
    }



    private ValueCallback<Uri> mValueCallback;
    private ValueCallback<Uri[]> mValueCallback2;
    /**
     * CHOOSE is 100 and CHOOSE_ANDROID_5 is 200, derived from PHOTO_REQUEST; they are instance
     * finals, yet the switch accepts them as case labels because they are initialized from
     * compile-time constants.
     */
    private final int CHOOSE = PHOTO_REQUEST;
    private final int CHOOSE_ANDROID_5 = PHOTO_REQUEST * 2;
    /**
     * Stores the callback for processResult, then builds a picker: ACTION_GET_CONTENT below
     * Android 4.4, otherwise ACTION_PICK on the external image collection.
     */
    private void openImageChooserActivity(ValueCallback<Uri> valueCallback) {
        mValueCallback = valueCallback;
        Intent pickIntent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        pickIntent.setDataAndType(pickIntent.getData(), "image/*");
        // Wrapped in a chooser titled from R.string.choose_flie and started under CHOOSE.
        startActivityForResult(Intent.createChooser(pickIntent, WordUtil.getString(R.string.choose_flie)), CHOOSE);
    }
    /**
     * Answers the single-URI callback once: with null when cancelled or when no intent came back,
     * otherwise with the intent's data URI. It then clears the callback so later results with code
     * 100 are ignored.
     */
    private void processResult(int resultCode, Intent intent) {
        //回调给H5
        if (mValueCallback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || intent == null) {
            mValueCallback.onReceiveValue(null);
        } else {
            Uri uri = intent.getData();
            mValueCallback.onReceiveValue(uri);
        }
        mValueCallback = null;
    }
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent intent) {
        if (mValueCallback2 == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || intent == null) {
            mValueCallback2.onReceiveValue(null);
        } else {
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
        }
        mValueCallback2 = null;
    }

    /**
     * Callbacks recorded by MyChromeWebClient, kept apart from mValueCallback and mValueCallback2,
     * which onActivityResult answers.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * False while mWebView has not been created yet, so back handling can run before
     * onViewCreated.
     */
    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }
    @Override
    public boolean onBackPressed() {
        if (canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }
    /**
     * Static so page callbacks can call it without an instance; it reads the static titleView. A
     * null titleView or an unparsable address leaves the title unchanged.
     */
    public static void setFun(String url) {
        if (titleView == null) {
            return;
        }
        UrlUtil.UrlEntity entity = UrlUtil.parse(url);

        if (entity == null) {
            return;
        }
        //标题取自链接参数title
        String title = entity.params.get("title");
        // URLDecoder turns %20 and + into spaces, so Run+10K shows as Run 10K. A missing title
        // clears the text, and a malformed escape such as %zz raises IllegalArgumentException,
        // which the catch also answers by clearing it.
        try {
            if (title != null) {
                title = URLDecoder.decode(title, "utf-8");
                titleView.setText(title);
            } else {
                titleView.setText("");
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            titleView.setText("");
        }
    }

    /**
     * Set by shouldOverrideUrlLoading from the last non-empty address; true means the next
     * MyChromeWebClient upload records video instead of picking a photo.
     */
    private boolean isVideo = false;
    /**
     * Chrome client that stores callbacks in mUploadCallbackAboveL or mUploadMessage and chooses
     * video recording or photo selection from isVideo rather than from the input's accept value.
     */
    public class MyChromeWebClient extends WebChromeClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            // Only the first accept type is kept, in the acceptType field.
            acceptType = fileChooserParams.getAcceptTypes()[0];
            //acceptType是input标签里面的accept属性的值
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
            return true;
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            mUploadMessage = valueCallback;
            //判断是拍摄还是选择
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            mUploadMessage = valueCallback;
            //判断是拍摄还是选择
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            mUploadMessage = valueCallback;
            //判断是拍摄还是选择
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }


    }



    /**
     * Asks for storage read permission, and only once that is granted asks for the camera. Both
     * grants lead to showPhotoChooser, while either denial shows a toast and opens this app's
     * settings page for result under PHOTO_REQUEST.
     */
    private void startGetPhoto(){
        new PermissionHelper(getActivity())
                .request(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        //权限通过
                        if(granted) {
                            new PermissionHelper(getActivity())
                            .request(new String[]{Manifest.permission.CAMERA})
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) {
                                    //权限通过
                                    if(granted) {
                                        showPhotoChooser();
                                    }else{
                                        Toast.makeText(getActivity(), "摄像机权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        // The settings target is built from the app's package name
                                        // written out as text.
                                        Uri uri = Uri.fromParts("package", "com.evlavan.motion", null);
                                        intent.setData(uri);
                                        startActivityForResult(intent, PHOTO_REQUEST);
                                    }
                                }
                            });
                        }else{
                            Toast.makeText(getActivity(), "读取权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", "com.evlavan.motion", null);
                            intent.setData(uri);
                            startActivityForResult(intent, PHOTO_REQUEST);

                        }
                    }
                });
    }


    /**
     * Launches the system video recorder for result under VIDEO_REQUEST (110).
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 0表示最低质量和最小尺寸、1表示最高质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 指定录制视频长度，以秒为单位
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    private static final int VIDEO_REQUEST = 110;  //录制视频


    /**
     * Offers a picker over the external image collection plus a camera option that writes to
     * imageUri, all under PHOTO_REQUEST. That code shares 100 with CHOOSE, so the result goes
     * through processResult.
     */
    private void showPhotoChooser() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Target file in Pictures/camerademo on external storage, named by
        // SystemClock.currentThreadTimeMillis(), which counts this thread's running time rather
        // than wall-clock time.
        File photo = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/camerademo/" + SystemClock.currentThreadTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(photo);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7.0 a file URI may not be handed to another app, so a FileProvider URI
            // with authority package name plus .fileProvider is used; that authority has to match
            // the provider declared in the manifest.
            imageUri = FileProvider.getUriForFile(getActivity(), "com.evlavan.motion" + ".fileProvider", photo);
        }

        // 另外增加一个Intent，调出Camera
        Intent captureIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//Android 7.0为24versionCode，既Build.VERSION_CODES.N
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent intent = new Intent(Intent.ACTION_CHOOSER);//创建一个选择器
        intent.putExtra(Intent.EXTRA_TITLE, "Photo Chooser");
        intent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});//通过EXTRA_INITIAL_INTENTS添加额外的Intent
        startActivityForResult(intent, PHOTO_REQUEST);//拍照返回
    }



}
