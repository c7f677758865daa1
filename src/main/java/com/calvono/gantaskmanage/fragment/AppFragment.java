/*
 * Shows a four-column grid of apps grouped into collapsible sections, one section per App fetched
 * from the server with the stored token. onCreateView inflates the layout and calls initData,
 * which sets up the grid and an empty adapter and then requests the list. On a 200 result the
 * sections are rebuilt, and only the first one starts expanded. Each MySection header toggles its
 * own showItems flag and refreshes the whole adapter. Each item either opens WebviewActivity with
 * the client's route URL or launches another app's activity by package and class name.
 */
package com.calvono.gantaskmanage.fragment;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.model.App;
import com.calvono.gantaskmanage.model.Client;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AppFragment extends TabBaseFragment {
    /**
     * Assigned in onCreateView before initData runs, because initData sets the layout manager and
     * adapter on it.
     */
    RecyclerView rvApp;
    /**
     * Created in initData, and read by the span lookup and by every section's header click, so it
     * must exist before the grid lays out.
     */
    SectionedRecyclerViewAdapter sectionAdapter;
    private Disposable appsRequest;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment's host adds the returned view itself.
    View view = inflater.inflate(R.layout.fragment_app,container,false);
      rvApp = view.findViewById(R.id.rv_app);
      initData();
    return view;
  }

  public void initData(){
        sectionAdapter = new SectionedRecyclerViewAdapter();
        // With four columns and headers spanning all four, a section with 6 clients lays out as a
        // header row, then a row of 4 items, then a row of 2.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 4);
        // section headers take the full row, items one cell each
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (sectionAdapter.getSectionItemViewType(position)) {
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                        return 4;
                    default:
                        return 1;
                }
            }
        });
        rvApp.setLayoutManager(glm);

        // The adapter is attached with no sections, so the grid stays blank until the response
        // arrives.
        rvApp.setAdapter(sectionAdapter);
        // The token defaults to "" when none is stored. The request runs on the io scheduler, and
        // results arrive on the main thread, so onNext can change the adapter directly.
        MyRetrofit.retrofit().create(ApiStore.class).findAllApp((String)SPUtils.get(getActivity(), "token",""))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<App>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        appsRequest = d;
                    }

                    @Override
                    public void onNext(Result<List<App>> result) {
                        // Any code other than 200 shows the server's message and leaves the
                        // current sections untouched.
                        if(result.getRtnCode()!= 200){
                            ToastUtils.showShort(result.getMsg());
                            return;
                        }
                        // Clearing first means a repeated load replaces the sections instead of
                        // appending duplicates.
                        sectionAdapter.removeAllSections();
                        int pos = 0;
                        for(App item:result.getData()){
                            MySection section = new MySection(item);
                            // pos only marks the first App. With three apps, the first shows its
                            // clients and the other two show only headers.
                            if(pos==0){
                                section.showItems = true;
                            }
                            pos++;
                            sectionAdapter.addSection(section);
                        }
                        // A single refresh is issued after all sections are added, not one per
                        // section.
                        sectionAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
  }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appsRequest.dispose();
    }

    /**
     * One App per section: the header shows the App's name and client count, and the items are its
     * clients.
     */
    class MySection extends Section{
        /**
         * Defaults to collapsed, so the adapter draws only the header until this flag is set.
         */
        private boolean showItems = false;
        private App app;

        public MySection(App app) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.list_item_app)
                    .headerResourceId(R.layout.list_item_app_header)
                    .build());
            this.app = app;
        }

        @Override
        public int getContentItemsTotal() {
            // A collapsed section reports 0 items. An expanded one reports one item per client, so
            // 5 clients give 5 cells.
            return showItems ? app.getClients().size() : 0 ;
        }

        @Override
        public ItemViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // position is the index within this section's items, so it maps straight into the
            // App's client list.
            final Client client = app.getClients().get(position);
            Glide.with(AppFragment.this.getActivity()).load(client.getClienticon()).into(itemHolder.imgApp);
            itemHolder.tvAppName.setText(client.getClientcescription());
            itemHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clienttype 0 opens a web page. Any other type launches an activity only when
                    // both the package and class names are non-empty; otherwise the click does
                    // nothing.
                    if(client.getClienttype()==0){
                        Intent intent = new Intent(getActivity(), WebviewActivity.class);
                        intent.putExtra("url", client.getRouteUrl());
                        startActivity(intent);
                    }else if(!TextUtils.isEmpty(client.getPackageName())&&!TextUtils.isEmpty(client.getClassName())) {
                        try {

                            // The explicit component plus the MAIN action targets that activity
                            // directly. NEW_TASK starts it in its own task. A component that isn't
                            // installed throws ActivityNotFoundException, which is caught and
                            // shown as a short toast.
                            Intent launchIntent = new Intent();
                            ComponentName component = new ComponentName(client.getPackageName(), client.getClassName());
                            launchIntent.setComponent(component);
                            launchIntent.setAction(Intent.ACTION_MAIN);
                            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(launchIntent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtils.showShort("未安装app");
                        }
                    }
                }
            });
        }

        @Override
        public HeaderViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
            super.onBindHeaderViewHolder(holder);
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.tvName.setText(app.getName());
            // This is the total number of clients, whatever the expanded state.
            headerHolder.tvNum.setText(""+app.getClients().size());
            headerHolder.imgExpand.setImageResource(showItems ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_right);
            headerHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Flipping the flag changes getContentItemsTotal. The full refresh makes the
                    // adapter re-read counts, so items appear or vanish and the arrow icon
                    // rebinds.
                    showItems = !showItems;
                    sectionAdapter.notifyDataSetChanged();
                }
            });
            // INVISIBLE hides the count while expanded but keeps its space, so the header layout
            // doesn't shift.
            headerHolder.tvNum.setVisibility(showItems?View.INVISIBLE:View.VISIBLE);
        }
    }

    /**
     * Holds the views of list_item_app_header. convertView is the area that takes the
     * expand/collapse click.
     */
    class HeaderViewHolder extends  RecyclerView.ViewHolder{
        TextView tvName;
        ImageView imgExpand;
        TextView tvNum;
        View convertView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            imgExpand = itemView.findViewById(R.id.img_expand);
            tvNum = itemView.findViewById(R.id.tv_num);
            convertView = itemView.findViewById(R.id.convertView);
        }
    }

    /**
     * Holds the views of list_item_app. The icon is looked up by the img_name id, and convertView
     * takes the launch click.
     */
    class ItemViewHolder extends  RecyclerView.ViewHolder{
        ImageView imgApp;
        TextView tvAppName;
        View convertView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            imgApp = itemView.findViewById(R.id.img_name);
            tvAppName = itemView.findViewById(R.id.tv_name);
            convertView = itemView.findViewById(R.id.convertView);

        }
    }



}
