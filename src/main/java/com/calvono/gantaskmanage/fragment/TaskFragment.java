/*
 * Shows the user's tasks in four tabs (to-do, handled, finished and all), fetched 20 at a time
 * from the task query endpoint and held in four lists, each with its own next-page counter. The
 * shared currentState field picks which list the adapter draws and which request type loadData
 * sends; a response goes into the list of the tab it was requested for. Pull-to-refresh sets the
 * current tab's counter back to 1 and reloads it, and load-more asks for the next page. Responses
 * arrive on the main thread; a page-1 response replaces its list, a later page is appended, and
 * the counter then goes up by one. To-do responses also push the server's total count to the
 * launcher badge.
 */
package com.calvono.gantaskmanage.fragment;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.MainActivity;
import com.calvono.gantaskmanage.activity.WebviewActivity;
import com.calvono.gantaskmanage.model.ListData;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.Task;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.util.SPUtils;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.google.gson.JsonObject;
import com.king.zxing.CaptureActivity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * All four tab lists and counters are instance fields, so switching tabs only points the adapter
 * at another list and never starts a request.
 */
public class TaskFragment extends TabBaseFragment {
    RadioGroup rgGroup;
    RecyclerView rvTask;
    SmartRefreshLayout refreshLayout;

    /**
     * Read by loadData and by the adapter. loadData sends the state number as the request "type",
     * so state 3 sends type 3.
     */
    int currentState = 1; //当前的状态　１　待办　　２　已办　　３已完成　　４全部
    //四个page
    int allPageIndex = 1;
    int toDealPageIndex = 1;
    int dealedPageIndex = 1;
    int finishedPageIndex = 1;

