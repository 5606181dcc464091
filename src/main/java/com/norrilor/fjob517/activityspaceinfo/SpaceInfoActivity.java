/*
 * Hosts a two-tab screen in which a radio group swaps one of two fragments into the frame
 * container: FragInfo for the left button and FragPolice for the right. The "FLAG" extra picks the
 * starting tab. "1" shows the left fragment, "2" marks the right button and shows the right
 * fragment, and any other value leaves the frame empty until a button is chosen. The back and
 * right header views finish the screen or open SearchActivity.
 */
package com.norrilor.fjob517.activityspaceinfo;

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

public class SpaceInfoActivity extends FragmentActivity implements View.OnClickListener{
	private RadioGroup rg;
	private  RadioButton left,right;
	private FrameLayout frame;
	private String flag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_space_info);
		
		flag = getIntent().getStringExtra("FLAG");
		Log.e("flag====", flag+"");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.right).setOnClickListener(this);
		
		frame = (FrameLayout) findViewById(R.id.frame);
		left = (RadioButton) findViewById(R.id.btn_left);
		right = (RadioButton) findViewById(R.id.btn_right);
		rg = (RadioGroup) findViewById(R.id.rg_spaceinfo);
		
		// The starting tab is set before the change listener is registered below. The setChecked
		// calls here therefore do not fire it, and the first fragment is committed only once.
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
				// Each change commits a new fragment instance that replaces whatever the frame
				// holds, so switching back and forth builds fresh fragments rather than reusing
				// earlier ones.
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
		FragInfo fragLeft = new FragInfo();
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.frame,fragLeft).commit();
	}
	
	private void initRightFrag(){
		FragPolice fragRight = new FragPolice();
		FragmentManager fm = getSupportFragmentManager();
		fm.beginTransaction().replace(R.id.frame,fragRight).commit();
	}
	
	private void initLeft(){
		// Checking a button that is already checked raises no new change event, so calling this
		// from the listener does not loop back into it.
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
			Intent intent = new Intent(SpaceInfoActivity.this,SearchActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
}
