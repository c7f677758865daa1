/*
 * Renders a road-construction map screen: it loads every project and its GIS layout, and when the
 * user picks a project it draws the route, section labels, structure markers and coloured
 * work-area lines on an AMap map. Tapping a tunnel or bridge marker, or a work-area line, fetches
 * that object's construction detail and feeds it to one of the custom strip views, with
 * MapRuleView acting as the shared ruler. The ruler pushes distance and scale changes to the
 * strips, and the strips call back here for structure images and for camera video. Video runs
 * through a Hikvision player drawn on a TextureView, tracked by mPlayerStatus so it can stop and
 * resume with the view lifecycle. Project state lives in the shared projects list, and drawn
 * overlays live in the polylines and markers lists so the next project choice can remove them.
 */
package com.calvono.gantaskmanage.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.blankj.utilcode.util.ViewUtils;
import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.activity.ChooseWbsActivity;
import com.calvono.gantaskmanage.model.BridgeSpan;
import com.calvono.gantaskmanage.model.Construct;
import com.calvono.gantaskmanage.model.ConstructGround;
import com.calvono.gantaskmanage.model.ConstructGroundItem;
import com.calvono.gantaskmanage.model.ConstructTunnel;
import com.calvono.gantaskmanage.model.ConsturctBridge;
import com.calvono.gantaskmanage.model.GisData;
import com.calvono.gantaskmanage.model.MapDraw;
import com.calvono.gantaskmanage.model.Project;
import com.calvono.gantaskmanage.model.ProjectGis;
import com.calvono.gantaskmanage.model.Result;
import com.calvono.gantaskmanage.model.Section;
import com.calvono.gantaskmanage.model.Structure;
import com.calvono.gantaskmanage.model.TunnelExtendData;
import com.calvono.gantaskmanage.model.TunnelProcess;
import com.calvono.gantaskmanage.retrofit.ApiStore;
import com.calvono.gantaskmanage.retrofit.ExceptionHandle;
import com.calvono.gantaskmanage.retrofit.MyRetrofit;
import com.calvono.gantaskmanage.ui.StructImagePopup;
import com.calvono.gantaskmanage.util.MaterialDialogUtils;
import com.calvono.gantaskmanage.util.SensorClickCallback;
import com.calvono.gantaskmanage.util.SturctImageCallback;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;
import com.calvono.gantaskmanage.view.MapBridgeView;
import com.calvono.gantaskmanage.view.MapGroundView;
import com.calvono.gantaskmanage.view.MapRuleView;
import com.calvono.gantaskmanage.view.MapTunnelView;
import com.calvono.gantaskmanage.widget.AutoHideView;
import com.calvono.gantaskmanage.widget.PlayWindowContainer;
import com.calvono.gantaskmanage.widget.PlayerStatus;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.hikvision.open.hikvideoplayer.HikVideoPlayer;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerCallback;
import com.hikvision.open.hikvideoplayer.HikVideoPlayerFactory;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.DrawerPopupView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment that acts as click listener for the side buttons, the image and sensor callback target
 * for the strip views, the Hikvision player callback and the surface listener for the video
 * texture. Everything is wired in onCreateView, and the network results are applied on the main
 * thread.
 */
