/*
 * Draws a horizontal ruler of road stake positions that the user can drag, fling and pinch, and
 * reports the position under its centre. Stake strings from XML attributes become integer values,
 * and convertValue2Number turns that value range into a length in pixels. mCurrentDistance is the
 * pixel offset along that length that sits under the view centre; touch handling, the Scroller and
 * onDraw all read and write it. Drags and scroller frames change it through calculateValue, which
 * clamps it and notifies OnDistanceChangedListener. A pinch steps gradationUnit through fixed
 * values and reports through OnScaleChangedListener. drawDirection records the hit areas for the
 * two direction taps, so onDraw must run before those taps can work.
 */
package com.calvono.gantaskmanage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.calvono.gantaskmanage.R;
import com.calvono.gantaskmanage.model.MapDraw;
import com.calvono.gantaskmanage.util.ToastUtils;

import java.util.ArrayList;

public class MapRuleView extends View {

    private OnDistanceChangedListener mDistanceChangedListener;

    /**
     * Set to Zoom by a second pointer, to Move by any single-pointer ACTION_MOVE, and back to None
     * on down or pointer up; ACTION_UP branches on it.
     */
    private Mode mode = Mode.None;
    // 是否可以缩放
    private boolean canZoom = true;

    public boolean isCanZoom() {
        return canZoom;
    }

    /**
     * Read only when a second pointer goes down, so turning it off does not end a pinch that is
     * already under way.
     */
    public void setCanZoom(boolean canZoom) {
        this.canZoom = canZoom;
    }

    // 背景颜色
    private int bgColor;
    // 刻度颜色
    private int gradationColor;
    // 长刻度线宽度
    private float longLineWidth;
    // 短刻度线宽度
    private float shortLineWidth;
    // 短刻度线高度
    private float shortGradationLen;
    // 长刻度线高度
    private float longGradationLen;
    // 数字颜色
    private int textColor;
    // 数字大小：sp
    private float textSize;
    // 指示线颜色
    private int indicatorLineColor;
    // 指示线宽度
    private float indicatorLineWidth;
    // 指示线高度
    private float indicatorLineLen;
    // 初始值数字
    private int minValue;
    // 最大值数字
    private int maxValue;
    // 刻度数值单位：默认是25
    private float gradationUnit;

    // 几个短刻度有一个长刻度
    private int numberPerCount;
    // 短刻度间距
    private float gradationGap;
    // 底部刻度数字距离
    private float gradationNumberGap;
    // 拖动事件last x y
    private int mLastX, mLastY;

    // 事件按下x坐标
    private int mDownX;

    /**
     * Holds the text drawn next to the left-pointing triangle; drawDirection measures it to size
     * the backward tap area.
     */
    public String getBackDiretion() {
        return backDiretion;
    }

    public void setBackDiretion(String backDiretion) {
        this.backDiretion = backDiretion;
    }

    // 后方方向
    private String backDiretion;

    public String getForwardDirection() {
        return forwardDirection;
    }

    /**
     * Holds the text drawn next to the right-pointing triangle; its measured width sets where the
     * forward tap area starts.
     */
    public void setForwardDirection(String forwardDirection) {
        this.forwardDirection = forwardDirection;
    }

    // 前方方向
    private String forwardDirection;

    // 整个刻度尺长度
    private float mNumberRangeDistance;
    // 控件宽度对应的数字范围
    private int mWidthRangeNumber;
    // 当前偏移距离（无单位）
    private float mCurrentDistance;

    private Paint mPaint;

    private TextPaint mTextPaint;

    // 起点桩号
    private String startStake;
    // 终点桩号
    private String endStake;
    // 控件宽，高，一半宽度
    private int mWidth, mHeight, mHalfWidth;

    private Scroller mScroller;

    private VelocityTracker mVelocityTracker;

    /**
     * Filled from ViewConfiguration in the constructor; a drag must move at least this far from
     * the down point before the ruler starts to follow.
     */
    private final int TOUCH_SLOP;

    /**
     * Fling bounds in pixels per second; the tracked velocity is capped at the maximum, and
     * ACTION_UP flings only when the velocity is at least the minimum.
     */
    private final int MIN_FLING_VELOCITY;
    private final int MAX_FLING_VELOCITY;


    private static final int MAX_CLICK_DISTANCE = 15;
    private static final int MAX_CLICK_DURATION = 300;
    private long startClickTime;
    private boolean isMoved;//是否移动了
    private Bitmap bitmap;

