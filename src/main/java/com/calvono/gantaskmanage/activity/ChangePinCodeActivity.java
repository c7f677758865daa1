/*
 * PIN code change screen using BaseActivity with data binding; it supplies its layout and the
 * viewModel binding slot for ChangePinCodeViewModel.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.databinding.ActivityChangePinCodeBinding;

public class ChangePinCodeActivity extends BaseActivity<ActivityChangePinCodeBinding, ChangePinCodeViewModel> {
    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_change_pin_code;
    }

    /**
     * Adds nothing beyond the base class data setup.
     */
    @Override
    public void initData() {
        super.initData();
    }
}
