/*
 * The main screen: a bottom tab bar over one container holding the task, web to-do, map, app and
 * profile tabs. A tab's fragment is added the first time it is shown and hidden afterwards. Back
 * and activity results go to the visible tab first; a scan started for REQUEST_SCAN logs the
 * scanned web session in through qrCodeLogin. The device's position is located once at start.
 * A token the server refuses sends the user back to login; a page's invalid token is renewed.
 */
package com.calvono.gantaskmanage.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.fragment.AppFragment;
import com.calvono.gantaskmanage.fragment.MapFragment;
import com.calvono.gantaskmanage.fragment.MyFragment;
import com.calvono.gantaskmanage.fragment.TabBaseFragment;
import com.calvono.gantaskmanage.fragment.TaskFragment;
import com.calvono.gantaskmanage.fragment.WebViewFragment;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.model.RefreshToken;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.WxMessage;
import com.calvono.gantaskmanage.retrofit.ActivityProgressObserver;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.retrofit.SubscriberOnNextListener;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.king.zxing.CameraScan;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainActivity extends MyBaseActivity {
    /**
     * Request code of a scan. onActivityResult sends its result to qrCodeLogin instead of the
     * visible tab.
     */
    public static final int REQUEST_SCAN = 101;
    /**
     * Not read in this class. Its results reach the visible tab through handleResult, like any
     * other code that is not a scan.
     */
    public static final int REQUEST_TO_WEBVIEW = 102;
    /**
     * Relative page that the web to-do tab is built with.
     */
    private static final String DAIBAN_URL = "daiban/index.html";

    private RadioGroup rgTab;
    private TaskFragment taskFragment;
    private WebViewFragment webViewFragment;
    private MapFragment mapFragment;
    private AppFragment appFragment;
    private MyFragment myFragment;
    /**
     * Null until the first rgTab.check. It is the target of back presses and forwarded activity
     * results.
     */
    private TabBaseFragment currentFragment;
    /**
     * RxBus subscription for token events, disposed in onDestroy.
     */
    private Disposable tokenEvents;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // every log-in ends here, so the push channel is bound with the logged-in user's id
        PushManager.startWork(this, PushConstants.LOGIN_TYPE_API_KEY, getString(R.string.baidu_push_api_key));
        // All tab fragments are created before the listener is set. rgTab.check(R.id.rb_task)
        // fires the listener straight away and must find taskFragment already there.
        taskFragment = new TaskFragment();
        webViewFragment = new WebViewFragment(DAIBAN_URL);
        mapFragment = new MapFragment();
        appFragment = new AppFragment();
        myFragment = new MyFragment();
        rgTab = findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_task:
                        showFragment(taskFragment);
                        break;
                    case R.id.rb_daiban:
                        showFragment(webViewFragment);
                        break;
                    case R.id.rb_map:
                        showFragment(mapFragment);
                        break;
                    case R.id.rb_app:
                        showFragment(appFragment);
                        break;
                    case R.id.rb_my:
                        showFragment(myFragment);
                        break;
                    default:
                        break;
                }
            }
        });
        // Checking the task button shows the first tab through the same listener a tap would use.
        rgTab.check(R.id.rb_task);
        // A WxMessage parcelable under the key wxMessage is opened once the tabs are set up.
        WxMessage wxMessage = getIntent().getParcelableExtra("wxMessage");
        if (wxMessage != null) {
            showWxMessage(wxMessage);
        }
        locate();
        // Clears the flag that an earlier tokenLogout left set, so token events in this new
        // session are acted on again.
        MyApplication.isDealingToken.set(false);
        tokenEvents = RxBus.getDefault().toObservable(EventMsg.class).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                // Logout events end the session. Both new-token event types lead to the same
                // renewal.
                if (eventMsg.getType() == EventMsg.TYPE_TOKEN_LOGOUT) {
                    tokenLogout();
                } else if (eventMsg.getType() == EventMsg.TYPE_TRY_GET_NEW_TOKEN || eventMsg.getType() == EventMsg.TYPE_REFRESH_TOKEN) {
                    renewToken();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops token events from reaching an activity that is gone.
        tokenEvents.dispose();
    }

    /** The login has ended on the server: the user logs in again. */
    private void tokenLogout() {
        // getAndSet lets only the first of several token events act. The flag stays set until the
        // next MainActivity clears it in onCreate, so a logout also blocks later renewals.
        if (MyApplication.isDealingToken.getAndSet(true)) {
            return;
        }
        ToastUtils.showShort("登录已失效，请重新登录");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /** Buys a new login token with the refresh token kept at login; without one the user logs in again. */
    private void renewToken() {
        // Shares the flag with tokenLogout, so no renewal starts while another renewal or a logout
        // is under way.
        if (MyApplication.isDealingToken.getAndSet(true)) {
            return;
        }
        // Sends the saved refresh token and user id. A value that was never saved goes out as an
        // empty string.
        MyRetrofit.retrofit().create(ApiStore.class)
                .getNewToken((String) SPUtils.get(this, "refresh_token", ""), "YOUR_LOGIN_CLIENT_ID", (String) SPUtils.get(this, "user_id", ""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<RefreshToken>>() {
                    @Override
                    public void accept(Result<RefreshToken> result) throws Exception {
                        // The flag must be cleared before tokenLogout can run. If it were still
                        // set, tokenLogout's getAndSet would return early and a failed renewal
                        // would end without a logout.
                        MyApplication.isDealingToken.set(false);
                        if (result.getRtnCode() == 200 && result.getData() != null) {
                            SPUtils.putCommit(MainActivity.this, "token", result.getData().getToken());
                            // Both tokens are replaced, so the next renewal sends the new refresh
                            // token.
                            SPUtils.putCommit(MainActivity.this, "refresh_token", result.getData().getRefreshToken());
                        } else {
                            tokenLogout();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        MyApplication.isDealingToken.set(false);
                        tokenLogout();
                    }
                });
    }

    /** Keeps the device's position in MyApplication for the pages that read it (setNativeLocation, window.coords). */
    private void locate() {
        AMapLocationClient locationClient = new AMapLocationClient(this);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A fix with zero latitude or zero longitude is skipped, so the last good position
                // stays in MyApplication.
                if (location.getLatitude() != 0 && location.getLongitude() != 0) {
                    MyApplication.lat = location.getLatitude();
                    MyApplication.lng = location.getLongitude();
                    MyApplication.address = location.getAddress();
                }
            }
        });
        locationClient.startLocation();
    }

    private void showFragment(TabBaseFragment fragment) {
        // Re-selecting the visible tab does nothing, so a tab is never hidden and shown in the
        // same transaction.
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        // A fragment is added on its first show and only shown again after that. Example: choosing
        // task, then map, then task gives three transactions: add task; hide task and add map;
        // hide map and show task.
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_container, fragment);
        }
        // commitNow runs the transaction before returning, so isAdded is already true the next
        // time the same tab is chosen.
        transaction.commitNow();
        currentFragment = fragment;
    }

    public void changeToDaiban() {
        // Goes through the radio group, so the checked button and the shown tab stay in step.
        rgTab.check(R.id.rb_daiban);
    }

    private void showWxMessage(WxMessage wxMessage) {
        // A URL takes priority over a package and class pair. When neither is given, the message
        // is ignored.
        if (!TextUtils.isEmpty(wxMessage.getUrl())) {
            Intent intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", wxMessage.getUrl());
            intent.putExtra("showHeader", "true");
            intent.putExtra("headerTitle", "");
            startActivity(intent);
        } else if (!TextUtils.isEmpty(wxMessage.getPakageName()) && !TextUtils.isEmpty(wxMessage.getClassName())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(wxMessage.getPakageName(), wxMessage.getClassName()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                ToastUtils.showShort("应用未安装");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The visible tab gets the first chance at Back. The activity's own Back runs only when
        // handleBack returns false.
        if (currentFragment != null && currentFragment.handleBack()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for every request code, so tabs never see
        // cancelled results.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SCAN) {
            qrCodeLogin(CameraScan.parseScanResult(data));
        } else if (currentFragment != null) {
            // Every other request code goes to the visible tab only. A tab that started the
            // request but has since been hidden does not get the result.
            currentFragment.handleResult(requestCode, resultCode, data);
        }
    }

    private void qrCodeLogin(String key) {
        // A null or empty scan result ends here without a request.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // The user id and token are the ones saved at login or by the latest successful
        // renewToken.
        String userId = (String) SPUtils.get(this, "user_id", "");
        String token = (String) SPUtils.get(this, "token", "");
        MyRetrofit.retrofit().create(ApiStore.class)
                .qrCodeLogin(userId, key, "YOUR_LOGIN_CLIENT_ID", token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityProgressObserver<Result>(new SubscriberOnNextListener<Result>() {
                    @Override
                    public void onNext(Result result) {
                        ToastUtils.showShort("扫码登录成功");
                    }
                }, this, "正在登录..."));
    }
}
