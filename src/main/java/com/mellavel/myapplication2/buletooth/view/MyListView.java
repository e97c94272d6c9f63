/*
 * Adds pull-to-refresh to a ListView through a header row whose top padding reveals or hides it.
 * state follows 1 = pull, 0 = release, 2 = refreshing and 3 = done. Touch moves switch between
 * these states using a 200 px pull threshold, and updateHeaderState changes the header text,
 * progress bar and, for states 2 and 3, the padding. Lifting the finger in state 0 enters state 2
 * and calls ReleaseListener.onRelease. The caller must then call refreshDone to hide the header.
 * onScroll records the first visible position, so a pull is tracked only while the header row is
 * at the top.
 */
package com.mellavel.myapplication2.buletooth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.mellavel.myapplication2.R;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	// 日志标签
	private final String tag = MyListView.class.getSimpleName();
	// 头布局
	private LinearLayout headerLayout;
	// headerLayout的宽高
	private int headerWidth;
	/**
	 * Measured once in initHeader; a top padding of minus this value hides the header.
	 */
	private int headerHeight;
	// 头布局的文本
	private TextView headerText;
	// 进度条
	private ProgressBar progressBar;
	// 刷新监听回调
	public ReleaseListener refreshListener;
	// 是否在滑动
	private boolean touching;
	// 初始的Y
	private int startY;
	// 按下时的Y
	private int downY = 0;
	// 标志位
	private boolean released;
	// 状态码 默认是1,0为松开刷新,1为下拉刷新,2为正在刷新,3为done
	private int state = 1;
	// 布局填充器
	private LayoutInflater inflater;
	// 第一项索引
	private int firstVisibleItem;
	// 下拉刷新需要的动画
	private RotateAnimation pullDownAnimation;
	private RotateAnimation releaseAnimation;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeader(context);
	}

	/**
	 * 初始化 headerLayout
	 */
	private void initHeader(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the header has no layout params yet; measureHeader
		// supplies defaults.
		headerLayout = (LinearLayout) inflater.inflate(R.layout.my_scrall_view_headerview, null);
		this.progressBar = (ProgressBar) headerLayout.findViewById(R.id.progress);
		this.headerText = (TextView) headerLayout.findViewById(R.id.header_textview);
		measureHeader(headerLayout);
		this.headerHeight = headerLayout.getMeasuredHeight();
		this.headerWidth = headerLayout.getMeasuredWidth();
		this.headerLayout.setPadding(0, headerHeight * -1, 0, 0);
		headerLayout.invalidate();
		Log.v(tag, "init() - width:" + headerWidth + " height:" + headerHeight);
		// The header becomes list position 0, so firstVisibleItem == 0 means it is at the top.
		this.addHeaderView(headerLayout);
		// 监听滑动并处理
		this.setOnScrollListener(this);

		// 初始化下拉刷新的动画
		pullDownAnimation = new RotateAnimation(0f, -180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pullDownAnimation.setInterpolator(new LinearInterpolator());
		pullDownAnimation.setDuration(250);
		pullDownAnimation.setFillAfter(true);
		releaseAnimation = new RotateAnimation(-180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation.setInterpolator(new LinearInterpolator());
		releaseAnimation.setDuration(250);
		releaseAnimation.setFillAfter(true);
	}

	/**
	 * 测量头布局的尺寸
	 */
	private void measureHeader(View child) {
		ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
		if (layoutParams == null) {
			// The default is full width and content height.
			layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int lpWidth = layoutParams.width;
		// A parent spec of 0 means an unspecified width of 0; a positive lpWidth gives an exact
		// spec of that width.
		int childWidthSpec = getChildMeasureSpec(0, 0, lpWidth);
		int lpHeight = layoutParams.height;
		int childHeightSpec;
		// A fixed positive height is measured exactly; otherwise the content decides the height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 根据状态改变改变头部显示
	 */
	private void updateHeaderState() {
		// States 0 and 1 leave the padding unchanged, because onTouchEvent sets it during moves.
		switch (state) {
			// 当前为下拉刷新状态
			case 1:
				// 进度条显示为不显示
				progressBar.setVisibility(View.GONE);
				headerText.setVisibility(View.VISIBLE);
				// 判断是否是刚准备下拉刷新
				if (released) {
					released = false;
					headerText.setText("下拉刷新");
				} else {
					headerText.setText("下拉刷新");
				}
				Log.v(tag, "changeHeaderViewByState() - 当前状态，下拉刷新");
				break;
			// 当前为松开刷新状态
			case 0:
				progressBar.setVisibility(View.GONE);
				headerText.setVisibility(View.VISIBLE);
				// 设置为松开刷新
				headerText.setText("松开刷新");
				Log.v(tag, "changeHeaderViewByState() - 当前状态，松开刷新");
				break;
			// 正在刷新状态
			case 2:
				// Zero padding shows the whole header while refreshing.
				headerLayout.setPadding(0, 0, 0, 0);
				headerLayout.invalidate();
				// 显示进度条，并且显示文本状态
				progressBar.setVisibility(View.VISIBLE);
				headerText.setText("正在刷新...");
				Log.v(tag, "changeHeaderViewByState() - 当前状态,正在刷新...");
				break;
			// 当前为Done状态
			case 3:
				// 不显示头部窗口
				headerLayout.setPadding(0, headerHeight * -1, 0, 0);
				headerLayout.invalidate();
				progressBar.setVisibility(View.GONE);
				// Padding returns to minus headerHeight, hiding the header again.
				headerText.setText(R.string.done);
				Log.v(tag, "changeHeaderViewByState() - 当前状态，done");
				break;
		}
	}

	private void notifyRefresh() {
		if (this.refreshListener != null) {
			this.refreshListener.onRelease();
		}
	}

	/**
	 * This is the only way out of state 2; while state is 2, UP and MOVE leave the header alone.
	 */
	public void refreshDone() {
		this.state = 3;
		updateHeaderState();
	}



	@Override
	public void onScroll(AbsListView view, int firstVisibleItems, int visibleItems, int totalItems) {
		this.firstVisibleItem = firstVisibleItems;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			// 按下时候记录下位置
			case MotionEvent.ACTION_DOWN:
				// A down arrives only when the header row is first visible, and the start point is
				// recorded only once per gesture.
				if (firstVisibleItem == 0) {
					if (touching != true) {
						startY = (int) event.getY();
						downY = (int) event.getY();
						Log.v(tag, "onTouchEvent() - downY:" + downY);
						touching = true;
						Log.v(tag, "在down时候记录当前位置‘");
					}
				}
				break;
			// 松开手势时
			case MotionEvent.ACTION_UP:
				// 如果手松开状态,不是正在刷新则改变头部状态
				if (state != 2) {
					if (state == 3) {
						// 什么都不做
					}
					if (state == 1) {
						// 改变状态用来隐藏头部布局
						state = 3;
						updateHeaderState();
						Log.v(tag, "onTouchEvent() - 由下拉刷新状态，到done状态");
					}
					if (state == 0) {
						// 改变为正在刷新中
						state = 2;
						// 更新显示
						updateHeaderState();
						// 调用刷新
						this.notifyRefresh();
						Log.v(tag, "onTouchEvent() - 由松开刷新状态，到done状态");
					}
				}
				// 恢复标志位
				touching = false;
				released = false;
				break;
			// 移动时候
			case MotionEvent.ACTION_MOVE:
				// 先获取移动到的位置
				int tempY = (int) event.getY();
				// 是否已经记录原始坐标
				if (touching != true) {
					// If the down happened away from the top, the start point is recorded on the
					// first move that finds the header at the top.
					if (firstVisibleItem == 0) {
						Log.v(tag, "onTouchEvent() - 在move时候记录下位置");
						touching = true;
						startY = tempY;
					}
				}
				// 正在刷新状态或未记录起点时不执行下面动作
				if (state != 2 && touching) {
					// 开始的时候是松开状态
					if (state == 0) {
						// 用来记录的是移动时候的位置
						if (tempY - startY < 200 && (tempY - startY) > 0) {
							// 改变为下拉刷新状态
							state = 1;
							// 更新头部显示
							updateHeaderState();
							// A pull of 1 to 199 px in state 0 drops back to pull-to-refresh; a
							// pull of 0 or less goes to done.
							Log.v(tag, "onTouchEvent() - 由松开刷新状态转变到下拉刷新状态");

							// 没有拖拉或者小于零 (当前位置比第开始时候的Y还要小，表面已经超过)
						} else if ((tempY - startY) <= 0) {
							// 改变状态为done
							state = 3;
							// 更新头部显示
							updateHeaderState();
							Log.v(tag, "onTouchEvent() - 由松开刷新状态转变到done状态");
						}
					}
					// 下拉刷新状态
					if (state == 1) {

						// 看到全部显示
						if (tempY - startY >= 200) {
							// 改变状态为，松开刷新
							state = 0;
							// 记录标志
							released = true;
							// 改变头部状态为松开刷新
							updateHeaderState();
							// A pull of 200 px or more has switched to release-to-refresh; for
							// example, startY 100 and tempY 320 give 220.
							Log.v(tag, "由done或者下拉刷新状态转变到松开刷新");
							// 拖过了零 但是不够长度
						} else if (tempY - startY <= 0) {
							state = 3;
							// 更新头部显示
							updateHeaderState();
							Log.v(tag, "由DOne或者下拉刷新状态转变到done状态");
						}
					}

					// done状态
					if (state == 3) {
						// 开始往下拉
						if (tempY - startY > 0) {
							// 状态为下拉刷新
							state = 1;
							// The checks run in sequence within one move, so a state set by an
							// earlier block is handled by the later ones in the same event.
							updateHeaderState();
						}
					}
					// 可以拉动，不是松开状态
					if (state == 1) {
						// 显示出来下拉刷新的界面
						headerLayout.setPadding(0, headerHeight * -1
								+ (tempY - startY), 0, 0);
						// For example, with a 120 px header and a 50 px pull, the padding is -70,
						// showing 50 px of the header.
						headerLayout.invalidate();
					}
					// 可以松开状态
					if (state == 0) {
						// 显示出来是松开状态的界面
						headerLayout.setPadding(0, (tempY - startY)
								- headerHeight, 0, 0);
						// Past the threshold the header is pushed down further: a 220 px pull with
						// a 120 px header gives a padding of 100.
						headerLayout.invalidate();
					}
				}
				break;
		}
		// Every event still reaches ListView, so the list scrolls as usual.
		return super.onTouchEvent(event);
	}
	public void setonRefreshListener(ReleaseListener listener) {
		this.refreshListener = listener;
	}
}
