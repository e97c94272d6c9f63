/*
 * A LinearLayout whose content slides horizontally within a range from 0 to one page width (200
 * dp), driven by a Scroller. Every move starts from the Scroller's final position rather than its
 * current one, so chained calls add up to an exact target. computeScroll copies the Scroller
 * position to the view on each frame, and invalidate keeps frames coming until the motion ends.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLayout extends LinearLayout {

    public ScrollLayout(Context context, AttributeSet attrs){
        super(context,attrs);
        scroller = new Scroller(context);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Converts 200 dp to pixels. For example, at a density of 2 this gives 400 px.
        pageWidth = (int) (200 * dm.density);
    }

    private Scroller scroller;
    private int pageWidth;

    public void scrollToStart() {
        int currentX = scroller.getFinalX();
        scrollByDistance(-currentX, 0, 0);
    }

    public void scrollByDistance(int dx, int dy, int time) {
        if (time == 0) {
            // A time of 0 uses the Scroller's default duration.
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        }
        else {
            scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, time);
        }
        invalidate();
    }

    public void snapToNearestPage() {
        int currentX = Math.abs(scroller.getFinalX());
        // Snaps to whichever end is nearer. At a page width of 400, a final X of 150 returns to 0,
        // while 250 scrolls +150 to reach 400.
        boolean scrollToStart = currentX < pageWidth / 2;
        if (scrollToStart) {
            scrollToStart();
        }
        else {
            scrollByDistance(pageWidth - currentX, 0, 0);
        }
    }

    public boolean isAtStart() {
        return scroller.getFinalX() == 0;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Re-invalidating each frame schedules the next computeScroll until the Scroller
            // reports it is finished.
            invalidate();
        }
        super.computeScroll();
    }

    /**
     *  在边界内滑动
     */
    public boolean ensureInBounds() {
        // This returns true only when the final X already lies within 0 to pageWidth. Otherwise it
        // starts a scroll back to the nearer edge and returns false.
        int endX = scroller.getFinalX();
        boolean result;
        if (endX > pageWidth) {
            scrollByDistance(pageWidth - endX, 0, 0);
            result = false;
        }
        else if (endX > pageWidth || endX < 0) {
            result = false;
            scrollByDistance(-endX, 0, 0);
        }
        else {
            result = true;
        }
        return result;
    }

}
