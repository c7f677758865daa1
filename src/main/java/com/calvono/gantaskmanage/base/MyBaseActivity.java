/*
 * Gives each activity one progress dialog that it reuses. The first showDialog builds an
 * indeterminate dialog through MaterialDialogUtils, and each later call rebuilds it from that
 * dialog's builder with the new title and shows it. dismissDialog acts only while a dialog is
 * showing.
 */
package com.calvono.gantaskmanage.base;

import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calvono.gantaskmanage.util.MaterialDialogUtils;

public class MyBaseActivity extends AppCompatActivity {
    private MaterialDialog dialog;

    public void showDialog(String title) {
        if (dialog != null) {
            dialog = dialog.getBuilder().title(title).build();
            dialog.show();
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(this, title, true).show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
