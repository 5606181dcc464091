package com.norrilor.fjob517;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activity.RegisterActivity;
import com.norrilor.fjob517.app.JobAplication;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import jobportal.JobPortalServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens under Robolectric against the stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	private static final AtomicInteger users = new AtomicInteger();

	@BeforeClass
	public static void startServer() throws IOException {
		JobPortalServer.start();
	}

	/** The app's process-wide state as a fresh start leaves it. */
	@Before
	public void freshProcess() {
		JobAplication.isLogin = false;
		JobAplication.mId = null;
		JobAplication.mToken = null;
		JobAplication.mTraditional = null;
		JobAplication.loginBean = null;
	}

	/** Runs the main looper until the condition holds; HttpRequest's tasks finish on other threads. */
	public static void waitFor(BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("condition not met in time; last toast: " + ShadowToast.getTextOfLatestToast());
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	public static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the image view shows the bitmap that the image loader fetched from this address. */
	public static void waitForImage(ImageView view, String url) {
		waitFor(() -> view.getDrawable() instanceof BitmapDrawable
				&& MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache())
						.contains(((BitmapDrawable) view.getDrawable()).getBitmap()));
	}

	public static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	/** Starts the screen that the given one asked Android to start, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null || !intent.getComponent().getClassName().equals(expected.getName())) {
			fail("expected " + expected.getSimpleName() + " to be started, got " + intent);
		}
		return start(expected, intent);
	}

	public static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void click(Activity activity, int id) {
		View view = activity.findViewById(id);
		view.performClick();
	}

	/** Registers a new user and logs in, both through the app's screens; returns the user name. */
	public static String registerAndLogin() {
		String name = "user" + users.incrementAndGet() + "_" + System.nanoTime();
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.register_username, name);
		type(register, R.id.register_password, "secret");
		type(register, R.id.register_compassword, "secret");
		click(register, R.id.register_btn);
		waitFor(register::isFinishing);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_username, name);
		type(login, R.id.login_password, "secret");
		click(login, R.id.login_btn);
		waitFor(login::isFinishing);
		return name;
	}
}
