/*
 * Stand-in for EasyPhotos 3.x's album/camera screen: a screen-less activity that starts the platform
 * camera (MediaStore.ACTION_IMAGE_CAPTURE into the app's external Pictures dir) or picker
 * (ACTION_GET_CONTENT, images or videos), copies a picked item into that dir, and answers with the
 * file as a Photo list under EasyPhotos.RESULT_PHOTOS.
 */
package com.huantansheng.easyphotos.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.core.content.FileProvider;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class EasyPhotosActivity extends Activity {
    public static final String EXTRA_CAMERA = "camera";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_AUTHORITY = "authority";
    private static final int REQUEST_PLATFORM = 1;
    private File outputFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            outputFile = (File) savedInstanceState.getSerializable("output");
            return;
        }
        Intent intent;
        if (getIntent().getBooleanExtra(EXTRA_CAMERA, false)) {
            outputFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(this, getIntent().getStringExtra(EXTRA_AUTHORITY), outputFile);
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("video".equals(getIntent().getStringExtra(EXTRA_TYPE)) ? "video/*" : "image/*");
        }
        startActivityForResult(intent, REQUEST_PLATFORM);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("output", outputFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        if (outputFile != null) {
            answer(outputFile);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File file = copy(data.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        answer(file);
                    }
                });
            }
        }).start();
    }

    /**
     * The picked item is copied under a time-prefixed name, whereas EasyPhotos returns the album
     * entry's own path.
     */
    private File copy(Uri uri) {
        String name = System.currentTimeMillis() + "_" + uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = System.currentTimeMillis() + "_" + cursor.getString(0);
            }
            cursor.close();
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void answer(File file) {
        if (file == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Photo> photos = new ArrayList<>();
        // The answer always holds exactly one Photo, unlike EasyPhotos, whose list can hold
        // several when the builder's count allows.
        photos.add(new Photo(file.getAbsolutePath()));
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos));
        finish();
    }
}
