/*
 * Checks the app's start-up version check against the test server's list of versions. Before each
 * test, a record with a newer Android version is added to the server's shared data and storage
 * permissions are granted. After each test, the same record is removed, so later tests never see
 * the update. The tests then launch the app and follow one of several paths: the update dialog,
 * the download ending in an install intent, or landing on login when the check fails or the user
 * declines.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.calvono.gantaskmanage.activity.LoginActivity;
import com.calvono.gantaskmanage.ui.AppUpdateDialog;
import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.ZipInputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * The one record the test adds and later removes; versionWithALongerNumberIsNewer changes its
     * versionNo in place before launch.
     */
    private JsonObject newer;

    @Before
    public void publishNewerVersion() {
        newer = new JsonObject();
        newer.addProperty("systemName", "Android");
        newer.addProperty("versionNo", "2.01.00");
        newer.addProperty("remarks", "1.新增设备认证");
        // This mutates the server data shared by every test, so withdrawIt must run after each
        // one.
        AppDriver.server().data().getAsJsonArray("versions").add(newer);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void withdrawIt() {
        JsonArray versions = AppDriver.server().data().getAsJsonArray("versions");
        versions.remove(newer);
    }

    private Dialog updateDialog() {
        // The address is committed under "ip" before launch so the start-up check goes to the test
        // server.
        SPUtils.putCommit(AppDriver.app(), "ip", AppDriver.address());
        AppDriver.launch();
        // Polls up to 10000 ms for a dialog that is both created and showing.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's text must equal the remarks of the published record, which ties this dialog
        // to that record.
        assertEquals("1.新增设备认证", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        return dialog;
    }

    @Test
    public void updateDownloadsTheApkAndStartsTheInstaller() throws Exception {
        Dialog dialog = updateDialog();
        AppDriver.click(dialog.getWindow().getDecorView(), "更新");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppUpdateDialog);
        // A one-element array lets the polling lambda keep the intent it found;
        // getNextStartedActivity consumes it, so it is read only once.
        Intent[] install = new Intent[1];
        AppDriver.waitFor(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 15000);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The installer gets a content URI from the app's FileProvider, not a file path.
        assertEquals("com.calvono.gantaskmanage.fileProvider", install[0].getData().getAuthority());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.textview_download)).getText().toString());
        // This provider path maps to taskmanage.apk in the app's external Downloads dir, the file
        // read below.
        assertEquals("/download/taskmanage.apk", install[0].getData().getPath());
        File file = new File(AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "taskmanage.apk");
        try (ZipInputStream apk = new ZipInputStream(new FileInputStream(file))) {
            assertEquals("AndroidManifest.xml", apk.getNextEntry().getName());
            // readAllBytes on a ZipInputStream reads only the current entry, here the manifest,
            // which must name the published version.
            assertTrue(new String(apk.readAllBytes(), "UTF-8").contains("2.01.00"));
        }
    }

    @Test
    public void versionWithALongerNumberIsNewer() {
        // The last part has three digits, yet the dialog is still expected, so this version must
        // not count as older than the installed one.
        newer.addProperty("versionNo", "2.00.100");
        updateDialog();
    }

    @Test
    public void failedUpdateCheckGoesOnToLogin() {
        // Loopback port 1, where the connection is expected to be refused, so the check fails at
        // once.
        SPUtils.putCommit(AppDriver.app(), "ip", "http://127.0.0.1:1");
        AppDriver.launch();
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }

    @Test
    public void declinedUpdateGoesOnToLogin() {
        Dialog dialog = updateDialog();
        // cancel, not a button, is the decline path tested here.
        dialog.cancel();
        assertTrue(AppDriver.next() instanceof LoginActivity);
    }
}
