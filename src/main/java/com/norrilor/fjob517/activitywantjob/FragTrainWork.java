/*
 * Shows a paged list of training entries, loading ten rows at a time from the server. onCreateView
 * builds the list and its adapter over one shared list and requests page 1. A header pull clears
 * the list and starts again at page 1, and a footer pull asks for the next page until the rows
 * held reach the server's "total". Each reply's rows are appended to the shared list and the
 * adapter is told to redraw. Tapping a row opens TrainWorkActivity with that row's SysNo.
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
import com.norrilor.fjob517.adapter.TrainWorkListAdapter;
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
 * 返乡务工——培训列表
 */
public class FragTrainWork extends Fragment implements
		PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {

	private NoScrollListView lv;
	private TrainWorkListAdapter trainAdapter;
	private List<HatchBean> trainlist;
	private PullToRefreshView mPullToRefreshView;

	/**
	 * This is the page last requested. It is 1-based, starting at 1, raised by onFooterRefresh and
	 * lowered again when that page fails.
	 */
	private int mPageIndex = 1;
	private String keyword;
	/**
	 * Row count the server reports for the whole query, taken from each reply's "total". It stays
	 * 0 until the first reply arrives.
	 */
	private int totalNum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_trainwork, container, false);
		
		// The keyword comes from the host activity's intent, so every page request this fragment
		// makes sends the same keyword.
		keyword  = getActivity().getIntent().getStringExtra("KeyWord");

		trainlist = new ArrayList<HatchBean>();

		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.refreshView);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		

		// The adapter and this fragment share trainlist, so rows added or cleared here change what
		// the adapter shows once it is notified.
		trainAdapter = new TrainWorkListAdapter(FragTrainWork.this, trainlist);
		lv = (NoScrollListView) view.findViewById(R.id.lv_trainworklist);
		lv.setAdapter(trainAdapter);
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
		// With ten rows a page and a total of 23, pages 1, 2 and 3 are needed before every row is
		// held.
		postPairs.put("PageIndex", String.valueOf(mPageIndex));
		postPairs.put("PageSize", "10");
		postPairs.put("KeyWord", keyword);
		
		HttpRequest request = new HttpRequest.Builder(getActivity(),
				getTrainWorkListUrl(JobAplication.mTraditional)).postPairs(postPairs)
				.builder();
		request.addDataListener(new HttpRequest.GetDataListener() {

			public void getData(String dataStr) {
				Gson gson = new Gson();
				try {
					JSONObject jsonObj = new JSONObject(dataStr);
					// getInt throws if "total" is missing. The catch block then skips adding rows
					// and ends the pull.
					totalNum = jsonObj.getInt("total");
					LoginBean loginBean = gson.fromJson(dataStr, LoginBean.class);
					// Rows are appended, never replaced, which is why onHeaderRefresh must clear
					// the list before asking for page 1 again.
					trainlist.addAll(loginBean.getList());
					trainAdapter.notifyDataSetChanged();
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

	public static String getTrainWorkListUrl(String Traditional) {
		StringBuilder sb = new StringBuilder();
		// The value is appended to the base URL from StaticURL exactly as given, with no encoding.
		sb.append(StaticURL.getTrainWorkList()).append("&Traditional=").append(Traditional);
		return sb.toString();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(),TrainWorkActivity.class);
		// The position indexes trainlist directly. The SysNo passed is the extra that
		// TrainWorkActivity reads to fetch the detail.
		intent.putExtra("SysNo", trainlist.get(position).getSysNo());
		startActivity(intent);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {

		// Example: with a total of 23 and 20 rows held, the next pull asks for page 3. Once 23
		// rows are held, a pull only shows the no-more toast. Before the first reply totalNum is
		// 0, so a footer pull on an empty list also reports no more data.
		if (trainlist.size() >= totalNum) {
			Toast.makeText(getActivity(), "无更多数据", Toast.LENGTH_SHORT).show();
			mPullToRefreshView.onRefreshComplete();
		} else {
			mPageIndex++;
			initData();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clearing first and resetting to page 1 keeps the page-1 reply from being appended after
		// stale rows.
		trainlist.clear();
		mPageIndex = 1;
		initData();
	}

}
