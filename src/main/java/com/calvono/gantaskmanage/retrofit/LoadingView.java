/*
 * Draws a looping loading spinner of two concentric arcs whose colours and start angles can be set
 * from XML. Each onDraw paints both arcs with the same sweep and advances a three-phase state
 * machine by 5 degrees. It then schedules the next frame 10 ms later. The arcs grow to 270
 * degrees, rotate a quarter turn together, then shrink while rotating until the outer arc is back
 * at its start angle. onMeasure forces a square size so the arcs stay circular.
 */
package com.calvono.gantaskmanage.retrofit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calvono.gantaskmanage.R;

public class LoadingView extends View {
    //view的数据状态
    enum Mode{
        ASCENDING,ROTATION,DEGRESSION
    }
    private Paint mPaint;
    /**
     * Arc bounds computed once on the first draw from the width at that moment; a later size
     * change keeps these rectangles.
     */
    private RectF outRect;
    private RectF inRect;
    // 外圆圆弧初始开始角度
    private float initOuterStartAngle=0;
    // 内圆圆弧初始开始角度
    private float initInnerStartAngle=180;
    // 外圆圆弧开始角度
    private float outerStartAngle=0;
    // 内圆圆弧开始角度
    private float innerStartAngle=0;
    // 圆弧转过的角度
    private float sweepAngle=5;
    // 画笔粗细
    private int strokeWidth=8;
    // 外圆颜色，可设置
    private int outerCircleColor= 0xffef6c00;
    // 内圆颜色，可设置
    private int innerCircleColor=0xffff9800;

    private PaintFlagsDrawFilter drawFilter;
    private Mode mMode = Mode.ASCENDING;
    //控制程序是不是初始化过
    private boolean inited;
    public LoadingView(Context context) {
        this(context,null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.LoadingView,defStyleAttr,0);
        int indexCount=typedArray.getIndexCount();
        // Only attributes actually set in XML are visited, so unset ones keep the field
        // initialisers.
        for (int i=0;i<indexCount;i++){
            int attr = typedArray.getIndex(i);
            if(attr==R.styleable.LoadingView_innerColor){
                innerCircleColor=typedArray.getColor(R.styleable.LoadingView_innerColor,0xffff9800);
            }else if(attr==R.styleable.LoadingView_outerColor){
                outerCircleColor=typedArray.getColor(R.styleable.LoadingView_outerColor,0xffef6c00);
            }else if(attr==R.styleable.LoadingView_initInnerStartAngle){
                initInnerStartAngle=typedArray.getInt(R.styleable.LoadingView_initInnerStartAngle,180);
            }else if(attr==R.styleable.LoadingView_initOuterStartAngle){
                initOuterStartAngle=typedArray.getInt(R.styleable.LoadingView_initOuterStartAngle,0);
            }
        }
        typedArray.recycle();
        // A colour of 0, which is fully transparent, is treated as unset and replaced by the
        // default, so a transparent arc cannot be configured.
        if(outerCircleColor==0){
            outerCircleColor=0xffef6c00;
        }
        if(innerCircleColor==0){
            innerCircleColor=0xffff9800;
        }
        // Negative start angles are clamped to 0, which keeps initOuterStartAngle+360 positive for
        // the modulo test in DEGRESSION.
        if(initInnerStartAngle<0){
            initInnerStartAngle=0;
        }
        if(initOuterStartAngle<0){
            initOuterStartAngle=0;
        }
        outerStartAngle=initOuterStartAngle;
        innerStartAngle=initInnerStartAngle;
        init();
    }

    private void init() {
        // 初始化画笔
        mPaint=new Paint();
        mPaint.setColor(outerCircleColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setAntiAlias(true);
        drawFilter=new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG|Paint.FILTER_BITMAP_FLAG);
    }

