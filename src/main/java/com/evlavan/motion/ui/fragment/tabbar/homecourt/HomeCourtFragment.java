/*
 * Shows a tab page in a WebView built in code. The start URL comes from the stored "linkInfo" JSON
 * (tabInfo.tab_zc), gets tag=site appended and is passed through Utils.tokenUrl. After each page
 * load, the WebViewClient compares the loaded path with that start URL to switch the back button,
 * the function title and the main navigation, then calls setFun to fill the title views from the
 * URL's parameters. File uploads requested by the page go out through startActivityForResult; the
 * pending callback is kept in a field and answered once in onActivityResult, then cleared. The
 * fields url, tag, titleView and funTitle are static, so all instances share them with the static
 * setFun.
 */
package com.evlavan.motion.ui.fragment.tabbar.homecourt;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import vendor.permission.core.PermissionHelper;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import io.reactivex.functions.Consumer;

import com.blankj.utilcode.util.StringUtils;
import com.evlavan.motion.R;
import com.evlavan.motion.common.activity.WebViewActivity;
import com.evlavan.motion.common.utils.DpUtil;
import com.evlavan.motion.common.utils.SpUtil;
import com.evlavan.motion.common.utils.Utils;
import com.evlavan.motion.common.utils.WordUtil;
import com.evlavan.motion.http.UrlUtil;
import com.evlavan.motion.ui.BackHandledFragment;
import com.evlavan.motion.ui.activity.LoginActivity;
import com.evlavan.motion.ui.activity.MainActivity;
import com.evlavan.motion.ui.adapter.HomeCourtAdapter;
import com.evlavan.motion.ui.weight.CommonRefreshView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HomeCourtFragment extends BackHandledFragment {

    private HomeCourtAdapter homeCourtAdapter;
    private ImageView btn_close;
    private ImageView btn_back;
    private LinearLayout search_view;

    private CommonRefreshView mRefreshView;

    private EditText edit_name;
    private TextView ranking;
    private String searchValue = "";

    /**
     * Start URL, shared statically: the page-load client compares every loaded URL against it, and
     * the funTitle click recovers the tag from it.
     */
    private static String url;//连接

    /**
     * Single-Uri callback from the older openFileChooser path, answered and cleared by
     * processResult.
     */
    private ValueCallback<Uri> mValueCallback;
    /**
     * Uri[] callback from onShowFileChooser, answered and cleared by processResultAndroid5.
     */
    private ValueCallback<Uri[]> mValueCallback2;

    /**
     * CHOOSE has the same value (100) as PHOTO_REQUEST, so onActivityResult routes a gallery
     * result from openImageChooserActivity through the PHOTO_REQUEST case to processResult.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;

    /**
     * Set by showPhotoChooser: a file Uri before Android N, a FileProvider content Uri from N on.
     */
    private Uri imageUri; //拍照 、录像存放的uri
    private static final int PHOTO_REQUEST = 100;
    private static final int VIDEO_REQUEST = 110;

    /**
     * Both upload callbacks below are stored only by MyChromeWebClient.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    private LinearLayout rootView;
    /**
     * Last tag parameter that setFun read from a loaded URL; null until then, or when a page's URL
     * has no tag.
     */
    private static String tag;

    /**
     * Needs mWebView and url, so it can only run after onViewCreated has set both.
     */
    public void initData(){
        mWebView.loadUrl(url);
    }

    /**
     * 打开图库
     */
    private void openImageChooserActivity( ValueCallback<Uri> valueCallback) {
        // Kept so processResult can answer it when the chooser returns.
        mValueCallback=valueCallback;
        Intent pickIntent = new Intent();
        // Before KitKat any image source is offered through GET_CONTENT; from KitKat on the picker
        // targets the external image store.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // setDataAndType keeps the data chosen above, which is null on the GET_CONTENT branch, and
        // adds the image type; setData and setType each clear the other field.
        pickIntent.setDataAndType(pickIntent.getData(), "image/*");
        startActivityForResult(Intent.createChooser(pickIntent, WordUtil.getString(R.string.choose_flie)),CHOOSE);
    }

    /**
     * 拍照 图片回调
     */
    private void processResult(int resultCode, Intent data) {
        //用户操作完成，结果码返回是-1，即RESULT_OK
        if (mValueCallback==null) {
            // No pending callback, because it was already answered or never set, so there is
            // nothing to deliver.
            return;
        }

        if (resultCode == Activity.RESULT_OK && data !=null) {
            mValueCallback.onReceiveValue(data.getData());
        } else {
            // A cancel, or a result with no data, is passed on as null so the page's pending
            // request still gets an answer.
            mValueCallback.onReceiveValue(null);
        }
        // Cleared so a later result with the same request code cannot answer the page a second
        // time.
        mValueCallback = null;
    }

    /**
     *  图库 返回回调  5.0
      */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent data){
        if (mValueCallback2==null){
            return;
        }
        if (resultCode == Activity.RESULT_OK && data !=null) {
            // parseResult turns the result intent into a Uri array for the page.
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else {
            mValueCallback2.onReceiveValue(null);
        }
        // Cleared for the same reason as in processResult.
        mValueCallback2 = null;
    }

    /**
     * Set in shouldOverrideUrlLoading when the URL contains "vedio"; MyChromeWebClient reads it to
     * choose video capture over the photo flow.
     */
    private boolean isVideo = false;

    /**
     * Asks the camera app for a capture with quality extra 1 and a 10-second limit;
     * EXTRA_DURATION_LIMIT is in seconds.
     */
    private void recordVideo() {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //视频质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        //限制时长
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * Static, so it can only reach the views through the static fields. It returns early when the
     * view is not yet created or the URL cannot be parsed. It writes the decoded title parameter
     * to titleView, or an empty string when the parameter is missing or malformed, and for tag
     * site or club relabels funTitle and shows it.
     */
    public static void setFun(String url){

        if(titleView==null) return;
        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);
        if(urlEntity==null) return;
        String title = urlEntity.params.get("title");
        try {
            if(title!=null){
                // For example, title=Court%20A decodes to "Court A". A malformed escape such as
                // "%G1" throws IllegalArgumentException, which is caught below.
                title = URLDecoder.decode(title, "utf-8");
                titleView.setText(title);
            }else{
                titleView.setText("");
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            titleView.setText("");
        }

        if(urlEntity!=null){

            // Overwritten even with null when the URL has no tag; the funTitle click then falls
            // back to the tag in the start URL.
            tag = urlEntity.params.get("tag");
            if(tag!=null && tag!=""){
                // Only site and club touch funTitle; any other tag leaves its label and visibility
                // as they were.
                if(StringUtils.equals("site",tag)||StringUtils.equals("club",tag)){
                    String tagString = "";
                    // site is labelled as booking ("预约"), club as ranking ("排名").
                    if("site".equals(tag)){
                        tagString = "预约";
                    }else{
                        tagString = "排名";
                    }
                    funTitle.setText(tagString);

                    funTitle.setVisibility(View.VISIBLE);

                }
            }

        }
    }

    /**
     * Static so setFun can reach them; every onCreateView reassigns them to the newly inflated
     * views.
     */
    private static TextView titleView;
    private static TextView funTitle;

    /**
     * Created in onViewCreated rather than inflated, and removed and destroyed in onDestroy.
     */
    private WebView mWebView;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_homecourt, container, false);

        rootView = root.findViewById(R.id.siteView);

        titleView = root.findViewById(R.id.titleView);
        funTitle = root.findViewById(R.id.funTitle);


        btn_back = root.findViewById(R.id.btn_back);
        // Both buttons start hidden; the page-load client shows btn_back once a page other than
        // the start page loads.
        btn_back.setVisibility(View.GONE);
        btn_close = root.findViewById(R.id.btn_close);
        btn_close.setVisibility(View.GONE);

        return root;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The URL is built in three steps: read tabInfo.tab_zc, append "?" or "&", then append
        // tag=site. For example "/page" becomes "/page?tag=site" and "/page?a=1" becomes
        // "/page?a=1&tag=site"; Utils.tokenUrl is applied last.
        String linkInfoText = SpUtil.getInstance().getStringValue("linkInfo");

        JSONObject linkJson = JSON.parseObject(linkInfoText);

        // String.valueOf followed by parseObject reads tabInfo whether it is stored as a nested
        // object or as a JSON string.
        JSONObject tabInfo = JSON.parseObject(String.valueOf(linkJson.get("tabInfo")));

        url = String.valueOf(tabInfo.get("tab_zc"));
        if(url.indexOf("?")==-1)
            url+="?";
        else
            url+="&";

        url+="tag=site";

        url = Utils.tokenUrl(url,true);


        mWebView = new WebView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.topMargin = DpUtil.dp2px(1);

        // The params set next replace the default layout params that addView assigned, giving full
        // size with a 1dp top margin.
        rootView.addView(mWebView);

        mWebView.setLayoutParams(params);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);

        WebSettings webSettings = mWebView.getSettings();

        webSettings.setUseWideViewPort(true);                   // 使用宽视口
        webSettings.setLoadWithOverviewMode(true);              // setUseWideViewport方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式
        webSettings.setDomStorageEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");

        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        // Local file access is allowed, but the two settings below keep JavaScript loaded from
        // file URLs from reading other files or origins.
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件
        //是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        //是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        //支持js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);   // 是否支持缩放，默认为 true

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // getActivity can return null once the fragment is detached, which is why each use
                // below is null-checked.
                final MainActivity mainActivity = ((MainActivity)getActivity());
                System.out.println("=========="+url);

                // A login page opens LoginActivity and returns early, so the title and navigation
                // state stay as they were for the previous page.
                if(url.indexOf("pages/login/login")!=-1){
                    //登录流程

                    if (mainActivity != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }

                    return;
                }
                // Compares the parts before the first "?". A loaded "/a?x=1" counts as the start
                // page when url is "/a?tag=site"; the start page hides btn_back, shows funTitle
                // and the main navigation, and any other page does the reverse.
                if(!url.split("\\?")[0].equals(HomeCourtFragment.url.split("\\?")[0])){
                    HomeCourtFragment.this.btn_back.setVisibility(View.VISIBLE);
                    funTitle.setVisibility(View.GONE);
                    if(mainActivity!=null){
                        mainActivity.setNavigationHide();
                    }
                }else{
                    HomeCourtFragment.this.btn_back.setVisibility(View.GONE);
                    funTitle.setVisibility(View.VISIBLE);

                    if(mainActivity!=null){
                        mainActivity.setNavigationShow();
                    }
                }
                // Runs after the visibility switch, so a sub-page whose URL carries tag=site or
                // tag=club shows funTitle again.
                setFun(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // isVideo keeps its value from the last non-empty URL. Every navigation is loaded
                // in this same WebView, and returning true stops the default handling.
                if (!TextUtils.isEmpty(url)) {
                    isVideo = url.contains("vedio");
                }
                view.loadUrl(url); //加载url
                return true;
            }

        });
        // This anonymous client is the one attached to mWebView. Its onShowFileChooser uses the
        // intent built by FileChooserParams, and the result comes back under CHOOSE_ANDROID_5.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                mValueCallback2 = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, CHOOSE_ANDROID_5);

                return true;
            }

            //5.0 一下
            public void openFileChooser( ValueCallback<Uri> uploadMsg) {
                // These overloads have no @Override; they match the openFileChooser callbacks that
                // older WebView versions invoke. All three open the gallery picker and ignore
                // acceptType and capture.
                openImageChooserActivity(uploadMsg);
            }

            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                openImageChooserActivity(uploadMsg);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openImageChooserActivity(uploadMsg);
            }
        });
        // Compatibility mode lets an https page load some http subresources, such as images.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// //解决5.0之上加载不出http请求的 图片
            mWebView.getSettings().setMixedContentMode(
                    WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Goes back in web history first; otherwise onBackPressed checks canGoBack again, returns
        // false and nothing happens.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView.canGoBack()){
                    mWebView.goBack();
                }else{
                    onBackPressed();
                }
            }
        });

        // Opens orderInfo.url for tag site or rankInfo.url for tag club, taken from the stored
        // linkInfo, in WebViewActivity. A null tag is first recovered from the start URL, which
        // carries tag=site.
        funTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String linkInfoText = SpUtil.getInstance().getStringValue("linkInfo");

                JSONObject linkJson = JSON.parseObject(linkInfoText);
                JSONObject info = new JSONObject();

                if(HomeCourtFragment.tag==null){
                    UrlUtil.UrlEntity urlEntity = UrlUtil.parse(HomeCourtFragment.url);
                    HomeCourtFragment.tag = urlEntity.params.get("tag");
                }

                if(StringUtils.equals("site",HomeCourtFragment.tag)){
                    info = JSON.parseObject(String.valueOf(linkJson.get("orderInfo")));
                }else if(StringUtils.equals("club",HomeCourtFragment.tag)){
                    info = JSON.parseObject(String.valueOf(linkJson.get("rankInfo")));
                }

                String pageUrl = String.valueOf(info.get("url"));

                WebViewActivity.forward(getActivity(), pageUrl, true);
            }
        });

        // Called last so both clients are already attached when the first page load starts.
        initData();
    }

    /**
     * Set by MyChromeWebClient to the first accept type the page requested.
     */
    private String acceptType;

    /**
     * Null-safe, since mWebView exists only after onViewCreated.
     */
    protected boolean canGoBack(){
        if(this.mWebView!=null && this.mWebView.canGoBack()){
            return true;
        }
        return false;
    }


    /**
     * Returns true only when the back press was consumed by moving back in the WebView's history.
     */
    @Override
    public boolean onBackPressed() {
        if(canGoBack()){
            this.mWebView.goBack();
            return true;
        }

        return false;
    }


    /**
     * Builds a chooser whose main intent is the gallery, with the camera offered as an extra
     * choice writing to imageUri. The file sits under Pictures/camerademo and is named from
     * SystemClock.currentThreadTimeMillis, which is thread CPU time, not wall-clock time. The
     * result returns under PHOTO_REQUEST to processResult.
     */
    private void showPhotoChooser() {
        Intent gallery = new Intent(Intent.ACTION_PICK);
        gallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");


        File imageStorageDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/camerademo/");
        File file = new File(imageStorageDir, SystemClock.currentThreadTimeMillis()+".jpg");
        imageUri =Uri.fromFile(file);
        // From Android N a file Uri passed in an intent throws FileUriExposedException, so a
        // content Uri from FileProvider is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            imageUri = FileProvider.getUriForFile(getActivity(),"com.example.motion.fileProvider", file);
        }

        Intent camera = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        camera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_TITLE, "Photo Chooser");
        chooser.putExtra(Intent.EXTRA_INTENT, gallery);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {camera});
        startActivityForResult(chooser, PHOTO_REQUEST);
    }

    /**
     * Requests storage read permission, then camera permission inside its callback, and opens the
     * chooser only when both are granted. On a refusal it shows a toast and opens the app's
     * settings page under PHOTO_REQUEST, so the return from settings also goes through
     * processResult.
     */
    @SuppressLint("CheckResult")
    private void startGetPhoto() {

        PermissionHelper permissionHelper = new PermissionHelper(getActivity());
        permissionHelper.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {

                if (granted) {

                    PermissionHelper permissionHelper = new PermissionHelper(getActivity());
                    permissionHelper.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {

                            if (granted) {
                                showPhotoChooser();
                            } else {
                                Toast.makeText(getActivity(), "摄像机权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                                //启动当前app的设置界面
                                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                settingsIntent.setData(Uri.fromParts("package", "com.example.motion", null));
                                startActivityForResult(settingsIntent, PHOTO_REQUEST);
                            }

                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "读取权限被拒绝，请在设置里面开启相应权限，若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();
                    //启动当前app的设置界面
                    Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settingsIntent.setData(Uri.fromParts("package", "com.example.motion", null));
                    startActivityForResult(settingsIntent, PHOTO_REQUEST);
                }
            }
        });
    }



    /**
     * Dispatches by request code: 100 (PHOTO_REQUEST, equal to CHOOSE) goes to processResult and
     * 200 goes to processResultAndroid5; every other code is ignored.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PHOTO_REQUEST:
                //图片选择的回调
                processResult(resultCode, data);
                break;
            case CHOOSE_ANDROID_5:
                //5.0以上系统的回调
                processResultAndroid5(resultCode, data);
                break;
            default:


                break;
        }
    }



    /**
     * Alternative chrome client that stores the page's callback in mUploadCallbackAboveL or
     * mUploadMessage, then starts video capture or the permission-gated photo flow, depending on
     * isVideo.
     */
    public class MyChromeWebClient extends WebChromeClient {

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            // Only the first accept type is kept.
            acceptType = fileChooserParams.getAcceptTypes()[0];
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
            return true;
        }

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


    @Override
    public void onDestroy() {

        // The WebView is detached from its parent before destroy(), so it is no longer part of the
        // view hierarchy when destroyed.
        if (mWebView!=null){
            ViewGroup parent=(ViewGroup)mWebView.getParent();
            if (parent!=null){
                parent.removeView(mWebView);
            }
            mWebView.destroy();
        }

        super.onDestroy();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置系统UI
        Activity activity = getActivity();
        // Sets hide-navigation and immersive flags on the host activity's window when the fragment
        // is created.
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        //隐藏虚拟按键
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        window.setAttributes(params);

    }

}
