/*
 * Shows a paged list of training entries fetched from a server by keyword, and opens a detail
 * screen for the entry tapped. onCreate reads the keyword extra, wires the views, then requests
 * page 1. Pulling the footer asks for the next page, and pulling the header clears the list and
 * starts again from page 1. Each reply appends its items to hatchlist, which the adapter shares,
 * so the list only grows until a header refresh. mPageIndex and totalNum carry the paging state
 * between the pull handlers and the request callback.
 */
package com.norrilor.fjob517.activityhatch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitysearch.SearchActivity;
import com.norrilor.fjob517.adapter.HatchAdapter;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.HatchBean;
import com.norrilor.fjob517.bean.LoginBean;
import com.norrilor.fjob517.httppost.HttpRequest;
import com.norrilor.fjob517.widgets.refresh.NoScrollListView;
import com.norrilor.fjob517.widgets.refresh.PullToRefreshView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 技术培训列表
 * 
 * 
 */
public class HatchActivity extends Activity implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		AdapterView.OnItemClickListener {

	private PullToRefreshView mPullToRefreshView;
	private NoScrollListView lv;
	private HatchAdapter hatchAdapter;
	/**
	 * Backing list handed to the adapter in initView. It must stay the same instance that initData
	 * appends to, or notifyDataSetChanged would show stale rows.
	 */
	private List<HatchBean> hatchlist;
	/**
	 * 1-based page number sent as PageIndex. A footer pull raises it before the request, and a
	 * failed reply lowers it again.
	 */
	private int mPageIndex = 1;
	/**
	 * Item count the server reports across all pages, compared with hatchlist.size() to decide
	 * whether another page exists.
	 */
	private int totalNum;
	private String keyword;
	private TextView empty;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hatch);
		// May be null when the extra is absent. It is posted as KeyWord unchanged.
		keyword = getIntent().getStringExtra("KeyWord");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		initView();
		initData();
	}

	private void initView() {
		hatchlist = new ArrayList<HatchBean>();
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.refreshView);
		lv = (NoScrollListView) findViewById(R.id.lv_hatch);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		hatchAdapter = new HatchAdapter(this, hatchlist);
		lv.setAdapter(hatchAdapter);
		lv.setOnItemClickListener(this);
	}

	/**
	 * Reads mPageIndex when called, so the pull handlers set it first. The page size is fixed at
	 * 10.
	 */
	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		postPairs.put("PageSize", "10");
		postPairs.put("KeyWord", keyword);
		HttpRequest request = new HttpRequest.Builder(HatchActivity.this,
				getTrainListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(dataStr);

					// If "total" is missing, this throws before anything is appended. The catch
					// block then ends the pull.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr,
							LoginBean.class);
					hatchlist.addAll(loginBean.getList());
					hatchAdapter.notifyDataSetChanged();
					mPullToRefreshView.onRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
					// 这一页没有取到：结束刷新，下次上拉再请求这一页
					if (mPageIndex > 1) {
						mPageIndex--;
					}
					mPullToRefreshView.onRefreshComplete();
					Toast.makeText(HatchActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Joins the Traditional flag onto StaticURL.getTrainList() with '&', so it extends whatever
	 * query that base URL already carries.
	 */
	public static String getTrainListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getTrainList());
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.right:
			Intent intent = new Intent(this, SearchActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, TrainInfoActivity.class);
		// position indexes straight into hatchlist, the same list the adapter draws its rows from.
		intent.putExtra("SysNo", hatchlist.get(position).getSysNo());
		startActivity(intent);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// With totalNum 23 and 20 items loaded after two pages, this test fails, so page 3 is
		// requested. The next pull sees 23 >= 23 and stops. totalNum is 0 before the first reply,
		// so a pull at that point reports no more data.
		if (hatchlist.size() >= totalNum) {
			Toast.makeText(this, "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
			return;
		} else {
			mPageIndex++;
			initData();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clearing before the request leaves the list empty if page 1 then fails.
		hatchlist.clear();
		mPageIndex = 1;
		initData();
	}

}
