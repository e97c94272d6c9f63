/*
 * Adds an elastic overscroll to the single child of a ScrollView. When the scroll position is at
 * the top or bottom, each move shifts the child's layout by half of the finger movement, after
 * saving its original bounds. On lift, the child is animated for 300 ms and laid out back at those
 * bounds. onTouchEvent runs handleTouch before the normal ScrollView handling, and only when
 * onFinishInflate found a child.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * 自定义回弹ScrollView
 */

public class MyScrollView extends ScrollView {
	private final String tag = MyScrollView.class.getSimpleName();
	/**
	 * The Y position of the previous event, used to compute each move's offset.
	 */
	private float lastY = -1;
	/**
	 * 第一次移动,为真
	 */
	private boolean firstMove = true;
	/**
	 * The first child, or null when there is none; in that case handleTouch is skipped.
	 */
	private View content;
	/**
	 * 是否正在触摸
	 */
	private boolean touching = false;
	/**
	 * 原始的内容控件位置，这里用于还原位置
	 */
	private Rect originalBounds = new Rect();

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		firstMove = true;
	}


	/**
	 * 对内容控件进行动画还原
	 */
	public void resetContent() {
		TranslateAnimation anim = new TranslateAnimation(0, 0, content.getTop(), originalBounds.top);
		anim.setDuration(300);
		anim.setRepeatMode(Animation.REVERSE); // 重复类型为反转
		content.startAnimation(anim);
		// The layout is restored right away, and the animation plays over it; clearing the rect
		// marks the content as unmoved.
		content.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);
		originalBounds.setEmpty();
	}

	/**
	 * 对触摸事件进行处理。
	 */
	public void handleTouch(MotionEvent ev) {
		switch (ev.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				touching = true;
				break;
			// 离开
			case MotionEvent.ACTION_UP:
				if (isContentMoved()) {
					// 进行还原动画
					resetContent();
				}

				touching = false;
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
				if (touching) {// 必须是触摸状态才执行
					// firstMove is never set back to true in this class, so this re-anchoring
					// happens only once.
					if (firstMove) {// 第一次移动时重新记录起点
						firstMove = false;
						lastY = ev.getY();
					}

					float yOffset = lastY - ev.getY();
					lastY = ev.getY();

					if (isAtEdge()) { // 在顶部或底部
						// The bounds are saved only at the first edge move of a drag, so they keep
						// the resting position.
						if (originalBounds.isEmpty()) {
							originalBounds.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
						}
						// Half of the offset is applied: a finger moving 40 px down gives a
						// yOffset of -40 and moves the content 20 px down.
						content.layout(content.getLeft(), content.getTop() - (int) yOffset / 2, content.getRight(), content.getBottom() - (int) yOffset / 2);
					}
				}
		}
	}

	/**
	 * 内容是否已移动。可根据内容边界是否为空来判断。
	 */
	public boolean isContentMoved() {
		return !originalBounds.isEmpty();
	}

	/**
	 * 是否已经在顶部或底部
	 */
	public boolean isAtEdge() {
		// The maximum scroll is the content height minus the view height; the view is at an edge
		// at 0 or at that value.
		int view = content.getMeasuredHeight() - getHeight();
		int scrollY = getScrollY();

		if (scrollY == 0 || scrollY == view)
			return true;
		return false;
	}


	@Override
	protected void onFinishInflate() {
		if (getChildCount() > 0)
			content = getChildAt(0);
	}


	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (content != null)
			handleTouch(ev);
		// The event still reaches ScrollView, so normal scrolling continues alongside the drag
		// effect.
		return super.onTouchEvent(ev);
	}
}
