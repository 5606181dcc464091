/*
 * Wraps one content view between hidden header and footer tip texts and watches vertical drags.
 * onInterceptTouchEvent takes over a gesture once a drag passes the touch slop toward an edge the
 * content cannot scroll past. onTouchEvent then updates the tip and, on a release past the refresh
 * distance, locks the view and calls the matching listener.
 */
package com.norrilor.fjob517.widgets.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多：内容在顶部时下拉调用OnHeaderRefreshListener，在底部时上拉调用
 * OnFooterRefreshListener；刷新中不再响应拖动，直到onRefreshComplete
 */
public class PullToRefreshView extends LinearLayout {

	private static final int PULL_NONE = 0;
	private static final int PULL_DOWN = 1;
	private static final int PULL_UP = 2;

	/**
	 * System touch slop in pixels; shorter drags never start a pull.
	 */
	private final int mTouchSlop;
	/**
	 * 松开时拖动超过这个距离才刷新
	 */
	private final int mRefreshDistance;
	private TextView mHeaderView, mFooterView;
	private float mDownY;
	/**
	 * Once a gesture leaves PULL_NONE, it keeps this state until release, so a drag that reverses
	 * keeps its first direction.
	 */
	private int mPullState = PULL_NONE;
	/**
	 * True from a triggered refresh until onRefreshComplete; while it is set, both touch methods
	 * let every event pass.
	 */
	private boolean mRefreshing;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		this(context, null);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Assigned before the tip views are created because createTipView reads it for their
		// padding.
		mRefreshDistance = (int) (50 * getResources().getDisplayMetrics().density);
		mHeaderView = createTipView(context);
		mFooterView = createTipView(context);
	}

	private TextView createTipView(Context context) {
		TextView view = new TextView(context);
		view.setGravity(Gravity.CENTER);
		int padding = mRefreshDistance / 4;
		view.setPadding(0, padding, 0, padding);
		view.setVisibility(GONE);
		return view;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Header and footer are added only here, so the view must be inflated from a layout whose
		// first child is the content; that child then sits at index 1.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 布局里的内容（头部提示之后的那个子View）
	 */
	private View getContentView() {
		return getChildAt(1);
	}

	/**
	 * 按拖动方向和内容位置决定是否开始下拉或上拉
	 */
	private int getPullState(float deltaY) {
		View content = getContentView();
		// canScrollVertically(-1) returning false means the content is at its top; dragging down
		// 20px there, with a slop of 8px and a header listener set, gives PULL_DOWN.
		if (deltaY > mTouchSlop && mOnHeaderRefreshListener != null
				&& !content.canScrollVertically(-1)) {
			return PULL_DOWN;
		}
		if (deltaY < -mTouchSlop && mOnFooterRefreshListener != null
				&& !content.canScrollVertically(1)) {
			return PULL_UP;
		}
		return PULL_NONE;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mRefreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPullState = PULL_NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			mPullState = getPullState(ev.getY() - mDownY);
			// Returning true steals the rest of the gesture from the child, so later moves and the
			// release arrive in onTouchEvent.
			return mPullState != PULL_NONE;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mRefreshing) {
			return false;
		}
		float deltaY = event.getY() - mDownY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子View没有处理按下时由这里接着处理拖动
			mDownY = event.getY();
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mPullState == PULL_NONE) {
				mPullState = getPullState(deltaY);
			}
			if (mPullState == PULL_DOWN) {
				// The text switches once the drag reaches the refresh distance, for example 50px
				// on a density-1 screen.
				showTip(mHeaderView, deltaY >= mRefreshDistance ? "松开刷新" : "下拉刷新");
			} else if (mPullState == PULL_UP) {
				showTip(mFooterView, -deltaY >= mRefreshDistance ? "松开加载更多" : "上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (mPullState == PULL_DOWN && deltaY >= mRefreshDistance) {
				mRefreshing = true;
				showTip(mHeaderView, "正在刷新…");
				// The listener is non-null here because getPullState returns PULL_DOWN only when
				// one is set. The owner must call onRefreshComplete, or later drags stay ignored.
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			} else if (mPullState == PULL_UP && -deltaY >= mRefreshDistance) {
				mRefreshing = true;
				showTip(mFooterView, "正在加载…");
				mOnFooterRefreshListener.onFooterRefresh(this);
			} else {
				// A release short of the distance, or with no pull, just hides the tips.
				hideTips();
			}
			mPullState = PULL_NONE;
			return true;
		case MotionEvent.ACTION_CANCEL:
			hideTips();
			mPullState = PULL_NONE;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void showTip(TextView tipView, String text) {
		tipView.setText(text);
		tipView.setVisibility(VISIBLE);
	}

	private void hideTips() {
		mHeaderView.setVisibility(GONE);
		mFooterView.setVisibility(GONE);
	}

	/**
	 * 刷新或加载结束
	 */
	public void onRefreshComplete() {
		mRefreshing = false;
		hideTips();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	public interface OnHeaderRefreshListener {
		public void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		public void onFooterRefresh(PullToRefreshView view);
	}
}
