/*
 * Pie-style progress indicator: a gray oval outline with a filled wedge growing clockwise from the
 * top, sized to the whole view.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressView extends View {

    private Paint paint;
    private RectF bounds;

    private int sweepAngle;

    public ProgressView(Context context) {
        this(context,null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.GRAY);
        bounds = new RectF();
    }

    public void setProgress(int progress, int max) {
        // For example, 25 of 100 gives 90 degrees, a quarter pie. With max 0 the float division
        // gives infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
        float percent = progress * 1.0F / max;

        sweepAngle = (int) (360 * percent);

        // postInvalidate lets progress be set from a thread other than the UI thread.
        postInvalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {

        int height = getHeight();
        int width = getWidth();
        bounds.set(0,0,width,height);

        paint.setStyle(Paint.Style.STROKE);

        //画边框
        canvas.drawOval(bounds,paint);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        //画内容
        canvas.drawArc(bounds,-90,sweepAngle,true,paint);

    }
}
