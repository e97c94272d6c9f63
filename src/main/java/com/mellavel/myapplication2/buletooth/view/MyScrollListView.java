/*
 * Lets list rows slide sideways. Mostly horizontal moves are intercepted, and the touched row,
 * found as a ScrollLayout, is scrolled by each step of finger movement. On lift an open row snaps
 * with snapToNearestPage, and events are turned into CANCEL so the row is not clicked. hasOpenItem
 * lets an enclosing MyFreshLayoutMargin leave such gestures to this list.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 左右滑适配listview
 */
public class MyScrollListView extends ListView {
	/**
	 * Screen coordinates of the last reference point; they are reset after each applied scroll so
	 * the deltas are incremental.
	 */
	private int downRawX;
	private int downRawY;
	/**
	 * Set when a down closes a row that was open; the next UP is cancelled and the flag is
	 * cleared.
	 */
	private boolean swiping;
	// 触发滑动的最小距离
	private int touchSlop;
	private ScrollLayout activeLayout;

	public MyScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	/**
	 * 查找当前Item的布局。
	 * rawx，rawY相对于屏幕的坐标。X,Y相对当前控件的坐标。
	 * @param x 当前X坐标。
	 * @param y 同上Y坐标。
	 * @return 滑动布局，找不到时返回{@code null}。
	 */
	private ScrollLayout findItemLayout(int x, int y) {
		// Off any row this gives -1, and getChildAt then returns null. Every row child must be a
		// ScrollLayout, or the cast throws.
		int position = pointToPosition(x, y);
		View view = getChildAt(position - getFirstVisiblePosition());
		return (ScrollLayout) view;
	}

	public boolean hasOpenItem() {
		return activeLayout != null && !activeLayout.isAtStart();
	}

	/**
	 * 横向滑动时拦截事件。
	 * rawx，rawY相对于屏幕的坐标
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean ret = true;

		// 判断事件，
		switch (event.getAction()) {
			// 获取按下的事件
			case MotionEvent.ACTION_DOWN: {
				// 上次的Item处于展开状态时先收起
				if (activeLayout != null && !activeLayout.isAtStart()) {
					// A new down first scrolls any open row back to its start.
					swiping = true;
					activeLayout.scrollToStart();
				}
				activeLayout = findItemLayout((int) event.getX(), (int) event.getY());
				// 获取动作的开始的位置
				downRawX = (int) event.getRawX();
				downRawY = (int) event.getRawY();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				// 判断移动的距离
				int dx = x - downRawX;
				int dy = y - downRawY;

				// Ties count as horizontal, so a move with dx = dy = 0 is also intercepted.
				if (Math.abs(dx) >= Math.abs(dy)) {
					Log.e("tttext", "trueee");
					return true;
				}
			}
			default:
				break;
		}

		ret = super.onInterceptTouchEvent(event);
		return ret;
	}

	/**
	 * 处理横向滑动，展开状态下抬起时恢复位置并取消本次事件。
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			/**
			 * 滑动处理
			 */
			case MotionEvent.ACTION_MOVE: {
				int rawX = (int) event.getRawX();
				int rawY = (int) event.getRawY();

				int deltaX = rawX - downRawX;
				int deltaY = rawY - downRawY;
				// 代表左右滑动
				if (Math.abs(deltaX) >= Math.abs(deltaY)) {
					// Moves shorter than the system touch slop are ignored.
					if (Math.abs(deltaX) >= touchSlop) {
						// 滑动距离不小于TouchSlop时才做反应
						if (activeLayout != null &&
								activeLayout.ensureInBounds()) {
							downRawX = (int) event.getRawX();
							downRawY = (int) event.getRawY();
							// 滑动调整
							activeLayout.scrollByDistance(-deltaX, 0, 0);
						}
					}
				}

				// 展开状态下取消本次事件
				if (activeLayout != null && !activeLayout.isAtStart()) {
					// While a row is open, the move goes to ListView as CANCEL, so the list
					// neither scrolls nor clicks.
					event.setAction(MotionEvent.ACTION_CANCEL);
				}
				break;
			}
			case MotionEvent.ACTION_UP: {
				// 抬起处理
				if (activeLayout != null && !activeLayout.isAtStart()) {
					// 当滑动完成，然后手松开
					Log.e("tttext", "false");
					activeLayout.snapToNearestPage();
					event.setAction(MotionEvent.ACTION_CANCEL);
				} else {
					if (swiping) {
						// 消耗掉事件，不触发点击
						event.setAction(MotionEvent.ACTION_CANCEL);
						swiping = false;
					}
				}
				break;
			}
		}

		return super.onTouchEvent(event);
	}


}
