package com.calvono.gantaskmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvono.gantaskmanage.activity.ChooseWbsActivity;
import com.calvono.gantaskmanage.activity.WbsDetailActivity;
import com.calvono.gantaskmanage.model.TunnelSensor;
import com.calvono.gantaskmanage.util.Utils;
import com.calvono.gantaskmanage.view.MapRuleView;
import com.calvono.gantaskmanage.view.MapTunnelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The map of works (jobs 22 and 23): the map tab with its strips, cameras and images, and the WBS chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapTest {
    // colours of the placeholder art, as drawn on screen
    private static final int TUNNEL_MARKER = 0x6d4c41;
    private static final int BRIDGE_MARKER = 0x1e88e5;
    private static final int WATER_STABLE_MARKER = 0x00acc1;
    private static final int CAMERA = 0x00897b;
    private static final int IMAGE_LINE = 0x0000ff;
    private static final int ROAD_BED = 0xee8507;

    private Activity main;
    /** Entries a test added to the server's data, taken out again after it. */
    private final List<Runnable> seeded = new ArrayList<>();

    @After
    public void unseed() {
        seeded.forEach(Runnable::run);
    }

    // ---- the map tab ----

    @Test
    public void choosingAProjectDrawsIt() {
        RecyclerView list = openDrawer();
        assertEquals(Arrays.asList("赣江大道改扩建工程", "昌北连接线工程"), projectNames(list));
        choose("赣江大道改扩建工程");
        View map = view(R.id.map);
        assertNotNull(find(map, TUNNEL_MARKER));
        assertNotNull(find(map, BRIDGE_MARKER));
        assertNull(find(map, WATER_STABLE_MARKER));

        choose("昌北连接线工程");
        assertNull(find(map, TUNNEL_MARKER));
        assertNotNull(find(map, WATER_STABLE_MARKER));
    }

    @Test
    public void tunnelMarkerLoadsBothHolesUnderTheRuler() {
        openTunnel();
        assertEquals(View.VISIBLE, view(R.id.view_tunnel2).getVisibility());
        assertEquals(View.GONE, view(R.id.view_bridge).getVisibility());
        assertEquals(View.GONE, view(R.id.view_ground).getVisibility());
        MapRuleView rule = (MapRuleView) view(R.id.view_rule);
        assertEquals(View.VISIBLE, rule.getVisibility());
        assertEquals("南昌方向", rule.getBackDiretion());
        assertEquals(14100, (int) rule.getMinValue());
        assertEquals(14900, (int) rule.getMaxValue());
    }

    @Test
    public void bridgeMarkerLoadsItsStripPaddedAroundTheBridge() {
        choose("赣江大道改扩建工程");
        tapMarker(BRIDGE_MARKER);
        View bridge = view(R.id.view_bridge);
        AppDriver.waitFor(() -> bridge.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.GONE, view(R.id.view_tunnel).getVisibility());
        MapRuleView rule = (MapRuleView) view(R.id.view_rule);
        // K11+200..K11+560: 360 m, padded by 360 / 18 = 20 m each side
        assertEquals(11180, (int) rule.getMinValue());
        assertEquals(11580, (int) rule.getMaxValue());
        // the strip opens on the middle of that range, where the image line of K11+380 stands
        tap(bridge, bridge.getWidth() / 2f, bridge.getHeight() / 2f);
        assertEquals("si3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_struct_name)).getText().toString());
        // the shortest span (30 m) gives one metre per gradation, and the bridge ruler does not zoom
        assertEquals(1, (int) rule.getGradationUnit());
        pinch(rule, 200, 60);
        assertEquals(1, (int) rule.getGradationUnit());
        // once the strip has moved on, the middle, where the line stood, opens nothing
        Dialog popup = ShadowDialog.getLatestDialog();
        drag(rule, 100, 200, 100, true);
        tap(bridge, bridge.getWidth() / 2f, bridge.getHeight() / 2f);
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void singlePierBridgeDrawsBothSpans() {
        seed("structures", "{id:'b2',projectId:'p2',name:'昌北小桥',structType:1,startZh:'K1+100',endZh:'K1+220',"
                + "startArea:'昌北',endArea:'新建',holeType:2,spans:[60,60]}");
        choose("昌北连接线工程");
        tapMarker(BRIDGE_MARKER);
        View bridge = view(R.id.view_bridge);
        AppDriver.waitFor(() -> bridge.getVisibility() == View.VISIBLE, 5000);
        // the pier stands mid-strip (x 160), the abutments 60 m, at 3 m per 5 px, either side: each span has its
        // length label and dimension line above the deck
        assertTrue(inked(bridge, 70, 60, 150, 96));
        assertTrue(inked(bridge, 170, 60, 250, 96));
    }

    @Test
    public void eachTunnelShowsItsOwnHoles() {
        // a one-bore tunnel on the twin-bore one's stakes, in a project of its own, and one with no bore data yet
        seed("projects", "{id:'p3',name:'九江支线工程',route:[['K13+000',28.55,115.75],['K14+000',28.556,115.758],['K15+000',28.562,115.766]]}");
        seed("structures", "{id:'t2',projectId:'p3',name:'庐山隧道',structType:2,startZh:'K13+800',endZh:'K14+500',"
                + "startArea:'九江',endArea:'庐山',holes:[{name:'单洞',men:[]}]}");
        seed("structures", "{id:'t3',projectId:'p2',name:'昌北隧道',structType:2,startZh:'K1+000',endZh:'K1+400',"
                + "startArea:'昌北',endArea:'新建',holes:[]}");
        openTunnel();
        choose("九江支线工程");
        tapMarker(TUNNEL_MARKER);
        AppDriver.waitFor(() -> view(R.id.view_tunnel2).getVisibility() == View.GONE, 5000);
        assertEquals(View.VISIBLE, view(R.id.view_tunnel).getVisibility());
        // the twin-bore tunnel's left-hole camera (K14+150) would stand mid-strip
        assertNull(find(view(R.id.view_tunnel), CAMERA));

        choose("昌北连接线工程");
        tapMarker(TUNNEL_MARKER);
        MapRuleView rule = (MapRuleView) view(R.id.view_rule);
        AppDriver.waitFor(() -> (int) rule.getMinValue() == 1000, 5000);
        assertEquals(1400, (int) rule.getMaxValue());
        assertEquals(View.GONE, view(R.id.view_tunnel).getVisibility());
    }

    @Test
    public void workAreaLineLoadsTheGroundStrip() {
        choose("赣江大道改扩建工程");
        // the K11+600~K12+400 road bed work of section A1, found on the map by its colour
        Point p = find(view(R.id.map), ROAD_BED);
        tap(view(R.id.map), p.x, p.y);
        View ground = view(R.id.view_ground);
        AppDriver.waitFor(() -> ground.getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, view(R.id.ll_ground_tip).getVisibility());
        assertEquals(View.GONE, view(R.id.view_tunnel).getVisibility());
        MapRuleView rule = (MapRuleView) view(R.id.view_rule);
        // section A1: K10+000..K13+000
        assertEquals(10000, (int) rule.getMinValue());
        assertEquals(13000, (int) rule.getMaxValue());
        // zoomed out the strip shows the road bed from K11+600
        assertNull(find(ground, ROAD_BED));
        pinch(rule, 200, 60);
        assertNotNull(find(ground, ROAD_BED));
    }

    @Test
    public void draggingFlingingAndPinchingTheRulerMoveTheStrips() {
        openTunnel();
        View rule = view(R.id.view_rule);
        View rightHole = view(R.id.view_tunnel2);
        // at one metre per gradation the right hole's camera (K14+350) is out of sight
        assertNull(find(rightHole, CAMERA));
        pinch(rule, 200, 60);
        Point camera = find(rightHole, CAMERA);
        assertNotNull(camera);

        drag(rule, 100, 200, 100, true);
        Point dragged = find(rightHole, CAMERA);
        assertEquals(camera.y, dragged.y);
        assertTrue(dragged.x > camera.x + 80 && dragged.x <= camera.x + 100);

        drag(rule, 100, 150, 5, false);
        frames(1000);
        assertTrue(find(rightHole, CAMERA).x > dragged.x + 60);
    }

    @Test
    public void cameraIconPlaysItsPreview() {
        openTunnel();
        View rightHole = view(R.id.view_tunnel2);
        pinch(view(R.id.view_rule), 200, 60);
        Point camera = find(rightHole, CAMERA);
        tap(rightHole, camera.x, camera.y);
        assertEquals(View.VISIBLE, view(R.id.frame_layout).getVisibility());
        View texture = view(R.id.texture_view);
        AppDriver.waitFor(texture::getKeepScreenOn, 5000);
        assertEquals(View.GONE, view(R.id.progress_bar).getVisibility());
        assertEquals(View.GONE, view(R.id.result_hint_text).getVisibility());
    }

    @Test
    public void imageLineOpensItsPopup() {
        openTunnel();
        View rightHole = view(R.id.view_tunnel2);
        View rule = view(R.id.view_rule);
        pinch(rule, 200, 60);
        // bring K14+330 into sight
        drag(rule, 100, 200, 100, true);
        Point line = find(rightHole, IMAGE_LINE);
        tap(rightHole, line.x, line.y);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("si2", ((TextView) popup.findViewById(R.id.tv_struct_name)).getText().toString());
        ImageView image = popup.findViewById(R.id.img_struct);
        AppDriver.waitFor(() -> image.getDrawable() != null, 5000);
    }

    // ---- the WBS chooser ----

    @Test
    public void wbsChooserShowsTheDaysSectionsAndCounts() {
        ChooseWbsActivity wbs = openWbs();
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(wbs, R.id.tv_date));
        assertEquals(Arrays.asList("A1标段", "A2标段"), rows(wbs, R.id.rv_bottom));
        assertEquals(Arrays.asList("2", "3", "2", "7"), Arrays.asList(text(wbs, R.id.tv_road_base_num),
                text(wbs, R.id.tv_roadsurface_num), text(wbs, R.id.tv_bridge_num), text(wbs, R.id.tv_tunnel_num)));

        // a new day, chosen from a structure tab, starts again from that day's sections
        wbs.findViewById(R.id.tv_tunnel).performClick();
        AppDriver.waitFor(() -> rows(wbs, R.id.rv_bottom).contains("梅岭隧道"), 5000);
        wbs.findViewById(R.id.tv_date).performClick();
        AppDriver.idle();
        DatePickerDialog picker = (DatePickerDialog)
                wbs.getSupportFragmentManager().findFragmentByTag("日期选择");
        picker.onDayOfMonthSelected(2024, 2, 5);
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        AppDriver.waitFor(() -> "5".equals(text(wbs, R.id.tv_tunnel_num)), 5000);
        assertEquals("2024-03-05", text(wbs, R.id.tv_date));
        // no road surface work had started by then
        assertEquals(View.INVISIBLE, wbs.findViewById(R.id.tv_roadsurface_num).getVisibility());
        assertEquals("2", text(wbs, R.id.tv_bridge_num));
        List<String> sections = rows(wbs, R.id.rv_bottom);
        click(wbs, R.id.rv_bottom, "A2标段");
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        click(wbs, R.id.rv_top, "A2标段");
        assertEquals(sections, rows(wbs, R.id.rv_bottom));
    }

    @Test
    public void wbsLeafOpensItsDetail() {
        ChooseWbsActivity wbs = openWbs();
        wbs.findViewById(R.id.tv_tunnel).performClick();
        AppDriver.waitFor(() -> rows(wbs, R.id.rv_bottom).contains("梅岭隧道"), 5000);
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        click(wbs, R.id.rv_bottom, "左洞");
        assertEquals(Arrays.asList("梅岭隧道", "左洞"), rows(wbs, R.id.rv_top));
        click(wbs, R.id.rv_bottom, "左洞初期支护");
        WbsDetailActivity detail = (WbsDetailActivity) AppDriver.next();
        AppDriver.waitFor(() -> text(detail, R.id.tv_data_title).startsWith("设备（共2个）") && rows(detail, R.id.rv_data).size() == 2, 5000);
        String fields = text(detail, R.id.tv_detail);
        assertTrue(fields, fields.contains("名称：左洞初期支护") && fields.contains("标段：A2标段") && fields.contains("里程：320"));
        assertEquals(Arrays.asList("左洞钢拱架安装", "左洞喷射混凝土"), rows(detail, R.id.rv_images));
        assertEquals(Arrays.asList("sen-t1-01", "sen-t1-02"), rows(detail, R.id.rv_data));
        // the second photo has no devices placed on it
        ((RecyclerView) detail.findViewById(R.id.rv_images)).getChildAt(1).performClick();
        AppDriver.waitFor(() -> text(detail, R.id.tv_data_title).equals("设备（共0个）"), 5000);
        assertEquals(0, rows(detail, R.id.rv_data).size());
    }

    // ---- the rules they rest on ----

    @Test
    public void titleAsksForAProjectFirst() {
        openDrawer();
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.cl_title).performClick();
        AppDriver.idle();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void breadcrumbJumpsBackAndFollowsTheRowsTapped() {
        ChooseWbsActivity wbs = openWbs();
        click(wbs, R.id.rv_bottom, "A2标段");
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        click(wbs, R.id.rv_bottom, "右洞");
        assertEquals(Arrays.asList("右洞初期支护", "右洞二次衬砌", "右洞掌子面开挖"), rows(wbs, R.id.rv_bottom));
        assertEquals(Arrays.asList("A2标段", "梅岭隧道", "右洞"), rows(wbs, R.id.rv_top));

        // back to a level: the rows it was chosen among, the chosen one marked, the deeper levels kept
        click(wbs, R.id.rv_top, "梅岭隧道");
        assertEquals(Arrays.asList("梅岭隧道", "A2标路基工程"), rows(wbs, R.id.rv_bottom));
        assertEquals(Arrays.asList(true, false), marks(wbs));
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        assertEquals(Arrays.asList("左洞", "右洞"), rows(wbs, R.id.rv_bottom));
        assertEquals(Arrays.asList("A2标段", "梅岭隧道", "右洞"), rows(wbs, R.id.rv_top));

        // a breadcrumb tap after that descent, then another row than the kept one, replaces the path from its level on
        click(wbs, R.id.rv_top, "右洞");
        assertEquals(Arrays.asList(false, true), marks(wbs));
        click(wbs, R.id.rv_bottom, "左洞");
        assertEquals(Arrays.asList("左洞初期支护", "左洞二次衬砌", "左洞掌子面开挖", "左洞仰拱"), rows(wbs, R.id.rv_bottom));
        assertEquals(Arrays.asList("A2标段", "梅岭隧道", "左洞"), rows(wbs, R.id.rv_top));
        click(wbs, R.id.rv_top, "A2标段");
        assertEquals(Arrays.asList(false, true), marks(wbs));
        click(wbs, R.id.rv_bottom, "A1标段");
        assertEquals(Arrays.asList("A1标段"), rows(wbs, R.id.rv_top));
        assertEquals(Arrays.asList("A1标路基工程", "A1标路面工程", "赣江特大桥"), rows(wbs, R.id.rv_bottom));
    }

    @Test
    public void leavesTappedInTurnTakeOneLevelAndATabStartsAfresh() {
        ChooseWbsActivity wbs = openWbs();
        click(wbs, R.id.rv_bottom, "A2标段");
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        click(wbs, R.id.rv_bottom, "左洞");
        click(wbs, R.id.rv_bottom, "左洞初期支护");
        // back to the holes, down the same one, then one leaf and another
        click(wbs, R.id.rv_top, "左洞");
        click(wbs, R.id.rv_bottom, "左洞");
        click(wbs, R.id.rv_bottom, "左洞二次衬砌");
        click(wbs, R.id.rv_bottom, "左洞仰拱");
        assertEquals(Arrays.asList("A2标段", "梅岭隧道", "左洞", "左洞仰拱"), rows(wbs, R.id.rv_top));

        // down the same row again from higher up, then a tab: its tree starts a new path
        click(wbs, R.id.rv_top, "梅岭隧道");
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        wbs.findViewById(R.id.tv_tunnel).performClick();
        AppDriver.waitFor(() -> rows(wbs, R.id.rv_bottom).contains("梅岭隧道"), 5000);
        click(wbs, R.id.rv_bottom, "梅岭隧道");
        click(wbs, R.id.rv_bottom, "右洞");
        assertEquals(Arrays.asList("梅岭隧道", "右洞"), rows(wbs, R.id.rv_top));
    }


    @Test
    public void pinchStepsThroughTheScalesAndStopsAtTheEnds() {
        openTunnel();
        View rule = view(R.id.view_rule);
        View rightHole = view(R.id.view_tunnel2);
        pinch(rule, 60, 200);
        assertEquals("不能再放大啦", ShadowToast.getTextOfLatestToast());
        pinch(rule, 200, 60);
        // 5 m per gradation: the camera sits 10 m from the left edge at 1 px a metre
        assertEquals(10, find(rightHole, CAMERA).x, 3);
        pinch(rule, 200, 60);
        assertEquals(85, find(rightHole, CAMERA).x, 3);
        ShadowToast.reset();
        // the 800 m tunnel fits at 10 m per gradation: no coarser scale
        pinch(rule, 200, 60);
        assertEquals("不能再缩小啦", ShadowToast.getTextOfLatestToast());
        pinch(rule, 60, 200);
        assertEquals(10, find(rightHole, CAMERA).x, 3);
    }

    @Test
    public void liftingThePinchsFirstFingerLetsTheOtherDragOn() {
        openTunnel();
        View rule = view(R.id.view_rule);
        View rightHole = view(R.id.view_tunnel2);
        pinch(rule, 200, 60);
        Point camera = find(rightHole, CAMERA);
        // two fingers 200 px apart, the first lifted, the other moved on 10 px to the right
        float c = rule.getWidth() / 2f;
        float y = rule.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rule.dispatchTouchEvent(fingers(rule, t, MotionEvent.ACTION_DOWN, c - 100));
        rule.dispatchTouchEvent(fingers(rule, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, c - 100, c + 100));
        rule.dispatchTouchEvent(fingers(rule, t, MotionEvent.ACTION_POINTER_UP, c - 100, c + 100));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, c + 110, y, 0));
        rule.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, c + 110, y, 0));
        AppDriver.idle();
        assertEquals(camera.x + 10, find(rightHole, CAMERA).x, 3);
    }

    @Test
    public void tunnelStripSpansTheUnitSetOnIt() {
        MapTunnelView strip = new MapTunnelView(RuntimeEnvironment.getApplication());
        TunnelSensor camera = new TunnelSensor();
        camera.setZh("K1+200");
        strip.setTunnelSensorList(Collections.singletonList(camera));
        strip.setMinValue(1000);
        strip.setMaxValue(2000);
        strip.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        strip.layout(0, 0, strip.getMeasuredWidth(), strip.getMeasuredHeight());
        strip.convertValue2Number();
        // 5 m per gradation from K1+000 at the left edge: the camera 200 m on stands at x 200
        strip.setGradationUnit(5);
        strip.setCurrentDistance(160);
        Point p = find(drawing(strip), 0, 0, strip.getWidth(), strip.getHeight(), CAMERA);
        assertNotNull(p);
        assertEquals(200, p.x, 3);
    }

    @Test
    public void stakesParse() {
        assertEquals(14350, Utils.getNumFromStake("K14+350"));
        assertEquals(1005, Utils.getNumFromStake("k1+005"));
        assertEquals(0, Utils.getNumFromStake(""));
        assertEquals("K0+005", Utils.getStakeFromNum(5));
        assertEquals(14350, (int) Utils.extractZh(true, "K14+350"));
        assertEquals(1150, (int) Utils.extractZh(true, "K1150"));
        assertEquals(3000, (int) Utils.extractZh(true, "3000"));
        assertEquals(120, (int) Utils.extractZh(true, "K+120.6"));
        assertEquals(Integer.MAX_VALUE, (int) Utils.extractZh(true, "K14+abc"));
        assertEquals(0, (int) Utils.extractZh(false, "14+350"));
        assertEquals(3000, (int) Utils.extractZh(true, "3000.5"));
        assertEquals(1150, (int) Utils.extractZh(true, "K1150.5"));
        assertEquals(0, (int) Utils.extractZh(false, "K11a"));
    }

    // ---- helpers ----

    /** Adds an entry, given in JSON, to one of the server's lists until the test ends. */
    private void seed(String list, String json) {
        JsonArray entries = AppDriver.server().data().getAsJsonArray(list);
        JsonElement entry = JsonParser.parseString(json);
        entries.add(entry);
        seeded.add(() -> entries.remove(entry));
    }

    /** Whether the screen shows anything but white within that box of the view. */
    private boolean inked(View v, int left, int top, int right, int bottom) {
        Bitmap bitmap = screen();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if ((bitmap.getPixel(at[0] + x, at[1] + y) & 0xffffff) != 0xffffff) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Chooses the first project and taps the title, which opens the WBS chooser for it. */
    private ChooseWbsActivity openWbs() {
        choose("赣江大道改扩建工程");
        main.findViewById(R.id.cl_title).performClick();
        ChooseWbsActivity wbs = (ChooseWbsActivity) AppDriver.next();
        AppDriver.waitFor(() -> rows(wbs, R.id.rv_bottom).size() > 0 && ShadowDialog.getLatestDialog() != null
                && !ShadowDialog.getLatestDialog().isShowing(), 5000);
        return wbs;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The titles of a list's rows (the detail's lists: their first text). */
    private static List<String> rows(Activity activity, int id) {
        AppDriver.idle();
        RecyclerView list = activity.findViewById(id);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(AppDriver.texts(list.getChildAt(i)).get(0));
        }
        return titles;
    }

    /** Which of the chooser's bottom rows show the chosen mark. */
    private static List<Boolean> marks(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_bottom);
        List<Boolean> marks = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            marks.add(list.getChildAt(i).findViewById(R.id.img_status).getVisibility() == View.VISIBLE);
        }
        return marks;
    }

    /** Taps the row with that title and waits for the lists to settle. */
    private static void click(Activity activity, int id, String title) {
        RecyclerView list = activity.findViewById(id);
        int row = rows(activity, id).indexOf(title);
        assertTrue(title + " in " + rows(activity, id), row >= 0);
        list.getChildAt(row).findViewById(R.id.tv_title).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing(), 5000);
        AppDriver.idle();
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    /** Logs in, opens the map tab and the project drawer once the project list is there. */
    private RecyclerView openDrawer() {
        if (main == null) {
            main = AppDriver.loggedIn();
            main.findViewById(R.id.rb_map).performClick();
        }
        RecyclerView[] list = new RecyclerView[1];
        AppDriver.waitFor(() -> {
            main.findViewById(R.id.img_project).performClick();
            AppDriver.idle();
            list[0] = ShadowDialog.getLatestDialog().findViewById(R.id.rv_projects);
            if (list[0].getChildCount() == 0) {
                ShadowDialog.getLatestDialog().dismiss();
            }
            return list[0].getChildCount() > 0;
        }, 5000);
        return list[0];
    }

    private static List<String> projectNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_project)).getText().toString());
        }
        return names;
    }

    /** Picks the project in the drawer (again while its GIS is still loading), then taps beside the drawer. */
    private void choose(String name) {
        RecyclerView list = openDrawer();
        int row = projectNames(list).indexOf(name);
        AppDriver.waitFor(() -> {
            list.getChildAt(row).performClick();
            AppDriver.idle();
            return ((TextView) list.getChildAt(row).findViewById(R.id.tv_project)).getCurrentTextColor() == Color.WHITE;
        }, 5000);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        AppDriver.idle();
    }

    private void openTunnel() {
        choose("赣江大道改扩建工程");
        tapMarker(TUNNEL_MARKER);
        AppDriver.waitFor(() -> view(R.id.view_tunnel).getVisibility() == View.VISIBLE, 5000);
    }

    /** Taps the marker's icon, found by its colour in the map's own drawing (the strips may lie over it on screen). */
    private void tapMarker(int rgb) {
        View map = view(R.id.map);
        Point p = find(drawing(map), 0, 0, map.getWidth(), map.getHeight(), rgb);
        tap(map, p.x, p.y);
    }

    /** The view drawn on its own. */
    private static Bitmap drawing(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Taps the view where the screen, drawn just before, shows (x, y). */
    private void tap(View v, float x, float y) {
        screen();
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    /** One finger along the view's middle row from x0 to x1 in moves of 10 px `ms` apart, lifted at once or after a rest. */
    private static void drag(View v, float x0, float x1, long ms, boolean rest) {
        float y = v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        long e = t;
        v.dispatchTouchEvent(MotionEvent.obtain(t, e, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (float x = x0 + 10; x <= x1; x += 10) {
            e += ms;
            v.dispatchTouchEvent(MotionEvent.obtain(t, e, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, e + (rest ? 500 : ms), MotionEvent.ACTION_UP, x1, y, 0));
        AppDriver.idle();
    }

    /** Two fingers on the view's middle row, moved from `from` px apart to `to` px apart. */
    private static void pinch(View v, float from, float to) {
        float c = v.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        v.dispatchTouchEvent(fingers(v, t, MotionEvent.ACTION_DOWN, c - from / 2));
        v.dispatchTouchEvent(fingers(v, t, MotionEvent.ACTION_POINTER_DOWN | second, c - from / 2, c + from / 2));
        v.dispatchTouchEvent(fingers(v, t, MotionEvent.ACTION_MOVE, c - from / 2, c + from / 2));
        v.dispatchTouchEvent(fingers(v, t, MotionEvent.ACTION_MOVE, c - to / 2, c + to / 2));
        v.dispatchTouchEvent(fingers(v, t, MotionEvent.ACTION_POINTER_UP | second, c - to / 2, c + to / 2));
        v.dispatchTouchEvent(fingers(v, t, MotionEvent.ACTION_UP, c - to / 2));
        AppDriver.idle();
    }

    private static MotionEvent fingers(View v, long t, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = v.getHeight() / 2f;
        }
        return MotionEvent.obtain(t, t, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Draws the whole screen, as the display does on each frame. */
    private Bitmap screen() {
        View root = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Lets `ms` of frames go by. */
    private void frames(int ms) {
        for (int i = 0; i < ms; i += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            screen();
        }
    }

    /** The middle of the pixels of that colour within the view on screen, in the view's coordinates. */
    private Point find(View v, int rgb) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return find(screen(), at[0], at[1], v.getWidth(), v.getHeight(), rgb);
    }

    /** The middle of the pixels of that colour within that box of the bitmap, from the box's corner. */
    private static Point find(Bitmap bitmap, int left, int top, int width, int height, int rgb) {
        long sx = 0;
        long sy = 0;
        int n = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if ((bitmap.getPixel(left + x, top + y) & 0xffffff) == rgb) {
                    sx += x;
                    sy += y;
                    n++;
                }
            }
        }
        return n == 0 ? null : new Point((int) (sx / n), (int) (sy / n));
    }
}
