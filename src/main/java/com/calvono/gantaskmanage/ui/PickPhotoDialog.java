/*
 * Full-width dialog offering take photo, choose photo, file upload, choose video and cancel, and
 * forwarding each choice to a PhotoPickerInterface. Views are bound in the constructor, unlike the
 * AlertDialog subclasses, so setOnlyPhoto can be called before show. The dialog passes itself to
 * each callback and closes only on cancel, which leaves the callback to decide when to dismiss it.
 */
package com.calvono.gantaskmanage.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.calvono.gantaskmanage.R;

/**
 * 描述：选择照片
 */
public class PickPhotoDialog extends Dialog implements View.OnClickListener  {
    private PhotoPickerInterface photoPicker;
    TextView tvChoosePhoto;
    TextView tvTakePhoto;
    TextView tvCancel;
    TextView tvFileUpload;
    View lineChoosePhoto;
    View lineTakePhoto;
    TextView tvChooseVideo;
    View lineChooseVideo;
    private Context context;

    public PickPhotoDialog(Context context,PhotoPickerInterface photoPicker){
        super(context,R.style.Translucent_NoTitle);
        this.context=context;
        this.photoPicker=photoPicker;
        setContentView(R.layout.view_photo_pick);
        tvTakePhoto=findViewById(R.id.tvTakePhoto);
        tvChoosePhoto=findViewById(R.id.tvChoosePhoto);
        tvCancel=findViewById(R.id.tvCancel);
        tvFileUpload=findViewById(R.id.tvFileUpload);
        tvChooseVideo=findViewById(R.id.tvChooseVideo);

        lineChooseVideo=findViewById(R.id.line_choose_video);
        tvTakePhoto.setOnClickListener(this);
        tvChoosePhoto.setOnClickListener(this);
        tvFileUpload.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvChooseVideo.setOnClickListener(this);
        // Widening the window after setContentView makes the dialog span the screen width instead
        // of the default dialog width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width= ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

    }

    /**
     * True hides the video option, its divider and file upload, leaving the photo options and
     * cancel; false shows them again.
     */
    public void setOnlyPhoto(boolean isOnlyPhoto){
        if(isOnlyPhoto){
            tvChooseVideo.setVisibility(View.GONE);
            lineChooseVideo.setVisibility(View.GONE);
            tvFileUpload.setVisibility(View.GONE);
        }else{
            tvChooseVideo.setVisibility(View.VISIBLE);
            lineChooseVideo.setVisibility(View.VISIBLE);
            tvFileUpload.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each picker id passes the dialog along; the listener must be non-null, since it is
        // called without a check.
        switch (v.getId()){
            case R.id.tvTakePhoto:
                photoPicker.takePhoto(this);
                break;
            case R.id.tvChoosePhoto:
                photoPicker.choosePhoto(this);
                break;
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvFileUpload:
                photoPicker.fileChoose(this);
                break;
            case R.id.tvChooseVideo:
                photoPicker.chooseVideo(this);
                break;
        }
    }
}
