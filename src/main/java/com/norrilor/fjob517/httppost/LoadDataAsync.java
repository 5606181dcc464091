/*
 * Wraps AsyncTask to show an optional loading dialog while a LoadDataListener does its work on a
 * worker thread. The dialog is built in the constructor, so the object must be created on the main
 * thread. On completion the dialog is dismissed. A non-null string from the listener's
 * doInBackground is shown as a toast and replaces postExecute, while null lets postExecute run.
 */
package com.norrilor.fjob517.httppost;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Toast;

import com.norrilor.fjob517.activity.R;

@SuppressLint("InflateParams")
public class LoadDataAsync extends AsyncTask<String, String, String> {

	private LoadDataListener mListener;

	private LayoutInflater mLayoutInflater;
	private Animation mAnimation;

	/**
	 * Defaults to false, so no dialog is shown unless isShowAnimation(true) is called before
	 * execute().
	 */
	private boolean isShow = false;

	private Activity activity;

	private Dialog loadDialog;

	public LoadDataAsync(Activity activity) {
		super();
		this.activity = activity;
		createAnimation();
	}

	private void createAnimation() {
		loadDialog = new Dialog(activity, R.style.dialog_untran);
		// A tap outside closes only the dialog. The task keeps running and still delivers its
		// result.
		loadDialog.setCanceledOnTouchOutside(true);
		mLayoutInflater = LayoutInflater.from(activity);
		View mView = mLayoutInflater.inflate(R.layout.animation_layout, null);
		loadDialog.setContentView(mView);
		// The area behind the dialog is not dimmed.
		loadDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

	}

	/**
	 * This assigns the same field as setListener. Whichever is called last wins.
	 */
	public void setLoadData(LoadDataListener mDataListener) {
		this.mListener = mDataListener;
	}

	public void isShowAnimation(boolean isShow) {
		this.isShow = isShow;
	}

	private void showAnimation() {
		if (loadDialog != null) {
			loadDialog.show();
		}
	}

	private void dismissAnimation() {
		if (loadDialog != null) {
			loadDialog.dismiss();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (isShow) {
			showAnimation();
		}
		if (mListener != null) {
			mListener.preExecute();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		String toastMessage = null;
		if (mListener != null) {
			toastMessage = mListener.doInBackground();
		}
		return toastMessage;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if (isShow) {
			dismissAnimation();
		}
		// A message and a data callback never both happen for one run.
		if (result != null) {
			Toast.makeText(activity, result, Toast.LENGTH_SHORT).show();
		} else {
			if (mListener != null) {
				mListener.postExecute();
			}
		}
	}

	@Override
	protected void onCancelled() {
		// This dismisses without checking isShow. dismiss on a dialog that was never shown has no
		// visible effect.
		dismissAnimation();
		super.onCancelled();
	}

	public void setListener(LoadDataListener mListener) {
		this.mListener = mListener;
	}

	public interface LoadDataListener {

		public void preExecute();

		public void postExecute();

		public String doInBackground();
	}

}
