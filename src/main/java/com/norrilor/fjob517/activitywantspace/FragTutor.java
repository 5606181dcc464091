/*
 * Shows a paged, pull-to-refresh list of tutor entries, fetched by POST and filtered by the host
 * activity's "KeyWord" extra. The list starts empty, is shared with TutorAdapter and is filled
 * with page 1 when the view is created. Pulling the footer requests the next page and appends it,
 * and pulling the header clears the list and reloads page 1. Each request goes through initData,
 * whose callback stores the server total, appends the parsed items and stops the refresh
 * animation. Tapping a row opens TutorInfoActivity with that row's SysNo.
 */
package com.norrilor.fjob517.activitywantspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.adapter.TutorAdapter;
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

public class FragTutor extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private NoScrollListView lv;
	private List<HatchBean> tutorlist;
	/**
	 * Page number sent with the next request, starting at 1; it is advanced before a request and
	 * rolled back if that page fails.
	 */
	private int mPageIndex = 1;
	/**
	 * Stays 0 until a response arrives. With a total of 15, the first pull appends items 11 to 15,
	 * and the pull after that only shows the toast.
	 */
	private int totalNum;
	private PullToRefreshView mPullToRefreshView;
	private TutorAdapter tutorAdapter;
	private String keyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_tutor, container, false);
		keyword = getActivity().getIntent().getStringExtra("KeyWord");
		tutorlist = new ArrayList<HatchBean>();
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		tutorAdapter = new TutorAdapter(this, tutorlist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_tutorlist);
		lv.setAdapter(tutorAdapter);
		lv.setOnItemClickListener(this);
		initData();
		return view;
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		// Fixed page size; onFooterRefresh relies on the list length rather than this number.
		postPairs.put("PageSize", "10");
		postPairs.put("KeyWord", keyword);
		// The POST body holds paging and keyword, and the Traditional flag from JobAplication
		// travels in the query string.
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getTutorListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(dataStr);
					// A response without "total" throws here, so nothing is appended for that
					// page.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr,
							LoginBean.class);
					// addAll keeps earlier pages, which is why a header refresh clears tutorlist
					// before reloading.
					tutorlist.addAll(loginBean.getList());
					tutorAdapter.notifyDataSetChanged();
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

	/**
	 * Adds "&Traditional=<value>" to the base from StaticURL.getTutorList(); a null value becomes
	 * the text "null".
	 */
	public static String getTutorListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getTutorList()).append("&Traditional=")
				.append(Traditional);
		return sb.toString();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// No request is made once the list holds as many items as the server reported.
		if (tutorlist.size() >= totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
		} else {
			mPageIndex++;
			initData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clearing before the page-1 request keeps the refreshed list free of duplicate rows.
		tutorlist.clear();
		mPageIndex = 1;
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), TutorInfoActivity.class);
		// Row positions line up with tutorlist because TutorAdapter was given this same list.
		intent.putExtra("SysNo", tutorlist.get(position).getSysNo());
		startActivity(intent);
	}
}
