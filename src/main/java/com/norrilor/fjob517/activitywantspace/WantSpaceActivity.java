/*
 * Hosts two tabs in one frame. A "FLAG" of "1" opens FragTutor, and "2" opens FragSpace with the
 * right tab checked and colored. Afterwards the radio group's change listener swaps the fragment
 * and recolors the tabs. Each swap creates a new fragment instance, which loads its list again
 * from page 1.
 */
package com.norrilor.fjob517.activitywantspace;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrilor.fjob517.activity.R;
import com.norrilor.fjob517.activitysearch.SearchActivity;

public class WantSpaceActivity extends FragmentActivity implements
		View.OnClickListener {
	private FrameLayout frame;
	private RadioButton left, right;
	private RadioGroup rg;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_want_space);
		flag = getIntent().getStringExtra("FLAG");
		Log.e("flag====", "" + flag);

		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		frame = (FrameLayout) findViewById(R.id.frame);
		left = (RadioButton) findViewById(R.id.btn_left);
		right = (RadioButton) findViewById(R.id.btn_right);
		rg = (RadioGroup) findViewById(R.id.rg_wantspace);
		
		// Any other FLAG value leaves the frame empty until a tab is picked. For "1", initLeft is
		// not called, so the tab colors stay as the layout sets them.
		if (flag.equals("1")) {
			initLeftFrag();
		} else if (flag.equals("2")) {
			// The change listener is attached only after this block, so checking the right tab
			// here does not cause a second fragment replacement.
			initRight();
			initRightFrag();
			right.setChecked(true);
		}
		rg.setOnClickListener(this);
		// Fires only on a real change in selection, and each branch marks the tab and then
		// replaces the fragment.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (group.getCheckedRadioButtonId()) {
				case R.id.btn_left:
					initLeft();
					initLeftFrag();
					break;
				case R.id.btn_right:
					initRight();
					initRightFrag();
					break;
				}
			}
		});
	}

	private void initLeftFrag() {
		FragTutor fragLeft = new FragTutor();
		FragmentManager fm = getSupportFragmentManager();
		// replace removes whatever fragment is in the frame, so only one list is live. Because
		// each call creates a new instance, scroll position, loaded pages and page index start
		// over.
		fm.beginTransaction().replace(R.id.frame, fragLeft).commit();
	}

	private void initRightFrag() {
		FragSpace fragRight = new FragSpace();
		FragmentManager fm2 = getSupportFragmentManager();
		fm2.beginTransaction().replace(R.id.frame, fragRight).commit();
	}

	private void initLeft() {
		// Checking a button that is already checked does not change state, so calling this from
		// the listener does not fire it again.
		left.setChecked(true);
		left.setTextColor(getResources().getColor(R.color.top_text_blue));
		right.setTextColor(getResources().getColor(R.color.top_text_white));
	}

	private void initRight() {
		right.setChecked(true);
		right.setTextColor(getResources().getColor(R.color.top_text_blue));
		left.setTextColor(getResources().getColor(R.color.top_text_white));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// This is the header button with id right, not the btn_right tab held in the field right.
		case R.id.right:
			Intent intent = new Intent(WantSpaceActivity.this,SearchActivity.class);
			startActivity(intent);
			break;
		}
	}
}
