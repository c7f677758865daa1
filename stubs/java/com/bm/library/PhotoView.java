/* Stand-in for bm-x PhotoView: the ImageView that MediaViewActivity loads pictures into (no members of its own are called). */
package com.bm.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
