/*
 * Activity that only inflates the bridge test layout on creation, with no data binding or view
 * model attached.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calvono.gantaskmanage.R;

public class BridgeTestActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_test);
    }
}
