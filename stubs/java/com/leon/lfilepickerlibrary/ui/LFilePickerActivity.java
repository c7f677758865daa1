/*
 * Stand-in for LFilePicker's file list screen: a screen-less activity that opens the platform document
 * picker (ACTION_OPEN_DOCUMENT, limited to the MIME types of the filter's extensions), copies the picked
 * documents into the app's cache dir, and answers with their paths under Constant.RESULT_INFO.
 */
package com.leon.lfilepickerlibrary.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.leon.lfilepickerlibrary.utils.Constant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class LFilePickerActivity extends Activity {
    public static final String EXTRA_MULTIPLE = "multiple";
    public static final String EXTRA_FILTER = "filter";
    private static final int REQUEST_PLATFORM = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        // Unlike LFilePicker, which lists storage in its own screen and returns the chosen files'
        // own paths, this stub hands the choice to the platform document picker and returns copies
        // made in the cache dir.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getBooleanExtra(EXTRA_MULTIPLE, true));
        String[] filter = getIntent().getStringArrayExtra(EXTRA_FILTER);
        if (filter != null) {
            ArrayList<String> mimeTypes = new ArrayList<>();
            for (String extension : filter) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType != null) {
                    mimeTypes.add(mimeType);
                }
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
        }
        startActivityForResult(intent, REQUEST_PLATFORM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else {
            uris.add(data.getData());
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    File file = copy(uri);
                    if (file != null) {
                        paths.add(file.getAbsolutePath());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paths.isEmpty()) {
                            setResult(RESULT_CANCELED);
                        } else {
                            setResult(RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, paths));
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    private File copy(Uri uri) {
        String name = uri.getLastPathSegment();
        Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
            cursor.close();
        }
        File dir = new File(getCacheDir(), "lfilepicker/" + System.currentTimeMillis());
        dir.mkdirs();
        File file = new File(dir, name);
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
}
