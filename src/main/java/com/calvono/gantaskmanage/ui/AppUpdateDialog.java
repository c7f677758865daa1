/*
 * Alert dialog built from the app_update_dialog layout that shows download progress as a bar and
 * as a percentage text. Views are looked up in onCreate, so setProgress works only after the
 * dialog has been shown. Left and right click listeners are stored through their setters.
 */
package com.calvono.gantaskmanage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calvono.gantaskmanage.R;

public class AppUpdateDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private IItemClickInterfaceLeft leftClick;
    private IItemClickInterfaceRight rightClick;
    private LinearLayout mainLayout;
    private LinearLayout llRoot;
    private TextView mTextViewDownload;
    private ProgressBar mProgressBarDownload;
    private Activity activity;
    private ProgressDialog mProgressDialog;

    public void setActivity(Activity activity) {
        this.activity=activity;
    }


    /**
     * Only stores the context; no views exist until onCreate runs.
     */
    public AppUpdateDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.app_update_dialog, null);

        // Requests full width and content height for the root layout.
        setContentView(mainLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        initViews();

    }

    /**
     * The view fields stay null until this runs, so any earlier setProgress call would throw.
     */
    private void initViews() {
        llRoot = findViewById(R.id.ll_root);
        mTextViewDownload = findViewById(R.id.textview_download);
        mProgressBarDownload = findViewById(R.id.progressbar_download);

    }

    /**
     * Expects a percentage; for example, 42 sets the text to "42%" and the bar to 42.
     */
    public void setProgress(int progress){
        mTextViewDownload.setText(progress+"%");
        mProgressBarDownload.setProgress(progress);
    }

    public void setItemClickListenerLeft(IItemClickInterfaceLeft leftClick){
        this.leftClick=leftClick;
    }

    public void setItemClickListenerRight(IItemClickInterfaceRight rightClick){
        this.rightClick=rightClick;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }


    public interface IItemClickInterfaceLeft{
        void itemClick();
    }
    public interface IItemClickInterfaceRight{
        void itemClick();
    }

}
