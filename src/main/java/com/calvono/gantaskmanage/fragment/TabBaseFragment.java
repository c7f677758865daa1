/*
 * Base fragment whose back and result hooks do nothing; handleBack returns false, so it does not
 * consume back presses.
 */
package com.calvono.gantaskmanage.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

public class TabBaseFragment extends Fragment {

    public boolean handleBack() {
        return false;
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
