/*
 * Shown by RealNameAuthActivity when the face check failed, with the reason its extras give
 * (risk_level 1 or 2, or err_code -1 with verify_status for a score below the threshold). Its
 * button reports RESULT_OK, so RealNameAuthActivity closes as well; Back leaves the user on the
 * real-name screen to try again.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.calvono.gantaskmanage.R;

public class VerifyFailureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_failure);
        int riskLevel = getIntent().getIntExtra("risk_level", 0);
        int errCode = getIntent().getIntExtra("err_code", 0);
        int verifyStatus = getIntent().getIntExtra("verify_status", 0);
        TextView tvMsg = findViewById(R.id.tv_msg);
        if (riskLevel == 1 || riskLevel == 2) {
            tvMsg.setText("检测到风险，认证未通过(风险等级" + riskLevel + ")");
        } else if (errCode == -1) {
            tvMsg.setText("人脸与身份信息比对未通过(状态" + verifyStatus + ")");
        } else {
            tvMsg.setText("认证失败，请重试");
        }
        findViewById(R.id.tv_postive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
