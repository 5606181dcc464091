/*
 * Drives the app's list and detail screens through their own views against the server the base
 * class starts. A test opens a list screen, often choosing its tab with the FLAG extra. It waits
 * for the rows that load off the main thread, then reads row text by asking the adapter to build
 * the row. It taps a row and starts the screen Android was asked to open, then checks the detail
 * fields. Apply buttons are pressed once logged out, expecting LoginActivity, and again after
 * registerAndLogin, expecting a success toast. Row counts and texts match fixed server data
 * exactly.
 */
package com.norrilor.fjob517;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.norrilor.fjob517.activity.LoginActivity;
import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activityhatch.HatchActivity;
import com.norrilor.fjob517.activityhatch.TrainInfoActivity;
import com.norrilor.fjob517.activitymyaply.MyAplyActivity;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.activityspaceinfo.ItKerInfoActivity;
import com.norrilor.fjob517.activityspaceinfo.PoliceInfoActivity;
import com.norrilor.fjob517.activityspaceinfo.SpaceInfoActivity;
import com.norrilor.fjob517.activitywantjob.TrainWorkActivity;
import com.norrilor.fjob517.activitywantjob.WantJobActivity;
import com.norrilor.fjob517.activitywantjob.WorkInfoActivity;
import com.norrilor.fjob517.activitywantspace.AplyActivity;
import com.norrilor.fjob517.activitywantspace.TutorInfoActivity;
import com.norrilor.fjob517.activitywantspace.UplodeProjectActivity;
import com.norrilor.fjob517.activitywantspace.WantSpaceActivity;
import com.norrilor.fjob517.activitywantspace.WantSpaceInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Browse, search and apply. */
public class BrowseTest extends AppTestBase {

