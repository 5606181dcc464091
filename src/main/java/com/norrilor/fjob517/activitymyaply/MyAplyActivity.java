/*
 * Hosts two tabs of the user's applications in one frame, work on the left and projects on the
 * right. initView puts a FragWork in the frame. The radio group's change listener then swaps in a
 * new FragWork or FragProject whenever the checked button changes. Each switch builds a new
 * fragment, so its list starts again from page 1.
 */
package com.norrilor.fjob517.activitymyaply;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norrilor.fjob517.activity.R;

/**
 * 我应聘的活动
 * 
 * 
 */
public class MyAplyActivity extends FragmentActivity implements View.OnClickListener{
	
	private FrameLayout frame;
	private RadioGroup rg;
	private RadioButton left,right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_aply);
		findViewById(R.id.back).setOnClickListener(this);
		initView();
	}
	
	private void initView() {
		frame = (FrameLayout) findViewById(R.id.frame);
		left = (RadioButton) findViewById(R.id.btn_left);
		right = (RadioButton) findViewById(R.id.btn_right);
		rg = (RadioGroup) findViewById(R.id.rg_myaply);
		
		// Shown at start directly, because the listener registered below fires only on later check
		// changes.
		FragWork fragLeft = new FragWork();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.replace(R.id.frame, fragLeft).commit();
		
		rg.setOnClickListener(this);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				switch (group.getCheckedRadioButtonId()) {
				case R.id.btn_left:
					left.setChecked(true);
					// The checked tab gets the blue text colour and the other tab white.
					left.setTextColor(getResources().getColor(R.color.top_text_blue));
					right.setTextColor(getResources().getColor(R.color.top_text_white));
					FragWork fragLeft = new FragWork();
					FragmentManager fm = getSupportFragmentManager();
					FragmentTransaction ft = fm.beginTransaction();
					// replace removes whatever fragment the frame holds, so only one list is alive
					// at a time.
					ft.replace(R.id.frame, fragLeft).commit();
					break;
				case R.id.btn_right:
					right.setChecked(true);
					right.setTextColor(getResources().getColor(R.color.top_text_blue));
					left.setTextColor(getResources().getColor(R.color.top_text_white));
					FragProject fragRight = new FragProject();
					FragmentManager fm2 = getSupportFragmentManager();
					FragmentTransaction ft2 = fm2.beginTransaction();
					ft2.replace(R.id.frame, fragRight).commit();
					break;

				default:
					break;
				}

			}
		});

	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled. Other ids fall through.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
