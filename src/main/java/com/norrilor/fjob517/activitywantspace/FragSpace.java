/*
 * Shows a paged, pull-to-refresh list of HatchBean entries fetched by POST and filtered by the
 * host activity's "KeyWord" extra. onCreateView builds an empty list shared with the adapter and
 * loads page 1. A footer pull advances mPageIndex and appends the next page, and a header pull
 * clears the list and starts again at page 1. All three paths go through initData, whose callback
 * records the server total, appends the items and ends the refresh indicator. Tapping a row opens
 * WantSpaceInfoActivity with that row's SysNo.
 */
package com.norrilor.fjob517.activitywantspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.adapter.SpaceAdapter;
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

public class FragSpace extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private NoScrollListView lv;
	private List<HatchBean> spacelist;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * 1-based number of the page last requested, so a footer pull asks for mPageIndex + 1.
	 */
	private int mPageIndex = 1;
	/**
	 * Server-reported item count from the last response, and 0 before any response arrives. With
	 * total 23 and pages of 10, three pages fill the list to 23, so the next footer pull shows the
	 * toast instead of requesting a page.
	 */
	private int totalNum;
	private String keyword;
	private SpaceAdapter spaceAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_space, container, false);
		keyword = getActivity().getIntent().getStringExtra("KeyWord");
		spacelist = new ArrayList<HatchBean>();
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		spaceAdapter = new SpaceAdapter(this,spacelist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_spacelist);
		lv.setAdapter(spaceAdapter);
		lv.setOnItemClickListener(this);
		initData();
		return view;
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		postPairs.put("PageSize", "10");
		// Null if the host intent had no "KeyWord" extra.
		postPairs.put("KeyWord", keyword);
		// Paging and keyword go in the POST body, while the Traditional setting goes in the URL.
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getSpaceListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				JSONObject jsonObj = null;
				try {
					jsonObj = new JSONObject(dataStr);
					// "total" is read with org.json before Gson maps the same text onto LoginBean.
					// If "total" is missing, a JSONException skips the append.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr,
							LoginBean.class);
					// Pages are appended, never replaced, so onHeaderRefresh must clear the list
					// first.
					spacelist.addAll(loginBean.getList());
					spaceAdapter.notifyDataSetChanged();
					// Only reached on success; on a JSONException the catch block completes it.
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
	 * Builds the URL by appending "&Traditional=" and the value to StaticURL.getSpaceList();
	 * StringBuilder writes a null value as "null".
	 */
	public static String getSpaceListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getSpaceList()).append("&Traditional=")
				.append(Traditional);
		return sb.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), WantSpaceInfoActivity.class);
		// Position indexes spacelist directly because the adapter was built over this same list.
		intent.putExtra("SysNo", spacelist.get(position).getSysNo());
		Log.e("FragSpaceid====", spacelist.get(position).getSysNo());
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// ">=" also covers a list that has grown past the reported total.
		if (spacelist.size()>=totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
		} else {
			mPageIndex++;
			initData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is cleared and the page reset before the reload, so page 1 replaces the old
		// rows instead of being added after them.
		spacelist.clear();
		mPageIndex = 1;
		initData();
	}

}