	/**
	 * Returns 0 while the list or its adapter is still missing, so waitFor can poll this before
	 * data arrives without throwing.
	 */
	static int rows(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** The text of a view in a list row, the row built by the list's adapter. */
	static String rowText(Activity activity, int listId, int position, int viewId) {
		ListView list = (ListView) activity.findViewById(listId);
		// With a null convertView the adapter builds a fresh row for that position, so the text is
		// read whether or not the ListView has laid that row out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	/** Taps a row of a list as a user would and starts the screen it opens. */
	static <T extends Activity> T openRow(Activity activity, int listId, int position, Class<T> screen) {
		// Positions are zero based: position 1 needs at least two rows.
		waitFor(() -> rows(activity, listId) > position);
		ListView list = (ListView) activity.findViewById(listId);
		// performItemClick hands the row view, position and an id (here the position again) to the
		// list's item click listener, as a tap would; next then fails unless that listener started
		// screen.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return next(activity, screen);
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static String html(Activity activity, int webViewId) {
		// The shadow keeps the data of the last loadDataWithBaseURL call, so tests check the HTML
		// the screen built rather than anything rendered.
		return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void trainingBaseOpensItsDetail() {
		HatchActivity bases = start(HatchActivity.class);
		waitFor(() -> rows(bases, R.id.lv_hatch) == 10);
		assertEquals("厦门软件实训基地", rowText(bases, R.id.lv_hatch, 0, R.id.hatch_name));
		TrainInfoActivity detail = openRow(bases, R.id.lv_hatch, 1, TrainInfoActivity.class);
		waitFor(() -> text(detail, R.id.train_name).equals("福州电子商务实训基地"));
		assertEquals("0592-5550002", text(detail, R.id.train_tel));
		assertTrue(html(detail, R.id.train_detail).contains("<p>福州电子商务实训基地提供免费的职业技能培训。</p>"));
	}

	@Test
	public void trainingPostNeedsLoginThenApplies() {
		// FLAG picks which list the screen shows: here "1" leads to lv_trainworklist, while "2" in
		// the next test leads to lv_workinfolist.
		WantJobActivity wantJob = start(WantJobActivity.class, new Intent().putExtra("FLAG", "1"));
		TrainWorkActivity posts = openRow(wantJob, R.id.lv_trainworklist, 0, TrainWorkActivity.class);
		waitFor(() -> rows(posts, R.id.lv_trainwork) == 2);
		ListView list = (ListView) posts.findViewById(R.id.lv_trainwork);
		// This row view is built once and clicked twice; the test expects its button to open
		// LoginActivity first and to send the application once JobAplication holds a login.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Java实习生(厦门云创软件有限公司)", ((TextView) row.findViewById(R.id.work_company)).getText().toString());
		row.findViewById(R.id.work_btn).performClick();
		// Robolectric removes the intent it returns from the queue, so a later next call sees only
		// newer starts.
		next(posts, LoginActivity.class);

		// registerAndLogin runs its own screens; the posts screen stays alive and sees the new
		// static login state.
		registerAndLogin();
		row.findViewById(R.id.work_btn).performClick();
		waitForToast("申请成功");
	}

	@Test
	public void workPostShowsDetailAndApplies() {
		WantJobActivity wantJob = start(WantJobActivity.class, new Intent().putExtra("FLAG", "2"));
		WorkInfoActivity detail = openRow(wantJob, R.id.lv_workinfolist, 1, WorkInfoActivity.class);
		waitFor(() -> text(detail, R.id.work_company).equals("物流调度员(泉州海丝物流公司)"));
		assertEquals("泉州市丰泽区", text(detail, R.id.work_place));
		click(detail, R.id.work_btn);
		next(detail, LoginActivity.class);

		registerAndLogin();
		click(detail, R.id.work_btn);
		waitForToast("申请成功");
	}

	@Test
	public void tutorOpensItsDetail() {
		WantSpaceActivity wantSpace = start(WantSpaceActivity.class, new Intent().putExtra("FLAG", "1"));
		waitFor(() -> rows(wantSpace, R.id.lv_tutorlist) == 2);
		assertEquals("财务管理", rowText(wantSpace, R.id.lv_tutorlist, 1, R.id.tutor_cate));
		TutorInfoActivity detail = openRow(wantSpace, R.id.lv_tutorlist, 1, TutorInfoActivity.class);
		waitFor(() -> text(detail, R.id.tutor_name).equals("刘芳"));
		assertEquals("为初创企业提供财务与融资辅导。", text(detail, R.id.tutor_content));
	}

	@Test
	public void spaceApplicationNamesEmptyFieldsAndIsSent() {
		WantSpaceActivity wantSpace = start(WantSpaceActivity.class, new Intent().putExtra("FLAG", "2"));
		WantSpaceInfoActivity detail = openRow(wantSpace, R.id.lv_spacelist, 0, WantSpaceInfoActivity.class);
		waitFor(() -> text(detail, R.id.space_name).equals("软件园众创空间"));
		assertTrue(html(detail, R.id.space_detail).contains("<p>提供免费工位和创业辅导。</p>"));
		click(detail, R.id.space_aply_btn);
		next(detail, LoginActivity.class);

		registerAndLogin();
		click(detail, R.id.space_aply_btn);
		AplyActivity type = next(detail, AplyActivity.class);
		click(type, R.id.aply_tw);
		UplodeProjectActivity form = next(type, UplodeProjectActivity.class);
		// Each triple is an id name, the toast expected while that field is empty, and a value.
		// Each pass presses submit, checks the toast names the first empty field, then fills it.
		// After six passes the seventh press submits.
		String[][] fields = { { "upload_applyname", "请输入真实姓名", "陈晓" }, { "upload_age", "请输入年龄", "25" },
				{ "upload_tel", "请输入联系方式", "13700000000" }, { "upload_good", "请输入特长", "软件开发" },
				{ "upload_prodesc", "请输入项目简介", "校园二手交易平台" }, { "upload_workdesc", "请输入创业简历", "大学期间创办社团" } };
		for (String[] field : fields) {
			click(form, R.id.upload_btn);
			assertEquals(field[1], ShadowToast.getTextOfLatestToast());
			// getIdentifier turns the id name into its R.id value at run time, which lets the
			// table hold names.
			type(form, form.getResources().getIdentifier(field[0], "id", form.getPackageName()), field[2]);
		}
		click(form, R.id.upload_btn);
		waitForToast("提交成功");
		// The form finishes itself after a successful submit.
		assertTrue(form.isFinishing());
	}

	@Test
	public void newsOpensItsDetail() {
		SpaceInfoActivity info = start(SpaceInfoActivity.class, new Intent().putExtra("FLAG", "1"));
		waitFor(() -> rows(info, R.id.lv_infolist) == 10);
		ItKerInfoActivity detail = openRow(info, R.id.lv_infolist, 2, ItKerInfoActivity.class);
		waitFor(() -> text(detail, R.id.itker_newsname).equals("返乡创业典型经验交流"));
		assertEquals("2026-11-03", text(detail, R.id.itker_newsdate));
		assertTrue(html(detail, R.id.itker_newscontent).contains("<p>返乡创业典型经验交流：详细内容"));
	}

	@Test
	public void policyOpensItsDetail() {
		SpaceInfoActivity info = start(SpaceInfoActivity.class, new Intent().putExtra("FLAG", "2"));
		waitFor(() -> rows(info, R.id.lv_policelist) == 3);
		assertEquals("2026-09-15", rowText(info, R.id.lv_policelist, 1, R.id.police_date));
		PoliceInfoActivity detail = openRow(info, R.id.lv_policelist, 1, PoliceInfoActivity.class);
		waitFor(() -> text(detail, R.id.police_newsname).equals("大学生创业补贴申领办法"));
		assertTrue(html(detail, R.id.police_newscontent).contains("<p>符合条件的大学生可申领一次性创业补贴。</p>"));
	}

	@Test
	public void searchOpensEachScreenFilteredByKeyword() {
		SearchActivity search = start(SearchActivity.class);
		ListView list = (ListView) search.findViewById(R.id.search_lv);
		// An empty keyword hides the suggestion list. The keyword here yields seven suggestions,
		// one per screen below. Row 4 splits its text: the keyword in search_tv, the rest in
		// search_tvr.
		type(search, R.id.search_edit, "");
		assertFalse(list.isShown());
		type(search, R.id.search_edit, "软件");
		assertTrue(list.isShown());
		assertEquals(7, list.getAdapter().getCount());
		assertEquals("软件", rowText(search, R.id.search_lv, 4, R.id.search_tv));
		assertEquals("的众创空间", rowText(search, R.id.search_lv, 4, R.id.search_tvr));

		// These three arrays are parallel by suggestion position. Suggestion i opens screens[i],
		// whose list lists[i] should then hold one row whose names[i] text contains the keyword. A
		// class appears twice when two suggestions open different tabs of the same screen.
		Class<?>[] screens = { HatchActivity.class, WantJobActivity.class, WantJobActivity.class,
				WantSpaceActivity.class, WantSpaceActivity.class, SpaceInfoActivity.class, SpaceInfoActivity.class };
		int[] lists = { R.id.lv_hatch, R.id.lv_trainworklist, R.id.lv_workinfolist, R.id.lv_tutorlist,
				R.id.lv_spacelist, R.id.lv_infolist, R.id.lv_policelist };
		int[] names = { R.id.hatch_name, R.id.work_name, R.id.work_name, R.id.tutor_cate, R.id.space_name,
				R.id.info_name, R.id.police_name };
		for (int i = 0; i < 7; i++) {
			Activity screen = openRow(search, R.id.search_lv, i, screens[i].asSubclass(Activity.class));
			int listId = lists[i];
			waitFor(() -> rows(screen, listId) > 0);
			// Exactly one row shows the screen was filtered by the keyword rather than listing
			// everything.
			assertEquals("screen " + i, 1, rows(screen, listId));
			assertTrue(rowText(screen, listId, 0, names[i]).contains("软件"));
		}
	}

	@Test
	public void myApplicationsListWorkAndProjects() {
		// A fresh user makes the counts below exact: this user has one work application and one
		// project.
		registerAndLogin();
		WantJobActivity wantJob = start(WantJobActivity.class, new Intent().putExtra("FLAG", "2"));
		WorkInfoActivity work = openRow(wantJob, R.id.lv_workinfolist, 2, WorkInfoActivity.class);
		waitFor(() -> !text(work, R.id.work_name).isEmpty());
		click(work, R.id.work_btn);
		waitForToast("申请成功");
		// The form is started directly with its SysNo and Type extras instead of through the space
		// screens; "1" in every field passes its empty checks.
		UplodeProjectActivity form = start(UplodeProjectActivity.class,
				new Intent().putExtra("SysNo", "s2").putExtra("Type", "CHINA"));
		for (int id : new int[] { R.id.upload_applyname, R.id.upload_age, R.id.upload_tel, R.id.upload_good,
				R.id.upload_prodesc, R.id.upload_workdesc }) {
			type(form, id, "1");
		}
		click(form, R.id.upload_btn);
		waitForToast("提交成功");

		MyAplyActivity mine = start(MyAplyActivity.class);
		waitFor(() -> rows(mine, R.id.lv_aplyworklist) == 1);
		assertEquals("电商运营专员", rowText(mine, R.id.lv_aplyworklist, 0, R.id.aply_name));
		assertEquals("晋江鞋服电商中心", rowText(mine, R.id.lv_aplyworklist, 0, R.id.aply_company));
		// btn_right switches to the project list, which loads separately, hence a second wait.
		click(mine, R.id.btn_right);
		waitFor(() -> rows(mine, R.id.lv_aplyprojectlist) == 1);
		assertEquals("两岸青年创业基地", rowText(mine, R.id.lv_aplyprojectlist, 0, R.id.aply_name));
		assertEquals("大陆青年创业", rowText(mine, R.id.lv_aplyprojectlist, 0, R.id.aply_type));
	}
}
