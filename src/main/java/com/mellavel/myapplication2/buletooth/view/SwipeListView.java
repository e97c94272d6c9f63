/*
 * ListView whose rows can be swiped left to reveal an area rightViewWidth wide on their right.
 * onInterceptTouchEvent records the row under each ACTION_DOWN and shifts the last one into
 * preItemView. onTouchEvent then settles the gesture direction, drags the row's content with the
 * finger and, on release, opens or closes it. Each open or close creates a new SwipeScrollHandler
 * and sends it the view, its current scrollX and the target. rightViewShown carries over between
 * gestures, so the next touch can close a row opened earlier.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mellavel.myapplication2.R;
import com.mellavel.myapplication2.buletooth.utils.DensityUtils;

/**
 * ListView可以接收多种手势操作事件
 */
public class SwipeListView extends ListView {

    public SwipeListView(Context context){
        this(context,null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, R.styleable.swipelistviewstyle);
        // Reads the first attribute of the styleable, defaulting to 96 dp passed through
        // DensityUtils.dpToPx. The TypedArray must be recycled once read.
        rightViewWidth = (int) typedArray.getDimension(0, DensityUtils.dpToPx(context, 96.0F));
        typedArray.recycle();
    }

    private final String TAG = SwipeListView.class.getSimpleName();
    private float downX;
    private float downY;
    private final int defaultRightWidth = 100;
    private int rightViewWidth;
    /**
     * Null until the current gesture's direction is decided; reset to null on every ACTION_DOWN.
     */
    private Boolean isHorizontal;
    private View touchedView;
    /**
     * The row touched in the previous gesture. When it equals touchedView, the user is touching
     * the same row again.
     */
    private View preItemView;
    private boolean rightViewShown;
    private final int slideStep = 10;

    private void resetPressedState() {
        if (touchedView != null) {
            touchedView.setPressed(false);
            setPressed(false);
            invalidate();
        }
    }
    private boolean isWithinLeftArea(float x) {
        // True left of the revealed area. For example, with a width of 1080 and a right area of
        // 288, this holds for x < 792.
        return x < getWidth() - rightViewWidth;
    }
    private boolean judgeScrollDirection2(float dx, float dy) {
        // Needs more than 30 px along one axis and over twice the movement on the other. For
        // example, dx -40 and dy 10 count as horizontal, while dx 20 and dy 25 leave the direction
        // undecided and return false.
        if (Math.abs(dx) > 30 && Math.abs(dx) > 2 * Math.abs(dy)) {
            isHorizontal = true;
            Log.d(TAG, "judgeScrollDirection() - mIsHorizontal---->" + isHorizontal);
            return true;
        } else if (Math.abs(dy) > 30 && Math.abs(dy) > 2 * Math.abs(dx)) {
            isHorizontal = false;
            Log.d(TAG, "judgeScrollDirection() - mIsHorizontal---->" + isHorizontal);
            return true;
        }
        return false;
    }

    public void showRightView(View scrollView) {
        Log.d(TAG, "showRight()");
        rightViewShown = true;
        Handler scrollHandler = new SwipeScrollHandler(this);
        Message msg = scrollHandler.obtainMessage();
        msg.obj = scrollView;
        msg.arg1 = scrollView.getScrollX();
        // The target scrollX equals the area width, which moves the content left until the right
        // area is fully visible.
        msg.arg2 = rightViewWidth;
        msg.sendToTarget();
    }

