/*
 * Shows the signed-in user's profile page: name, organization and avatar come from MyApplication
 * statics, the task counters are refetched on every resume, and a list of app resources is fetched
 * for an organization and fetched again when an RxBus change-organization event arrives. Tapping a
 * counter tile switches MainActivity to its task tab and posts an EventMsg carrying a short code
 * for that tile. Tapping a resource opens WebviewActivity in one of three ways: directly, after
 * fetching a third-party token, or after a token-then-auth-code chain that also stores a start-up
 * script under "jsString" in SPUtils. The token field and the resources list are shared: the
 * network callbacks fill them, and the requests and the adapter read them.
 */
package com.calvono.gantaskmanage.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.SettingActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.model.LubanResult;
import com.calvono.gantaskmanage.model.MessageCount;
import com.calvono.gantaskmanage.model.Resource;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.ThirdToken;
import com.calvono.gantaskmanage.model.UserAuthEp;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.google.gson.Gson;
import com.king.zxing.CaptureActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * A single onClick handles every tappable view in the header by switching on its view id.
 */
public class MyFragment extends TabBaseFragment implements View.OnClickListener {

    private TextView tvName, tvDep, tvVersion;
    private TextView tvToDealNum, tvDealedNum, tvSuperviseNum, tvMessageNum;
    private LinearLayout llToDeal, llDealed, llSupervise, llMessage;
    private ImageView imgPerson;
    private RecyclerView rvApp;
    /**
     * Stays null until the first successful load, and the adapter reports zero rows while it is
     * null; a successful load replaces it by reference, and a failed one clears it in place.
     */
    private List<Resource> resources;

    /**
     * Read once in onCreateView and used by the counter, resource and face-check requests; the
     * resource click handler reads the stored token afresh instead.
     */
    private String token;
    /**
     * Holds the organization id from the last change-organization event and is passed straight to
     * loadResources.
     */
    private String selectOrgId;
    private ImageView imgHeadIcon;
    private Disposable orgEvents;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        tvName = view.findViewById(R.id.tv_name);
        tvDep = view.findViewById(R.id.tv_dep);
        tvToDealNum = view.findViewById(R.id.tv_todeal_num);
        llToDeal = view.findViewById(R.id.ll_to_deal);
        tvDealedNum = view.findViewById(R.id.tv_dealed_num);
        llDealed = view.findViewById(R.id.ll_dealed);
        tvSuperviseNum = view.findViewById(R.id.tv_supervise_num);
        llSupervise = view.findViewById(R.id.ll_supervise);
        tvMessageNum = view.findViewById(R.id.tv_message_num);
        llMessage = view.findViewById(R.id.ll_message);

        tvVersion = view.findViewById(R.id.tv_version);
        tvVersion.setText("当前版本:V" + Utils.getAPKVersionName(getActivity()));
        imgHeadIcon = view.findViewById(R.id.img_person);

        rvApp = view.findViewById(R.id.rv_app);
        rvApp.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        // The adapter is attached before any data arrives; that works because getItemCount returns
        // 0 while resources is null.
        rvApp.setAdapter(new ResourceAdapter());

        // Must be read before the loadResources call below, because that request uses this field;
        // it is empty if no token was ever stored.
        token = (String) SPUtils.get(getActivity(), "token", "");
        // The avatar is loaded only when a head icon URL is known, otherwise the layout's image
        // stays; CircleCrop crops the bitmap to a circle.
        if(!TextUtils.isEmpty(MyApplication.headIcon)){
            Glide.with(getActivity()).load(MyApplication.headIcon)
                    .apply(RequestOptions.bitmapTransform(
                            new CircleCrop())).into(imgHeadIcon);
        }

