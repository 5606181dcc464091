/*
 * Offers camera, gallery or cancel, and shows itself from the constructor. The chosen action goes
 * to the owning activity through startActivityForResult, so results arrive in that activity's
 * onActivityResult under the request codes below.
 */
package com.norrilor.fjob517.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norrilor.fjob517.activity.R;

/**
 * 选择头像的对话框：拍照(请求码1)、从相册选择(请求码2)、取消，创建后即显示
 */
public class PhotoPostDialog extends Dialog implements View.OnClickListener {

	public static final int REQUEST_CAMERA = 1;
	public static final int REQUEST_GALLERY = 2;

	private Activity mActivity;

	public PhotoPostDialog(Activity activity) {
		super(activity);
		mActivity = activity;
		setTitle("设置头像");
		setContentView(R.layout.dialog_photo);
		findViewById(R.id.photo_camera).setOnClickListener(this);
		findViewById(R.id.photo_album).setOnClickListener(this);
		findViewById(R.id.photo_cancel).setOnClickListener(this);
		show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_camera:
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes the full photo to PhotoUtils' fixed camera file, which the crop
			// step later reads back.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(PhotoUtils.getCameraFile()));
			mActivity.startActivityForResult(camera, REQUEST_CAMERA);
			break;
		case R.id.photo_album:
			Intent album = new Intent(Intent.ACTION_PICK);
			album.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			mActivity.startActivityForResult(album, REQUEST_GALLERY);
			break;
		}
		// Runs for every button, so cancel, which matches no case, only closes the dialog.
		dismiss();
	}
}
