/*
 * Shows the club tab as a WebView built at runtime, with its start address read from the cached
 * "linkInfo" JSON in SpUtil, a tag=club query parameter added and a token added by Utils.tokenUrl.
 * After each page load the fragment checks whether the page is the root page, meaning it has the
 * same path as the start address with the query ignored. It then shows or hides the back button,
 * the ranking link and the main activity's navigation bar, and sets the title through setFun. When
 * a page asks for a file, a chooser is started with startActivityForResult, and onActivityResult
 * passes the picked Uri back to the WebView callback that was stored. The title views and url are
 * static so setFun can run without an instance, but they stay unset until onCreateView and
 * onViewCreated have run.
 */
package com.evlavan.motion.ui.fragment.tabbar.recreationclub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import lib.permissions.core.PermissionHelper;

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
import com.evlavan.motion.ui.adapter.ClubAdapter;
import com.evlavan.motion.ui.weight.CommonRefreshView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RecreationClubFragment extends BackHandledFragment {
    private ClubAdapter clubAdapter;

    private CommonRefreshView mRefreshView;
    private LinearLayout rootView;
    /**
     * Static so that the static setFun can reach it; it is null until onCreateView runs, and
     * setFun returns early while it is null.
     */
    private static TextView titleView;
    private static  TextView funTitle;
    private EditText edit_name;
    private String searchValue = "";
    private LinearLayout search_view;
    private TextView ranking;
    private  ImageView btn_back,btn_close;
    // 文件选择监听
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    private ValueCallback<Uri> mUploadMessage;

    private static final int PHOTO_REQUEST = 100;// 打开相机相册的requestCode
    private static final int VIDEO_REQUEST = 110;// 打开相机录制视频的requestCode
    private Uri imageUri;
    private String acceptType;
    private WebView mWebView;
    /**
     * Set by openImageChooserActivity and set back to null by processResult after one result has
     * been passed on.
     */
    private ValueCallback<Uri> mValueCallback;//低于android5.0


    /**
     * Start address shared as a static; onPageFinished compares each loaded page with it, and the
     * ranking click reads its tag parameter.
     */
    private static String url;
    /**
     * Parsed from url on the first ranking click and kept afterwards, so later clicks reuse that
     * first value.
     */
    private static String tag;
    /**
     * Callback for the Android 5.0+ chooser; onShowFileChooser sets it and processResultAndroid5
     * sets it back to null after one delivery.
     */
    private ValueCallback<Uri[]> mValueCallback2;

    /**
     * Has the same value, 100, as PHOTO_REQUEST, so onActivityResult sends results from
     * openImageChooserActivity and from the photo chooser to processResult.
     */
    private final int CHOOSE = 100;
    private final int CHOOSE_ANDROID_5 = 200;
    /**
     * Set on each overridden link according to whether its address contains "vedio";
     * MyChromeWebClient reads it to pick video recording over the photo chooser.
     */
    private boolean isVideo = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_recreationclub, container, false);
        rootView = root.findViewById(R.id.clubView);
        titleView = root.findViewById(R.id.titleView);
        funTitle = root.findViewById(R.id.funTitle);
        btn_back = root.findViewById(R.id.btn_back);
        // Both header buttons start hidden; onPageFinished shows the back button once a page other
        // than the root has loaded.
        btn_back.setVisibility(View.GONE);
        btn_close = root.findViewById(R.id.btn_close);
        btn_close.setVisibility(View.GONE);
        return root;
    }

    /**
     * Returns true when the WebView used the back press to go back in its history, and false to
     * leave it to the host.
     */
    @Override
    public boolean onBackPressed() {
        //让WebView后退
        if (canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Needs the cached "linkInfo" string to hold a tabInfo object with a tab_jlb entry.
        JSONObject linkInfo = JSON.parseObject(SpUtil.getInstance().getStringValue("linkInfo"));
        JSONObject tabInfo = JSON.parseObject(String.valueOf(linkInfo.get("tabInfo")));
        url = String.valueOf(tabInfo.get("tab_jlb"));
        // Adds tag=club with ? or &, depending on whether a query is already there; "/club"
        // becomes "/club?tag=club" and "/club?a=1" becomes "/club?a=1&tag=club".
        if(url.indexOf("?")==-1){
            url += "?";
        }else{
            url += "&";
        }
        url += "tag=club";
        url = Utils.tokenUrl(url,true);
        // The WebView is created in code and added to clubView, so mWebView is null until this
        // method runs; canGoBack checks for that.
        mWebView = new WebView(getActivity());
        // The 1dp top margin leaves a gap under the title bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin= DpUtil.dp2px(1);
        rootView.addView(mWebView);
        mWebView.setLayoutParams(params);
        mWebView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        mWebView.setVerticalScrollBarEnabled(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);  //设置适应Html5的一些方法
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setAllowContentAccess(true); // 是否可访问Content Provider的资源，默认值 true
        webSettings.setAllowFileAccess(true);    // 是否可访问本地文件，默认值 true
        // 是否允许通过file url加载的Javascript读取本地文件，默认值 false
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 是否允许通过file url加载的Javascript读取全部资源(包括文件,http,https)，默认值 false
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        // 支持缩放
        webSettings.setSupportZoom(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                final MainActivity mainActivity = (MainActivity)getActivity();
                System.out.println("=========="+url);
                // A page whose address contains pages/login/login opens LoginActivity instead of
                // updating the header, and setFun is skipped for it.
                if(url.indexOf("pages/login/login")!=-1){
                    if (mainActivity != null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    }
                    return;
                }else{
                    boolean isRoot = false;
                    // Only the part before the first ? is compared, so the root page still counts
                    // as root with a different query; "/club?t=2" matches a start address of
                    // "/club?tag=club".
                    String[] pageParts = url.split("\\?");
                    String[] rootParts = RecreationClubFragment.url.split("\\?");
                    if(pageParts[0].equals(rootParts[0])){
                        isRoot = true;
                    }
                    if(!isRoot) {
                        btn_back.setVisibility(View.VISIBLE);
                        funTitle.setVisibility(View.GONE);
                        if (mainActivity != null) {
                            mainActivity.setNavigationHide();
                        }
                    }else{
                        btn_back.setVisibility(View.GONE);
                        funTitle.setVisibility(View.VISIBLE);
                        if (mainActivity != null) {
                            mainActivity.setNavigationShow();
                        }
                    }
                }
                // Runs for every page except the login page, so the title follows each loaded
                // page.
                setFun(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    // Only updated for addresses that are not empty; an empty address keeps the
                    // previous value.
                    isVideo = url.contains("vedio");
                }

                // Loads every link in this same WebView, and returning true stops the system from
                // handing the link to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // 设置WebChromeClient类
        mWebView.setWebChromeClient(new WebChromeClient() {
            // For Android >= 5.0
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                //3.设置接受地址，我们进行选择文件的时候
                mValueCallback2 = filePathCallback;
                // createIntent builds a picker from the page's accept types; its result comes back
                // through onActivityResult with CHOOSE_ANDROID_5 and goes to
                // processResultAndroid5.
                Intent intent = fileChooserParams.createIntent();
                startActivityForResult(intent, CHOOSE_ANDROID_5);
                return true;
            }

            // These openFileChooser overloads have no @Override because they are not public
            // WebChromeClient API; older WebView versions call them by name, and each of them
            // forwards to openImageChooserActivity.
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
                //3.设置地址
                openImageChooserActivity(uploadFile);
            }


            public void openFileChooser(ValueCallback uploadFile, String acceptType) {
                //3.设置地址
                openImageChooserActivity(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                //3.设置地址
                openImageChooserActivity(uploadMsg);
            }
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // Compatibility mode lets an https page load some http content instead of blocking all
            // of it.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Goes back in the WebView history; when there is no history, it calls onBackPressed,
        // which returns false because canGoBack is false.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mWebView.canGoBack()){
                    mWebView.goBack();

                }else{
                    onBackPressed();
                }
            }
        });
        // Opens the ranking page for the current tag in WebViewActivity: "club" uses
        // linkInfo.rankInfo.url and "site" uses linkInfo.orderInfo.url.
        funTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject linkInfo = JSON.parseObject(SpUtil.getInstance().getStringValue("linkInfo"));
                JSONObject orderInfo = new JSONObject();
                // The tag is parsed from url only once and then cached in the static field.
                if(tag == null){
                    UrlUtil.UrlEntity urlEntity = UrlUtil.parse(url);
                    tag = urlEntity.params.get("tag");
                }
                if(StringUtils.equals("site",tag)){
                    orderInfo = JSON.parseObject(String.valueOf(linkInfo.get("orderInfo")));
                }
                JSONObject rankListJson = orderInfo;
                if(StringUtils.equals("club",tag)){
                    rankListJson = JSON.parseObject(String.valueOf(linkInfo.get("rankInfo")));
                }
                String pageUrl = String.valueOf(rankListJson.get("url"));
                WebViewActivity.forward(getActivity(),pageUrl,true);
            }
        });
        initData();
    }
    /**
     * Loads the start address; it may only be called after onViewCreated has built mWebView and
     * set url.
     */
    public void initData() {
        mWebView.loadUrl(url);
    }
    /**
     * Before KitKat the intent uses ACTION_GET_CONTENT, and later versions pick from the
     * MediaStore images table; the result arrives with CHOOSE and goes to processResult.
     */
    private void openImageChooserActivity(ValueCallback<Uri> uploadFile) {
        //4.为需要显示标签赋值
        mValueCallback = uploadFile;
        Intent pickIntent = new Intent();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            pickIntent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            pickIntent.setAction(Intent.ACTION_PICK);
            pickIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // setDataAndType clears both data and type before setting them, so the current data is
        // passed again to keep it; for GET_CONTENT it is null.
        pickIntent.setDataAndType(pickIntent.getData(), "image/*");
        //5.启动一个activity，并携带一个request code,本步骤完成后直接跳转至onActivityResult
        startActivityForResult(Intent.createChooser(pickIntent, WordUtil.getString(R.string.choose_flie)), CHOOSE);
    }

    /**
     * 拍照和拍摄
     */
    public class MyChromeWebClient extends WebChromeClient {

        //  The undocumented magic method override
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Stores the callback for older WebView versions, then starts video capture or the
            // photo chooser according to isVideo, the flag set by the last overridden link.
            mUploadMessage = uploadMsg;
            if (isVideo) {// 视频拍摄
                recordVideo();
            } else {//拍照
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            mUploadMessage = uploadMsg;
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }

        }

        // For Android  >= 5.0
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = filePathCallback;
            // Keeps only the first accept type that the page declared.
            acceptType = fileChooserParams.getAcceptTypes()[0];
            if (isVideo) {
                recordVideo();
            } else {
                startGetPhoto();
            }
            return true;
        }
    }

    /**
     * Also guards against calls made before onViewCreated has created the WebView.
     */
    protected boolean canGoBack() {
        return mWebView != null && mWebView.canGoBack();
    }
    /**
     * 启动系统录制视频
     */
    private void recordVideo() {
        // Quality 1 asks for high quality, and the duration limit is in seconds, so clips stop at
        // ten seconds; the result comes back with VIDEO_REQUEST.
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // 视频质量
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // 限制时长
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        // 开启摄像机
        startActivityForResult(intent, VIDEO_REQUEST);
    }

    /**
     * 启动系统相机和相册
     */
    private void startGetPhoto() {

        // Asks for storage read first and asks for camera only after that is granted; if either is
        // refused, a toast is shown and this app's settings page opens with PHOTO_REQUEST.
        PermissionHelper permissionHelper = new PermissionHelper(getActivity());
        permissionHelper.permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .request(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {

                            PermissionHelper permissionHelper = new PermissionHelper(getActivity());
                            permissionHelper.permissions(new String[]{Manifest.permission.CAMERA})
                                    .request(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean cameraGranted) {
                                            if (cameraGranted) {
                                                // Reached only when both permissions are granted.
                                                showPhotoChooser();

                                            } else {
                                                Toast.makeText(getActivity(), "摄像机权限被拒绝，请在设置里面开启相应权限，" +
                                                        "若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();

                                                // 获取应用详情页面intent
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                // 跳转到应用详情界面
                                                intent.setData(Uri.fromParts("package", "com.evlavan.motion", null));
                                                startActivityForResult(intent, PHOTO_REQUEST);
                                            }

                                        }
                                    });
                        } else {
                            Toast.makeText(getActivity(), "读取权限被拒绝，请在设置里面开启相应权限，" +
                                    "若无相应权限部分功能将无法使用", Toast.LENGTH_SHORT).show();

                            // 获取应用详情页面intent
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            // 跳转到应用详情界面
                            intent.setData(Uri.fromParts("package", "com.evlavan.motion", null));
                            startActivityForResult(intent, PHOTO_REQUEST);
                        }
                    }
                });
    }

    /**
     * 选择相机和相册
     */
    private void showPhotoChooser() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // The name uses SystemClock.currentThreadTimeMillis, which is the calling thread's CPU
        // time and not wall-clock time.
        File picFile = new File(Environment.getExternalStorageDirectory().getPath() + "/Pictures/camerademo/", SystemClock.currentThreadTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(picFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(getActivity(), "com.evlavan.motion.fileProvider", picFile);
        }

        Intent captureIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        // The chooser lists gallery apps from pickIntent and adds the camera capture as an extra
        // option; the camera writes to imageUri, while a gallery pick comes back in the result
        // data.
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "Photo Chooser");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, pickIntent);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureIntent});

        startActivityForResult(chooserIntent, PHOTO_REQUEST);

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only PHOTO_REQUEST, which also covers CHOOSE, and CHOOSE_ANDROID_5 are handled; other
        // request codes are ignored.
        switch (requestCode) {
            case PHOTO_REQUEST:
                processResult(resultCode,data);
                break;
            case CHOOSE_ANDROID_5:
                processResultAndroid5(resultCode, data);
                break;
            default:
                break;

        }
    }

    /**
     * Passes one Uri or null to mValueCallback; when no callback is stored, the result is dropped,
     * for example after a return from the settings page.
     */
    private void processResult(int resultCode, Intent data) {
        //没有指定标签，就直接返回
        if (mValueCallback == null) {
            return;
        }
        //获得数据
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri result = data.getData();
            //6.得到结果,正常之后，显示标签
            mValueCallback.onReceiveValue(result);
        } else {
            // A null is still sent on cancel so that WebView ends the pending request and the page
            // can ask again.
            mValueCallback.onReceiveValue(null);
        }
        //最后要置空标签
        mValueCallback = null;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void processResultAndroid5(int resultCode, Intent data) {
        // Returns if no Android 5.0+ request is pending, for example a repeated or late result.
        if (mValueCallback2 == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {

            // parseResult turns the result Intent into a Uri array, taking a single data Uri or
            // the entries of a multi-pick clip.
            mValueCallback2.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else {
            mValueCallback2.onReceiveValue(null);
        }
        mValueCallback2 = null;
    }

    /**
     * Reads the title query parameter from webUrl, decodes it as UTF-8 and shows it;
     * "title=Club%20Home" shows "Club Home". If the parameter is missing the title is cleared, and
     * an address that can't be parsed leaves the old title.
     */
    public static void setFun(String webUrl) {
        if(titleView == null){
            return;
        }
        UrlUtil.UrlEntity urlEntity = UrlUtil.parse(webUrl);
        if(urlEntity == null){
            return;
        }
        String title = urlEntity.params.get("title");
        try {
            if(title != null){
                title = URLDecoder.decode(title, "utf-8");
                titleView.setText(title);
            }else{
                titleView.setText("");
            }
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
            titleView.setText("");
        }
    }
}
