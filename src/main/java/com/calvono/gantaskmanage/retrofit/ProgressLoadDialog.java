/*
 * Plain loading dialog that shows the view_progress_loading layout with one line of text; the text
 * is set at construction and can be replaced later through setMessage.
 */
package com.calvono.gantaskmanage.retrofit;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.calvono.gantaskmanage.R;

/**
 * 加载对话框
 */


public class ProgressLoadDialog extends Dialog {

    private String message;

    private TextView tvInfo;

    public ProgressLoadDialog(Context context, String message) {
        super(context);
        this.message = message;
        setContentView(R.layout.view_progress_loading);
        tvInfo = findViewById(R.id.tvInfo);
        tvInfo.setText(message);
    }

    public String getMessage() {
        return message;
    }

    /**
     * Updates both the stored text and the visible TextView, keeping getMessage in step with what
     * is on screen.
     */
    public void setMessage(String message) {
        this.message = message;
        tvInfo.setText(message);
    }
}
