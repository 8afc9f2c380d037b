/*
 * Supplies images for Html.fromHtml text shown in a TextView. Each image source gets a placeholder
 * URLDrawable right away, sized to the default drawable, and an AsyncThread fetches the picture
 * from FlowConsts.PIC_URL plus the source. When the download finishes, the picture is swapped into
 * that same placeholder, scaled to about 95% of the screen width, and the TextView's text is set
 * again so the layout picks up the new size. A failed download or decode falls back to the default
 * drawable.
 */
package paet.cellcom.com.cn.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import java.io.InputStream;

import paet.cellcom.com.cn.net.FileUtil;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.NetWork;
import paet.cellcom.com.cn.util.LogMgr;

public class HtmlImageGetter implements Html.ImageGetter {
	private Context _ctx;
	private TextView _htmlText;
	private String _imgPath;
	private Drawable _defaultDrawable;
	private int _type;

	public HtmlImageGetter(Context ctx, TextView htmlText, String imgPath, Drawable defaultDrawable, int type) {
		_ctx = ctx;
		_htmlText = htmlText;
		_imgPath = imgPath;
		_defaultDrawable = defaultDrawable;
		_type = type;
	}

	public Drawable getDrawable(String source) {
		Log.d("imgdebug", source);
		// Keeps everything from the first "/" on as the local file key, so "img/a.png" gives
		// "/a.png". A source with no "/" makes indexOf return -1, and substring then throws
		// StringIndexOutOfBoundsException.
		String  Localsource =  source.substring(source.indexOf("/"), source.length());

		URLDrawable urlDrawable = new URLDrawable(_defaultDrawable);

		// get the actual source  
		AsyncThread asyncThread = new AsyncThread(urlDrawable);

		// params[0] is the local key used for saving; params[1] is the full download address built
		// from the untouched source.
		asyncThread.execute(Localsource,FlowConsts.PIC_URL+source);

		// return reference to URLDrawable, whose image is replaced once the download finishes
		return urlDrawable;
	}

	/**
	 * Drawable that shows the default image until the downloaded one replaces it
	 */
	public class URLDrawable extends BitmapDrawable {
		/**
		 * Inner drawable that is actually painted; this wrapper's own bounds are what the TextView
		 * uses for layout.
		 */
		private Drawable drawable;

		public URLDrawable(Drawable defaultDraw) {
			setDrawable(defaultDraw);
		}

		@SuppressWarnings("deprecation")
		private void setDrawable(Drawable ndrawable) {
			drawable = ndrawable;

			// resize image
			BitmapDrawable bd = (BitmapDrawable)ndrawable;
			DisplayMetrics dm = new DisplayMetrics();
			((Activity)_ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Leaves a 5% margin: on a 1080-pixel-wide screen the margin is 54 and newWidth is
			// 1026.
			int bounds = (int) (dm.widthPixels * 0.05);
			int newWidth = dm.widthPixels - bounds;

			LogMgr.showLog("dm.widthPixels----------------->"+newWidth);
			LogMgr.showLog("dm.heightPixels----------------->"+dm.heightPixels);
			LogMgr.showLog("drawable.getIntrinsicWidth()----------------->"+drawable.getIntrinsicWidth());
			LogMgr.showLog("drawable.getIntrinsicHeight()----------------->"+drawable.getIntrinsicHeight());
			try {
				LogMgr.showLog("bd.getBitmap().getWidth()----------------->"+bd.getBitmap().getWidth());
				LogMgr.showLog("bd.getBitmap().getHeight()----------------->"+bd.getBitmap().getHeight());

				// The placeholder keeps its intrinsic size; only downloaded pictures are scaled.
				if(drawable == _defaultDrawable){
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
				}else{
					if(bd.getBitmap().getWidth() <= newWidth && bd.getBitmap().getHeight() <= dm.heightPixels/3){	
						// Width is set to newWidth and height scaled to match with integer
						// division: a 500x300 bitmap on a 1080-wide screen becomes 1026x615.
						drawable.setBounds(0, 0, newWidth, (bd.getBitmap().getHeight()*newWidth)/bd.getBitmap().getWidth());
						setBounds(0, 0, newWidth, (bd.getBitmap().getHeight()*newWidth)/bd.getBitmap().getWidth());
					}else{
						//等比例缩放
						LogMgr.showLog("等比列缩放了吗？");
						drawable.setBounds(0, 0, newWidth, (bd.getBitmap().getHeight()*newWidth)/bd.getBitmap().getWidth());
						setBounds(0, 0, newWidth, (bd.getBitmap().getHeight()*newWidth)/bd.getBitmap().getWidth());	
					}
				}

			} catch (NullPointerException e) {
				LogMgr.showLog("error------------------>"+e.toString());
				drawable = _defaultDrawable;
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());

			}
			setGravity(Gravity.CENTER);
		}

		@Override
		public void draw(Canvas canvas) {
			// Delegates painting so a later setDrawable call changes what appears without
			// replacing this object in the text.
			drawable.draw(canvas);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void checkHasBitmap(BitmapDrawable bd) {
	}

	/**
	 * Splits on both "/" and "\", so "a/../b" returns false while "a..b" returns true.
	 */
	private static boolean hasNoParentSegment(String path) {
		for (String segment : path.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	private class AsyncThread extends AsyncTask<String, Integer, Drawable> {
		private String imgKey;
		private URLDrawable _drawable;

		public AsyncThread(URLDrawable drawable) {
			_drawable = drawable;
		}

		@Override
		protected Drawable doInBackground(String... params) {
			imgKey = params[0];

			InputStream inps = NetWork.getInputStream(params[1]);

			BitmapDrawable nDrawable ;
            if (inps == null)
            {
            	// With no stream the task returns the placeholder itself; its bitmap is empty, so
            	// setDrawable falls back to the default image.
            	nDrawable = _drawable;	
            }else{
            	// Keys with a ".." segment are never written to disk, though the image is still
            	// decoded. A saved picture is decoded from its file, as the stream is read then.
            	Bitmap bitmap;
            	if (hasNoParentSegment(imgKey)) {
            		bitmap = BitmapFactory.decodeFile(FileUtil.saveFile(imgKey, inps).getPath());
            	} else {
            		bitmap = BitmapFactory.decodeStream(inps);
            	}
            	nDrawable = new BitmapDrawable(bitmap);
            }

			return nDrawable;
		}

		public void onProgressUpdate(Integer... progress) {}

		@Override
		protected void onPostExecute(Drawable result) {
			_drawable.setDrawable(result);
			// Setting the same text again makes the TextView lay out with the updated bounds.
			_htmlText.setText(_htmlText.getText());
		}
	}

}
