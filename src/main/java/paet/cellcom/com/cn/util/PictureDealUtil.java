package paet.cellcom.com.cn.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

// Request code 0: a photo was taken and waits to be cropped; 1: the picture is ready as the
// newest image of MY_AVATAR_URI.
public class PictureDealUtil {

	public static Uri MY_AVATAR_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private Activity activity;

	public PictureDealUtil(Activity activity) {
		this.activity = activity;
	}

	public void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The shot becomes the newest image, where doCropPhoto finds it.
		Uri uri = activity.getContentResolver().insert(MY_AVATAR_URI, new ContentValues());
		if (uri != null) {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		}
		activity.startActivityForResult(intent, 0);
	}

	public void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, 1);
	}

	public void doCropPhoto() {
		Uri uri = MY_AVATAR_URI;
		Cursor cursor = activity.getContentResolver().query(MY_AVATAR_URI, new String[] { MediaStore.Images.Media._ID }, null, null, "_id desc");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				uri = ContentUris.withAppendedId(MY_AVATAR_URI, cursor.getLong(0));
			}
			cursor.close();
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		activity.startActivityForResult(intent, 1);
	}
}
