/*
 * Draws the 27 letters in equal horizontal bands down the view's height and maps each touch's Y to
 * one of those bands. While the view is touched, its background is darkened. Each time the finger
 * enters a new band, the view calls the listener, updates the hint text view and redraws with that
 * letter highlighted. Lift or cancel clears the highlight and hides the hint.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A–Z index bar beside the brand list: touching a letter reports it and shows it in the centre
 * overlay until the finger is lifted.
 */
public class SideBar extends View {
    /**
     * Public and mutable. onDraw and dispatchTouchEvent both size their bands from its length, so
     * the two stay in step.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
            "W", "X", "Y", "Z", "#"};

    private StringCallback letterListener;
    // Index of the letter under the finger, -1 when not touched.
    private int chosen = -1;
    private Paint paint = new Paint();
    private TextView letterHint;

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setTextView(TextView letterHint) {
        this.letterHint = letterHint;
    }

    public void setOnTouchingLetterChangedListener(StringCallback letterListener) {
        this.letterListener = letterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Integer division: with a height of 540 and 27 letters, each band is 20 px and the text
        // size is 14.
        int cell = height / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#3399ff") : Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(cell * 0.7f);
            float x = width / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of band i; for example, y is 40 for i 1 with 20 px
            // bands.
            float y = cell * i + cell;
            canvas.drawText(letters[i], x, y, paint);
            // reset clears colour, typeface and size, which is why the loop sets all of them again
            // for each letter.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Y as a share of the height, times 27. For example, y 100 on a 540 px view gives index 5,
        // letter F. Index values outside 0..26 are ignored below.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Lift or cancel resets everything and consumes the event, whatever the finger's position.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setBackgroundColor(Color.TRANSPARENT);
            chosen = -1;
            invalidate();
            if (letterHint != null) {
                letterHint.setVisibility(View.INVISIBLE);
            }
            return true;
        }
        setBackgroundColor(Color.parseColor("#40000000"));
        // Only a change of band fires the listener, so moving within one letter reports it once.
        if (index != chosen && index >= 0 && index < letters.length) {
            if (letterListener != null) {
                letterListener.onResult(letters[index]);
            }
            if (letterHint != null) {
                letterHint.setText(letters[index]);
                letterHint.setVisibility(View.VISIBLE);
            }
            chosen = index;
            invalidate();
        }
        // Always true, so this view keeps the whole gesture once it gets the down event.
        return true;
    }
}