public class MapFragment extends TabBaseFragment implements View.OnClickListener,
        SturctImageCallback, SensorClickCallback, HikVideoPlayerCallback, TextureView.SurfaceTextureListener {
    View mRootView;
    /**
     * Map host view; the fragment forwards its lifecycle calls (create, resume, pause, save,
     * destroy) to it, as the AMap SDK requires for TextureMapView.
     */
    TextureMapView mapView;
    ImageView imgProject;
    TextView tvTemp;
    ImageView imgTemp;
    LinearLayout llTemp;
    TextView tvVideo;
    ImageView imgVideo;
    LinearLayout llVideo;
    TextView tvRoadBase;
    ImageView imgRoadBase;
    LinearLayout llRoadBase;
    TextView tvRoadSurface;
    ImageView imgRoadSurface;
    LinearLayout llRoadSurface;
    TextView tvBridge;
    ImageView imgBridge;
    LinearLayout llBridge;
    TextView tvTunnel;
    ImageView imgTunnel;
    LinearLayout llTunnel;
    TextView tvMonitor;
    ImageView imgMonitor;
    LinearLayout llMonitor;

    /**
     * Two tunnel strips, so that a structure whose response has exactly two tunnel data entries
     * can show both at once; otherwise only the first one is used.
     */
    MapTunnelView mapTunnelView;
    MapTunnelView mapTunnelView2;
    MapGroundView mapGroundView;
    LinearLayout llGroudTips;
    /**
     * Ruler shown under whichever strip is visible; its listeners set up in onCreateView keep
     * every strip on the same distance and scale.
     */
    MapRuleView mapRuleView;
    MapBridgeView mapBridgeView;
    private LineChart lineChart;

    /**
     * Map controller fetched once from mapView; the null check in onCreateView keeps an existing
     * instance if the view is recreated.
     */
    AMap aMap;

    /**
     * Toggle states for the side buttons; each one is flipped and read only in onClick, where it
     * picks between the selected and unselected look.
     */
    boolean tempSelected;
    boolean videoSelected;
    boolean roadbaseSelected;
    boolean roadSurfaceSelected;
    boolean bridgeSelected;
    boolean tunnelSelected;
    boolean monitorSelected;

    /**
     * Every polyline added for the current project, kept so that choosing another project can
     * remove them from the map before drawing new ones.
     */
    List<Polyline> polylines = new ArrayList<>();
    /**
     * Every marker added for the current project (section labels and structures), removed and
     * cleared on the next project choice.
     */
    List<Marker> markers = new ArrayList<>();
    /**
     * Maps an AMap polyline id to the section id of the work area it draws; the polyline click
     * listener looks the tapped line up here to know which section to request.
     */
    private HashMap<String, String> idSectionMap = new HashMap<>();
    /**
     * Projects from the list request, shared by the drawer adapter and the title click; each entry
     * receives its ProjectGis later from loadGiss and carries its own chosen flag.
     */
    private ArrayList<Project> projects = new ArrayList<>();
    private ConstraintLayout clTitle;
    private TextView tvDate;
    /**
     * Hikvision player created once in onCreateView and reused for every preview; its output goes
     * to the TextureView's SurfaceTexture.
     */
    private HikVideoPlayer mPlayer;
    /**
     * Last preview URL passed to startRealPlay, kept so that playback stopped by onPause or a lost
     * surface can restart on the same stream.
     */
    private String currentUri;
    /**
     * Player state: LOADING while a start is in flight, then SUCCESS, FAILED or EXCEPTION from the
     * callback, and STOPPING after a surface loss stopped a good stream; only STOPPING triggers a
     * restart when the surface comes back.
     */
    private PlayerStatus mPlayerStatus = PlayerStatus.IDLE;
    /**
     * Container around the video texture, hidden until onVideoClick and hidden again whenever a
     * strip result replaces the view.
     */
    protected PlayWindowContainer frameLayout;
    protected TextureView textureView;
    protected ProgressBar progressBar;
    protected TextView playHintText;
    protected TextView digitalScaleText;
    protected AutoHideView autoHideView;


    /**
     * Inflates the layout, binds every view, hides the strips, chart and video area until a result
     * needs them, and installs the map listeners before starting the project list request. The
     * listeners run later, so everything they touch must already be bound by the time this method
     * returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_map, container, false);
        clTitle = mRootView.findViewById(R.id.cl_title);
        tvDate = mRootView.findViewById(R.id.tv_date);
        clTitle.setOnClickListener(this);
        // The player instance is needed before any callback can reach startRealPlay, so it is made
        // before the views that can trigger video.
        mPlayer = HikVideoPlayerFactory.provideHikVideoPlayer();
        frameLayout= mRootView.findViewById(R.id.frame_layout);
        textureView= mRootView.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(this);
        progressBar= mRootView.findViewById(R.id.progress_bar);
        playHintText= mRootView.findViewById(R.id.result_hint_text);
        digitalScaleText= mRootView.findViewById(R.id.digital_scale_text);
        autoHideView= mRootView.findViewById(R.id.auto_hide_view);
        lineChart = mRootView.findViewById(R.id.chart1);
        // The chart and the video container start hidden; every successful strip response also
        // hides them again.
        lineChart.setVisibility(View.GONE);
        frameLayout.setVisibility(View.GONE);
        mapView = mRootView.findViewById(R.id.map);
        // The map view must receive the saved state in onCreate before getMap is called, or the
        // SDK map is not ready.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        llTemp = mRootView.findViewById(R.id.ll_temp);
        imgTemp = mRootView.findViewById(R.id.img_temp);
        tvTemp = mRootView.findViewById(R.id.tv_temp);
        llTemp.setOnClickListener(this);

        llVideo = mRootView.findViewById(R.id.ll_video);
        imgVideo = mRootView.findViewById(R.id.img_video);
        tvVideo = mRootView.findViewById(R.id.tv_video);
        llVideo.setOnClickListener(this);

        llRoadBase = mRootView.findViewById(R.id.ll_road_base);
        imgRoadBase = mRootView.findViewById(R.id.img_road_base);
        tvRoadBase = mRootView.findViewById(R.id.tv_road_base);
        llRoadBase.setOnClickListener(this);

        llRoadSurface = mRootView.findViewById(R.id.ll_road_surface);
        imgRoadSurface = mRootView.findViewById(R.id.img_road_surface);
        tvRoadSurface = mRootView.findViewById(R.id.tv_road_surface);
        llRoadSurface.setOnClickListener(this);

        llBridge = mRootView.findViewById(R.id.ll_bridge);
        imgBridge = mRootView.findViewById(R.id.img_bridge);
        tvBridge = mRootView.findViewById(R.id.tv_bridge);
        llBridge.setOnClickListener(this);

        llTunnel = mRootView.findViewById(R.id.ll_tunnel);
        imgTunnel = mRootView.findViewById(R.id.img_tunnel);
        tvTunnel = mRootView.findViewById(R.id.tv_tunnel);
        llTunnel.setOnClickListener(this);

        llMonitor = mRootView.findViewById(R.id.ll_monitor);
        imgMonitor = mRootView.findViewById(R.id.img_monitor);
        tvMonitor = mRootView.findViewById(R.id.tv_monitor);
        llMonitor.setOnClickListener(this);
        imgProject = mRootView.findViewById(R.id.img_project);
        imgProject.setOnClickListener(this);
        mapRuleView = mRootView.findViewById(R.id.view_rule);
        mapGroundView = mRootView.findViewById(R.id.view_ground);
        llGroudTips = mRootView.findViewById(R.id.ll_ground_tip);
        mapTunnelView = mRootView.findViewById(R.id.view_tunnel);
        mapTunnelView2 = mRootView.findViewById(R.id.view_tunnel2);
        mapBridgeView = mRootView.findViewById(R.id.view_bridge);
        // Ruler drags report a distance that all four strips must share, so they scroll together
        // even while hidden.
        mapRuleView.setOnDistanceChangedListener(new MapRuleView.OnDistanceChangedListener() {
            @Override
            public void onDistanceChanged(float distance) {
                mapGroundView.setCurrentDistance(distance);
                mapTunnelView.setCurrentDistance(distance);
                mapTunnelView2.setCurrentDistance(distance);
                mapBridgeView.setCurrentDistance(distance);
            }
        });
        // Zoom on the ruler is forwarded to the ground and tunnel strips only; the bridge strip
        // does not receive it, and the bridge result turns ruler zoom off.
        mapRuleView.setScaleChangedListener(new MapRuleView.OnScaleChangedListener() {
            @Override
            public void onScaleChanged(int scale, float distance) {
                mapGroundView.setCurrentScale(scale, distance);
                mapTunnelView.setCurrentScale(scale, distance);
                mapTunnelView2.setCurrentScale(scale, distance);
            }
        });
        // The tunnel and bridge strips report sensor taps through this fragment's onVideoClick and
        // image taps through onStructImageClick.
        mapTunnelView.setSensorClickCallback(this);
        mapTunnelView2.setSensorClickCallback(this);
        // All strips, the ground legend and the ruler start hidden; each response branch below
        // shows only the views that belong to it.
        mapTunnelView.setVisibility(View.GONE);
        mapGroundView.setVisibility(View.GONE);
        mapTunnelView2.setVisibility(View.GONE);
        llGroudTips.setVisibility(View.GONE);
        mapBridgeView.setVisibility(View.GONE);
        mapRuleView.setVisibility(View.GONE);
        mapTunnelView.setCallback(this);
        mapTunnelView2.setCallback(this);
        mapBridgeView.setCallback(this);
       mapBridgeView.setSensorClickCallback(this);
        // The location style has to be applied before location is enabled so that the blue dot
        // uses it; the built-in locate button stays off.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.setMyLocationEnabled(true);
        // Handles taps on structure markers. Each structure marker carries a tag of the form
        // type-id, set when the project is drawn; type 2 loads a tunnel and type 1 loads a bridge,
        // while other types and untagged section labels do nothing.
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            // marker 对象被点击时回调的接口
            // 返回 true 则表示接口已响应事件，否则返回false
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Section label markers carry no object, so the tag is null here and the empty
                // check skips them.
                String tagString = (String) marker.getObject();
                if (!TextUtils.isEmpty(tagString)) {
                    // For a tag such as 2-57 the split yields type 2 and id 57; only these first
                    // two parts are used.
                    String[] tempArray = tagString.split("-");
                    if (tempArray[0].equals("2")) {
                        // subscribeOn puts the request on the IO scheduler and observeOn delivers
                        // the result on the main thread, which the view updates below need.
                        MyRetrofit.mapRetrofit().create(ApiStore.class).getTunnelByStructId(tempArray[1])
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Result<ConstructTunnel>>() {
                                    // Kept from onSubscribe so that a non-200 result can cancel
                                    // the rest of the stream.
                                    Disposable disposable;

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        // With no network the subscription is cancelled at once
                                        // and no progress dialog is shown, so no dismiss is needed
                                        // afterwards.
                                        if (!Utils.getNetWorkStatus(Utils.getContext())) {
                                            ToastUtils.showShort("当前网络不可用，请检查网络情况");
                                            if (d != null) {
                                                d.dispose();
                                            }
                                            return;
                                        }
                                        disposable = d;
                                        showDialog("正在加载数据...");
                                    }

                                    @Override
                                    public void onNext(Result<ConstructTunnel> result) {
                                        // A non-200 code shows the server message and closes the
                                        // dialog; disposing stops onComplete from arriving for
                                        // this request.
                                        if (result.getRtnCode() != 200) {
                                            ToastUtils.showShort(result.getMsg());
                                            dismissDialog();
                                            if (disposable != null && !disposable.isDisposed()) {
                                                disposable.dispose();
                                            }
                                        } else {
                                            // A tunnel result switches the display to the tunnel
                                            // strips and the ruler, hiding the bridge, ground,
                                            // chart and video views and the strips of an earlier
                                            // tap.
                                            mapBridgeView.setVisibility(View.GONE);
                                            mapTunnelView.setVisibility(View.GONE);
                                            mapTunnelView2.setVisibility(View.GONE);
                                            mapGroundView.setVisibility(View.GONE);
                                            llGroudTips.setVisibility(View.GONE);
                                            mapRuleView.setVisibility(View.VISIBLE);
                                            lineChart.setVisibility(View.GONE);
                                            frameLayout.setVisibility(View.GONE);
                                            mPlayer.stopPlay();
                                            mPlayerStatus = PlayerStatus.IDLE;
                                            // Exactly two tunnel data entries are drawn on two
                                            // strips, index 0 on the first and index 1 on the
                                            // second; any other count uses only entry 0, and no
                                            // entry leaves the ruler alone.
                                            if (result.getData().getTunnelData().size() == 2) {
                                                mapTunnelView.setVisibility(View.VISIBLE);
                                                mapTunnelView2.setVisibility(View.VISIBLE);
                                                ArrayList<MapDraw> primarySupportDrawList = new ArrayList<>();
                                                ArrayList<MapDraw> secondLiningDrawList = new ArrayList<>();
                                                ArrayList<MapDraw> palmFaceDrawList = new ArrayList<>();
                                                ArrayList<MapDraw> invertedArchDrawList = new ArrayList<>();

                                                ArrayList<MapDraw> primarySupportDrawList2 = new ArrayList<>();
                                                ArrayList<MapDraw> secondLiningDrawList2 = new ArrayList<>();
                                                ArrayList<MapDraw> palmFaceDrawList2 = new ArrayList<>();
                                                ArrayList<MapDraw> invertedArchDrawList2 = new ArrayList<>();

                                                // Hole items are sorted into four draw lists by item
                                                // type: 1 primary support, 2 second lining, 3 palm
                                                // face, 4 inverted arch. Items of any other type are
                                                // dropped.
                                                for (TunnelProcess tunnelProcess : result.getData().getTunnelData().get(0).getHoleData()) {
                                                    // Each item's extend data is a JSON string parsed
                                                    // into TunnelExtendData and carried inside its
                                                    // MapDraw with the item's start and end values.
                                                    TunnelExtendData tunnelExtendData = new Gson().fromJson(tunnelProcess.getExtendData(), TunnelExtendData.class);
                                                    if (tunnelProcess.getItemType() == 1) {
                                                        primarySupportDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 2) {
                                                        secondLiningDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 3) {
                                                        palmFaceDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 4) {
                                                        invertedArchDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    }
                                                }
                                                for (TunnelProcess tunnelProcess : result.getData().getTunnelData().get(1).getHoleData()) {
                                                    TunnelExtendData tunnelExtendData = new Gson().fromJson(tunnelProcess.getExtendData(), TunnelExtendData.class);
                                                    if (tunnelProcess.getItemType() == 1) {
                                                        primarySupportDrawList2.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 2) {
                                                        secondLiningDrawList2.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 3) {
                                                        palmFaceDrawList2.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 4) {
                                                        invertedArchDrawList2.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    }
                                                }

                                                // Both strips get the same overall range from the
                                                // structure itself, so their positions line up with
                                                // each other and with the ruler.
                                                mapTunnelView.setPrimarySupportDrawList(primarySupportDrawList);
                                                mapTunnelView.setSecondLiningDrawList(secondLiningDrawList);
                                                mapTunnelView.setPalmFaceDrawList(palmFaceDrawList);
                                                mapTunnelView.setInvertedArchDrawList(invertedArchDrawList);
                                                mapTunnelView.setManList(result.getData().getTunnelData().get(0).getTunnelMan());
                                                mapTunnelView.setTunnelSensorList(result.getData().getTunnelData().get(0).getStructLocationList());
                                                mapTunnelView.setMinValue(result.getData().getdStartZh());
                                                mapTunnelView.setMaxValue(result.getData().getdEndZh());
                                                mapTunnelView.setTunnelStructImageList(result.getData().getTunnelData().get(0).getStructImages());
                                                // The conversion step runs after all setters because
                                                // it uses the lists and range just set, and
                                                // postInvalidate then asks for a redraw from the new
                                                // values.
                                                mapTunnelView.convertValue2Number();
                                                mapTunnelView.postInvalidate();

                                                mapTunnelView2.setPrimarySupportDrawList(primarySupportDrawList2);
                                                mapTunnelView2.setSecondLiningDrawList(secondLiningDrawList2);
                                                mapTunnelView2.setPalmFaceDrawList(palmFaceDrawList2);
                                                mapTunnelView2.setInvertedArchDrawList(invertedArchDrawList2);
                                                mapTunnelView2.setManList(result.getData().getTunnelData().get(1).getTunnelMan());
                                                mapTunnelView2.setTunnelSensorList(result.getData().getTunnelData().get(1).getStructLocationList());
                                                mapTunnelView2.setMinValue(result.getData().getdStartZh());
                                                mapTunnelView2.setMaxValue(result.getData().getdEndZh());
                                                mapTunnelView2.setTunnelStructImageList(result.getData().getTunnelData().get(1).getStructImages());
                                                mapTunnelView2.convertValue2Number();
                                                mapTunnelView2.postInvalidate();
                                            } else if (!result.getData().getTunnelData().isEmpty()) {
                                                // Same sorting by item type as above, applied to the
                                                // only entry used, which is then shown on the first
                                                // strip alone.
                                                ArrayList<MapDraw> primarySupportDrawList = new ArrayList<>();
                                                ArrayList<MapDraw> secondLiningDrawList = new ArrayList<>();
                                                ArrayList<MapDraw> palmFaceDrawList = new ArrayList<>();
                                                ArrayList<MapDraw> invertedArchDrawList = new ArrayList<>();
                                                for (TunnelProcess tunnelProcess : result.getData().getTunnelData().get(0).getHoleData()) {
                                                    TunnelExtendData tunnelExtendData = new Gson().fromJson(tunnelProcess.getExtendData(), TunnelExtendData.class);
                                                    if (tunnelProcess.getItemType() == 1) {
                                                        primarySupportDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 2) {
                                                        secondLiningDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 3) {
                                                        palmFaceDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    } else if (tunnelProcess.getItemType() == 4) {
                                                        invertedArchDrawList.add(new MapDraw(tunnelProcess.getdStartZh(), tunnelProcess.getdEndZh(), tunnelExtendData));
                                                    }
                                                }
                                                mapTunnelView.setPrimarySupportDrawList(primarySupportDrawList);
                                                mapTunnelView.setSecondLiningDrawList(secondLiningDrawList);
                                                mapTunnelView.setPalmFaceDrawList(palmFaceDrawList);
                                                mapTunnelView.setInvertedArchDrawList(invertedArchDrawList);
                                                mapTunnelView.setManList(result.getData().getTunnelData().get(0).getTunnelMan());
                                                mapTunnelView.setTunnelSensorList(result.getData().getTunnelData().get(0).getStructLocationList());
                                                mapTunnelView.setMinValue(result.getData().getdStartZh());
                                                mapTunnelView.setMaxValue(result.getData().getdEndZh());
                                                mapTunnelView.setTunnelStructImageList(result.getData().getTunnelData().get(0).getStructImages());
                                                mapTunnelView.convertValue2Number();
                                                mapTunnelView.postInvalidate();
                                                mapTunnelView.setVisibility(View.VISIBLE);
                                                mapTunnelView2.setVisibility(View.GONE);
                                            }

                                            // The ruler spans the same range as the tunnel strip,
                                            // with zoom allowed and one unit per gradation; the
                                            // start and end area names label the two directions.
                                            mapRuleView.setCanZoom(true);
                                            mapRuleView.setBackDiretion(result.getData().getStartArea() + "方向");
                                            mapRuleView.setForwardDirection(result.getData().getEndArea() + "方向");
                                            mapRuleView.setMinValue(result.getData().getdStartZh());
                                            mapRuleView.setMaxValue(result.getData().getdEndZh());
                                            mapRuleView.setGradationUnit(1);
                                            mapRuleView.convertValue2Number();
                                            mapRuleView.postInvalidate();
                                        }
                                    }

                                    // Network or parsing failures close the dialog and show a
                                    // message from ExceptionHandle.
                                    @Override
                                    public void onError(Throwable e) {
                                        dismissDialog();
                                        e.printStackTrace();
                                        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                                    }

                                    // A normal end closes the progress dialog opened in
                                    // onSubscribe.
                                    @Override
                                    public void onComplete() {
                                        dismissDialog();
                                    }
                                });
                    } else if (tempArray[0].equals("1")) {
                        // Bridge branch: same request pattern as the tunnel one, but the display
                        // range is padded around the bridge and the spans are placed along it.
                        MyRetrofit.mapRetrofit().create(ApiStore.class).getBridgeByStructId(tempArray[1])
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(new Observer<Result<ConsturctBridge>>() {
                                    Disposable disposable;

                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        if (!Utils.getNetWorkStatus(Utils.getContext())) {
                                            ToastUtils.showShort("当前网络不可用，请检查网络情况");
                                            if (d != null) {
                                                d.dispose();
                                            }
                                            return;
                                        }
                                        disposable = d;
                                        showDialog("正在加载数据...");
                                    }

                                    @Override
                                    public void onNext(Result<ConsturctBridge> result) {
                                        // Same failure handling as the tunnel branch: message,
                                        // dialog closed, stream disposed.
                                        if (result.getRtnCode() != 200) {
                                            ToastUtils.showShort(result.getMsg());
                                            dismissDialog();
                                            if (disposable != null && !disposable.isDisposed()) {
                                                disposable.dispose();
                                            }
                                        } else {
                                            // A bridge result shows only the bridge strip and the
                                            // ruler.
                                            mapBridgeView.setVisibility(View.VISIBLE);
                                            mapRuleView.setVisibility(View.VISIBLE);
                                            mapGroundView.setVisibility(View.GONE);
                                            llGroudTips.setVisibility(View.GONE);
                                            mapTunnelView.setVisibility(View.GONE);
                                            mapTunnelView2.setVisibility(View.GONE);
                                            lineChart.setVisibility(View.GONE);
                                            frameLayout.setVisibility(View.GONE);
                                            mPlayer.stopPlay();
                                            mPlayerStatus = PlayerStatus.IDLE;
                                            // length of the bridge between its start and end stake
                                            int bridgeLength = result.getData().getStructure().gethInstance().getdEndZh() - result.getData().getStructure().gethInstance().getdStartZh();
                                            // Holds the ruler step, worked out below from the
                                            // shortest span.
                                            int gradationUnit = 0;


                                            // Pads the view by one eighteenth of the bridge length
                                            // on each side using integer division; a bridge from
                                            // 1000 to 1360 has length 360, offset 20, and shows
                                            // 980 to 1380. A length under 18 gives no padding.
                                            int offsetValue = bridgeLength / 18;
                                            int maxValue = result.getData().getStructure().gethInstance().getdEndZh() + offsetValue;
                                            int minValue = result.getData().getStructure().gethInstance().getdStartZh() - offsetValue;

                                            // The padded range is what the strip scrolls over,
                                            // while the start and end values below mark where the
                                            // bridge itself sits within it.
                                            mapBridgeView.setMaxValue(maxValue);
                                            mapBridgeView.setMinValue(minValue);


                                            mapBridgeView.setStartValue(result.getData().getStructure().gethInstance().getdStartZh());
                                            mapBridgeView.setEndValue(result.getData().getStructure().gethInstance().getdEndZh());
                                            mapBridgeView.setTunnelSensorList(result.getData().getStructLocationList());
                                            mapBridgeView.setTunnelStructImageList(result.getData().getStructImages());
                                            mapBridgeView.setHoleType(result.getData().getStructure().getHoleType());

                                            ArrayList<Integer> lineValues = new ArrayList<>();
                                            // The loop finds the shortest span and the total span
                                            // length; the shortest drives the gradation step and
                                            // the total scales span lengths onto the stake range.
                                            double minMeter = Float.MAX_VALUE;
                                            double diatanceMeter = 0;
                                            for (BridgeSpan span : result.getData().getStructure().getObjExtend().getSpans()) {
                                                minMeter = Math.min(span.getSpanLen(), minMeter);
                                                diatanceMeter += span.getSpanLen();
                                            }
                                            // Running position of each span end, starting at the
                                            // bridge start.
                                            int spanEnd = result.getData().getStructure().gethInstance().getdStartZh();
                                            // Each span with both its km and m parts filled gets
                                            // the position where it ends; spans missing either
                                            // part are skipped and do not move the running
                                            // position.
                                            for (BridgeSpan span : result.getData().getStructure().getObjExtend().getSpans()) {
                                                if (!TextUtils.isEmpty(span.getKm()) && !TextUtils.isEmpty(span.getM())) {
                                                    // Spans are scaled so that the total span length
                                                    // matches the stake range. With spans 30, 30 and 40
                                                    // (total 100) over 1000 to 1360, each metre counts
                                                    // 3.6 and the ends land at 1108, 1216 and 1360.
                                                    spanEnd = (int) Math.round(span.getSpanLen() * bridgeLength / diatanceMeter + spanEnd);
                                                    Log.d("MapFragment", span.getSpanLen() * bridgeLength / diatanceMeter + minValue + " spanEnd:" + spanEnd);
                                                    span.setValue(spanEnd);
                                                }
                                            }
                                            // Taking 0.5 off before rounding gives about one
                                            // gradation per 16 of the shortest span, rounded down:
                                            // 30 gives round(1.375) = 1 and 40 gives round(2.0) =
                                            // 2.
                                            gradationUnit = (int) Math.round(minMeter / 16 - 0.5);
                                            // The step is kept at least 1. With no spans, minMeter
                                            // stays Float.MAX_VALUE, Math.round saturates to
                                            // Long.MAX_VALUE, the int cast gives -1 and this line
                                            // turns it into 1.
                                            gradationUnit = Math.max(1, gradationUnit);
                                            Log.d("MapFragment", "span.size:" + result.getData().getStructure().getObjExtend().getSpans().size() + " lineValues.size" + lineValues.size());
                                            // The spans passed here carry the positions set in the
                                            // loop above, and the strip must get them before its
                                            // conversion and redraw.
                                            mapBridgeView.setBridgeSpans(result.getData().getStructure().getObjExtend().getSpans());
                                            mapBridgeView.setGradationUnit(gradationUnit);
                                            mapBridgeView.convertValue2Number();
                                            mapBridgeView.postInvalidate();

                                            mapRuleView.setGradationUnit(gradationUnit);
                                            // The bridge ruler does not zoom and uses the same
                                            // step and padded range as the bridge strip, read back
                                            // from it so both stay matched.
                                            mapRuleView.setCanZoom(false);
                                            mapRuleView.setBackDiretion(result.getData().getStartArea() + "方向");
                                            mapRuleView.setForwardDirection(result.getData().getEndArea() + "方向");
                                            mapRuleView.setMinValue(mapBridgeView.getMinValue());
                                            mapRuleView.setMaxValue(mapBridgeView.getMaxValue());
                                            mapRuleView.convertValue2Number();
                                            mapRuleView.postInvalidate();
                                        }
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
                    }
                }
                return true;
            }
        });
        // Handles taps on work-area lines: the tapped polyline id is looked up in idSectionMap
        // and, if it belongs to a section, that section's ground construction data is loaded into
        // the ground strip.
        aMap.setOnPolylineClickListener(new AMap.OnPolylineClickListener() {
            public void onPolylineClick(Polyline polyline) {
                Log.d("MapFragment", "onPolylineClick section id:" + idSectionMap.get(polyline.getId()));
                // The route outline polyline is never added to idSectionMap, so tapping it finds
                // no section and does nothing.
                if (!TextUtils.isEmpty(idSectionMap.get(polyline.getId()))) {
                    MyRetrofit.mapRetrofit()
                            .create(ApiStore.class)
                            .getConstructSectionBySection(idSectionMap.get(polyline.getId()))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Result<ConstructGround>>() {
                                Disposable disposable;

                                @Override
                                public void onSubscribe(Disposable d) {
                                    if (!Utils.getNetWorkStatus(Utils.getContext())) {
                                        ToastUtils.showShort("当前网络不可用，请检查网络情况");
                                        if (d != null) {
                                            d.dispose();
                                        }
                                        return;
                                    }
                                    disposable = d;
                                    showDialog("正在加载数据...");
                                }

                                @Override
                                public void onNext(Result<ConstructGround> result) {
                                    // Same failure handling as the marker requests.
                                    if (result.getRtnCode() != 200) {
                                        ToastUtils.showShort(result.getMsg());
                                        dismissDialog();
                                        if (disposable != null && !disposable.isDisposed()) {
                                            disposable.dispose();
                                        }
                                    } else {
                                        // A ground result shows the ground strip, its colour
                                        // legend and the ruler, and hides the tunnel, bridge,
                                        // chart and video views.
                                        mapTunnelView.setVisibility(View.GONE);
                                        mapTunnelView2.setVisibility(View.GONE);
                                        mapBridgeView.setVisibility(View.GONE);
                                        mapRuleView.setVisibility(View.VISIBLE);
                                        mapGroundView.setVisibility(View.VISIBLE);
                                        llGroudTips.setVisibility(View.VISIBLE);
                                        lineChart.setVisibility(View.GONE);
                                        frameLayout.setVisibility(View.GONE);
                                        mPlayer.stopPlay();
                                        mPlayerStatus = PlayerStatus.IDLE;
                                        // Five layer lists are filled from the response: mcs to
                                        // surface layer, jcs to basic layer, djcs to subbase, lcs
                                        // to roadbed and lts to embankment. A null or empty list
                                        // leaves its draw list empty.
                                        ArrayList<MapDraw> surfaceLayerDrawList = new ArrayList<>();
                                        ArrayList<MapDraw> basicLayerDrawList = new ArrayList<>();
                                        ArrayList<MapDraw> subbaseDrawList = new ArrayList<>();
                                        ArrayList<MapDraw> roadbedDrawList = new ArrayList<>();
                                        ArrayList<MapDraw> embankmentDrawList = new ArrayList<>();
                                        if (result.getData().getMcs() != null && result.getData().getMcs().size() > 0) {
                                            for (ConstructGroundItem item : result.getData().getMcs()) {
                                                // Items whose start and end are both 0 are skipped,
                                                // so they are not drawn; an item from 0 to 120 is
                                                // still kept.
                                                if (item.getdStartZh() == 0 && item.getdEndZh() == 0) {
                                                    continue;
                                                } else {
                                                    surfaceLayerDrawList.add(new MapDraw(item.getdStartZh(), item.getdEndZh(), null));
                                                }
                                            }
                                        }
                                        if (result.getData().getJcs() != null && result.getData().getJcs().size() > 0) {
                                            for (ConstructGroundItem item : result.getData().getJcs()) {
                                                if (item.getdStartZh() == 0 && item.getdEndZh() == 0) {
                                                    continue;
                                                } else {
                                                    basicLayerDrawList.add(new MapDraw(item.getdStartZh(), item.getdEndZh(), null));
                                                }
                                            }
                                        }
                                        if (result.getData().getDjcs() != null && result.getData().getDjcs().size() > 0) {
                                            for (ConstructGroundItem item : result.getData().getDjcs()) {
                                                if (item.getdStartZh() == 0 && item.getdEndZh() == 0) {
                                                    continue;
                                                } else {
                                                    subbaseDrawList.add(new MapDraw(item.getdStartZh(), item.getdEndZh(), null));
                                                }
                                            }
                                        }
                                        if (result.getData().getLcs() != null && result.getData().getLcs().size() > 0) {
                                            for (ConstructGroundItem item : result.getData().getLcs()) {
                                                if (item.getdStartZh() == 0 && item.getdEndZh() == 0) {
                                                    continue;
                                                } else {
                                                    roadbedDrawList.add(new MapDraw(item.getdStartZh(), item.getdEndZh(), null));
                                                }
                                            }
                                        }
                                        if (result.getData().getLts() != null && result.getData().getLts().size() > 0) {
                                            for (ConstructGroundItem item : result.getData().getLts()) {
                                                if (item.getdStartZh() == 0 && item.getdEndZh() == 0) {
                                                    continue;
                                                } else {
                                                    embankmentDrawList.add(new MapDraw(item.getdStartZh(), item.getdEndZh(), null));
                                                }
                                            }
                                        }
                                        // The ground strip and the ruler both use the section's
                                        // own start and end range, with ruler zoom on and one unit
                                        // per gradation.
                                        mapGroundView.setMinValue(result.getData().getStartZh());
                                        mapGroundView.setMaxValue(result.getData().getEndZh());
                                        mapGroundView.setSurfaceLayerDrawList(surfaceLayerDrawList);
                                        mapGroundView.setBasicLayerDrawList(basicLayerDrawList);
                                        mapGroundView.setSubbaseDrawList(subbaseDrawList);
                                        mapGroundView.setRoadbedDrawList(roadbedDrawList);
                                        mapGroundView.setEmbankmentDrawList(embankmentDrawList);
                                        mapGroundView.convertValue2Number();
                                        mapGroundView.postInvalidate();

                                        mapRuleView.setCanZoom(true);
                                        mapRuleView.setBackDiretion(result.getData().getStartArea() + "方向");
                                        mapRuleView.setForwardDirection(result.getData().getEndArea() + "方向");
                                        mapRuleView.setMinValue(result.getData().getStartZh());
                                        mapRuleView.setMaxValue(result.getData().getEndZh());
                                        mapRuleView.setGradationUnit(1);
                                        mapRuleView.convertValue2Number();
                                        mapRuleView.postInvalidate();
                                    }
                                }

                                // Unlike the marker requests, this error path does not print the
                                // stack trace; it only closes the dialog and shows the message.
                                @Override
                                public void onError(Throwable e) {
                                    dismissDialog();
                                    ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                                }

                                @Override
                                public void onComplete() {
                                    dismissDialog();
                                }
                            });
                }
            }
        });

        // Loads the project list once per view creation; each project then starts its own GIS
        // request, so the drawer can show names before the layouts arrive.
        MyRetrofit.mapRetrofit()
                .create(ApiStore.class)
                .getProjectList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<List<Project>>>() {
                    // This request shows no dialog and keeps no disposable, so it cannot be
                    // cancelled from here.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<List<Project>> result) {
                        if (result.getRtnCode() == 200) {
                            // An empty or null list leaves the previous projects in place; a
                            // filled list replaces them completely.
                            if (result.getData() != null && result.getData().size() > 0) {
                                projects.clear();
                                projects.addAll(result.getData());
                                for (Project project : projects) {
                                    Log.d("MapFragment", "begin loadgis id:" + project.getId() + " name:" + project.getName());
                                    // One GIS request per project, all running at the same time;
                                    // their answers may arrive in any order.
                                    loadGiss(project);
                                }
                            }
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    // Failures of the list request show a message and leave the drawer empty.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort(ExceptionHandle.getErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        return mRootView;
    }

    /**
     * Fetches the GIS layout of one project and stores it on that same Project object, which the
     * drawer adapter reads when the project is tapped.
     */
    private void loadGiss(Project project) {
        MyRetrofit.mapRetrofit()
                .create(ApiStore.class)
                .getProjectGis(project.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<ProjectGis>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result<ProjectGis> result) {
                        if (result.getRtnCode() == 200) {
                            Log.d("MapFragment", "loadGiss finish id:" + project.getId() + " name:" + project.getName());
                            // Until this runs, the project's GIS is null and the adapter refuses
                            // to select it.
                            project.setProjectGis(result.getData());
                        } else {
                            ToastUtils.showShort(result.getMsg());
                        }
                    }

                    // A failed GIS request is only printed; the project stays unselectable because
                    // its GIS remains null.
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resumes the map and, if the video surface still exists, replays the surface-available path
     * so a stream stopped in onPause restarts.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // onSurfaceTextureAvailable restarts only when mPlayerStatus is STOPPING, so this is a
        // no-op if nothing was playing.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    /**
     * Pauses the map and stops a playing stream through the same path used when the surface is
     * lost, leaving mPlayerStatus at STOPPING so onResume can restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        if (textureView.isAvailable()) {
            onSurfaceTextureDestroyed(textureView.getSurfaceTexture());
        }
    }

    /**
     * Starts live playback of uri onto the given surface. The state is set to LOADING and the
     * spinner shown before the call; the outcome arrives through onPlayerStatus.
     */
    private void startRealPlay(final SurfaceTexture surface, final String uri) {
        mPlayerStatus = PlayerStatus.LOADING;
        progressBar.setVisibility(View.VISIBLE);
        playHintText.setVisibility(View.GONE);
        // The player must have the surface before startRealPlay is called on it.
        mPlayer.setSurfaceTexture(surface);
        // Stored so that a later restart from onSurfaceTextureAvailable uses the same stream.
        currentUri = uri;
        // The start call runs on a new thread rather than the main thread; the player callback and
        // the failure call below both reach onPlayerStatus, which moves back to the UI thread
        // itself.
        new Thread(() -> {
            // A false return means the start failed at once, so FAILED is reported with the
            // player's last error code.
            if (!mPlayer.startRealPlay(uri, MapFragment.this)) {
                onPlayerStatus(Status.FAILED, mPlayer.getLastError());
            }
        }).start();
    }

    /**
     * Restarts only a stream that was stopped by a surface loss or pause, using the current
     * texture's surface and the stored URL.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
        if (mPlayerStatus == PlayerStatus.STOPPING) {
            startRealPlay(textureView.getSurfaceTexture(), currentUri);
        }
    }

    /**
     * Stops the player only if a stream was playing; the STOPPING state marks it for restart when
     * a surface is available again.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (mPlayerStatus == PlayerStatus.SUCCESS) {
            mPlayerStatus = PlayerStatus.STOPPING;
            mPlayer.stopPlay();
        }
        // Returning false tells TextureView not to release the SurfaceTexture itself, so it can be
        // reused.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    /**
     * The map view saves its own state into the same bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * The map view is destroyed with the fragment; the null check covers a fragment destroyed
     * before onCreateView bound it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }


    /**
     * Side buttons flip their flag and switch between selected and unselected styling; the project
     * icon opens the drawer and the title opens the WBS chooser for the chosen project.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The top and bottom buttons use drawable backgrounds so their outer corners match,
            // while the middle buttons use plain colours.
            case R.id.ll_temp:
                tempSelected = !tempSelected;
                if (tempSelected) {
                    llTemp.setBackgroundResource(R.drawable.bg_map_select_top_blue);
                    imgTemp.setImageResource(R.mipmap.ic_temp_white);
                    tvTemp.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llTemp.setBackgroundResource(R.drawable.bg_map_unselect_top_white);
                    imgTemp.setImageResource(R.mipmap.ic_temp_blue);
                    tvTemp.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            case R.id.ll_video:
                videoSelected = !videoSelected;
                if (videoSelected) {
                    llVideo.setBackgroundColor(getResources().getColor(R.color.blue));
                    imgVideo.setImageResource(R.mipmap.ic_video_white);
                    tvVideo.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llVideo.setBackgroundColor(getResources().getColor(R.color.white));
                    imgVideo.setImageResource(R.mipmap.ic_video_blue);
                    tvVideo.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            case R.id.ll_road_base:
                roadbaseSelected = !roadbaseSelected;
                if (roadbaseSelected) {
                    llRoadBase.setBackgroundColor(getResources().getColor(R.color.blue));
                    imgRoadBase.setImageResource(R.mipmap.ic_road_base_white);
                    tvRoadBase.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llRoadBase.setBackgroundColor(getResources().getColor(R.color.white));
                    imgRoadBase.setImageResource(R.mipmap.ic_road_base_blue);
                    tvRoadBase.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            case R.id.ll_road_surface:
                roadSurfaceSelected = !roadSurfaceSelected;
                if (roadSurfaceSelected) {
                    llRoadSurface.setBackgroundColor(getResources().getColor(R.color.blue));
                    imgRoadSurface.setImageResource(R.mipmap.ic_road_surface_white);
                    tvRoadSurface.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llRoadSurface.setBackgroundColor(getResources().getColor(R.color.white));
                    imgRoadSurface.setImageResource(R.mipmap.ic_road_surface_blue);
                    tvRoadSurface.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            case R.id.ll_bridge:
                bridgeSelected = !bridgeSelected;
                if (bridgeSelected) {
                    llBridge.setBackgroundColor(getResources().getColor(R.color.blue));
                    imgBridge.setImageResource(R.mipmap.ic_brige_white);
                    tvBridge.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llBridge.setBackgroundColor(getResources().getColor(R.color.white));
                    imgBridge.setImageResource(R.mipmap.ic_bridge_blue);
                    tvBridge.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            case R.id.ll_tunnel:
                tunnelSelected = !tunnelSelected;
                if (tunnelSelected) {
                    llTunnel.setBackgroundColor(getResources().getColor(R.color.blue));
                    imgTunnel.setImageResource(R.mipmap.ic_tunnel_white);
                    tvTunnel.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llTunnel.setBackgroundColor(getResources().getColor(R.color.white));
                    imgTunnel.setImageResource(R.mipmap.ic_tunnel_blue);
                    tvTunnel.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            // Unselecting applies the bottom drawable and then a plain colour on top of it, so the
            // colour is what ends up as the background.
            case R.id.ll_monitor:
                monitorSelected = !monitorSelected;
                if (monitorSelected) {
                    llMonitor.setBackgroundResource(R.drawable.bg_map_select_bottom_blue);
                    imgMonitor.setImageResource(R.mipmap.ic_monitor_white);
                    tvMonitor.setTextColor(getResources().getColor(R.color.white));
                } else {
                    llMonitor.setBackgroundResource(R.drawable.bg_map_unselect_bottom_white);
                    llMonitor.setBackgroundColor(getResources().getColor(R.color.white));
                    imgMonitor.setImageResource(R.mipmap.ic_monitor_blue);
                    tvMonitor.setTextColor(getResources().getColor(R.color.title));
                }
                break;
            case R.id.img_project:
                // A new drawer and adapter are built on each tap, so the list always reflects the
                // current projects and their chosen flags.
                new XPopup.Builder(getContext()).asCustom(new LeftMenuPopup(getContext())).show();
                break;
            case R.id.cl_title:
                // Only the first chosen project is used; the adapter allows just one at a time
                // anyway.
                boolean hasChoose = false;
                if (projects != null) {
                    for (Project project : projects) {
                        if (project.isChoose()) {
                            hasChoose = true;
                            // The chosen project's id is passed under the key projectId.
                            Intent intent = new Intent(getActivity(), ChooseWbsActivity.class);
                            intent.putExtra("projectId", project.getId());
                            startActivity(intent);
                            break;
                        }
                    }
                }
                // When no project is chosen, or the list is empty, a toast is shown instead.
                if (!hasChoose) {
                    ToastUtils.showShort("请选择");
                }
                break;
        }
    }

    /**
     * Single progress dialog reused by all detail requests; showDialog and dismissDialog are its
     * only users here.
     */
    private MaterialDialog dialog;

    /**
     * On the first call the dialog is created and shown through MaterialDialogUtils; later calls
     * dismiss the old one, build a new dialog from its builder with the given title and show that
     * one.
     */
    public void showDialog(String message) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = dialog.getBuilder().title(message).build();
            dialog.show();
        } else {
            dialog = MaterialDialogUtils.showIndeterminateProgressDialog(getActivity(),
                    message, true).show();
        }
    }

    /**
     * Safe to call twice; a dialog that is already gone or never made is left alone.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Drawer list of projects; tapping one makes it the only chosen project and redraws the map
     * for it. It reads the shared projects list directly, so changes to that list need a notify to
     * show.
     */
    class ProjectAdapter extends RecyclerView.Adapter<ProjectViewHolder> {

        @Override
        public ProjectViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ProjectViewHolder(LayoutInflater.from(getActivity())
                    .inflate(R.layout.list_item_project, viewGroup, false));
        }

        /**
         * Chosen projects are shown with a blue background and white text, others with white and
         * the title colour.
         */
        @Override
        public void onBindViewHolder(ProjectViewHolder projectViewHolder, int i) {
            // The listener below captures this project object, so later taps act on the project at
            // bind time.
            Project project = projects.get(i);
            projectViewHolder.tvProject.setText(project.getName());
            if (project.isChoose()) {
                projectViewHolder.convertView.setBackgroundColor(getResources().getColor(R.color.blue));
                projectViewHolder.tvProject.setTextColor(getResources().getColor(R.color.white));
            } else {
                projectViewHolder.convertView.setBackgroundColor(getResources().getColor(R.color.white));
                projectViewHolder.tvProject.setTextColor(getResources().getColor(R.color.title));
            }
            projectViewHolder.convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A project whose GIS request has not finished, or has failed, cannot be
                    // chosen; a toast says data is still loading.
                    if (project.getProjectGis()==null) {
                        ToastUtils.showShort("正在获取路数据中...");
                        return;
                    }
                    // Tapping the project that is already chosen returns early, so the map is not
                    // redrawn.
                    if (!project.isChoose()){
                        for (Project other : projects) {
                            other.setChoose(false);
                        }
                        // Clears every chosen flag, then sets this one, keeping a single chosen
                        // project that the title click relies on.
                        project.setChoose(true);
                        ProjectAdapter.this.notifyDataSetChanged();
                    }else {
                        return;
                    }
                    // All overlays from the previous project are removed from the map and
                    // forgotten before the new ones are drawn.
                    if (polylines != null && polylines.size() > 0) {
                        for (Polyline polyline : polylines) {
                            polyline.remove();
                        }
                        polylines.clear();
                    }
                    if (markers != null && markers.size() > 0) {
                        for (Marker marker : markers) {
                            marker.remove();
                        }
                        markers.clear();
                    }
                    // Each section becomes a marker showing its code; these markers have no tag,
                    // so the marker listener ignores them.
                    if (project.getProjectGis().getSectionList()!=null&&project.getProjectGis().getSectionList().size()>0){
                        for (Section section : project.getProjectGis().getSectionList()) {
                            LatLng latLng = new LatLng(section.getLat(), section.getLng());
                            MarkerOptions markerOption = new MarkerOptions();
                            markerOption.position(latLng);
                            // The label layout is inflated without a parent and turned into a
                            // bitmap, since a marker icon takes a bitmap rather than a view.
                            View tempView = View.inflate(getActivity(), R.layout.custom_marker_view, null);
                            TextView tvContent = tempView.findViewById(R.id.tvContent);
                            tvContent.setText(section.getCode());
                            markerOption.icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(tempView)));
                            Marker makerTemp = aMap.addMarker(markerOption);
                            markers.add(makerTemp);
                        }
                    }
                    // Each structure becomes a marker whose icon is chosen by structure type 1 to
                    // 9; any other type leaves the default AMap marker icon.
                    if (project.getProjectGis().getStructureList()!=null&&project.getProjectGis().getStructureList().size()>0){
                        for (Structure structure : project.getProjectGis().getStructureList()) {
                            LatLng latLng = new LatLng(structure.getLat(), structure.getLng());
                            MarkerOptions markerOptions = new MarkerOptions();
                            markerOptions.position(latLng);
                            switch (structure.getStructType()) {
                                case 1:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_bridge)));
                                    break;
                                case 2:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.maker_tunnel)));
                                    break;
                                case 3:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.maker_side_slope)));
                                    break;
                                case 4:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_beam_field)));
                                    break;
                                case 5:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.maker_water_stable)));
                                    break;
                                case 6:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_asphalt)));
                                    break;
                                case 7:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.maker_cement)));
                                    break;
                                case 8:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_project_office)));
                                    break;
                                case 9:
                                    markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.marker_project_dep)));
                                    break;
                            }
                            Marker makerTemp = aMap.addMarker(markerOptions);
                            // The tag format type-id is what the marker click listener splits on
                            // "-" to choose between the tunnel and bridge requests.
                            makerTemp.setObject(structure.getStructType() + "-" + structure.getId());
                            markers.add(makerTemp);
                        }
                    }
                    // The route's GIS points form one outline polyline, and the camera moves to
                    // the middle point of that list.
                    if (project.getProjectGis().getGisData()!=null&&project.getProjectGis().getGisData().size()>0){
                        List<LatLng> latLngs = new ArrayList<LatLng>();
                        for (com.calvono.gantaskmanage.model.LatLng latLng : project.getProjectGis().getGisData()) {
                            latLngs.add(new LatLng(latLng.getGdlat(), latLng.getGdlng()));
                        }
                        // The centre is the point at index size/2, so 7 points centre on index 3;
                        // the camera uses zoom 12, tilt 30 and bearing 0.
                        CameraUpdate cameraUpdate = CameraUpdateFactory
                                .newCameraPosition(new CameraPosition(new LatLng(project.getProjectGis().getGisData().get(project.getProjectGis().getGisData().size()/2).getGdlat(),
                                                project.getProjectGis().getGisData().get(project.getProjectGis().getGisData().size()/2).getGdlng()), 12, 30, 0));
                        aMap.animateCamera(cameraUpdate);
                        Polyline polylineTemp = aMap.addPolyline(new PolylineOptions().addAll(latLngs).
                                width(30).
                                color(Color.parseColor("#5982ee")));
                        polylines.add(polylineTemp);
                    }
                    // Each construct with at least two points becomes a polyline coloured by its
                    // work area label; a label outside the five known ones gets the default
                    // polyline colour.
                    if (project.getProjectGis().getConstructList()!=null&&project.getProjectGis().getConstructList().size()>0){
                        // The section map is cleared only in this branch, just before new lines
                        // are registered.
                        idSectionMap.clear();
                        for (Construct construct : project.getProjectGis().getConstructList()) {
                            // A line needs two points, so constructs with fewer are skipped and
                            // can't be tapped.
                            if (construct.getGisData() != null && construct.getGisData().size() >= 2) {
                                List<LatLng> latLngList = new ArrayList<>();
                                for (GisData gisData : construct.getGisData()) {
                                    latLngList.add(new LatLng(gisData.getLat(), gisData.getLng()));
                                }

                                PolylineOptions polylineOptions = new PolylineOptions();
                                polylineOptions.addAll(latLngList).width(30);
                                if (construct.getWorkArea().equals("面层")) {
                                    polylineOptions.color(Color.parseColor("#049be6"));
                                } else if (construct.getWorkArea().equals("基层")) {
                                    polylineOptions.color(Color.parseColor("#008467"));
                                } else if (construct.getWorkArea().equals("底基层")) {
                                    polylineOptions.color(Color.parseColor("#fdef03"));
                                } else if (construct.getWorkArea().equals("路床")) {
                                    polylineOptions.color(Color.parseColor("#ee8507"));
                                } else if (construct.getWorkArea().equals("路堤")) {
                                    polylineOptions.color(Color.parseColor("#e60212"));
                                }
                                Polyline polylineTemp = aMap.addPolyline(polylineOptions);
                                // The new polyline's id is linked to the construct's section,
                                // which the polyline click listener later sends to the server.
                                idSectionMap.put(polylineTemp.getId(), construct.getSectionId());
                                polylines.add(polylineTemp);
                            }
                        }
                    }
                }
            });
        }

        /**
         * A null list counts as empty.
         */
        @Override
        public int getItemCount() {
            return projects == null ? 0 : projects.size();
        }
    }

    /**
     * Holds the name text, the check image and the row view that receives the background and the
     * click listener.
     */
    class ProjectViewHolder extends RecyclerView.ViewHolder {
        TextView tvProject;
        ImageView imgChoose;
        View convertView;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            tvProject = itemView.findViewById(R.id.tv_project);
            imgChoose = itemView.findViewById(R.id.img_check);
            convertView = itemView.findViewById(R.id.convertView);
        }
    }

    /**
     * Drawer popup from XPopup that hosts the project list; its layout comes from getImplLayoutId
     * and the list is set up in onCreate.
     */
    class LeftMenuPopup extends DrawerPopupView {
        RecyclerView recyclerView;

        public LeftMenuPopup(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            recyclerView = findViewById(R.id.rv_projects);
            recyclerView.setLayoutManager(new LinearLayoutManager(MapFragment.this.getActivity(), RecyclerView.VERTICAL, false));
            // Uses the fragment's activity for the layout manager and a fresh adapter over the
            // shared projects list.
            recyclerView.setAdapter(new ProjectAdapter());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_choose_project;
        }
    }

    /**
     * Renders a view that was never attached into a bitmap: it is measured without limits so it
     * takes its natural size, laid out at that size and drawn into its drawing cache.
     */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED with size 0 lets the view report its wrap-content size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout must run after measure so the view has real bounds, or the drawing cache is
        // empty.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The returned bitmap is the view's own drawing cache.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    /**
     * Opens a popup with a structure image; the strip gives a path that is joined to the base URL
     * of the retrofit client.
     */
    @Override
    public void onStructImageClick(String url, String structName) {
        StructImagePopup structImagePopup = new StructImagePopup(getActivity(), MyRetrofit.BASE_URL + url, structName);
        new XPopup.Builder(getActivity()).dismissOnTouchOutside(true).asCustom(structImagePopup).show();
    }

    /**
     * Player outcome handler. It can be called from a worker thread, so the UI work is posted to
     * the main thread, where the spinner is hidden and the state and hint text are set.
     */
    @Override
    public void onPlayerStatus(Status status, int errorCode) {
        ViewUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                // Digital zoom on the video container is allowed only while a stream is playing.
                frameLayout.setAllowOpenDigitalZoom(status == Status.SUCCESS);
                switch (status) {
                    case SUCCESS:
                        mPlayerStatus = PlayerStatus.SUCCESS;
                        playHintText.setVisibility(View.GONE);
                        textureView.setKeepScreenOn(true);
                        break;
                    case FAILED:
                        mPlayerStatus = PlayerStatus.FAILED;
                        playHintText.setVisibility(View.VISIBLE);
                        // Error codes are shown in hex, so 255 appears as ff and a negative code
                        // such as -1 as ffffffff.
                        playHintText.setText(MessageFormat.format("预览失败，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                    case EXCEPTION:
                        mPlayerStatus = PlayerStatus.EXCEPTION;
                        // After a stream exception the player is stopped so no further frames are
                        // expected; the state becomes EXCEPTION, which neither surface callback
                        // restarts.
                        mPlayer.stopPlay();
                        playHintText.setVisibility(View.VISIBLE);
                        playHintText.setText(MessageFormat.format("取流发生异常，错误码：{0}", Integer.toHexString(errorCode)));
                        break;
                }
            }
        });
    }

    /**
     * Called with a camera index code; shows the video container, requests an RTSP preview URL for
     * that camera and starts playback on the texture's surface once the URL arrives.
     */
    @Override
    public void onVideoClick(String cameraIndexCode) {
        frameLayout.setVisibility(View.VISIBLE);
        MyRetrofit.mapRetrofit()
                .create(ApiStore.class)
                .getPreviewURLs(cameraIndexCode, "rtsp")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Result<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Result<String> value) {
                        // The response data is used as the stream URL directly; playback state is
                        // then tracked through startRealPlay and onPlayerStatus. A refused request
                        // shows the server's message.
                        if (value.getRtnCode() != 200) {
                            ToastUtils.showShort(value.getMsg());
                            return;
                        }
                        startRealPlay(textureView.getSurfaceTexture(), value.getData());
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
}
