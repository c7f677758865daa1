/*
 * Shows a horizontally scrolling gallery of full-width images whose addresses arrive in the "url"
 * string-list extra, starting at the "position" extra. onCreate reads the screen width and the
 * extras before attaching MediaAdapter. The adapter sizes every page to that width and loads each
 * address with Glide into a PhotoView, using the same drawable while loading and on error. A
 * CirclePagerIndicatorDecoration is added to the list, and the back text closes the screen.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.recycleview.CirclePagerIndicatorDecoration;

import java.util.ArrayList;

public class MediaViewActivity extends MyBaseActivity {
    TextView tvBack;
    TextView tvTitle;
    RecyclerView rvMedias;
    private ArrayList<String> urlList;
    private int position;
    private int screenWidth;

    class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        class PictureViewHolder extends RecyclerView.ViewHolder {

            PhotoView imgPicture;

            public PictureViewHolder(View itemView) {
                super(itemView);
                imgPicture = itemView.findViewById(R.id.img_picture);
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(MediaViewActivity.this).inflate(R.layout.list_item_picture_detail, parent, false);
            // Each item is forced to exactly one screen width, so one image fills the view at a
            // time; screenWidth is set in onCreate before the adapter is attached.
            view.getLayoutParams().width = screenWidth;
            return new PictureViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PictureViewHolder vh = (PictureViewHolder) holder;
            // The pattern matches one literal backslash, so a path like dir\img.jpg becomes
            // dir/img.jpg before Glide loads it.
            String url = urlList.get(position).replaceAll("\\\\", "/");
            Glide.with(MediaViewActivity.this).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.icon_pic_upload_default)
                    .placeholder(R.mipmap.icon_pic_upload_default)
                    .into(vh.imgPicture);
        }

        @Override
        public int getItemCount() {
            // A missing "url" extra leaves urlList null, which gives an empty list instead of a
            // crash here.
            return urlList == null ? 0 : urlList.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_view);
        rvMedias = findViewById(R.id.rv_medias);
        tvBack = findViewById(R.id.tv_back);
        tvTitle = findViewById(R.id.tv_title);

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        urlList = getIntent().getStringArrayListExtra("url");
        // Defaults to 0; scrollToPosition below jumps straight to that page without animating.
        position = getIntent().getIntExtra("position", 0);

        rvMedias.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvMedias.addItemDecoration(new CirclePagerIndicatorDecoration());
        rvMedias.setAdapter(new MediaAdapter());
        rvMedias.scrollToPosition(position);
    }
}
