/*
 * Supports the avatar flow. The camera saves into a fixed file in the image cache, that file or a
 * gallery pick goes to the system crop screen, and the cropped bitmap is then written out as a
 * JPEG.
 */
package com.norrilor.fjob517.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.norrilor.fjob517.httpget.CacheDirManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像：拍照保存的文件、调用系统裁剪、保存裁剪后的图片
 */
public class PhotoUtils {

	private static final String CAMERA_FILE_NAME = "camera_photo.jpg";

	/**
	 * 拍照时相机写入的文件
	 */
	public static File getCameraFile() {
		return new File(CacheDirManager.getImageCacheDir(), CAMERA_FILE_NAME);
	}

	/**
	 * 拍照返回后裁剪拍好的照片
	 */
	public static void onCameraActivityForResult(Activity activity, int requestCode) {
		// The request code is the caller's, so the crop result returns to the same activity under
		// it.
		startPhotoZoom(activity, Uri.fromFile(getCameraFile()), requestCode);
	}

	/**
	 * 从相册选图返回后裁剪选中的图片
	 */
	public static void onGalleryActivityForResult(Intent data, Activity activity, int requestCode) {
		// data must carry the picked image's Uri; a null intent fails here.
		startPhotoZoom(activity, data.getData(), requestCode);
	}

	/**
	 * 系统裁剪，裁剪后的图片以"data"返回
	 */
	private static void startPhotoZoom(Activity activity, Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// Asks for a square 200x200 crop, with the bitmap returned inside the result intent rather
		// than in a file.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 删除拍照的原文件
	 */
	public static void deleteImage() {
		File file = getCameraFile();
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 把图片保存为JPEG文件
	 */
	public static File getImageFile(Bitmap bitmap, String name) throws IOException {
		// A file with the same name is overwritten. The image is stored as a quality-90 JPEG, and
		// the stream is closed even when compress throws.
		File file = new File(CacheDirManager.getImageCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}
}
