/*
 * Screen for editing the server base address used by the network layer. It prefills the saved
 * address, and on save trims the input, updates both static base URLs in MyRetrofit, calls
 * changeIp and persists the value under "ip". When opened from the splash screen, leaving without
 * saving is refused and a successful save continues to the login screen; otherwise the screen
 * simply closes.
 */
package com.calvono.gantaskmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;

public class ChangeIpActivity extends AppCompatActivity {

    public static final int FROM_SPLASH = 0;

    public static final int FROM_LOGIN = 1;

    private TextView tvPostive;

    private EditText edtIp;

    /**
     * Which screen opened this one, FROM_SPLASH or FROM_LOGIN; it decides how back and save
     * behave.
     */
    private int from;

    private String ip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_ip);
        // A missing extra counts as FROM_LOGIN, so leaving stays allowed.
        from = getIntent().getIntExtra("from", FROM_LOGIN);
        edtIp = findViewById(R.id.edt_ip);
        // Prefills the address saved under "ip", or a built-in default when none is stored.
        ip = (String)SPUtils.get(this, "ip", "https://server.example:1005/plaf-prod-api");
        edtIp.setText(ip);
        tvPostive = findViewById(R.id.tv_postive);
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From splash, closing is refused and a toast asks the user to enter and save a
                // server address.
                if(from == FROM_SPLASH){
                    ToastUtils.showShort("请输入服务器地址并保存");
                }else {
                    finish();
                }

            }
        });

        tvPostive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed text is used; empty or whitespace-only input stops here with a
                // toast.
                ip = edtIp.getEditableText().toString().trim();
                if(TextUtils.isEmpty(ip)){
                    ToastUtils.showShort("请输入IP地址");
                    return;
                }
                // Both URL fields get a trailing slash and are set before changeIp() is called;
                // the address is then committed under "ip", which onCreate reads the next time
                // this screen opens.
                MyRetrofit.BASE_URL_FORMAL = ip + "/";
                MyRetrofit.BASE_URL = ip + "/";
                MyRetrofit.changeIp();
                SPUtils.putCommit(ChangeIpActivity.this, "ip", ip);
                ToastUtils.showShort("修改成功");
                if(from == FROM_SPLASH){
                    Intent intent = new Intent(ChangeIpActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    finish();
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the on-screen back button.
        if(from == FROM_SPLASH){
            ToastUtils.showShort("请输入服务器地址并保存");
        }else {
            finish();
        }
    }
}
