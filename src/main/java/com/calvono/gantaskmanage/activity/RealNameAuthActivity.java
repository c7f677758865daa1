/*
 * Collects the user's real name and ID card number, lets an OCR scan fill in the number, then runs
 * an online face liveness and identity check and opens a success or failure screen. Saved values
 * prefill the fields. The confirm button validates both fields and calls startFaceRecognize, which
 * first fetches an access token through Retrofit and RxJava. When the token arrives, it builds the
 * face config (setFaceQualityConfig, then setFaceLivenessConfig) and starts the recognition SDK.
 * The SDK result is posted to the UI thread, where handleResult parses the JSON and opens a result
 * screen with a request code; onActivityResult then decides whether this screen closes.
 * consoleConfig is loaded when the token arrives and is read again in handleResult.
 */
package com.calvono.gantaskmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.api.manager.LogicServiceCallbck;
import com.baidu.idl.face.api.manager.LogicServiceManager;
import com.baidu.idl.facelive.api.FaceLiveManager;
import com.baidu.idl.facelive.api.entity.FaceLiveConfig;
import com.baidu.idl.facelive.api.entity.FaceLivenessType;
import com.baidu.idl.facelive.api.entity.LivenessValueModel;
import com.baidu.ocr.api.OcrRecogManager;
import com.baidu.ocr.api.callback.OcrRecognizeCallback;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyApplication;
import com.calvono.gantaskmanage.model.BaiduAuthResult;
import com.calvono.gantaskmanage.model.BaiduAuthToken;
import com.calvono.gantaskmanage.model.ConsoleConfig;
import com.calvono.gantaskmanage.model.ConsoleConfigManager;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class RealNameAuthActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edtName;
    private EditText edtCardNum;
    private String userRealName;
    private String cardNum;
    private final String recogType = "FaceRecognize";
    private ConsoleConfig consoleConfig;
    /**
     * Request code for the failure screen; onActivityResult closes this screen only when the
     * failure screen returns RESULT_OK.
     */
    private final int REQUEST_TO_FAIL = 1;
    /**
     * Request code for the success screen; onActivityResult ignores the result that screen
     * returns.
     */
    private final int REQUEST_TO_SUCCESS = 2;
    /**
     * Kept from onSubscribe so onDestroy can dispose the token request if the activity goes away
     * before the response arrives.
     */
    private Disposable tokenRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_auth);
        initView();
        //初始化ocr识别引擎
        initOcr();
    }

    private void initView() {
        edtName = findViewById(R.id.edt_name);
        edtCardNum = findViewById(R.id.edt_card_num);
        // Values stored under "name" and "card_num" prefill the fields; the empty default leaves a
        // field untouched.
        userRealName = (String) SPUtils.get(this, "name", "");
        cardNum = (String) SPUtils.get(this, "card_num", "");
        if (!TextUtils.isEmpty(userRealName)){
            edtName.setText(userRealName);
        }
        if (!TextUtils.isEmpty(cardNum)){
            edtCardNum.setText(cardNum);
        }
        findViewById(R.id.img_camera).setOnClickListener(this);
        findViewById(R.id.tv_camera).setOnClickListener(this);
        findViewById(R.id.tv_back).setOnClickListener(this);
        findViewById(R.id.tv_postive).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_camera:
            case R.id.tv_camera:
                startOcrRecognize();
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_postive:
                // Trimmed values are stored back into the fields; the name is checked first, so
                // only the first missing value is reported and no token request is made.
                userRealName = edtName.getEditableText().toString().trim();
                if (TextUtils.isEmpty(userRealName)){
                    ToastUtils.showShort("请输入用户真实姓名");
                    return;
                }
                cardNum = edtCardNum.getEditableText().toString().trim();
                if (TextUtils.isEmpty(cardNum)){
                    ToastUtils.showShort("请输入身份证号码");
                    return;
                }
                //开始百度活体识别
                startFaceRecognize(userRealName, cardNum);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until the first token request has subscribed.
        if (tokenRequest != null) {
            tokenRequest.dispose();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only two cases close this screen: request code 2 with any result, and request code 1
        // with RESULT_OK; a failure screen closed any other way leaves this screen open so the
        // user can retry.
        super.onActivityResult(requestCode, resultCode, data);
        //认证成功返回时
        if (requestCode == REQUEST_TO_SUCCESS){
            // Returning from the success screen marks this screen RESULT_OK for its caller before
            // it closes.
            setResult(RESULT_OK);
            finish();
        }else if (requestCode == REQUEST_TO_FAIL && resultCode == RESULT_OK){
            //认证失败界面以RESULT_OK返回时
            finish();
        }
    }

    /**
     * 开始Ocr文字识别
     */
    private void startOcrRecognize() {
        // The null options argument is passed as-is; on resultCode 0 only the "idcardNumber" entry
        // is read into the card field, and an empty value leaves the typed number in place.
        OcrRecogManager.getInstance().startOcrRecognize(this, null, new OcrRecognizeCallback() {
            @Override
            public void onCallback(int resultCode, Map<String, Object> map) {
                if (resultCode == 0){
                    String idCardNumber = (String) map.get("idcardNumber");
                    if (!TextUtils.isEmpty(idCardNumber)){
                        edtCardNum.setText(idCardNumber);
                    }
                }else {
                    ToastUtils.showShort("识别失败,请重试");
                }
                Log.d("feiyu", "resultCode:" + map.toString());
                Log.d("feiyu", "startOcrRecognize onCallback");
            }
        });
    }

    /**
     * 初始化ocr文字识别引擎
     */
    private void initOcr() {
        // Runs from onCreate, so token setup starts before any scan the user can trigger; both
        // callbacks leave the outcome unhandled.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {

            }

            @Override
            public void onError(OCRError error) {

            }
        }, this);
    }

    /**
     * 设置相应的人脸参数
     */
    private void setFaceQualityConfig() {
        // Kept in a field because onNext reads the plan id and online control values from it, and
        // handleResult later reads the risk score.
        consoleConfig = ConsoleConfigManager.getInstance(this).getConfig();
        try {
            FaceLiveConfig config = new FaceLiveConfig();
            config.setShowResultView(false);
            config.setBlurnessValue(consoleConfig.getBlur());
            config.setBrightnessValue(consoleConfig.getIllumination());
            config.setBrightnessMaxValue(consoleConfig.getMaxIllumination());
            config.setOcclusionLeftEyeValue(consoleConfig.getLeftEyeOcclu());
            config.setOcclusionRightEyeValue(consoleConfig.getRightEyeOcclu());
            config.setOcclusionNoseValue(consoleConfig.getNoseOcclu());
            config.setOcclusionMouthValue(consoleConfig.getMouthOcclu());
            config.setOcclusionLeftContourValue(consoleConfig.getLeftCheekOcclu());
            config.setOcclusionRightContourValue(consoleConfig.getRightCheekOcclu());
            config.setOcclusionChinValue(consoleConfig.getChinOcclu());
            config.setHeadPitchValue(consoleConfig.getPitch());
            config.setHeadYawValue(consoleConfig.getYaw());
            config.setHeadRollValue(consoleConfig.getRoll());
            config.setOpenRecord(false);
            config.setIsShowTimeoutDialog(true);
            config.setOutputImageType(0);
            // Quality thresholds are set first; setFaceLivenessConfig adds the liveness settings
            // to the same object and registers it with the face manager.
            setFaceLivenessConfig(config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置人脸活体参数
     */
    private void setFaceLivenessConfig(FaceLiveConfig faceConfig) {
        try {
            // Type 0 gives colour liveness with the configured actions, type 1 gives action
            // liveness that also sets actionRandomNumber from getFaceActionNum, and type 2 gives
            // silent liveness with only a score; any other value passes nulls to
            // setFaceLivenessType.
            int type = consoleConfig.getFaceLiveType();
            FaceLivenessType liveNesType = null;
            LivenessValueModel livenessValueModel = null;
            if (type == 0) {
                liveNesType = FaceLivenessType.COLORLIVENESS;
                livenessValueModel = faceConfig.getLivenessValueModel(liveNesType);
                // addAll appends to the action list of the model taken from the config, so the
                // actions become part of faceConfig itself.
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();

            } else if (consoleConfig.getFaceLiveType() == 1) {
                liveNesType = FaceLivenessType.ACTIONLIVENESS;
                livenessValueModel = faceConfig.getLivenessValueModel(liveNesType);
                livenessValueModel.actionList.addAll(consoleConfig.getActions());
                livenessValueModel.actionRandomNumber = consoleConfig.getFaceActionNum();
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            } else if (consoleConfig.getFaceLiveType() == 2) {
                liveNesType = FaceLivenessType.SILENTLIVENESS;
                livenessValueModel = faceConfig.getLivenessValueModel(liveNesType);
                livenessValueModel.livenessScore = consoleConfig.getLiveScore();
            }
            faceConfig.setFaceLivenessType(liveNesType, livenessValueModel);
            // Registered on the face manager singleton only after both the quality and the
            // liveness settings are applied.
            FaceLiveManager.getInstance().setFaceConfig(faceConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始百度活体人脸识别
     */
    private void startFaceRecognize(String userRealName, String cardNum) {
        // Asks for a client_credentials token with the app's key pair; the request runs on the io
        // scheduler and its callbacks run on the main thread, so onNext can start the SDK with
        // this activity.
        MyRetrofit.baiduRetrofit().create(ApiStore.class).getBaiduAuthToken("client_credentials", MyApplication.baiduAuthAk,
                        MyApplication.baiduAuthSk)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaiduAuthToken>() {
            @Override
            public void onSubscribe(Disposable d) {
                tokenRequest = d;
            }

            @Override
            public void onNext(BaiduAuthToken authToken) {
                // An empty access token ends the flow with no message and no recognition.
                if (!TextUtils.isEmpty(authToken.getAccess_token())){
                    //设置人脸参数
                    setFaceQualityConfig();
                    // setFaceQualityConfig must run before this map is built, because it loads
                    // consoleConfig, which supplies plan_id and both control values.
                    Map<String, Object> personParams = new HashMap<>();
                    personParams.put("access_token", authToken.getAccess_token());
                    personParams.put("plan_id", consoleConfig.getPlanId());
                    personParams.put("verify_type", 0);
                    personParams.put("name", userRealName);
                    personParams.put("id_card_number", cardNum);
                    personParams.put("quality_control", consoleConfig.getOnlineImageQuality());
                    personParams.put("liveness_control", consoleConfig.getOnlineLivenessQuality());

                    LogicServiceManager.getInstance().startFaceRecognize(RealNameAuthActivity.this, personParams, new LogicServiceCallbck() {
                        @Override
                        public void onCallback(int resultCode, Map<String, Object> map) {
                            // The SDK callback is posted with runOnUiThread, so handleResult can
                            // show toasts and start activities from the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handleResult(resultCode, map);
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or HTTP failures become a message through ExceptionHandle and are shown
                // as a toast; face recognition is not started.
                ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 返回人脸认证结果时的处理
     */
    private void handleResult(int resultCode, Map<String, Object> map) {
        // Code 0 carries a "resultJson" entry to parse; any other code shows a toast with the code
        // and the map's "resultMsg".
        if (resultCode == 0){
            String resultJson = (String) map.get("resultJson");
            try {
                // Any exception in this block, including a parse failure, opens the failure screen
                // with no extras.
                BaiduAuthResult authResult = new Gson().fromJson(resultJson, BaiduAuthResult.class);
                // Gson returns null for a null or empty string, in which case no screen opens and
                // this one stays.
                if (authResult != null){
                    // Risk level 1 or 2 fails before the score is checked, and risk_level is the
                    // only extra sent.
                    if (authResult.getRisk_level() == 1 || authResult.getRisk_level() == 2){
                        //风险等级为1或2时，跳转到认证失败界面
                        Intent intent = new Intent(RealNameAuthActivity.this, VerifyFailureActivity.class);
                        intent.putExtra("risk_level", authResult.getRisk_level());
                        startActivityForResult(intent, REQUEST_TO_FAIL);
                    }else {
                        //根据配置的风险分数判断审核结果
                        boolean isSuccess = authResult.getScore() >= consoleConfig.getRiskScore();
                        // Passing needs a score at or above the configured risk score; with a risk
                        // score of 80, a score of 80 succeeds and 79 fails.
                        if (isSuccess){
                            startActivityForResult(new Intent(RealNameAuthActivity.this, VerifySuccessActivity.class), REQUEST_TO_SUCCESS);
                        }else {
                            Intent intent = new Intent(RealNameAuthActivity.this, VerifyFailureActivity.class);
                            // err_code -1 marks a rejection by score and is sent along with the
                            // verify status and risk level.
                            intent.putExtra("err_code", -1);
                            intent.putExtra("verify_status", authResult.getVerifyStatus());
                            intent.putExtra("risk_level", authResult.getRisk_level());
                            startActivityForResult(intent, REQUEST_TO_FAIL);
                        }
                    }
                }
            }catch (Exception e){
                startActivityForResult(new Intent(RealNameAuthActivity.this, VerifyFailureActivity.class), REQUEST_TO_FAIL);
                e.printStackTrace();
            }
        }else {
            ToastUtils.showShort(resultCode + ":" + map.get("resultMsg"));
        }
    }
}
