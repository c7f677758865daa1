package com.calvono.gantaskmanage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.calvono.gantaskmanage.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The bridge's uploads: to file/attach/upload (album, camera, video, file, by URL) and to the storage gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebPage.class)
public class UploadBridgeTest {
    /**
     * Single quotes keep the literal readable; WebPage.post turns them into double quotes before
     * posting. The three place names in projectNameArray become the bulleted watermark lines
     * checked below.
     */
    private static final String SITE_PHOTO = "{'action':'file_upload','data':{'type':'IMAGELIBRARY','sectionName':'A1标段',"
            + "'projectName':'赣江大道','workstageName':'路基填筑','time':'2024-09-01 10:00','projectNameArray':['江西省','南昌市','红谷滩区']}}";

    @Before
    public void grant() {
        // CAMERA is granted too, since the shot and recording tests start capture requests.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The camera writes its shot or clip to the app's pictures dir, where the output uri points. */
    private static void write(Uri uri, File from) throws Exception {
        // The file is named after the last segment of the output uri. Files.copy without
        // REPLACE_EXISTING throws if that name already exists.
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Files.copy(from.toPath(), new File(dir, uri.getLastPathSegment()).toPath());
    }

    /**
     * The server's record of the last attachment: it came in under the address given and with the fields sent.
     * Returns its stored bytes.
     */
    private static byte[] stored(String address, String businessId) throws Exception {
        JsonArray all = AppDriver.server().data().getAsJsonArray("attachments");
        // Only the newest record is checked, so this throws if nothing has been stored.
        JsonObject record = all.get(all.size() - 1).getAsJsonObject();
        assertEquals(address, record.get("address").getAsString());
        assertEquals(businessId, record.get("businessId").getAsString());
        // Every upload call in these tests passes org-1-1 and /quality, so those two are checked
        // the same way each time.
        assertEquals("org-1-1", record.get("orgId").getAsString());
        assertEquals("/quality", record.get("path").getAsString());
        return download(record.get("id").getAsString());
    }

    private static byte[] download(String id) throws Exception {
        try (InputStream in = new URL(AppDriver.address() + "/files/" + id).openStream()) {
            return in.readAllBytes();
        }
    }

    /** The bytes decode to a 4:3 picture no wider than width, as the compressed pick is. */
    private static void assertPicture(byte[] bytes, int width) {
        BitmapFactory.Options picture = new BitmapFactory.Options();
        // With inJustDecodeBounds only the size is decoded. For 800x600 the check is 800 <= width
        // and 4*600 == 3*800, that is 2400 == 2400.
        picture.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, picture);
        assertTrue(picture.outWidth > 0 && picture.outWidth <= width && 4 * picture.outHeight == 3 * picture.outWidth);
    }

