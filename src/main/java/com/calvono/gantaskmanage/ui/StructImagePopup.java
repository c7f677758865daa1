/*
 * Centered popup that shows a structure's name above its picture. The constructor only stores the
 * URL and name, and onCreate fills the views found in the layout named by getImplLayoutId, with
 * Glide loading the picture into the image view asynchronously.
 */
package com.calvono.gantaskmanage.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calvono.gantaskmanage.R;
import com.lxj.xpopup.core.CenterPopupView;

public class StructImagePopup extends CenterPopupView {

    private String url;
    private String structName;

    public StructImagePopup(Context context, String url, String structName) {
        super(context);
        this.url = url;
        this.structName = structName;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvName = findViewById(R.id.tv_struct_name);
        ImageView imgStruct = findViewById(R.id.img_struct);
        tvName.setText(structName);
        Glide.with(getContext()).load(url).into(imgStruct);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_struct_image;
    }
}
