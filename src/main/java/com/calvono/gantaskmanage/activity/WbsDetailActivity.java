/*
 * Detail of one WBS node, opened from ChooseWbsActivity with its id under "constructId". It shows
 * the construct's fields, the process photos of the node and, for the chosen photo, the paged list
 * of devices placed on it; reaching the end of that list loads the next page.
 */
package com.calvono.gantaskmanage.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.RowList;
import com.calvono.gantaskmanage.model.TunnelSensor;
import com.calvono.gantaskmanage.model.WbsDetail;
import com.calvono.gantaskmanage.model.WbsImage;
import com.calvono.gantaskmanage.retrofit.ActivityProgressObserver;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.retrofit.NoDialogObserver;
import com.calvono.gantaskmanage.retrofit.SubscriberOnNextListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rows are kept in a single growing list that the scroll listener extends page by page while fewer
 * rows are held than the server's total; choosing another photo empties that list and starts again
 * at page 1.
 */
public class WbsDetailActivity extends MyBaseActivity {
    /**
     * Rows requested per pageDataListEx call; with 45 devices the pages hold 20, 20 and 5.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Each pair is a JSON key of the construct followed by its label, and showDetail prints the
     * pairs in this order, one per line.
     */
    private static final String[][] FIELDS = {
            {"name", "名称"}, {"sectionName", "标段"}, {"itemName", "分项"}, {"workArea", "作业区"},
            {"startZh", "起点桩号"}, {"endZh", "终点桩号"}, {"mileage", "里程"}, {"state", "状态"},
            {"startTime", "开始时间"}, {"endTime", "结束时间"}, {"finishTm", "完成时间"}};

