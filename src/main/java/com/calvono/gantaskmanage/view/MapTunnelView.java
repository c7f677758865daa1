/*
 * Draws a side view of a tunnel as a horizontal ruler of station numbers, and turns taps on the
 * drawn items into toasts or callbacks. Callers supply segment lists, people, sensors and
 * structure images, then move the view with setCurrentDistance or setCurrentScale. Each onDraw
 * first computes the visible station window [screenStart, screenEnd] from mCurrentDistance,
 * gradationGap and gradationUnit. It then maps every item's station to an x pixel and paints the
 * layers in a fixed order. While painting it refills three Rect-keyed maps, which onTouchEvent
 * searches on a short tap, so hit areas always match the last frame drawn.
 */
package com.calvono.gantaskmanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.model.MapDraw;
import com.calvono.gantaskmanage.model.TunnelMan;
import com.calvono.gantaskmanage.model.TunnelSensor;
import com.calvono.gantaskmanage.model.TunnelStructImage;
import com.calvono.gantaskmanage.util.SensorClickCallback;
import com.calvono.gantaskmanage.util.SturctImageCallback;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapTunnelView extends View {
    /**
     * Only a provisional screen-based width that convertValue2Number can use inside the
     * constructor; onMeasure overwrites it with the measured width.
     */
    private int mWidth = getResources().getDisplayMetrics().widthPixels - dp2px(10);

    private int mHeight;

    /**
     * Pixels between two ruler gradations, read from the layout attribute with a 5dp default;
     * gradationGap pixels always stand for gradationUnit stations.
     */
    private float gradationGap;

    /**
     * Station bounds parsed from stake strings in initAttrs; minValue is the station at pixel
     * offset 0 of mCurrentDistance.
     */
    private int minValue;

    private int maxValue;

    private Context context;
    private Paint mPaint;
    private Paint mVirtualLinePaint;
    private Paint mTextPaint;
    private Bitmap bgTunnelTop;
    private Bitmap bgTunnelBottom;
    private Bitmap bitmap_palm_face;
    private Bitmap bitmap_palm_face_left, bitmap_palm_face_right;
    private Bitmap bitmap_inverted_arch;
    private Bitmap bitmap_primary_support;
    private Bitmap bitmap_second_lining;
    private Bitmap bitmap_sensor;
    private Bitmap bitmap_monitor;
    private Bitmap bitmap_person;
    private SturctImageCallback callback;
    private SensorClickCallback sensorClickCallback;

    /**
     * Rect保存点击传感器的位置
     * TunnelSensor保存传感器信息
     */
    private HashMap<Rect, TunnelSensor> sensorHashMap = new HashMap<>();
    /**
     * Hit areas of the dashed structure-image lines, rebuilt on every draw; Rect keys compare by
     * coordinates, so two items with identical rects keep only the last one put.
     */
    private HashMap<Rect, TunnelStructImage> structImageHashMap = new HashMap<>();
    /**
     * Names of construction segments keyed by their drawn rect, rebuilt each draw and shown as a
     * toast when tapped.
     */
    private HashMap<Rect, String> processHashMap = new HashMap<>();


    /**
     * Station ranges per tunnel layer; each draw clips them to the visible window through
     * getMapDraw without modifying these lists.
     */
    private ArrayList<MapDraw> primarySupportDrawList = new ArrayList<>();
    private ArrayList<MapDraw> secondLiningDrawList = new ArrayList<>();
    private ArrayList<MapDraw> palmFaceDrawList = new ArrayList<>();
    private ArrayList<MapDraw> invertedArchDrawList = new ArrayList<>();

    /**
     * Time of the last ACTION_DOWN, used to tell a tap (under 300 ms) from a long press or drag.
     */
    private long startClickTime;
    private List<TunnelStructImage> tunnelStructImageList;
    private List<TunnelMan> manList;
    private List<TunnelSensor> tunnelSensorList;

    public SturctImageCallback getCallback() {
        return callback;
    }

    public void setCallback(SturctImageCallback callback) {
        this.callback = callback;
    }

    public SensorClickCallback getSensorClickCallback() {
        return sensorClickCallback;
    }

    public void setSensorClickCallback(SensorClickCallback sensorClickCallback) {
        this.sensorClickCallback = sensorClickCallback;
    }

    public List<TunnelStructImage> getTunnelStructImageList() {
        return tunnelStructImageList;
    }

    /**
     * Like the other list setters, this does not call invalidate, so the new data appears only on
     * the next redraw.
     */
    public void setTunnelStructImageList(List<TunnelStructImage> tunnelStructImageList) {
        this.tunnelStructImageList = tunnelStructImageList;
    }

    public List<TunnelMan> getManList() {
        return manList;
    }

    public void setManList(List<TunnelMan> manList) {
        this.manList = manList;
    }

    public List<TunnelSensor> getTunnelSensorList() {
        return tunnelSensorList;
    }

    public void setTunnelSensorList(List<TunnelSensor> tunnelSensorList) {
        this.tunnelSensorList = tunnelSensorList;
    }

    public ArrayList<MapDraw> getPrimarySupportDrawList() {
        return primarySupportDrawList;
    }

    public void setPrimarySupportDrawList(ArrayList<MapDraw> primarySupportDrawList) {
        this.primarySupportDrawList = primarySupportDrawList;
    }

    public ArrayList<MapDraw> getSecondLiningDrawList() {
        return secondLiningDrawList;
    }

    public void setSecondLiningDrawList(ArrayList<MapDraw> secondLiningDrawList) {
        this.secondLiningDrawList = secondLiningDrawList;
    }

    public ArrayList<MapDraw> getPalmFaceDrawList() {
        return palmFaceDrawList;
    }

    public void setPalmFaceDrawList(ArrayList<MapDraw> palmFaceDrawList) {
        this.palmFaceDrawList = palmFaceDrawList;
    }

    public ArrayList<MapDraw> getInvertedArchDrawList() {
        return invertedArchDrawList;
    }

    public void setInvertedArchDrawList(ArrayList<MapDraw> invertedArchDrawList) {
        this.invertedArchDrawList = invertedArchDrawList;
    }

    /**
     * 最小值
     *
     * @return
     */
    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    /**
     * 最大值
     *
     * @return
     */
    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Stations represented by one gradationGap; raising it packs more stations into the same
     * width.
     */
    private int gradationUnit = 1;

    /**
     * 当前中线处对应的数值
     */
    private float mCurrentDistance;

    /**
     * 屏幕可容纳宽度的格数
     */
    private int mWidthRangeNumber;

    public MapTunnelView(Context context) {
        this(context, null);
    }

    public MapTunnelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * First and last station currently visible, recomputed at the start of every onDraw and used
     * by every draw method to filter and position items.
     */
    private int screenStart, screenEnd;

    public MapTunnelView(Context context, AttributeSet attrs, int defStyleAttr) {
        // initAttrs must run first because convertValue2Number needs minValue, maxValue and
        // gradationGap, and init must run before measuring because calculateSize reads the
        // background bitmaps.
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        convertValue2Number();
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width always takes the spec size; only the height has a wrap_content rule in
        // calculateSize.
        mWidth = calculateSize(true, widthMeasureSpec);
        mHeight = calculateSize(false, heightMeasureSpec);

        // while mWidthRangeNumber = 0, init mWidthRangeNumber = mWidth/gradationGap * gradationUnit
        // 第一次onMeasure init
        if (mWidthRangeNumber == 0) {
            // convertValue2Number normally set this already from the screen-based width, so this
            // branch acts only when that gave 0; later width changes are not picked up here, only
            // in setCurrentScale. Example: width 1000 px, unit 1, gap 10 px gives 100 stations
            // across.
            mWidthRangeNumber = Math.round(mWidth * gradationUnit / gradationGap);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // Hit maps are cleared and refilled during this draw, so a tap can only reach items that
        // were painted in the latest frame.
        sensorHashMap.clear();
        structImageHashMap.clear();
        processHashMap.clear();
        // Converts the pixel offset of the left edge into stations. Example: mCurrentDistance
        // 5000, mWidth 1000, gap 10, unit 1, minValue 1000 gives (5000 - 500) / 10 + 1000 = 1450,
        // and with 100 stations across screenEnd is 1550, so the centre shows station 1500.
        screenStart = Math.round((mCurrentDistance - (mWidth / 2)) * gradationUnit / gradationGap) + minValue;
        screenEnd = screenStart + mWidthRangeNumber;

        mTextPaint.setColor(Color.WHITE);
        // Center alignment is never changed afterwards, so every label drawn at x + width / 2 is
        // centred on its segment.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp2px(16));
        // The top background is drawn at its natural pixel size and is not stretched to the view
        // width.
        canvas.drawBitmap(bgTunnelTop, new Rect(0, 0, bgTunnelTop.getWidth(), bgTunnelTop.getHeight()), new Rect(0, 0, bgTunnelTop.getWidth(), bgTunnelTop.getHeight()), mPaint);
        canvas.drawText("围岩", dp2px(30), dp2px(30), mTextPaint);

        mPaint.setColor(Color.parseColor("#fcd8c0"));
        mPaint.setStyle(Paint.Style.FILL);
        // Fills the band between the top and bottom background bitmaps; every layer and sensor y
        // position is measured from these two bitmap heights.
        canvas.drawRect(new Rect(0, bgTunnelTop.getHeight(), mWidth, mHeight - bgTunnelBottom.getHeight()), mPaint);
        canvas.drawBitmap(bgTunnelBottom, new Rect(0, 0, bgTunnelBottom.getWidth(), bgTunnelBottom.getHeight()), new Rect(0, mHeight - bgTunnelBottom.getHeight(), bgTunnelBottom.getWidth(), mHeight), mPaint);

        // Paint order is also stacking order: later layers, people, sensors and dashed lines cover
        // earlier ones where they overlap.
        drawPrimarySupport(canvas);
        drawSecondLining(canvas);
        drawPalmFace(canvas);
        drawInvertedArch(canvas);

        drawMan(canvas);
        drawSensor(canvas);

        drawVerticalLine(canvas);


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getAction is not masked, so with a second pointer the action carries index bits and
        // matches neither case below.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                long endTime = System.currentTimeMillis();
                // Only short taps are handled. Segment names are checked before sensors, and
                // sensors before structure lines, so that order decides which overlapping item
                // wins. Within one map, HashMap iteration order is unspecified.
                if (endTime - startClickTime < 300) {
                    for (Rect rect : processHashMap.keySet()) {
                        if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                            ToastUtils.showShort(processHashMap.get(rect));
                            return true;
                        }

                    }
                    for (Rect rect : sensorHashMap.keySet()) {
                        if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                            if (sensorClickCallback != null) {
                                if (sensorHashMap.get(rect).getTypeCode() == 0) {
                                    // A camera-type sensor (type code 0) reports its device serial
                                    // number to the callback.
                                    sensorClickCallback.onVideoClick(sensorHashMap.get(rect).getDeviceSN());
                                } else {
                                    sensorHashMap.get(rect).getTypeCode();
                                }
                            }
                            return true;
                        }
                    }
                    for (Rect rect : structImageHashMap.keySet()) {
                        if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                            if (callback != null) {
                                callback.onStructImageClick(structImageHashMap.get(rect).getPicUrl(), structImageHashMap.get(rect).getId());
                            }
                            return true;
                        }
                    }

                }


                break;

        }
        // Every event is consumed, so parent views never receive touches over this map.
        return true;

    }

    public void setGradationUnit(int gradationUnit) {
        this.gradationUnit = gradationUnit;
        // The visible span in stations follows the unit, as in setCurrentScale.
        mWidthRangeNumber = Math.round(mWidth / gradationGap * gradationUnit);
        invalidate();
    }

    /**
     * 更新移动的距离
     *
     * @param distance 中线刻度对应的数值
     */
    public void setCurrentDistance(float distance) {
        // distance is in pixels from the start of the ruler, not in stations; onDraw turns it back
        // into stations using gradationGap and gradationUnit.
        this.mCurrentDistance = distance;
        invalidate();
    }

    public void setCurrentScale(int scale, float distance) {

        this.mCurrentDistance = distance;
        this.gradationUnit = scale;
        // The visible span in stations scales with the unit. Example: width 1000 px, gap 10 px,
        // scale 5 gives round(100 * 5) = 500 stations.
        mWidthRangeNumber = Math.round(mWidth / gradationGap * gradationUnit);
        invalidate();
    }


    private void drawMan(Canvas canvas) {
        if (manList == null || manList.size() == 0) {
            return;
        }
        // Each person icon is drawn at its bitmap's natural size and centred vertically in the
        // view.
        int picHeigth = bitmap_person.getHeight();
        int picWidth = bitmap_person.getWidth();
        for (TunnelMan tunnelMan : manList) {
            int zh = Utils.extractZh(false, tunnelMan.getZh());
            if (zh >= screenStart && zh <= screenEnd) {
                // Station-to-pixel mapping shared by all draw methods. Example: station 1500 with
                // screenStart 1450, gap 10, unit 1 gives x = 500.
                int x = Math.round((zh - screenStart) * gradationGap / gradationUnit);
                Rect rect = new Rect(x - picWidth / 2, mHeight / 2 - picHeigth / 2, x + picWidth / 2, mHeight / 2 + picHeigth / 2);
                Log.d("feiyu", "x1:" + (x - picWidth / 2) + " y1:" + (mHeight - picHeigth / 2) + " x2:");
                canvas.drawBitmap(bitmap_person, null, rect, mPaint);
            }

        }
    }

    private void drawSensor(Canvas canvas) {
        if (tunnelSensorList == null || tunnelSensorList.size() == 0) {
            return;
        }
        int picHeigth = bitmap_sensor.getHeight();
        int picWidth = bitmap_sensor.getWidth();

        int monitorHeight = bitmap_monitor.getHeight();
        int monitorWidth = bitmap_monitor.getWidth();

        for (TunnelSensor sensor : tunnelSensorList) {
            int zh = Utils.extractZh(true, sensor.getZh());
            // The window test is inclusive at both ends, so an icon at screenEnd is drawn centred
            // on the right edge and half clipped.
            if (zh >= screenStart && zh <= screenEnd) {
                int x = Math.round((zh - screenStart) * gradationGap / gradationUnit);
                // The switch sets the icon's bottom edge. A position type outside 0 to 4 leaves y
                // at 0, which puts the icon above the view.
                int y = 0;
                //1-初衬，2-二衬，3-喷射混凝土（掌子面），4-仰拱
                switch (sensor.getPosType()) {
                    // Type 0 sits in the middle of the top background. Types 1 to 4 follow the
                    // primary support, second lining, face and inverted arch bands, as laid out by
                    // the layer draw methods.
                    case 0:
                        y = bgTunnelTop.getHeight() / 2;
                        break;
                    case 1:
                        y = bgTunnelTop.getHeight() - bitmap_primary_support.getHeight() / 2;
                        break;
                    case 2:
                        y = bgTunnelTop.getHeight() + bitmap_second_lining.getHeight() / 2;
                        break;
                    case 3:
                        y = bgTunnelTop.getHeight() + bitmap_second_lining.getHeight() + bitmap_palm_face.getHeight() / 2;
                        break;
                    case 4:
                        y = mHeight - bgTunnelBottom.getHeight() / 2;
                        break;

                }
                // Only type codes 0 and 1 are drawn and made tappable; any other code is skipped
                // entirely.
                if (sensor.getTypeCode() == 0) {
                    Rect rect = new Rect(x - monitorWidth / 2, y - monitorHeight, x + monitorWidth / 2, y);
                    sensorHashMap.put(rect, sensor);
                    canvas.drawBitmap(bitmap_monitor, null, rect, mPaint);
                } else if (sensor.getTypeCode() == 1) {
                    Rect rect = new Rect(x - picWidth / 2, y - picHeigth, x + picWidth / 2, y);
                    canvas.drawBitmap(bitmap_sensor, null, rect, mPaint);
                    sensorHashMap.put(rect, sensor);
                }


            }

        }
    }

    private void drawVerticalLine(Canvas canvas) {
        if (tunnelStructImageList == null || tunnelStructImageList.size() == 0) {
            return;
        }
        for (TunnelStructImage structImage : tunnelStructImageList) {
            int zh = Utils.extractZh(true, structImage.getZh());
            if (zh >= screenStart && zh <= screenEnd) {
                int x = Math.round((zh - screenStart) * gradationGap / gradationUnit);

                Path path = new Path();
                // The dashed line spans only the middle band between the two background bitmaps.
                path.moveTo(x, bgTunnelTop.getHeight());
                path.lineTo(x, mHeight - bgTunnelBottom.getHeight());
                canvas.drawPath(path, mVirtualLinePaint);
                // The tap target is 4dp wide around the line, so a tap must land close to it.
                Rect rect = new Rect(x - dp2px(2), bgTunnelTop.getHeight(), x + dp2px(2), mHeight - bgTunnelBottom.getHeight());
                structImageHashMap.put(rect, structImage);
            }
        }

    }

    private void drawPrimarySupport(Canvas canvas) {
        if (primarySupportDrawList == null || primarySupportDrawList.size() == 0) {
            return;
        }
        ArrayList<MapDraw> newPrimarySupportList = getMapDraw(screenStart, screenEnd, primarySupportDrawList);
        for (MapDraw mapDraw : newPrimarySupportList) {
            // Segment length in stations converted to pixels. Example: stations 1450 to 1480 with
            // gap 10 and unit 1 give a width of 300 px starting at x = 0.
            int width = Math.round((mapDraw.getEnd() - mapDraw.getStart()) * gradationGap / gradationUnit);
            int x = Math.round((mapDraw.getStart() - screenStart) * gradationGap / gradationUnit);
            // When the segment is narrower than the bitmap, the source rect crops its left part so
            // the texture is not squeezed. Wider segments stretch the whole bitmap.
            Rect rectSrc = new Rect(0, 0, Math.min(width, bitmap_primary_support.getWidth()), bitmap_primary_support.getHeight());
            // Primary support sits just above the bottom of the top background, overlapping it.
            Rect rectDst = new Rect(x, bgTunnelTop.getHeight() - bitmap_primary_support.getHeight(), x + width, bgTunnelTop.getHeight());
            canvas.drawBitmap(bitmap_primary_support, rectSrc, rectDst, mPaint);
            mTextPaint.setColor(Color.WHITE);
            mTextPaint.setTextSize(dp2px(12));
            // The label is drawn only if the segment is wide enough to hold the text at this size.
            if (width >= mTextPaint.measureText("初衬")) {
                canvas.drawText("初衬", x + width / 2, bgTunnelTop.getHeight() - dp2px(4), mTextPaint);
            }
            // Only segments with a non-empty name become tappable; the toast shows that name.
            if (mapDraw.getTunnelExtendData() != null && !TextUtils.isEmpty(mapDraw.getTunnelExtendData().getName())) {
                processHashMap.put(rectDst, mapDraw.getTunnelExtendData().getName());
            }
        }

    }


    private void drawSecondLining(Canvas canvas) {
        if (secondLiningDrawList == null || secondLiningDrawList.size() == 0) {
            return;
        }
        ArrayList<MapDraw> newSecondLiningList = getMapDraw(screenStart, screenEnd, secondLiningDrawList);
        for (MapDraw mapDraw : newSecondLiningList) {
            int width = (int) ((mapDraw.getEnd() - mapDraw.getStart()) * gradationGap / gradationUnit);
            int x = Math.round((mapDraw.getStart() - screenStart) * gradationGap / gradationUnit);
            Rect rectSrc = new Rect(0, 0, Math.min(width, bitmap_second_lining.getWidth()), bitmap_second_lining.getHeight());
            // Second lining starts right below the top background and has its bitmap's natural
            // height.
            Rect rectDst = new Rect(x, bgTunnelTop.getHeight(), x + width, bgTunnelTop.getHeight() + bitmap_second_lining.getHeight());
            canvas.drawBitmap(bitmap_second_lining, rectSrc, rectDst, mPaint);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp2px(14));
            if (width >= mTextPaint.measureText("二衬")) {
                canvas.drawText("二衬", x + width / 2, bgTunnelTop.getHeight() + bitmap_second_lining.getHeight() - dp2px(8), mTextPaint);
            }
            if (mapDraw.getTunnelExtendData() != null && !TextUtils.isEmpty(mapDraw.getTunnelExtendData().getName())) {
                processHashMap.put(rectDst, mapDraw.getTunnelExtendData().getName());
            }
        }

    }

    private void drawPalmFace(Canvas canvas) {
        if (palmFaceDrawList == null || palmFaceDrawList.size() == 0) {
            return;
        }
        ArrayList<MapDraw> newPalmFaceList = getMapDraw(screenStart, screenEnd, palmFaceDrawList);
        for (MapDraw mapDraw : newPalmFaceList) {
            int width = (int) ((mapDraw.getEnd() - mapDraw.getStart()) / gradationUnit * gradationGap);
            int x = Math.round((mapDraw.getStart() - screenStart) * gradationGap / gradationUnit);

            Rect rectSrc = new Rect(0, 0, Math.min(width, bitmap_palm_face.getWidth()), bitmap_palm_face.getHeight());
            // The face body fills the whole middle band; its left and right edge bitmaps are drawn
            // just outside [x, x + width], so they can reach past the clipped window edges.
            Rect rectDst = new Rect(x, bgTunnelTop.getHeight(), x + width, mHeight - bgTunnelBottom.getHeight());
            Rect rectLeft = new Rect(x - bitmap_palm_face_left.getWidth(), bgTunnelTop.getHeight(), x, mHeight - bgTunnelBottom.getHeight());
            Rect rectRight = new Rect(x + width, bgTunnelTop.getHeight(), x + width + bitmap_palm_face_right.getWidth(), mHeight - bgTunnelBottom.getHeight());
            canvas.drawBitmap(bitmap_palm_face, rectSrc, rectDst, mPaint);
            canvas.drawBitmap(bitmap_palm_face_left, null, rectLeft, mPaint);
            canvas.drawBitmap(bitmap_palm_face_right, null, rectRight, mPaint);
            if (mapDraw.getTunnelExtendData() != null && !TextUtils.isEmpty(mapDraw.getTunnelExtendData().getName())) {
                processHashMap.put(rectDst, mapDraw.getTunnelExtendData().getName());
            }
        }

    }


    private void drawInvertedArch(Canvas canvas) {
        if (invertedArchDrawList == null || invertedArchDrawList.size() == 0) {
            return;
        }
        ArrayList<MapDraw> newInvertedArchList = getMapDraw(screenStart, screenEnd, invertedArchDrawList);
        for (MapDraw mapDraw : newInvertedArchList) {
            int width = (int) ((mapDraw.getEnd() - mapDraw.getStart()) / gradationUnit * gradationGap);
            // Short arch segments are widened to at least 6dp so they stay visible and tappable.
            width = Math.max(dp2px(6), width);
            int x = Math.round((mapDraw.getStart() - screenStart) * gradationGap / gradationUnit);
            Rect rectSrc = new Rect(0, 0, Math.min(width, bitmap_inverted_arch.getWidth()), bitmap_inverted_arch.getHeight());
            // The arch hangs below the middle band, covering the top of the bottom background.
            Rect rectDst = new Rect(x, mHeight - bgTunnelBottom.getHeight(), x + width, mHeight - bgTunnelBottom.getHeight() + bitmap_inverted_arch.getHeight());
            canvas.drawBitmap(bitmap_inverted_arch, rectSrc, rectDst, mPaint);
            mTextPaint.setColor(Color.BLACK);
            mTextPaint.setTextSize(dp2px(12));
            if (width >= mTextPaint.measureText("仰拱")) {
                canvas.drawText("仰拱", x + width / 2, mHeight - bgTunnelBottom.getHeight() - dp2px(5), mTextPaint);
            }
            if (mapDraw.getTunnelExtendData() != null && !TextUtils.isEmpty(mapDraw.getTunnelExtendData().getName())) {
                processHashMap.put(rectDst, mapDraw.getTunnelExtendData().getName());
            }
        }
    }

    /**
     * Clips segments to the visible window and returns new MapDraw copies, so the caller's lists
     * are not modified. Overlap is strict: with window 1450 to 1550, a segment 1400 to 1480
     * becomes 1450 to 1480, and one ending exactly at 1450 is dropped.
     */
    private ArrayList<MapDraw> getMapDraw(int mapStart, int mapEnd, ArrayList<MapDraw> mapDraws) {
        ArrayList<MapDraw> mapDrawList = new ArrayList<>();
        for (MapDraw mapDraw : mapDraws) {
            if (mapDraw.getEnd() > mapStart && mapDraw.getStart() < mapEnd) {
                MapDraw newMapDraw = new MapDraw(Math.max(mapDraw.getStart(), mapStart), Math.min(mapDraw.getEnd(), mapEnd), mapDraw.getTunnelExtendData());
                mapDrawList.add(newMapDraw);
            }
        }
        return mapDrawList;
    }


    /**
     * 初始化自定义的属性
     *
     * @param context
     * @param attrs
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        // Reads two stake strings and a dimension of the MapRuleView styleable, then recycles the
        // array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapRuleView);
        String startStake = typedArray.getString(R.styleable.MapRuleView_startStake);
        String endStake = typedArray.getString(R.styleable.MapRuleView_endStake);
        this.minValue = Utils.getNumFromStake(startStake);
        this.maxValue = Utils.getNumFromStake(endStake);
        gradationGap = typedArray.getDimension(R.styleable.MapRuleView_gradationGap, dp2px(5));
        typedArray.recycle();
    }

    /**
     * 转换数据
     */
    public void convertValue2Number() {
        // Centres the view on the middle of the range, in pixels. Example: min 1000, max 2000, gap
        // 10 gives 5000, which onDraw maps to station 1500 at the centre.
        mCurrentDistance = ((maxValue - minValue) * gradationGap / 2f);
        // Uses the screen-based initial mWidth when called from the constructor, so the visible
        // span is known before the first measure.
        if (mWidth != 0)
            mWidthRangeNumber = (int) (mWidth * gradationUnit / gradationGap);
    }

    private void init(Context context) {
        this.context = context;

        //创建线条，并且设置颜色，和设置成空心画笔
        mVirtualLinePaint = new Paint();
        mVirtualLinePaint.setStrokeWidth(dp2px(2));
        mVirtualLinePaint.setColor(Color.BLUE);
        mVirtualLinePaint.setStyle(Paint.Style.STROKE);
        //去锯齿
        mVirtualLinePaint.setAntiAlias(true);
        //虚线(这个类的意思就是设置两个值，一个是实线线段的长度，一个是空白的长度)
        DashPathEffect effects = new DashPathEffect(new float[]{4, 2}, 0);
        //将虚线样式设置给画笔
        mVirtualLinePaint.setPathEffect(effects);
        //去锯齿
        mVirtualLinePaint.setAntiAlias(true);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Shared text paint whose colour and size each layer method sets before drawing, and
        // onDraw resets at the start of each frame.
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(dp2px(14));
        mTextPaint.setColor(Color.WHITE);
        // All bitmaps are loaded once here and reused every frame; their pixel sizes drive the
        // layout of every band.
        bgTunnelTop = ((BitmapDrawable) getResources().getDrawable(R.mipmap.bg_tunnel_top)).getBitmap();
        bgTunnelBottom = ((BitmapDrawable) getResources().getDrawable(R.mipmap.bg_tunnel_bottom)).getBitmap();
        bitmap_primary_support = ((BitmapDrawable) getResources().getDrawable(R.mipmap.primary_support)).getBitmap();
        bitmap_second_lining = ((BitmapDrawable) getResources().getDrawable(R.mipmap.second_lining)).getBitmap();
        bitmap_inverted_arch = ((BitmapDrawable) getResources().getDrawable(R.mipmap.inverted_arch)).getBitmap();
        bitmap_palm_face = ((BitmapDrawable) getResources().getDrawable(R.mipmap.palm_face)).getBitmap();
        bitmap_palm_face_left = ((BitmapDrawable) getResources().getDrawable(R.mipmap.palm_face_left)).getBitmap();
        bitmap_palm_face_right = ((BitmapDrawable) getResources().getDrawable(R.mipmap.palm_face_right)).getBitmap();
        bitmap_person = ((BitmapDrawable) getResources().getDrawable(R.mipmap.tunnel_person)).getBitmap();
        bitmap_monitor = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_monitor)).getBitmap();
        bitmap_sensor = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_sensor)).getBitmap();

    }


    /**
     * 测量View大小（实际绘制大小由于存在padding 与 margin 可能小于测量大小）
     *
     * @param isWidth
     * @param measureSpec
     * @return
     */
    private int calculateSize(boolean isWidth, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // With wrap_content, the height becomes both background bitmaps plus 120dp for the middle
        // band, capped by the parent's limit. EXACTLY and UNSPECIFIED return the spec size
        // unchanged.
        if (mode == MeasureSpec.AT_MOST && !isWidth) {
            size = bgTunnelTop.getHeight() + bgTunnelBottom.getHeight() + dp2px(120);
            size = Math.min(MeasureSpec.getSize(measureSpec), size);
        }
        return size;
    }

    /**
     * dp to px
     *
     * @param dp
     * @return
     */
    private int dp2px(float dp) {
        // The result is truncated toward zero, so fractional pixels are dropped.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * sp to px
     *
     * @param sp
     * @return
     */
    private int sp2px(float sp) {
        // Truncates the same way as dp2px, but scales by the user's font size setting.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }


}
