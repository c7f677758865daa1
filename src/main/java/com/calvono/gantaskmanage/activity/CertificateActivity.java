/*
 * Certificate screen built on BaseActivity with data binding; it supplies its layout and the model
 * binding slot (1 in BR), then hands its view model a context.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.databinding.ActivityCertificateBinding;

public class CertificateActivity extends BaseActivity<ActivityCertificateBinding, CertificateViewModel> {
    @Override
    public int initVariableId() {
        return BR.model;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_certificate;
    }

    @Override
    public void initData() {
        super.initData();
        // Called after super.initData(), so base setup finishes before the view model gets this
        // activity as its context.
        viewModel.setContext(this);
    }
}
