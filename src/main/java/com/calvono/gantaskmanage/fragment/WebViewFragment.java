/*
 * Hosts a WebView tab whose pages call native code through a bridge object registered as
 * "Android", while native code answers by evaluating named page functions such as initData,
 * qrCodeCallBack, uploadFileFinish, getPileNo and renewLubanToken. Alongside the page it keeps a
 * flat organisation tree built from MyApplication.orgList for a drawer picker, a per-organisation
 * resource list for a popup menu, a one-shot location client guarded by an 8-second timeout, and a
 * pick, compress and upload path for photos, videos and documents. State is shared through static
 * fields in MyApplication, preferences read and written by SPUtils, and RxBus events that this
 * fragment both posts and consumes. Bridge calls arrive on a WebView background thread, so most of
 * them hop to the UI thread before touching views or starting activities.
 */
package com.calvono.gantaskmanage.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.model.LubanResult;
import com.calvono.gantaskmanage.model.Node;
import com.calvono.gantaskmanage.model.Org;
import com.calvono.gantaskmanage.model.Resource;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.ThirdToken;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.ui.PhotoPickerInterface;
import com.calvono.gantaskmanage.ui.PickPhotoDialog;
import com.calvono.gantaskmanage.util.GlideEngine;
import com.calvono.gantaskmanage.util.MaterialDialogUtils;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.TreeUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.king.zxing.CameraScan;
import com.king.zxing.CaptureActivity;
import com.leon.lfilepickerlibrary.LFilePicker;
import com.leon.lfilepickerlibrary.utils.Constant;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Tab fragment that also implements PhotoPickerInterface, so PickPhotoDialog can route its four
 * choices here, and AMapLocationListener, so the single location fix started by the page lands in
 * onLocationChanged.
 */
public class WebViewFragment extends TabBaseFragment implements PhotoPickerInterface, AMapLocationListener {
    private WebView webView;
    private ProgressBar loginProgress;
    private MaterialDialog dialog;
    private String url;
    private AMapLocationClient mLocationClient;
    /**
     * Handle of the pending 8-second location timeout. startLocation replaces it and
     * onLocationChanged clears it once a nonzero fix arrives, so at most one timeout is armed at a
     * time.
     */
    private Disposable disposable;
    /**
     * RxBus subscription created by initMessageObserver during onCreateView and disposed in
     * onDestroyView; onDestroyView calls dispose without a null check, so it relies on
     * onCreateView having run.
     */
    private Disposable messageEvents;
    /**
     * Request codes that tell handleResult which picker or scanner produced a result; each
     * launcher below starts its activity with exactly one of them.
     */
    private static final int REQUEST_CODE_IMAGE = 16;
    private static final int REQUEST_TAKE_PHOTO = 17;
    private static final int REQUEST_CHOOSE_FILE = 18;
    private static final int REQUEST_SCAN = 19;
    private static final int REQUEST_CHOOSE_VIDEO = 24;
    private PickPhotoDialog pickPhotoDialog;
    private File photoFile;
    /**
     * businessId, orgId and sortCode are set by the page's uploadFile or uploadFileByUrl bridge
     * call before the picker opens and are read later by uploadFile(File) as form fields. They
     * keep their last values until the page sets them again.
     */
    private String businessId;
    private String orgId;
    private String sortCode;
    /**
     * Id of the organisation shown with a check mark in the drawer. It is seeded from
     * MyApplication.orgId in initView and updated by a drawer tap or a TYPE_CHANGE_ORG event.
     */
    private String selectOrgId;
    /**
     * Built lazily on the first tap of the organisation title and reused afterwards, so the drawer
     * and its adapter are created once per view.
     */
    private BasePopupView basePopupView;
    /**
     * Flat, pre-order list of organisation nodes; the drawer adapter indexes it directly by
     * position, so parents always precede their descendants.
     */
    private List<Node> nodeList = new ArrayList<>();
    private TextView tvOrg;
    private ImageView imgSetting;
    /**
     * Stays null until the first loadResources callback; the popup adapter reports zero rows while
     * it is null.
     */
    private List<Resource> resources;
    private String authCode;
    /**
     * Chosen in onCreateView from the "is_formal" preference and read only when building the help
     * page address.
     */
    private String baseH5Url;
    private View helpView;
    /**
     * Selects the Retrofit instance used by uploadFile(File): the page's uploadFile call sets it
     * to true and uploadFileByUrl sets it to false.
     */
    private boolean useDefaultUploadUrl = true;

    /**
     * The url is either an absolute http(s) address or an asset name that initWebView rewrites; it
     * is also the reference that isOwnPage compares links against.
     */
    public WebViewFragment(String url) {
        this.url = url;
    }