    // 使用开始角度和角度滑过的度数绘制圆弧
    @Override
    protected void onDraw(Canvas canvas) {
        if(!inited){
            inited=true;
            // Example: a width of 200 with no padding gives radius 100, rOut 92 and rIn 72, so the
            // arcs sit 20 apart. The 8-wide stroke, centred on the path, reaches only 96 and stays
            // inside the view. The centre is (100,100).
            int radius=(this.getWidth()-this.getPaddingRight()-this.getPaddingLeft())/2;
            // 分别求内外圆的半径,内圆与外圆相距20
            int rIn=radius-strokeWidth-20;
            int rOut=radius-strokeWidth;
            // 圆弧外部的矩形区域
            int centerX=this.getPaddingLeft()+radius;
            int centerY=this.getPaddingTop()+radius;
            outRect=new RectF(centerX-rOut,centerY-rOut,centerX+rOut,centerY+rOut);
            inRect=new RectF(centerX-rIn,centerY-rIn,centerX+rIn,centerY+rIn);
            canvas.setDrawFilter(drawFilter);
        }
        mPaint.setColor(outerCircleColor);
        canvas.drawArc(outRect,outerStartAngle,sweepAngle,false,mPaint);
        mPaint.setColor(innerCircleColor);
        canvas.drawArc(inRect,innerStartAngle,sweepAngle,false,mPaint);
        switch (mMode){
            case ASCENDING: //圆弧角度递增到270°
                sweepAngle+=5;
                // Sweep grows 5 per frame, from 5 on the first cycle and from 0 after a reset, so
                // it reaches 270 after 53 or 54 frames.
                if (sweepAngle>=270){
                    mMode=Mode.ROTATION;
                }
                break;
            case ROTATION:  //圆弧整体旋转，外圆旋转到 +90° 位置
                outerStartAngle+=5;
                innerStartAngle+=5;
                if (outerStartAngle>=this.initOuterStartAngle+90){
                    mMode=Mode.DEGRESSION;
                }
                break;
            case DEGRESSION: //圆弧边旋转边递减，回到初始位置后重新开始
                outerStartAngle+=5;
                innerStartAngle+=5;
                sweepAngle-=5;
                // Each frame adds 5 to the start angle and takes 5 from the sweep. After 54 frames
                // the outer start is exactly initOuterStartAngle+360 and the sweep is exactly 0,
                // so the modulo hits 0 and everything resets. With a start of 0, the outer angle
                // goes from 90 to 360 while the sweep falls from 270 to 0.
                if (outerStartAngle%(this.initOuterStartAngle+360)==0){
                    outerStartAngle=initOuterStartAngle;
                    innerStartAngle=initInnerStartAngle;
                    sweepAngle=0;
                    mMode=Mode.ASCENDING;
                }
                break;
            default:
                break;
        }
        // Requesting the next frame from inside onDraw is what keeps the loop running; nothing in
        // the view stops it.
        postInvalidateDelayed(10);
    }

    /***
     *保证所画的图像是个圆，所以让宽高一致，并取较小值
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=measureWidth(widthMeasureSpec);
        int height=measureHeight(heightMeasureSpec);
        // Example: wrap_content inside a 300 by 500 area measures 300 and 500, giving a 300 by 300
        // view.
        int size=Math.min(width,height);
        setMeasuredDimension(size,size);
    }

    private int measureWidth(int widthMeasureSpec) {
        int result=0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int  specSize=MeasureSpec.getSize(widthMeasureSpec);
        if(specMode==View.MeasureSpec.EXACTLY){
            result=specSize;
        }else {
            int width=getPaddingLeft()+getPaddingRight()+getSuggestedMinimumWidth();
            if(specMode==View.MeasureSpec.AT_MOST){
                // AT_MOST takes the larger of padding plus minimum and the limit, so wrap_content
                // fills the available space instead of shrinking.
                result=Math.max(width, specSize);
            }else {
                result=width;
            }
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result=0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int  specSize=MeasureSpec.getSize(heightMeasureSpec);
        if(specMode==View.MeasureSpec.EXACTLY){
            result=specSize;
        }else {
            int height=getPaddingBottom()+getPaddingTop()+getSuggestedMinimumHeight();
            if(specMode==View.MeasureSpec.AT_MOST){
                result=Math.max(height, specSize);
            }else {
                result=height;
            }
        }
        return result;
    }
}
