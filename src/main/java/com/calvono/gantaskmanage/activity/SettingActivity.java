package com.calvono.gantaskmanage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.model.EventMsg;
import com.calvono.gantaskmanage.util.RxBus;
import com.calvono.gantaskmanage.util.SPUtils;

public class SettingActivity extends MyBaseActivity {
    private TextView tvBack;
    private ImageView imgCheck;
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
                EventMsg msg = new EventMsg();
                msg.setType(EventMsg.TYPE_CHANGE_HELP_STATE);
                RxBus.getDefault().post(msg);
                finish();
            }
        });
        //获取帮助层显示的标志
        visible = (boolean) SPUtils.get(this, "help_visible", false);
        imgCheck.setImageResource(visible ? R.mipmap.ic_help_open : R.mipmap.ic_help_close);
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                visible = visible ? false : true;
                imgCheck.setImageResource(visible ? R.mipmap.ic_help_open : R.mipmap.ic_help_close);
            }
        });
    }

    @Override
    public void onBackPressed() {
        //帮助显示的标记，用来进行存储
        SPUtils.putCommit(SettingActivity.this, "help_visible", visible);
        EventMsg msg = new EventMsg();
        msg.setType(EventMsg.TYPE_CHANGE_HELP_STATE);
        RxBus.getDefault().post(msg);
        super.onBackPressed();
    }
}