    /**
     * Lists the adapter reads from. A page-1 response replaces the list reference, and later pages
     * are appended with addAll.
     */
    private List<Task> allTasks = new ArrayList<>();
    private List<Task> toDealTasks = new ArrayList<>();
    private List<Task> dealedTasks = new ArrayList<>();
    private List<Task> finishedTasks = new ArrayList<>();
    /**
     * The list requests under way, disposed with the view so that no answer reaches a fragment that
     * has left its activity.
     */
    private CompositeDisposable requests = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        rvTask = view.findViewById(R.id.rv_task);
        rvTask.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
        // The adapter is attached before rgGroup.check below, because the check listener calls
        // rvTask.getAdapter().notifyDataSetChanged() right away.
        rvTask.setAdapter(new TaskAdapter());
        rgGroup = view.findViewById(R.id.rg_top);
        // Maps each button to a state number. No data is loaded here, so a tab shows whatever its
        // list already holds until the user refreshes or loads more.
        rgGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_all:
                        currentState = 4;
                        break;
                    case R.id.rb_to_deal:
                        currentState = 1;
                        break;
                    case R.id.rb_dealed:
                        currentState = 2;
                        break;
                    case R.id.rb_finished:
                        currentState = 3;
                        break;
                    default:
                        break;
                }
                rvTask.getAdapter().notifyDataSetChanged();
            }
        });
        // Checking the to-do button runs the listener above, which sets state 1 (already the
        // starting value) and redraws the empty list.
        rgGroup.check(R.id.rb_to_deal);
        view.findViewById(R.id.img_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started through the host activity, so the scan result goes to the activity's
                // onActivityResult under MainActivity.REQUEST_SCAN, not to this fragment.
                getActivity().startActivityForResult(new Intent(getActivity(), CaptureActivity.class), MainActivity.REQUEST_SCAN);
            }
        });

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Material-style refresh header with the bezier wave enabled, tinted with the gap_color
        // resource.
        MaterialHeader materialHeader = new MaterialHeader(getActivity()).setShowBezierWave(true);
        materialHeader.setPrimaryColors(getResources().getColor(R.color.gap_color));
        refreshLayout.setRefreshHeader(materialHeader);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Only the visible tab's counter is reset, so loadData asks for page 1 and its
                // handler replaces that list instead of appending. The other tabs keep their
                // pages.
                if (currentState == 1)
                    toDealPageIndex=1;
                else if (currentState == 2)
                    dealedPageIndex=1;
                else if (currentState == 3)
                    finishedPageIndex=1;
                else
                    allPageIndex=1;
                loadData();
                // The 10000 ms delay is only an upper limit on how long the header stays open. The
                // request's onComplete or onError closes it sooner.
                refreshLayout.finishRefresh(10000);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Uses the counter left by the last non-empty page. After pages 1 and 2 have
                // loaded, the counter is 3, so page 3 is requested and appended.
                loadData();
                refreshLayout.finishLoadmore(10000);
            }
        });

        // loadData fills the to-do tab, and loadOtherData starts three more requests at the same
        // time to fill the other tabs ahead of time.
        loadData();
        loadOtherData();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView starts the requests again if the view comes back.
        requests.clear();
    }

    /**
     * 加载已办、已完成和全部的
     */
    private void loadOtherData() {
        //加载已办
        JsonObject param = new JsonObject();
        // Three request bodies that differ only in page number and type (2, 3 and 4). Each asks
        // for 20 items with an empty keyValue.
        param.addProperty("pageNo", dealedPageIndex);
        param.addProperty("type", 2);
        param.addProperty("pageSize", 20);
        param.addProperty("keyValue", "");
        RequestBody dealedBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                param.toString());
        JsonObject param2 = new JsonObject();
        param2.addProperty("pageNo", finishedPageIndex);
        param2.addProperty("type", 3);
        param2.addProperty("pageSize", 20);
        param2.addProperty("keyValue", "");
        RequestBody finishedBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                param2.toString());

        JsonObject param3 = new JsonObject();
        param3.addProperty("pageNo", allPageIndex);
        param3.addProperty("type", 4);
        param3.addProperty("pageSize", 20);
        param3.addProperty("keyValue", "");
        RequestBody allBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                param3.toString());
        // The three subscriptions run independently, and their errors are ignored. Each redraws
        // the list when it fills one, so a tab the user has already switched to shows its tasks.
        MyRetrofit.retrofit().create(ApiStore.class).queryDaiBanTaskApp((String) SPUtils.get(getActivity(),"token",""), dealedBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ListData<Task>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(Result<ListData<Task>> listDataResult) {
                        if (listDataResult.getRtnCode() == 200) {
                            if (listDataResult.getData() != null) {
                                if (listDataResult.getData().getResult().size() > 0) {
                                    // Replaces the list outright and advances the counter, so that
                                    // tab's next load-more asks for the following page. An empty
                                    // or failed response leaves both unchanged.
                                    dealedTasks = listDataResult.getData().getResult();
                                    dealedPageIndex++;
                                    rvTask.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        MyRetrofit.retrofit().create(ApiStore.class).queryDaiBanTaskApp((String) SPUtils.get(getActivity(),"token",""), finishedBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ListData<Task>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(Result<ListData<Task>> listDataResult) {
                        if (listDataResult.getRtnCode() == 200) {
                            if (listDataResult.getData() != null) {
                                if (listDataResult.getData().getResult().size() > 0) {
                                    finishedTasks = listDataResult.getData().getResult();
                                    finishedPageIndex++;
                                    rvTask.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

        MyRetrofit.retrofit().create(ApiStore.class).queryDaiBanTaskApp((String) SPUtils.get(getActivity(),"token",""), allBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ListData<Task>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(Result<ListData<Task>> listDataResult) {
                        if (listDataResult.getRtnCode() == 200) {
                            if (listDataResult.getData() != null) {
                                if (listDataResult.getData().getResult().size() > 0) {
                                    allTasks = listDataResult.getData().getResult();
                                    allPageIndex++;
                                    rvTask.getAdapter().notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 加载通用的接口数据，待办，已办　　已完成等
     */
    private void loadData() {
        // Builds one request for the visible tab from its counter and type. The page size is
        // always 20. The answer goes to this tab even if the user has switched tabs meanwhile.
        final int state = currentState;
        JsonObject param = new JsonObject();
        if (currentState == 1) {
            param.addProperty("pageNo", toDealPageIndex);
            param.addProperty("type", 1);
        } else if (currentState == 2) {//已办
            param.addProperty("pageNo", dealedPageIndex);
            param.addProperty("type", 2);
        } else if (currentState == 3) {//已完成
            param.addProperty("pageNo", finishedPageIndex);
            param.addProperty("type", 3);
        } else {//全部
            param.addProperty("pageNo", allPageIndex);
            param.addProperty("type", 4);
        }
        param.addProperty("pageSize", 20);
        param.addProperty("keyValue", "");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                param.toString());
        // subscribeOn runs the network call on the io scheduler, and observeOn brings the
        // callbacks back to the main thread. That is needed because the callbacks touch the
        // adapter, the refresh layout and toasts.
        MyRetrofit.retrofit().create(ApiStore.class).queryDaiBanTaskApp((String) SPUtils.get(getActivity(),"token",""), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ListData<Task>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        requests.add(d);
                    }

                    @Override
                    public void onNext(Result<ListData<Task>> listDataResult) {
                        // Only return code 200 is treated as success. Any other code shows the
                        // message from the response, and the lists and counters stay as they are.
                        if (listDataResult.getRtnCode() == 200) {
                            // A null data object or an empty later page shows the no-data toast
                            // without moving the counter, so the next load-more asks for the same
                            // page again. An empty first page (a refresh) still replaces the list
                            // and the badge, and shows the toast too.
                            if (listDataResult.getData() != null && (listDataResult.getData().getResult().size() > 0 || param.get("pageNo").getAsInt() == 1)) {
                                if (state == 1) {
                                    // Example: after a refresh the counter is 1, so 20 results
                                    // replace the list and the counter becomes 2. A load-more then
                                    // requests page 2, appends it to make 40 rows, and sets the
                                    // counter to 3.
                                    if (toDealPageIndex == 1)
                                        toDealTasks = listDataResult.getData().getResult();
                                    else
                                        toDealTasks.addAll(listDataResult.getData().getResult());
                                    toDealPageIndex++;
                                    // Only the to-do tab updates the badge. It passes the server's
                                    // totalCount, not the number of rows loaded so far.
                                    showToDealNum(listDataResult.getData().getTotalCount());
                                }
                                else if (state == 2) {//已办
                                    if (dealedPageIndex == 1)
                                        dealedTasks = listDataResult.getData().getResult();
                                    else
                                        dealedTasks.addAll(listDataResult.getData().getResult());
                                    dealedPageIndex++;
                                } else if (state == 3) {//已完成
                                    if (finishedPageIndex == 1)
                                        finishedTasks = listDataResult.getData().getResult();
                                    else
                                        finishedTasks.addAll(listDataResult.getData().getResult());
                                    finishedPageIndex++;
                                } else {//全部
                                    if (allPageIndex == 1)
                                        allTasks = listDataResult.getData().getResult();
                                    else
                                        allTasks.addAll(listDataResult.getData().getResult());
                                    allPageIndex++;
                                }
                                if (listDataResult.getData().getResult().size() == 0)
                                    ToastUtils.showShort("暂无数据");
                            } else
                                ToastUtils.showShort("暂无数据");
                        } else
                            ToastUtils.showShort(listDataResult.getMsg());
                        // Redraws after every response, including non-200 and empty ones, so the
                        // list always matches the fields.
                        rvTask.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava calls no onComplete after onError, so both indicators are closed
                        // here. The same request serves both the refresh and load-more gestures.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                        rvTask.getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {
                        // Closes both the refresh header and the load-more footer, because
                        // loadData does not know which gesture started it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                });
    }

    /**
     * 通过系统通知设置桌面角标数字
     */
    private void sendIconNumNotification(int num) {
        // Shows the count as a notification: setNumber carries it, and a reflective call also sets
        // a message count. The method returns quietly if the notification service is unavailable.
        NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        String channelId = null;
        // 8.0 以上需要特殊处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Notification channels exist only from API 26, so on older versions channelId stays
            // null and the builder gets no channel.
            NotificationChannel channel = createNotificationChannel();
            notificationManager.createNotificationChannel(channel);

            channelId = channel.getId();
        }
        // Looks up a declared field named extraNotification on the built Notification and calls
        // its setMessageCount(int). If either lookup fails, the exception is caught and printed,
        // and because notify sits inside the same try, nothing is posted.
        try {
            Notification notification = new NotificationCompat.Builder(getActivity(), channelId)
                    .setSmallIcon(R.mipmap.ic_launcher_round)
                    .setWhen(System.currentTimeMillis())
                    .setContentTitle("title")
                    .setContentText("content num: " + num)
                    .setTicker("ticker")
                    .setAutoCancel(true)
                    .setNumber(num)
                    .build();
            // 通过反射设置 extraNotification 的消息数
            Field field = notification.getClass().getDeclaredField("extraNotification");
            Object extraNotification = field.get(notification);
            Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
            method.invoke(extraNotification, num);
            // A fixed id means each call replaces the earlier notification instead of adding
            // another one.
            notificationManager.notify(32154, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private static NotificationChannel createNotificationChannel() {
        // The channel id is always "test". Registering a channel whose id already exists does not
        // create a second one, so repeat calls are harmless.
        String channelName = "Channel1";
        NotificationChannel notificationChannel =
                new NotificationChannel("test", channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        // Allows the launcher to show a badge for notifications posted on this channel.
        notificationChannel.setShowBadge(true);
        return notificationChannel;
    }

    /**
     * Holds the row's views after one findViewById pass. convertView is the row element that
     * receives taps.
     */
    class TaskHolder extends RecyclerView.ViewHolder {
        ImageView imgTask;
        TextView tvTitle, tvDesc, tvStatus, tvProjectName, tvProcessName, tvTime;
        View convertView;

        public TaskHolder(@NonNull View itemView) {
            super(itemView);
            convertView=itemView.findViewById(R.id.convertView);
            imgTask = itemView.findViewById(R.id.img_task);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvStatus = itemView.findViewById(R.id.tv_status);

            tvProcessName = itemView.findViewById(R.id.tv_process_name);
            tvProjectName = itemView.findViewById(R.id.tv_project);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }

    /**
     * 任务列表适配器
     */
    class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {

        public TaskAdapter() {
        }

        @NonNull
        @Override
        public TaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The parent is passed with attachToRoot false, so the row gets the RecyclerView's
            // layout params while RecyclerView attaches it itself.
            return new TaskHolder(LayoutInflater.from(getActivity()).inflate(R.layout.list_item_task, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull TaskHolder holder, int position) {
            // Picks the row from the list for the current state. getItemCount uses the same
            // switch, so position always fits the list being read.
            Task task = null;
            switch (currentState) {
                case 1:
                    task = toDealTasks.get(position);
                    break;
                case 2:
                    task = dealedTasks.get(position);
                    break;
                case 3:
                    task = finishedTasks.get(position);
                    break;
                case 4:
                    task = allTasks.get(position);
                    break;
            }
            holder.tvTitle.setText(task.getTaskDisplayName());
            holder.tvDesc.setText(task.getCreatorName());
            holder.tvProjectName.setText(task.getSystemName());

            holder.tvProcessName.setText(task.getProcessDisplayName());
            holder.tvTime.setText(task.getCreateTime());//创建时间
            // Status "0" and "1" get their own text color and rounded background. Any other value
            // hides the label with INVISIBLE, which keeps its space so rows stay aligned.
            if (task.getStatus().equals("0")) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(task.getStatusName());
                holder.tvStatus.setTextColor(getResources().getColor(R.color.task_to_audit_color));
                holder.tvStatus.setBackgroundResource(R.drawable.pink_pink_round_rect_10);
            } else if (task.getStatus().equals("1")) {
                holder.tvStatus.setVisibility(View.VISIBLE);
                holder.tvStatus.setText(task.getStatusName());
                holder.tvStatus.setTextColor(getResources().getColor(R.color.task_finished_color));
                holder.tvStatus.setBackgroundResource(R.drawable.lightblue_lightblue_round_rect_10);
            } else {
                holder.tvStatus.setVisibility(View.INVISIBLE);
            }
            // Runs for every status, so a hidden label still holds this task's text when a
            // recycled row is reused.
            holder.tvStatus.setText(task.getStatusName());
            // task is assigned inside the switch and so is not effectively final. The
            // anonymous listener needs this final copy to capture it.
            Task finalTask = task;
            holder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //到达详情界面
                    Intent intent = new Intent(getActivity(), WebviewActivity.class);
                    // The appended parameters start with "&", so the task's action URL is expected
                    // to already contain a query string. The token is the same SPUtils "token"
                    // value that the list requests send.
                    intent.putExtra("url", finalTask.getActionUrl()+"&type=daiban&token="+SPUtils.get(getActivity(),"token",""));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Same state switch as onBindViewHolder, with null lists counted as empty. A state
            // outside 1 to 4 gives 0 rows.
            switch (currentState) {
                case 1:
                    return toDealTasks == null ? 0 : toDealTasks.size();
                case 2:
                    return dealedTasks == null ? 0 : dealedTasks.size();
                case 3:
                    return finishedTasks == null ? 0 : finishedTasks.size();
                case 4:
                    return allTasks == null ? 0 : allTasks.size();
            }
            return 0;
        }
    }


    /**
     * Lower-cases Build.MANUFACTURER and maps seven known launcher vendors to codes 0 to 6, with
     * -1 for any other. Only codes 0, 4 and 6 send a badge update; every other code does nothing.
     */
    private void showToDealNum(int number) {
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        int vendorCode = -1;//-1 其他厂商
        switch (manufacturer) {
            case "huawei":
                vendorCode = 0;
                break;
            case "xiaomi":
                vendorCode = 1;
                break;
            case "vivo":
                vendorCode = 2;
                break;
            case "oppo":
                vendorCode = 3;
                break;
            case "samsung":
                vendorCode = 4;
                break;
            case "meizu":
                vendorCode = 5;
                break;
            case "google":
                vendorCode = 6;
                break;
            default:
                vendorCode = -1;
        }
        switch (vendorCode) {
            case 0:
                Bundle extra = new Bundle();
                extra.putString("package", "com.calvono.gantaskmanage");
                extra.putString("class", "com.calvono.gantaskmanage.activity.SplashActivity");
                extra.putInt("badgenumber", number);
                // Code 0 calls the "change_badge" method of a launcher content provider. The
                // package, class and badgenumber extras name the activity whose icon gets the
                // number.
                getActivity().getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"), "change_badge", null, extra);
                break;
            case 6:
                // Code 6 sends the BADGE_COUNT_UPDATE broadcast only on API 26 and later, while
                // code 4 below sends the same broadcast on any version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                    intent.putExtra("badge_count", number);
                    intent.putExtra("badge_count_package_name", "com.calvono.gantaskmanage");
                    intent.putExtra("badge_count_class_name", "com.calvono.gantaskmanage.activity.SplashActivity");
                    getActivity().sendBroadcast(intent);
                }
                break;
            case 4:
                // Same extras as the code 6 branch: the count plus the package and class names
                // that pick the launcher icon to badge.
                Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                intent.putExtra("badge_count", number);
                intent.putExtra("badge_count_package_name", "com.calvono.gantaskmanage");
                intent.putExtra("badge_count_class_name", "com.calvono.gantaskmanage.activity.SplashActivity");
                getActivity().sendBroadcast(intent);
                break;
        }
    }
}
