/*
 * Hosts one web page and bridges it to native features. Page script calls methods on the "Android"
 * and "ReactNativeWebView" bridge objects, which open pickers, the camera, a QR scanner, location
 * or other screens. The results come back through onActivityResult, upload observers and the
 * location listener, and each is handed to the page by evaluateJavascript calls such as
 * uploadFileFinish, imageUpload, qrCodeCallBack and getPileNo. Fields carry context between these
 * steps: a bridge call stores the upload target or the watermark data before a picker opens, and
 * the later result handler reads it back. New instances of the same activity are opened for help,
 * previews, child pages and face checks.
 */
package com.calvono.gantaskmanage.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.model.FileMap;
import com.calvono.gantaskmanage.model.LubanFileUpload;
import com.calvono.gantaskmanage.model.LubanResult;
import com.calvono.gantaskmanage.model.LubanUUID;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.RnMessage;
import com.calvono.gantaskmanage.model.WatermarkProp;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.ui.CodeCallback;
import com.calvono.gantaskmanage.ui.PhotoPickerInterface;
import com.calvono.gantaskmanage.ui.PickPhotoDialog;
import com.calvono.gantaskmanage.util.FileUtil;
import com.calvono.gantaskmanage.util.GlideEngine;
import com.calvono.gantaskmanage.util.MaterialDialogUtils;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Besides being the page host, the class is the listener for PickPhotoDialog buttons
 * (PhotoPickerInterface), for single location fixes (AMapLocationListener) and for PIN entry
 * (CodeCallback). Two inner classes are registered as JavaScript bridges in initWebView.
 */
public class WebviewActivity extends MyBaseActivity implements View.OnClickListener, PhotoPickerInterface, AMapLocationListener, CodeCallback {
    /**
     * Request codes for startActivityForResult. onActivityResult tells its branches apart only by
     * these values, so each one must stay distinct from the others and from
     * MainActivity.REQUEST_TO_WEBVIEW, which is handled in the same method.
     */
    private static final int REQUEST_TAKE_PHOTO = 17;
    private static final int REQUEST_CODE_IMAGE = 16;
    /**
     * The codes ending in _LUBAN mark picks started by a "file_upload" page message. Those results
     * are watermarked and sent through uploadLubanFile, while the plain codes are compressed and
     * sent through uploadFile.
     */
    private static final int REQUEST_TAKE_PHOTO_LUBAN = 20;
    private static final int REQUEST_CHOOSE_LUBAN_FILE = 25;
    private static final int REQUEST_CHOOSE_VIDEO = 24;
    private static final int REQUEST_CHOOSE_FILE = 18;
    private static final int REQUEST_CODE_IMAGE_LUBAN = 21;
    private static final int REQUEST_VIDEO = 23;
    /**
     * Used only for the page's own file input, which the WebChromeClient routes through
     * onShowFileChooser and which must be answered through valueCallback.
     */
    private static final int FILECHOOSER_RESULTCODE = 22;
    /**
     * A cancelled scan under this code finishes the whole activity instead of returning to the
     * page.
     */
    private static final int REQUEST_SCAN = 19;
    WebView webView;
    ImageView imgAdd;
    ImageView imgFilter;
    RelativeLayout rlTitle;
    TextView tvTitle;
    View viewLine;
    ProgressBar loginProgress;
    private View help;

    /**
     * Created once in initView with this activity as its listener. Its buttons lead to
     * choosePhoto, takePhoto, chooseVideo or fileChoose, and bridge calls show it with or without
     * non-photo options.
     */
    private PickPhotoDialog pickPhotoDialog;
    private File photoFile;

    /**
     * Upload context written by the bridge methods on the JavaScript thread just before a picker
     * opens, then read by uploadFile as the "businessId", "orgId" and "path" form fields. Each
     * field stays null until a bridge call sets it.
     */
    private String businessId;
    private String orgId;
    private String sortCode;
    /**
     * True only when the "showHeader" extra is exactly the string "true"; a missing or non-string
     * extra hides the title bar.
     */
    private boolean showHeader;
    /**
     * Defaults to true when the extra is absent. It is combined with the "help_visible" preference
     * to decide whether the help button shows.
     */
    boolean showHelp;
    private String headerTitle;
    /**
     * Launch address of the page. initWebView may prefix it with an asset path, isOwnPage compares
     * links against it, and back() inspects it. It is empty for pages loaded from raw HTML.
     */
    String url;
    /**
     * Built by the "file_upload" page message before the _LUBAN pickers open, then read by
     * addWatermarkToPicture when their result arrives.
     */
    private WatermarkProp watermarkProp;
    private AMapLocationClient mLocationClient;
    /**
     * Holds the pending eight-second location timeout from startLocation. startLocation replaces
     * it, a valid fix in onLocationChanged disposes it so locationFail is not called, and
     * onDestroy disposes it.
     */
    private Disposable disposable;
    /**
     * Subscription to RxBus token events, created first in onCreate and disposed in onDestroy.
     */
    private Disposable tokenEvents;
    /**
     * Token sent with upload and face-check requests. It is reread from the "luban_token"
     * preference before each such request and is also updated by renewToken and by token events.
     */
    private String lubanToken;
    String[] volumeIds;
    private String name;
    /**
     * Indeterminate progress dialog used by showDialog and dismissDialog for uploads through
     * uploadFile and for watermark failures.
     */
    private MaterialDialog dialog;
    /**
     * Most recent chunked upload started by the two _LUBAN upload paths. The progress dialog's
     * cancel button calls cancel(true) on it.
     */
    private UploadTask uploadTask;
    /**
     * Horizontal 0–100 progress dialog for the _LUBAN uploads. UploadTask progress is written into
     * it and it is dismissed on finish, error or an empty server reply.
     */
    private ProgressDialog mProgressDialog;
    private String userName;
    /**
     * Chooses the Retrofit instance in uploadFile. The uploadFile bridge sets it to true; the
     * *ByUrl bridges set it to false after pointing MyRetrofit at the given upload host.
     */
    private boolean useDefaultUploadUrl = true;
    /**
     * Pending answer for the page's file input. The WebView expects each request to be answered
     * once, so every path that finishes a request passes a result or null and then clears the
     * field.
     */
    private ValueCallback<Uri[]> valueCallback;
    /**
     * Output file for video capture. It is assigned before the camera starts so the REQUEST_VIDEO
     * result can check that the file was actually written.
     */
    private File videoFile;
    private ExecutorService mExe = Executors.newSingleThreadExecutor();
    /**
     * Root address of the web app, picked from the "is_formal" preference in initData and used to
     * build the help page address.
     */
    private String baseH5Url;

