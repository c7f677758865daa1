/*
 * Lets the user browse a project's WBSStructure tree for one chosen day and opens
 * WbsDetailActivity for a selected leaf. getWbsByDate loads the section list into the bottom list
 * and fills four count badges; a progress dialog stays up until both requests end. The four tabs
 * each load a whole tree for one property code and cache it, and currentState records which root
 * list is active. The top list is a breadcrumb kept as two parallel lists, mIndexs (the chosen
 * position at each level) and mChooseTypes (the shown names). The bottom list shows one level
 * through bottomList; child levels are fetched lazily and cached on their parent node.
 */
package com.calvono.gantaskmanage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.base.MyBaseActivity;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.WBSStructure;
import com.calvono.gantaskmanage.model.WbsProperty;
import com.calvono.gantaskmanage.retrofit.ActivityProgressObserver;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.retrofit.SubscriberOnNextListener;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChooseWbsActivity extends MyBaseActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {

    private TextView tvDate;
    private TextView tvRoadBase;
    private TextView tvRoadSurface;
    private TextView tvBridge;
    private TextView tvTunnel;
    private ImageView imgClose;
    private RecyclerView rvTop;
    private RecyclerView rvBottom;
    private TopAdapter topAdapter;
    private BottomAdapter bottomAdapter;
    private String currentDate;
    /**
     * Produces the day string kept in currentDate; each request appends " 00:00:00" and "
     * 23:59:59" to it so the range covers the whole day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Root list used when currentState is 1. Entries are renamed from their section name and
     * marked non-leaf in getWbsByDate.
     */
    private List<WBSStructure> sectionList = new ArrayList<>();
    /**
     * Per-tab tree caches for currentState 2 to 5. An empty list means the tree has not been
     * fetched for currentDate, so the tab click requests it.
     */
    private List<WBSStructure> roadBaseList = new ArrayList<>();
    private List<WBSStructure> roadSurfaceList = new ArrayList<>();
    private List<WBSStructure> bridgeList = new ArrayList<>();
    private List<WBSStructure> tunnelList = new ArrayList<>();
    /**
     * For each breadcrumb level, the position of the chosen node within that level's list. Walking
     * these positions from the root list through getChilds rebuilds any level. This list always
     * grows and shrinks together with mChooseTypes.
     */
    private List<Integer> mIndexs = new ArrayList<>();
    /**
     * Names shown in the breadcrumb, index for index with mIndexs.
     */
    private List<String> mChooseTypes = new ArrayList<>();
    private SubscriberOnNextListener roadBaseListener;
    private SubscriberOnNextListener roadSurfaceListener;
    private SubscriberOnNextListener bridgeListener;
    private SubscriberOnNextListener tunnelListener;
    /**
     * 1 selects sectionList as the root; 2, 3, 4 and 5 select the road base, road surface, bridge
     * and tunnel caches. TopAdapter reads it when jumping back to a level.
     */
    private int currentState = 1;
    /**
     * Breadcrumb entry drawn highlighted, and the level whose stored index a bottom click is
     * compared against (the level below it while clickTreeSame is set); -1 means none.
     */
    private int topTreeSelectIndex = -1;
    /**
     * clickLeaf, clickTopTree and clickTreeSame record the last interaction. The bottom click
     * handler treats any of them as true to mean the breadcrumb already holds a selection.
     * clickTreeSame means a same-row descent shows the level below topTreeSelectIndex; a
     * breadcrumb tap or tab change clears it.
     */
    private boolean clickLeaf = false;
    private boolean clickTopTree = false;
    private boolean clickTreeSame = false;
    private List<WBSStructure> bottomList = new ArrayList<>();
    /**
     * Position in bottomList that shows the status image; -1 hides it on every row.
     */
    private int bottomTreeSelectIndex = -1;
    private String currentTopId;
    private String currentTopName;
    /**
     * Id of the last clicked node with a non-empty section name, sent with every lazy child
     * request.
     */
    private String currentSectionId;
    private TextView tvRoadBaseNum;
    private TextView tvRoadSurfaceNum;
    private TextView tvBridgeNum;
    private TextView tvTunnelNum;
    /**
     * Read from the "projectId" intent extra and sent with every request.
     */
    private String projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the first request, because getWbsByDate at the end of onCreate sends it.
        Intent intent = getIntent();
        projectId = intent.getStringExtra("projectId");

        setContentView(R.layout.activity_choose_wbs);

        tvDate = findViewById(R.id.tv_date);
        tvDate.setOnClickListener(this);
        tvRoadBase =  findViewById(R.id.tv_road_base);
        tvRoadBase.setOnClickListener(this);
        tvRoadSurface =  findViewById(R.id.tv_road_surface);
        tvRoadSurface.setOnClickListener(this);
        tvBridge =  findViewById(R.id.tv_bridge);
        tvBridge.setOnClickListener(this);
        tvTunnel = findViewById(R.id.tv_tunnel);
        tvTunnel.setOnClickListener(this);

        tvRoadBaseNum = findViewById(R.id.tv_road_base_num);
        tvRoadSurfaceNum = findViewById(R.id.tv_roadsurface_num);
        tvBridgeNum = findViewById(R.id.tv_bridge_num);
        tvTunnelNum = findViewById(R.id.tv_tunnel_num);

        // Badges stay hidden until the summary request reports a non-zero total.
        tvRoadBaseNum.setVisibility(View.INVISIBLE);
        tvRoadSurfaceNum.setVisibility(View.INVISIBLE);
        tvBridgeNum.setVisibility(View.INVISIBLE);
        tvTunnelNum.setVisibility(View.INVISIBLE);

        imgClose = findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);

        rvTop = findViewById(R.id.rv_top);
        rvBottom = findViewById(R.id.rv_bottom);

        topAdapter = new TopAdapter();
        bottomAdapter = new BottomAdapter();

        rvTop.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvBottom.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvTop.setAdapter(topAdapter);
        rvBottom.setAdapter(bottomAdapter);

        // The screen starts on today's date, which is also the latest date the picker allows.
        currentDate = dateFormat.format(new Date());
        tvDate.setText(currentDate);

        // Handles the tree for property code "1". The cache is only fetched while empty, so addAll
        // fills an empty list. The handler then clears the breadcrumb and shows the tree's root
        // nodes.
        roadBaseListener = new SubscriberOnNextListener<Result<List<WBSStructure>>>() {
            @Override
            public void onNext(Result<List<WBSStructure>> dateBean) {
                roadBaseList.addAll(dateBean.getData());
                mChooseTypes.clear();
                mIndexs.clear();
                clickTopTree = true;
                clickTreeSame = false;
                bottomTreeSelectIndex = -1;
                topAdapter.notifyDataSetChanged();
                if (bottomList != null) {
                    bottomList.clear();
                }
                bottomList.addAll(roadBaseList);
                bottomAdapter.notifyDataSetChanged();
            }
        };

        // Same flow as roadBaseListener, filling the other three caches for codes "2", "3" and
        // "4".
        roadSurfaceListener = new SubscriberOnNextListener<Result<List<WBSStructure>>>() {
            @Override
            public void onNext(Result<List<WBSStructure>> dateBean) {
                roadSurfaceList.addAll(dateBean.getData());
                mChooseTypes.clear();
                mIndexs.clear();
                clickTopTree = true;
                clickTreeSame = false;
                bottomTreeSelectIndex = -1;
                topAdapter.notifyDataSetChanged();
                if (bottomList != null) {
                    bottomList.clear();
                }
                bottomList.addAll(roadSurfaceList);
                bottomAdapter.notifyDataSetChanged();
            }
        };

        bridgeListener = new SubscriberOnNextListener<Result<List<WBSStructure>>>() {
            @Override
            public void onNext(Result<List<WBSStructure>> dateBean) {
                bridgeList.addAll(dateBean.getData());
                mChooseTypes.clear();
                mIndexs.clear();
                clickTopTree = true;
                clickTreeSame = false;
                bottomTreeSelectIndex = -1;
                topAdapter.notifyDataSetChanged();
                if (bottomList != null) {
                    bottomList.clear();
                }
                bottomList.addAll(bridgeList);
                bottomAdapter.notifyDataSetChanged();
            }
        };

        tunnelListener = new SubscriberOnNextListener<Result<List<WBSStructure>>>() {
            @Override
            public void onNext(Result<List<WBSStructure>> dateBean) {
                tunnelList.addAll(dateBean.getData());
                mChooseTypes.clear();
                mIndexs.clear();
                clickTopTree = true;
                clickTreeSame = false;
                bottomTreeSelectIndex = -1;
                topAdapter.notifyDataSetChanged();
                if (bottomList != null) {
                    bottomList.clear();
                }
                bottomList.addAll(tunnelList);
                bottomAdapter.notifyDataSetChanged();
            }
        };

        // The first load, using today's date.
        getWbsByDate();
    }

    /**
     * Each of the two requests in getWbsByDate sets its own flag when it ends, by error or
     * completion. Only the one that finishes second sees the other flag set and dismisses the
     * dialog. Both flags are reset at the start of every load.
     */
    boolean finishWbs = false;
    boolean finishStatus = false;

    /**
     * Shows the progress dialog and hides the badges. It then fires two independent requests for
     * projectId and currentDate: one for the section list and one for the per-property totals.
     */
    private void getWbsByDate() {
        showDialog("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
        tvRoadBaseNum.setVisibility(View.INVISIBLE);
        tvRoadSurfaceNum.setVisibility(View.INVISIBLE);
        tvBridgeNum.setVisibility(View.INVISIBLE);
        tvTunnelNum.setVisibility(View.INVISIBLE);
        finishWbs = false;
        finishStatus = false;
        MyRetrofit.mapRetrofit()
                .create(ApiStore.class)
                .getWbsSectionList(projectId,currentDate + " 00:00:00",currentDate + " 23:59:59")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<WBSStructure>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<WBSStructure>> dateBean) {
                        // Section entries carry sectionName but no name, so they are given one for
                        // display. isLeaf "0" makes a click on a section descend through
                        // changeBottomTreeList instead of opening details.
                        for (WBSStructure wbsStructure : dateBean.getData()) {
                            wbsStructure.setName(wbsStructure.getSectionName());
                            wbsStructure.setIsLeaf("0");
                        }
                        if (sectionList != null) {
                            sectionList.clear();
                        }
                        // sectionList now refers to the response list itself. bottomList receives
                        // the elements through addAll, so clearing bottomList later leaves
                        // sectionList intact.
                        sectionList = dateBean.getData();
                        if (bottomList != null) {
                            bottomList.clear();
                        }
                        bottomList.addAll(sectionList);
                        bottomAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors also count as finished, so a failed request cannot leave the
                        // dialog open once the other request ends.
                        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                        finishWbs = true;
                        if (finishStatus) {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        finishWbs = true;
                        if (finishStatus) {
                            dismissDialog();
                        }
                    }
                });

        // 获取各类型的数量并显示角标
        MyRetrofit.mapRetrofit()
                .create(ApiStore.class)
                .getHomeSummaryData(projectId,currentDate + " 00:00:00",currentDate + " 23:59:59")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result<List<WbsProperty>>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<List<WbsProperty>> dateBean) {
                        // Each returned entry with property code "1" to "4" drives one badge: a
                        // total of 0 hides it, any other total shows the number. Other codes are
                        // ignored, and badges without an entry stay hidden from the reset above.
                        if (dateBean.getData() != null && dateBean.getData().size()>0){
                            for (WbsProperty wbsProperty : dateBean.getData()) {
                                if (wbsProperty.getWbsProperty().equals("1")){
                                    if(wbsProperty.getTotal()==0){
                                        tvRoadBaseNum.setVisibility(View.INVISIBLE);
                                    }else{
                                        tvRoadBaseNum.setVisibility(View.VISIBLE);
                                        tvRoadBaseNum.setText(wbsProperty.getTotal()+"");
                                    }
                                }else if (wbsProperty.getWbsProperty().equals("2")){
                                    if(wbsProperty.getTotal()==0){
                                        tvRoadSurfaceNum.setVisibility(View.INVISIBLE);
                                    }else{
                                        tvRoadSurfaceNum.setVisibility(View.VISIBLE);
                                        tvRoadSurfaceNum.setText(wbsProperty.getTotal()+"");
                                    }
                                }else if (wbsProperty.getWbsProperty().equals("3")){
                                    if(wbsProperty.getTotal()==0){
                                        tvBridgeNum.setVisibility(View.INVISIBLE);
                                    }else{
                                        tvBridgeNum.setVisibility(View.VISIBLE);
                                        tvBridgeNum.setText(wbsProperty.getTotal()+"");
                                    }
                                }else if (wbsProperty.getWbsProperty().equals("4")){
                                    if(wbsProperty.getTotal()==0){
                                        tvTunnelNum.setVisibility(View.INVISIBLE);
                                    }else{
                                        tvTunnelNum.setVisibility(View.VISIBLE);
                                        tvTunnelNum.setText(wbsProperty.getTotal()+"");
                                    }
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        finishStatus = true;
                        if (finishWbs) {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        finishStatus = true;
                        if (finishWbs) {
                            dismissDialog();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date:
                // The picker opens on today, and setMaxDate with the same calendar blocks future
                // days.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.setMaxDate(calendar);
                datePickerDialog.show(getSupportFragmentManager(), "\u65e5\u671f\u9009\u62e9");
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_road_base:
                // currentState is set first so later breadcrumb jumps use this tab's cache. The
                // tree for code "1" is requested only when the cache is empty. Otherwise the
                // cached roots are shown with the same breadcrumb reset that roadBaseListener
                // performs.
                currentState = 2;
                if (roadBaseList == null || roadBaseList.size() == 0) {
                    MyRetrofit.mapRetrofit()
                            .create(ApiStore.class)
                            .getWbsAllTreeList(projectId,currentDate + " 00:00:00", currentDate + " 23:59:59","1")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActivityProgressObserver(roadBaseListener, this, "\u6b63\u5728\u52a0\u8f7d\u6570\u636e..."));
                } else {
                    mChooseTypes.clear();
                    mIndexs.clear();
                    clickTopTree = true;
                    clickTreeSame = false;
                    bottomTreeSelectIndex = -1;
                    topAdapter.notifyDataSetChanged();
                    if (bottomList != null) {
                        bottomList.clear();
                    }
                    bottomList.addAll(roadBaseList);
                    bottomAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_road_surface:
                // Same pattern as the road base tab, with state 3 and code "2".
                currentState = 3;
                if (roadSurfaceList == null || roadSurfaceList.size() == 0) {
                    MyRetrofit.mapRetrofit()
                            .create(ApiStore.class)
                            .getWbsAllTreeList(projectId,currentDate + " 00:00:00", currentDate + " 23:59:59","2")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActivityProgressObserver(roadSurfaceListener, this, "\u6b63\u5728\u52a0\u8f7d\u6570\u636e..."));
                } else {
                    mChooseTypes.clear();
                    mIndexs.clear();
                    clickTopTree = true;
                    clickTreeSame = false;
                    bottomTreeSelectIndex = -1;
                    topAdapter.notifyDataSetChanged();
                    if (bottomList != null) {
                        bottomList.clear();
                    }
                    bottomList.addAll(roadSurfaceList);
                    bottomAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_bridge:
                // Same pattern with state 4 and code "3".
                currentState = 4;
                if (bridgeList == null || bridgeList.size() == 0) {
                    MyRetrofit.mapRetrofit()
                            .create(ApiStore.class)
                            .getWbsAllTreeList(projectId,currentDate + " 00:00:00", currentDate + " 23:59:59","3")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActivityProgressObserver(bridgeListener, this, "\u6b63\u5728\u52a0\u8f7d\u6570\u636e..."));
                } else {
                    mChooseTypes.clear();
                    mIndexs.clear();
                    clickTopTree = true;
                    clickTreeSame = false;
                    bottomTreeSelectIndex = -1;
                    topAdapter.notifyDataSetChanged();
                    if (bottomList != null) {
                        bottomList.clear();
                    }
                    bottomList.addAll(bridgeList);
                    bottomAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.tv_tunnel:
                // Same pattern with state 5 and code "4".
                currentState = 5;
                if (tunnelList == null || tunnelList.size() == 0) {
                    MyRetrofit.mapRetrofit()
                            .create(ApiStore.class)
                            .getWbsAllTreeList(projectId,currentDate + " 00:00:00", currentDate + " 23:59:59","4")
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ActivityProgressObserver(tunnelListener, this, "\u6b63\u5728\u52a0\u8f7d\u6570\u636e..."));
                } else {
                    mChooseTypes.clear();
                    mIndexs.clear();
                    clickTopTree = true;
                    clickTreeSame = false;
                    bottomTreeSelectIndex = -1;
                    topAdapter.notifyDataSetChanged();
                    if (bottomList != null) {
                        bottomList.clear();
                    }
                    bottomList.addAll(tunnelList);
                    bottomAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1 below. %02d pads single digits, so monthOfYear 0
        // and dayOfMonth 5 end in "-01-05", matching what dateFormat produces.
        Log.d("ChooseWbsActivity", year + "-" + monthOfYear + "-" + dayOfMonth);
        // 与 dateFormat 保持相同的 yyyy-MM-dd 格式
        String pickDate = String.format(Locale.US, "%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
        // Picking the day already shown does nothing, so caches and selection survive.
        if (!pickDate.equals(currentDate)) {
            // A new day invalidates everything: selection markers, flags, the breadcrumb lists and
            // all five root caches are cleared. The next tab click therefore refetches for the new
            // date. currentState goes back to 1, the section list that getWbsByDate shows.
            currentState = 1;
            topTreeSelectIndex = -1;
            bottomTreeSelectIndex = -1;
            mChooseTypes.clear();
            mIndexs.clear();
            clickTopTree = true;
            clickLeaf = false;
            clickTreeSame = false;
            topAdapter.notifyDataSetChanged();
            if (sectionList != null) {
                sectionList.clear();
            }
            if (roadBaseList != null) {
                roadBaseList.clear();
            }
            if (roadSurfaceList != null) {
                roadSurfaceList.clear();
            }
            if (bridgeList != null) {
                bridgeList.clear();
            }
            if (tunnelList != null) {
                tunnelList.clear();
            }
            bottomAdapter.notifyDataSetChanged();
            // currentDate must be updated before getWbsByDate, because the request range is built
            // from it.
            currentDate = pickDate;
            tvDate.setText(pickDate);
            getWbsByDate();
        }
    }

    /**
     * Row of the breadcrumb list: a title plus connector lines above and below.
     */
    class TopViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View lineTop;
        View lineBottom;

        public TopViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            lineTop = itemView.findViewById(R.id.line_top);
            lineBottom = itemView.findViewById(R.id.line_bottom);
        }
    }

    /**
     * Row of the bottom list: a title plus a status image marking the selected position.
     */
    class BottomViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgStatus;

        public BottomViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            imgStatus = itemView.findViewById(R.id.img_status);
        }
    }

    /**
     * Draws the breadcrumb. The count comes from mIndexs and the titles from mChooseTypes, so the
     * two lists must be the same length.
     */
    class TopAdapter extends RecyclerView.Adapter<TopViewHolder> {

        @Override
        public TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new TopViewHolder(LayoutInflater.from(ChooseWbsActivity.this).inflate(R.layout.list_item_wbs_top, parent, false));
        }

        @Override
        public void onBindViewHolder(TopViewHolder holder, final int position) {
            final String typeName = mChooseTypes.get(position);
            holder.tvTitle.setText(typeName);
            // One entry shows no connectors. The first shows only the lower line, the last only
            // the upper line, and middle entries both, forming a vertical chain.
            if (mChooseTypes.size() == 1) {
                holder.lineTop.setVisibility(View.INVISIBLE);
                holder.lineBottom.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                holder.lineTop.setVisibility(View.INVISIBLE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            } else if (position == mChooseTypes.size() - 1) {
                holder.lineTop.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.INVISIBLE);
            } else {
                holder.lineTop.setVisibility(View.VISIBLE);
                holder.lineBottom.setVisibility(View.VISIBLE);
            }

            if (topTreeSelectIndex == position) {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.blue));
            } else {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.title));
            }

            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Jumping to breadcrumb level p restores that level's row mark from
                    // mIndexs.get(p). clickTopTree tells the next bottom click that a selection
                    // exists.
                    clickTopTree = true;
                    clickTreeSame = false;
                    topTreeSelectIndex = position;
                    bottomTreeSelectIndex = -1;
                    if (mIndexs.size() >= topTreeSelectIndex + 1) {
                        bottomTreeSelectIndex = mIndexs.get(position);
                    }

                    // Level 0 is the root list chosen by currentState. The breadcrumb is not
                    // trimmed here; deeper entries stay until a different bottom row is clicked.
                    if (position == 0) {
                        bottomList.clear();
                        if (currentState == 1) {
                            bottomList.addAll(sectionList);
                        } else if (currentState == 2) {
                            bottomList.addAll(roadBaseList);
                        } else if (currentState == 3) {
                            bottomList.addAll(roadSurfaceList);
                        } else if (currentState == 4) {
                            bottomList.addAll(bridgeList);
                        } else if (currentState == 5) {
                            bottomList.addAll(tunnelList);
                        }
                    } else {
                        List<WBSStructure> backList = null;
                        if (currentState == 1) {
                            backList = sectionList;
                        } else if (currentState == 2) {
                            backList = roadBaseList;
                        } else if (currentState == 3) {
                            backList = roadSurfaceList;
                        } else if (currentState == 4) {
                            backList = bridgeList;
                        } else if (currentState == 5) {
                            backList = tunnelList;
                        }
                        // Descends from the root using the stored positions of all earlier levels.
                        // For example, mIndexs [2, 0, 3] with position 2 shows
                        // root.get(2).getChilds().get(0).getChilds(), and row 3 is marked.
                        for (int i = 0; i < topTreeSelectIndex; i++) {
                            backList = backList.get(mIndexs.get(i)).getChilds();
                        }

                        bottomList.clear();
                        bottomList.addAll(backList);
                    }

                    bottomAdapter.notifyDataSetChanged();
                    topAdapter.notifyDataSetChanged();

                }
            });
        }

        @Override
        public int getItemCount() {
            return mIndexs != null ? mIndexs.size() : 0;
        }
    }

    /**
     * Draws the current level. Row clicks extend or trim the breadcrumb, descend into children or
     * open details.
     */
    class BottomAdapter extends RecyclerView.Adapter<BottomViewHolder> {

        @Override
        public BottomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new BottomViewHolder(LayoutInflater.from(ChooseWbsActivity.this).inflate(R.layout.list_item_wbs_bottom, parent, false));
        }

        @Override
        public void onBindViewHolder(BottomViewHolder holder, final int position) {
            final WBSStructure wbsStructure = bottomList.get(position);
            holder.tvTitle.setText(wbsStructure.getName());
            // Only the row equal to bottomTreeSelectIndex shows the status image; the -1 check
            // covers the unset state.
            if (bottomTreeSelectIndex != -1 && bottomTreeSelectIndex == position) {
                holder.imgStatus.setVisibility(View.VISIBLE);
            } else {
                holder.imgStatus.setVisibility(View.INVISIBLE);
            }
            holder.tvTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only section nodes carry a section name. Their id is remembered for the
                    // child requests made below them.
                    if (!TextUtils.isEmpty(wbsStructure.getSectionName())) {
                        currentSectionId = wbsStructure.getId();
                    }

                    // When a selection exists, the clicked row is compared with the position
                    // stored for the level shown: the highlighted one, or the one below it after a
                    // same-row descent. Clicking the same row opens a leaf or descends into a
                    // branch. Clicking a different row trims the breadcrumb from that level and
                    // appends the new node.
                    if (mIndexs.size() > 0 && (clickLeaf || clickTopTree || clickTreeSame)) {
                        // 说明点击前 树有已选
                        if (position == mIndexs.get(clickTreeSame ? topTreeSelectIndex + 1 : topTreeSelectIndex)) {
                            // 同项点击
                            if (isLeaf(wbsStructure)) {
                                // 点击的是叶子结点，进入详情
                                clickLeaf = true;
                                toDetail(wbsStructure);
                            } else {
                                // 点击的不是叶子结点，展开其子结点
                                if (clickTreeSame) {
                                    // After an earlier same-row descent, the level under
                                    // consideration is one deeper than the highlight.
                                    topTreeSelectIndex++;
                                }
                                clickLeaf = false;
                                topAdapter.notifyDataSetChanged();
                                changeBottomTreeList(wbsStructure);

                                // clickTreeSame stays true while deeper breadcrumb entries remain,
                                // so the next click is compared against the next stored level.
                                if (topTreeSelectIndex < (mIndexs.size() - 1)) {
                                    // 还未 选到 最底层
                                    clickTreeSame = true;
                                } else {
                                    clickTreeSame = false;
                                }
                            }
                        } else {
                            // 异项点击
                            if (clickTreeSame) {
                                // Advances the level for the same reason as the same-row case
                                // before trimming.
                                topTreeSelectIndex++;
                            }
                            clickTreeSame = false;
                            if (isLeaf(wbsStructure)) {
                                // 点击的是叶子结点 ，删除顶部树后边一部分结点，更新bottom的选中状态，添加顶部树的数据，并进入详情
                                clickLeaf = true;
                                for (int i = mIndexs.size() - 1; i >= topTreeSelectIndex; i--) {
                                    mIndexs.remove(i);
                                    mChooseTypes.remove(i);
                                }
                                changeLeaf(position);
                                // The three-argument overload leaves topTreeSelectIndex unchanged.
                                // After trimming, that index points at the newly appended entry.
                                addLeafToTree(position, wbsStructure, true);
                                toDetail(wbsStructure);
                            } else {
                                // 点击的不是叶子结点 ，更新bottom的树形结构列表，并删除 顶部树后边一部分结点
                                clickLeaf = false;
                                for (int i = mIndexs.size() - 1; i >= topTreeSelectIndex; i--) {
                                    mIndexs.remove(i);
                                    mChooseTypes.remove(i);
                                }
                                addLeafToTree(position, wbsStructure, false);
                                changeBottomTreeList(wbsStructure);
                            }
                        }

                    } else {
                        // No selection yet, so the node is appended and highlighted as the newest
                        // breadcrumb entry.
                        if (isLeaf(wbsStructure)) {
                            // 点击的是叶子结点 ，更新bottom的选中状态，添加顶部树的数据，并进入详情
                            clickLeaf = true;
                            changeLeaf(position);
                            addLeafToTree(position, wbsStructure, true, true);
                            toDetail(wbsStructure);
                        } else {
                            // 点击的不是叶子结点 ，更新bottom的树形结构列表
                            clickLeaf = false;
                            addLeafToTree(position, wbsStructure, false, true);
                            changeBottomTreeList(wbsStructure);
                        }
                    }

                    // Cleared so that only the first bottom click after a breadcrumb jump or tab
                    // change relies on clickTopTree.
                    clickTopTree = false;
                }
            });
        }

        /**
         * Only the exact value "1" means leaf. Null, empty and "0" all count as branches, which is
         * why sections are set to "0".
         */
        public boolean isLeaf(WBSStructure wbsStructure) {
            return (!TextUtils.isEmpty(wbsStructure.getIsLeaf()) && wbsStructure.getIsLeaf().equals("1"));
        }

        /**
         * Opens the detail screen with the node id under the "constructId" extra.
         */
        public void toDetail(WBSStructure wbsStructure) {
            Intent intent = new Intent(ChooseWbsActivity.this, WbsDetailActivity.class);
            intent.putExtra("constructId", wbsStructure.getId());
            startActivity(intent);
        }

        /**
         * Appends without moving the breadcrumb highlight.
         */
        public void addLeafToTree(int position, WBSStructure wbsStructure, boolean isLeaf) {
            addLeafToTree(position, wbsStructure, isLeaf, false);
        }

        /**
         * Appends the row position and node name to the parallel breadcrumb lists. A leaf also
         * records its id and name in currentTopId and currentTopName, and a branch sets both to
         * "". isSeleted moves the highlight to the new last entry.
         */
        public void addLeafToTree(int position, WBSStructure wbsStructure, boolean isLeaf, boolean isSeleted) {
            mIndexs.add(position);
            if (isLeaf) {
                mChooseTypes.add(wbsStructure.getName());
                currentTopId = wbsStructure.getId();
                currentTopName = wbsStructure.getName();
            } else {
                mChooseTypes.add(wbsStructure.getName());
                currentTopId = "";
                currentTopName = "";
            }
            if (isSeleted) {
                topTreeSelectIndex = mIndexs.size() - 1;
            }
            topAdapter.notifyDataSetChanged();
        }

        /**
         * Marks one row in the bottom list and redraws it.
         */
        public void changeLeaf(int position) {
            bottomTreeSelectIndex = position;
            bottomAdapter.notifyDataSetChanged();
        }

        /**
         * Clears the row mark and shows the node's children. A null childs list triggers a request
         * by currentSectionId, the day range and the node id, and the result is stored on the
         * node. Later visits and breadcrumb walks then reuse it without another request. A
         * non-null list, even an empty one, is shown directly.
         */
        public void changeBottomTreeList(WBSStructure wbsStructure) {
            bottomTreeSelectIndex = -1;
            if (wbsStructure.getChilds() == null) {
                MyRetrofit.mapRetrofit().create(ApiStore.class)
                        .getWbsTreeList(currentSectionId, currentDate + " 00:00:00", currentDate + " 23:59:59", wbsStructure.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Result<List<WBSStructure>>>() {
                            Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Without a network connection the subscription is disposed before
                                // any dialog is shown, so nothing is left to dismiss.
                                if (!Utils.getNetWorkStatus(Utils.getContext())) {
                                    ToastUtils.showShort("\u5f53\u524d\u7f51\u7edc\u4e0d\u53ef\u7528\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u60c5\u51b5");
                                    if (d != null) {
                                        d.dispose();
                                    }
                                    return;
                                }
                                disposable = d;
                                showDialog("\u6b63\u5728\u52a0\u8f7d\u6570\u636e...");
                            }

                            @Override
                            public void onNext(Result<List<WBSStructure>> childResult) {
                                // A code other than 200 shows the server message, closes the
                                // dialog and disposes, so onComplete does not run for this
                                // response.
                                if (childResult.getRtnCode() != 200) {
                                    ToastUtils.showShort(childResult.getMsg());
                                    dismissDialog();
                                    if (disposable != null && !disposable.isDisposed()) {
                                        disposable.dispose();
                                    }
                                    return;
                                }
                                for (WBSStructure wbsStruct : childResult.getData()) {
                                    // Children arrive with wbsName, which is copied into name for
                                    // display.
                                    wbsStruct.setName(wbsStruct.getWbsName());
                                }
                                // Stored on the parent before display, so TopAdapter's getChilds
                                // walk can reach this level later.
                                wbsStructure.setChilds(childResult.getData());
                                // bottomList only receives the elements, so clearing it later
                                // leaves the cached childs list on the node untouched.
                                bottomList.clear();
                                bottomList.addAll(childResult.getData());
                                bottomAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                dismissDialog();
                                e.printStackTrace();
                                ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));

                            }

                            @Override
                            public void onComplete() {
                                dismissDialog();
                            }
                        });
            } else {
                // Cached children are shown the same way, without touching the node's own list.
                bottomList.clear();
                bottomList.addAll(wbsStructure.getChilds());
                bottomAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public int getItemCount() {
            return bottomList != null ? bottomList.size() : 0;
        }
    }
}
