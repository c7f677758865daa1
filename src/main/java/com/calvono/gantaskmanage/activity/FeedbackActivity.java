/*
 * Hosts the feedback screen: the base activity is given the activity_feedback layout and a
 * FeedbackViewModel bound through variable id 1.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.BaseActivity;
import com.calvono.gantaskmanage.databinding.ActivityFeedbackBinding;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackViewModel> {

    @Override
    public int initVariableId() {
        return 1;
    }

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }
}
