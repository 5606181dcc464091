/*
 * Finds the manifest's launcher activity through the package manager's launch intent and builds
 * it. It then lets the main looper run three seconds and builds whatever screen the first one
 * asked Android to start. It waits for that screen's banner to show its first image and prints the
 * view tree and the image cache keys. Finally it samples the banner's page three times, five
 * seconds apart. Nothing is asserted; the output is the result.
 */
package com.norrilor.fjob517;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.widgets.banner.AutoScrollViewPager;
import com.norrilor.fjob517.widgets.banner.ImagePagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app in its host, Robolectric, as Android does (the manifest's launcher
 * activity, the app's own JobAplication), against the stand-in server, and prints the home screen.
 * Run by the README's start command; its name keeps it out of the test suite.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("stand-in server: " + System.getProperty("jobportal.url"));
		// The class name comes from the manifest at run time rather than from code, so it is
		// resolved by Class.forName; without a launcher entry, launch is null and the next
		// statement throws.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity welcome = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		System.out.println("launched " + welcome.getClass().getSimpleName() + " ("
				+ welcome.getApplication().getClass().getSimpleName() + ")");
		// idleFor advances the looper's clock and runs every message due within those three
		// seconds, without real waiting; getNextStartedActivity below reads whatever the first
		// screen started during that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(welcome).getNextStartedActivity();
		Activity home = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
		AutoScrollViewPager banner = (AutoScrollViewPager) home.findViewById(R.id.adv_image);
		// Banner images arrive from other threads, so waitFor keeps running the looper until the
		// first page holds a drawable, failing after twenty seconds.
		waitFor(() -> banner.getChildCount() > 0 && ((ImageView) banner.getChildAt(0)).getDrawable() != null);
		System.out.println("after 3 s: " + home.getClass().getSimpleName());
		print(home.getWindow().getDecorView(), "  ");
		System.out.println("banner images loaded: " + ImageLoader.getInstance().getMemoryCache().keys());
		// Each turn advances the clock five seconds so the pager can scroll on; the page index is
		// printed against the adapter's getRealCount.
		for (int turn = 0; turn < 3; turn++) {
			System.out.println("banner page " + banner.getCurrentItem() + " of "
					+ ((ImagePagerAdapter) banner.getAdapter()).getRealCount());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		}
	}

	/**
	 * Walks the tree depth first with a fixed indent, so the output is flat, in layout order.
	 */
	private static void print(View view, String indent) {
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Ids above 0x7f000000 belong to the app's own resource package, so getResourceEntryName
		// can name them; other views print only when they carry text.
		if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
			System.out.println(indent + view.getResources().getResourceEntryName(view.getId())
					+ " (" + view.getClass().getSimpleName() + ")" + text);
		} else if (!text.isEmpty()) {
			System.out.println(indent + view.getClass().getSimpleName() + text);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
