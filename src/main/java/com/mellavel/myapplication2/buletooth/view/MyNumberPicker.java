/*
 * Restyles NumberPicker children as they are added. Each addView overload calls super first and
 * then styleChild. EditText children get black text, and LinearLayout children are cast to
 * NumberPicker and given a white background.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 修改NumberPicker子控件的字体颜色和背景
 */

public class MyNumberPicker extends NumberPicker {
	public MyNumberPicker(Context context) {
		super(context);

	}
	public MyNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

	}


	/**
	 * A child that is neither an EditText nor a LinearLayout is left unchanged.
	 */
	public void styleChild(View child){
		if(child instanceof EditText){
			((EditText)child).setTextColor(Color.BLACK);
		}
		if(child instanceof LinearLayout){
			NumberPicker numberPicker = (NumberPicker) child;
			numberPicker.setBackgroundColor(Color.WHITE);
		}

	}

	@Override
	public void addView(View child) {
		// Styling after super.addView means the child is already attached when it is restyled.
		super.addView(child);
		styleChild(child);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		styleChild(child);
	}

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		styleChild(child);
	}
}