    private Bitmap bitmapCenter;

    public OnScaleChangedListener getScaleChangedListener() {
        return mScaleChangedListener;
    }

    public void setScaleChangedListener(OnScaleChangedListener scaleChangedListener) {
        this.mScaleChangedListener = scaleChangedListener;
    }


    private OnScaleChangedListener mScaleChangedListener;

    public float getGradationUnit() {
        return gradationUnit;
    }

    /**
     * Only stores the unit; the pixel length and offset are not recomputed until the next
     * convertValue2Number. Pinch zoom only acts on exactly 25, 10, 5 or 1, so with any other value
     * a pinch changes nothing.
     */
    public void setGradationUnit(float gradationUnit) {
        this.gradationUnit = gradationUnit;
    }

    /**
     * Takes effect on the next convertValue2Number, which onMeasure calls on every measure pass.
     */
    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    private ArrayList<MapDraw> leftScopeDrawList = new ArrayList<>();
    private ArrayList<MapDraw> surfaceLayerDrawList = new ArrayList<>();

    public MapRuleView(Context context) {
        this(context, null);
    }

    public MapRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of these steps matters. mWidth is preset from the display width so that
     * convertValue2Number has a nonzero width before the first measure. initAttrs must come first
     * because it supplies the stake values, unit and gap that the conversion uses.
     */
    public MapRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mWidth = getResources().getDisplayMetrics().widthPixels - dp2px(10);
        initAttrs(context, attrs);

        ViewConfiguration vc = ViewConfiguration.get(context);
        TOUCH_SLOP = vc.getScaledTouchSlop();
        MIN_FLING_VELOCITY = vc.getScaledMinimumFlingVelocity();
        MAX_FLING_VELOCITY = vc.getScaledMaximumFlingVelocity();
        convertValue2Number();
        init(context);

    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Every dimension below falls back to a dp default. The long-tick width and length default
        // to twice the short-tick values, so only the short ones usually need setting.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MapRuleView);
        // 设置背景颜色
        bgColor = a.getColor(R.styleable.MapRuleView_bgColor, Color.parseColor("#ffffff"));

        // 刻度颜色
        gradationColor = a.getColor(R.styleable.MapRuleView_gradationColor, Color.parseColor("#2F78E7"));
        shortLineWidth = a.getDimension(R.styleable.MapRuleView_shortLineWidth, dp2px(1));
        shortGradationLen = a.getDimension(R.styleable.MapRuleView_shortGradationLen, dp2px(10));
        longLineWidth = a.getDimension(R.styleable.MapRuleView_longLineWidth, shortLineWidth * 2);
        longGradationLen = a.getDimension(R.styleable.MapRuleView_longGradationLen, shortGradationLen * 2);

        // 数字颜色、大小
        textColor = a.getColor(R.styleable.MapRuleView_textColor, Color.parseColor("#2F78E7"));
        // The text size is always 14sp, whatever the attributes say.
        textSize = sp2px(14);

        // 当前指示线
        indicatorLineColor = a.getColor(R.styleable.MapRuleView_indicatorLineColor, Color.parseColor("#2F78E7"));
        indicatorLineWidth = a.getDimension(R.styleable.MapRuleView_indicatorLineWidth, dp2px(3));
        indicatorLineLen = a.getDimension(R.styleable.MapRuleView_indicatorLineLen, dp2px(35));


        // 起止桩号
        startStake = a.getString(R.styleable.MapRuleView_startStake);
        endStake = a.getString(R.styleable.MapRuleView_endStake);
        // A missing stake attribute gives 0 through getNumFromStake, so the range falls back to
        // starting at zero.
        minValue = getNumFromStake(startStake);
        maxValue = getNumFromStake(endStake);
        Log.d("feiyu", "initAttrs maxValue:" + this.maxValue);
        gradationUnit = a.getFloat(R.styleable.MapRuleView_gradationUnit, 25);

        // 每十个一个长刻度
        numberPerCount = a.getInt(R.styleable.MapRuleView_numberPerCount, 10);

        // 短刻度间距
        gradationGap = a.getDimension(R.styleable.MapRuleView_gradationGap, dp2px(5));
        gradationNumberGap = a.getDimension(R.styleable.MapRuleView_gradationNumberGap, dp2px(8));

        backDiretion = a.getString(R.styleable.MapRuleView_backDiretion);
        forwardDirection = a.getString(R.styleable.MapRuleView_forwardDirection);

