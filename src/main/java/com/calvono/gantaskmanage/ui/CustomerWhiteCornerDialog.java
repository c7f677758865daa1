/*
 * Alert dialog from the customer_white_corner_dialog layout that shows a title, a message and one
 * confirm button. Views are bound in onCreate, so initValues and setButtonText must be called
 * after show. The optional IItemClickInterface runs when the button is tapped, and the dialog
 * closes afterwards.
 */
package com.calvono.gantaskmanage.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvono.gantaskmanage.R;

public class CustomerWhiteCornerDialog extends AlertDialog implements View.OnClickListener {
    private Context context;
    private IItemClickInterface iItemClickInterface;
    private LinearLayout llRoot;
    private TextView tvTitle;
    private TextView tvConent;
    private TextView tvOk;


    LinearLayout mainLayout = null;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity=activity;
    }


    public CustomerWhiteCornerDialog(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mainLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.customer_white_corner_dialog, null);

        // Both dimensions wrap content, so the dialog sizes itself to its text.
        setContentView(mainLayout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        initViews();

    }

    private void initViews() {
        llRoot = findViewById(R.id.ll_root);
        tvTitle = findViewById(R.id.tv_title);
        tvConent = findViewById(R.id.tv_content);
        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);


    }


    /**
     * Sets the title and message; before onCreate the view fields are null and this call throws.
     */
    public void initValues(String titleStr, String content){
        tvTitle.setText(titleStr);
        tvConent.setText(content);
    }

    public void setButtonText(String tip){
        tvOk.setText(tip);
    }

    public void setItemClickListener(IItemClickInterface iItemClickInterface){
        this.iItemClickInterface=iItemClickInterface;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the confirm button is registered with this listener; the dialog is dismissed
        // whether or not a listener was set.
        if (id == R.id.tv_ok){
            if (null!=iItemClickInterface){
                iItemClickInterface.itemClick();
            }
            dismiss();
        }
    }

    public interface IItemClickInterface{
        void itemClick();
    }


}
