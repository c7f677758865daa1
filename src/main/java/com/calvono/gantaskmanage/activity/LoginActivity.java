/*
 * Drives the login screen on top of a data-bound LoginViewModel. initData first hands the view
 * model its context and activity, then wires a bus listener, a password show/hide toggle and an
 * environment switch. That switch is stored under "is_formal", read through SPUtils with a default
 * of true, and picks the label, whether the server-change link is shown, the Retrofit environment
 * and the registration page address. Registration opens in a web view for a result, and a
 * successful result copies the returned account and password into the view model's fields.
 */
package com.calvono.gantaskmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.databinding.ActivityLoginBinding;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> {
    private boolean isPasswordVisbile = false;
    /**
     * Request code for the registration web page; onActivityResult matches on it.
     */
    private final int REQUEST_TO_REGISTER = 1;
    private final int REQUEST_TO_CHANGE_IP = 2;
    private Disposable notActiveEvents;

    @Override
    public int initVariableId() {
        return BR.model;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.initInfo();
        viewModel.setContext(this);
        viewModel.setBaseActivity(this);
        viewModel.initPhoneLogin();
        // Until this screen is destroyed, any EventMsg posted with type TYPE_NOT_ACTIVE sends the user
        // to CertificateActivity and closes this screen; other types are ignored, and bus errors are
        // only printed.
        notActiveEvents = RxBus.getDefault().toObservable(EventMsg.class).subscribe(new Consumer<EventMsg>() {
            @Override
            public void accept(EventMsg eventMsg) throws Exception {
                if (eventMsg.getType() == EventMsg.TYPE_NOT_ACTIVE) {
                    Intent intent = new Intent(LoginActivity.this, CertificateActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

        binding.etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The eye icon stays hidden while the field is empty or whitespace only, e.g. "  "
                // trims to "" and leaves it INVISIBLE.
                if (TextUtils.isEmpty(editable.toString().trim())) {
                    binding.imgPswVisbile.setVisibility(View.INVISIBLE);
                } else {
                    binding.imgPswVisbile.setVisibility(View.VISIBLE);
                }
            }
        });
        binding.imgPswVisbile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag records the current mode: true shows plain text with the
                // ic_pwd_invisible icon, false masks the text and shows ic_pwd_visible.
                if (isPasswordVisbile) {
                    isPasswordVisbile = false;
                    binding.imgPswVisbile.setImageResource(R.mipmap.ic_pwd_visible);
                    binding.etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    isPasswordVisbile = true;
                    binding.imgPswVisbile.setImageResource(R.mipmap.ic_pwd_invisible);
                    binding.etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                // Puts the cursor after the last character so typing continues at the end after a
                // toggle.
                binding.etPassword.setSelection(binding.etPassword.getText().toString().length());
            }
        });
        // Defaults to true when nothing was stored, so a fresh install starts in the formal
        // environment.
        boolean isFormal = (boolean) SPUtils.get(this, "is_formal", true);
        binding.tvEnvirment.setText("(" + (isFormal ? "正式环境" : "预发环境") + ")");
        // The server-change link is only offered in the formal environment; INVISIBLE keeps its
        // space in the layout.
        binding.tvChangeServer.setVisibility(isFormal ? View.VISIBLE : View.INVISIBLE);
        binding.tvChangeServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(ChangeIpActivity.class);
            }
        });
        //环境切换
        binding.imgLogoNew.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Read again at press time instead of reusing the isFormal local, which would be
                // stale after an earlier switch on this screen.
                boolean originIsFormal = (boolean) SPUtils.get(LoginActivity.this, "is_formal", true);
                // The bottom list preselects index 0 for formal and 1 for pre-release, matching
                // the stored flag.
                new XPopup.Builder(LoginActivity.this).isDestroyOnDismiss(true)
                        .asBottomList("", new String[]{"正式环境", "预发环境"}, null, originIsFormal ? 0 : 1, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Only an actual change acts: picking the environment that is
                                // already current writes nothing. On a change, the flag is
                                // persisted, the label and link are updated as at startup, and
                                // Retrofit is switched.
                                if (originIsFormal && position == 1) {
                                    SPUtils.putCommit(LoginActivity.this, "is_formal", false);
                                    binding.tvEnvirment.setText("(预发环境)");
                                    binding.tvChangeServer.setVisibility(View.INVISIBLE);
                                    MyRetrofit.changeEnvironment(false);
                                }else{
                                    if(!originIsFormal && position == 0){
                                        SPUtils.putCommit(LoginActivity.this, "is_formal", true);
                                        binding.tvEnvirment.setText("(正式环境)");
                                        binding.tvChangeServer.setVisibility(View.VISIBLE);
                                        MyRetrofit.changeEnvironment(true);
                                    }
                                }
                            }
                        }).show();
                return true;
            }
        });
        binding.tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read fresh on each tap, so the flag picks both the base address and the
                // environment query value, e.g. false gives the test app with environment=test.
                boolean isFormal = (boolean) SPUtils.get(LoginActivity.this, "is_formal", true);
                String baseUrl = isFormal ? "https://portal.example:1005/plaf-prod-app"
                        : "https://portal.example:2005/plaf-test-app";
                Intent intent = new Intent(LoginActivity.this, WebviewActivity.class);
                intent.putExtra("url", baseUrl + "/#/register?environment=" + (isFormal ? "production" : "test"));
                // showHeader is passed as the string "false", not as a boolean extra.
                intent.putExtra("showHeader", "false");
                intent.putExtra("headerTitle", "");
                startActivityForResult(intent, REQUEST_TO_REGISTER);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notActiveEvents.dispose();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results return early, so data is only read when resultCode is RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case REQUEST_TO_REGISTER:
                // getStringExtra gives null for a missing extra, and that null is set into the
                // view model field as is.
                String account = data.getStringExtra("account");
                String password = data.getStringExtra("password");
                viewModel.getAccount().set(account);
                viewModel.getPassword().set(password);
                break;
        }
    }
}
