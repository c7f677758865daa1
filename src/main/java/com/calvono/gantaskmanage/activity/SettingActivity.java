/*
 * Settings screen that toggles a help-layer flag and links to the password, PIN, feedback and
 * cache-clearing actions. The flag is read from shared preferences under "help_visible" on
 * creation and is flipped only in memory by the check image. When the user leaves through the back
 * label or the system back key, the flag is committed and a TYPE_CHANGE_HELP_STATE event is posted
 * on the bus.
 */
package com.calvono.gantaskmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.ui.ClearCachePop;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;
import com.lxj.xpopup.XPopup;

public class SettingActivity extends MyBaseActivity implements View.OnClickListener {
    private TextView tvBack;
    private ImageView imgCheck;
    /**
     * Holds the toggle state in memory; it reaches storage only through the two exit paths.
     */
    boolean visible = false;//帮助层是否显示的标记

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        tvBack = findViewById(R.id.tv_back);
        imgCheck = findViewById(R.id.img_check);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //帮助显示的标记，用来进行存储
                SPUtils.putCommit(SettingActivity.this, "help_visible", visible);
                // The event is posted after the synchronous commit, so a subscriber that reads the
                // preference sees the new value.
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_CHANGE_HELP_STATE);
                RxBus.getDefault().post(msg);
                finish();
            }
        });
        //获取帮助层显示的标志
        visible = (boolean) SPUtils.get(this, "help_visible", false);
        // The image shows the stored state at start and is redrawn on each toggle, so it always
        // matches the in-memory flag.
        imgCheck.setImageResource(visible ? R.mipmap.ic_help_open : R.mipmap.ic_help_close);
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visible = !visible;
                imgCheck.setImageResource(visible ? R.mipmap.ic_help_open : R.mipmap.ic_help_close);
            }
        });
        findViewById(R.id.tv_change_password).setOnClickListener(this);
        findViewById(R.id.tv_change_pin).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_change_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                break;
            case R.id.tv_change_pin:
                startActivity(new Intent(this, ChangePinCodeActivity.class));
                break;
            case R.id.tv_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_clear_cache:
                // Cache clearing opens as a popup over this screen instead of a new activity.
                new XPopup.Builder(this).asCustom(new ClearCachePop(this)).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //帮助显示的标记，用来进行存储
        SPUtils.putCommit(SettingActivity.this, "help_visible", visible);
        // Same save-then-post sequence as the back label, done before super.onBackPressed closes
        // the screen.
        EventMsg msg = new EventMsg();
        msg.setType(EventMsg.TYPE_CHANGE_HELP_STATE);
        RxBus.getDefault().post(msg);
        super.onBackPressed();
    }
}
