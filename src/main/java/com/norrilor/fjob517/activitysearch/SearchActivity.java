/*
 * Offers a keyword search that fans out to seven result screens. As the user types, the text is
 * kept in keyword and a fixed list of seven suffixes is redrawn, so each row shows the keyword
 * beside one suffix. The list is visible only while the field is non-empty. Tapping a row opens
 * the screen tied to that row's position and passes the keyword as the "KeyWord" extra. When two
 * rows share one target screen, a "FLAG" of "1" or "2" tells them apart.
 */
package com.norrilor.fjob517.activitysearch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activityhatch.HatchActivity;
import com.norrilor.fjob517.activityspaceinfo.SpaceInfoActivity;
import com.norrilor.fjob517.activitywantjob.WantJobActivity;
import com.norrilor.fjob517.activitywantspace.WantSpaceActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private EditText edit;
	/**
	 * Suffix rows. Each entry's index is the position onItemClick switches on, so the order here
	 * decides which screen a row opens.
	 */
	private List<String> list = new ArrayList<String>();
	private ListView lv;
	private MyAdapter adapter;
	/**
	 * Latest text of the edit box, read by both getView and onItemClick. It is null until the
	 * first text change, so a tap before typing passes a null KeyWord.
	 */
	private String keyword;
	private WantJobActivity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		findViewById(R.id.back).setOnClickListener(this);
		// Filled before the adapter is attached, so getCount already reports all seven entries on
		// the first layout.
		initString();
		lv = (ListView) findViewById(R.id.search_lv);
		lv.setOnItemClickListener(this);
		adapter = new MyAdapter();
		lv.setAdapter(adapter);
		edit = (EditText) findViewById(R.id.search_edit);
		edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than the changed span, so keyword always matches
				// what is on screen.
				keyword = edit.getText().toString();
				// A redraw is needed because every row's left text is keyword, which is not part
				// of the adapter's list data.
				adapter.notifyDataSetChanged();
				if (!TextUtils.isEmpty(keyword)) {
					lv.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE, so the list keeps its place in the layout while
					// the field is empty.
					lv.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initString() {
		list.add("的实训基地");
		list.add("的实训岗位");
		list.add("的就业信息");
		list.add("的创业导师");
		list.add("的众创空间");
		list.add("的创业时讯");
		list.add("的相关政策");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position indexes list. For example, typing "java" and tapping the third row (position 2)
		// opens WantJobActivity with KeyWord "java" and FLAG "2". Position 1 opens the same screen
		// with FLAG "1".
		switch (position) {
		case 0:
			Intent intent1 = new Intent(this, HatchActivity.class);
			intent1.putExtra("KeyWord", keyword);
			startActivity(intent1);
			break;
		case 1:
			Intent intent2 = new Intent(this, WantJobActivity.class);
			intent2.putExtra("KeyWord", keyword);
			intent2.putExtra("FLAG", "1");
			startActivity(intent2);
			break;
		case 2:
			Intent intent3 = new Intent(this, WantJobActivity.class);
			intent3.putExtra("FLAG", "2");
			intent3.putExtra("KeyWord", keyword);
			startActivity(intent3);
			break;
		case 3:
			Intent intent4 = new Intent(this, WantSpaceActivity.class);
			intent4.putExtra("KeyWord", keyword);
			intent4.putExtra("FLAG", "1");
			startActivity(intent4);
			break;
		case 4:
			Intent intent5 = new Intent(this, WantSpaceActivity.class);
			intent5.putExtra("KeyWord", keyword);
			intent5.putExtra("FLAG", "2");
			startActivity(intent5);
			break;
		case 5:
			Intent intent6 = new Intent(this, SpaceInfoActivity.class);
			intent6.putExtra("KeyWord", keyword);
			intent6.putExtra("FLAG", "1");
			startActivity(intent6);
			break;
		case 6:
			Intent intent7 = new Intent(this, SpaceInfoActivity.class);
			intent7.putExtra("KeyWord", keyword);
			intent7.putExtra("FLAG", "2");
			startActivity(intent7);
			break;

		default:
			break;
		}
	}

	/**
	 * Inner class, so it reads the activity's list and keyword directly and holds no data of its
	 * own.
	 */
	public class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, since the rows are a fixed set of strings.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only a new row is inflated and searched for its views. A recycled row gets its
			// holder back from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.item_search, null);
				holder.tv = (TextView) convertView.findViewById(R.id.search_tv);
				holder.tvr = (TextView) convertView
						.findViewById(R.id.search_tvr);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The left text is the current keyword and the right text is this row's suffix.
			holder.tv.setText(keyword);
			holder.tvr.setText(list.get(position));
			return convertView;
		}

		class ViewHolder {
			private TextView tv, tvr;
		}

	}
}
