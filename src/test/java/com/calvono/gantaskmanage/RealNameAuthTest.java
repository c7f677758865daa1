/*
 * Tests of the real-name screen, opened on top of a logged-in main screen. Picking an ID photo
 * fills the card number. Submitting then leads to the success screen, to the failure screen for a
 * different number, or to a 连接失败 toast when BAIDU_URL points at an unreachable port. idCardPhoto
 * writes a small JPEG file with the number embedded as text for the scan step to read. The success
 * test feeds the success screen's result back to check that the real-name screen finishes with
 * RESULT_OK.
 */
package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.calvono.gantaskmanage.activity.RealNameAuthActivity;
import com.calvono.gantaskmanage.activity.VerifyFailureActivity;
import com.calvono.gantaskmanage.activity.VerifySuccessActivity;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class RealNameAuthTest {

    private static Activity realNameScreen() {
        Activity main = AppDriver.loggedIn();
        // Logs in again on every call. The name field comes prefilled with the user's name.
        return AppDriver.start(new Intent(main, RealNameAuthActivity.class));
    }

    /** A photo of an ID card, its number in the EXIF image description (what the OCR stand-in reads). */
    private static Uri idCardPhoto(String number) throws Exception {
        // ASCII text with a trailing NUL, so an 18-character number gives 19 bytes. The count is
        // written into the header below as one byte, so the text has to stay under 256 bytes.
        byte[] text = (number + "\0").getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream tiff = new ByteArrayOutputStream();
        tiff.write(new byte[]{'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x0E, 0, 2, 0, 0, 0, (byte) text.length, 0, 0, 0, 26, 0, 0, 0, 0});
        tiff.write(text);
        // The segment length counts its own two bytes, the six bytes of "Exif" and two zeros, and
        // the TIFF data. With 26 header bytes and 19 text bytes the TIFF data is 45, so the length
        // is 53. It is written high byte first.
        int length = 2 + 6 + tiff.size();
        File file = new File(AppDriver.app().getCacheDir(), "idcard.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, (byte) (length >> 8), (byte) length, 'E', 'x', 'i', 'f', 0, 0});
            tiff.writeTo(out);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        }
        // The file name is fixed, so each call overwrites the previous photo in the cache.
        return Uri.fromFile(file);
    }

    @Test
    public void scannedIdNumberPassesTheFaceCheck() throws Exception {
        Activity screen = realNameScreen();
        assertEquals("王建国", ((EditText) screen.findViewById(R.id.edt_name)).getText().toString());
        screen.findViewById(R.id.tv_camera).performClick();
        // The camera row starts a content picker. The test answers it with the photo as if the
        // user picked it, then idles so the result is processed.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(idCardPhoto("11010519491231002X")));
        AppDriver.idle();
        assertEquals("11010519491231002X", ((EditText) screen.findViewById(R.id.edt_card_num)).getText().toString());
        screen.findViewById(R.id.tv_postive).performClick();
        Activity success = AppDriver.next();
        assertTrue(success instanceof VerifySuccessActivity);
        success.findViewById(R.id.tv_postive).performClick();
        // The success screen's result code is handed to the real-name screen with receiveResult,
        // and the real-name screen must then finish with RESULT_OK.
        shadowOf(screen).receiveResult(success.getIntent(), shadowOf(success).getResultCode(), null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void mistypedIdNumberFailsTheFaceCheck() {
        Activity screen = realNameScreen();
        ((EditText) screen.findViewById(R.id.edt_card_num)).setText("360102198001011234");
        // A number other than the scanned one is rejected, with status 1 in the failure message.
        screen.findViewById(R.id.tv_postive).performClick();
        Activity failure = AppDriver.next();
        assertTrue(failure instanceof VerifyFailureActivity);
        assertEquals("人脸与身份信息比对未通过(状态1)", ((TextView) failure.findViewById(R.id.tv_msg)).getText().toString());
    }

    @Test
    public void unreachableFaceServiceIsTold() {
        Activity screen = realNameScreen();
        ((EditText) screen.findViewById(R.id.edt_card_num)).setText("11010519491231002X");
        // BAIDU_URL is static, so the old value is put back in finally, even if the wait fails, to
        // keep later tests off the port-1 address.
        String baidu = MyRetrofit.BAIDU_URL;
        MyRetrofit.BAIDU_URL = "http://127.0.0.1:1/";
        try {
            screen.findViewById(R.id.tv_postive).performClick();
            AppDriver.waitFor(() -> ShadowToast.showedToast("连接失败"), 10000);
        } finally {
            MyRetrofit.BAIDU_URL = baidu;
        }
    }
}