        bitmapCenter = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ic_rule_center)).getBitmap();
        a.recycle();
    }

    /**
     * Parses the "K<km>+<metres>" form into metres. Both k and K are removed, the rest is split on
     * the plus sign and the parts are combined: "K12+345" becomes 12 * 1000 + 345 = 12345. A null
     * or empty string gives 0.
     */
    private int getNumFromStake(String stake) {
        if (TextUtils.isEmpty(stake)) {
            return 0;
        } else {
            String[] strings = stake.replace("k", "").replace("K", "").split("\\+");
            return Integer.parseInt(strings[0]) * 1000 + Integer.parseInt(strings[1]);
        }


    }

    /**
     * Does the reverse of getNumFromStake. The metres are padded to three digits, so 12345 gives
     * "K12+345" and 5 gives "K0+005".
     */
    private String getStakeFromNum(int num) {
        return "K" + num / 1000 + "+" + String.format("%03d", num % 1000);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(shortLineWidth);

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setColor(textColor);

        mScroller = new Scroller(context);

        bitmap = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ground_all)).getBitmap();
    }

    /**
     * Makes the value range at least one screen wide, then converts it to pixels and centres the
     * ruler. With mWidth 1000, gradationGap 10, unit 25, min 0 and max 1000, one screen holds 100
     * ticks of 25, so max grows to 2500. That gives mNumberRangeDistance 2500 / 25 * 10 = 1000 and
     * mCurrentDistance 500. Each call re-centres the ruler.
     */
    public void convertValue2Number() {
        if (mWidth != 0) {
            maxValue = Math.max(maxValue, (int) (mWidth / gradationGap * gradationUnit) + minValue);
        }
        float num = maxValue - minValue;
        mNumberRangeDistance = num / gradationUnit * gradationGap;
        // 当前居中数字
        mCurrentDistance = mNumberRangeDistance / 2;
        // 当前屏幕总共范围
        if (mWidth != 0) {
            mWidthRangeNumber = (int) (mWidth / gradationGap * gradationUnit);
        }
        Log.d("feiyu", "convertValue2Number maxValue:" + maxValue + "mNumberRangeDistance:" + mNumberRangeDistance + " mWidthRangeNumber:" + mWidthRangeNumber);
    }

    /**
     * Keeps the same value under the centre when the unit changes by scaling the pixel offset by
     * old/new. For example, offset 500 at unit 25 becomes 500 * 25 / 10 = 1250 at unit 10. The
     * range length uses integer division, so any part of the range smaller than one new unit is
     * dropped.
     */
    private void changeScale(int oldUnit, int newUnit) {

        mWidthRangeNumber = (int) (mWidth / gradationGap * newUnit);

        mNumberRangeDistance = (maxValue - minValue) / newUnit * gradationGap;

        mCurrentDistance = mCurrentDistance * oldUnit / newUnit;

        // Only the lower bound is applied here, keeping the left edge of the view from going
        // before the start of the ruler.
        mCurrentDistance = Math.max(mCurrentDistance, mWidth / 2);

    }

    /**
     * @param widthMeasureSpec
     * @param heightMeasureSpec 尺子总宽度 mWidth 控件总高度，用来绘制刻度文字+指示器：
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width always takes the spec size. The height takes the spec size too, except under
        // AT_MOST, where it is capped at 80dp.
        mWidth = calculateSize(true, widthMeasureSpec);
        mHeight = calculateSize(false, heightMeasureSpec);
        // Recomputed on every measure because mWidth may differ from the display-based guess made
        // in the constructor; this also moves the ruler back to its middle.
        convertValue2Number();
        // mHalfWidth is the pixel x of the centre indicator. onDraw maps mCurrentDistance to this
        // x.
        mHalfWidth = mWidth >> 1;

        if (mWidthRangeNumber == 0) {
            // 当前屏幕总共范围
            mWidthRangeNumber = (int) (mWidth / gradationGap * gradationUnit);
        }
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * @param isWidth true - 宽，false - 高
     * @param measureSpec
     * @return 实际尺寸
     */
    private int calculateSize(boolean isWidth, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int realSize;
        if (mode != MeasureSpec.AT_MOST || isWidth) {
            realSize = size;
        } else {
            realSize = Math.min(size, dp2px(80));
        }
        logD("isWidth=%b, mode=%d, size=%d, realSize=%d", isWidth, mode, size, realSize);

        return realSize;
    }

    // point for scale start
    float oldDistance;

    /**
     * None covers a fresh press or a tap, Move a one-finger drag, and Zoom a two-finger pinch.
     */
    enum Mode {
        None,
        Move,
        Zoom
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int x = (int) event.getX();
        int y = (int) event.getY();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);

        switch (action) {
            // Stopping the scroller lets a touch catch a running fling or direction scroll where
            // it is.
            case MotionEvent.ACTION_DOWN:
                // 可能点击事件，落点在指示器上，滑动到某个点
                mode = Mode.None;
                mScroller.forceFinished(true);

                mDownX = x;    // 保存下按下时的坐标
                isMoved = false;
                startClickTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (canZoom) {
                    // 如果有两个触摸点，表示放大缩小
                    mode = Mode.Zoom;
                    // A zero baseline tells the next move event to record the finger spread before
                    // any scale step is judged.
                    oldDistance = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                mode = Mode.None;
                // The drag goes on from the finger that stays down, not from the lifted one.
                x = (int) event.getX(event.getActionIndex() == 0 ? 1 : 0);
                y = (int) event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == Mode.Zoom) {
                    // Only the horizontal spread between the first two pointers counts, which
                    // suits a ruler that scales only along x.
                    float newDistance = Math.abs(event.getX(0) - event.getX(1));
                    if (oldDistance == 0) {
                        oldDistance = newDistance;
                    } else {
                        // A step needs the spread to grow by more than half again. The baseline
                        // then resets to the new spread, so at 100px a zoom-in happens past 150px
                        // and the next one past 225px. Zooming in goes 25 → 10 → 5 → 1.
                        if (newDistance > oldDistance && newDistance / oldDistance > 1.5) {
                            Log.d("feiyu", "放大");
                            oldDistance = newDistance;
                            if (gradationUnit == 1) {
                                ToastUtils.showShort("不能再放大啦");
                            } else if (gradationUnit == 25) {
                                gradationUnit = 10;

                                changeScale(25, 10);
                                invalidate();
                                if (mScaleChangedListener != null) {
                                    mScaleChangedListener.onScaleChanged((int) gradationUnit, mCurrentDistance);
                                }
                            } else if (gradationUnit == 10) {
                                gradationUnit = 5;

                                changeScale(10, 5);
                                invalidate();
                                if (mScaleChangedListener != null) {
                                    mScaleChangedListener.onScaleChanged((int) gradationUnit, mCurrentDistance);
                                }
                            } else if (gradationUnit == 5) {
                                gradationUnit = 1;

                                changeScale(5, 1);
                                invalidate();
                                if (mScaleChangedListener != null) {
                                    mScaleChangedListener.onScaleChanged((int) gradationUnit, mCurrentDistance);
                                }
                            }

                        } else if (newDistance < oldDistance && oldDistance / newDistance > 1.5) {
                            Log.d("feiyu", "缩小");
                            oldDistance = newDistance;
                            if (gradationUnit == 25) {
                                ToastUtils.showShort("不能再缩小啦");
                            } else if (gradationUnit == 1) {
                                //一个刻度5米
                                if (mWidth / gradationGap * 5 >= maxValue - minValue) {
                                    ToastUtils.showShort("不能再缩小啦");
                                } else {
                                    gradationUnit = 5;

                                    changeScale(1, 5);
                                    invalidate();
                                    if (mScaleChangedListener != null) {
                                        mScaleChangedListener.onScaleChanged((int) gradationUnit, mCurrentDistance);
                                    }
                                }
                            } else if (gradationUnit == 5) {
                                //一个刻度10米
                                if (mWidth / gradationGap * 10 >= maxValue - minValue) {
                                    ToastUtils.showShort("不能再缩小啦");
                                } else {
                                    gradationUnit = 10;

                                    changeScale(5, 10);
                                    invalidate();
                                    if (mScaleChangedListener != null) {
                                        mScaleChangedListener.onScaleChanged((int) gradationUnit, mCurrentDistance);
                                    }
                                }
                            } else if (gradationUnit == 10) {
                                //一个刻度25米
                                if (mWidth / gradationGap * 25 >= maxValue - minValue) {
                                    ToastUtils.showShort("不能再缩小啦");
                                } else {
                                    gradationUnit = 25;

                                    changeScale(10, 25);
                                    invalidate();
                                    if (mScaleChangedListener != null) {
                                        mScaleChangedListener.onScaleChanged((int) gradationUnit, mCurrentDistance);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Any one-finger move sets Move, even one within the touch slop. So a
                    // direction tap only counts when no move event arrives between down and up.
                    mode = Mode.Move;
                    int dx = x - mLastX;
                    if (!isMoved) {
                        int dy = y - mLastY;
                        // 水平方向比竖直方向移动的大, 认为是水平移动; 并且只移动一次.
                        if (Math.abs(dx) >= Math.abs(dy) && Math.abs(x - mDownX) >= TOUCH_SLOP) {
                            isMoved = true;
                            // The sign is flipped so that dragging the finger right shows lower
                            // values, as if the ruler were pulled along with the finger.
                            mCurrentDistance += -dx;
                            calculateValue();
                        }
                    } else {
                        mCurrentDistance += -dx;
                        calculateValue();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mode == Mode.Zoom) {
                    mode = Mode.None;
                } else if (mode == Mode.Move) {
                    mVelocityTracker.computeCurrentVelocity(1000, MAX_FLING_VELOCITY);
                    int initialVelocity = (int) mVelocityTracker.getXVelocity();
                    if (Math.abs(initialVelocity) >= MIN_FLING_VELOCITY) {
                        // The fling limits match the clamp in calculateValue: the offset stays
                        // between half a screen and the ruler length minus half a screen. The
                        // velocity is negated for the same reason as in the drag.
                        mScroller.fling((int) mCurrentDistance, 0, -initialVelocity, 0, mWidth / 2,
                                (int) mNumberRangeDistance - mWidth / 2,
                                0, 0);
                        invalidate();
                    } else {
                        scrollToGradation();
                    }
                } else if (event.getY() < endY && event.getY() > startY && ((event.getX() < backwardEndX && event.getX() > backwardStartX) || (event.getX() < forwardEndX && event.getX() > forwardStartX))) {

                    if (event.getX() < backwardEndX && event.getX() > backwardStartX) {
                        if (!mScroller.isFinished()) {
                            mScroller.forceFinished(true);
                        }
                        // The backward jump is at most one screen width and stops where the left
                        // edge meets the ruler start. The duration scales the same way: with a
                        // 5000px ruler and mWidth 1000, the divisor is 4500, so a 1000px jump
                        // takes 1000 * 2000 / 4500 = 444ms.
                        int deltaX = (int) Math.min(mWidth, mCurrentDistance - mWidth / 2);
                        int duration = deltaX * 2000 / (int) (mNumberRangeDistance - mWidth / 2);
                        mScroller.startScroll((int) mCurrentDistance, 0, -deltaX, duration);
                        postInvalidate();
                    } else if (event.getX() < forwardEndX && event.getX() > forwardStartX) {
                        if (!mScroller.isFinished()) {
                            mScroller.forceFinished(true);
                        }
                        // Same as the backward case, limited by the distance left before the right
                        // edge reaches the ruler end.
                        int deltaX = (int) Math.min(mWidth, mNumberRangeDistance - mCurrentDistance - mWidth / 2);
                        int duration = deltaX * 2000 / (int) (mNumberRangeDistance - mWidth / 2);
                        mScroller.startScroll((int) mCurrentDistance, 0, deltaX, duration);
                        postInvalidate();
                    }
                }
                break;
        }
        mLastX = x;
        mLastY = y;
        return true;
    }

    private float endY;
    private float backwardEndX;
    private float backwardStartX;
    private float forwardEndX;
    private float forwardStartX;
    private float startY;

    /**
     * Keeps the offset within [mWidth / 2, mNumberRangeDistance - mWidth / 2], so the visible
     * window never runs past either end of the ruler. With a 2500px ruler and mWidth 1000, that is
     * [500, 2000]. It then notifies the listener and redraws; during a scroll, the redraw also
     * leads to the next computeScroll.
     */
    private void calculateValue() {
        // 限制范围
        mCurrentDistance = Math.min(Math.max(mCurrentDistance, mWidth / 2), mNumberRangeDistance - mWidth / 2);
        if (mDistanceChangedListener != null) {
            mDistanceChangedListener.onDistanceChanged(mCurrentDistance);
        }
        invalidate();
    }

    /**
     * Does the same clamp, notify and redraw as calculateValue; the offset is left where it is and
     * not moved onto a tick.
     */
    private void scrollToGradation() {
        // 限制范围
        mCurrentDistance = Math.min(Math.max(mCurrentDistance, mWidth / 2), mNumberRangeDistance - mWidth / 2);
        if (mDistanceChangedListener != null) {
            mDistanceChangedListener.onDistanceChanged(mCurrentDistance);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame of a fling or a direction scroll copies the scroller's x into
        // mCurrentDistance. The final frame copies the final x and goes through scrollToGradation,
        // which applies the same clamp.
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            int finalX = mScroller.getFinalX();
            if (currX != finalX) {
                mCurrentDistance = mScroller.getCurrX();
                calculateValue();
            } else {
                mCurrentDistance = finalX;
                scrollToGradation();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The draw order puts the indicator over the ticks. drawDirection comes last and also
        // refreshes the tap areas that ACTION_UP reads.
        canvas.drawColor(bgColor);

        // 绘制刻度
        drawGradation(canvas);
        // 绘制中心指示图标
        drawIndicator(canvas);

        drawDirection(canvas);
    }

    /**
     * Draws a filled triangle pointing to each edge, 60 to 70dp above the bottom, with its label
     * beside it, and saves a box around each for hit testing in ACTION_UP.
     */
    private void drawDirection(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStrokeWidth(4);
        paint.setColor(Color.parseColor("#2F78E7"));
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);

        // 三角形的三个顶点
        Point startBackward = new Point(dp2px(2), mHeight - dp2px(65));
        Point endBackward1 = new Point(dp2px(12), mHeight - dp2px(60));
        Point endBackward2 = new Point(dp2px(12), mHeight - dp2px(70));
        Path path = new Path();
        path.moveTo(endBackward1.x, endBackward1.y);
        path.lineTo(endBackward2.x, endBackward2.y);
        path.lineTo(startBackward.x, startBackward.y);
        path.close();

        canvas.drawPath(path, paint);

        Point endForward1 = new Point(mWidth - dp2px(12), mHeight - dp2px(60));
        Point endForward2 = new Point(mWidth - dp2px(12), mHeight - dp2px(70));
        Point startForward = new Point(mWidth - dp2px(2), mHeight - dp2px(65));
        path = new Path();
        path.moveTo(endForward2.x, endForward2.y);
        path.lineTo(startForward.x, startForward.y);
        path.lineTo(endForward1.x, endForward1.y);
        path.close();

        canvas.drawPath(path, paint);

        float backLen = mTextPaint.measureText(backDiretion);
        canvas.drawText(backDiretion, dp2px(20), mHeight - dp2px(60), mTextPaint);

        // The backward box runs from 1dp to 21dp plus the label width, and vertically from 76dp to
        // 56dp above the bottom, so it takes in both the triangle and its text.
        backwardStartX = dp2px(1);
        backwardEndX = dp2px(21) + backLen;
        endY = mHeight - dp2px(56);
        startY = mHeight - dp2px(76);

        float forwardLen = mTextPaint.measureText(forwardDirection);
        canvas.drawText(forwardDirection, mWidth - dp2px(20) - forwardLen, mHeight - dp2px(60), mTextPaint);

        // Mirrors the backward box from the right edge, so the forward label ends 20dp from that
        // edge.
        forwardStartX = mWidth - dp2px(21) - forwardLen;

        forwardEndX = mWidth - dp2px(1);

    }

    /**
     * @param canvas 绘制刻度以及刻度文字，同时兼顾文字的缩放，显示隐藏：
     */
    private void drawGradation(Canvas canvas) {
        mPaint.setColor(gradationColor);
        mPaint.setStrokeWidth(shortLineWidth);

        canvas.drawLine(0, mHeight - dp2px(30), mWidth, mHeight - dp2px(30), mPaint);

        // 刻度线绘制
        // 1.先确定需要绘制的范围
        float numbers = (mCurrentDistance - mHalfWidth) / gradationGap;
        // Example: offset 1500, half width 500, gap 10 and unit 25 give 100 ticks, so value 2500
        // at the left edge. Taking off 20 ticks of 25 gives 2000.
        int startValue = (int) (numbers * gradationUnit) + minValue - (int) (20 * gradationUnit);

        startValue = startValue >= minValue ? startValue : minValue;

        // Rounds up to a multiple of the unit counted from zero, not from minValue, so ticks line
        // up with whole stake values.
        if (startValue % gradationUnit != 0) {
            startValue = (int) (startValue + (gradationUnit - startValue % gradationUnit));
        }
        int endValue = startValue + (int) (20 * gradationUnit) + mWidthRangeNumber + (int) (20 * gradationUnit);
        endValue = endValue > maxValue ? maxValue : endValue;

        // The pixel x of startValue is its own offset along the ruler, moved so that
        // mCurrentDistance lands on mHalfWidth. For startValue 2000 in the example, this is 500 -
        // (1500 - 800) = -200, just off-screen to the left.
        float startX = mHalfWidth - (mCurrentDistance - (startValue - minValue) / gradationUnit * gradationGap);
        while (startValue <= endValue) {
            // 长刻度：numberPerCount个刻度的倍数
            if (startValue % (numberPerCount * gradationUnit) == 0) {
                mPaint.setStrokeWidth(longLineWidth);
                canvas.drawLine(startX, mHeight - dp2px(30), startX, mHeight - dp2px(30) - longGradationLen, mPaint);
                // 每30个刻度绘制一次桩号文字
                if (startValue % (gradationUnit * 30) == 0) {
                    String number = getStakeFromNum(startValue);
                    float widthNumber = mTextPaint.measureText(number);

                    // Labels are normally centred on their tick. The first value is left-aligned
                    // and the last right-aligned so neither runs past the ruler end.
                    if (startValue == minValue) {// 如果是最小值, 绘制bottom底部
                        canvas.drawText(number, startX, mHeight - dp2px(3) - gradationNumberGap, mTextPaint);
                    } else if (startValue == maxValue) {// 如果是最大值, 绘制bottom底部
                        canvas.drawText(number, startX - widthNumber, mHeight - dp2px(3) - gradationNumberGap, mTextPaint);
                    } else if (startValue - minValue < gradationUnit * 10) {// 距离最小值或最大值小于10个刻度时，避免文字空间不足
                        float difference = Math.min(widthNumber / 2, (startValue - minValue) / gradationUnit * gradationGap);
                        canvas.drawText(number, startX - difference, mHeight - dp2px(3) - gradationNumberGap, mTextPaint);
                    } else if (maxValue - startValue < 10 * gradationUnit) {
                        // Within 10 ticks of the end, the label moves left by the larger of half
                        // its width and the part of it that would run past the end.
                        float difference = Math.max(widthNumber / 2, widthNumber - (maxValue - startValue) / gradationUnit * gradationGap);
                        canvas.drawText(number, startX - difference, mHeight - dp2px(3) - gradationNumberGap, mTextPaint);
                    } else {
                        canvas.drawText(number, startX - widthNumber * 0.5f, mHeight - dp2px(3) - gradationNumberGap, mTextPaint);
                    }
                }
            } else {    // 短刻度线
                mPaint.setStrokeWidth(shortLineWidth);
                canvas.drawLine(startX, mHeight - dp2px(30), startX, mHeight - dp2px(30) - shortGradationLen, mPaint);
            }
            startX += gradationGap;
            startValue += gradationUnit;
        }
    }

    /**
     * @param canvas 绘制中心指示图标
     */
    private void drawIndicator(Canvas canvas) {
        // The indicator bitmap is centred on mHalfWidth, with its top 60dp above the bottom, and
        // drawn at its own pixel size.
        Rect rectBg = new Rect(mHalfWidth - bitmapCenter.getWidth() / 2, mHeight - dp2px(60),
                mHalfWidth + bitmapCenter.getWidth() / 2, mHeight - dp2px(60) + bitmapCenter.getHeight());
        canvas.drawBitmap(bitmapCenter, null, rectBg, mPaint);

    }

    /**
     * Truncates to an int, so fractional pixel values are dropped.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private int sp2px(float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private void logD(String format, Object... args) {
    }

    public float getMinValue() {
        return minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    /**
     * The distance given is the clamped pixel offset under the centre, not a stake value; to get a
     * value, divide by gradationGap, multiply by the unit in use and add minValue.
     */
    public interface OnDistanceChangedListener {
        void onDistanceChanged(float distance);
    }

    public void setOnDistanceChangedListener(OnDistanceChangedListener l) {
        mDistanceChangedListener = l;
    }

    /**
     * Called after a pinch step with the new unit, which is 1, 5, 10 or 25, and the offset already
     * rescaled for that unit.
     */
    public interface OnScaleChangedListener {
        void onScaleChanged(int scale, float distance);
    }

}
