/*
 * Draws a horizontal strip of a road's cross-section over a range of stake numbers: a tick ruler
 * at the top, five stacked layer bands, and a tick ruler at the bottom. Each band is filled with a
 * tiled-looking bitmap only where that layer's MapDraw intervals overlap the visible stake window.
 * onDraw derives that window (screenStart..screenEnd) from mCurrentDistance, gradationGap and
 * gradationUnit, then calls the draw methods top to bottom. They share the currentHeight cursor,
 * so their order fixes the vertical layout. Callers move or rescale the window through
 * setCurrentDistance or setCurrentScale, which trigger a redraw.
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
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.model.MapDraw;
import com.calvono.gantaskmanage.util.Utils;

import java.util.ArrayList;

public class MapGroundView extends View {

    /**
     * Solid 1dp black paint used for both rulers and as the paint for every bitmap draw.
     */
    private Paint mPaint;
    /**
     * Dashed paint for the separator line drawn above each layer band.
     */
    private Paint mVirtualLinePaint;

    //刻度尺第一个刻度到第二个刻度的距离，px
    private float gradationGap;

    //一个刻度代表的真实高度，单位米或桩号，默认一个刻度的真实高度为1
    private int gradationUnit = 1;

    /**
     * Drawing width in px; set from the screen width in the constructor, then replaced by the
     * measured width in onMeasure.
     */
    private int mWidth;
    private int mHeight;

    //距离最左边刻度尺离中线的距离
    private float mCurrentDistance;

    //view的宽度一定时，view中能显示的桩号范围是一定的
    private int mWidthRangeNumber;

    //当前视图起点桩号和终点桩号
    private int screenStart;
    private int screenEnd;

    //刻度尺已知的最小值 桩号
    private int minValue;

    //刻度尺已知的最大值 桩号
    private int maxValue;

    /**
     * Each list holds stake intervals for one layer; null or empty lists leave that band blank
     * apart from its separator.
     */
    private ArrayList<MapDraw> surfaceLayerDrawList = new ArrayList<>();
    private ArrayList<MapDraw> basicLayerDrawList = new ArrayList<>();
    private ArrayList<MapDraw> subbaseDrawList = new ArrayList<>();
    private ArrayList<MapDraw> roadbedDrawList = new ArrayList<>();
    private ArrayList<MapDraw> embankmentDrawList = new ArrayList<>();

    /**
     * Band textures loaded once in init; their heights set each band's height, both in drawing and
     * in calculateSize.
     */
    private Bitmap bitmapSurfaceLayer;
    private Bitmap bitmapBasicLayer;
    private Bitmap bitmapSubbase;
    private Bitmap bitmapRoadbed;
    private Bitmap bitmapEmbankment;

    /**
     * Time of the last ACTION_DOWN, read on ACTION_UP to get the press duration.
     */
    private long startClickTime;

    /**
     * Vertical drawing cursor in px, reset to 0 in every onDraw and advanced by each draw method
     * in turn.
     */
    private int currentHeight;

    public ArrayList<MapDraw> getSurfaceLayerDrawList() {
        return surfaceLayerDrawList;
    }

    /**
     * Stores the caller's list by reference and does not invalidate, so changes show on the next
     * redraw.
     */
    public void setSurfaceLayerDrawList(ArrayList<MapDraw> surfaceLayerDrawList) {
        this.surfaceLayerDrawList = surfaceLayerDrawList;
    }

    public ArrayList<MapDraw> getBasicLayerDrawList() {
        return basicLayerDrawList;
    }

    public void setBasicLayerDrawList(ArrayList<MapDraw> basicLayerDrawList) {
        this.basicLayerDrawList = basicLayerDrawList;
    }

    public ArrayList<MapDraw> getSubbaseDrawList() {
        return subbaseDrawList;
    }

    public void setSubbaseDrawList(ArrayList<MapDraw> subbaseDrawList) {
        this.subbaseDrawList = subbaseDrawList;
    }

    public ArrayList<MapDraw> getRoadbedDrawList() {
        return roadbedDrawList;
    }

    public void setRoadbedDrawList(ArrayList<MapDraw> roadbedDrawList) {
        this.roadbedDrawList = roadbedDrawList;
    }

    public ArrayList<MapDraw> getEmbankmentDrawList() {
        return embankmentDrawList;
    }

    public void setEmbankmentDrawList(ArrayList<MapDraw> embankmentDrawList) {
        this.embankmentDrawList = embankmentDrawList;
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Changing min or max does not update mCurrentDistance; convertValue2Number recomputes it from
     * the new range.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public MapGroundView(Context context) {
        this(context, null);
    }

    public MapGroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapGroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A width is needed before convertValue2Number runs, so it starts as screen width minus
        // 10dp until onMeasure replaces it.
        mWidth = getResources().getDisplayMetrics().widthPixels - dp2px(10);

        //读取出配置信息，没有就会设置为默认的值
        initAttrs(context, attrs);
        // Must follow initAttrs, since it uses the minValue, maxValue and gradationGap read there.
        convertValue2Number();
        // Loads the bitmaps that onMeasure and onDraw read, so it must run inside the constructor.
        init(context);
    }

    /**
     * Reads the start and end stake strings, turns them into stake numbers through
     * Utils.getNumFromStake, and reads the tick gap, which defaults to 5dp.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MapRuleView, 0, 0);

        String startStr = typedArray.getString(R.styleable.MapRuleView_startStake);
        String endStr = typedArray.getString(R.styleable.MapRuleView_endStake);
        minValue = Utils.getNumFromStake(startStr);
        maxValue = Utils.getNumFromStake(endStr);
        gradationGap = typedArray.getDimension(R.styleable.MapRuleView_gradationGap, dp2px(5));
        typedArray.recycle();
    }

    public void setGradationUnit(int gradationUnit) {
        this.gradationUnit = gradationUnit;
        invalidate();
    }

    /**
     * Centers the view on the middle of the known range and sets how many stakes fit across the
     * width. Example with min 0, max 1000, unit 1, gap 15px: distance = 1000 / 1 * 15 / 2 =
     * 7500px; with width 1000px the range number is (int)(1000 / 15 * 1) = 66.
     */
    public void convertValue2Number() {
        //从起点到终点不用居中设置的距离，只有绘制的时候才需要
        mCurrentDistance = (maxValue - minValue) / gradationUnit * gradationGap / 2;
        if(mWidth != 0){
            mWidthRangeNumber = (int)(mWidth / gradationGap * gradationUnit);
        }
    }

    /**
     * Builds both paints, then decodes the five layer bitmaps from mipmap resources.
     */
    private void init(Context context) {

        //虚线画笔，黑色
        mVirtualLinePaint = new Paint();
        mVirtualLinePaint.setStrokeWidth(dp2px(1));
        mVirtualLinePaint.setColor(Color.BLACK);
        mVirtualLinePaint.setStyle(Paint.Style.STROKE);
        mVirtualLinePaint.setAntiAlias(true);
        // Dash pattern of 16px drawn, 4px gap, starting at phase 0.
        DashPathEffect effects = new DashPathEffect(new float[]{16, 4}, 0);
        mVirtualLinePaint.setPathEffect(effects);
        mVirtualLinePaint.setAntiAlias(true);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setColor(Color.BLACK);

        bitmapSurfaceLayer = ((BitmapDrawable) getResources().getDrawable(
                R.mipmap.surface_layer)).getBitmap();
        bitmapBasicLayer = ((BitmapDrawable) getResources().getDrawable(
                R.mipmap.basic_layer)).getBitmap();
        bitmapSubbase = ((BitmapDrawable) getResources().getDrawable(
                R.mipmap.subbase)).getBitmap();
        bitmapRoadbed = ((BitmapDrawable) getResources().getDrawable(
                R.mipmap.road_bed)).getBitmap();
        bitmapEmbankment = ((BitmapDrawable) getResources().getDrawable(
                R.mipmap.embankment)).getBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset so the layout is rebuilt from the top on every frame.
        currentHeight = 0;
        // mCurrentDistance is the pixel offset of the view center from minValue, so subtracting
        // half the width gives the left edge. Example: (7500 - 500) / 15 * 1 = 466.67, truncated
        // to 466, plus minValue 0 gives screenStart 466.
        screenStart = (int)((mCurrentDistance - mWidth / 2) / gradationGap * gradationUnit) + minValue;
        // With 66 stakes across, the window is 466..532, centered on stake 500.
        screenEnd = screenStart + mWidthRangeNumber;

        // Order matters: each call starts at the currentHeight left by the previous one.
        drawLeftSlope(canvas);
        drawSurfaceLayer(canvas);
        drawUpperBase(canvas);
        drawSubBase(canvas);
        drawRoadBed(canvas);
        drawEmbankment(canvas);
        drawRightScope(canvas);
    }

    /**
     * Pans without rescaling; the window moves on the next onDraw.
     */
    public void setCurrentDistance(float distance) {
        this.mCurrentDistance = distance;
        invalidate();
    }

    /**
     * Rescales and pans together; the stake range across the width depends on the unit, so it is
     * recomputed here.
     */
    public void setCurrentScale(int gradationUnit, float distance) {
        this.mCurrentDistance = distance;
        this.gradationUnit = gradationUnit;
        mWidthRangeNumber = (int)(mWidth / gradationGap * gradationUnit);
        invalidate();
    }

    /**
     * Returns new MapDraw objects clipped to [start, end], leaving the input list untouched.
     * Example: interval 400..600 with window 466..532 gives 466..532; an interval 300..466 only
     * touches the window and is skipped.
     */
    private ArrayList<MapDraw> getMapDraw(int start, int end,
                                          ArrayList<MapDraw> drawList) {
        ArrayList<MapDraw> list = new ArrayList<>();
        for (MapDraw draw : drawList) {
            if (draw.getEnd() <= start || draw.getStart() >= end) {
                continue;
            } else {
                list.add(new MapDraw(Math.max(draw.getStart(), start), Math
                        .min(draw.getEnd(), end), null));
            }
        }
        return list;
    }

    /**
     * Top ruler: a baseline at 27dp with a tick every 15dp, alternating long ticks from 2dp and
     * short ticks from 12dp. currentHeight ends at 29dp (2dp + 27dp), 2dp below the baseline.
     */
    private void drawLeftSlope(Canvas canvas) {
        currentHeight += dp2px(2);
        canvas.drawLine(0, dp2px(27), mWidth, dp2px(27), mPaint);

        // The <= check also draws a tick exactly at mWidth when it divides evenly.
        for (int i = 0; i * dp2px(15) <= mWidth; i++) {
            if (i % 2 == 0) {
                canvas.drawLine(dp2px(15) * i, dp2px(2),
                        dp2px(15) * i, dp2px(27), mPaint);
            } else {
                canvas.drawLine(dp2px(15) * i, dp2px(12),
                        dp2px(15) * i, dp2px(27), mPaint);
            }
        }
        currentHeight += dp2px(27);
    }

    /**
     * First band: a 10dp gap, a dashed line, 1dp of space, then the bitmap band. The later band
     * methods repeat the same steps without the leading gap.
     */
    private void drawSurfaceLayer(Canvas canvas) {
        currentHeight += dp2px(10);

        //虚线，画到刻度尺位置
        Path path = new Path();
        path.moveTo(0, currentHeight);
        path.lineTo(mWidth, currentHeight);
        canvas.drawPath(path, mVirtualLinePaint);
        currentHeight += dp2px(1);

        //画实体图例部分
        if (surfaceLayerDrawList != null && surfaceLayerDrawList.size() > 0) {
            // Pixel x of a stake is (stake - screenStart) / gradationUnit * gradationGap. Example:
            // 466..532 with unit 1 and gap 15px maps to x 0..990.
            for (MapDraw draw :
                    getMapDraw(screenStart, screenEnd, surfaceLayerDrawList)) {

                //本段绘图的真实长度，不能超出这个长度绘图
                int segmentWidth = (int) ((draw.getEnd() - draw.getStart())
                        / gradationUnit * gradationGap);
                // The source crop is at most as wide as the segment in px, here min(bitmap width,
                // 990); drawBitmap then scales the crop to fill dest.
                Rect src = new Rect(0, 0,
                        Math.min(bitmapSurfaceLayer.getWidth(),
                                segmentWidth),
                        bitmapSurfaceLayer.getHeight());
                Rect dest = new Rect((int) ((draw.getStart() - screenStart)
                        / gradationUnit * gradationGap),
                        currentHeight,
                        (int) ((draw.getEnd() - screenStart)
                                / gradationUnit * gradationGap),
                        currentHeight + bitmapSurfaceLayer.getHeight());
                canvas.drawBitmap(bitmapSurfaceLayer, src, dest, mPaint);
            }
        }
        // Advances by the full bitmap height even when no segment was drawn, so the band layout
        // does not depend on the data.
        currentHeight += bitmapSurfaceLayer.getHeight();

    }

    /**
     * Second band, placed directly under the first; it has the same structure as drawSurfaceLayer.
     */
    private void drawUpperBase(Canvas canvas) {
        //虚线，画到刻度尺位置
        Path path = new Path();
        path.moveTo(0, currentHeight);
        path.lineTo(mWidth, currentHeight);
        canvas.drawPath(path, mVirtualLinePaint);
        currentHeight += dp2px(1);

        if (basicLayerDrawList != null && basicLayerDrawList.size() > 0) {
            for (MapDraw draw :
                    getMapDraw(screenStart, screenEnd, basicLayerDrawList)) {
                int segmentWidth = (int) ((draw.getEnd() - draw.getStart())
                        / gradationUnit * gradationGap);
                Rect src = new Rect(0, 0,
                        Math.min(bitmapBasicLayer.getWidth(), segmentWidth),
                        bitmapBasicLayer.getHeight());
                Rect dest = new Rect((int) ((draw.getStart() - screenStart)
                        / gradationUnit * gradationGap),
                        currentHeight,
                        (int) ((draw.getEnd() - screenStart)
                                / gradationUnit * gradationGap),
                        currentHeight + bitmapBasicLayer.getHeight());
                canvas.drawBitmap(bitmapBasicLayer, src, dest, mPaint);
            }
        }
        currentHeight += bitmapBasicLayer.getHeight();
    }

    /**
     * Third band; same interval-to-pixel mapping and source cropping as the bands above.
     */
    private void drawSubBase(Canvas canvas) {
        //虚线，画到刻度尺位置
        Path path = new Path();
        path.moveTo(0, currentHeight);
        path.lineTo(mWidth, currentHeight);
        canvas.drawPath(path, mVirtualLinePaint);
        currentHeight += dp2px(1);

        if (subbaseDrawList != null && subbaseDrawList.size() > 0) {
            for (MapDraw draw :
                    getMapDraw(screenStart, screenEnd, subbaseDrawList)) {
                int segmentWidth = (int) ((draw.getEnd() - draw.getStart())
                        / gradationUnit * gradationGap);
                Rect src = new Rect(0, 0,
                        Math.min(bitmapSubbase.getWidth(), segmentWidth),
                        bitmapSubbase.getHeight());
                Rect dest = new Rect((int) ((draw.getStart() - screenStart)
                        / gradationUnit * gradationGap),
                        currentHeight,
                        (int) ((draw.getEnd() - screenStart)
                                / gradationUnit * gradationGap),
                        currentHeight + bitmapSubbase.getHeight());
                canvas.drawBitmap(bitmapSubbase, src, dest, mPaint);
            }
        }
        currentHeight += bitmapSubbase.getHeight();
    }

    /**
     * Fourth band; its top is the currentHeight left by drawSubBase.
     */
    private void drawRoadBed(Canvas canvas) {
        //虚线，画到刻度尺位置
        Path path = new Path();
        path.moveTo(0, currentHeight);
        path.lineTo(mWidth, currentHeight);
        canvas.drawPath(path, mVirtualLinePaint);
        currentHeight += dp2px(1);

        if (roadbedDrawList != null && roadbedDrawList.size() > 0) {
            for (MapDraw draw :
                    getMapDraw(screenStart, screenEnd, roadbedDrawList)) {
                int segmentWidth = (int) ((draw.getEnd() - draw.getStart())
                        / gradationUnit * gradationGap);
                Rect src = new Rect(0, 0,
                        Math.min(bitmapRoadbed.getWidth(), segmentWidth),
                        bitmapRoadbed.getHeight());
                Rect dest = new Rect((int) ((draw.getStart() - screenStart)
                        / gradationUnit * gradationGap),
                        currentHeight,
                        (int) ((draw.getEnd() - screenStart)
                                / gradationUnit * gradationGap),
                        currentHeight + bitmapRoadbed.getHeight());
                canvas.drawBitmap(bitmapRoadbed, src, dest, mPaint);
            }
        }
        currentHeight += bitmapRoadbed.getHeight();
    }

    /**
     * Last band; it also adds a 10dp gap before the bottom ruler.
     */
    private void drawEmbankment(Canvas canvas) {
        //虚线，画到刻度尺位置
        Path path = new Path();
        path.moveTo(0, currentHeight);
        path.lineTo(mWidth, currentHeight);
        canvas.drawPath(path, mVirtualLinePaint);
        currentHeight += dp2px(1);

        if (embankmentDrawList != null && embankmentDrawList.size() > 0) {
            for (MapDraw draw :
                    getMapDraw(screenStart, screenEnd, embankmentDrawList)) {
                int segmentWidth = (int) ((draw.getEnd() - draw.getStart())
                        / gradationUnit * gradationGap);
                Rect src = new Rect(0, 0,
                        Math.min(bitmapEmbankment.getWidth(), segmentWidth),
                        bitmapEmbankment.getHeight());
                Rect dest = new Rect((int) ((draw.getStart() - screenStart)
                        / gradationUnit * gradationGap),
                        currentHeight,
                        (int) ((draw.getEnd() - screenStart)
                                / gradationUnit * gradationGap),
                        currentHeight + bitmapEmbankment.getHeight());
                canvas.drawBitmap(bitmapEmbankment, src, dest, mPaint);
            }
        }
        currentHeight += bitmapEmbankment.getHeight();
        currentHeight += dp2px(10);
    }

    /**
     * Bottom ruler mirrors the top one: the baseline at currentHeight with ticks hanging down,
     * alternating 25dp and 15dp every 15dp.
     */
    private void drawRightScope(Canvas canvas) {
        canvas.drawLine(0, currentHeight, mWidth, currentHeight, mPaint);

        for (int i = 0; i * dp2px(15) <= mWidth; i++) {
            if (i % 2 == 0) {
                canvas.drawLine(dp2px(15) * i, currentHeight,
                        dp2px(15) * i, currentHeight + dp2px(25), mPaint);
            } else {
                canvas.drawLine(dp2px(15) * i, currentHeight,
                        dp2px(15) * i, currentHeight + dp2px(15), mPaint);
            }
        }
    }

    /**
     * Width takes the parent's size as given; height is capped at the content height under
     * AT_MOST.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        mWidth = calculateSize(true, widthMeasureSpec);
        mHeight = calculateSize(false, heightMeasureSpec);
        // Only fills the stake range if it is still 0; otherwise the value from the constructor or
        // setCurrentScale is kept.
        if(mWidthRangeNumber == 0){
            mWidthRangeNumber = (int)(mWidth / gradationGap * gradationUnit);
        }

        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * Returns true for every event, so this view receives the whole gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                startClickTime = System.currentTimeMillis();
            }
            break;
            case MotionEvent.ACTION_UP: {
                long time = System.currentTimeMillis() - startClickTime;
                if (time < 300) {
                }
            }
            break;
        }

        return true;
    }

    /**
     * Non-AT_MOST modes return the spec size unchanged. Under AT_MOST the height is the smaller of
     * the parent's limit and twice (25dp + 10dp), plus the five bitmap heights, plus 9dp, which is
     * what onDraw lays out.
     */
    private int calculateSize(boolean isWidth, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = size;
        if (mode == MeasureSpec.AT_MOST) {
            if (isWidth) {
                result = size;
            } else {
                //高度为各图层与上下刻度之和，但不超过父布局给的上限
                result = Math.min(size, (dp2px(25) + dp2px(10)) * 2 + bitmapSurfaceLayer.getHeight() +
                        bitmapBasicLayer.getHeight() + bitmapSubbase.getHeight() +
                        bitmapRoadbed.getHeight() + bitmapEmbankment.getHeight() +
                        dp2px(9));
            }

        }
        return result;
    }

    /**
     * Converts dp to px with the display density and truncates to int, so small fractional sizes
     * round down.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
