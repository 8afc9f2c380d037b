/*
 * Shows a bitmap scaled to fit, either given at once or downloaded from a url on a new thread and
 * set on the main thread through a Handler. showZoomView puts the view itself into a full-screen
 * dialog whose back button dismisses it.
 */
package paet.cellcom.com.cn.view;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import paet.cellcom.com.cn.R;

// A picture shown full screen; the url form loads it in the background.
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context, Bitmap bitmap) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		setImageBitmap(bitmap);
	}

	public ZoomImageView(Context context, final String url) {
		super(context);
		setScaleType(ScaleType.FIT_CENTER);
		// Bound to the main looper, so the posted setImageBitmap runs on the UI thread, which
		// views require.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					InputStream in = conn.getInputStream();
					// decodeStream returns null for data it can't decode, and setImageBitmap(null)
					// then shows nothing.
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					conn.disconnect();
					handler.post(new Runnable() {
						public void run() {
							setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					// On any failure the view stays blank and nothing is retried.
					e.printStackTrace();
				}
			}
		}.start();
	}

	public void showZoomView() {
		final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.paet_jtlk_dlspkz_pic_dialog);
		dialog.findViewById(R.id.back_btn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		LinearLayout llImage = (LinearLayout) dialog.findViewById(R.id.llImage);
		// A view can have only one parent, so calling showZoomView again while this view still
		// sits in an earlier dialog makes addView throw IllegalStateException.
		llImage.addView(this, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		dialog.show();
	}
}