        // Name and organization labels keep their layout text when the application statics are
        // empty.
        if(!TextUtils.isEmpty(MyApplication.userName)){
            tvName.setText(MyApplication.userName);
        }
        if(!TextUtils.isEmpty(MyApplication.userOrgName)){
            tvDep.setText(MyApplication.userOrgName);
        }
        view.findViewById(R.id.tv_logout).setOnClickListener(this);
        // Only TYPE_CHANGE_ORG events are acted on, until the view is destroyed; every other type,
        // including the TYPE_TO_DAIBAN events this fragment posts itself, passes through with no
        // effect, and stream errors are only printed.
        orgEvents = RxBus.getDefault().toObservable(EventMsg.class).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                if (eventMsg.getType() == EventMsg.TYPE_CHANGE_ORG) {
                    selectOrgId = eventMsg.getId();
                    loadResources(selectOrgId);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
        // The first load uses the application's current organization; later loads use the id
        // carried by a change-organization event.
        loadResources(MyApplication.orgId);
        view.findViewById(R.id.ll_scan).setOnClickListener(this);
        view.findViewById(R.id.ll_setting).setOnClickListener(this);
        view.findViewById(R.id.ll_update_ep_cert).setOnClickListener(this);
        llToDeal.setOnClickListener(this);
        llDealed.setOnClickListener(this);
        llSupervise.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        orgEvents.dispose();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counters are fetched on every resume, so coming back from another screen shows fresh
        // numbers.
        loadTaskNum();
    }