    public void hideRightView(View scrollView) {
        Log.d(TAG, "hiddenRight()");
        // Returns early without touching rightViewShown when there is no row to close.
        if (touchedView == null || scrollView == null) {
            return;
        }
        rightViewShown = false;
        Handler scrollHandler = new SwipeScrollHandler(this);
        Message msg = scrollHandler.obtainMessage();
        msg.obj = scrollView;
        msg.arg1 = scrollView.getScrollX();
        msg.arg2 = 0;
        msg.sendToTarget();
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    public View getmPreItemView() {
        return preItemView;
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {

        boolean result = false;

        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isHorizontal = null;
                Log.d(TAG, "onInterceptTouchEvent() - ACTION_DOWN");
                downX = x;
                downY = y;

                // pointToPosition gives -1 off any row, which keeps the previous touchedView and
                // preItemView. Otherwise the position is converted to a child index relative to
                // the first visible row.
                int pos = pointToPosition((int) downX, (int) downY);
                if (pos >= 0) {
                    View newView = getChildAt(pos - getFirstVisiblePosition());
                    preItemView = touchedView;
                    touchedView = newView;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;

                //两个方向都移动超过阈值时拦截
                if (Math.abs(dx) >= 5 && Math.abs(dy) >= 5) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                Log.d(TAG, "onInterceptTouchEvent() - ACTION_UP");
                resetPressedState();
                if (rightViewShown) {
                    // With a row open, a release on another row or left of the revealed area
                    // closes the open row and consumes the event, so the tap does not reach the
                    // row.
                    if ((preItemView != touchedView || isWithinLeftArea(x))) {
                        Log.d(TAG, "onInterceptTouchEvent() - 1---> hiddenRight");
                        hideRightView(preItemView);
                        return  true;
                    }
                    break;
                }
                break;
        }

        return result || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        boolean result = false;
        // With no row ever touched, the final return consumes every event.
        if (touchedView != null) {
            float x = motionEvent.getX();
            float y = motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Log.d(TAG, "onTouchEvent() - ACTION_DOWN");
                    // Claims the gesture while a row is open so the release can close it.
                    if (rightViewShown) {
                        result = true;
                        break;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    Log.d(TAG, "ACTION_UP");
                    resetPressedState();
                    if (rightViewShown) {
                        Log.d(TAG, "onTouchEvent() - 4---> hiddenRight");
                        // Any release while a row is open closes it, whichever row was touched.
                        hideRightView(preItemView);
                        return  true;
                    } else if (isHorizontal != null && isHorizontal) {
                        //显示或隐藏右侧编辑框
                        if (downX - x > rightViewWidth / 2) {
                            // Opens if the finger moved left more than half the area width. For
                            // example, with a width of 288, going from x 800 to x 600 is 200 >
                            // 144, so the row opens; shorter swipes close it.
                            showRightView(touchedView);
                            return  true;
                        } else {
                            Log.d(TAG, "onTouchEvent() - 5---> hiddenRight");
                            hideRightView(touchedView);
                            return  true;
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - downX;
                    float dy = y - downY;
                    // Once the direction is decided it stays fixed for the gesture. The unboxing
                    // in the next check is only reached when isHorizontal is non-null.
                    if (isHorizontal == null && !judgeScrollDirection2(dx, dy)) {
                        break;
                    }
                    //判断滑动
                    if (isHorizontal) {
                        //判断点击的是不是上次点击的item
                        if (rightViewShown && preItemView != touchedView) {
                            // Swiping a different row while one is open only closes the open row.
                            Log.d(TAG, "onTouchEvent() - 2---> hiddenRight");
                            hideRightView(preItemView);
                            return  true;
                        } else if (rightViewShown && preItemView == touchedView) {
                            //注意当前点击指头滑行的距离是负的，如果再向左边偏移超出了按钮讲负变为正，我们要控制负数
                            dx = dx - rightViewWidth;
                            Log.d(TAG, "onTouchEvent() - dx " + dx);
                        }
                        // For an already open row, dx is shifted by the width so dragging starts
                        // from the open position. For example, with a width of 288, a right drag
                        // of 100 gives -188 and scrollTo(188). Only values strictly between -width
                        // and 0 are applied, so the row stays between closed and fully open.
                        if (dx < 0 && dx > -rightViewWidth) {
                            touchedView.scrollTo((int) -dx, 0);
                        }
                        break;
                    } else {
                        // A vertical move while a row is open closes it and consumes the move.
                        if (rightViewShown) {
                            Log.d(TAG, "onTouchEvent() - 3---> hiddenRight");
                            hideRightView(preItemView);
                            return  true;
                        }
                    }
            }
        }

        return touchedView == null || result || super.onTouchEvent(motionEvent);
    }

    /**
     * Affects later thresholds and targets only; a row that is already open is not moved.
     */
    public void setRightViewWidth(int width) {
        this.rightViewWidth = width;
    }

}