    /** The camera stand-in the app started from caller opens the platform camera, which takes a shot. */
    private static void shoot(Activity caller) throws Exception {
        Activity camera = AppDriver.next();
        Intent shot = WebPage.nextRequest();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
        // A 1600x1200 shot, 4:3, so assertPicture can check it after compression.
        write(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), WebPage.picture("shot.jpg", 1600, 1200));
        WebPage.answer(camera, shot, new Intent());
        WebPage.handBack(caller, camera);
    }

    @Test
    public void tabPageUploadsACameraShot() throws Exception {
        Activity main = WebPage.webTab();
        WebView web = WebPage.web(main);
        // The arguments are businessId, orgId and storage path, in that order.
        WebPage.call(web, "Android", "uploadFile", "biz-1", "org-1-1", "/quality");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvTakePhoto).performClick();
        shoot(main);
        // Only the finish script is awaited here; the stored record is not checked.
        WebPage.awaitScript(web, "uploadFileFinish()");
    }

    @Test
    public void tabPageUploadsAChosenVideo() throws Exception {
        Activity main = WebPage.webTab();
        WebView web = WebPage.web(main);
        WebPage.call(web, "Android", "uploadFile", "biz-5", "org-1-1", "/quality");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChooseVideo).performClick();
        File clip = new File(main.getCacheDir(), "site.mp4");
        // 300 KiB of zeros. The stored bytes must match exactly, so the video is uploaded
        // unchanged.
        Files.write(clip.toPath(), new byte[300 * 1024]);
        WebPage.pick(main, new Intent().setData(Uri.fromFile(clip)));
        WebPage.awaitScript(web, "uploadFileFinish()");
        assertArrayEquals(Files.readAllBytes(clip.toPath()), stored("/file/attach/upload", "biz-5"));
    }

    @Test
    public void pageUploadsAPickedPhotoToTheGivenAddress() throws Exception {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        // The extra address argument prefixes the upload route, which is why the record's address
        // starts with /archive.
        WebPage.call(web, "Android", "uploadPhotoByUrl", "biz-2", "org-1-1", "/quality", AppDriver.address() + "/archive");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvChoosePhoto).performClick();
        WebPage.pick(page, new Intent().setData(Uri.fromFile(WebPage.picture("site.jpg", 800, 600))));
        WebPage.awaitScript(web, "uploadFileFinish()");
        // Only the picture's bounds are checked, since it is compressed: no wider than 800 and
        // still 4:3.
        assertPicture(stored("/archive/file/attach/upload", "biz-2"), 800);
    }

    @Test
    public void pageUploadsACameraShotToTheGivenAddress() throws Exception {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        WebPage.call(web, "Android", "uploadCameraFileByUrl", "biz-3", "org-1-1", "/quality", AppDriver.address() + "/archive");
        shoot(page);
        WebPage.awaitScript(web, "uploadFileFinish()");
        assertPicture(stored("/archive/file/attach/upload", "biz-3"), 1600);
    }

    @Test
    public void pageUploadsARecordedVideo() throws Exception {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        // The address ends in a slash, yet the stored address is /archive/file/attach/upload, so
        // the join must not double the slash.
        WebPage.call(web, "Android", "uploadVideoByUrl", "biz-3", "org-1-1", "/quality", AppDriver.address() + "/archive/");
        // No choice dialog here: the recording request is started straight from the page's screen.
        Intent record = WebPage.nextRequest();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, record.getAction());
        File clip = new File(page.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[4096]);
        write(record.getParcelableExtra(MediaStore.EXTRA_OUTPUT), clip);
        WebPage.answer(page, record, new Intent());
        WebPage.awaitScript(web, "uploadFileFinish()");
        assertArrayEquals(Files.readAllBytes(clip.toPath()), stored("/archive/file/attach/upload", "biz-3"));
    }

    @Test
    public void pageUploadsAChosenDocument() throws Exception {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        WebPage.call(web, "Android", "uploadFile", "biz-4", "org-1-1", "/quality");
        ShadowDialog.getLatestDialog().findViewById(R.id.tvFileUpload).performClick();
        File report = new File(page.getCacheDir(), "report.pdf");
        Files.write(report.toPath(), "%PDF-1.4 report".getBytes("UTF-8"));
        WebPage.pick(page, new Intent().setData(Uri.fromFile(report)));
        WebPage.awaitScript(web, "uploadFileFinish()");
    }

    @Test
    public void gatewayRefusingTheUploadIsReported() {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        // Unlike the two gateway tests below, no renewToken call comes first, and the gateway is
        // expected to refuse the upload.
        WebPage.post(web, SITE_PHOTO);
        WebPage.pick(page, new Intent().setData(Uri.fromFile(WebPage.picture("site.jpg", 800, 600))));
        AppDriver.waitFor(() -> "上传失败请重试".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // String.valueOf covers the whole list of scripts, so no script at all may mention
        // imageUpload.
        assertFalse(String.valueOf(WebPage.scripts(web)).contains("imageUpload"));
    }

    @Test
    public void fileWithAChineseNameIsStoredInTheGateway() throws Exception {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        // The page renews the gateway token with the login token, and the app answers with a
        // renewLubanToken script before anything is uploaded.
        WebPage.call(web, "Android", "renewToken", SPUtils.get(page, "token", ""));
        WebPage.awaitScript(web, "renewLubanToken(");
        // The same message with type FILE, so a document goes to the gateway instead of a
        // watermarked photo.
        WebPage.post(web, SITE_PHOTO.replace("IMAGELIBRARY", "FILE"));
        File log = new File(page.getCacheDir(), "施工日志.pdf");
        Files.write(log.toPath(), "%PDF-1.4 施工日志".getBytes("UTF-8"));
        WebPage.pick(page, new Intent().setData(Uri.fromFile(log)));
        // Java's \w matches only ASCII letters, digits and underscore, so the origin id must be
        // made of those.
        Matcher origin = Pattern.compile("\"origin\":\"(\\w+)\"").matcher(WebPage.awaitScript(web, "window.imageUpload("));
        assertTrue(origin.find());
        // A file with a Chinese name must come back byte for byte from its origin id.
        assertArrayEquals(Files.readAllBytes(log.toPath()), download(origin.group(1)));
    }

    /** Keeps the texts drawn on any canvas, as the watermark writes them on the picture. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        /**
         * Static, so it is shared across tests and kept between them; the watermark test clears it
         * before picking.
         */
        static final List<String> texts = new ArrayList<>();

        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            // The text is kept before the normal drawing runs, so the picture is still drawn.
            texts.add(text);
            super.drawText(text, x, y, paint);
        }
    }

    @Test
    @Config(shadows = {WebPage.class, TextCanvas.class})
    public void sitePhotoIsWatermarkedAndStoredInTheGateway() throws Exception {
        Activity page = WebPage.taskPage();
        WebView web = WebPage.web(page);
        WebPage.call(web, "Android", "renewToken", SPUtils.get(page, "token", ""));
        WebPage.awaitScript(web, "renewLubanToken(");
        WebPage.post(web, SITE_PHOTO);
        // The list is cleared after posting and before the pick, so only texts drawn for this
        // picture remain.
        TextCanvas.texts.clear();
        WebPage.pick(page, new Intent().setData(Uri.fromFile(WebPage.picture("site.jpg", 800, 600))));
        Matcher origin = Pattern.compile("\"origin\":\"(\\w+)\"").matcher(WebPage.awaitScript(web, "window.imageUpload("));
        assertTrue(origin.find());
        // the place names paired into lines, the user and the time
        assertEquals(Arrays.asList("赣江大道 > A1标段", "• 江西省 > 南昌市", "• 红谷滩区", "• 路基填筑", "王建国", "2024-09-01 10:00"),
                TextCanvas.texts);
        // Even with the watermark drawn on it, the stored picture keeps the 800x600 pick's bounds
        // rule.
        assertPicture(download(origin.group(1)), 800);
    }
}