    private void loadTaskNum() {
        // The request runs on the io scheduler and is delivered on the main thread so that the
        // TextViews can be updated in onNext.
        MyRetrofit.retrofit().create(ApiStore.class).queryDaiBanTaskAppCount(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<MessageCount>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<MessageCount> result) {
                        // Only a 200 code with data updates the counters; any other answer leaves
                        // the previous numbers on screen, and transport errors go to
                        // Utils.dealHttpException.
                        if (result.getRtnCode() == 200 && result.getData() != null) {
                            tvToDealNum.setText(result.getData().getDaibanCount());
                            tvDealedNum.setText(result.getData().getDaibanDoneCount());
                            tvSuperviseNum.setText(result.getData().getDaidubanCount());
                            tvMessageNum.setText(result.getData().getRecvMsgCount());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Utils.dealHttpException(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadResources(String orgId) {
        // Sends the token, the user id and the given organization id along with three fixed
        // arguments that are passed as they stand.
        MyRetrofit.retrofit().create(ApiStore.class).getAllResources(token, MyApplication.userId,
                orgId, "08d69c87-94fb-2579-c79a-522454000181", "MY", "SOURCE_YM")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Result<List<Resource>>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Result<List<Resource>> listResult) {
                if (listResult.getRtnCode() == 200 && listResult.getData() != null) {
                    // The new list replaces the old one by reference before the adapter is told,
                    // and the list is hidden when the server returns no rows.
                    resources = listResult.getData();
                    rvApp.getAdapter().notifyDataSetChanged();
                    if (resources.size() > 0) {
                        rvApp.setVisibility(View.VISIBLE);
                    } else {
                        rvApp.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-200 code or missing data, the current list is emptied in place
                    // because the adapter reads the same reference; when resources is still null,
                    // the notify call is harmless because the count is 0.
                    if (resources != null && resources.size() > 0) {
                        resources.clear();
                    }
                    rvApp.getAdapter().notifyDataSetChanged();
                    rvApp.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request clears and hides only a list that already has rows, so a list
                // that was already empty or null is left as it was.
                if (resources != null && resources.size() > 0) {
                    resources.clear();
                    rvApp.getAdapter().notifyDataSetChanged();
                    rvApp.setVisibility(View.GONE);
                }
                Utils.dealHttpException(e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadAuthEp() {
        MyRetrofit.retrofit().create(ApiStore.class).getUserAuthEp(token)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<List<UserAuthEp>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<UserAuthEp>> result) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void onClick(View v) {
        // Four counter tiles share one pattern: switch MainActivity to its task tab, then post
        // TYPE_TO_DAIBAN with a code, which is "yb" for dealt-with, "xx" for messages, "dub" for
        // supervised and "db" for to-deal.
        switch (v.getId()) {
            case R.id.ll_dealed: {
                ((MainActivity) getActivity()).changeToDaiban();
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_TO_DAIBAN);
                msg.setId("yb");
                RxBus.getDefault().post(msg);
                break;
            }
            case R.id.ll_message: {
                ((MainActivity) getActivity()).changeToDaiban();
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_TO_DAIBAN);
                msg.setId("xx");
                RxBus.getDefault().post(msg);
                break;
            }
            case R.id.ll_scan:
                // Started from the activity rather than the fragment, so the scan result is
                // delivered to MainActivity's onActivityResult with REQUEST_SCAN.
                getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), MainActivity.REQUEST_SCAN);
                break;
            case R.id.ll_setting:
                getActivity().startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_supervise: {
                ((MainActivity) getActivity()).changeToDaiban();
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_TO_DAIBAN);
                msg.setId("dub");
                RxBus.getDefault().post(msg);
                break;
            }
            case R.id.ll_to_deal: {
                ((MainActivity) getActivity()).changeToDaiban();
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_TO_DAIBAN);
                msg.setId("db");
                RxBus.getDefault().post(msg);
                break;
            }
            case R.id.tv_logout: {
                //退出登录
                new XPopup.Builder(getActivity()).asConfirm("退出登录", "是否确认退出登录当前账号?", "取消", "确定", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Only the auto_login flag is changed here and the stored token is left in
                        // place; the flag is committed before the login screen starts and this
                        // activity finishes.
                        SPUtils.putCommit(getActivity(), "auto_login", false);
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        getActivity().finish();
                    }
                }, null, false).show();
                break;
            }
            case R.id.ll_update_ep_cert:
                // RxPermissions emits a single true only when all three permissions are granted,
                // so any refusal skips the face-check request silently.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    MyRetrofit.retrofit().create(ApiStore.class).getMyH5FaceCheckForAllCerts(token)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Observer<Result<String>>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                public void onNext(Result<String> stringResult) {
                                                    // On 200 the returned string goes to WebviewActivity
                                                    // under the "data" extra rather than "url", with the
                                                    // header shown; any other code only shows the
                                                    // server's message.
                                                    if (stringResult.getRtnCode() == 200) {
                                                        Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                                        intent.putExtra("showHeader", "true");
                                                        intent.putExtra("headerTitle", "人脸认证");
                                                        intent.putExtra("data", stringResult.getData());
                                                        startActivity(intent);
                                                    } else {
                                                        ToastUtils.showShort(stringResult.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                                                }

                                                @Override
                                                public void onComplete() {

                                                }
                                            });
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Fetches a third-party token for the resource's origin system id, using the same fixed
     * arguments as dealLubanUrl, and opens the resource with that token built into its URL.
     */
    private void dealThirdUrl(String authToken, Resource resource) {
        MyRetrofit.retrofit().create(ApiStore.class).getThirdTokenBySysId(authToken,
                resource.getOriginSysId(), "4", "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ThirdToken>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<ThirdToken> result) {
                        // The null check on the data must come before getSuccess is read; success
                        // is compared as the text "true", and an empty token also counts as
                        // failure.
                        if (result.getRtnCode() == 200 && result.getData() != null && result.getData().getSuccess().equals("true") && !TextUtils.isEmpty(result.getData().getToken())) {
                            String redirectUrl = resource.getRedirect().trim();
                            String thirdToken = result.getData().getToken();
                            String url = Utils.dealDirect(getActivity(), redirectUrl,
                                    resource.getDescription(), resource, thirdToken);
                            // Clears any script left in storage by an earlier lubanToken launch
                            // before this page opens.
                            SPUtils.putCommit(getActivity(), "jsString", "");

                            Intent intent = new Intent(getActivity(), WebviewActivity.class);
                            intent.putExtra("showHeader", "false");
                            intent.putExtra("headerTitle", resource.getAliasName());
                            intent.putExtra("url", url);
                            startActivity(intent);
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
     * A chain of two requests: a third-party token for the resource's system, then an auth code
     * fetched with that token, and only then the web view opens. The login name is read before the
     * first request so that the inner callback can use it.
     */
    private void dealLubanUrl(String authToken, Resource resource) {
        String loginName = (String) SPUtils.get(getActivity(), "login_name", "");
        MyRetrofit.retrofit().create(ApiStore.class).getThirdTokenBySysId(authToken, resource.getOriginSysId(),
                "4", "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ThirdToken>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<ThirdToken> thirdTokenResult) {
                        if (thirdTokenResult.getRtnCode() == 200 && thirdTokenResult.getData() != null && thirdTokenResult.getData().getSuccess().equals("true") && !TextUtils.isEmpty(thirdTokenResult.getData().getToken())) {
                            // The third-party token, stored as "luban_token"; the second request
                            // and the URL use it.
                            final String lubanToken = thirdTokenResult.getData().getToken();
                            SPUtils.putCommit(getActivity(), "luban_token", lubanToken);
                            // Uses the separate Retrofit instance from MyRetrofit.lubanRetrofit(),
                            // and both subscribeOn and observeOn are io, so this inner observer's
                            // callbacks run on an io thread; its result type is checked with
                            // getCode rather than getRtnCode.
                            MyRetrofit.lubanRetrofit().create(ApiStore.class).getAuthCode(lubanToken)
                                    .observeOn(Schedulers.io())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(new Observer<LubanResult<List<String>>>() {
                                        @Override
                                        public void onSubscribe(Disposable d) {

                                        }

                                        @Override
                                        public void onNext(LubanResult<List<String>> authCodeResult) {
                                            // A 200 code with a non-empty list is required; Gson
                                            // turns the list into JSON array text, for example the
                                            // codes a and b become ["a","b"], and that text is
                                            // stored under "auth_code" and injected into the page.
                                            if (authCodeResult.getCode() == 200 && authCodeResult.getData() != null && authCodeResult.getData().size() > 0) {
                                                String authCode = new Gson().toJson(authCodeResult.getData());
                                                SPUtils.putCommit(getActivity(), "auth_code", authCode);
                                                String redirectUrl = resource.getRedirect().trim();
                                                String url = Utils.dealDirect(getActivity(), redirectUrl,
                                                        resource.getDescription(), resource, lubanToken);

                                                // Script stored for the web view to set up page globals
                                                StringBuilder js = new StringBuilder();
                                                // Every value goes through jsString so that it
                                                // becomes a quoted JavaScript string literal; the
                                                // authCode JSON text is therefore quoted a second
                                                // time, which makes window.authCode a string that
                                                // holds the array text.
                                                js.append("window.token=" + jsString(lubanToken) + ";\n");
                                                js.append("window.username=" + jsString(loginName) + ";\n");
                                                js.append("window.realName=" + jsString(MyApplication.userName) + ";\n");
                                                // A projectId that contains a comma lists several
                                                // projects and is sent as an empty string instead.
                                                js.append("window.projectId=" + jsString(MyApplication.projectId.contains(",") ? "" : MyApplication.projectId) + ";\n");
                                                // Latitude and longitude are joined as "lat,lng"
                                                // text, so unset values still produce a string.
                                                js.append("window.coords=" + jsString(MyApplication.lat + "," + MyApplication.lng) + ";\n");
                                                js.append("window.address=" + jsString(TextUtils.isEmpty(MyApplication.address) ? "无法获取到定位信息" : MyApplication.address) + ";\n");
                                                js.append("window.authCode=" + jsString(authCode) + ";\n");
                                                js.append("window.route=" + jsString(url) + ";\n");
                                                // The interval fires once after one second, calls
                                                // window.onInitData if the page has defined it, and
                                                // then clears itself either way, so the callback is
                                                // tried at most once.
                                                js.append("let _i = setInterval(function(){ if (window.onInitData) { window.onInitData(); } clearInterval(_i);}, 1000);\n");
                                                // Ends the script with the expression true, so its
                                                // last value is a plain boolean.
                                                js.append("true;");

                                                // Committed synchronously before WebviewActivity is
                                                // started.
                                                SPUtils.putCommit(getActivity(), "jsString", js.toString());

                                                Intent intent = new Intent(getActivity(), WebviewActivity.class);
                                                intent.putExtra("showHeader", "false");
                                                intent.putExtra("headerTitle", resource.getAliasName());
                                                intent.putExtra("url", url);
                                                startActivity(intent);
                                            } else {
                                                ToastUtils.showShort(authCodeResult.getMsg());
                                                // A failed auth-code step clears "auth_code" but
                                                // leaves the "luban_token" written above.
                                                SPUtils.putCommit(getActivity(), "auth_code", "");
                                            }
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            SPUtils.putCommit(getActivity(), "auth_code", "");
                                            ToastUtils.showShort("获取第三方token失败,请重试");
                                            e.printStackTrace();
                                        }

                                        @Override
                                        public void onComplete() {

                                        }
                                    });

                        } else {
                            ToastUtils.showShort(thirdTokenResult.getMsg());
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

    private void loadAllCerts() {
    }

    /**
     * String.valueOf turns null into the text null, so a missing value becomes the string "null"
     * and not JavaScript null; Gson escapes quotes, backslashes and HTML characters, so for
     * example a"b becomes "a\"b".
     */
    private static String jsString(String value) {
        return new Gson().toJson(String.valueOf(value));
    }


    /**
     * Reads the fragment's resources field directly, so every change to that list must be followed
     * by a notify call.
     */
    class ResourceAdapter extends RecyclerView.Adapter<ResourceViewHolder> {

        @Override
        public ResourceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ResourceViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_my_app, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(ResourceViewHolder resourceViewHolder, int i) {
            final Resource resource = resources.get(i);

            // The default icon is set explicitly when there is no icon path, so a recycled row
            // never keeps the previous row's image; Glide also falls back to that icon when
            // loading fails.
            if (!TextUtils.isEmpty(resource.getIconPath())) {
                Glide.with(getActivity()).load(resource.getIconPath()).error(R.mipmap.ic_app_default).into(resourceViewHolder.imgName);
            } else {
                resourceViewHolder.imgName.setImageResource(R.mipmap.ic_app_default);
            }
            resourceViewHolder.tvName.setText(resource.getName());

            // A fresh listener is attached on each bind, so it always captures the resource of the
            // row's current position.
            resourceViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows with no redirect ignore taps and change no state.
                    if (TextUtils.isEmpty(resource.getRedirect())) {
                        return;
                    }
                    // The token is re-read from storage at tap time instead of using the field
                    // cached in onCreateView.
                    String authToken = (String) SPUtils.get(getActivity(), "token", "");
                    // The help id is recorded before any of the three launch paths starts.
                    MyApplication.currentHelpId = resource.getHelpId();

                    // "lubanToken" is checked first, so a description containing both markers
                    // takes the two-step path.
                    if (resource.getDescription().contains("lubanToken")) {
                        dealLubanUrl(authToken, resource);
                    } else if (resource.getDescription().contains("_thirdToken")) {
                        dealThirdUrl(authToken, resource);
                    } else {
                        // Plain resources are built with an empty third token, and any stored
                        // script is cleared so that no earlier one carries over.
                        String redirectUrl = resource.getRedirect().trim();
                        String url = Utils.dealDirect(getActivity(), redirectUrl,
                                resource.getDescription(), resource, "");
                        SPUtils.putCommit(getActivity(), "jsString", "");

                        Intent intent = new Intent(getActivity(), WebviewActivity.class);
                        intent.putExtra("showHeader", "false");
                        intent.putExtra("headerTitle", resource.getAliasName());
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            });
            // Both branches are needed because holders are recycled; only the last row hides its
            // divider.
            if (i == resources.size() - 1) {
                resourceViewHolder.lineView.setVisibility(View.GONE);
            } else {
                resourceViewHolder.lineView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, which covers the time before the first load.
            return resources == null ? 0 : resources.size();
        }
    }

    /**
     * Caches the row's views; clicks go to the child with id convertView, not to the whole item
     * view.
     */
    class ResourceViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView imgName;
        View convertView;
        View lineView;

        public ResourceViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_title);
            imgName = itemView.findViewById(R.id.img_app);
            convertView = itemView.findViewById(R.id.convertView);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
