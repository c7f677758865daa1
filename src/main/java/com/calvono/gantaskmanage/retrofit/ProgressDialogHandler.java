/*
 * Handler that shows or dismisses a ProgressLoadDialog when it receives a message whose what is
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG, so callers only send message codes. At most one
 * dialog exists at a time. Dismissing clears it, so the next show builds a new one with the same
 * info text and cancelable flag. When cancelable, cancelling the dialog is passed on to the
 * ProgressCancelListener.
 */
package com.calvono.gantaskmanage.retrofit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 * 显示加载动画的Handler
 */
public class ProgressDialogHandler extends Handler{

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    private ProgressCancelListener mProgressCancelListener;
    private ProgressLoadDialog progressDialogView;

    private boolean cancelable;
    private Context context;
    private String info;


    public ProgressDialogHandler(Context context, ProgressCancelListener mProgressCancelListener, boolean cancelable, String info) {
        super();
        this.context = context;
        this.mProgressCancelListener = mProgressCancelListener;
        this.cancelable = cancelable;
        this.info = info;
    }

    private void initProgressDialog() {
        // Show messages that arrive while a dialog already exists do nothing.
        if (null == progressDialogView) {
            progressDialogView = new ProgressLoadDialog(context,info);
            progressDialogView.setCancelable(cancelable);

            // The cancel hook is attached only when cancelable, since a non-cancelable dialog
            // can't be cancelled.
            if (cancelable) {
                progressDialogView.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        mProgressCancelListener.onCancelProgress();
                    }
                });
            }
            if (!progressDialogView.isShowing()) {
                progressDialogView.show();
            }
        }
    }

    private void dismissProgressDialog() {
        if (progressDialogView != null) {
            progressDialogView.dismiss();
            // Clearing the reference lets the next show message create a fresh dialog.
            progressDialogView = null;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes other than the two constants are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;

        }
    }
}
