/*
 * Fragment listing the applications of type Work for the user named by JobAplication.mId and
 * mToken, ten per page from the user-apply-list endpoint. onCreateView requests page 1, a footer
 * pull fetches the next page, and a header pull clears the list and restarts at page 1. Replies
 * append to worklist, the list the adapter shows. mPageIndex and totalNum link the pull handlers
 * to the request callback.
 */
package com.norrilor.fjob517.activitymyaply;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.adapter.AplyWorkAdapter;
import com.norrilor.fjob517.app.JobAplication;
import com.norrilor.fjob517.app.StaticURL;
import com.norrilor.fjob517.bean.MyAplyBean;
import com.norrilor.fjob517.bean.MyAplyBeanOne;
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
 * 工作列表
 * 
 * 
 */
public class FragWork extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener,AdapterView.OnItemClickListener {

	private PullToRefreshView mPullToRefreshView;
	private NoScrollListView lv;
	private AplyWorkAdapter workAdapter;
	private List<MyAplyBeanOne> worklist;
	private int totalNum;
	private int mPageIndex = 1;
	/**
	 * Posted as Type. FragProject posts "Project" to the same URL, so this value alone selects
	 * which list comes back.
	 */
	private String type = "Work";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,

	Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_aplywork, container, false);
		// Built before the adapter so the adapter and initData share one instance.
		worklist = new ArrayList<MyAplyBeanOne>();

		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		workAdapter = new AplyWorkAdapter(this,worklist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_aplyworklist);
		lv.setAdapter(workAdapter);
		lv.setOnItemClickListener(this);
		initData();
		return view;
	}

	/**
	 * Uses mPageIndex as it stands at call time. Callers adjust it first.
	 */
	private void initData() {
		LinkedHashMap<String, String> postPairs = new LinkedHashMap<String, String>();
		postPairs.put("SysNo", JobAplication.mId);
		postPairs.put("token", JobAplication.mToken);
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		postPairs.put("PageSize", "10");
		postPairs.put("Type", type);
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getUserApplyListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {
			@Override
			public void getData(String dataStr) {
				Gson gson = new Gson();
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject(dataStr);
					// If "total" is absent, nothing is appended and the catch block ends the
					// pull.
					totalNum = jsonObj.getInt("total");
					MyAplyBean aplyBean = gson.fromJson(dataStr,
							MyAplyBean.class);
					worklist.addAll(aplyBean.getList());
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

	public static String getUserApplyListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		sb.append(StaticURL.getUserApplyList());
		sb.append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// If page 1 returns all 7 of 7 items, 7 >= 7 here, so no request is made and the pull just
		// ends.
		if (worklist.size() >= totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT)
					.show();
			mPullToRefreshView.onRefreshComplete();
			return;
		} else {
			mPageIndex ++;
			initData();
		}
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// The list is emptied before the request, so it stays empty if page 1 fails.
		worklist.clear();
		mPageIndex = 1;
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
