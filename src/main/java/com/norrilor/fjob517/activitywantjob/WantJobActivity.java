/*
 * Hosts the two tabs of the work section, swapping FragTrainWork (left button) or FragWorkInfo
 * (right button) into the frame container. The "FLAG" extra picks the starting tab: "1" for the
 * left, "2" for the right, and any other value shows no fragment until a button is checked. The
 * back and right header views finish the screen or open SearchActivity.
 */
package com.norrilor.fjob517.activitywantjob;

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

/**
 * 返乡务工
 */
public class WantJobActivity extends FragmentActivity implements View.OnClickListener{
	private RadioGroup rg;
	private  RadioButton left,right;
	private FrameLayout frame;
	private String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_want_job);
		
		flag = getIntent().getStringExtra("FLAG");
		Log.e("flag====", flag+"");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		
		frame = (FrameLayout) findViewById(R.id.frame);
		left = (RadioButton) findViewById(R.id.btn_left);
		right = (RadioButton) findViewById(R.id.btn_right);
		rg = (RadioGroup) findViewById(R.id.rg_wantjob);
		
		// The starting tab is chosen before the change listener is attached below, so these
		// setChecked calls do not trigger it and no second fragment is committed.
		if(flag.equals("1")){
			initLeftFrag();
		}else if(flag.equals("2")){
			initRight();
			initRightFrag();
			right.setChecked(true);
		}
		
		rg.setOnClickListener(this);
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each check change commits a newly built fragment. Its onCreateView requests page
				// 1 again, so returning to a tab reloads its list from the start.
				switch (group.getCheckedRadioButtonId()) {
				 case R.id.btn_left:
					 initLeft();
					 initLeftFrag();
					break;
				case R.id.btn_right:
					 initRight();
					 initRightFrag();
					break;
		
				default:
					break;
				}
			}
		});
		
	}
	
	private void initLeftFrag(){
		FragTrainWork fragLeft = new FragTrainWork();
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.frame,fragLeft).commit();
	}
	
	private void initRightFrag(){
		FragWorkInfo fragRight = new FragWorkInfo();
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.frame,fragRight).commit();
	}
	
	private void initLeft(){
		// setChecked on an already checked button does not raise a change event, so calling this
		// from the listener does not re-enter it.
		left.setChecked(true);
		left.setTextColor(getResources().getColor(R.color.top_text_blue));
		right.setTextColor(getResources().getColor(R.color.top_text_white));
	}
	private void initRight(){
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
		case R.id.right:
			Intent intent = new Intent(WantJobActivity.this,SearchActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
