/*
 * Gets one image from the camera or the gallery and returns a file path the caller can read
 * directly. Both sources end in returnCopy, which copies the content URI's bytes into a new file
 * under the app's pictures directory and finishes with that path. For the camera, photoUri points
 * at a media store entry created before launch. It is saved across recreation so the result still
 * matches, and deleted when no photo was taken. Cancel and back leave the default RESULT_CANCELED.
 */
package com.bm.fourseasfishing.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 选择图片：拍照、从相册选择或取消（布局 activity_select_picture 的三个按钮）。
 * 结果：RESULT_OK，String extra "photo_path" 为图片文件路径（调用方用 Tools.readBitmap 读取）；取消时 RESULT_CANCELED。
 */
public class SelectPictureActivity extends BaseFragmentActivity implements View.OnClickListener {

	private static final int TAKE_PHOTO = 1;
	private static final int PICK_PHOTO = 2;

	/** 相机写入的媒体库条目，回来后复制成本应用目录下的文件 */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_select_picture);
		setTitleName("选择图片");
		// Restores the pending camera URI if the activity was recreated while the camera was open;
		// without it, the TAKE_PHOTO result would be dropped.
		if (savedInstanceState != null && savedInstanceState.getString("photo_uri") != null) {
			photoUri = Uri.parse(savedInstanceState.getString("photo_uri"));
		}
		findViewById(R.id.dialog_head_portrait_photograph_button).setOnClickListener(this);
		findViewById(R.id.dialog_head_portrait_album_button).setOnClickListener(this);
		findViewById(R.id.dialog_head_portrait_cancel_button).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dialog_head_portrait_photograph_button:
				takePhoto();
				break;
			case R.id.dialog_head_portrait_album_button:
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
					// If no app handles ACTION_PICK for images, the launch throws, and the catch
					// below shows a toast instead.
					intent.setType("image/*");
					startActivityForResult(intent, PICK_PHOTO);
				} catch (Exception e) {
					Log.e("waj", Log.getStackTraceString(e));
					ToastUtil.showShort(this, "无法打开相册");
				}
				break;
			case R.id.dialog_head_portrait_cancel_button:
				finish();
				break;
		}
	}

	/**
	 * 启动系统相机，照片写入媒体库的一个新条目
	 */
	private void takePhoto() {
		try {
			ContentValues values = new ContentValues();
			// The timestamp only makes the title distinct; the camera writes the image itself
			// through EXTRA_OUTPUT.
			values.put(MediaStore.Images.Media.TITLE, "IMG_" + System.currentTimeMillis());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
			photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			if (photoUri == null) {
				ToastUtil.showShort(this, "无法打开相机");
				return;
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, TAKE_PHOTO);
		} catch (Exception e) {
			Log.e("waj", Log.getStackTraceString(e));
			ToastUtil.showShort(this, "无法打开相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICK_PHOTO) {
			// A pick that brings back no data URI is ignored and the screen stays open.
			if (resultCode == RESULT_OK && data != null && data.getData() != null) {
				returnCopy(data.getData());
			}
		} else if (requestCode == TAKE_PHOTO && photoUri != null) {
			if (resultCode == RESULT_OK) {
				returnCopy(photoUri);
			} else {
				// 没拍：删掉空的媒体库条目
				try {
					getContentResolver().delete(photoUri, null, null);
				} catch (Exception e) {
					Log.e("waj", Log.getStackTraceString(e));
				}
				// Cleared even if the delete failed, so a later result cannot reuse the old entry.
				photoUri = null;
			}
		}
	}

	private void returnCopy(Uri uri) {
		File file = copyPhoto(uri);
		// On a failed copy the screen stays open so the user can try again.
		if (file == null) {
			ToastUtil.showShort(this, "读取图片失败");
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("photo_path", file.getAbsolutePath());
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * 把相机拍下或相册里选中的图片复制到本应用的图片目录，返回那个文件
	 */
	private File copyPhoto(Uri uri) {
		// getExternalFilesDir returns null when external storage is unavailable; internal storage
		// is the fallback.
		File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = getFilesDir();
		}
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getContentResolver().openInputStream(uri);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// Copies in 8 KB chunks until read returns -1; a 20,000-byte image is written as 8192
			// + 8192 + 3616 bytes.
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file;
		} catch (Exception e) {
			Log.e("waj", Log.getStackTraceString(e));
			// Removes the partial file so a failed copy leaves nothing behind.
			file.delete();
			return null;
		} finally {
			// Runs on both success and failure; close ignores a null stream, such as one that
			// never opened.
			close(in);
			close(out);
		}
	}

	private void close(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored as a string and parsed back in onCreate.
		if (photoUri != null) {
			outState.putString("photo_uri", photoUri.toString());
		}
	}
}
