/*
 * Hosts the feedback screen: the base activity is given the activity_feedback layout and a
 * FeedbackViewModel bound as its model variable.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;

import com.calvono.gantaskmanage.BR;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackViewModel> {

    @Override
    public int initVariableId() {
        return BR.model;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }
}
