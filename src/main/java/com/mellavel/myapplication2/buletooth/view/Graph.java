/*
 * Draws a fixed charging chart: two blue axes with arrowheads, a voltage scale from 30 to 80, a
 * time scale from 1 to 14, a title and axis labels. setCurve stores three voltages and an end
 * time, and the next onDraw turns them into a quadratic curve with dashed guide lines to its end
 * point. Every position is computed from the display width read at construction, not from the
 * view's own size, so the chart's height also scales with screen width.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import com.mellavel.myapplication2.buletooth.utils.DensityUtils;

@SuppressLint("DrawAllocation")
public class Graph extends View {
    /**
     * Display width in pixels, read once in initDimensions; both x and y coordinates are fractions
     * of it.
     */
    private int screenWidth;
    private Point origin;
    /**
     * Pixels per unit of time on the X axis; 15 units span the axis.
     */
    private float xStep;
    /**
     * Pixels per volt on the Y axis; 80 volts span the axis.
     */
    private float yStep;

    /**
     * All four stay 0 until setCurve is called, so the first draw shows the axes but no curve.
     */
    private float startVoltage;// 开始电压值
    private float midVoltage;// 中间电压值
    private float endVoltage;// 结束时电压值
    private float endTime;// 结束时的时间(X轴)

    public Graph(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    private void initDimensions() {
        // 禁用硬件加速功能
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        origin = new Point();
        // With a 1080 px wide screen the origin is (216, 648).
        origin.set(screenWidth / 5, screenWidth * 3 / 5);
        // 每个刻度的间距
        xStep = (float) (((screenWidth * 3 / 5) - 35) / 15);
        // For 1080 px: xStep = (648 - 35) / 15 = 40 and yStep = (432 - 35) / 80 = 4. The division
        // is done on ints before the float cast, so any fraction is dropped.
        yStep = (float) (((screenWidth * 2 / 5) - 35) / 80);
    }

    /**
     * Voltages and time are in axis units; invalidate() schedules the redraw that uses them.
     */
    public void setCurve(float startVoltage, float midVoltage, float endVoltage, float endTime) {
        this.startVoltage = startVoltage;
        this.midVoltage = midVoltage;
        this.endVoltage = endVoltage;
        this.endTime = endTime;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The SuppressLint on the class covers creating this Paint and the Path on every draw.
        Paint paint = new Paint();
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(64, 160, 255));
        // 画坐标轴
        // Y轴
        canvas.drawLine(screenWidth / 5, screenWidth / 5, screenWidth / 5, screenWidth * 3 / 5, paint);
        // X轴
        canvas.drawLine(screenWidth / 5, screenWidth * 3 / 5, screenWidth * 4 / 5, screenWidth * 3 / 5, paint);
        // 画箭头
        canvas.drawLine(screenWidth / 5, screenWidth / 5, screenWidth / 5 - 15, screenWidth / 5 + 15, paint);
        canvas.drawLine(screenWidth / 5, screenWidth / 5, screenWidth / 5 + 15, screenWidth / 5 + 15, paint);
        // Each arrowhead is two 15 px strokes going back from the axis end.
        canvas.drawLine(screenWidth * 4 / 5, screenWidth * 3 / 5, screenWidth * 4 / 5 - 15, screenWidth * 3 / 5 - 15, paint);
        canvas.drawLine(screenWidth * 4 / 5, screenWidth * 3 / 5, screenWidth * 4 / 5 - 15, screenWidth * 3 / 5 + 15, paint);
        // 绘制Y轴刻度
        for (int i = 3; i < 9; i++) {
            // Ticks for i = 3..8 are labelled 30..80; with yStep 4 the 30 tick sits at 648 - 120 =
            // 528.
            canvas.drawLine(screenWidth / 5, origin.y - i * 10 * yStep, screenWidth / 5 + 7, origin.y - i * 10 * yStep, paint);
            canvas.drawText(i * 10 + "", screenWidth / 5 - 25, origin.y - i * 10 * yStep + 5, paint);
        }
        // 绘制X轴刻度
        for (int i = 1; i < 15; i++) {
            canvas.drawLine(origin.x + i * xStep, screenWidth * 3 / 5, origin.x + i * xStep, screenWidth * 3 / 5 - 7, paint);
            // Labels 1..14 sit 30 px below the X axis and are shifted 5 px left to centre them
            // roughly under each tick.
            canvas.drawText(i + "", origin.x + i * xStep - 5, screenWidth * 3 / 5 + 30, paint);
        }
        // endTime > 0 keeps the curve from being drawn before setCurve has supplied a duration.
        if (startVoltage >= 0 && endVoltage >= 0 && endTime > 0) {
            paint.setStyle(Paint.Style.STROKE);
            Path path = new Path();
            path.moveTo(origin.x, origin.y - yStep * startVoltage);
            // The control point sits at half of endTime and midVoltage's height, so the curve
            // bends toward midVoltage without passing through it.
            path.quadTo(origin.x + xStep * endTime / 2, origin.y - yStep * midVoltage, origin.x + endTime * xStep, origin.y - yStep * endVoltage);
            canvas.drawPath(path, paint);
        }

        // reset() clears the stroke style and width, so color and anti-aliasing are set again
        // below.
        paint.reset(); // 重置画笔
        // 画标题
        paint.setColor(Color.rgb(64, 160, 255));
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 20.0F));
        paint.setStrokeWidth(10);
        // The title is placed 40 px above the top of the Y axis.
        canvas.drawText("充电曲线图", screenWidth / 3, screenWidth / 5 - 40, paint);

        paint.reset();
        // 画坐标的文字
        paint.setColor(Color.rgb(64, 160, 255));
        paint.setAntiAlias(true);
        paint.setTextSize(DensityUtils.dpToPx(getContext(), 10.0F));
        paint.setStrokeWidth(5);
        canvas.drawText("电压/v", screenWidth / 5 - 25, screenWidth / 5 - 10, paint);
        canvas.drawText("Y", screenWidth / 5 - 25, screenWidth / 5 + 40, paint);
        canvas.drawText("O", screenWidth / 5 - 20, screenWidth * 3 / 5 + 20, paint);
        canvas.drawText("X", screenWidth * 4 / 5 - 40, screenWidth * 3 / 5 + 30, paint);
        canvas.drawText("时间/h", screenWidth * 4 / 5 + 10, screenWidth * 3 / 5 + 5, paint);

        paint.reset();
        // 用虚线标出终点
        paint.setColor(Color.rgb(64, 160, 255));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        // Dashes are 4 px on and 4 px off.
        paint.setPathEffect(new android.graphics.DashPathEffect(new float[]{4, 4, 4, 4}, 0));
        // These dashed lines are drawn even without a curve; with the default zeros both have zero
        // length at the origin.
        canvas.drawLine(origin.x, origin.y - endVoltage * yStep, origin.x + endTime * xStep, origin.y - endVoltage * yStep, paint);
        canvas.drawLine(origin.x + endTime * xStep, origin.y - endVoltage * yStep, origin.x + endTime * xStep, origin.y, paint);

    }
}
