/*
 * Draws one dot per image for a ViewPager and repaints when a page is selected or the pager lays
 * out again. The dot count comes from the pager's adapter, so nothing is drawn until setViewPager
 * has been called.
 */
package com.norrilor.fjob517.widgets.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 轮播图指示器：每张图一个圆点，当前页的圆点实心，其他空心
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * 4dp; dot centers sit three radii, 12dp, apart.
	 */
	private final float mRadius;
	private ViewPager mViewPager;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mRadius = 4 * density;
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(0xFF2D7FD3);
		mPaintStroke.setStyle(Paint.Style.STROKE);
		mPaintStroke.setStrokeWidth(density);
		mPaintStroke.setColor(0xFF999999);
	}

	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		// This replaces any listener set earlier through setOnPageChangeListener on the same
		// pager.
		viewPager.setOnPageChangeListener(this);
		// 数据改变后ViewPager会重新布局，这时按新的张数重画
		viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						invalidate();
					}
				});
		invalidate();
	}

	private int getCount() {
		PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
		if (adapter instanceof ImagePagerAdapter) {
			// A looping ImagePagerAdapter reports Integer.MAX_VALUE pages, so the real image count
			// is used instead.
			return ((ImagePagerAdapter) adapter).getRealCount();
		}
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		float spacing = mRadius * 3;
		// x of the first center, chosen so the row is centered: width 200px, density 1 and three
		// dots give spacing 12 and left 88, so the centers are 88, 100 and 112.
		float left = (getWidth() - spacing * (count - 1)) / 2f;
		float cy = getHeight() / 2f;
		// The modulo maps looped positions back onto a dot: with three images, item 7 lights dot
		// 1.
		int current = mViewPager.getCurrentItem() % count;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing, cy, mRadius, i == current ? mPaintFill : mPaintStroke);
		}
	}

	@Override
	public void onPageSelected(int position) {
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
