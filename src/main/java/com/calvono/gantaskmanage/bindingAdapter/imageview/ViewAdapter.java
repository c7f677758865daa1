/*
 * Binding adapters that fill an ImageView either from a URI loaded by Glide or from a drawable
 * resource id.
 */
package com.calvono.gantaskmanage.bindingAdapter.imageview;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;

public class ViewAdapter {
    @BindingAdapter(value = {"imgUri", "emptyImage"}, requireAll = false)
    public static void setImageUri(ImageView imageView, String imgUri, int emptyImg) {
        // A null or empty imgUri loads nothing and keeps the current image; when emptyImage is not
        // set, emptyImg arrives as 0.
        if (!TextUtils.isEmpty(imgUri)) {
            Glide.with(imageView.getContext())
                    .load(imgUri)
                    .placeholder(emptyImg)
                    .into(imageView);
        }
    }

    @BindingAdapter(value = {"imgRes"}, requireAll = false)
    public static void setImageRes(ImageView imageView, int imgRes) {
            imageView.setImageResource(imgRes);
    }


}