    private TextView tvDetail;
    private TextView tvDataTitle;
    private RecyclerView rvData;
    private List<WbsImage> images = new ArrayList<>();
    private List<TunnelSensor> dataList = new ArrayList<>();
    private ImageAdapter imageAdapter = new ImageAdapter();
    private DataAdapter dataAdapter = new DataAdapter();
    /**
     * Index into images, -1 until the photo list arrives; loadData reads images.get(chosenImage),
     * so it must only run once a photo is chosen.
     */
    private int chosenImage = -1;
    /**
     * Last page whose rows were appended; it is set only by an accepted reply, so the next scroll
     * asks for the page after what is actually held.
     */
    private int pageNumber;
    /**
     * Device count reported by the server; chooseImage zeroes it so that dataList.size() < total
     * is false and the scroll listener stays idle until page 1 answers.
     */
    private int total;
    /**
     * Set by loadData and cleared in onNext, so the many onScrolled calls at the bottom of the
     * list send one request rather than one per call.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wbs_detail);
        String constructId = getIntent().getStringExtra("constructId");
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDetail = findViewById(R.id.tv_detail);
        tvDataTitle = findViewById(R.id.tv_data_title);
        RecyclerView rvImages = findViewById(R.id.rv_images);
        rvImages.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvImages.setAdapter(imageAdapter);
        rvData = findViewById(R.id.rv_data);
        rvData.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvData.setAdapter(dataAdapter);
        rvData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) is false once the list is at its bottom; with total 45
                // and 20 rows held, page 2 is loaded, then page 3 at 40 rows, and at 45 rows no
                // more requests are made.
                if (!loading && dataList.size() < total && !recyclerView.canScrollVertically(1)) {
                    loadData(pageNumber + 1);
                }
            }
        });

        // Both requests run at the same time and touch separate state, so their order of arrival
        // does not matter; only the detail request shows the progress dialog.
        ApiStore apiStore = MyRetrofit.mapRetrofit().create(ApiStore.class);
        apiStore.getWbsDetailById(constructId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ActivityProgressObserver(new SubscriberOnNextListener<Result<WbsDetail>>() {
                    @Override
                    public void onNext(Result<WbsDetail> result) {
                        showDetail(result.getData());
                    }
                }, this, "正在加载数据..."));
        apiStore.getImageByConstruct(constructId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoDialogObserver(new SubscriberOnNextListener<Result<List<WbsImage>>>() {
                    @Override
                    public void onNext(Result<List<WbsImage>> result) {
                        // Clearing first means a repeated reply replaces the list instead of
                        // doubling it, and null data leaves it empty.
                        images.clear();
                        if (result.getData() != null) {
                            images.addAll(result.getData());
                        }
                        imageAdapter.notifyDataSetChanged();
                        // Selecting the first photo starts loading its devices; with no photos
                        // chosenImage stays -1 and no device request is sent.
                        if (images.size() > 0) {
                            chooseImage(0);
                        }
                    }
                }));
    }

    private void showDetail(WbsDetail detail) {
        if (detail == null || detail.getConstruct() == null) {
            return;
        }
        // Gson turns the construct into a JSON tree so each FIELDS key can be looked up by name; a
        // key that is absent from the tree gives a null element and prints as an empty value.
        JsonObject construct = new Gson().toJsonTree(detail.getConstruct()).getAsJsonObject();
        StringBuilder builder = new StringBuilder();
        for (String[] field : FIELDS) {
            JsonElement value = construct.get(field[0]);
            // The newline goes before every entry except the first, so the text has no trailing
            // blank line.
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(field[1]).append("：").append(value == null ? "" : value.getAsString());
        }
        tvDetail.setText(builder);
    }

    private void chooseImage(int position) {
        // Old rows and the total are cleared before page 1 is requested, so the previous photo's
        // devices vanish at once and no scroll-triggered request runs for them.
        chosenImage = position;
        imageAdapter.notifyDataSetChanged();
        dataList.clear();
        total = 0;
        dataAdapter.notifyDataSetChanged();
        loadData(1);
    }

    private void loadData(final int page) {
        loading = true;
        // The id is captured now so that the reply can be compared with the photo that is chosen
        // when it arrives.
        final String imageId = images.get(chosenImage).getId();
        MyRetrofit.mapRetrofit().create(ApiStore.class)
                .pageDataListEx(imageId, page, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoDialogObserver(new SubscriberOnNextListener<Result<RowList<TunnelSensor>>>() {
                    @Override
                    public void onNext(Result<RowList<TunnelSensor>> result) {
                        // Cleared even for a reply that is dropped below, so the next scroll can
                        // still load.
                        loading = false;
                        // A reply for a photo that is no longer chosen is ignored; if the user
                        // taps photo B while page 2 of photo A is in flight, A's reply finds a
                        // different id and returns, so rows of two photos never mix.
                        if (!imageId.equals(images.get(chosenImage).getId()) || result.getData() == null) {
                            return;
                        }
                        pageNumber = page;
                        // The total is refreshed on every page, and the title shows that server
                        // count rather than the number of rows loaded.
                        total = result.getData().getTotal();
                        if (result.getData().getRows() != null) {
                            dataList.addAll(result.getData().getRows());
                        }
                        tvDataTitle.setText("设备（共" + total + "个）");
                        dataAdapter.notifyDataSetChanged();
                    }
                }));
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPic;
        TextView tvName;

        ImageViewHolder(View itemView) {
            super(itemView);
            imgPic = itemView.findViewById(R.id.img_pic);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    class ImageAdapter extends RecyclerView.Adapter<ImageViewHolder> {

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(LayoutInflater.from(WbsDetailActivity.this).inflate(R.layout.list_item_wbs_image, parent, false));
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position) {
            WbsImage image = images.get(position);
            holder.tvName.setText(image.getName());
            // Every row is rebound by notifyDataSetChanged in chooseImage, so the old highlight is
            // cleared when a new photo is chosen.
            holder.tvName.setTextColor(getResources().getColor(position == chosenImage ? R.color.blue : R.color.title));
            // picUrl is appended to MyRetrofit.BASE_URL to form the address that Glide loads.
            Glide.with(WbsDetailActivity.this).load(MyRetrofit.BASE_URL + image.getPicUrl()).into(holder.imgPic);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, which holds because the list is
                    // always fully rebound. Tapping the photo that is already chosen does nothing,
                    // so its loaded pages are kept.
                    if (position != chosenImage) {
                        chooseImage(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }

    class DataViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceSn;
        TextView tvZh;
        TextView tvType;

        DataViewHolder(View itemView) {
            super(itemView);
            tvDeviceSn = itemView.findViewById(R.id.tv_device_sn);
            tvZh = itemView.findViewById(R.id.tv_zh);
            tvType = itemView.findViewById(R.id.tv_type);
        }
    }

    class DataAdapter extends RecyclerView.Adapter<DataViewHolder> {

        @Override
        public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DataViewHolder(LayoutInflater.from(WbsDetailActivity.this).inflate(R.layout.list_item_wbs_data, parent, false));
        }

        @Override
        public void onBindViewHolder(DataViewHolder holder, int position) {
            TunnelSensor sensor = dataList.get(position);
            holder.tvDeviceSn.setText(sensor.getDeviceSN());
            holder.tvZh.setText(sensor.getZh());
            // typeCode 0 is labelled 监控 and every other value is labelled 传感器.
            holder.tvType.setText(sensor.getTypeCode() == 0 ? "监控" : "传感器");
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }
    }
}
