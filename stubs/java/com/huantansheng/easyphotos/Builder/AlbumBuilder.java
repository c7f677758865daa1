/* Stand-in for EasyPhotos 3.x's AlbumBuilder: starts EasyPhotosActivity for the caller's request code. */
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class AlbumBuilder {
    private final Activity activity;
    private final Intent intent;

    public AlbumBuilder(Activity activity, boolean camera) {
        this.activity = activity;
        intent = new Intent(activity, EasyPhotosActivity.class).putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera);
    }

    public AlbumBuilder filter(String... types) {
        // Only the first type is kept, where EasyPhotos filters by every type given.
        intent.putExtra(EasyPhotosActivity.EXTRA_TYPE, types[0]);
        return this;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        intent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, authority);
        return this;
    }

    public void start(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