    /**
     * Depth-first, pre-order flattening: each org is appended before its children, and each
     * child's depth is its parent's plus one. Example: root A at depth 0 with child B holding C
     * yields A, B at 1, C at 2, and B's later siblings follow C. All nodes start expanded.
     * Recursion stops on null or empty children.
     */
    private void addNodes(Node parentNode, List<Org> orgList, List<Node> nodeList) {
        for (Org org : orgList) {
            Node node = new Node(parentNode,org.getName());
            node.setId(org.getId());
            node.setDeepLevel(parentNode.getDeepLevel() + 1);
            node.setProjectIds(org.getProjectIds());
            node.setExpand(true);
            nodeList.add(node);
            if (org.getChildren() != null && org.getChildren().size() > 0) {
                addNodes(node, org.getChildren(), nodeList);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView builds the views and starts loading the page before baseH5Url is assigned; this
        // works because baseH5Url is only read when the help view is tapped, after onCreateView
        // has returned.
        View view = inflater.inflate(R.layout.fragment_webview, container, false);
        initView(view);
        // The "is_formal" preference defaults to true and picks one of two H5 base addresses that
        // differ in port and path.
        boolean isFormal = (boolean) SPUtils.get(getActivity(), "is_formal", true);
        if (isFormal) {
            baseH5Url = "https://h5.example:1005/plaf-prod-app";
        } else {
            baseH5Url = "https://h5.example:2005/plaf-test-app";
        }
        // Fetches popup resources for the organisation current at creation; later organisation
        // changes refetch through the TYPE_CHANGE_ORG branch of initMessageObserver.
        loadResources(MyApplication.orgId);
        initMessageObserver();
        List<Org> orgList = MyApplication.orgList;
        // Top-level orgs become depth-0 roots with a null parent, and addNodes appends each
        // subtree directly after its root, giving the pre-order list OrgAdapter expects. A null or
        // empty orgList leaves the drawer empty.
        if (orgList != null && orgList.size() > 0) {
            for (Org org : orgList) {
                Node node = new Node(null,org.getName());
                node.setId(org.getId());
                node.setProjectIds(org.getProjectIds());
                node.setDeepLevel(0);
                node.setExpand(true);
                nodeList.add(node);
                if (org.getChildren() != null && org.getChildren().size() > 0) {
                    addNodes(node, org.getChildren(), nodeList);
                }
            }
        }
        // Created last; onDestroyView calls mLocationClient.onDestroy unconditionally, so the
        // client must exist by the time the view is destroyed.
        initLocationClient();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the RxBus subscription, any armed location timeout and the location client, so
        // events and fixes that arrive after the view is gone do not reach released views.
        super.onDestroyView();
        messageEvents.dispose();
        if (disposable != null) {
            disposable.dispose();
        }
        mLocationClient.onDestroy();
    }

    /**
     * Requests the popup resources for org id with the stored token, the user id, a fixed
     * identifier and two fixed type strings. The request runs on the io scheduler and results are
     * delivered on the main thread. Whatever the outcome, the list ends with a synthetic scan
     * entry: three returned resources give four rows with scan last, while a failed or empty
     * response gives a single scan row.
     */
    private void loadResources(String id) {
        String token = (String) SPUtils.get(getActivity(), "token", "");
        MyRetrofit.retrofit().create(ApiStore.class)
                .getAllResources(token, MyApplication.userId, id, "08d69c87-94fb-2579-c79a-522454000181", "MORE", "SOURCE_YM")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<List<Resource>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Resource>> listResult) {
                        // Success needs both rtnCode 200 and non-null data; the server's list is
                        // then extended in place with the scan entry.
                        if (listResult.getRtnCode() == 200 && listResult.getData() != null) {
                            resources = listResult.getData();
                            Resource resource = new Resource();
                            resource.setAliasName("扫一扫");
                            resource.setName("扫一扫");
                            resource.setScan(true);
                            resources.add(resource);
                        } else {
                            resources = new ArrayList<>();
                            Resource resource = new Resource();
                            resource.setScan(true);
                            resource.setAliasName("扫一扫");
                            resource.setName("扫一扫");
                            resources.add(resource);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        resources = new ArrayList<>();
                        Resource resource = new Resource();
                        resource.setScan(true);
                        resource.setAliasName("扫一扫");
                        resource.setName("扫一扫");
                        resources.add(resource);
                        // The scan-only fallback list is set before the error is passed on, so the
                        // popup still offers scanning after a network failure.
                        Utils.dealHttpException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Reads the whole stream as UTF-8 in 1024-char chunks into a StringWriter; a null stream
     * yields an empty string. The stream is not closed here, so the caller keeps ownership of it.
     */
    public String streamToString(InputStream inputStream) throws IOException {
        String bufferStr;
        if (inputStream != null) {
            Writer writer = new StringWriter();
            char[] buffer = new char[1024];
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            bufferStr = writer.toString();
        } else {
            bufferStr = "";
        }
        return bufferStr;
    }

    /**
     * Returns true when the WebView consumed the back press by moving to its previous history
     * entry; false leaves back handling to the caller.
     */
    @Override
    public boolean handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void initData() {
    }

    /**
     * Dispatches on request code alone: a document from the file picker is uploaded as is, camera
     * and album photos are compressed with Luban first, videos are uploaded uncompressed, and scan
     * text is handed to the page. resultCode is not consulted, and every branch reads the first
     * entry of the returned list. Unknown codes are ignored.
     */
    @Override
    public void handleResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_FILE) {
            // LFilePicker was started in single-selection mode, so only the first path in the
            // result list is used.
            List<String> list = data.getStringArrayListExtra(Constant.RESULT_INFO);
            File file = new File(list.get(0));
            //上传
            uploadFile(file);
        } else if (requestCode == REQUEST_TAKE_PHOTO) {
            // Camera output arrives under the EasyPhotos result key. Luban writes the compressed
            // copy into MyApplication.pic_path and leaves files below the 100 KB ignoreBy
            // threshold uncompressed before uploadFile runs.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //压缩后上传
            Luban.with(getActivity()).load(new File(resultPhotos.get(0).path))
                    .ignoreBy(100)                                  // 设置忽略压缩的大小
                    .setTargetDir(MyApplication.pic_path)                        // 设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            // The progress bar covers compression only: it is hidden on success
                            // before the upload shows its own dialog, and also hidden on error.
                            loginProgress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onSuccess(File file) {
                            loginProgress.setVisibility(View.INVISIBLE);
                            uploadFile(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            ToastUtils.showShort("压缩图片失败,请重试");
                            loginProgress.setVisibility(View.INVISIBLE);
                        }
                    }).launch();
        } else if (requestCode == REQUEST_CODE_IMAGE) {
            // Album picks follow the same compress-then-upload path as camera photos.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //压缩后上传
            Luban.with(getActivity()).load(new File(resultPhotos.get(0).path))
                    .ignoreBy(100)                                  // 设置忽略压缩的大小
                    .setTargetDir(MyApplication.pic_path)                        // 设置压缩后文件存储位置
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
                        public void onError(Throwable e) {
                            ToastUtils.showShort("压缩图片失败,请重试");
                            e.printStackTrace();
                            loginProgress.setVisibility(View.INVISIBLE);
                        }
                    }).launch();
        } else if (requestCode == REQUEST_CHOOSE_VIDEO) {
            // Videos come back under the same EasyPhotos key as photos and skip compression
            // entirely.
            ArrayList<Photo> resultPhotos = data.getParcelableArrayListExtra("keyOfEasyPhotosResult");
            //视频不压缩直接上传
            uploadFile(new File(resultPhotos.get(0).path));
        } else if (requestCode == REQUEST_SCAN) {
            //扫描二维码
            String result = CameraScan.parseScanResult(data);
            // Gson quotes and escapes the scan text, so qrCodeCallBack receives it as a single JS
            // string argument.
            Log.d("webdebug", "scan result:" + result);
            // 扫描内容作为JS字符串字面量传入,避免注入
            webView.evaluateJavascript("javascript:qrCodeCallBack(" + new Gson().toJson(result) + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Log.d("webdebug",value);
                }
            });
        }
    }

    /**
     * Binds the header views, restores the help icon from the "help_visible" preference and wires
     * three taps: the help page, the resources popup and the organisation drawer. It then creates
     * the photo picker dialog with this fragment as its callback, which routes choices to
     * choosePhoto, takePhoto, fileChoose and chooseVideo, and finally sets up the WebView.
     */
    private void initView(View view) {
        tvOrg = view.findViewById(R.id.tv_org);
        tvOrg.setText(MyApplication.orgName);
        selectOrgId = MyApplication.orgId;
        imgSetting = view.findViewById(R.id.img_setting);
        helpView = view.findViewById(R.id.view_help);
        boolean helpVisible = (boolean) SPUtils.get(getActivity(), "help_visible", false);
        helpView.setVisibility(helpVisible ? View.VISIBLE : View.INVISIBLE );
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                // The help page receives MyApplication.currentHelpId, which the page sets through
                // setHelpId and resource taps set from the chosen resource; when unset the helpIds
                // parameter is left empty.
                intent.putExtra("url", baseH5Url + "/#/menuPage?helpIds=" + (TextUtils.isEmpty(MyApplication.currentHelpId) ? "" : MyApplication.currentHelpId));
                intent.putExtra("showHeader", false);
                intent.putExtra("headerTitle", "");
                intent.putExtra("showHelp", false);
                getActivity().startActivity(intent);
            }
        });
        imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refreshes the authCode field from preferences on every tap, so it reflects any
                // value dealLubanUrl has saved since.
                authCode = (String) SPUtils.get(WebViewFragment.this.getActivity(), "auth_code", "");

                // A new ResourcePop is built for each tap and anchored under the settings icon;
                // its adapter reads the current resources list.
                new XPopup.Builder(WebViewFragment.this.getActivity())
                        .hasShadowBg(true)
                        .dismissOnTouchOutside(true)
                        .atView(imgSetting)
                        .asCustom(new ResourcePop(getActivity()))
                        .show();
            }
        });
        tvOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built only once and shown again on later taps, so the drawer keeps the same
                // OrgAdapter over the shared nodeList.
                if (basePopupView == null) {
                    basePopupView = new XPopup.Builder(getContext())
                            .asCustom(new LeftMenuPopup(getContext()));
                }
                basePopupView.show();
            }
        });
        loginProgress = view.findViewById(R.id.login_progress);
        pickPhotoDialog = new PickPhotoDialog(getActivity(), this);
        // The WebView reference must be set before initWebView, which configures it and starts the
        // first load.
        webView = view.findViewById(R.id.webview);
        initWebView();
    }

    /**
     * Installs the navigation client, browser settings, the "Android" bridge and a download
     * handler, then loads the start url. The client keeps same-origin links in the WebView, shows
     * the progress bar while loading, calls the page's initData after each load and cancels loads
     * that hit certificate errors.
     */
    private void initWebView() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // Only http(s) links with the same scheme and authority as the start page stay
                    // in the WebView; every other link goes to another app through ACTION_VIEW.
                    // Returning true stops the WebView's default handling, so same-origin links
                    // are loaded explicitly with loadUrl.
                    if ((request.getUrl().toString().startsWith("http:")
                            || request.getUrl().toString().startsWith("https:")) && isOwnPage(request.getUrl())) {
                        view.loadUrl(request.getUrl().toString());
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());
                        startActivity(intent);
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    // Covers the case where no app can handle the link's scheme; the exception is
                    // swallowed and the navigation is dropped.
                    return true;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if ((url.startsWith("http:") || url.startsWith("https:")) && isOwnPage(Uri.parse(url))) {
                        view.loadUrl(url);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    return true;
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return true;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Visible from page start until onPageFinished sets it to GONE.
                loginProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loginProgress.setVisibility(View.GONE);
                Log.d("webdebug", "onPageFinished invoke h5 initData epId:" + MyApplication.orgId);
                // Runs after every finished load, including in-app navigations, and hands the page
                // org id, org name and project id. The name goes through String.valueOf and Gson,
                // so a null name becomes the JS string "null" and quotes inside a name are
                // escaped; the id and project id are placed inside single quotes exactly as
                // stored.
                webView.evaluateJavascript("javascript:initData('" + MyApplication.orgId + "'," + new Gson().toJson(String.valueOf(MyApplication.orgName)) + ",'" + MyApplication.projectId + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {

                    }
                });

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the request, so pages served with an invalid
                // certificate are not displayed.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);

        // Exposed to page scripts as window.Android; only methods annotated with
        // @JavascriptInterface are callable from JS.
        webView.addJavascriptInterface(new webAppInterface(), "Android");

        // 设置缓存
        webSettings.setDomStorageEnabled(true);
        // Resources are always fetched from the network, ignoring the HTTP cache; DOM storage
        // enabled above still persists between loads.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // 是否允许在js中打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置WebView是否应该为图像资源加载图像
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件

        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        webSettings.setDisplayZoomControls(false); //不显示webView缩放按钮

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);  //页面缩放比例
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The guard matches the API 21 introduction of setMixedContentMode; compatibility mode
            // lets https pages load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        // Downloads are not fetched by the app; the URL is handed to whatever app handles
        // ACTION_VIEW for it.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(intent);
            }
        });
        if (!TextUtils.isEmpty(url)) {
            Log.d("webdebug", "webviewfragment url:" + url);
            // Any url not starting with "http", a test that also matches "https", is treated as an
            // asset name, so "index.html" becomes "file:android_asset/index.html". The field
            // itself is rewritten, so isOwnPage later compares links against this asset form.
            if (!url.startsWith("http")) {
                url = "file:android_asset/" + url;
            }
            webView.loadUrl(url);
        }

    }

    /**
     * 是否与本页面打开时的页面同源，其他来源的页面交给系统浏览器
     */
    private boolean isOwnPage(Uri uri) {
        // Compares scheme and authority (host, port and any user info) against the start url.
        // Example: start page on host h port 1005; a link to h port 1005 stays in the WebView,
        // while a link to h port 2005 goes to an external app. For an asset start page the parsed
        // scheme is "file", which never equals http or https, so every web link leaves the app.
        Uri page = Uri.parse(url);
        return TextUtils.equals(uri.getScheme(), page.getScheme()) && TextUtils.equals(uri.getAuthority(), page.getAuthority());
    }

    /**
     * 初始化定位客户端
     */
    private void initLocationClient() {
        // Configured for a single high-accuracy fix that may come from cache and waits for the
        // latest wifi scan. This fragment is the listener, so the fix arrives in
        // onLocationChanged. Nothing is started here; the page's startLocation bridge call starts
        // it.
        mLocationClient = new AMapLocationClient(getActivity());
        //定位配置类
        AMapLocationClientOption option = new AMapLocationClientOption();
        //设置定位模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置单次定位
        option.setOnceLocation(true);
        option.setLocationCacheEnable(true); //设置是否使用缓存定位
        option.setOnceLocationLatest(true); //设置是否等待wifi刷新
        mLocationClient.setLocationOption(option);
        //定位信息回传监听者
        mLocationClient.setLocationListener(this);
    }

    /**
     * Renders nodeList row by row. Indentation is 10 + 30 × depth pixels on the left, so a depth-2
     * node gets 70. The arrow appears only for nodes with children, pointing down when expanded,
     * and the check mark appears only on the node whose id equals selectOrgId.
     */
    class OrgAdapter extends RecyclerView.Adapter<OrgHolder> {

        @Override
        public OrgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new OrgHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_org, parent, false));
        }

        @Override
        public void onBindViewHolder(OrgHolder holder, int position) {
            Node node = nodeList.get(position);
            holder.convertView.setPadding(10 + node.getDeepLevel() * 30, 16, 10, 16);
            if (node.getChildCount() == 0) {
                holder.imgExpend.setVisibility(View.INVISIBLE);
            } else {
                holder.imgExpend.setVisibility(View.VISIBLE);
                if (node.isExpand()) {
                    holder.imgExpend.setImageResource(R.mipmap.ic_arrow_down);
                } else {
                    holder.imgExpend.setImageResource(R.mipmap.ic_arrow_right);
                }
            }
            if (!TextUtils.isEmpty(selectOrgId) && selectOrgId.equals(node.getId())) {
                holder.imgSelect.setVisibility(View.VISIBLE);
            } else {
                holder.imgSelect.setVisibility(View.GONE);
            }
            holder.tvOrg.setTag(node);
            holder.tvOrg.setText(node.getLabel());
            holder.imgExpend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The shared list and tapped node are handed to TreeUtils.filterNodeList, and
                    // the whole list is redrawn because row positions may have shifted.
                    TreeUtils.filterNodeList(nodeList, node);
                    notifyDataSetChanged();
                }
            });
            holder.tvOrg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the already selected organisation does nothing. Otherwise the
                    // MyApplication globals are updated, the check mark is redrawn and a
                    // TYPE_CHANGE_ORG event is posted; this fragment's own message observer then
                    // updates the title and reloads resources before the drawer closes.
                    // basePopupView is set here because this adapter only exists inside that
                    // popup.
                    if (TextUtils.isEmpty(selectOrgId) || !selectOrgId.equals(node.getId())) {
                        selectOrgId = node.getId();
                        MyApplication.orgName = node.getLabel();
                        MyApplication.orgId = node.getId();
                        // projectIds may hold a comma-separated list; dealLubanUrl forwards it to
                        // the opened page only when it holds a single id.
                        MyApplication.projectId = node.getProjectIds();
                        notifyDataSetChanged();
                        EventMsg eventMsg = new EventMsg();
                        eventMsg.setType(EventMsg.TYPE_CHANGE_ORG);
                        eventMsg.setName(node.getLabel());
                        eventMsg.setId(node.getId());
                        RxBus.getDefault().post(eventMsg);
                        basePopupView.dismiss();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return nodeList.size();
        }
    }


    /**
     * Holds the row views; convertView receives the depth indentation and tvOrg carries the bound
     * Node as its tag.
     */
    class OrgHolder extends RecyclerView.ViewHolder {
        View convertView;
        TextView tvOrg;
        ImageView imgExpend;
        ImageView imgSelect;

        public OrgHolder(View itemView) {
            super(itemView);
            tvOrg = itemView.findViewById(R.id.tv_org);
            imgExpend = itemView.findViewById(R.id.img_expand);
            imgSelect = itemView.findViewById(R.id.img_choose);
            convertView = itemView.findViewById(R.id.convertView);
        }
    }

    /**
     * Drawer popup whose list is bound to the shared nodeList; its adapter is created once in
     * onCreate and reused because the popup instance is kept in basePopupView.
     */
    class LeftMenuPopup extends DrawerPopupView {
        RecyclerView recyclerView;

        public LeftMenuPopup(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            recyclerView = findViewById(R.id.rv_projects);
            LinearLayoutManager layoutManager = new LinearLayoutManager(WebViewFragment.this.getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            OrgAdapter adapter = new OrgAdapter();
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_choose_project;
        }
    }

    /**
     * Each of the four picker callbacks closes the choice dialog, requests storage permissions,
     * adding the camera permission for takePhoto, and on grant starts a picker with its own
     * request code so the result returns through handleResult. RxPermissions reports a single
     * boolean that is false if any requested permission is denied, in which case only a toast is
     * shown.
     */
    @Override
    public void choosePhoto(PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // At least one permission is denied
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                    .start(REQUEST_CODE_IMAGE);
                        }
                    }
                });
    }

    @Override
    public void takePhoto(PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // At least one permission is denied
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // Captures one photo through the app's FileProvider authority and
                            // returns it under REQUEST_TAKE_PHOTO, where handleResult compresses
                            // it before upload.
                            EasyPhotos.createCamera(getActivity(), true)
                                    .setFileProviderAuthority("com.calvono.gantaskmanage.fileProvider")
                                    .start(REQUEST_TAKE_PHOTO);
                        }
                    }
                });
    }

    @Override
    public void fileChoose(PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // At least one permission is denied
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // Single-file mode with an extension filter, so only the listed
                            // document and image types can be chosen; handleResult reads the first
                            // path.
                            new LFilePicker()
                                    .withActivity(getActivity())
                                    .withRequestCode(REQUEST_CHOOSE_FILE)
                                    .withMutilyMode(false)
                                    .withFileFilter(new String[]{"jpg", "xlsx", "xls", "doc", "docx", "ppt", "pptx","pdf"})
                                    .start();
                        }
                    }
                });
    }

    @Override
    public void chooseVideo(PickPhotoDialog pickPhotoDialog) {
        if (pickPhotoDialog != null && pickPhotoDialog.isShowing()) {
            pickPhotoDialog.dismiss();
        }
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            // At least one permission is denied
                            ToastUtils.showShort("没有相应的权限");
                        } else {
                            // Same album picker as choosePhoto, limited to videos and returning
                            // under REQUEST_CHOOSE_VIDEO so handleResult skips compression.
                            EasyPhotos.createAlbum(getActivity(), false, false, GlideEngine.getInstance())
                                    .filter("video")
                                    .start(REQUEST_CHOOSE_VIDEO);
                        }
                    }
                });
    }

    /**
     * Sends the file as a multipart part named "image/video" together with form fields taken from
     * the page's last upload request: aid is empty, ret is "4", and path carries sortCode.
     * useDefaultUploadUrl chooses the Retrofit instance; if the alternate instance is null,
     * nothing is sent and no message is shown. The request runs on io and callbacks run on the
     * main thread.
     */
    private void uploadFile(File file) {
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("image/video", file.getName(), requestFile);
        HashMap<String, String> map = new HashMap<>();
        map.put("aid", "");
        map.put("ret", "4");
        map.put("businessId", businessId);
        map.put("orgId", orgId);
        map.put("path", sortCode);
        Retrofit retrofitUpload;
        if (useDefaultUploadUrl) {
            retrofitUpload = MyRetrofit.retrofit();
        } else {
            retrofitUpload = MyRetrofit.getUrlUploadRetrofit();
        }
        if (retrofitUpload != null) {
            retrofitUpload.create(ApiStore.class)
                    .uploadFile((String) SPUtils.get(getActivity(), "token", ""), map, body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Result>() {
                        // This field shadows the fragment's location-timeout disposable; here it
                        // only holds this upload's subscription.
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            // When the device is offline the subscription is disposed before any
                            // dialog appears, so the request is dropped and only a toast is shown.
                            if (!Utils.getNetWorkStatus(Utils.getContext())) {
                                ToastUtils.showShort("当前网络不可用，请检查网络情况");
                                if (d != null) {
                                    d.dispose();
                                }
                            } else {
                                disposable = d;
                                showDialog("正在上传...");
                            }
                        }

                        @Override
                        public void onNext(Result result) {
                            // On rtnCode 200 the page is told through uploadFileFinish and the
                            // dialog is closed later in onComplete. Any other code shows the
                            // server message, closes the dialog and disposes the subscription.
                            if (result.getRtnCode() == 200) {
                                webView.evaluateJavascript("javascript:uploadFileFinish()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String value) {

                                    }
                                });
                            } else {
                                ToastUtils.showShort(result.getMsg());
                                dismissDialog();
                                if (disposable != null && !disposable.isDisposed()) {
                                    disposable.dispose();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Network or parse failures close the dialog, pass the exception to
                            // Utils.dealHttpException and show the message from ExceptionHandle.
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

    /**
     * Bridge object exposed to page scripts. Its methods run on the WebView's background thread,
     * so view and activity work is posted with runOnUiThread, while getters answer synchronously
     * from preferences or MyApplication statics.
     */
    class webAppInterface {
        @JavascriptInterface
        public String getUserInfo() {
            String userId = (String) SPUtils.get(getActivity(), "user_id", "");
            String loginName = (String) SPUtils.get(getActivity(), "login_name", "");
            String userName = (String) SPUtils.get(getActivity(), "name", "");
            String mobileNum = (String) SPUtils.get(getActivity(), "mobileNum", "");
            JsonObject object = new JsonObject();
            object.addProperty("id", userId);
            object.addProperty("loginName", loginName);
            object.addProperty("userName", userName);
            object.addProperty("mobileNum", mobileNum);
            return new Gson().toJson(object);
        }

        @JavascriptInterface
        public void getLocationInfo() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String nativeLocation = TextUtils.isEmpty(MyApplication.address) ? "无法获取到定位信息" : MyApplication.address;
                    webView.evaluateJavascript("javascript:setNativeLocation(" + MyApplication.lat +
                            "," + MyApplication.lng + ",'" + nativeLocation + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void setHelpId(String helpId) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyApplication.currentHelpId = helpId;
                }
            });
        }

        @JavascriptInterface
        public String getEpid() {
            return MyApplication.orgId;
        }

        @JavascriptInterface
        public String getEpName() {
            return MyApplication.orgName;
        }

        @JavascriptInterface
        public void downLoadFile(String url) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void previewFile(String url) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    getActivity().startActivity(intent);
                }
            });
        }

        @JavascriptInterface
        public void goBack() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        getActivity().finish();
                    }
                }
            });
        }

        @JavascriptInterface
        public void renewToken(String newToken) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SPUtils.putCommit(getActivity(), "token", newToken);
                    MyRetrofit.retrofit().create(ApiStore.class).getAccessToken(newToken,"1")
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Result<String>>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(Result<String> result) {
                                    if (result.getRtnCode() == 200 && !TextUtils.isEmpty(result.getData())) {
                                        String lubanToken = "";
                                        String oaToken;
                                        if (result.getData().contains(",")) {
                                            // The -1 limit keeps a trailing empty field, so
                                            // tokens[1] exists whenever a comma is present.
                                            // Examples: "a,b" gives "a" and "b"; "a," and "a,null"
                                            // give "a" and an empty second token; "a" with no
                                            // comma also gives an empty second token.
                                            String[] tokens = result.getData().split(",", -1);
                                            lubanToken = tokens[0];
                                            SPUtils.putCommit(getActivity(), "luban_token", lubanToken);
                                            if (TextUtils.isEmpty(tokens[1]) || "null".equals(tokens[1])) {
                                                oaToken = "";
                                                SPUtils.putCommit(getActivity(), "oa_token", "");
                                            } else {
                                                oaToken = tokens[1];
                                                SPUtils.putCommit(getActivity(), "oa_token", tokens[1]);
                                            }
                                        } else {
                                            lubanToken = result.getData();
                                            oaToken = "";
                                            SPUtils.putCommit(getActivity(), "luban_token", lubanToken);
                                            SPUtils.putCommit(getActivity(), "oa_token", "");
                                        }
                                        EventMsg eventMsg = new EventMsg();
                                        eventMsg.setType(EventMsg.TYPE_TOKEN_INVALID);
                                        eventMsg.setName(lubanToken);
                                        eventMsg.setMsg(oaToken);
                                        RxBus.getDefault().post(eventMsg);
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
        public void openUrl(String url, String jsString, String showHeader, String headerTitle) {
            Intent intent = new Intent(getActivity(), WebviewActivity.class);
            intent.putExtra("url", url);
            SPUtils.putCommit(getActivity(), "jsString", jsString);
            intent.putExtra("showHeader", showHeader);
            intent.putExtra("headerTitle", headerTitle);
            Log.d("webdebug","openurl url:" + url + " showHeader:" + showHeader + " headerTitle:" + headerTitle);
            getActivity().startActivityForResult(intent, MainActivity.REQUEST_TO_WEBVIEW);
        }

        @JavascriptInterface
        public void dealTaskSuccess() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void finish() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @JavascriptInterface
        public void scanQrCode() {
            getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), REQUEST_SCAN);
        }

        @JavascriptInterface
        public void uploadFile(String businessId, String orgId, String path) {
            WebViewFragment.this.businessId = businessId;
            WebViewFragment.this.orgId = orgId;
            WebViewFragment.this.sortCode = path;
            useDefaultUploadUrl = true;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pickPhotoDialog != null && !pickPhotoDialog.isShowing()) {
                        pickPhotoDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void uploadFileByUrl(String businessId, String orgId, String path,String ip) {
            WebViewFragment.this.businessId = businessId;
            WebViewFragment.this.orgId = orgId;
            WebViewFragment.this.sortCode = path;
            useDefaultUploadUrl = false;
            MyRetrofit.changeUrlUploadIp(ip);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pickPhotoDialog != null && !pickPhotoDialog.isShowing()) {
                        pickPhotoDialog.show();
                    }
                }
            });
        }

        @JavascriptInterface
        public void toast(String message) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(message);
                }
            });
        }

        @JavascriptInterface
        public void tokenInvalid() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                    getActivity().finish();
                }
            });
        }

        @JavascriptInterface
        public void startLocation() {
            Log.d("webdebug", "startLocation invoked");
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            if (mLocationClient != null) {
                mLocationClient.startLocation();
            }
            // 8秒内未定位成功则视为定位超时
            Observable.timer(8, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            disposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {
                            Log.d("webdebug", "定位超时invoked");
                            Toast.makeText(getActivity(), "定位失败，请重试", Toast.LENGTH_SHORT).show();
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
        public void navigate(String title, double lng1, double lat1, double lng2, double lat2) {
            Log.d("webdebug", "navigate invoked");
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new XPopup.Builder(getActivity())
                            .isDarkTheme(false)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .asBottomList("请选择导航地图", new String[]{"高德地图", "百度地图", "腾讯地图"},
                                    new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {
                                            if (position == 0) {
                                                // Utils.isAvilible with the package name decides
                                                // between launching the app and opening its store
                                                // page.
                                                boolean installed = Utils.isAvilible(getActivity(), "com.autonavi.minimap");
                                                if (installed) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setPackage("com.autonavi.minimap");//表示高德地图应用程序包名
                                                        intent.setData(Uri.parse("androidamap://viewMap?sourceApplication=路建信" + "&lat=" + lat1 +
                                                                "&lon=" + lng1 + "&dev=0&poiname=" + title));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "您尚未安装高德地图", Toast.LENGTH_LONG).show();
                                                    Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
                                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(it);
                                                }
                                            } else if (position == 1) {
                                                boolean installed = Utils.isAvilible(getActivity(), "com.baidu.BaiduMap");
                                                if (installed) {
                                                    try {
                                                        // Intent.getIntent parses the intent: URI form,
                                                        // taking scheme and package from its trailer; a
                                                        // malformed URI is only logged.
                                                        Intent intent = Intent.getIntent("intent://map/marker?" +
                                                                "location=" + lat2 + "," + lng2 + "&title=" + title + "&content=&src=路建信#Intent;" +
                                                                "scheme=bdapp;package=com.baidu.BaiduMap;end");
                                                        startActivity(intent);
                                                    } catch (URISyntaxException e) {
                                                        Log.e("intent", e.getMessage());
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "您尚未安装百度地图", Toast.LENGTH_LONG).show();
                                                    Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
                                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(it);
                                                }
                                            } else {
                                                boolean installed = Utils.isAvilible(getActivity(), "com.tencent.map");
                                                if (installed) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                                        intent.setPackage("com.tencent.map");//表示腾讯地图应用程序包名
                                                        //路线规划
                                                        intent.setData(Uri.parse("qqmap://map/routeplan?type=drive" + "&tocoord=" + lat1 +
                                                                "," + lng1 + "&to=" + title));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Toast.makeText(getActivity(), "您尚未安装腾讯地图", Toast.LENGTH_LONG).show();
                                                    Uri uri = Uri.parse("market://details?id=com.tencent.map");
                                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                                    startActivity(it);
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
     * A fix whose latitude or longitude is exactly 0.0 is ignored, so the timeout still fires and
     * reports failure. Otherwise the timeout is cancelled and the page's getPileNo receives
     * longitude first, then latitude. MyApplication's cached position is not updated here, so
     * getLocationInfo keeps returning the older values.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        Log.d("webdebug", "onLocationChanged invoked");
        if (aMapLocation.getLatitude() != 0.0 && aMapLocation.getLongitude() != 0.0) {
            Log.d("webdebug", "onLocationChanged:" + aMapLocation.getLatitude() + "  " + aMapLocation.getLongitude());
            if (disposable != null) {
                disposable.dispose();
                disposable = null;
            }
            webView.evaluateJavascript("javascript:getPileNo(" + aMapLocation.getLongitude() + "," + aMapLocation.getLatitude() + ")", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {

                }
            });
        }
    }


    /**
     * The first call builds an indeterminate progress dialog through MaterialDialogUtils; later
     * calls rebuild from the existing dialog's builder with the new title and show it again.
     */
    public void showDialog(String message) {
        if (dialog != null) {
            dialog = dialog
                    .getBuilder()
                    .title(message)
                    .build();
            dialog.show();
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(getActivity(), message, true).show();
        }
    }

    /**
     * Dismisses only a dialog that exists and is showing, so it can be called after any outcome.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    /**
     * Popup anchored under the settings icon that lists the current resources with dividers and
     * launches each one on tap.
     */
    class ResourcePop extends AttachPopupView {

        private RecyclerView rvMoreApps;

        public ResourcePop(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            rvMoreApps = findViewById(R.id.rv_app);
            rvMoreApps.setLayoutManager(new LinearLayoutManager(WebViewFragment.this.getActivity(), RecyclerView.VERTICAL, false));
            ResourceAdapter adapter = new ResourceAdapter();
            rvMoreApps.setAdapter(adapter);
            rvMoreApps.addItemDecoration(new DividerItemDecoration(WebViewFragment.this.getActivity(), DividerItemDecoration.VERTICAL));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_more_app;
        }

        class ResourceViewHolder extends RecyclerView.ViewHolder {

            View convertView;
            TextView tvName;
            ImageView imgName;

            public ResourceViewHolder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                imgName = itemView.findViewById(R.id.img_name);
                convertView = itemView.findViewById(R.id.convertView);
            }

        }

        class ResourceAdapter extends RecyclerView.Adapter<ResourceViewHolder> {

            @Override
            public ResourceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ResourceViewHolder(LayoutInflater.from(WebViewFragment.this.getActivity()).inflate(R.layout.list_item_add_app, parent, false));
            }

            @Override
            public void onBindViewHolder(ResourceViewHolder holder, int position) {
                // Remote icons load through Glide with a default image on error; without an icon
                // path the synthetic scan entry gets the scan icon and any other entry gets the
                // default image.
                Resource resource = resources.get(position);
                if (!TextUtils.isEmpty(resource.getIconPath())) {
                    Glide.with(WebViewFragment.this.getActivity())
                            .load(resource.getIconPath())
                            .error(R.mipmap.ic_app_default)
                            .into(holder.imgName);
                } else {
                    if (resource.isScan()) {
                        holder.imgName.setImageResource(R.mipmap.ic_scan);
                    } else {
                        holder.imgName.setImageResource(R.mipmap.ic_app_default);
                    }
                }
                holder.tvName.setText(resource.getAliasName());
                holder.convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan entry here uses MainActivity.REQUEST_SCAN rather than this
                        // fragment's REQUEST_SCAN, and is started from the activity.
                        if (resource.isScan()) {
                            WebViewFragment.this.getActivity().startActivityForResult(new Intent(WebViewFragment.this.getActivity(), CaptureActivity.class)
                                    , MainActivity.REQUEST_SCAN);
                        } else if (!TextUtils.isEmpty(resource.getRedirect())) {
                            String token = (String) SPUtils.get(WebViewFragment.this.getActivity(), "token", "");
                            // Records the resource's help id before launching, so the help icon
                            // links to this resource's help afterwards.
                            MyApplication.currentHelpId = resource.getHelpId();
                            // Checks "lubanToken" before "_thirdToken", so a description
                            // containing both takes the two-request luban path. Any other
                            // description opens the redirect directly with an empty token. Entries
                            // that are neither scan nor have a redirect only close the popup.
                            if (resource.getDescription().contains("lubanToken")) {
                                dealLubanUrl(token, resource);
                            } else if (resource.getDescription().contains("_thirdToken")) {
                                dealThirdUrl(token, resource);
                            } else {
                                String url = Utils.dealDirect(WebViewFragment.this.getActivity(), resource.getRedirect().trim(), resource.getDescription(), resource, "");
                                // Resets the stored script to empty, so no script saved by an
                                // earlier openUrl or luban launch stays under the "jsString" key.
                                SPUtils.putCommit(WebViewFragment.this.getActivity(), "jsString", "");
                                Intent intent = new Intent(WebViewFragment.this.getActivity(), WebviewActivity.class);
                                intent.putExtra("showHeader", "true");
                                intent.putExtra("headerTitle", resource.getAliasName());
                                intent.putExtra("url", url);
                                WebViewFragment.this.startActivityForResult(intent, MainActivity.REQUEST_TO_WEBVIEW);
                            }
                        }
                        // Closes the popup after any tap; the token requests started above keep
                        // running and open the page later.
                        dismiss();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // Guards against taps before the first loadResources callback has assigned the
                // list.
                return resources == null ? 0 : resources.size();
            }
        }
    }

    /**
     * Requests a third-party token for the resource's origin system with fixed "4" and "0"
     * arguments. It proceeds only when rtnCode is 200, data is non-null, its success field equals
     * "true" and the token is non-empty; the redirect is then completed by Utils.dealDirect with
     * that token and opened in WebviewActivity. Any other response shows the server message.
     */
    private void dealThirdUrl(String token, Resource resource) {
        MyRetrofit.retrofit().create(ApiStore.class)
                .getThirdTokenBySysId(token, resource.getOriginSysId(), "4", "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ThirdToken>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<ThirdToken> result) {
                        if (result.getRtnCode() == 200 && result.getData() != null
                                && result.getData().getSuccess().equals("true") && !TextUtils.isEmpty(result.getData().getToken())) {
                            String url = resource.getRedirect().trim();
                            String thirdToken = result.getData().getToken();
                            String signPathString = resource.getDescription();
                            url = Utils.dealDirect(getActivity(), url, signPathString, resource, thirdToken);
                            SPUtils.putCommit(getActivity(), "jsString", "");
                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("showHeader", "true");
                            intent.putExtra("headerTitle", resource.getAliasName());
                            intent.putExtra("url", url);
                            startActivityForResult(intent, MainActivity.REQUEST_TO_WEBVIEW);
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("获取第三方token失败,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chains two requests: the third-party token first, stored as "luban_token", then an auth code
     * list from the lubanRetrofit service using that token. The inner callbacks are observed on
     * the io scheduler, not the main thread. Success saves the auth code, builds a start-up script
     * and opens the page; failure clears both the field and the saved auth code.
     */
    private void dealLubanUrl(String token, Resource resource) {
        String loginName = (String) SPUtils.get(getActivity(), "login_name", "");
        MyRetrofit.retrofit().create(ApiStore.class)
                .getThirdTokenBySysId(token, resource.getOriginSysId(), "4", "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ThirdToken>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<ThirdToken> result) {
                        if (result.getRtnCode() == 200 && result.getData() != null
                                && result.getData().getSuccess().equals("true") && !TextUtils.isEmpty(result.getData().getToken())) {
                            String thirdToken = result.getData().getToken();
                            SPUtils.putCommit(getActivity(), "luban_token", thirdToken);
                            MyRetrofit.lubanRetrofit().create(ApiStore.class).getAuthCode(thirdToken)
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<LubanResult<List<String>>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(LubanResult<List<String>> result) {
                                            if (result.getCode() == 200
                                                    && result.getData() != null && result.getData().size() > 0) {
                                                // The auth code list is stored as a JSON array
                                                // string, for example ["x","y"], and embedded as-is
                                                // inside single quotes in the script below.
                                                authCode = new Gson().toJson(result.getData());
                                                SPUtils.putCommit(getActivity(), "auth_code", authCode);
                                                String signPathString = resource.getDescription();
                                                String url = resource.getRedirect().trim();
                                                url = Utils.dealDirect(getActivity(), url, signPathString, resource, thirdToken);
                                                // Builds the script the opened page runs: it sets
                                                // window globals for token, user names, project,
                                                // coordinates, address, auth code and route.
                                                // projectId is kept only without a comma, so "p1"
                                                // passes while "p1,p2" becomes ''. The interval
                                                // fires after 1000 ms, calls onInitData if defined
                                                // and then clears itself, so it runs once. The
                                                // trailing "true;" makes true the script's final
                                                // value.
                                                String jsString = "";
                                                jsString += "window.token='" + thirdToken + "';\n";
                                                jsString += "window.username='" + loginName + "';\n";
                                                jsString += "window.realName='" + MyApplication.userName + "';\n";
                                                jsString += "window.projectId='" + (!MyApplication.projectId.contains(",") ? MyApplication.projectId : "") + "';\n";
                                                jsString += "window.coords='" + MyApplication.lat + "," + MyApplication.lng + "';\n";
                                                jsString += "window.address='" + (TextUtils.isEmpty(MyApplication.address) ? "无法获取到定位信息" : MyApplication.address) + "';\n";
                                                jsString += "window.authCode='" + authCode + "';\n";
                                                jsString += "window.route='" + url + "';\n";
                                                jsString += "let _i = setInterval(function(){ if (window.onInitData) { window.onInitData(); } clearInterval(_i);}, 1000);\n";
                                                jsString += "true;";

                                                SPUtils.putCommit(getActivity(), "jsString", jsString);
                                                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                                intent.putExtra("showHeader", "true");
                                                intent.putExtra("headerTitle", resource.getAliasName());
                                                intent.putExtra("url", url);
                                                startActivityForResult(intent, MainActivity.REQUEST_TO_WEBVIEW);
                                            } else {
                                                ToastUtils.showShort(result.getMsg());
                                                authCode = "";
                                                SPUtils.putCommit(getActivity(), "auth_code", "");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            authCode = "";
                                            SPUtils.putCommit(getActivity(), "auth_code", "");
                                            ToastUtils.showShort("获取第三方token失败,请重试");
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtils.showShort("获取第三方token失败,请重试");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Subscribes to EventMsg on RxBus and dispatches by type. An organisation change updates the
     * check mark and title and reloads resources without reloading the page. A token event calls
     * renewLubanToken, a help-state event rereads "help_visible", a refresh event calls onSearch,
     * and a to-do event calls setDaiBanType with the event id. If the handler throws, RxJava
     * routes the error to the second consumer and ends the subscription, so later events are no
     * longer received.
     */
    private void initMessageObserver() {
        messageEvents = RxBus.getDefault().toObservable(EventMsg.class).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                if (eventMsg.getType() == EventMsg.TYPE_CHANGE_ORG) {
                    // MyApplication's organisation fields were already set by the drawer tap that
                    // posted this event; here only the local selection, title and resource list
                    // follow.
                    selectOrgId = eventMsg.getId();
                    tvOrg.setText(eventMsg.getName());
                    Log.d("webdebug", "get message invoke h5 initData epId:" + eventMsg.getId() + " name:" + eventMsg.getName() + " projectId:" + MyApplication.projectId);
                    loadResources(selectOrgId);
                } else if (eventMsg.getType() == EventMsg.TYPE_TOKEN_INVALID) {
                    String lubanToken = eventMsg.getName();
                    String oaToken = eventMsg.getMsg();
                    // Both tokens go inside single quotes exactly as received from renewToken,
                    // with an empty second token when none was given.
                    webView.evaluateJavascript("javascript:renewLubanToken('" + lubanToken + "','" + oaToken + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                        }
                    });
                } else if (eventMsg.getType() == EventMsg.TYPE_CHANGE_HELP_STATE) {
                    boolean helpVisible = (boolean) SPUtils.get(getActivity(), "help_visible", false);
                    helpView.setVisibility(helpVisible ? View.VISIBLE : View.INVISIBLE );
                } else if (eventMsg.getType() == EventMsg.TYPE_REFRESH_TASK) {
                    webView.evaluateJavascript("javascript:onSearch()", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                } else if (eventMsg.getType() == EventMsg.TYPE_TO_DAIBAN) {
                    //设置工作流选中的类型
                    webView.evaluateJavascript("javascript:setDaiBanType('" + eventMsg.getId() + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.d("webdebug", "setDaiBanType:" + value);
                        }
                    });
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

}
