/*
 * Starts the camera, gallery and crop screens for a square picture, each writing into a new row
 * that it inserts in the device's picture store. The row's Uri goes into the static MY_AVATAR_URI,
 * shared by every instance, so the result handler reads the picture from there. doCropPhoto crops
 * whatever that field points to, so it belongs after doTakePhoto has filled it.
 */
package paet.cellcom.com.cn.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

// Request code 0: a photo was taken into MY_AVATAR_URI and waits to be cropped; 1: the picture is
// ready in MY_AVATAR_URI, cropped there or picked from the gallery into it.
public class PictureDealUtil {

	/** The one picture being prepared: the new row of the device's picture store. */
	public static Uri MY_AVATAR_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private Activity activity;

	public PictureDealUtil(Activity activity) {
		this.activity = activity;
	}

	public void doTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, newPicture());
		activity.startActivityForResult(intent, 0);
	}

	public void doPickPhotoFromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		cropInto(intent, newPicture());
		activity.startActivityForResult(intent, 1);
	}

	public void doCropPhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(MY_AVATAR_URI, "image/*");
		cropInto(intent, MY_AVATAR_URI);
		activity.startActivityForResult(intent, 1);
	}

	private Uri newPicture() {
		// Inserting empty ContentValues creates a fresh row to write into; each call replaces the
		// field, so only the latest picture is tracked.
		MY_AVATAR_URI = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
		return MY_AVATAR_URI;
	}

	private void cropInto(Intent intent, Uri uri) {
		intent.putExtra("crop", "true");
		// aspectX and aspectY of 1 ask for a 1:1 crop, and return-data false asks for the picture
		// to be written to EXTRA_OUTPUT instead of coming back as a bitmap in the result.
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
	}
}
