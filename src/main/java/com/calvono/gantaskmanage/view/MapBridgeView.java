/*
 * Draws a horizontally scrollable side view of a bridge and turns short taps on its markers into
 * callbacks. The view shows deck lines, abutments, piers or cable towers, span-length labels and a
 * ground curve, plus sensor and camera icons and dashed lines for structure images. Every route
 * value becomes an x pixel as (value − screenStart) × gradationGap / gradationUnit. Each frame
 * derives screenStart from mCurrentDistance, the pixel offset of the view centre from minValue.
 * Callers set the spans, hole type and item lists, call convertValue2Number to centre the range,
 * then invalidate. onDraw rebuilds the hit-test maps that onTouchEvent reads, so a tap can only
 * find items that have been drawn.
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
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.model.BridgeSpan;
import com.calvono.gantaskmanage.model.TunnelSensor;
import com.calvono.gantaskmanage.model.TunnelStructImage;
import com.calvono.gantaskmanage.util.SensorClickCallback;
import com.calvono.gantaskmanage.util.SturctImageCallback;
import com.calvono.gantaskmanage.util.ToastUtils;
import com.calvono.gantaskmanage.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MapBridgeView extends View {
    /**
     * getValue of each entry is a pier position and getSpanLen is the label of the span ending
     * there. onDraw never draws the last entry as a pier: it only uses that entry's length for the
     * span closing at endValue.
     */
    private ArrayList<BridgeSpan> bridgeSpans = new ArrayList<>();
    /**
     * Filled by drawSensor with icon rectangles in view pixels, cleared at the top of each
     * onDraw.
     */
    private HashMap<Rect, TunnelSensor> sensorHashMap = new HashMap<>();
    /**
     * Filled by drawVerticalLine with 8dp-wide strips around each dashed image line, in view
     * pixels, cleared at the top of each onDraw.
     */
    private HashMap<Rect, TunnelStructImage> structImageHashMap = new HashMap<>();
    private List<TunnelStructImage> tunnelStructImageList;
    private List<TunnelSensor> tunnelSensorList;
    private Paint mPaint;
    private TextPaint mTextPaint;
    private Bitmap bitmap_monitor;
    private Bitmap bitmap_sensor;
    private Paint mVirtualLinePaint;
    private Path linePath;
    private Path groundPath;
    private Path arcPath;
    private int bridgeTop;//离顶部
    private int bridgeWidthHeight;//桥总长标注线高度
    private int bridgeSpanWidthHeight;//跨长高度
    /**
     * Y of the upper deck line in pixels; abutment and pier strokes stop 10dp above it.
     */
    private int bridgeFloorTopHeight;
    /**
     * Y of the lower deck line; columns, sensor icons and the dashed piers below hang from it.
     */
    private int bridgeFloorBottomHeight;
    /**
     * Ground level: type 1 and 2 columns end here, the ground curve touches it at each pier, and
     * dashed lines run from it down to mHeight.
     */
    private int bridgeGroundHeight;
    /**
     * Pixel distance from minValue to the value shown at the view's horizontal centre, so changing
     * it scrolls the drawing.
     */
    private float mCurrentDistance;
    /*标尺的最小刻度*/
    private float gradationGap;
    /*标尺的基本单位*/
    private float gradationUnit;
    private int minValue;//最小值
    private int maxValue;//最大值
    private int startValue;//开始位置，桥开始位置
    private int endValue;//结束位置，桥结束位置
    /**
     * Screen width less 10dp until onMeasure stores the measured width. The field initialiser runs
     * after View's constructor, so getResources is already usable here.
     */
    private int mWidth = getResources().getDisplayMetrics().widthPixels- dp2px(10);;
    /**
     * Set only in onMeasure; the dashed lines below piers and image lines end near it.
     */
    private int mHeight;

    /**
     * Value units that fit across the view; e.g. width 1000px, gap 5px, unit 1 gives 200.
     */
    private int mWidthRangeNumber;
    /**
     * Route value at the view's left edge, recomputed at the top of every onDraw and read by
     * drawSensor and drawVerticalLine.
     */
    private int screenStart;
    /**
     * Written on ACTION_DOWN so that ACTION_UP can measure how long the press lasted.
     */
    private long startClickTime;
    private SturctImageCallback callback;
    private SensorClickCallback sensorClickCallback;
    /**
     * Picks the drawing style. 1 draws both deck lines across and double columns with a crossbar.
     * 2 keeps the upper line across but uses arches between supports. 3 draws deck segments per
     * span and towers with fanned cables. Any other value draws towers with no deck or cables.
     */
    private int holeType;

    public ArrayList<BridgeSpan> getBridgeSpans() {
        return bridgeSpans;
    }

    /**
     * Like the list setters, this does not redraw; call invalidate afterwards.
     */
    public void setBridgeSpans(ArrayList<BridgeSpan> bridgeSpans) {
        this.bridgeSpans = bridgeSpans;
    }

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

    public float getCurrentDistance() {
        return mCurrentDistance;
    }

    /**
     * Scrolling entry point: it stores the new centre offset and, unlike most setters here,
     * redraws at once.
     */
    public void setCurrentDistance(float distance) {

        this.mCurrentDistance = distance;
        invalidate();
    }

    public int getHoleType() {
        return holeType;
    }

    public void setHoleType(int holeType) {
        this.holeType = holeType;
    }

    public MapBridgeView(Context context) {
        this(context, null);
    }

    public MapBridgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapBridgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the range and scale first, then builds paints, paths, icons and the fixed vertical
        // layout.
        initAttrs(context, attrs);
        init(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Utils.getNumFromStake turns the stake strings into numbers.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.MapRuleView);
        String minStake = typedArray.getString(R.styleable.MapRuleView_startStake);
        String maxStake = typedArray.getString(R.styleable.MapRuleView_endStake);
        minValue = Utils.getNumFromStake(minStake);
        maxValue = Utils.getNumFromStake(maxStake);

        // The bridge sits 200 units inside each end of the range, and the rest of each side is
        // drawn as an approach. E.g. min 1000 and max 2000 give a bridge from 1200 to 1800,
        // labelled "桥长600米".
        startValue = minValue +200;
        endValue = maxValue -200;

        // gradationGap is pixels per gradationUnit value units; with the defaults each unit spans
        // 5dp.
        gradationGap = typedArray.getDimension(R.styleable.MapRuleView_gradationGap, dp2px(5));
        gradationUnit = typedArray.getFloat(R.styleable.MapRuleView_gradationUnit, 1);
        typedArray.recycle();
    }

    /**
     * 将数值转换到标尺的坐标系中
     */
    public void convertValue2Number() {
        /*总长度*/
        float rangeNumber = maxValue - minValue;
        // Sets the centre offset to half the range's pixel length, so the range midpoint lands at
        // the view centre. E.g. min 1000, max 2000, gap 5, unit 1 gives 2500; with mWidth 1000,
        // onDraw gets screenStart = (2500−500)/5 + 1000 = 1400, so value 1500 draws at x 500. Call
        // it after changing min, max or unit, then invalidate.
        mCurrentDistance = rangeNumber / gradationUnit * gradationGap / 2;

        /*界面上标尺的最大长度*/
        if (mWidth != 0) {
            // Skipped while the width is 0, such as after an UNSPECIFIED measure; the result is
            // truncated to whole units.
            mWidthRangeNumber = (int) (mWidth / gradationGap * gradationUnit);
        }
    }

    public int getMinValue() {
        return minValue;
    }

    /**
     * Changing min or max does not move startValue, endValue or the centre; call
     * convertValue2Number and invalidate afterwards.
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

    public int getStartValue() {
        return startValue;
    }

    public void setStartValue(int startValue) {
        this.startValue = startValue;
    }

    public int getEndValue() {
        return endValue;
    }

    public void setEndValue(int endValue) {
        this.endValue = endValue;
    }

    public float getGradationUnit() {
        return gradationUnit;
    }

    public void setGradationUnit(float gradationUnit) {
        // Redraws at the new scale but keeps the old pixel centre offset, so the shown part of the
        // route shifts.
        this.gradationUnit = gradationUnit;
        invalidate();

    }

    public List<TunnelStructImage> getTunnelStructImageList() {
        return tunnelStructImageList;
    }

    public void setTunnelStructImageList(List<TunnelStructImage> tunnelStructImageList) {
        this.tunnelStructImageList = tunnelStructImageList;
    }

    public List<TunnelSensor> getTunnelSensorList() {
        return tunnelSensorList;
    }

    public void setTunnelSensorList(List<TunnelSensor> tunnelSensorList) {
        this.tunnelSensorList = tunnelSensorList;
    }

    private void init(Context context) {
        arcPath = new Path();
        groundPath = new Path();
        linePath = new Path();
        // Dashed blue paint shared by the lines below piers and by the structure-image markers.
        mVirtualLinePaint = new Paint();
        mVirtualLinePaint.setStrokeWidth(dp2px(1));
        mVirtualLinePaint.setColor(Color.BLUE);
        mVirtualLinePaint.setStyle(Paint.Style.STROKE);
        mVirtualLinePaint.setAntiAlias(true);
        // Pattern of 16px dash and 4px gap, in raw pixels, so it does not scale with density.
        PathEffect effects = new DashPathEffect(new float[]{16, 4}, 0);
        mVirtualLinePaint.setPathEffect(effects);
        mVirtualLinePaint.setAntiAlias(true);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(dp2px(12));
        mTextPaint.setColor(Color.BLACK);
        // The casts require both mipmaps to resolve to bitmap drawables.
        bitmap_monitor = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_monitor)).getBitmap();
        bitmap_sensor = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_sensor)).getBitmap();

        // The layout uses fixed dp heights: cables from 10, length line at 50, span labels near
        // 80, decks at 100 and 110, ground at 200. onMeasure caps a wrap_content height at 240dp.
        bridgeTop = dp2px(10);
        bridgeWidthHeight = dp2px(50);
        bridgeSpanWidthHeight = dp2px(80);
        bridgeFloorTopHeight = dp2px(100);
        bridgeFloorBottomHeight = dp2px(110);
        bridgeGroundHeight = dp2px(200);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inverse of the value-to-pixel mapping: the value at x 0 is (centre offset − half width)
        // converted to units, plus minValue.
        screenStart = (int) (((mCurrentDistance - mWidth /2)/gradationGap)*gradationUnit) + minValue;

        Log.d("MapBridgeView", "mCurrentDistance:" + mCurrentDistance +" mWidth:"+ mWidth+" minValue:"+minValue+" screenStart"+screenStart);
        arcPath.reset();
        groundPath.reset();
        linePath.reset();
        sensorHashMap.clear();
        structImageHashMap.clear();

        // Continuing the example with screenStart 1400: min 1000 → −2000, max 2000 → 3000, start
        // 1200 → −1000, end 1800 → 2000. The canvas clips whatever falls off screen.
        int startScreen = Math.round((minValue-screenStart)*gradationGap/gradationUnit);
        int endScreen= Math.round((maxValue-screenStart)*gradationGap/gradationUnit);
        int startValuePoint = Math.round((startValue-screenStart)*gradationGap/gradationUnit);
        int endValuePoint = Math.round((endValue-screenStart)*gradationGap/gradationUnit);

        mPaint.setColor(Color.DKGRAY);
        mPaint.setStrokeWidth(dp2px(1));
        // Overall-length dimension line at 50dp between the abutments, with its label centred 5dp
        // above.
        canvas.drawLine(startValuePoint, bridgeWidthHeight, endValuePoint, bridgeWidthHeight, mPaint);
        mTextPaint.setTextSize(dp2px(14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("桥长" + (endValue-startValue)+"米", (startValuePoint+endValuePoint)/2, bridgeWidthHeight-dp2px(5), mTextPaint);
        if (holeType == 1||holeType == 2) {
            canvas.drawLine(startScreen, bridgeFloorTopHeight, endScreen, bridgeFloorTopHeight, mPaint); //第一层铁轨上面那条线
        }

        if (holeType == 1) {
            canvas.drawLine(startScreen, bridgeFloorBottomHeight, endScreen, bridgeFloorBottomHeight, mPaint); //第一层
        }


        // Type 3 draws the deck only over the approaches here; inside the bridge the loop draws it
        // per span so it stops at each tower's columns.
        if (holeType == 3) {//画双洞
            canvas.drawLine(startScreen, bridgeFloorTopHeight, startValuePoint, bridgeFloorTopHeight, mPaint); //铁轨上面那条线
            canvas.drawLine(startScreen, bridgeFloorBottomHeight, startValuePoint, bridgeFloorBottomHeight, mPaint); //第二层铁轨
            canvas.drawLine(endValuePoint, bridgeFloorTopHeight, endScreen, bridgeFloorTopHeight, mPaint); //铁轨上面那条线
            canvas.drawLine(endValuePoint, bridgeFloorBottomHeight, endScreen, bridgeFloorBottomHeight, mPaint); //第二层铁轨2（double）
        }
        if (holeType == 2) {
            // Type 2 draws the lower deck only over the approaches; the loop adds arches between
            // supports.
            canvas.drawLine(startScreen, bridgeFloorBottomHeight, startValuePoint, bridgeFloorBottomHeight, mPaint); //第二层铁轨
            canvas.drawLine(endValuePoint, bridgeFloorBottomHeight, endScreen, bridgeFloorBottomHeight, mPaint); //第二层铁轨2（double）
        }
        //画墩台
        mPaint.setColor(Color.BLUE);
        // Blue stays in effect for everything up to the ground curve. The left abutment is an
        // upper stroke from 20dp to 90dp and a lower one from the lower deck to 170dp.
        canvas.drawLine(startValuePoint, bridgeWidthHeight-dp2px(30), startValuePoint, bridgeFloorTopHeight -dp2px(10), mPaint);
        canvas.drawLine(startValuePoint, bridgeFloorBottomHeight, startValuePoint, bridgeGroundHeight -dp2px(30), mPaint);

        // Left approach fan: verticals at 1/5 to 4/5 of the way from startScreen to the abutment,
        // even i reaching 170dp and odd i 130dp. Diagonals run from the abutment to 2·gap·(i+1) px
        // to its right, e.g. +10, +20, +30, +40 at gap 5.
        for (int i = 0;i<4;i++){
            if (i%2 ==0){
                canvas.drawLine((startValuePoint-startScreen)*(i+1)/5 + startScreen, bridgeFloorBottomHeight,
                        (startValuePoint-startScreen)*(i+1)/5 + startScreen, bridgeGroundHeight -dp2px(30), mPaint);
            }else {
                canvas.drawLine((startValuePoint-startScreen)*(i+1)/5 + startScreen, bridgeFloorBottomHeight,
                        (startValuePoint-startScreen)*(i+1)/5 + startScreen, bridgeGroundHeight -dp2px(70), mPaint);
            }
            canvas.drawLine(startValuePoint, bridgeFloorBottomHeight,
                    startValuePoint+ gradationGap*(i+1)*2, bridgeGroundHeight -dp2px(30), mPaint);
        }

        // The ground curve starts 2/5 into the left approach at 100dp; each pier appends a segment
        // and the right approach closes it.
        groundPath.moveTo(startScreen+(startValuePoint-startScreen)*2/5, bridgeFloorTopHeight);


        // Stops before the last entry, which has no pier of its own.
        for (int i = 0; i < (bridgeSpans.size() - 1); i++) {
            BridgeSpan span = bridgeSpans.get(i);
            int point = Math.round(gradationGap*(span.getValue() - screenStart) / gradationUnit);
            Log.d("MapBridgeView", i+" screenStart:" + screenStart + " value:" + span.getValue() + " point:" + point);

            //画跨度线
            if (holeType == 1 || holeType == 2) {
                // Two columns 4dp apart, centred on the pier position.
                canvas.drawLine(point - dp2px(2), bridgeFloorBottomHeight, point - dp2px(2), bridgeGroundHeight, mPaint);  //第一层柱子
                canvas.drawLine(point + dp2px(2), bridgeFloorBottomHeight, point + dp2px(2), bridgeGroundHeight, mPaint);//第一层的另一条柱子
            } else {
                // Tower for the other types, from bridgeTop down to the upper deck, closed by a
                // cap line.
                canvas.drawLine(point - dp2px(2), bridgeTop, point - dp2px(2), bridgeFloorTopHeight, mPaint); //第一层柱子
                canvas.drawLine(point + dp2px(2), bridgeTop, point + dp2px(2), bridgeFloorTopHeight, mPaint);//第一层的另一条柱子
                canvas.drawLine(point - dp2px(2), bridgeTop, point + dp2px(2), bridgeTop, mPaint);//上面的线
            }

            if (holeType == 1) {
                // Type 1 crossbar 10dp below the lower deck.
                canvas.drawLine(point - dp2px(2), bridgeFloorBottomHeight+dp2px(10), point + dp2px(2), bridgeFloorBottomHeight+dp2px(10), mPaint);
            }

            //绘制下面虚线
            linePath.moveTo(point - dp2px(2), bridgeGroundHeight);
            // linePath is reset only once per frame, so each drawPath repaints all earlier
            // segments too.
            linePath.lineTo(point - dp2px(2), mHeight);
            canvas.drawPath(linePath, mVirtualLinePaint);
            linePath.moveTo(point + dp2px(2), bridgeGroundHeight);
            linePath.lineTo(point + dp2px(2), mHeight);
            canvas.drawPath(linePath, mVirtualLinePaint);

            // Each segment ends at the pier foot on the ground line, bending through a control
            // point 20dp to its left at 190dp.
            groundPath.quadTo(point - dp2px(20), dp2px(190), point, dp2px(200));
            if (holeType == 1 || holeType == 2) {
                // Types 1 and 2 get a span-dimension tick from 50 to 80dp; other types get a short
                // pier stroke crossing both deck lines.
                canvas.drawLine(point, dp2px(50), point, dp2px(80), mPaint);
            } else {
                canvas.drawLine(point, bridgeFloorTopHeight-dp2px(10), point, bridgeFloorBottomHeight+dp2px(10), mPaint);
            }

            // Span dimension line at 75dp from the start abutment to this pier; each iteration
            // overlaps the previous one.
            canvas.drawLine(startValuePoint, dp2px(75), point, dp2px(75), mPaint); //画起始跨度线

            if (i == 0 && bridgeSpans.size() > 2) {//从头开始的第一个跨
                String widthText = "" + span.getSpanLen();
                // The first span label is centred between the start abutment and the first pier,
                // 8dp above the 80dp label height.
                canvas.drawText(widthText, (startValuePoint+point)/2, bridgeSpanWidthHeight-dp2px(8), mTextPaint);
                if (holeType == 3) {
                    canvas.drawLine(startValuePoint, bridgeFloorTopHeight, point-dp2px(2), bridgeFloorTopHeight, mPaint);
                    canvas.drawLine(startValuePoint, bridgeFloorBottomHeight, point-dp2px(2), bridgeFloorBottomHeight, mPaint);
                    int hiddenLen =0;//隐框大小
                    if (bridgeSpans.size() >= 2) {
                        // Cable reach is the smaller of half the gap to the next pier and the
                        // whole gap from the start abutment. E.g. start 1200, pier 1300, next
                        // 1500: min(100, 100) = 100 units, or 500px at gap 5.
                        int halfLen1 =  (bridgeSpans.get(i + 1).getValue() - span.getValue())/2;
                        int halfLen2 =  (span.getValue() - startValue);
                        hiddenLen = Math.min(halfLen1,halfLen2);//获取半径小的值
                    } else {
                        int len1 = endValue - span.getValue();
                        int len2 = span.getValue() - startValuePoint;
                        hiddenLen = Math.min(len1,len2);
                    }
                    // Reach is converted from value units to pixels before drawing.
                    drawWireDrawing(canvas, point, hiddenLen*gradationGap/gradationUnit);
                }

                if (holeType == 2) {
                    // Arch from the start abutment to the first pier, bowed upward by a control
                    // point 10dp above the lower deck.
                    arcPath.moveTo(startValuePoint, bridgeFloorBottomHeight);
                    arcPath.quadTo((startValuePoint+point)/2,bridgeFloorBottomHeight-dp2px(10),point,bridgeFloorBottomHeight);
                    canvas.drawPath(arcPath, mPaint);
                }
            } else if (i == bridgeSpans.size() - 2) {//最后一个跨，画两个跨度块
                // The last drawn pier also closes the final span to the end abutment; prevPoint is the
                // previous pier, or the start abutment when this is the only pier.
                int prevPoint = i == 0 ? startValuePoint : Math.round((bridgeSpans.get(i - 1).getValue() - screenStart)*gradationGap / gradationUnit);
                String widthText = "" + span.getSpanLen();
                canvas.drawText(widthText, (prevPoint + point)/2, bridgeSpanWidthHeight-dp2px(8), mTextPaint);

                // Extends the span dimension line to the end abutment.
                canvas.drawLine(point, dp2px(75), endValuePoint, dp2px(75), mPaint);
                // Length of the last entry, which is labelled between this pier and the end
                // abutment.
                String widthText1 = "" + bridgeSpans.get(i + 1).getSpanLen();
                canvas.drawText(widthText1, (endValuePoint + point)/2, bridgeSpanWidthHeight-dp2px(8), mTextPaint);
                if (holeType == 3) {
                    canvas.drawLine(prevPoint+dp2px(2), bridgeFloorTopHeight, point-dp2px(2), bridgeFloorTopHeight, mPaint);
                    canvas.drawLine(prevPoint+dp2px(2), bridgeFloorBottomHeight, point-dp2px(2), bridgeFloorBottomHeight, mPaint);
                    canvas.drawLine(point+dp2px(2), bridgeFloorTopHeight, endValuePoint-dp2px(2), bridgeFloorTopHeight, mPaint);
                    canvas.drawLine(point+dp2px(2), bridgeFloorBottomHeight, endValuePoint-dp2px(2), bridgeFloorBottomHeight, mPaint);
                    // Reach is the smaller of the whole gap to the end abutment and half the gap
                    // from the previous pier, or the whole gap from the start abutment.
                    int len1 = endValue - span.getValue();
                    int len2 = i == 0 ? span.getValue() - startValue : (span.getValue() - bridgeSpans.get(i - 1).getValue())/2 ;
                    int hiddenLen = Math.min(len1,len2);//获取半径小的值
                    drawWireDrawing(canvas, point, hiddenLen*gradationGap/gradationUnit);
                }
                if (holeType == 2) {
                    arcPath.moveTo(prevPoint, bridgeFloorBottomHeight);
                    arcPath.quadTo((prevPoint + point)/2, bridgeFloorBottomHeight-dp2px(10), point, bridgeFloorBottomHeight);
                    canvas.drawPath(arcPath, mPaint);

                    arcPath.moveTo(point, bridgeFloorBottomHeight);
                    arcPath.quadTo((point + endValuePoint)/2, bridgeFloorBottomHeight-dp2px(10), endValuePoint, bridgeFloorBottomHeight);
                    canvas.drawPath(arcPath, mPaint);
                }
            } else {
                // Middle pier: both neighbours exist, so the label sits between the previous pier
                // and this one.
                int prevPoint = Math.round((bridgeSpans.get(i-1).getValue() - screenStart) * gradationGap / gradationUnit);
                String widthText = "" + span.getSpanLen();
                canvas.drawText(widthText, (prevPoint + point)/2, bridgeSpanWidthHeight-dp2px(8), mTextPaint);
                if (holeType == 3) {
                    canvas.drawLine(prevPoint+dp2px(2), bridgeFloorTopHeight, point-dp2px(2), bridgeFloorTopHeight, mPaint);
                    canvas.drawLine(prevPoint+dp2px(2), bridgeFloorBottomHeight, point-dp2px(2), bridgeFloorBottomHeight, mPaint);
                    // Reach is the smaller half-gap on either side, so fans from neighbouring
                    // towers meet at most at the midpoint.
                    int halfLen1 =  (bridgeSpans.get(i + 1).getValue() - span.getValue())/2;
                    int halfLen2 =  (span.getValue() - bridgeSpans.get(i-1).getValue())/2;
                    int hiddenLen = Math.min(halfLen1,halfLen2);//获取半径小的值
                    drawWireDrawing(canvas, point, hiddenLen*gradationGap/gradationUnit);
                }
                if (holeType == 2) {
                    arcPath.moveTo(prevPoint, bridgeFloorBottomHeight);
                    arcPath.quadTo((prevPoint + point)/2,bridgeFloorBottomHeight-dp2px(10),point, bridgeFloorBottomHeight);
                    // arcPath is never reset within a frame, so each drawPath repaints all earlier
                    // arches as well.
                    canvas.drawPath(arcPath, mPaint);
                }
            }
        }

        //画墩台
        canvas.drawLine(endValuePoint, bridgeWidthHeight-dp2px(30), endValuePoint, bridgeFloorTopHeight -dp2px(10), mPaint);
        // End abutment mirrors the start one.
        canvas.drawLine(endValuePoint, bridgeFloorBottomHeight, endValuePoint, bridgeGroundHeight -dp2px(30), mPaint);
        // Mirrored fan: counted from the end abutment outward, even i reaching 130dp and odd i
        // 170dp, so the outermost post is long on both sides; diagonals run leftward.
        for (int i = 0;i<4;i++){
            if (i%2 ==0){
                canvas.drawLine((endScreen-endValuePoint)*(i+1)/5 + endValuePoint, bridgeFloorBottomHeight,
                        (endScreen-endValuePoint)*(i+1)/5 + endValuePoint, bridgeGroundHeight -dp2px(70), mPaint);
            }else {
                canvas.drawLine((endScreen-endValuePoint)*(i+1)/5 + endValuePoint, bridgeFloorBottomHeight,
                        (endScreen-endValuePoint)*(i+1)/5 + endValuePoint, bridgeGroundHeight -dp2px(30), mPaint);
            }
            canvas.drawLine(endValuePoint, bridgeFloorBottomHeight,
                    endValuePoint - gradationGap*(i+1)*2, bridgeGroundHeight -dp2px(30), mPaint);
        }

        // Closes the ground curve 2/5 into the right approach at 100dp, through a control point
        // 30dp to its left at 160dp.
        groundPath.quadTo(endValuePoint+(endScreen-endValuePoint)*2/5 - dp2px(30), dp2px(160), endValuePoint+(endScreen-endValuePoint)*2/5, dp2px(100));
        // STROKE draws the open curve as a line instead of a filled region, and the style remains
        // set for later frames.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        canvas.drawPath(groundPath, mPaint);
        // Drawn last so icons and markers sit on top; these calls also refresh the hit-test maps.
        drawSensor(canvas);
        drawVerticalLine(canvas);
    }

    private void drawWireDrawing(Canvas canvas, int x, float len) {
        // Four cable pairs from the tower columns, at 10, 16, 22 and 28dp below bridgeTop, to the
        // upper deck at ±4/5, 3/5, 2/5 and 1/5 of len. The highest anchor takes the farthest
        // point; e.g. len 500px gives ±400, 300, 200, 100.
        canvas.drawLine(x-dp2px(2), bridgeTop+dp2px(10), x-len*4/5, bridgeFloorTopHeight, mPaint);
        canvas.drawLine(x+dp2px(2), bridgeTop+dp2px(10), x+len*4/5, bridgeFloorTopHeight, mPaint);

        canvas.drawLine(x-dp2px(2), bridgeTop+dp2px(16), x-len*3/5, bridgeFloorTopHeight, mPaint);
        canvas.drawLine(x+dp2px(2), bridgeTop+dp2px(16), x+len*3/5, bridgeFloorTopHeight, mPaint);

        canvas.drawLine(x-dp2px(2), bridgeTop+dp2px(22), x-len*2/5, bridgeFloorTopHeight, mPaint);
        canvas.drawLine(x+dp2px(2), bridgeTop+dp2px(22), x+len*2/5, bridgeFloorTopHeight, mPaint);

        canvas.drawLine(x-dp2px(2), bridgeTop+dp2px(28), x-len*1/5, bridgeFloorTopHeight, mPaint);
        canvas.drawLine(x+dp2px(2), bridgeTop+dp2px(28), x+len*1/5, bridgeFloorTopHeight, mPaint);
    }

    private void drawSensor(Canvas canvas) {
        // With no sensors, nothing is drawn and no hit rectangles are added.
        if (tunnelSensorList == null || tunnelSensorList.size() == 0) {
            return;
        }

        int sensorHeight = bitmap_sensor.getHeight();
        int sensorWidth = bitmap_sensor.getWidth();

        int monitorHeight = bitmap_monitor.getHeight();
        int monitorWidth = bitmap_monitor.getWidth();

        for (TunnelSensor tunnelSensor : tunnelSensorList) {
            int y = 0;

            int value = Utils.extractZh(true, tunnelSensor.getZh());
            // Position parsed from the zh string by Utils.extractZh, then mapped with the shared
            // formula.
            int x = Math.round((value-screenStart)*gradationGap/gradationUnit);
            int posType = tunnelSensor.getPosType();
            // Icon bottom edge: posType 2 sits 5dp above the lower deck and posType 3 is 50dp
            // below it. Any other posType leaves y at 0, which puts the icon above the view.
            switch (posType) {
                case 2:
                 y= bridgeFloorBottomHeight - dp2px(5);
                    break;
                case 3:
                y= bridgeFloorBottomHeight + dp2px(50);
                    break;
            }

            if (tunnelSensor.getTypeCode() == 0) {//视频
                // Rectangle is centred on x with its bottom at y; it is both the drawing target
                // and the tap area. Type codes other than 0 and 1 are neither drawn nor tappable.
                Rect iconRect = new Rect(x-monitorWidth/2, y-monitorHeight, x+monitorWidth/2, y);
                sensorHashMap.put(iconRect, tunnelSensor);
                canvas.drawBitmap(bitmap_monitor, null, iconRect, mPaint);
            } else if (tunnelSensor.getTypeCode() == 1) {//传感器
                Rect iconRect = new Rect(x-sensorWidth/2, y-sensorHeight, x+sensorWidth/2, y);
                canvas.drawBitmap(bitmap_sensor, null, iconRect, mPaint);
                sensorHashMap.put(iconRect, tunnelSensor);
            }
        }
    }

    private void drawVerticalLine(Canvas canvas) {
        if (tunnelStructImageList == null || tunnelStructImageList.size() == 0) {
            return;
        }

        for (TunnelStructImage structImage : tunnelStructImageList) {
            // A dashed full-height line marks each structure image, with an 8dp-wide strip around
            // it as the tap area.
            int zh= Utils.extractZh(true, structImage.getZh());
            int x = Math.round((zh-screenStart)*gradationGap/gradationUnit);
            Path path = new Path();
            path.moveTo(x, dp2px(10));
            path.lineTo(x, mHeight-dp2px(10));
            canvas.drawPath(path, mVirtualLinePaint);

            Rect clickRect = new Rect(x - dp2px(4), dp2px(10), x + dp2px(4), mHeight-dp2px(10));
            structImageHashMap.put(clickRect, structImage);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width replaces the screen-based default and feeds screenStart on the next
        // draw.
        mWidth = calculateSize(true, widthMeasureSpec);
        mHeight = calculateSize(false, heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
            // The action is not masked, so secondary-pointer events match neither case.
            int action = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (action) {
                case MotionEvent.ACTION_DOWN://手指按下时触发
                    //记录一下开始点击时间
                    startClickTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP://手指抬起时触发
                    //计算一下按下时间
                    long endTimePoin = System.currentTimeMillis();
                    // Any press shorter than 300ms counts as a tap; movement is not checked, so a
                    // quick drag also qualifies.
                    if((endTimePoin - startClickTime) < 300){//触发点击事件
                        // Sensors are checked before images and the first hit wins; edges count as
                        // inside. Overlapping rectangles resolve in HashMap iteration order.
                        for (Rect rect : sensorHashMap.keySet()) {
                            if ((rect.left <= x)
                                    && (rect.right >= x)
                                    && (rect.top <= y)
                                    && (rect.bottom >= y)) {//在矩形区域内，直接退出
                                ToastUtils.showShort("click sensor id:" + sensorHashMap.get(rect).getId());
                                // Only video icons reach the callback, passing the device serial;
                                // sensor icons show only the toast.
                                if (sensorClickCallback != null) {
                                    //传感器或视频回调
                                    if (sensorHashMap.get(rect).getTypeCode() == 0) {
                                        //视频
                                        sensorClickCallback.onVideoClick(sensorHashMap.get(rect).getDeviceSN());
                                    } else if (sensorHashMap.get(rect).getTypeCode() == 1) {
                                        //传感器
                                    }
                                }
                                return true;
                            }
                        }

                        for (Rect rect : structImageHashMap.keySet()) {
                            if ((rect.left <= x)
                                    && (rect.right >= x)
                                    && (rect.top <= y)
                                    && (rect.bottom >= y)) {//在矩形区域内，直接退出
                                ToastUtils.showShort("click image:" + structImageHashMap.get(rect).getId());
                                if (callback != null) {
                                    callback.onStructImageClick(structImageHashMap.get(rect).getPicUrl(), structImageHashMap.get(rect).getId());
                                }

                                return true;
                            }
                        }
                    }
            }
        // Returns true for every event so the view keeps receiving the gesture through ACTION_UP.
        return true;
    }


    private int calculateSize(boolean isWidth, int measureSpec) {
        // AT_MOST caps height at 240dp but ignores the width spec and uses screen width less 10dp.
        // EXACTLY takes the spec, and UNSPECIFIED falls through with the spec size.
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int size = specSize;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                if (!isWidth) {
                    size = Math.min(specSize, dp2px(240));
                } else {
                    size = getResources().getDisplayMetrics().widthPixels-dp2px(10);
                }
                break;
            case MeasureSpec.EXACTLY:
                size = specSize;
                break;

        }
        return size;
    }

    private int dp2px(float value) {
        // Truncates: at density 2.75, 5dp is 13.75 and becomes 13px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int sp2px(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }
}
