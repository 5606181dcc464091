/*
 * Lets the user pick one of two application types and opens UplodeProjectActivity with that choice
 * as the "Type" extra. The SysNo received from the starting intent is forwarded unchanged, and the
 * upload form sends it as ObjectId.
 */
package com.norrilor.fjob517.activitywantspace;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norrilor.fjob517.activity.R;

public class AplyActivity extends Activity implements View.OnClickListener {

	/**
	 * These two values are the only ones this screen sends as "Type"; the upload form posts
	 * whichever arrives.
	 */
	private String tw = "TW";
	private String land = "CHINA";
	private String sysno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aply);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.aply_tw).setOnClickListener(this);
		findViewById(R.id.aply_land).setOnClickListener(this);
		// Null if the starter gave no "SysNo" extra; it is passed on as is.
		sysno = getIntent().getStringExtra("SysNo");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.aply_tw:
			// Both buttons build the same intent and differ only in the Type value.
			Intent intent1 = new Intent(AplyActivity.this,UplodeProjectActivity.class);
			intent1.putExtra("Type", tw);
			intent1.putExtra("SysNo", sysno);
			startActivity(intent1);
			break;
		case R.id.aply_land:
			Intent intent2 = new Intent(AplyActivity.this,UplodeProjectActivity.class);
			intent2.putExtra("Type", land);
			intent2.putExtra("SysNo", sysno);
			startActivity(intent2);
			break;
		}
	}
}
