/*
 * Drives page turns with a main-thread Handler. startAutoScroll queues one delayed message, and
 * each handled message turns one page and queues the next, so the loop runs until the view is
 * detached.
 */
package com.norrilor.fjob517.widgets.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动翻页的ViewPager：每隔interval毫秒翻到下一页，cycle为true时到最后一页后回到第一页
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int SCROLL_WHAT = 0;

	private long interval = 1500;
	private boolean isCycle = true;

	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SCROLL_WHAT) {
				scrollOnce();
				sendScrollMessage();
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setCycle(boolean isCycle) {
		this.isCycle = isCycle;
	}

	public void startAutoScroll() {
		sendScrollMessage();
	}

	private void sendScrollMessage() {
		// Dropping a pending message first keeps a single chain alive even if startAutoScroll is
		// called again.
		handler.removeMessages(SCROLL_WHAT);
		handler.sendEmptyMessageDelayed(SCROLL_WHAT, interval);
	}

	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// With no adapter or a single page nothing moves, but the message chain keeps ticking.
		if (adapter == null || adapter.getCount() <= 1) {
			return;
		}
		int next = getCurrentItem() + 1;
		if (next < adapter.getCount()) {
			setCurrentItem(next, true);
		} else if (isCycle) {
			// The jump back to the first page is not animated; with cycling off, the pager stays
			// on its last page.
			setCurrentItem(0, false);
		}
	}

	/**
	 * 从界面移除后停止翻页
	 */
	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(SCROLL_WHAT);
		super.onDetachedFromWindow();
	}
}
