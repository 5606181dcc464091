/*
 * Loads a keyword search over the policy list one page at a time into a pull-to-refresh list, and
 * opens PoliceInfoActivity for a tapped entry. It works like the information fragment but sends
 * "PageIndex" and "PageSize" and uses its own address and adapter. The keyword comes from the host
 * activity's intent. Each reply appends entries to policelist and records the server's "total".
 * The footer requests the next page while fewer than that many are loaded, and the header resets
 * to page 1 with an empty list.
 */
package com.norrilor.fjob517.activityspaceinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.adapter.PoliceAdapter;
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

public class FragPolice extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private NoScrollListView lv;
	/**
	 * Shared with PoliceAdapter and only changed in place, so every change is followed by
	 * notifyDataSetChanged.
	 */
	private List<HatchBean> policelist;
	private int mPageIndex = 1;
	/**
	 * Server-reported entry count. It is 0 until a reply has been parsed.
	 */
	private int totalNum;
	private PullToRefreshView mPullToRefreshView;
	private PoliceAdapter policeAdapter;
	private String keyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_police, container, false);
		// Null when the host intent carries no "KeyWord". It is sent as is.
		keyword = getActivity().getIntent().getStringExtra("KeyWord");
		policelist = new ArrayList<HatchBean>();
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		policeAdapter = new PoliceAdapter(this, policelist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_policelist);
		lv.setAdapter(policeAdapter);
		lv.setOnItemClickListener(this);
		// Requests page 1 right away, with the list still empty.
		initData();
		return view;
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		// PageIndex starts at 1, is incremented by onFooterRefresh and taken back when that page
		// fails.
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		postPairs.put("PageSize", "10");
		postPairs.put("KeyWord", keyword);
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getPoliceListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(final String dataStr) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObj = new JSONObject(dataStr);
					// A missing or non-numeric "total" throws here, before any entries are added.
					// The list then stays as it was.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr,
							LoginBean.class);
					// New entries go after those already loaded, so page order follows request
					// order.
					policelist.addAll(loginBean.getList());
					policeAdapter.notifyDataSetChanged();
					// Ends the header or footer animation on success. The failure path below ends
					// it too.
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

	public static String getPoliceListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getPoliceList());
		// Adds the language flag after "&" as one more query parameter.
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), PoliceInfoActivity.class);
		// The tapped entry's SysNo becomes the key the detail screen fetches by.
		intent.putExtra("SysNo", policelist.get(position).getSysNo());
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: a total of 12 with 10 loaded requests page 2. At 12 or more, the toast shows
		// and the footer is closed without a request.
		if (policelist.size() >= totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
		} else {
			// Raised before the request. It is lowered again if this page fails, so the next pull
			// asks for the same page.
			mPageIndex++;
			initData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is emptied and the page reset before the request, so page 1 replaces everything
		// shown.
		policelist.clear();
		mPageIndex = 1;
		initData();
	}
}
