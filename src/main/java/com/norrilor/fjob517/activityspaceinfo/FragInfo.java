/*
 * Loads a keyword search over the information list one page at a time into a pull-to-refresh list,
 * and opens a detail screen for a tapped entry. The keyword comes from the host activity's intent.
 * initData posts the page number, a fixed "End" of 10 and the keyword. On reply it appends the
 * parsed entries to itkerlist and records the server's total. Pulling the footer requests the next
 * page until the loaded count reaches that total. Pulling the header clears the list and starts
 * again at page 1.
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
import com.norrilor.fjob517.adapter.InfoAdapter;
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

public class FragInfo extends Fragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private NoScrollListView lv;
	/**
	 * The same list object given to InfoAdapter. It is cleared and appended in place, never
	 * replaced, so the adapter keeps seeing the current entries.
	 */
	private List<HatchBean> itkerlist;
	/**
	 * Page number sent as "From", starting at 1. onFooterRefresh raises it and onHeaderRefresh
	 * resets it.
	 */
	private int mPageIndex = 1;
	/**
	 * Total count reported by the server. It stays 0 until the first reply arrives.
	 */
	private int totalNum;
	private PullToRefreshView mPullToRefreshView;
	private InfoAdapter infoAdapter;
	private String keyword;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_info, container, false);
		// Taken from the host activity's intent. It is null if the caller put no "KeyWord".
		keyword = getActivity().getIntent().getStringExtra("KeyWord");
		itkerlist = new ArrayList<HatchBean>();
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		infoAdapter = new InfoAdapter(this, itkerlist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_infolist);
		lv.setAdapter(infoAdapter);
		lv.setOnItemClickListener(this);
		// The first page is requested as soon as the view exists.
		initData();
		return view;
	}

	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("From", String.valueOf(mPageIndex));
		postPairs.put("End", "10");
		postPairs.put("KeyWord", keyword);
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getNewsListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(final String dataStr) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObj = new JSONObject(dataStr);
					// getInt throws JSONException when "total" is missing or not a number. Such a
					// reply goes to the failure path and adds nothing.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr,
							LoginBean.class);
					// Appends rather than replaces, so pages build up. onHeaderRefresh clears the
					// list first to start over.
					itkerlist.addAll(loginBean.getList());
					infoAdapter.notifyDataSetChanged();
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

	public static String getNewsListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getItKerData());
		// The language flag is joined with "&" as one more query parameter on the base address.
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with a total of 25 and 20 entries loaded, page 3 is requested. Once 25 are
		// held, the toast shows instead. Before the first reply totalNum is 0, so any footer pull
		// ends here.
		if (itkerlist.size() >= totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
		} else {
			mPageIndex++;
			initData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Cleared before the request is sent, so the list is empty until page 1 arrives.
		itkerlist.clear();
		mPageIndex = 1;
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), ItKerInfoActivity.class);
		// position indexes itkerlist directly. This holds while the list view adds no header rows.
		intent.putExtra("SysNo", itkerlist.get(position).getSysNo());
		startActivity(intent);
	}
}
