/*
 * Exercises the account screens end to end under Robolectric. Each test starts activities, clicks
 * and types into views, then checks toasts, the next started activity and the static login state
 * in JobAplication. Steps that depend on a server answer wait for a toast or a condition instead
 * of asserting at once, and freshProcess precedes the checks on what happens at the next start.
 */
package com.norrilor.fjob517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norrilor.fjob517.activity.FeedbackActivity;
import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.MainActivity;
import com.norrilor.fjob517.activity.PersonActivity;
import com.norrilor.fjob517.activity.PersonModifyActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activity.RegisterActivity;
import com.norrilor.fjob517.activity.ShareActivity;
import com.norrilor.fjob517.activity.SystemSetActivity;
import com.norrilor.fjob517.activity.WelcomeActivity;
import com.norrilor.fjob517.activityspaceinfo.SpaceInfoActivity;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.utils.SettingUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The account and settings screens, and leaving the app from the home screen. */
public class AccountTest extends AppTestBase {

	/**
	 * Local checks answer at once with a toast, first the empty account and then unequal
	 * passwords. Only the third click reaches the server, which refuses the name registerAndLogin
	 * already took.
	 */
	@Test
	public void registerChecksFieldsAndRefusesTakenName() {
		String name = registerAndLogin();
		RegisterActivity register = start(RegisterActivity.class);
		click(register, R.id.register_btn);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_username, name);
		type(register, R.id.register_password, "one");
		type(register, R.id.register_compassword, "two");
		click(register, R.id.register_btn);
		assertEquals("输入密码不一致", ShadowToast.getTextOfLatestToast());
		type(register, R.id.register_compassword, "one");
		click(register, R.id.register_btn);
		waitForToast("该帐号已被注册");
		// A refused registration leaves the screen open for another try.
		assertFalse(register.isFinishing());
	}

	/**
	 * Covers the login screen's checks in order, the server's wrong-password answer, and what a
	 * successful login stores.
	 */
	@Test
	public void loginShowsServerMessageAndSavesAccount() {
		String name = registerAndLogin();
		freshProcess();
		LoginActivity login = start(LoginActivity.class);
		// Both fields are emptied so the first click hits the account check whatever the screen
		// shows after the restart.
		type(login, R.id.login_username, "");
		type(login, R.id.login_password, "");
		click(login, R.id.login_btn);
		assertEquals("请输入帐号", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_username, name);
		click(login, R.id.login_btn);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		type(login, R.id.login_password, "wrong");
		click(login, R.id.login_btn);
		waitForToast("帐号或密码错误");
		// A rejected password leaves the login flag false.
		assertFalse(JobAplication.isLogin);

		type(login, R.id.login_password, "secret");
		click(login, R.id.login_btn);
		waitForToast("登录成功");
		assertTrue(JobAplication.isLogin);
		assertNotNull(JobAplication.mToken);
		// The account is kept in the setting preferences under "username" and read back through
		// SettingUtils.
		assertEquals(name, SettingUtils.getString(login, "username"));
	}

	@Test
	public void savedAccountLogsInAtStart() {
		registerAndLogin();
		freshProcess();
		start(WelcomeActivity.class);
		// Login at start finishes in the background, so the test waits for the flag before
		// checking the id and token.
		waitFor(() -> JobAplication.isLogin);
		assertNotNull(JobAplication.mId);
		assertNotNull(JobAplication.mToken);
	}

	@Test
	public void personPageShowsUserAndSendsBadTokenToLogin() {
		String name = registerAndLogin();
		PersonActivity person = start(PersonActivity.class);
		TextView username = (TextView) person.findViewById(R.id.person_username);
		waitFor(() -> name.equals(username.getText().toString()));

		// A token the server does not accept; both the modify screen and the person screen must
		// report an invalid login.
		JobAplication.mToken = "expired";
		start(PersonModifyActivity.class);
		waitForToast("登录已失效，请重新登录");
		// Reset so that the next wait sees a new toast from PersonActivity rather than the one
		// just shown.
		ShadowToast.reset();
		PersonActivity again = start(PersonActivity.class);
		waitForToast("登录已失效，请重新登录");
		assertTrue(again.isFinishing());
		// The person screen closes itself and opens the login screen.
		next(again, LoginActivity.class);
	}

	@Test
	public void editProfileNamesEmptyFieldsAndUploadsCroppedPhoto() throws IOException {
		registerAndLogin();
		// Built with a controller so the person screen can be paused, stopped and later restarted
		// as if the modify screen had covered it.
		ActivityController<PersonActivity> personScreen = Robolectric.buildActivity(PersonActivity.class).setup();
		PersonActivity person = personScreen.get();
		click(person, R.id.person_modify);
		personScreen.pause().stop();
		// Kept so the modify result can be handed back to the person screen later.
		Intent modifyIntent = shadowOf(person).peekNextStartedActivityForResult().intent;
		// Cleared so the modify screen has to load the profile again, which the wait below
		// observes.
		JobAplication.loginBean = null;
		PersonModifyActivity modify = next(person, PersonModifyActivity.class);
		waitFor(() -> JobAplication.getLoginBean() != null);

		String[][] fields = { { "person_modify_username", "请输入姓名", "小王" },
				{ "person_modify_phone", "请输入电话号码", "13900000000" },
				{ "person_modify_school", "请输入毕业院校", "厦门大学" },
				{ "person_modify_work", "请输入工作年限", "3" }, { "person_modify_edu", "请输入学历", "本科" } };
		// All five fields are emptied first.
		for (String[] field : fields) {
			type(modify, modify.getResources().getIdentifier(field[0], "id", modify.getPackageName()), "");
		}
		// Each save reports the first empty field and the loop then fills it, so the table order
		// must match the order in which the screen validates.
		for (String[] field : fields) {
			click(modify, R.id.person_modify_save);
			assertEquals(field[1], ShadowToast.getTextOfLatestToast());
			type(modify, modify.getResources().getIdentifier(field[0], "id", modify.getPackageName()), field[2]);
		}

		// the album: the picked picture goes to the crop
		click(modify, R.id.person_head_circleImageView);
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_album).performClick();
		Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The gallery result carries the picked Uri, and the crop request must target that same
		// Uri.
		shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		Intent crop = shadowOf(modify).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		assertEquals(picked, crop.getData());

		// the camera: its file is cropped, the crop is saved and uploaded
		click(modify, R.id.person_head_circleImageView);
		ShadowDialog.getLatestDialog().findViewById(R.id.photo_camera).performClick();
		Intent camera = shadowOf(modify).getNextStartedActivityForResult().intent;
		File cameraFile = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The test writes a 40x40 JPEG into the camera file itself before returning the camera
		// result.
		Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		try (FileOutputStream out = new FileOutputStream(cameraFile)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(modify).receiveResult(camera, Activity.RESULT_OK, null);
		crop = shadowOf(modify).getNextStartedActivityForResult().intent;
		assertEquals(Uri.fromFile(cameraFile), crop.getData());
		// The crop hands back the bitmap under "data"; after it is handled, the original camera
		// file is gone.
		shadowOf(modify).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		assertFalse(cameraFile.exists());

		click(modify, R.id.ra_woman);
		click(modify, R.id.person_modify_save);
		waitFor(modify::isFinishing);
		Intent result = shadowOf(modify).getResultIntent();
		String photoUrl = result.getStringExtra("usrPic");
		// The returned picture address must lie under the server's upload folder.
		assertTrue(photoUrl, photoUrl.startsWith(StaticURL.URL + "/upload/"));

		// The person screen comes back to the front and receives the modify result before
		// resuming, then shows the new name and picture.
		personScreen.restart().start();
		shadowOf(person).receiveResult(modifyIntent, Activity.RESULT_OK, result);
		personScreen.resume();
		waitFor(() -> "小王".equals(((TextView) person.findViewById(R.id.person_username)).getText().toString()));
		waitForImage((ImageView) person.findViewById(R.id.person_head_circleImageView), photoUrl);

		// A new modify screen reloads the saved profile, including the phone, the school and the
		// female option.
		PersonModifyActivity again = start(PersonModifyActivity.class);
		waitFor(() -> "13900000000".equals(((TextView) again.findViewById(R.id.person_modify_phone)).getText().toString()));
		assertEquals("厦门大学", ((TextView) again.findViewById(R.id.person_modify_school)).getText().toString());
		assertTrue(((android.widget.RadioButton) again.findViewById(R.id.ra_woman)).isChecked());
	}

	/**
	 * The share screen is reached from the person page and shows the picture address the server
	 * returns.
	 */
	@Test
	public void sharePageShowsServersShareImage() {
		registerAndLogin();
		PersonActivity person = start(PersonActivity.class);
		click(person, R.id.person_share);
		ShareActivity share = next(person, ShareActivity.class);
		waitForImage((ImageView) share.findViewById(R.id.share_img), StaticURL.URL + "/img/purple.png");
	}

	@Test
	public void feedbackNeedsLoginAndText() {
		SystemSetActivity settings = start(SystemSetActivity.class);
		click(settings, R.id.sys_feedback);
		assertEquals("请您先登录", ShadowToast.getTextOfLatestToast());
		// Without a login no screen is started; the prompt toast is all that appears.
		assertNull(shadowOf(settings).getNextStartedActivity());

		registerAndLogin();
		settings = start(SystemSetActivity.class);
		click(settings, R.id.sys_feedback);
		FeedbackActivity feedback = next(settings, FeedbackActivity.class);
		click(feedback, R.id.feedback_submit);
		// An empty opinion is refused at once, before any server answer.
		assertEquals("请输入反馈的意见", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_input_idea, "希望增加更多岗位");
		click(feedback, R.id.feedback_submit);
		waitForToast("意见反馈成功");
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void logoutReturnsHomeLoggedOut() {
		registerAndLogin();
		SystemSetActivity settings = start(SystemSetActivity.class);
		// The logout entry is visible once logged in.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.sys_logout).getVisibility());
		click(settings, R.id.sys_logout);
		assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
		assertFalse(JobAplication.isLogin);
		// Both saved values read back as empty; getString returns "" for a missing key.
		assertEquals("", SettingUtils.getString(settings, "username") + SettingUtils.getString(settings, "password"));
		MainActivity main = next(settings, MainActivity.class);
		click(main, R.id.home_person_txt);
		// Once logged out, the person tab on the home screen leads to the login screen.
		next(main, LoginActivity.class);
	}

	@Test
	public void traditionalSwitchIsSavedAndAppliedAtNextStart() {
		SystemSetActivity settings = start(SystemSetActivity.class);
		click(settings, R.id.toggle_btn);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		// The switch is stored as a boolean under "toggle_isChecked".
		assertTrue(SettingUtils.get(settings, "toggle_isChecked"));
		assertTrue(((ToggleButton) settings.findViewById(R.id.toggle_btn)).isChecked());

		freshProcess();
		start(WelcomeActivity.class);
		// After a new start, the welcome screen turns the saved switch into the value "1".
		assertEquals("1", JobAplication.mTraditional);
		SpaceInfoActivity news = start(SpaceInfoActivity.class, new Intent().putExtra("FLAG", "1"));
		waitFor(() -> BrowseTest.rows(news, R.id.lv_infolist) > 0);
		// News titles then arrive in traditional characters.
		assertEquals("軟件產業扶持政策解讀", BrowseTest.rowText(news, R.id.lv_infolist, 0, R.id.info_name));

		// the feedback screen still closes on the server's success answer
		registerAndLogin();
		FeedbackActivity feedback = start(FeedbackActivity.class);
		type(feedback, R.id.feedback_input_idea, "希望增加更多岗位");
		click(feedback, R.id.feedback_submit);
		waitForToast("意见反馈成功");
		assertTrue(feedback.isFinishing());
	}

	@Test
	public void clearCacheEmptiesIt() throws IOException {
		SystemSetActivity settings = start(SystemSetActivity.class);
		// Writes a 2048-byte file into the internal cache; a new settings screen is then started
		// so it reads the size afresh.
		try (FileOutputStream out = new FileOutputStream(new File(settings.getCacheDir(), "cached.jpg"))) {
			out.write(new byte[2048]);
		}
		settings = start(SystemSetActivity.class);
		TextView size = (TextView) settings.findViewById(R.id.clear_cache);
		// 2048 bytes format as "2KB", and the pattern allows decimals in case other cache files
		// add to the total.
		assertTrue(size.getText().toString(), size.getText().toString().matches("缓存\\(2(\\.\\d+)?KB\\)"));
		click(settings, R.id.sys_clear);
		assertEquals("缓存(0B)", size.getText().toString());
		// The cache directory itself remains but is empty.
		assertEquals(0, settings.getCacheDir().list().length);
	}

	@Test
	public void backOnHomeClosesEveryScreen() {
		// Main is started first and two more screens after it, and back on main must finish all
		// three.
		MainActivity main = start(MainActivity.class);
		registerAndLogin();
		PersonActivity person = start(PersonActivity.class);
		SystemSetActivity settings = start(SystemSetActivity.class);
		// onKeyDown returning true means the back key was handled.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(main.isFinishing());
		assertTrue(person.isFinishing());
		assertTrue(settings.isFinishing());
	}
}
