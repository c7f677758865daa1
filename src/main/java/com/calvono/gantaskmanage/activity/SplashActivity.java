/*
 * Launch screen that configures the server addresses, checks for an app update, and then either
 * logs in automatically or opens the login screen. If formal mode has no stored ip, it sends the
 * user to ChangeIpActivity instead. Otherwise every outcome of the update check other than a newer
 * version ends in initRoute. A newer version leads to a download-and-install flow driven by
 * progressChanged. Separately, an OpenInstall wake-up whose data parses as a WxMessage logs in
 * through loginWx and goes to MainActivity. While wxMessage is set, toLogin does nothing, so that
 * path and the credential path do not both navigate.
 */
package com.calvono.gantaskmanage.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import cn.org.bjca.mssp.msspjce.pqc.math.linearalgebra.ByteUtils;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.databinding.ActivitySplashBinding;
import com.calvono.gantaskmanage.download.DownloadManager;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.User;
import com.calvono.gantaskmanage.model.UserData;
import com.calvono.gantaskmanage.model.Version;
import com.calvono.gantaskmanage.model.WxMessage;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.ui.AppUpdateDialog;
import com.calvono.gantaskmanage.ui.CustomerWhiteCornerDialog;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.MessageDigest;
import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity<ActivitySplashBinding, SplashViewModel> implements DownloadManager.ProgressListener {
    /**
     * Read from shared preferences by initRoute; the password is kept as entered and is only
     * hashed with MD5 at the moment of sending.
     */
    private String userAccount;
    private String password;
    private String token;
    /**
     * Set by the wake-up adapter from OpenInstall data. When non-null it suppresses toLogin's
     * navigation, and toMain passes it on to MainActivity.
     */
    private WxMessage wxMessage;
    /**
     * The newer version returned by the update check; read later by the update button handler and
     * by progressChanged for its size fallback.
     */
    private Version version;
    /**
     * Download target, assigned when the user taps update and later handed to Utils.installAPK
     * once the download finishes.
     */
    private File apkFile;
    /**
     * Created lazily on the first update tap and reused after that; progressChanged writes
     * progress into it and dismisses it.
     */
    private AppUpdateDialog appUpdateDialog;

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public int initVariableId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The defaults are formal mode and an empty ip, so a fresh install always takes the first
        // branch and is sent to pick an address.
        boolean isFormal = (boolean) SPUtils.get(this, "is_formal", true);
        String ip = (String) SPUtils.get(this, "ip", "");
        if (isFormal && TextUtils.isEmpty(ip)) {
            // Only LUBAN_URL is set on this path, because BASE_URL depends on the ip the next
            // screen collects; finishing removes the splash from the back stack.
            MyRetrofit.LUBAN_URL = MyRetrofit.LUBAN_URL_FORMAL;
            Intent intent = new Intent(this, ChangeIpActivity.class);
            intent.putExtra("from", ChangeIpActivity.FROM_SPLASH);
            startActivity(intent);
            finish();
        } else {
            MyRetrofit.BASE_URL_FORMAL = ip + "/";
            MyRetrofit.BASE_URL = isFormal ? MyRetrofit.BASE_URL_FORMAL : MyRetrofit.BASE_URL_TEST;
            MyRetrofit.LUBAN_URL = isFormal ? MyRetrofit.LUBAN_URL_FORMAL : MyRetrofit.LUBAN_URL_TEST;
            // app被拉起的时候调用
            OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
            //检测APP更新
            MyRetrofit.retrofit().create(ApiStore.class)
                    .querySoftVersionUpdate(Utils.getAPKVersionName(this), "Android")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Result<Version>>() {
                        // Nothing is kept from the subscription, so the request is not cancelled
                        // if the activity is destroyed first.
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result<Version> result) {
                            // A non-200 code, null data or a version that is not newer each fall
                            // through to initRoute, so the screen moves on whenever there is no
                            // update to offer.
                            if (result.getRtnCode() == 200) {
                                if (result.getData() != null) {
                                    // compareVersion returns a positive value only when the
                                    // server's version is newer, e.g. server "1.2.10" against
                                    // installed "1.2.9" gives 1.
                                    if (compareVersion(result.getData().getVersionNo(), Utils.getAPKVersionName(SplashActivity.this)) > 0) {
                                        version = result.getData();
                                        RxPermissions permissions = new RxPermissions(SplashActivity.this);
                                        // Storage permissions are requested before the dialog
                                        // appears. A denial shows a toast and continues to
                                        // initRoute without updating.
                                        permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean granted) throws Exception {
                                                        if (!granted) {
                                                            ToastUtils.showShort("没有相应的权限");
                                                            initRoute();
                                                        } else {
                                                            CustomerWhiteCornerDialog dialog = new CustomerWhiteCornerDialog(SplashActivity.this);
                                                            // Cancelling by back press or an outside tap
                                                            // continues to initRoute. Tapping update starts the
                                                            // download instead and never routes, so the activity
                                                            // stays until installation.
                                                            dialog.setCancelable(true);
                                                            dialog.setCanceledOnTouchOutside(true);
                                                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                                                @Override
                                                                public void onCancel(DialogInterface dialogInterface) {
                                                                    initRoute();
                                                                }
                                                            });
                                                            dialog.setActivity(SplashActivity.this);
                                                            dialog.show();
                                                            dialog.initValues("版本更新", version.getRemarks());
                                                            dialog.setButtonText("更新");
                                                            dialog.setItemClickListener(new CustomerWhiteCornerDialog.IItemClickInterface() {
                                                                @Override
                                                                public void itemClick() {
                                                                    // The progress dialog cannot be cancelled, so the
                                                                    // user cannot leave it while the APK downloads.
                                                                    if (appUpdateDialog == null) {
                                                                        appUpdateDialog = new AppUpdateDialog(SplashActivity.this);
                                                                        appUpdateDialog.setCancelable(false);
                                                                        appUpdateDialog.setCanceledOnTouchOutside(false);
                                                                        appUpdateDialog.setActivity(SplashActivity.this);
                                                                    }
                                                                    appUpdateDialog.show();
                                                                    // Uses a fixed name in the app-specific downloads
                                                                    // directory, and deletes any earlier file so the
                                                                    // download starts from an empty target.
                                                                    apkFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/taskmanage.apk");
                                                                    if (apkFile.exists()) {
                                                                        apkFile.delete();
                                                                    }
                                                                    DownloadManager downloadManager = DownloadManager.getInstance();
                                                                    // The size text is turned into bytes. "12.5 MB"
                                                                    // becomes "12.5MB", unit 1048576, then "12.5",
                                                                    // giving 13107200. "300KB" gives 307200. A bare
                                                                    // "2048" or "2048B" uses unit 1 and gives 2048.
                                                                    String fileSize = version.getFileSize().replaceAll(" ", "").trim();
                                                                    int unit = fileSize.endsWith("MB") ? 1024 * 1024 : fileSize.endsWith("KB") ? 1024 : 1;
                                                                    fileSize = fileSize.replace("MB", "").replace("KB", "").replace("B", "");
                                                                    downloadManager.setOutFile(apkFile, (int) (Float.parseFloat(fileSize) * unit));
                                                                    // Download progress and completion arrive in
                                                                    // progressChanged, which relies on apkFile and
                                                                    // appUpdateDialog set just above.
                                                                    downloadManager.setProgressListener(SplashActivity.this);
                                                                    downloadManager.start(version.getDownloadUrl());
                                                                }
                                                            });
                                                        }
                                                    }
                                                });

                                    } else {
                                        initRoute();
                                    }
                                } else {
                                    initRoute();
                                }
                            } else {
                                initRoute();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed update check is treated like "no update" and routing
                            // continues.
                            initRoute();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Decides between auto-login and the login screen. With auto_login on and both credentials
     * stored, it logs in, then fetches user info with the returned token. MainActivity opens only
     * if MyApplication.keepUserInfo accepts the result; every other outcome ends in toLogin.
     */
    private void initRoute() {
        boolean autoLogin = (boolean) SPUtils.get(this, "auto_login", false);
        userAccount = (String) SPUtils.get(this, "user_name", "");
        password = (String) SPUtils.get(this, "pass_word", "");
        // For example, auto_login false, or an empty user_name or pass_word, goes straight to
        // toLogin without any request.
        if (!autoLogin || TextUtils.isEmpty(userAccount) || TextUtils.isEmpty(password)) {
            toLogin();
        } else {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                // The server receives the hex form of the MD5 digest of the password's UTF-8
                // bytes, not the password itself.
                byte[] outStr = md5.digest(password.getBytes("utf-8"));
                String passWd = ByteUtils.toHexString(outStr);
                MyRetrofit.retrofit().create(ApiStore.class)
                        .login(userAccount, passWd, "YOUR_LOGIN_CLIENT_ID", Utils.getDeviceId(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Result<User>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Result<User> userResult) {
                                // Both a 200 code and non-null data are required here, so
                                // getData() below is never null.
                                if (userResult.getRtnCode() == 200 && userResult.getData() != null) {

                                    // User id and token are always overwritten. The refresh token
                                    // is written only when non-empty, so an earlier stored value
                                    // survives a response without one.
                                    SPUtils.putCommit(getApplication(), "user_id", userResult.getData().getUserId());
                                    SPUtils.putCommit(getApplication(), "token", userResult.getData().getToken());
                                    if (!TextUtils.isEmpty(userResult.getData().getRefreshToken())) {
                                        SPUtils.putCommit(getApplication(), "refresh_token", userResult.getData().getRefreshToken());
                                    }
                                    token = userResult.getData().getToken();
                                    // The fresh token from the login response is passed directly
                                    // rather than read back from preferences.
                                    MyRetrofit.retrofit().create(ApiStore.class).getUserInfoJson(userResult.getData().getToken())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribe(new Observer<Result<UserData>>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Result<UserData> result) {
                                                    // keepUserInfo decides whether the fetched user data
                                                    // is usable; only a true result opens MainActivity
                                                    // and closes the splash.
                                                    if (MyApplication.keepUserInfo(getApplication(), result)) {
                                                        startActivity(MainActivity.class);
                                                        finish();
                                                    } else {
                                                        toLogin();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    e.printStackTrace();
                                                    // Any failure fetching user info falls back to the
                                                    // login screen after toLogin's delay.
                                                    toLogin();
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });

                                } else {
                                    toLogin();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A network or parse error during login is handled like a rejected
                                // login.
                                toLogin();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            } catch (Exception e) {
                // Java platforms must provide MD5 and UTF-8, so these checked exceptions are a
                // formality here. If one were thrown, no navigation would follow.
                e.printStackTrace();
            }
        }
    }

    /** Compares dotted version names part by part, numbers as numbers: 2.10.0 is newer than 2.9.0. */
    private static int compareVersion(String version, String installed) {
        // Missing trailing parts count as "0", so "1.2" equals "1.2.0". Two all-digit parts
        // compare as longs, so "01" equals "1". Any other pair compares as text ignoring case,
        // e.g. "1.0.beta" against "1.0.alpha" is positive.
        String[] parts = version.split("\\."), installedParts = installed.split("\\.");
        for (int i = 0; i < Math.max(parts.length, installedParts.length); i++) {
            String part = i < parts.length ? parts[i] : "0", installedPart = i < installedParts.length ? installedParts[i] : "0";
            int compared = part.matches("\\d+") && installedPart.matches("\\d+")
                    ? Long.compare(Long.parseLong(part), Long.parseLong(installedPart)) : part.compareToIgnoreCase(installedPart);
            if (compared != 0) {
                // The first differing part decides; callers only test the sign.
                return compared;
            }
        }
        return 0;
    }

    @Override
    public void progressChanged(long downloaded, long total, boolean finished) {
        try {
            // When the downloader reports no total, the version's fileSize is parsed as whole
            // megabytes, e.g. "25" gives 26214400. If parsing throws, the catch below skips only
            // this progress update.
            if (total < 1) {
                total = Long.parseLong(version.getFileSize()) * 1024 * 1024;
            }
            // The percentage uses integer division, e.g. 5242880 downloaded of 20971520 gives 25.
            appUpdateDialog.setProgress((int) (downloaded * 100 / total));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check sits outside the try, so installation still starts even when the progress
        // update above failed.
        if (finished) {
            if (appUpdateDialog != null && appUpdateDialog.isShowing()) {
                appUpdateDialog.dismiss();
            }
            Utils.installAPK(SplashActivity.this, apkFile.getAbsolutePath());
        }
    }

    /**
     * Handles OpenInstall wake-ups from onCreate and onNewIntent. Custom data that parses as a
     * WxMessage is used to log in through loginWx, and success goes to toMain. Any failure shows a
     * message and opens LoginActivity directly, without toLogin's delay or wxMessage check.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData appData) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
            Log.d("WakeUpData", String.valueOf(appData.getData()));
            //获取渠道数据
            appData.getChannel();
            //获取自定义数据
            String bindData = appData.getData();
            // Gson returns null for null or empty input, so a wake-up with no custom data stops
            // here and leaves wxMessage null, letting toLogin navigate.
            wxMessage = new Gson().fromJson(bindData, WxMessage.class);
            if (wxMessage == null) {
                return;
            }
            MyRetrofit.retrofit().create(ApiStore.class)
                    .loginWx(wxMessage.getOpenId(), "YOUR_WX_LOGIN_CLIENT_ID", Utils.getDeviceId(SplashActivity.this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<Result<User>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Result<User> result) {
                            // Only the return code is checked before getData() is read. Storage
                            // follows the same rules as the password login: the refresh token is
                            // written only when non-empty.
                            if (result.getRtnCode() == 200) {
                                SPUtils.putCommit(getApplication(), "user_id", result.getData().getUserId());
                                SPUtils.putCommit(getApplication(), "token", result.getData().getToken());
                                if (!TextUtils.isEmpty(result.getData().getRefreshToken())) {
                                    SPUtils.putCommit(getApplication(), "refresh_token", result.getData().getRefreshToken());
                                }
                                // MainActivity receives wxMessage as an extra through toMain.
                                toMain();
                            } else {
                                ToastUtils.showShort(result.getMsg());
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // ExceptionHandle turns the throwable into a message for the toast.
                            ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                            startActivity(LoginActivity.class);
                            finish();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // app已经被拉起，在不被杀死进程的情况下再次点击拉起app，会进入到onNewIntent中
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }

    /**
     * Opens MainActivity after a two-second timer, carrying wxMessage as an extra, and closes the
     * splash. putExtra compiles here only because WxMessage is Serializable or Parcelable.
     */
    public void toMain() {
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        intent.putExtra("wxMessage", wxMessage);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Waits one second and then opens LoginActivity, but only if wxMessage is still null when the
     * timer fires. A wake-up that arrived during the wait therefore keeps navigation for itself.
     */
    public void toLogin() {
        Observable.timer(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        if (wxMessage == null) {
                            startActivity(LoginActivity.class);
                            finish();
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
