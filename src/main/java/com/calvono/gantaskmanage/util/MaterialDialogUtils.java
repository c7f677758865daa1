/*
 * Builds a progress dialog that has no fixed end and cannot be dismissed by a tap outside it.
 */
package com.calvono.gantaskmanage.util;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;

public class MaterialDialogUtils {

    /**
     * Returns the builder, not a dialog, so the caller still has to show it. horizontal picks a
     * bar instead of a spinner.
     */
    public static MaterialDialog.Builder showIndeterminateProgressDialog(Context context, String content, boolean horizontal) {
        return new MaterialDialog.Builder(context)
                .title(content)
                .progress(true, 0)
                .progressIndeterminateStyle(horizontal)
                .canceledOnTouchOutside(false);
    }
}
