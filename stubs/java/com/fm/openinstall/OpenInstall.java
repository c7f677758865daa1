/*
 * Stand-in for the OpenInstall attribution service: getWakeUp hands the wake-up carried by the start
 * intent's data URI (query parameters "data" and "channel") to the adapter; an intent without that
 * data wakes nothing.
 */
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public class OpenInstall {

    public static void getWakeUp(Intent intent, AppWakeUpAdapter adapter) {
        Uri uri = intent.getData();
        if (uri == null || !uri.isHierarchical() || uri.getQueryParameter("data") == null) {
            return;
        }
        adapter.onWakeUp(new AppData(uri.getQueryParameter("channel"), uri.getQueryParameter("data")));
    }
}