    int x;
    int y;
    int page;
    /**
     * Raw HTML from the "data" extra. It is read only when url is empty, and back() dereferences
     * it only in that same case.
     */
    String data;
    /**
     * Script injected into the page on every page start and finish. It is read from preferences
     * rather than the intent, because openUrl stores it there before opening the child instance.
     */
    private String jsString;
    /**
     * Updated for every resource the page loads, including images and scripts, so it holds the
     * last requested resource rather than the page address.
     */
    private String currentUrl;
    private String currentTaskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // Order matters: initData fills url, showHeader, headerTitle and showHelp, which initView
        // and initWebView read. The location client must exist before the page can call
        // startLocation.
        initMessageObserver();
        initData();
        initView();
        initLocationClient();
    }


    private void initData() {
        // The script comes from shared preferences, so every instance opened after an openUrl call
        // sees the most recently stored value.
        jsString = (String) SPUtils.get(this, "jsString", "");
        // Missing preference means the production root. The boolean chooses between the two base
        // addresses in the next lines.
        final Boolean isFormal = (Boolean) SPUtils.get(this,"is_formal",true);
        userName = (String) SPUtils.get(this, "user_name","");
        name = (String) SPUtils.get(this, "name", "");
        baseH5Url = isFormal ? "https://app.example:1005/plaf-prod-app" : "https://app.example:2005/plaf-test-app";
        url = getIntent().getStringExtra("url");
        String isShowHeader = getIntent().getStringExtra("showHeader");
        // The extra is compared as a string; an absent value, or any text other than "true", hides
        // the title bar.
        if (!TextUtils.isEmpty(isShowHeader) && isShowHeader.equals("true")) {
            showHeader = true;
        } else {
            showHeader = false;
        }
        showHelp = getIntent().getBooleanExtra("showHelp", true);
        headerTitle = getIntent().getStringExtra("headerTitle");
        Log.d("webview", "url:" + url + "\n jstring:" + jsString + " showHeader:" + showHeader + " headerTitle:" + headerTitle);
    }

    private void initView() {
        webView = findViewById(R.id.webview);
        rlTitle = findViewById(R.id.rl_title);
        tvTitle = findViewById(R.id.tv_title);
        viewLine = findViewById(R.id.view_line);
        imgAdd = findViewById(R.id.img_add);
        // Add and filter buttons start hidden. The page reveals them with the "show_add_button"
        // and "show_filter" messages handled in RnWebAppInterface.
        imgAdd.setVisibility(View.INVISIBLE);
        imgFilter = findViewById(R.id.img_filter);
        imgFilter.setVisibility(View.INVISIBLE);
        imgAdd.setOnClickListener(this);
        imgFilter.setOnClickListener(this);

        if (showHeader) {
            rlTitle.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvTitle.setText(headerTitle);
        } else {
            rlTitle.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_back).setOnClickListener(this);
        help = findViewById(R.id.view_help);
        // The help button shows only when the user preference is on and this instance was not
        // opened with showHelp false, which help pages and face-check pages pass.
        final boolean isVisible = (boolean) SPUtils.get(this, "help_visible", false);
        help.setVisibility(isVisible && showHelp ? View.VISIBLE : View.INVISIBLE);
        help.setOnClickListener(this);
        loginProgress = findViewById(R.id.login_progress);

        // The dialog keeps a reference to this activity both as context and as
        // PhotoPickerInterface, so its button callbacks land in the choose/take methods below.
        pickPhotoDialog = new PickPhotoDialog(this, this);

        // Runs last because it loads url or data, and because the clients it installs touch views
        // found above.
        initWebView();
    }

    private void initWebView() {
        // Client for navigation inside the page. It injects jsString, keeps same-origin links
        // inside the WebView and sends every other link to the system.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                // Called for every subresource, so currentUrl follows the latest image or script
                // request, not just page navigations.
                currentUrl = url;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injecting again when loading finishes reapplies the script once the page body
                // exists; the earlier injection at page start may run before the elements it
                // targets exist.
                if (!TextUtils.isEmpty(jsString)) {
                    hideBottom(webView, jsString);
                }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!TextUtils.isEmpty(jsString)) {
                    hideBottom(webView, jsString);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // The framework's default for this overload forwards to the String overload below,
                // so both old and new WebView versions end up using the same routing rule.
                return super.shouldOverrideUrlLoading(webView, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                try {
                    // Links stay in this WebView only when they are http or https and share
                    // scheme, host and port with the launch address. For example, a link to the
                    // same host on another port opens externally. Returning true in every branch
                    // means the WebView never follows a link on its own.
                    if ((url.startsWith("http:") || url.startsWith("https:")) && isOwnPage(Uri.parse(url))) {
                        //本页面同源的链接交给WebView自行处理
                        webView.loadUrl(url);
                        return true;
                    } else {
                        //其他来源的页面和其他url使用系统自带的方法来处理
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // Hands other hosts and non-web schemes such as tel: to whatever app
                        // handles them. If no app handles the scheme, the exception is caught
                        // below and the link is simply dropped.
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    //出现异常时不在本页面加载
                    return true;
                }
            }

            // Any certificate error cancels the load instead of proceeding, so pages on hosts with
            // invalid certificates stay blank.
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                //证书错误时取消加载
                sslErrorHandler.cancel();
            }
        });

        // JavaScript must be on for the two bridge objects below to be reachable as window.Android
        // and window.ReactNativeWebView.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new webAppInterface(), "Android");
        webView.addJavascriptInterface(new RnWebAppInterface(), "ReactNativeWebView");

        /*硬件加速*/
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        //支持H5本地存储
        settings.setDomStorageEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // File and content access let pages opened from app assets or local files load their
        // neighbouring resources.
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");

        settings.setGeolocationEnabled(true);
        //设置内置缩放模式，改变webView的大小适应其屏幕大小
        settings.setUseWideViewPort(true);
        // Together with the wide viewport setting above, this zooms out so pages that are wider
        // than the screen fit on first display.
        settings.setLoadWithOverviewMode(true);
        //允许访问本地文件
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowFileAccess(true);
        // This mode is replaced further down; the later call sets compatibility mode, which is the
        // setting in effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Pinch zoom is enabled with the on-screen zoom buttons hidden.
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // This is a static switch, so it applies to every WebView in the process, not only this
        // one.
        WebView.setWebContentsDebuggingEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Camera and microphone requests are granted in full only to the launch origin.
                // Raw-HTML pages such as face checks have no launch address, so isOwnPage treats
                // every origin as their own and grants everything.
                if (isOwnPage(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin and asks the WebView to remember the choice,
                // so the page never sees a prompt.
                callback.invoke(origin, true, true);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // A new chooser request first answers any older pending one with null, so the
                // WebView is never left waiting on a request that was replaced.
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                    valueCallback = null;
                }
                valueCallback = filePathCallback;
                // The intent is built from the page's accept types and multiple-selection flag;
                // the result returns under FILECHOOSER_RESULTCODE.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE);
                } catch (ActivityNotFoundException e) {
                    // Returning false tells the WebView no chooser was shown. The field is cleared
                    // so a late activity result cannot answer this request again.
                    valueCallback = null;
                    ToastUtils.showShort("Cannot Open File Chooser");
                    return false;
                }
                return true;
            }

        };
        // Without a chrome client the WebView would not call the permission, geolocation or
        // file-chooser hooks above.
        webView.setWebChromeClient(webChromeClient);

        //监听下载功能，当用户点击下载链接的时候，会调用系统的浏览器进行下载
        webView.setDownloadListener(new DownloadListener() {
            // Downloads are not handled in-app; the address is opened by a system viewer, usually
            // a browser.
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        // A url extra wins. Without one, the "data" extra is loaded as HTML, which is how
        // face-check pages open.
        if (!TextUtils.isEmpty(url)) {
            // Anything not starting with "http" is treated as a path under the app's assets; for
            // example, "form.html" becomes the asset prefix followed by "form.html".
            if (!url.startsWith("http")) {
                url = "file:android_asset/" + url;
            }
            webView.loadUrl(url);
        } else {
            data = getIntent().getStringExtra("data");
            webView.loadData(data, "text/html", "utf-8");
        }
    }

    /**
     * 是否与本页面打开时的页面同源；以数据打开的页面(人脸认证)没有来源，其跳转的页面仍在本页面内
     */
    private boolean isOwnPage(Uri uri) {
        // With no launch address, every origin counts as the page's own, so links and permission
        // requests from raw-HTML pages are kept in-app and granted.
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri page = Uri.parse(url);
        // Only scheme and authority are compared, and the authority includes the port, so paths
        // and query strings do not matter.
        return TextUtils.equals(uri.getScheme(), page.getScheme()) && TextUtils.equals(uri.getAuthority(), page.getAuthority());
    }

    private void initLocationClient() {
        // One client per activity, destroyed in onDestroy. Each startLocation call yields one fix
        // delivered to onLocationChanged.
        mLocationClient = new AMapLocationClient(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。Device_Sensors是仅设备模式；Battery_Saving是低功耗模式。
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否只定位一次,默认为false
        option.setOnceLocation(true);
        //开启定位缓存
        option.setLocationCacheEnable(true);
        // Options must be fully set before being passed in, because the client uses the option
        // object handed over in the next line.
        option.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    private void initMessageObserver() {
        // Every live WebviewActivity subscribes, so a token renewed by one instance through
        // renewToken is pushed into the pages of all open instances, including the sender.
        tokenEvents = RxBus.getDefault().toObservable(EventMsg.class).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                // Only token events are handled here; refresh events posted by the bridge are
                // ignored by this activity.
                if (eventMsg.getType() == EventMsg.TYPE_TOKEN_INVALID) {
                    lubanToken = eventMsg.getName();
                    // The new token travels in the event's name and the second token in its msg;
                    // both are passed to the page's renewLubanToken as quoted string arguments.
                    webView.evaluateJavascript("javascript:renewLubanToken('" + eventMsg.getName() + "','" + eventMsg.getMsg() + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // After an error RxJava ends the subscription, so token events would stop reaching
                // this instance.
                throwable.printStackTrace();
            }
        });
    }

    private void hideBottom(WebView webView, String jsString) {
        try {
            // The stored script is wrapped in a function named setWindow, which is defined first
            // and then called in a second evaluation. Calls are queued in order, so the definition
            // always runs before the call. The leading "javascript:" is parsed by the engine as a
            // statement label.
            String jsSetWindow = "javascript:function setWindow() { " + jsString + "}";
            webView.evaluateJavascript(jsSetWindow, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
            webView.evaluateJavascript("javascript:setWindow();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void back() {
        // Raw-HTML pages whose HTML contains one particular address close directly instead of
        // walking history.
        if (TextUtils.isEmpty(url) && data.contains("https://www.jxca.net/gxq/jxyq")) {
            finish();
            return;
        }
        // Pages on these hosts also close directly, even when they have history to go back
        // through.
        if (!TextUtils.isEmpty(url) && (url.contains("portal-a.example") || url.contains("portal-b.example") ||
                url.contains("https://app.ekuaibao.com/web")))  {
            finish();
            return;
        }
        // Otherwise the back key walks the WebView history and closes the activity only when no
        // history is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key and the title bar's back button share this one rule.
        back();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the WebView along with the activity stops its timers and media while the screen
        // is hidden.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // tokenEvents is always set in onCreate; the location timeout may never have been started,
        // hence the null check. The WebView is destroyed last, after the clients that could still
        // call into it are released.
        tokenEvents.dispose();
        if (disposable != null) {
            disposable.dispose();
        }
        mLocationClient.onDestroy();
        webView.destroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results: a scan closes the activity, and a file-chooser cancel answers the
        // page with null so its file input works again. Other cancelled requests are ignored.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCAN) {
                finish();
                Log.d("webview", "scan cancel");
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                if (valueCallback != null) {
                    valueCallback.onReceiveValue(null);
                }
                valueCallback = null;
            }
        } else {
            if (requestCode == REQUEST_CHOOSE_FILE) {
                // The picker runs in single mode, so only the first path is used; the file is
                // uploaded as is, without compression.
                List<String> paths = data.getStringArrayListExtra(Constant.RESULT_INFO);
                File file = new File(paths.get(0));
                uploadFile(file);
            } else if (requestCode == REQUEST_VIDEO) {
                // The camera may report success without writing the output file, so the file's
                // existence is checked before uploading.
                if (videoFile != null && videoFile.exists()) {
                    uploadFile(videoFile);
                } else {
                    ToastUtils.showShort("拍摄视频失败");
                }
            } else if (requestCode == REQUEST_CHOOSE_VIDEO) {
                // Album pick filtered to video; the first selected item is uploaded unchanged.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                File file = new File(resultPhotos.get(0).path);
                uploadFile(file);
            } else if (requestCode == REQUEST_TAKE_PHOTO) {
                // Camera photo: compressed by Luban into MyApplication.pic_path, with
                // ignoreBy(100) leaving files of 100 KB or less unchanged, then sent through
                // uploadFile. The progress bar shows while compression runs.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                Luban.with(this).load(new File(resultPhotos.get(0).path)).ignoreBy(100)
                        .setTargetDir(MyApplication.pic_path)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                loginProgress.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(File file) {
                                loginProgress.setVisibility(View.INVISIBLE);
                                uploadFile(file);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                throwable.printStackTrace();
                                ToastUtils.showShort("压缩图片失败,请重试");
                                loginProgress.setVisibility(View.INVISIBLE);
                            }
                        }).launch();
            } else if (requestCode == REQUEST_TAKE_PHOTO_LUBAN) {
                // Camera photo for a "file_upload" message: stamped with watermarkProp first. A
                // null path means validation or drawing failed and the user was already told, so
                // nothing is uploaded.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                String path = addWatermarkToPicture(resultPhotos.get(0).path, watermarkProp);
                if (!TextUtils.isEmpty(path)) {
                    uploadLubanFile(new File(path));
                }
            } else if (requestCode == REQUEST_CHOOSE_LUBAN_FILE) {
                // Files picked for a "file_upload" message skip both watermarking and compression.
                ArrayList<String> paths = data.getStringArrayListExtra(Constant.RESULT_INFO);
                File file = new File(paths.get(0));
                uploadLubanFileWithoutCompress(file);
            } else if (requestCode == REQUEST_CODE_IMAGE) {
                // Album photo: same compress-then-upload path as the camera branch above.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                Luban.with(this).load(new File(resultPhotos.get(0).path)).ignoreBy(100)
                        .setTargetDir(MyApplication.pic_path)
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {
                                loginProgress.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onSuccess(File file) {
                                loginProgress.setVisibility(View.INVISIBLE);
                                uploadFile(file);
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                ToastUtils.showShort("压缩图片失败,请重试");
                                throwable.printStackTrace();
                                loginProgress.setVisibility(View.INVISIBLE);
                            }
                        }).launch();
            } else if (requestCode == REQUEST_CODE_IMAGE_LUBAN) {
                // Album photo for a "file_upload" message: watermarked, then compressed and
                // uploaded with its thumbnail by uploadLubanFile.
                ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
                String path = addWatermarkToPicture(resultPhotos.get(0).path, watermarkProp);
                if (!TextUtils.isEmpty(path)) {
                    uploadLubanFile(new File(path));
                }
            } else if (requestCode == REQUEST_SCAN) {
                // JSONObject.quote escapes quotes and backslashes and wraps the text in double
                // quotes, so any scan text becomes one valid JavaScript string literal. A null
                // result becomes the text "null".
                String result = CameraScan.parseScanResult(data);
                Log.d("webview", "scan result:" + result);
                // 扫码内容作为JS字符串字面量传入
                webView.evaluateJavascript("javascript:qrCodeCallBack(" + JSONObject.quote(String.valueOf(result)) + ")", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("webview", value);
                    }
                });
            } else if (requestCode == FILECHOOSER_RESULTCODE) {
                // Multiple selection arrives as ClipData, a single file as the intent data. When
                // neither is present the page receives null, meaning nothing was chosen.
                if (valueCallback == null) {
                    return;
                }
                Uri[] uris = null;
                if (data != null && data.getClipData() != null) {
                    uris = new Uri[data.getClipData().getItemCount()];
                    for (int i = 0; i < uris.length; i++) {
                        uris[i] = data.getClipData().getItemAt(i).getUri();
                    }
                } else if (data != null && data.getData() != null) {
                    uris = new Uri[]{data.getData()};
                }
                valueCallback.onReceiveValue(uris);
                valueCallback = null;
            } else if (requestCode == MainActivity.REQUEST_TO_WEBVIEW) {
                // A child instance opened by openUrl or baiduAuth returned OK, so the page is
                // asked to reload the user's details.
                webView.evaluateJavascript("javascript:getUserDetail()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.d("webview", value);
                    }
                });
            }
        }
    }

    @Override
    public void showDialog(String message) {
        // After the first call, later calls build a fresh dialog from the old one's builder with
        // the new title. Only the newest dialog is kept, and it is the one dismissDialog closes.
        if (dialog != null) {
            dialog = dialog.getBuilder().title(message).build();
            dialog.show();
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(this, message, true).show();
        }

    }

    /**
     * Back and outside taps are blocked, so the cancel button, which calls the callback, is the
     * only way for the user to close it. Uploads close it themselves when they end.
     */
    public ProgressDialog showProgressDialog(String message, final dialogClick callback) {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setTitle("请稍候");
        dialog.setMessage(message);
        dialog.setProgress(0);
        //设置对话框的最大进度。
        dialog.setMax(100);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // The button closes the dialog and then calls onCancle; the callers use it to cancel the
        // running UploadTask.
        dialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onCancle();
            }
        });
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    public void dismissDialog() {
        // Null-safe, so it can be called from watermark and upload failures before any dialog was
        // ever shown.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void choosePhoto(final PickPhotoDialog pickPhotoDialog) {
        // The picker is closed before the permission prompt so it is not left on screen behind the
        // album.
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // Single-image album without camera or GIF options; the result returns
                            // under REQUEST_CODE_IMAGE.
                            EasyPhotos.createAlbum(WebviewActivity.this, false, false, GlideEngine.getInstance())
                                    .start(REQUEST_CODE_IMAGE);
                        }
                    }
                });
    }

    @Override
    public void takePhoto(final PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        // Camera capture also needs storage access because EasyPhotos writes the photo through the
        // FileProvider authority given below.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // The authority must match a FileProvider declared for this package,
                            // or the camera cannot be handed an output URI.
                            EasyPhotos.createCamera(WebviewActivity.this, true)
                                    .setFileProviderAuthority("com.calvono.gantaskmanage.fileProvider")
                                    .start(REQUEST_TAKE_PHOTO);
                        }
                    }
                });
    }

    /**
     * Builds a content URI for a new timestamped mp4 under MyApplication.pic_path, named "VIDEO_"
     * plus the yyyyMMdd_HHmmss time. The provider authority is the package name followed by
     * ".fileProvider".
     */
    private Uri getOutputMediaFileUri() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File medioaFile = new File(MyApplication.pic_path + File.separator + "VIDEO_" + timeStamp + ".mp4");
        return FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", medioaFile);
    }

    @Override
    public void chooseVideo(PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }

        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // Same album as choosePhoto but limited to videos; the chosen file is
                            // uploaded under REQUEST_CHOOSE_VIDEO.
                            EasyPhotos.createAlbum(WebviewActivity.this, false, false, GlideEngine.getInstance())
                                    .filter("video")
                                    .start(REQUEST_CHOOSE_VIDEO);
                        }
                    }
                });
    }

    @Override
    public void fileChoose(PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // Single-file picker limited to the listed extensions; the chosen path
                            // returns under REQUEST_CHOOSE_FILE.
                            new LFilePicker()
                                    .withActivity(WebviewActivity.this)
                                    .withRequestCode(REQUEST_CHOOSE_FILE)
                                    .withMutilyMode(false)
                                    .withFileFilter(new String[]{"jpg", "xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "mp4", "avi", "3gm", "wmv"})
                                    .start();
                        }
                    }
                });
    }

    /**
     * Draws the watermark onto a downscaled copy of the picture at path and saves it as a new JPEG
     * in MyApplication.pic_path. Returns that file's absolute path, or null after telling the user
     * what went wrong.
     */
    public String addWatermarkToPicture(String path, WatermarkProp watermarkProp) {
        try {
            // Every watermark field must be present, including at least one content line. A null
            // watermarkProp throws here instead, which the generic catch turns into a toast and a
            // null result.
            if (TextUtils.isEmpty(watermarkProp.getHeaderText()) || watermarkProp.getRenderTextList() == null || watermarkProp.getRenderTextList().size() == 0
                    || TextUtils.isEmpty(watermarkProp.getRealName()) || TextUtils.isEmpty(watermarkProp.getType()) || TextUtils.isEmpty(watermarkProp.getTime())) {
                ToastUtils.showShort("水印信息出错，请联系管理员");
                return null;
            }
            String headStr = watermarkProp.getHeaderText();
            List<String> list = watermarkProp.getRenderTextList();
            String realName = watermarkProp.getRealName();
            String time = watermarkProp.getTime();
            String type = watermarkProp.getType();
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode reads the width and height without allocating pixels; the same
            // options object is reused for the real decode below.
            options.inJustDecodeBounds = true; // 获取图片大小
            BitmapFactory.decodeFile(path, options);
            int originPicWidth = options.outWidth;
            int originPicHeight = options.outHeight;
            // Pictures smaller than 350 by 250 pixels are rejected because the overlay would not
            // fit.
            if (originPicWidth < 350 || originPicHeight < 250) {
                dismissDialog();
                ToastUtils.showShort("图片尺寸太小，请选择350X250以上的图片！");
                return null;
            }
            // The sample size is chosen so the decoded image roughly fits the screen's pixel
            // count, with no limit on the shorter side (-1). For example, a factor of 2 turns
            // 4000×3000 into a 2000×1500 canvas.
            int inSimpleSize = FileUtil.computeSampleSize(options, -1, getResources().getDisplayMetrics().widthPixels * getResources().getDisplayMetrics().heightPixels); // 按屏幕像素数计算缩放比例
            int picWidth = originPicWidth / inSimpleSize;
            int picHeight = originPicHeight / inSimpleSize;

            /**
             * 获取图片
             */
            Bitmap originBitmap = Bitmap.createBitmap(picWidth, picHeight, Bitmap.Config.ARGB_8888);                             //按缩放后的尺寸创建位图
            // The canvas draws into the target bitmap, so everything drawn below ends up in the
            // file that is saved.
            Canvas canvas = new Canvas(originBitmap);

            options.inJustDecodeBounds = false;
            // BitmapFactory may round the sample size down to a power of two, so the decoded image
            // can be larger than the canvas; drawing at 0,0 clips any excess on the right and
            // bottom.
            options.inSampleSize = inSimpleSize;
            Bitmap fixedBitmap = BitmapFactory.decodeFile(path, options);
            canvas.drawBitmap(fixedBitmap, 0, 0, null);

            // Text height is 2% of the scaled width with a 14 px floor. For example, 2000 px wide
            // gives 40 px, while 500 px wide gives 10, raised to 14.
            float headerTextSize = (float) (picWidth * 0.02) >= 14f ? (float) (picWidth * 0.02) : 14f;
            // The following sizes all scale with the text height. With 40 px text on a 2000 px
            // picture: padding 8, text column 1000, margin 20, line height 56, icon 48.
            float headerTextPadding = (float) (headerTextSize * 0.2);
            float lineTextWidth = (float) (picWidth * 0.5);
            float lineMargin = (float) (headerTextSize * 0.5);
            float lineHeight = headerTextSize + headerTextPadding * 2;
            float lineIconSize = (float) (headerTextSize * 1.2);
            // One content row is drawn per line of text. The header band sits above the content
            // block, and a footer row for name and time sits at its bottom.
            int contentLineNum = list.size();

            // Worked example with 40 px text, 3 lines and height 1500: headerHeight 96,
            // contentHeight 56×3+40+96 = 304, bottomLine 1480, contentTop 1176, headerTop 1080.
            // contentHeight already includes the footer row's height.
            float headerHeight = lineHeight + lineMargin * 2;
            float contentHeight = lineHeight * contentLineNum + lineMargin * 2 + headerHeight;
            float bottomLine = picHeight - lineMargin;
            float contentTop = bottomLine - contentHeight;
            float headerTop = contentTop - headerHeight;

            Paint leftP = new Paint();
            int colorHeader = getResources().getColor(R.color.colorHeader);
            leftP.setColor(colorHeader);
            RectF moreRect = new RectF();
            moreRect.left = lineMargin;
            // Box width is the text column plus padding and margins on both sides: 1000+16+40 =
            // 1056, so in the example the boxes span x 20 to 1076.
            moreRect.right = moreRect.left + (lineTextWidth + headerTextPadding * 2 + lineMargin * 2);
            moreRect.top = headerTop;
            moreRect.bottom = moreRect.top + headerHeight;
            canvas.drawRect(moreRect, leftP);

            //背景颜色区域
            Paint bgp = new Paint();
            // The content background shares its left and right edges with the header band and
            // spans down to the footer row.
            int colorContent = getResources().getColor(R.color.colorContent);
            bgp.setColor(colorContent);
            RectF rect = new RectF();
            rect.left = lineMargin;
            rect.right = moreRect.right;
            rect.top = contentTop;
            rect.bottom = rect.top + contentHeight;
            canvas.drawRect(rect, bgp);

            Paint headerPaint = new Paint();
            headerPaint.setColor(Color.WHITE);
            headerPaint.setTextSize(headerTextSize);
            headerPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
            // Only the left edge of headerRect is used later, to place the content lines.
            RectF headerRect = new RectF();
            headerRect.left = lineMargin;
            headerRect.right = moreRect.right;
            headerRect.top = contentTop;
            headerRect.bottom = rect.bottom;
            // Shared left edge for the logo and the camera icon: margin, padding, margin, which is
            // 48 in the example.
            float textLeft = lineMargin + headerTextPadding + lineMargin;
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
            Rect srcBitmapRect = new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
            // The logo is placed about a text-centre line inside the header band: 1176-20-20 =
            // 1136 in the example. The icon then spans y 1097 to 1145 and x 48 to 96.
            double logoCenterLine = contentTop - lineMargin - headerTextSize * 0.5;
            Rect destBitmapRect = new Rect((int) textLeft,
                    (int) (logoCenterLine - 0.8 * lineIconSize),
                    (int) (lineIconSize + textLeft),
                    (int) (logoCenterLine + 0.2 * lineIconSize));
            Paint bitmapPaint = new Paint();
            canvas.drawBitmap(iconBitmap, srcBitmapRect, destBitmapRect, bitmapPaint);

            // The header text baseline is two margins above the content box (1136 in the example),
            // just right of the logo at x 48+8+48 = 104.
            float headerTextHeight = contentTop - lineMargin - lineMargin;
            canvas.drawText(headStr, (float) (textLeft + headerTextSize * 0.2 + lineIconSize), headerTextHeight, headerPaint);


            Paint contentPaint = new Paint();
            contentPaint.setColor(Color.BLACK);
            contentPaint.setTextSize(headerTextSize);
            contentPaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.NORMAL));
            for (int i = 0; i < list.size(); i++) {
                // Each line is shortened from the end until its width fits the text column, and
                // "..." is appended when anything was cut. The empty prefix has zero width, so the
                // loop always settles on some text.
                int len = list.get(i).length();
                String contentText = "";
                // 超出宽度时截断并加省略号
                for (int j = len; j >= 0; j--) {
                    String temp = list.get(i).substring(0, j);
                    if (FileUtil.getTextWidth(contentPaint, temp) <= lineTextWidth) {
                        contentText = temp + (j < list.get(i).length() ? "..." : "");
                        break;
                    }
                }
                // Baselines rise from the footer row: line i sits (n-1-i) rows above the last
                // line. In the example, the three lines land at y 1244, 1300 and 1356.
                float contentTextHeight = bottomLine - lineMargin - ((contentLineNum - 1 - i) * lineHeight) - headerTextPadding - headerHeight;
                canvas.drawText(contentText, headerRect.left + headerTextPadding + lineMargin, contentTextHeight, contentPaint);
            }

            // The footer baseline is one margin above bottomLine, 1460 in the example. The icon is
            // the camera image for type "CAMERA" and the picture image for any other type.
            float bottomLineHeight = bottomLine - lineMargin;
            Bitmap cameraIcon = null;
            if (type.equals("CAMERA")) {
                cameraIcon = BitmapFactory.decodeResource(getResources(), R.drawable.camera);
            } else {
                cameraIcon = BitmapFactory.decodeResource(getResources(), R.drawable.picture);
            }
            // In the example the footer icon spans x 64 to 112 and y 1420 to 1460. The user's name
            // starts right after it.
            double cameraIconLeft = textLeft + headerTextSize * 0.4;
            double cameraIconRight = cameraIconLeft + lineIconSize;
            Rect srcCameraBitmapRect = new Rect(0, 0, cameraIcon.getWidth(), cameraIcon.getHeight());
            Rect destCameraBitmapRect = new Rect((int) cameraIconLeft,
                    (int) (bottomLineHeight - headerTextSize),
                    (int) cameraIconRight,
                    (int) (bottomLineHeight));
            canvas.drawBitmap(cameraIcon, srcCameraBitmapRect, destCameraBitmapRect, contentPaint);


            canvas.drawText(realName, (float) cameraIconRight, bottomLineHeight, contentPaint);
            // The time is right-aligned to the box's inner edge: 1076-8-20 = 1048 minus its
            // measured width in the example.
            canvas.drawText(time, moreRect.right - headerTextPadding - lineMargin - FileUtil.getTextWidth(contentPaint, time), bottomLineHeight, contentPaint);


            canvas.save();//保存
            canvas.restore();

            // The file name is the current time in milliseconds. The directory is created when
            // missing, and the JPEG is written at quality 100.
            String fileName = String.valueOf(System.currentTimeMillis()) + ".jpg";
            File filePath = new File(MyApplication.pic_path);
            if (!filePath.exists()) {
                filePath.mkdirs();
            }
            File file = new File(filePath, fileName);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            originBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e1) {
            // Every failure closes the indeterminate dialog, shows a toast and returns null;
            // onActivityResult skips the upload on null.
            e1.printStackTrace();
            dismissDialog();
            ToastUtils.showShort("添加水印时文件不存在，请联系管理员");
            return null;
        } catch (IOException e1) {
            e1.printStackTrace();
            dismissDialog();
            ToastUtils.showShort("添加水印时文件无法读取，请联系管理员");
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            dismissDialog();
            ToastUtils.showShort("添加水印时出错，请联系管理员");
            return null;
        }
    }

    private void uploadLubanFileWithoutCompress(File file) {
        // The dialog opens before any work so its cancel button is available. Until the server
        // replies, uploadTask is still null or an older task, so cancelling does not stop the
        // request itself.
        mProgressDialog = showProgressDialog("文件正在上传", new dialogClick() {
            @Override
            public void onCancle() {
                if (uploadTask != null) {
                    uploadTask.cancel(true);
                }
            }
        });
        // The token is reread from preferences because renewToken may have stored a newer one
        // since the field was last set.
        lubanToken = (String) SPUtils.get(this, "luban_token", "");
        // FileUtil supplies MD5, name and size. A null file or failed read aborts with a toast.
        final FileMap fileMap = file != null ? FileUtil.getFileMD5(file) : null;
        if (fileMap == null) {
            mProgressDialog.dismiss();
            ToastUtils.showShort("读取图片信息错误,请重试");
        } else {
            // The request body is an array with one file descriptor. It asks the server to check
            // for an identical file first (isCheckFastUpload) and offers mode 0 as the only
            // supported mode.
            JsonArray array = new JsonArray();
            array.add(0);
            JsonObject object = new JsonObject();
            object.addProperty("fileMd5", fileMap.getMd5());
            object.addProperty("fileName", fileMap.getName());
            object.addProperty("fileSize", fileMap.getFileSize());
            object.addProperty("isBPUpload", false);
            object.addProperty("isCheckFastUpload", true);
            object.add("suportModes", array);

            JsonArray jsonArray = new JsonArray();
            jsonArray.add(object);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonArray.toString());
            // The request runs on an IO thread and the observer runs on the main thread, where the
            // dialog and WebView may be touched.
            MyRetrofit.lubanRetrofit().create(ApiStore.class).applyUploadUrlEx(lubanToken, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<LubanFileUpload>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<LubanFileUpload> lubanFileUploads) {
                            // The server returns one entry per file. The entry whose MD5 matches
                            // is tagged "origin" and given the local path, name, size and format,
                            // which UploadTask reads; non-matching entries are left as returned.
                            if (lubanFileUploads != null && lubanFileUploads.size() > 0) {
                                for (LubanFileUpload lubanFileUpload : lubanFileUploads) {
                                    if (lubanFileUpload.getFileMd5().equals(fileMap.getMd5())) {
                                        lubanFileUpload.setKey("origin");
                                        lubanFileUpload.setPath(file.getAbsolutePath());
                                        lubanFileUpload.setFileSize(fileMap.getFileSize());
                                        lubanFileUpload.setFileName(fileMap.getName());
                                        lubanFileUpload.setFileType(FileUtil.getFormatName(fileMap.getName()));
                                    }
                                }
                                // Total bytes to send, used by UploadTask for its progress
                                // percentage shown in the dialog.
                                int totalSize = (int) fileMap.getFileSize();
                                // UploadTask runs the transfers for the returned entries, reports
                                // progress through onProcess and ends with onFinish carrying the
                                // uploaded ids.
                                uploadTask = new UploadTask(lubanFileUploads, totalSize, lubanToken, new UploadTask.onUploadInterface() {
                                    @Override
                                    public void onStarting() {

                                    }

                                    @Override
                                    public void onProcess(int process) {
                                        mProgressDialog.setProgress(process);
                                    }

                                    @Override
                                    public void onFinish(LubanUUID uuid) {
                                        mProgressDialog.dismiss();
                                        // Nothing reaches the page without an origin id. Otherwise
                                        // the ids are sent as JSON inside single quotes to
                                        // window.imageUpload when the page defines it; the
                                        // trailing true makes the script's result a plain boolean.
                                        final String info = new Gson().toJson(uuid);
                                        if (uuid == null || TextUtils.isEmpty(uuid.getOrigin())) {
                                            return;
                                        }
                                        String jsCode = "  if (window.imageUpload) {\n" +
                                                "                    window.imageUpload('" + info + "');\n" +
                                                "                }\n" +
                                                "                true;";
                                        webView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {

                                            }
                                        });

                                    }
                                });
                                uploadTask.execute();
                            } else {
                                // An empty or null reply ends silently; only the dialog is closed.
                                mProgressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parse failures close the dialog and ask the user to
                            // retry.
                            Log.d("webview", "applyUploadUrlEx error");
                            ToastUtils.showShort("上传失败请重试");
                            mProgressDialog.dismiss();
                            e.printStackTrace();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Single-method callback for the progress dialog's cancel button.
     */
    interface dialogClick {
        void onCancle();
    }

    /**
     * Uploads a watermarked picture together with a Luban thumbnail. Both files are fingerprinted,
     * the server is asked for upload targets for both, and UploadTask sends them. The resulting
     * ids are passed to the page's imageUpload.
     */
    private void uploadLubanFile(final File file) {
        mProgressDialog = showProgressDialog("图片正在上传", new dialogClick() {
            @Override
            public void onCancle() {
                if (uploadTask != null) {
                    uploadTask.cancel(true);
                }
            }
        });
        // Reloaded for the same reason as in uploadLubanFileWithoutCompress.
        lubanToken = (String) SPUtils.get(this, "luban_token", "");
        //图片压缩
        Luban.with(this).load(file).ignoreBy(100)
                .setTargetDir(MyApplication.pic_path)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onSuccess(File thumb) {
                        // Both the original and the compressed file must be readable. If either
                        // fingerprint fails, nothing is sent.
                        final FileMap originFileMap = file != null ? FileUtil.getFileMD5(file) : null;
                        final FileMap thumbFileMap = thumb != null ? FileUtil.getFileMD5(thumb) : null;
                        if (originFileMap == null || thumbFileMap == null) {
                            mProgressDialog.dismiss();
                            ToastUtils.showShort("读取图片信息错误,请重试");
                        } else {
                            // The two descriptors share one suportModes array and are sent
                            // original first, then thumbnail.
                            JsonArray array = new JsonArray();
                            array.add(0);
                            JsonObject originFileObject = new JsonObject();
                            originFileObject.addProperty("fileMd5", originFileMap.getMd5());
                            originFileObject.addProperty("fileName", originFileMap.getName());
                            originFileObject.addProperty("fileSize", originFileMap.getFileSize());
                            originFileObject.addProperty("isBPUpload", false);
                            originFileObject.addProperty("isCheckFastUpload", true);
                            originFileObject.add("suportModes", array);

                            JsonObject thumbFileObject = new JsonObject();
                            thumbFileObject.addProperty("fileMd5", thumbFileMap.getMd5());
                            thumbFileObject.addProperty("fileName", thumbFileMap.getName());
                            thumbFileObject.addProperty("fileSize", thumbFileMap.getFileSize());
                            thumbFileObject.addProperty("isBPUpload", false);
                            thumbFileObject.addProperty("isCheckFastUpload", true);
                            thumbFileObject.add("suportModes", array);

                            JsonArray jsonArray = new JsonArray();
                            jsonArray.add(originFileObject);
                            jsonArray.add(thumbFileObject);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), jsonArray.toString());
                            MyRetrofit.lubanRetrofit().create(ApiStore.class).applyUploadUrlEx(lubanToken, requestBody)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Observer<List<LubanFileUpload>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(List<LubanFileUpload> list) {
                                            if (list != null && list.size() > 0) {
                                                for (LubanFileUpload lubanFileUpload : list) {
                                                    // Any entry whose MD5 matches the original becomes
                                                    // "origin"; every other entry becomes "thumb". When
                                                    // compression left the file unchanged, both MD5s are
                                                    // equal and every entry is tagged "origin".
                                                    if (lubanFileUpload.getFileMd5().equals(originFileMap.getMd5())) {
                                                        lubanFileUpload.setKey("origin");
                                                        lubanFileUpload.setPath(file.getAbsolutePath());
                                                        lubanFileUpload.setFileSize(originFileMap.getFileSize());
                                                        lubanFileUpload.setFileName(originFileMap.getName());
                                                        lubanFileUpload.setFileType(FileUtil.getFormatName(originFileMap.getName()));
                                                    } else {
                                                        lubanFileUpload.setKey("thumb");
                                                        lubanFileUpload.setFileSize(thumbFileMap.getFileSize());
                                                        lubanFileUpload.setFileName(thumbFileMap.getName());
                                                        lubanFileUpload.setPath(thumb.getAbsolutePath());
                                                        lubanFileUpload.setFileType(FileUtil.getFormatName(thumbFileMap.getName()));
                                                    }
                                                }
                                                // Progress is measured against the combined size of
                                                // both files.
                                                int totalSize = (int) (originFileMap.getFileSize() + thumbFileMap.getFileSize());
                                                uploadTask = new UploadTask(list, totalSize, lubanToken, new UploadTask.onUploadInterface() {
                                                    @Override
                                                    public void onStarting() {

                                                    }

                                                    @Override
                                                    public void onProcess(int process) {
                                                        mProgressDialog.setProgress(process);
                                                    }

                                                    @Override
                                                    public void onFinish(LubanUUID uuid) {
                                                        mProgressDialog.dismiss();
                                                        // The page is notified when at least one of the two
                                                        // ids came back.
                                                        if (uuid == null || (TextUtils.isEmpty(uuid.getOrigin()) && TextUtils.isEmpty(uuid.getThumb()))) {
                                                            return;
                                                        }
                                                        final String info = new Gson().toJson(uuid);
                                                        String jsCode = "  if (window.imageUpload) {\n" +
                                                                "                    window.imageUpload('" + info + "');\n" +
                                                                "                }\n" +
                                                                "                true;";
                                                        webView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                                                            @Override
                                                            public void onReceiveValue(String value) {

                                                            }
                                                        });
                                                    }
                                                });
                                                uploadTask.execute();
                                            } else {
                                                mProgressDialog.dismiss();
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            Log.d("webview", "applyUploadUrlEx error");
                                            mProgressDialog.dismiss();
                                            ToastUtils.showShort("上传失败请重试");
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Compression failures close the progress dialog; no request has been sent
                        // at that point.
                        e.printStackTrace();
                        mProgressDialog.dismiss();
                        ToastUtils.showShort("压缩图片失败,请重试");
                    }
                }).launch();


    }

    /**
     * Sends one file as multipart form data together with the context fields stored by the last
     * bridge call. Success is reported to the page through uploadFileFinish.
     */
    private void uploadFile(File file) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The form part is named "image/video" and carries the file's own name.
        MultipartBody.Part oleFilePart = MultipartBody.Part.createFormData("image/video", file.getName(), requestBody);
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", "");
        // Fixed fields sent with every upload; only businessId, orgId and path (taken from
        // sortCode) vary.
        map.put("ret", "4");
        map.put("businessId", businessId);
        map.put("orgId", orgId);
        map.put("path", sortCode);
        Retrofit retrofit;
        // The bridge call that started the pick decides the target: the default API or the host
        // set through MyRetrofit.changeUrlUploadIp.
        if (useDefaultUploadUrl) {
            retrofit = MyRetrofit.retrofit();
        } else {
            retrofit = MyRetrofit.getUrlUploadRetrofit();
        }
        // With no Retrofit instance nothing is sent and no dialog is shown.
        if (retrofit != null) {
            // Results are delivered on the main thread whatever the order of the two scheduler
            // calls, because subscribeOn only affects where the request starts.
            retrofit.create(ApiStore.class).uploadFile(
                    (String) SPUtils.get(this, "token", ""),
                    map, oleFilePart).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Result>() {

                        private Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // When offline, the subscription is disposed before any dialog
                            // appears, so none of the later callbacks run.
                            if (!Utils.getNetWorkStatus(Utils.getContext())) {
                                ToastUtils.showShort("当前网络不可用，请检查网络情况");
                                if (d != null) {
                                    d.dispose();
                                }
                                return;
                            }
                            disposable = d;
                            showDialog("正在上传...");
                        }

                        @Override
                        public void onNext(Result result) {
                            // A non-200 code shows the server's message and disposes the
                            // subscription, so onComplete will not run after it.
                            if (result.getRtnCode() != 200) {
                                ToastUtils.showShort(result.getMsg());
                                dismissDialog();
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                            } else {
                                // On success the dialog stays up until onComplete closes it.
                                Log.d("webview", "uploadFileSuccess invoke js uploadFileFinish");
                                webView.evaluateJavascript("javascript:uploadFileFinish()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shared HTTP error handling runs first, then a readable message is
                            // shown.
                            dismissDialog();
                            Utils.dealHttpException(e);
                            ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                        }

                        @Override
                        public void onComplete() {
                            dismissDialog();
                        }
                    });
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d("webview", "onLocationChanged invoked");
        // A latitude or longitude of exactly 0 is treated as a failed fix, so the timeout stays
        // armed and locationFail can still fire.
        if (aMapLocation.getLatitude() != 0 && aMapLocation.getLongitude() != 0) {
            Log.d("webview", "onLocationChanged:" + aMapLocation.getLatitude() + "  " + aMapLocation.getLongitude() + " " + aMapLocation.getAddress());
            // A valid fix cancels the pending timeout so the page does not receive locationFail
            // after the position.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            // The longitude is passed first, then the latitude.
            webView.evaluateJavascript("javascript:getPileNo(" + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });


        }
    }

    @Override
    public void inputCodeComplete(String code) {
        // The entry is compared with the "pin" preference, falling back to a built-in default. A
        // match has no effect here; only a mismatch is reported.
        if (!code.equals(SPUtils.get(this, "pin", "123456"))) {
            ToastUtils.showShort("pin码错误");
        }
    }

    @Override
    public void onClick(View view) {
        // The title bar's add and filter buttons call page functions of the same name only when
        // the page defines them.
        switch (view.getId()) {
            case R.id.img_add:
                String jsCode = "  if (window.addNewProcess) {\n" +
                        "                    window.addNewProcess();\n" +
                        "                }\n" +
                        "                true;";
                webView.evaluateJavascript(jsCode, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                break;
            case R.id.img_filter:
                String jsCode1 = "  if (window.filter) {\n" +
                        "                    window.filter();\n" +
                        "                }\n" +
                        "                true;";
                webView.evaluateJavascript(jsCode1, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });
                break;
            case R.id.tv_back:
                back();
                break;
            case R.id.view_help:
                // Help opens in a new instance that loads the web app's menu page filtered by
                // MyApplication.currentHelpId, which setHelpId keeps up to date; an empty id is
                // passed when none was set.
                Intent intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", baseH5Url + "/#/menuPage?helpIds=" + (TextUtils.isEmpty(MyApplication.currentHelpId) ? "" : MyApplication.currentHelpId));
                // This extra is a boolean, but initData reads showHeader with getStringExtra,
                // which yields null for a non-string value, so the title bar stays hidden.
                intent.putExtra("showHeader", false);
                intent.putExtra("headerTitle", "");
                // showHelp false hides the help button inside the help page, so help cannot open
                // further help pages.
                intent.putExtra("showHelp", false);
                startActivity(intent);
                break;
        }
    }

    /**
     * Bridge exposed as window.Android. The WebView calls these methods on its own background
     * thread, which is why UI work is posted with runOnUiThread.
     */
    class webAppInterface {
        @JavascriptInterface
        public void finish() {
            // Closes only this activity. finishOver and goBackAndRefresh below also post a refresh
            // event after closing.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebviewActivity.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void finishOver() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebviewActivity.this.finish();

                    // TYPE_REFRESH_TASK goes to every RxBus subscriber, letting task screens
                    // reload after this page closes.
                    EventMsg msg = new EventMsg();
                    msg.setType(EventMsg.TYPE_REFRESH_TASK);
                    RxBus.getDefault().post(msg);
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Same history-first rule as back(), but without the host exceptions back()
                    // applies.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        WebviewActivity.this.finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void goBackAndRefresh() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WebviewActivity.this.finish();
                    EventMsg msg = new EventMsg();
                    msg.setType(EventMsg.TYPE_REFRESH_TASK);
                    RxBus.getDefault().post(msg);
                }
            });
        }

        @JavascriptInterface
        public void dealTaskSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Refreshes the other screens while this page stays open.
                    EventMsg msg = new EventMsg();
                    msg.setType(EventMsg.TYPE_REFRESH_TASK);
                    RxBus.getDefault().post(msg);
                }
            });
        }

        @JavascriptInterface
        public void updateTaskState(final String bizId, final String status) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The token is read on the UI thread when the call runs; errors in the request
                    // are ignored.
                    String token = (String) SPUtils.get(WebviewActivity.this, "token", "");
                    MyRetrofit.retrofit().create(ApiStore.class).updateTaskState(token, bizId, status)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<Result<String>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Result<String> stringResult) {
                                    // On a 200 reply the server message is shown, other screens
                                    // are told to refresh, and this activity closes.
                                    if (stringResult.getRtnCode() == 200) {
                                        ToastUtils.showShort(stringResult.getMsg());
                                        EventMsg msg = new EventMsg();
                                        msg.setType(EventMsg.TYPE_REFRESH_TASK);
                                        RxBus.getDefault().post(msg);
                                        WebviewActivity.this.finish();
                                    } else {
                                        ToastUtils.showShort(stringResult.getMsg());
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            });
        }

        @JavascriptInterface
        public void toast(final String string) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread because toasts from the bridge thread are not
                    // allowed.
                    ToastUtils.showShort(string);
                }
            });
        }

        @JavascriptInterface
        public void uploadFile(String businessId, String orgId, String sortCode) {
            // These assignments run on the bridge thread before the picker opens, so uploadFile
            // later sends this call's context.
            WebviewActivity.this.businessId = businessId;
            WebviewActivity.this.orgId = orgId;
            WebviewActivity.this.sortCode = sortCode;
            // Uploads started from this call go to the default API.
            useDefaultUploadUrl = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The picker offers all options here, and is not shown again when it is
                    // already open.
                    if (pickPhotoDialog != null && !pickPhotoDialog.isShowing()) {
                        pickPhotoDialog.setOnlyPhoto(false);
                        pickPhotoDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void tokenInvalid() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes this page and posts TYPE_REFRESH_TOKEN for other screens to handle.
                    WebviewActivity.this.finish();
                    EventMsg msg = new EventMsg();
                    msg.setType(EventMsg.TYPE_REFRESH_TOKEN);
                    RxBus.getDefault().post(msg);
                }
            });
        }

        @JavascriptInterface
        public void startLocation() {
            Log.d("webview", "startLocation invoked");
            // Cancelling the previous timeout first keeps a single timeout pending across repeated
            // calls.
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            // Requests one fix; the result arrives in onLocationChanged.
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }

            // 8秒内未定位成功则通知页面定位失败
            Observable.timer(8, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Storing the timer's disposable lets onLocationChanged cancel it when
                            // a fix arrives within eight seconds.
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Timeout reached without a valid fix: the user is told and the page's
                            // locationFail is called.
                            Log.d("webview", "定位超时invoked");
                            Toast.makeText(WebviewActivity.this, "定位失败，请重试", Toast.LENGTH_SHORT).show();
                            webView.evaluateJavascript("javascript:locationFail()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {

                                }
                            });
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

        @JavascriptInterface
        public void signHash(byte[] data) {
        }

        @JavascriptInterface
        public void uploadPhotoByUrl(String businessId, String orgId, String sortCode, String path) {
            // Same as the uploadFile bridge, but uploads go to the host given by path and the
            // picker is limited to photos.
            WebviewActivity.this.businessId = businessId;
            WebviewActivity.this.orgId = orgId;
            WebviewActivity.this.sortCode = sortCode;
            useDefaultUploadUrl = false;
            // Must run before the picker opens, because uploadFile uses getUrlUploadRetrofit once
            // useDefaultUploadUrl is false.
            MyRetrofit.changeUrlUploadIp(path);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pickPhotoDialog != null && !pickPhotoDialog.isShowing()) {
                        pickPhotoDialog.setOnlyPhoto(true);
                        pickPhotoDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void uploadFileByUrl(String businessId, String orgId, String sortCode, String path) {
            WebviewActivity.this.businessId = businessId;
            WebviewActivity.this.orgId = orgId;
            WebviewActivity.this.sortCode = sortCode;
            // Same retargeting as uploadPhotoByUrl, but the picker offers every option.
            useDefaultUploadUrl = false;
            MyRetrofit.changeUrlUploadIp(path);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pickPhotoDialog != null && !pickPhotoDialog.isShowing()) {
                        pickPhotoDialog.setOnlyPhoto(false);
                        pickPhotoDialog.show();
                    }

                }
            });

        }

        @JavascriptInterface
        public void uploadCameraFileByUrl(String businessId, String orgId, String sortCode, String path) {
            WebviewActivity.this.businessId = businessId;
            WebviewActivity.this.orgId = orgId;
            WebviewActivity.this.sortCode = sortCode;
            useDefaultUploadUrl = false;
            // Skips the picker and opens the camera directly. The photo returns under
            // REQUEST_TAKE_PHOTO and is compressed and uploaded to the retargeted host.
            MyRetrofit.changeUrlUploadIp(path);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (!aBoolean) {
                                        ToastUtils.showShort("没有相应的权限");
                                    } else {
                                        EasyPhotos.createCamera(WebviewActivity.this, true)
                                                .setFileProviderAuthority("com.calvono.gantaskmanage.fileProvider")
                                                .start(REQUEST_TAKE_PHOTO);
                                    }
                                }
                            });

                }
            });


        }

        @JavascriptInterface
        public void uploadVideoByUrl(String businessId, String orgId, String sortCode, String path) {
            WebviewActivity.this.businessId = businessId;
            WebviewActivity.this.orgId = orgId;
            WebviewActivity.this.sortCode = sortCode;
            // Records a video straight to a new file and uploads it to the retargeted host.
            useDefaultUploadUrl = false;
            MyRetrofit.changeUrlUploadIp(path);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
                    rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    if (!aBoolean) {
                                        ToastUtils.showShort("没有相应的权限");
                                    } else {
                                        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                        // The output file is stored in videoFile before capture,
                                        // so the REQUEST_VIDEO branch can check and upload it.
                                        videoFile = new File(MyApplication.pic_path + File.separator + "VIDEO_" + timeStamp + ".mp4");
                                        Uri videoFileUri = FileProvider.getUriForFile(WebviewActivity.this, getPackageName() + ".fileProvider", videoFile);
                                        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                                        // The camera writes into the FileProvider URI, so the
                                        // result intent itself carries no data.
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoFileUri);
                                        // Quality 1 asks the camera for high quality (0 is low).
                                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                                        // Capture runs under REQUEST_VIDEO, separate from the
                                        // photo codes.
                                        startActivityForResult(intent, REQUEST_VIDEO);
                                    }
                                }
                            });

                }
            });
        }

        @JavascriptInterface
        public void openUrl(String url, String jstring, String showHeader, String headerTitle) {
            // Opens a child instance. Its help button keeps the default, because showHelp is not
            // passed.
            Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
            intent.putExtra("url", url);
            // The script is handed over through a synchronous preference commit, since the child's
            // initData reads jsString from preferences and not from the intent.
            SPUtils.putCommit(WebviewActivity.this,"jsString",jstring);
            intent.putExtra("showHeader", showHeader);
            intent.putExtra("headerTitle", headerTitle);
            Log.d("webview", "openurl url:" + url + "\n jstring:" + jstring + " showHeader:" + showHeader + " headerTitle:" + headerTitle);
            // Started for a result so that an OK result from the child triggers getUserDetail on
            // this page.
            startActivityForResult(intent, MainActivity.REQUEST_TO_WEBVIEW);
        }

        @JavascriptInterface
        public void openBroswer(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Hands the address to the system, which picks an external app such as a
                    // browser.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void renewToken(final String newToken) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The new token is saved first, then exchanged for the upload token. Request
                    // errors are ignored.
                    SPUtils.putCommit(getApplication(),"token",newToken);
                    MyRetrofit.retrofit().create(ApiStore.class).getAccessToken(newToken, "1").observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Result<String>>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                @Override
                                public void onNext(Result<String> stringResult) {
                                    // Only a 200 reply with non-empty data updates anything.
                                    if (stringResult.getRtnCode() == 200) {
                                        if (!TextUtils.isEmpty(stringResult.getData())) {
                                            String oaToken = "";
                                            if (stringResult.getData().contains(",")) {
                                                // The reply is either "A,B" or just "A". The -1
                                                // limit keeps trailing empty parts, so "A," still
                                                // yields a second, empty part and stores an empty
                                                // second token. A literal "null" second part is also
                                                // stored as empty, and parts after the second are
                                                // ignored.
                                                String[] array = stringResult.getData().split(",", -1);
                                                lubanToken = array[0];
                                                SPUtils.putCommit(getApplication(), "luban_token", lubanToken);
                                                if (!TextUtils.isEmpty(array[1]) && !"null".equals(array[1])) {
                                                    oaToken = array[1];
                                                    SPUtils.putCommit(getApplication(), "oa_token", array[1]);
                                                } else {
                                                    SPUtils.putCommit(getApplication(), "oa_token", "");
                                                }
                                            } else {
                                                // Without a comma the whole reply is the upload
                                                // token and the second token is cleared.
                                                lubanToken = stringResult.getData();
                                                SPUtils.putCommit(getApplication(), "luban_token", lubanToken);
                                                SPUtils.putCommit(getApplication(), "oa_token","");
                                            }

                                            // This event is what makes initMessageObserver, in
                                            // every open instance, push both tokens into its page.
                                            EventMsg msg = new EventMsg();
                                            msg.setType(EventMsg.TYPE_TOKEN_INVALID);
                                            msg.setName(lubanToken);
                                            msg.setMsg(oaToken);
                                            RxBus.getDefault().post(msg);
                                        }
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            });

        }

        @JavascriptInterface
        public void scanQrCode() {
            // The scanner's result is handled by the REQUEST_SCAN branch; cancelling the scan
            // closes this activity.
            Intent intent = new Intent(WebviewActivity.this, CaptureActivity.class);
            startActivityForResult(intent, REQUEST_SCAN);
        }

        @JavascriptInterface
        public void downLoadFile(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Downloads, like previews, are handed to the system viewer.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void previewFile(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }

        @JavascriptInterface
        public void registerSuccess(final String account, final String password) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Returns the account and password to the caller with RESULT_OK, then closes.
                    Intent intent = new Intent();
                    intent.putExtra("account", account);
                    intent.putExtra("password", password);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            });
        }

        @JavascriptInterface
        public void goToLogin() {
        }

        @JavascriptInterface
        public void joinEnterpriseSuccess() {
            // An OK result with an empty intent; a parent WebviewActivity reacts by calling
            // getUserDetail on its page.
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void baiduAuthSuccess() {
            // Same OK result. When this instance was started by baiduAuth, the parent's page
            // reloads the user's details.
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @JavascriptInterface
        public void openUrlByData(String data, String jsString, String showHeader, String headerTitle) {
            // The jsString, showHeader and headerTitle arguments are not used; the child always
            // shows a fixed face-check title without help, and loads the data as HTML.
            Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
            intent.putExtra("showHeader", "true");
            intent.putExtra("headerTitle", "人脸认证");
            intent.putExtra("data", data);
            intent.putExtra("showHelp", false);
            startActivity(intent);
        }

        @JavascriptInterface
        public void setHelpId(String helpId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stored in a static field, so the help button of any instance opens help for
                    // the id set last.
                    MyApplication.currentHelpId = helpId;
                }
            });

        }

        @JavascriptInterface
        public void baiduAuth(final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.d("webview", "baiduAuth invoke");
                    // Opened for a result so that baiduAuthSuccess in the child leads to
                    // getUserDetail here; the child's title bar is hidden.
                    Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("showHeader", "false");
                    startActivityForResult(intent, MainActivity.REQUEST_TO_WEBVIEW);
                }
            });
        }

        @JavascriptInterface
        public void exitApp() {
        }

        @JavascriptInterface
        public String getEpid() {
            // Returned synchronously to the page as the call's result.
            return MyApplication.orgId;
        }

        @JavascriptInterface
        public void navigate(final String locationName, final double startLng, final double startLat, final double endtLng, final double endLat) {
            // Shows a bottom list of three map apps. An installed app is opened with a deep link;
            // otherwise its app-store page is opened.
            Log.d("webview", "navigate invoked");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new XPopup.Builder(WebviewActivity.this)
                            .isDarkTheme(false)
                            .hasShadowBg(false) // 去掉半透明背景
                            .isDestroyOnDismiss(true)
                            .asBottomList("请选择导航地图", new String[]{"高德地图", "百度地图", "腾讯地图"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            // Position 0 is the first list entry, 1 the second,
                                            // and anything else the third.
                                            if (position == 0) {
                                                if (Utils.isAvilible(WebviewActivity.this, "com.autonavi.minimap")) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setPackage("com.autonavi.minimap");
                                                        // The first option shows the start coordinates as a
                                                        // point with locationName as its label.
                                                        intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=路建信&poiname=" + locationName + "&lat=" + startLat + "&lon=" + startLng + "&dev=0"));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Toast.makeText(WebviewActivity.this, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                                                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            } else if (position == 1) {
                                                if (Utils.isAvilible(WebviewActivity.this, "com.baidu.BaiduMap")) {
                                                    try {
                                                        // The second option marks the end coordinates.
                                                        // Intent.getIntent parses the intent: URI, and a
                                                        // parse error is only logged.
                                                        Intent intent = Intent.getIntent("intent://map/marker?location=" + endLat + "," + endtLng + "&title=" + locationName + "&content=&src=路建信#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                                                        startActivity(intent);
                                                    } catch (URISyntaxException e) {
                                                        Log.e("intent", e.getMessage());
                                                    }
                                                } else {
                                                    Toast.makeText(WebviewActivity.this, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                                                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            } else {
                                                if (Utils.isAvilible(WebviewActivity.this, "com.tencent.map")) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setPackage("com.tencent.map");
                                                        // The third option plans a drive route to the start
                                                        // coordinates.
                                                        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive&tocoord=" + startLat + "," + startLng +
                                                                "&to=" + locationName));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Toast.makeText(WebviewActivity.this, "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
                                                    Uri uri = Uri.parse("market://details?id=com.tencent.map");
                                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(intent);
                                                }
                                            }
                                        }
                                    })
                            .show();
                }
            });
        }
    }

    /**
     * Bridge exposed as window.ReactNativeWebView. Pages send a JSON string with "action" and
     * "data"; the action is mapped to a number and then handled by a second switch.
     */
    class RnWebAppInterface {
        @JavascriptInterface
        public void postMessage(String message) {
            Log.d("webview", "postMessage" + message);
            // Gson turns untyped data into generic values: objects become Maps, numbers become
            // Doubles and arrays become ArrayLists, which is what the casts below rely on.
            final RnMessage rnMessage = new Gson().fromJson(message, RnMessage.class);
            String action = rnMessage.getAction();
            // An unrecognised action leaves the type at -1, which matches no case, so the message
            // is ignored.
            int type = -1;
            switch (action) {
                case "set_title":
                    type = 0;
                    break;
                case "file_preview":
                    type = 1;
                    break;
                case "file_upload":
                    type = 2;
                    break;
                case "token_expired":
                    type = 3;
                    break;
                case "image_preview":
                    type = 4;
                    break;
                case "show_add_button":
                    type = 5;
                    break;
                case "show_sub_header":
                    type = 6;
                    break;
                case "goBack":
                    type = 7;
                    break;
                case "mapView":
                    type = 8;
                    break;
                case "show_filter":
                    type = 9;
                    break;
                case "change_project":
                    type = 10;
                    break;
                case "netca":
                    type = 11;
                    break;
                default:
                    break;
            }
            switch (type) {
                case 0:
                    // set_title: data is a string, and an empty title leaves the current one in
                    // place.
                    final String title = (String) rnMessage.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(title)) {
                                tvTitle.setText(title);
                            }
                        }
                    });
                    break;
                case 1:
                    // file_preview: the address opens in a new instance with a fixed title bar.
                    final String fileUrl = (String) rnMessage.getData();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
                            intent.putExtra("url", fileUrl);
                            intent.putExtra("showHeader", "true");
                            intent.putExtra("headerTitle", "文件预览");
                            startActivity(intent);
                        }
                    });

                    break;
                case 2:
                    // file_upload: builds the watermark for this pick, then opens the camera,
                    // album or file picker depending on "type".
                    Map data = (Map) rnMessage.getData();
                    watermarkProp = new WatermarkProp();
                    //上传类型 CAMERA:相机 IMAGELIBRARY:图片库 FILE:文件
                    String cType = (String) data.get("type");
                    String sectionName = (String) data.get("sectionName");
                    String projectName = (String) data.get("projectName");
                    String workstageName = (String) data.get("workstageName");
                    String time = (String) data.get("time");
                    //json 数组 如[ "省", "xxxx", "市", "xxx" , "县", "xxx"]
                    List<String> projectNameArray = (ArrayList<String>) data.get("projectNameArray");

                    List<String> renderTextList = new ArrayList<>();
                    // Names are taken two at a time, so an odd trailing name gets no partner. For
                    // example, ["A","a","B","b","C"] becomes "• A > a", "• B > b" and "• C".
                    for (int i = 0; i < projectNameArray.size(); i = i + 2) {
                        String areaName = projectNameArray.get(i);
                        String cityName = i == (projectNameArray.size() - 1) ? "" : projectNameArray.get(i + 1);
                        renderTextList.add("• " + areaName + (TextUtils.isEmpty(cityName) ? "" : " > " + cityName));
                    }
                    // The work stage, when given, adds one more line under the area lines.
                    if (!TextUtils.isEmpty(workstageName)) {
                        renderTextList.add("• " + workstageName);
                    }
                    // The header reads "project > section". The name is the user's name from
                    // preferences, loaded in initData.
                    watermarkProp.setHeaderText(projectName + " > " + sectionName);
                    watermarkProp.setRenderTextList(renderTextList);
                    watermarkProp.setRealName(name);
                    watermarkProp.setTime(time);
                    watermarkProp.setType(cType);
                    // CAMERA goes to REQUEST_TAKE_PHOTO_LUBAN, IMAGELIBRARY to
                    // REQUEST_CODE_IMAGE_LUBAN, and FILE to REQUEST_CHOOSE_LUBAN_FILE. Any other
                    // type still replaces watermarkProp but opens nothing.
                    if (!TextUtils.isEmpty(cType) && cType.equals("CAMERA")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
                                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (!aBoolean) {
                                                    ToastUtils.showShort("没有相应的权限");
                                                } else {
                                                    EasyPhotos.createCamera(WebviewActivity.this, true)
                                                            .setFileProviderAuthority("com.calvono.gantaskmanage.fileProvider")
                                                            .start(REQUEST_TAKE_PHOTO_LUBAN);
                                                }
                                            }
                                        });
                            }
                        });
                    } else if (!TextUtils.isEmpty(cType) && cType.equals("IMAGELIBRARY")) {
                        // Album photos are watermarked like camera photos, with the same
                        // validation in addWatermarkToPicture.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
                                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (!aBoolean) {
                                                    ToastUtils.showShort("没有相应的权限");
                                                } else {
                                                    EasyPhotos.createAlbum(WebviewActivity.this, false, false, GlideEngine.getInstance())
                                                            .start(REQUEST_CODE_IMAGE_LUBAN);
                                                }
                                            }
                                        });
                            }
                        });
                    } else if (!TextUtils.isEmpty(cType) && cType.equals("FILE")) {
                        // Picked files skip the watermark; the result handler uploads them without
                        // compression.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
                                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {
                                                if (!aBoolean) {
                                                    ToastUtils.showShort("没有相应的权限");
                                                } else {
                                                    new LFilePicker()
                                                            .withActivity(WebviewActivity.this)
                                                            .withRequestCode(REQUEST_CHOOSE_LUBAN_FILE)
                                                            .withMutilyMode(false)
                                                            .withFileFilter(new String[]{"jpg", "xlsx", "xls", "doc", "docx", "ppt", "pptx", "pdf", "mp4", "avi", "3gm", "wmv"})
                                                            .start();
                                                }
                                            }
                                        });
                            }
                        });
                    }


                    break;
                case 3:
                    break;
                case 4:
                    // image_preview: the index arrives as a Double and is truncated to an int
                    // position.
                    Map imageData = (Map) rnMessage.getData();
                    int position = ((Double) imageData.get("index")).intValue();
                    ArrayList<String> imageUrlList = new ArrayList<>();
                    // Only each entry's "url" is kept; a missing or empty list opens the viewer
                    // with no images.
                    ArrayList<Map<String, String>> originalData = (ArrayList<Map<String, String>>) imageData.get("imageOriginalUrlList");
                    if (originalData != null && originalData.size() > 0) {
                        for (Map mapData : originalData) {
                            imageUrlList.add((String) mapData.get("url"));
                        }
                    }
                    // Started directly from the bridge thread, without runOnUiThread.
                    Intent intent = new Intent(WebviewActivity.this, MediaViewActivity.class);
                    intent.putExtra("position", position);
                    intent.putStringArrayListExtra("url", imageUrlList);
                    startActivity(intent);
                    break;
                case 5:
                    Map showAddData = (Map) rnMessage.getData();
                    // The visible flag arrives as a Boolean and is unboxed; only the view change
                    // is posted to the UI thread.
                    boolean imgAddVisible = (boolean) showAddData.get("visible");
                    if (imgAddVisible) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgAdd.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgAdd.setVisibility(View.INVISIBLE);
                            }
                        });

                    }
                    break;
                case 6:
                    break;
                case 7:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // goBack message: same history-first rule as the goBack bridge method.
                            if (webView.canGoBack()) {
                                webView.goBack();
                            } else {
                                WebviewActivity.this.finish();
                            }
                        }
                    });
                    break;
                case 8:
                    break;
                case 9:
                    Map showFilterData = (Map) rnMessage.getData();
                    // show_filter works like show_add_button but for the filter button.
                    boolean imgFilterVisible = (boolean) showFilterData.get("visible");
                    if (imgFilterVisible) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgFilter.setVisibility(View.VISIBLE);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imgFilter.setVisibility(View.INVISIBLE);
                            }
                        });

                    }
                    break;
                case 10:
                    break;
                case 11:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // netca: the face check needs the camera and audio; if any permission
                            // is refused, nothing happens.
                            RxPermissions rxPermissions = new RxPermissions(WebviewActivity.this);
                            rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                                    .subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            if (aBoolean) {
                                                lubanToken = (String) SPUtils.get(WebviewActivity.this, "luban_token", "");

                                                // The message's data is turned back into JSON and
                                                // URL-encoded as a request parameter, sent with the
                                                // current upload token.
                                                MyRetrofit.lubanRetrofit().create(ApiStore.class)
                                                        .getH5FaceCheck(lubanToken, URLEncoder.encode(new Gson().toJson(rnMessage.getData())))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Observer<LubanResult<String>>() {
                                                            @Override
                                                            public void onSubscribe(Disposable d) {

                                                            }

                                                            @Override
                                                            public void onNext(LubanResult<String> lubanResult) {
                                                                // A 200 reply carries HTML, which opens in a new
                                                                // instance as raw data. With no launch address
                                                                // there, isOwnPage grants that page's camera and
                                                                // microphone requests.
                                                                if (lubanResult.getCode() == 200) {
                                                                    Intent intent = new Intent(WebviewActivity.this, WebviewActivity.class);
                                                                    intent.putExtra("showHeader", "true");
                                                                    intent.putExtra("headerTitle", "人脸认证");
                                                                    intent.putExtra("data", lubanResult.getData());
                                                                    intent.putExtra("showHelp", false);
                                                                    startActivity(intent);
                                                                } else {
                                                                    ToastUtils.showShort(lubanResult.getMsg());
                                                                }
                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {

                                                            }

                                                            @Override
                                                            public void onComplete() {

                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    });

                    break;

            }
        }
    }
}
