/*
 * Follows the app's launcher intent, which must name WelcomeActivity, and starts that screen. It
 * then advances the main looper by three seconds and expects the welcome screen to be finishing
 * and MainActivity to come next. On MainActivity the banner pager must fill with the server's
 * three banners, stay on item 0, and show the server's blue image in its first child.
 */
package com.norrilor.fjob517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.norrilor.fjob517.activity.MainActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activity.WelcomeActivity;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.widgets.banner.AutoScrollViewPager;
import com.norrilor.fjob517.widgets.banner.ImagePagerAdapter;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The launcher opens the home screen after 3 s, with the server's banners. */
public class StartTest extends AppTestBase {

	@Test
	public void launcherOpensHomeWithServerBanners() {
		JobAplication app = (JobAplication) RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
		WelcomeActivity welcome = start(WelcomeActivity.class, launch);

		// Moves the main looper's clock forward 3 seconds without a real wait, running the tasks
		// posted with delays up to that point.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(welcome.isFinishing());
		MainActivity main = next(welcome, MainActivity.class);

		AutoScrollViewPager banner = (AutoScrollViewPager) main.findViewById(R.id.adv_image);
		// The banners arrive from the server after the activity starts, so the check waits on the
		// adapter's real count rather than asserting at once.
		waitFor(() -> ((ImagePagerAdapter) banner.getAdapter()).getRealCount() == 3);
		assertEquals(0, banner.getCurrentItem());
		waitForImage((ImageView) banner.getChildAt(0), StaticURL.URL + "/img/blue.png");
	}
}
