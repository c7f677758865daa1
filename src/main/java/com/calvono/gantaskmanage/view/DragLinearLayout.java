/*
 * Lets a LinearLayout be dragged by touch inside its parent: it takes touches on its visible area
 * from its children, moves itself with setX/setY while clamping vertically, and on release
 * animates to the left or right edge. The parent's measured size is cached on every measure and
 * layout pass for those limits.
 */
package com.calvono.gantaskmanage.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import com.calvono.gantaskmanage.util.DPUtil;

public class DragLinearLayout extends LinearLayout {
    private float mLastX;
    private float mLastY;
    private boolean isAttach = true;
    private boolean isDrag = true;
    private int mParentWidth = 0;
    private int mParentHeight = 0;

    /**
     * Set once movement passes the threshold and kept until the next ACTION_DOWN; while true,
     * onTouchEvent consumes events so no click fires.
     */
    private boolean isDrug = false;

    public DragLinearLayout(Context context) {
        super(context);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup parent = (ViewGroup) getParent();
        if (null != parent) {
            mParentHeight = parent.getMeasuredHeight();
            mParentWidth = parent.getMeasuredWidth();
        }
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        ViewGroup parent = (ViewGroup) getParent();
        if (null != parent) {
            mParentHeight = parent.getMeasuredHeight();
            mParentWidth = parent.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return inRangeOfView(this, ev);//判断手指落点位置是否在悬浮按钮自身上
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isDrag) {
            //处理按钮滑动事件，做吸附，拖拽
            getParent().requestDisallowInterceptTouchEvent(true);//每次都要设置
            float endX = ev.getX();
            float endY = ev.getY();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDrug = false;
                    mLastX = endX;
                    mLastY = endY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // mLastX/Y stay at the down point: getX/getY are relative to this view, and
                    // because setX/setY move the view with the finger, the local touch point
                    // returns to that offset, so dx is the step since the last move.
                    float dx = endX - mLastX;
                    float dy = endY - mLastY;
                    if (!isDrug) {
                        // 移动距离很小时不算拖拽，允许点击事件继续传递
                        if (Math.sqrt(dx * dx + dy * dy) < 2) {
                            isDrug = false;
                        } else {
                            isDrug = true;
                        }
                    }
                    float desX = getX() + dx;
                    float desY = getY() + dy;
                    //判断不能超出上下边界
                    float maxY = mParentHeight
                            - getHeight() - DPUtil.dip2px(getContext(), getPaddingBottom() + 15);
                    if (desY < 0) {
                        //上面
                        desY = 0;
                    } else if (desY > maxY) {
                        //下面
                        desY = maxY;
                    }
                    setX(desX);
                    setY(desY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (isAttach) {
                        //不到父布局的一半，就靠左边，否则靠右边
                        if (ev.getRawX() <= mParentWidth / 2) {
                            animate().setInterpolator(new OvershootInterpolator()).setDuration(400).
                                    x(DPUtil.dip2px(getContext(), 0)).start();
                        } else {
                            // The right edge is parent width minus this view's width and the
                            // dip2px(0) offset, e.g. 1080 - 200 = 880 before that offset.
                            animate().setInterpolator(new OvershootInterpolator()).setDuration(400).
                                    x(mParentWidth - getWidth() - DPUtil.dip2px(getContext(), 0)).start();
                        }
                    }
                    break;
            }

        }
        // Consuming events only during a drag lets a tap reach View's default handling, so a click
        // listener can still fire.
        if (isDrug) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    //判断触摸点是否落在该view的可见区域内
    private boolean inRangeOfView(View view, MotionEvent ev) {
        Rect r = new Rect();
        view.getGlobalVisibleRect(r);

        if (r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
            return true;
        } else {
            return false;
        }
    }

}
