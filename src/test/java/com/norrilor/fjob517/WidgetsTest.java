/*
 * Tests two custom widgets against the server's data. The first test opens HatchActivity and drags
 * on its PullToRefreshView. An upward drag while the inner ScrollView is not at its bottom only
 * scrolls. The same drag at the bottom grows the list from 10 to 12 rows, and a further one ends
 * in a toast with the count unchanged. A downward drag at the top reloads ten distinct rows. The
 * second test lets the home banner turn by itself, then records the circles its page indicator
 * draws on a capturing Canvas.
 */
package com.norrilor.fjob517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.ScrollView;

import com.norrilor.fjob517.activity.MainActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activityhatch.HatchActivity;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.widgets.banner.AutoScrollViewPager;
import com.norrilor.fjob517.widgets.banner.CirclePageIndicator;
import com.norrilor.fjob517.widgets.banner.ImagePagerAdapter;
import com.norrilor.fjob517.widgets.refresh.PullToRefreshView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/** The pull-to-refresh list and the home banner. */
public class WidgetsTest extends AppTestBase {

	/** A finger drag on the view from one height to another, held still before it lifts. */
	private static void drag(PullToRefreshView view, float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		float x = view.getWidth() / 2f;
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, fromY, 0));
		// Ten evenly spaced moves 10 ms apart. From 800 to 200 the y values run 740, 680, …, 200,
		// so the last step lands exactly on toY.
		for (int step = 1; step <= 10; step++) {
			float y = fromY + (toY - fromY) * step / 10;
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
		}
		// Repeats the final position 400 ms after the down, so the finger has paused before the up
		// event.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_MOVE, x, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/**
	 * Reads each row's train name in adapter order. The cast requires every adapter item to be a
	 * HatchBean.
	 */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((HatchBean) list.getAdapter().getItem(i)).getTrainName());
		}
		return names;
	}

	@Test
	public void pullUpLoadsNextPageAndPullDownReloads() {
		HatchActivity bases = start(HatchActivity.class);
		PullToRefreshView refresh = (PullToRefreshView) bases.findViewById(R.id.refreshView);
		ListView list = (ListView) bases.findViewById(R.id.lv_hatch);
		ScrollView scroll = (ScrollView) list.getParent();
		waitFor(() -> list.getAdapter().getCount() == 10);
		// Runs the main looper's pending tasks before the first drag.
		shadowOf(Looper.getMainLooper()).idle();

		// up while the list is not at its bottom only scrolls it
		float height = refresh.getHeight();
		// From 80% to 20% of the height is an upward finger move. With the ScrollView not at its
		// bottom, it must scroll the content and leave the ten rows as they are.
		drag(refresh, height * 0.8f, height * 0.2f);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(scroll.getScrollY() > 0);
		assertEquals(10, list.getAdapter().getCount());

		// ScrollView clamps scrollTo to its range, so scrolling by the list's height puts it at
		// the bottom. The same upward drag then has to load the next page, which brings the count
		// from 10 to 12.
		scroll.scrollTo(0, list.getHeight());
		drag(refresh, height * 0.8f, height * 0.2f);
		waitFor(() -> list.getAdapter().getCount() == 12);

		shadowOf(Looper.getMainLooper()).idle();
		// Scrolls back to the bottom, since the list grew, and drags up again. No further rows
		// exist, so the drag must end in the toast with the count still 12.
		scroll.scrollTo(0, list.getHeight());
		drag(refresh, height * 0.8f, height * 0.2f);
		waitForToast("无更多数据");
		assertEquals(12, list.getAdapter().getCount());

		scroll.scrollTo(0, 0);
		// At the top, a drag from 20% to 80% pulls down and reloads. Ten rows with ten distinct
		// names show that the reload replaced the twelve rows instead of appending to them.
		drag(refresh, height * 0.2f, height * 0.8f);
		waitFor(() -> list.getAdapter().getCount() == 10);
		Set<String> unique = new HashSet<String>(names(list));
		assertEquals(10, unique.size());
		assertEquals("厦门软件实训基地", names(list).get(0));
	}

	@Test
	public void bannerTurnsByItselfAndIndicatorDrawsADotPerBanner() {
		MainActivity main = start(MainActivity.class);
		AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.adv_image);
		CirclePageIndicator indicator = (CirclePageIndicator) main.findViewById(R.id.adv_circlePageIndicator);
		waitFor(() -> ((ImagePagerAdapter) banner.getAdapter()).getRealCount() == 3);
		// With three banners loaded, five seconds of looper time must turn the pager exactly once,
		// from item 0 to item 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, banner.getCurrentItem());

		List<Paint.Style> dots = new ArrayList<Paint.Style>();
		// The anonymous Canvas draws nothing and only records the paint style of each drawCircle
		// call.
		indicator.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				dots.add(paint.getStyle());
			}
		});
		// One circle per banner in page order, the current page (item 1) filled and the others
		// stroked: three banners give STROKE, FILL, STROKE.
		assertEquals(List.of(Paint.Style.STROKE, Paint.Style.FILL, Paint.Style.STROKE), dots);
	}
}
