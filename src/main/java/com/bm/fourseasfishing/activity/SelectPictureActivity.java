package com.bm.fourseasfishing.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.fourseasfishing.R;
import com.bm.fourseasfishing.base.BaseFragmentActivity;
import com.bm.fourseasfishing.utils.ToastUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 选择图片：列出本机图片目录（Pictures、DCIM 及本应用的图片目录）里的图片，点一张即返回；
 * 或者用系统相机拍一张返回。
 * 结果：RESULT_OK，String extra "photo_path" 为图片文件路径（调用方用 Tools.readBitmap / BitmapFactory 读取）。
 */
public class SelectPictureActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private static final int TAKE_PHOTO = 1;
	/** 目录往下最多找几层（如 DCIM/Camera） */
	private static final int MAX_DEPTH = 2;

	private GridView gridView;
	private TextView emptyTextView;
	private TextView cameraTextView;
	private List<File> pictureList = new ArrayList<File>();
	private PictureAdapter adapter;
	/** 相机写入的媒体库条目，回来后复制成本应用目录下的文件 */
	private Uri photoUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView(R.layout.activity_select_picture);
		setTitleName("选择图片");
		if (savedInstanceState != null && savedInstanceState.getString("photo_uri") != null) {
			photoUri = Uri.parse(savedInstanceState.getString("photo_uri"));
		}
		initView();
		loadPictures();
	}

	private void initView() {
		gridView = (GridView) findViewById(R.id.activity_select_picture_gridView);
		emptyTextView = findTextViewById(R.id.activity_select_picture_empty);
		cameraTextView = findTextViewById(R.id.activity_select_picture_camera);
		cameraTextView.setOnClickListener(this);
		adapter = new PictureAdapter();
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 找出相册、相机目录和本应用图片目录里的图片，新的在前
	 */
	private void loadPictures() {
		pictureList.clear();
		List<File> dirs = new ArrayList<File>();
		dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
		dirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
		dirs.add(getExternalFilesDir(Environment.DIRECTORY_PICTURES));
		for (File dir : dirs) {
			findPictures(dir, 0);
		}
		Collections.sort(pictureList, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				long l = lhs.lastModified();
				long r = rhs.lastModified();
				return l < r ? 1 : (l == r ? 0 : -1);
			}
		});
		adapter.notifyDataSetChanged();
		emptyTextView.setVisibility(pictureList.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void findPictures(File dir, int depth) {
		if (dir == null) {
			return;
		}
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.getName().startsWith(".")) {
				continue;
			}
			if (file.isDirectory()) {
				if (depth < MAX_DEPTH) {
					findPictures(file, depth + 1);
				}
			} else if (isPicture(file.getName()) && !pictureList.contains(file)) {
				pictureList.add(file);
			}
		}
	}

	private boolean isPicture(String name) {
		String lower = name.toLowerCase();
		return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
				|| lower.endsWith(".bmp") || lower.endsWith(".gif") || lower.endsWith(".webp");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_select_picture_camera:
				takePhoto();
				break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		returnPicture(pictureList.get(position).getAbsolutePath());
	}

	/**
	 * 启动系统相机，照片写入媒体库的一个新条目
	 */
	private void takePhoto() {
		try {
			ContentValues values = new ContentValues();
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
		if (requestCode != TAKE_PHOTO || photoUri == null) {
			return;
		}
		if (resultCode == RESULT_OK) {
			File file = copyPhoto(photoUri);
			if (file != null) {
				returnPicture(file.getAbsolutePath());
			} else {
				ToastUtil.showShort(this, "保存照片失败");
			}
		} else {
			// 没拍：删掉空的媒体库条目
			try {
				getContentResolver().delete(photoUri, null, null);
			} catch (Exception e) {
				Log.e("waj", Log.getStackTraceString(e));
			}
			photoUri = null;
		}
	}

	/**
	 * 把相机拍下的照片复制到本应用的图片目录，返回那个文件
	 */
	private File copyPhoto(Uri uri) {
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
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return file;
		} catch (Exception e) {
			Log.e("waj", Log.getStackTraceString(e));
			file.delete();
			return null;
		} finally {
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

	private void returnPicture(String path) {
		Intent intent = new Intent();
		intent.putExtra("photo_path", path);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoUri != null) {
			outState.putString("photo_uri", photoUri.toString());
		}
	}

	@Override
	protected void onDestroy() {
		adapter.loader.shutdownNow();
		super.onDestroy();
	}

	/**
	 * 图片格子：缩略图在后台线程按格子大小缩小解码
	 */
	class PictureAdapter extends BaseAdapter {
		private static final int THUMB_SIZE = 200;
		final ExecutorService loader = Executors.newFixedThreadPool(2);
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};

		@Override
		public int getCount() {
			return pictureList.size();
		}

		@Override
		public Object getItem(int position) {
			return pictureList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			if (convertView == null) {
				convertView = LayoutInflater.from(SelectPictureActivity.this).inflate(R.layout.item_select_picture, parent, false);
			}
			imageView = (ImageView) convertView.findViewById(R.id.item_select_picture_image);
			final String path = pictureList.get(position).getAbsolutePath();
			imageView.setTag(path);
			Bitmap bitmap = cache.get(path);
			imageView.setImageBitmap(bitmap);
			if (bitmap == null) {
				load(imageView, path);
			}
			return convertView;
		}

		private void load(final ImageView imageView, final String path) {
			loader.execute(new Runnable() {
				@Override
				public void run() {
					final Bitmap bitmap = decode(path);
					if (bitmap == null) {
						return;
					}
					handler.post(new Runnable() {
						@Override
						public void run() {
							cache.put(path, bitmap);
							// 格子已被复用给别的图片时不再设置
							if (path.equals(imageView.getTag())) {
								imageView.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}

		private Bitmap decode(String path) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			int sample = 1;
			while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			return BitmapFactory.decodeFile(path, options);
		}
	}
}
