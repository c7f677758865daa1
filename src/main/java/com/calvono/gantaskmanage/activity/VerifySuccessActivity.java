/*
 * Shown by RealNameAuthActivity when the face check passed. Its button reports RESULT_OK and
 * closes; RealNameAuthActivity then closes too.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.calvono.gantaskmanage.R;

public class VerifySuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_success);
        findViewById(R.id.tv_postive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
