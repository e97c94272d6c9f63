/*
 * Hides an inflated header above its scrolling child and reveals it when the user drags down from
 * the top. The header is child 0, and the ListView or ScrollView must be child 1; both are found
 * on the first layout. onInterceptTouchEvent takes a gesture only when the child is at the top and
 * the drag is mostly downward. onTouchEvent then moves the header's top margin by a third of the
 * drag and posts hideTask when the finger lifts. While locked is true, both handlers consume every
 * event.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import com.mellavel.myapplication2.R;

/**
 * 可实现下拉刷新的自定义窗口。
 */
public class MyFreshLayoutMargin extends LinearLayout {
	/** 隐藏的Header View。 */
	LinearLayout headerView;
	/** 是否已触发隐藏动作。 */
	boolean scheduled;
	/** 隐藏动作的Handler。 */
	Handler handler = new Handler();

	/** 隐藏的动作。 */
	Runnable hideTask = new MarginRestoreRunnable(this);

	/** Header的上外边距。 */
	int hiddenTopMargin;

	/** 按下时y坐标。 */
	private float downRawY;

	/** 按下时x坐标。 */
	private float downRawX;

	/**
	 * Stays null until the first onLayout, which also uses it as its "already initialised" check.
	 */
	LinearLayout.LayoutParams headerParams;

	/** 当前列表是否是在最顶部。 */
	private boolean atTop;

	/** ListView */
	private ListView listView;

	/** ScrollView */
	private ScrollView scrollView;

	/** 窗口弹回监听器。 */
	RestoreListener onFreshListener;

	/**
	 * When true, both touch handlers return true immediately, so this layout consumes every event.
	 */
	boolean locked;
	private float lastRawY;

	public MyFreshLayoutMargin(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The header is measured with no constraints so its height is known before layout, and the
		// negative of that height places it fully above the visible area.
		headerView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.animation_view, null);
		headerView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		hiddenTopMargin = -headerView.getMeasuredHeight();
		addView(headerView);
	}

	private void findScrollChild() {
		headerParams = (LinearLayout.LayoutParams) headerView.getLayoutParams();
		headerParams.topMargin = hiddenTopMargin;
		headerView.setLayoutParams(headerParams);

		// Index 1 is used because the constructor already added the header at index 0; any other
		// child type throws.
		if (getChildAt(1) instanceof ScrollView) {
			scrollView = ((ScrollView) getChildAt(1));
		} else if (getChildAt(1) instanceof ListView) {
			listView = ((ListView) getChildAt(1));
		} else {
			throw new IllegalArgumentException("下拉刷新只能包含一个子控件，而且该子控件必须为listview或者scrollView");
		}

	}

	/**
	 * 只有从ListView的最顶部开始滑动才会出现Header的显示。
	 */
	private void updateAtTop() {
		headerView.setVisibility(View.VISIBLE);

		// An empty list counts as being at the top.
		View topChildView = listView.getChildAt(0);
		if (topChildView == null) {
			atTop = true;
			return;
		}

		// 滚动到最顶部了
		if (listView.getFirstVisiblePosition() == 0 && topChildView.getTop() == 0) {
			atTop = true;
		} else if (hiddenTopMargin != headerParams.topMargin) {
			atTop = true;
		} else {
			atTop = false;
		}
	}

	/**
	 * 安排隐藏的动画。
	 */
	public void scheduleHide() {
		// Repeated calls post nothing while scheduled is true.
		if (!scheduled) {
			Log.e("tttext", "cabn");
			handler.postDelayed(hideTask, 500);// 默认500毫秒后隐藏FreshLayout窗口
			scheduled = true;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Removes a pending hideTask so it does not run after the view is detached.
		handler.removeCallbacks(hideTask);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent eve) {
		if (locked)
			return true;

		if (listView != null) {
			updateAtTop();
		}

		switch (eve.getAction()) {

			// 按下
			case MotionEvent.ACTION_DOWN: {
				downRawY = eve.getRawY();
				lastRawY = eve.getRawY();
				downRawX = eve.getRawX();
				break;
			}

			case MotionEvent.ACTION_MOVE: {
				float currRawY = eve.getRawY();
				float currRawX = eve.getRawX();
				// Deltas are measured from the down point, not from the previous move.
				int deltaY = (int) (currRawY - downRawY);
				int deltaX = (int) (currRawX - downRawX);

				boolean isAtTop;

				// ListView子控件
				if (listView != null) {

					/*
					 * MyScrollListView专用。
					 */
					if (listView instanceof MyScrollListView) {
						MyScrollListView myListView = (MyScrollListView) listView;
						if (myListView.hasOpenItem()) {
							// If a row of a MyScrollListView is swiped open, this layout does not
							// intercept, so the list keeps the gesture.
							return false;
						}
					}

					isAtTop = atTop;
				} else {
					isAtTop = (scrollView.getScrollY() == 0);
				}

				// For example, dy = 30 and dx = 10 is intercepted at the top, but dy = 30 and dx =
				// 40 is not.
				if (deltaY > 0 && isAtTop && (deltaY > Math.abs(deltaX))) {
					return true;
				}
			}

			default: {
				break;

			}
		}

		return false;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerParams == null) {
			findScrollChild();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent eve) {
		if (locked)
			return true;

		switch (eve.getAction()) {

		case MotionEvent.ACTION_MOVE: {
			float currRawY = eve.getRawY();
			int deltaY = (int) (currRawY - downRawY);

			// Header被拖到隐藏位置时，无效再处理
			if (deltaY < 0 && headerParams.topMargin > hiddenTopMargin - 5
					&& headerParams.topMargin < hiddenTopMargin + 5) {
				// On an upward drag with the margin within 5 px of hidden, the margin snaps to
				// hidden and the event is rewritten as UP and consumed.
				headerParams.topMargin = hiddenTopMargin;
				headerView.setLayoutParams(headerParams);
				eve.setAction(MotionEvent.ACTION_UP);
				return true;
			}

			// 调整Header上外边距
			headerParams.topMargin = deltaY * 4 / 12 + hiddenTopMargin;
			headerView.setLayoutParams(headerParams);

			break;
		}

		case MotionEvent.ACTION_UP: {
			// Unlike scheduleHide, this posts without checking scheduled.
			handler.postDelayed(hideTask, 100);
			break;
		}

		default:
			break;
		}

		return false;
	}

	public void setOnFreshListener(RestoreListener listener) {
		onFreshListener = listener;
	}
}
