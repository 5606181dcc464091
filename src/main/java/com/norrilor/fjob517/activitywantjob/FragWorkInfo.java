/*
 * Shows a paged list of work listings, ten rows per request, filtered by the keyword in the host
 * activity's intent. The list is requested from page 1 when the view is created and again after a
 * header pull, which first empties the shared list. Footer pulls fetch later pages while fewer
 * rows are held than the reply's "total". Replies append rows to the list the adapter draws from.
 * Tapping a row opens WorkInfoActivity with that row's SysNo.
 */
package com.norrilor.fjob517.activitywantjob;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.adapter.WorkInfoAdapter;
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
 * 返乡务工——务工信息列表
 */
public class FragWorkInfo extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	private NoScrollListView lv;
	private WorkInfoAdapter workAdapter;
	private List<HatchBean> worklist;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * This is the page last requested. It is 1-based, raised by onFooterRefresh and lowered again
	 * when that page fails.
	 */
	private int mPageIndex = 1;
	private String keyword;
	/**
	 * Total rows the server reports for the query. It is 0 until a reply sets it, and every
	 * successful reply overwrites it.
	 */
	private int totalNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_workinfo, container, false);
		
		// Read from the host activity's intent rather than from fragment arguments, so the same
		// keyword goes into every page request.
		keyword  = getActivity().getIntent().getStringExtra("KeyWord");

		worklist = new ArrayList<HatchBean>();

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		

		// worklist is shared with the adapter, so notifyDataSetChanged after an append is what
		// makes new rows appear.
		workAdapter = new WorkInfoAdapter(FragWorkInfo.this, worklist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_workinfolist);
		lv.setAdapter(workAdapter);
		lv.setOnItemClickListener(this);
		
		initData();

		return view;
	}

	/**
	 * 获取网络数据通用接口
	 */
	private void initData() {
		// 获得请求服务器参数
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// PageIndex follows mPageIndex. For example, a total of 35 with a page size of 10 needs
		// four pages.
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		postPairs.put("PageSize", "10");
		postPairs.put("KeyWord", keyword);
		
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getWorkListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			public void getData(String dataStr) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObj = new JSONObject(dataStr);
					// A missing "total" throws JSONException. No rows are added and the catch
					// block ends the pull.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr, LoginBean.class);
					// Each page is appended after the rows already held, so the list grows page by
					// page.
					worklist.addAll(loginBean.getList());
					workAdapter.notifyDataSetChanged();
					mPullToRefreshView.onRefreshComplete();
				} catch (JSONException e) {
					e.printStackTrace();
					// 这一页没有取到：结束刷新，下次上拉再请求这一页
					if (mPageIndex > 1) {
						mPageIndex--;
					}
					mPullToRefreshView.onRefreshComplete();
					Toast.makeText(getActivity(), "服务器异常", Toast.LENGTH_SHORT).show();
				}

			}
		});
	}

	public static String getWorkListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		// The given value follows "&Traditional=" on the base URL from StaticURL without any
		// encoding.
		sb.append(StaticURL.getWorkList()).append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),WorkInfoActivity.class);
		// The position is used as an index into worklist. WorkInfoActivity reads this SysNo extra
		// to request the detail.
		intent.putExtra("SysNo", worklist.get(position).getSysNo());
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Example: a total of 35 with 30 rows held moves to page 4; once 35 are held, pulling only
		// shows the no-more toast. With totalNum still 0 and an empty list, a footer pull also
		// reports no more data.
		if (worklist.size() >= totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
		} else {
			mPageIndex++;
			initData();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is emptied and the page reset before the request, so page 1 becomes the new
		// start of the list.
		worklist.clear();
		mPageIndex = 1;
		initData();
	}

}
