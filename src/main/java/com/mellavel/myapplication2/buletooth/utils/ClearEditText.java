/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has text,
 * and empties the field when a touch is released over that icon. Focus changes and text changes
 * switch the icon on and off. onTouchEvent does the hit test against the icon's position.
 */
package com.mellavel.myapplication2.buletooth.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    //右边的清除图标
    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //使用EditText默认的输入框样式
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Uses the right drawable from XML if one is set; otherwise it falls back to a fixed resource
     * id.
     */
    private void initView() {
        //获取右边的图片
        clearIcon = getCompoundDrawables()[2];
        if(clearIcon == null) {
            clearIcon = getResources().getDrawable(2130903087);
        }
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // once here to the icon's intrinsic size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        //默认设置隐藏图标
        setClearIconVisible(false);
        //设置焦点改变的监听
        setOnFocusChangeListener(this);
        //设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if(hasFocus) {
            // On gaining focus, the icon appears only if the field already holds text.
            setClearIconVisible(getText().length()>0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs even without focus, for example on a setText from code, so the icon can show
        // while the field is unfocused.
        setClearIconVisible(s.length()>0);
    }

    /*
    因为我们不能直接给EditText设置点击事件
    所以我们用记住我们按下的位置来模拟点击事件
    当我们按下的位置在 EditText的宽 -  图标到控件右边的间距
    到 控件右边间距加上图标的宽度之间我们就算点击了图标，
    竖直方向就没有考虑
    */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the slot, not clearIcon, means taps clear text only while the icon is actually
        // shown.
        if(getCompoundDrawables()[2] != null) {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                // The tap counts when x lies strictly inside the icon's span; for example, with
                // width 300, paddingRight 10 and icon width 40, that is 250 < x < 290.
                boolean tap = event.getX()>getWidth()-getPaddingRight()-clearIcon.getIntrinsicWidth()
                        && (event.getX()<getWidth()-getPaddingRight());
                if(tap) {
                    setText("");
                }
            }
        }
        // The event is always passed on, so normal cursor and focus handling still happens after a
        // clear.
        return super.onTouchEvent(event);
    }
    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     * @param visible
     */
    protected void setClearIconVisible(boolean visible) {
        // Only the right slot is replaced; the left, top and bottom drawables are kept.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
