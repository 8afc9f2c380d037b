/*
 * Shows up to three photo records from a Wztp passed as the "bean" serializable extra. For each
 * slot whose big-image field is non-empty, it shows that slot's row and fills in car number, place
 * and formatted time. It then starts a thread that downloads the slot's image with returnBitMap
 * into bitmap1..3 and posts message 1..3 to imageHandler, which puts the image on screen. Slots
 * with an empty big-image field are hidden. Tapping a row opens a ZoomImageView with that slot's
 * bitmap. onDestroy recycles whatever bitmaps were loaded.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.Wztp;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.view.ZoomImageView;

public class WztpcxActivity extends ActivityFrame {

	/**
	 * Fields pair up by their numeric suffix: slot n uses ll_wztp_n, iv_wztp_n, tv_*_n, bitmapn
	 * and handler message what = n.
	 */
	private ImageView iv_wztp_1, iv_wztp_2, iv_wztp_3;
	private ImageView iv_line_1, iv_line_2;// 分割线
	private Wztp wztp;
	private LinearLayout ll_wztp_1, ll_wztp_2, ll_wztp_3;
	private TextView tv_carNo_1, tv_carNo_2, tv_carNo_3;
	private TextView tv_wzdd_1, tv_wzdd_2, tv_wzdd_3;
	private TextView tv_wzsj_1, tv_wzsj_2, tv_wzsj_3;

	/**
	 * Written by the download threads and read on the main thread by imageHandler, the click
	 * listeners and onDestroy.
	 */
	private Bitmap bitmap1, bitmap2, bitmap3;
	/**
	 * All three download threads synchronize on this object and hold it through the download and
	 * the message send, so the downloads run one after another.
	 */
	private String lock = "lock";
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the activity, which
	 * is the main thread, so handleMessage can touch views.
	 */
	Handler imageHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// returnBitMap yields null when the download or decode fails; in that case the
				// image view keeps whatever it showed before.
				if (bitmap1 != null) {
					iv_wztp_1.setScaleType(ImageView.ScaleType.FIT_XY);
					iv_wztp_1.setImageBitmap(bitmap1);
				}
				break;
			case 2:
				if (bitmap2 != null) {
					iv_wztp_2.setScaleType(ImageView.ScaleType.FIT_XY);
					iv_wztp_2.setImageBitmap(bitmap2);
				}
				break;
			case 3:
				if (bitmap3 != null) {
					iv_wztp_3.setScaleType(ImageView.ScaleType.FIT_XY);
					iv_wztp_3.setImageBitmap(bitmap3);
				}
				break;
			default:
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_wztpcx);
		SetTopBarTitle(getResources().getString(R.string.paet_grzx_wztpcx));
		HideTitleMoreButton();

		// initView has to come first, because initListener and initData both dereference the views
		// it assigns.
		initView();
		initListener();
		initData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap1 != null) {
			// The isRecycled check avoids recycling a bitmap twice; recycle frees the bitmap's
			// pixel memory.
			if (!bitmap1.isRecycled()) {
				bitmap1.recycle();
			}
		}
		if (bitmap2 != null) {
			if (!bitmap2.isRecycled()) {
				bitmap2.recycle();
			}
		}
		if (bitmap3 != null) {
			if (!bitmap3.isRecycled()) {
				bitmap3.recycle();
			}
		}
	}

	private void initView() {
		ll_wztp_1 = (LinearLayout) findViewById(R.id.ll_wztp_1);
		ll_wztp_2 = (LinearLayout) findViewById(R.id.ll_wztp_2);
		ll_wztp_3 = (LinearLayout) findViewById(R.id.ll_wztp_3);
		iv_wztp_1 = (ImageView) findViewById(R.id.iv_wztp_1);
		iv_wztp_2 = (ImageView) findViewById(R.id.iv_wztp_2);
		iv_wztp_3 = (ImageView) findViewById(R.id.iv_wztp_3);
		iv_line_1 = (ImageView) findViewById(R.id.iv_line_1);
		iv_line_2 = (ImageView) findViewById(R.id.iv_line_2);
		tv_carNo_1 = (TextView) findViewById(R.id.tv_carNo_1);
		tv_carNo_2 = (TextView) findViewById(R.id.tv_carNo_2);
		tv_carNo_3 = (TextView) findViewById(R.id.tv_carNo_3);
		tv_wzsj_1 = (TextView) findViewById(R.id.tv_wfsj_1);
		tv_wzsj_2 = (TextView) findViewById(R.id.tv_wfsj_2);
		tv_wzsj_3 = (TextView) findViewById(R.id.tv_wfsj_3);
		tv_wzdd_1 = (TextView) findViewById(R.id.tv_wfdd_1);
		tv_wzdd_2 = (TextView) findViewById(R.id.tv_wfdd_2);
		tv_wzdd_3 = (TextView) findViewById(R.id.tv_wfdd_3);
		tv_carNo_1 = (TextView) findViewById(R.id.tv_carNo_1);
		tv_carNo_1 = (TextView) findViewById(R.id.tv_carNo_1);
		tv_carNo_1 = (TextView) findViewById(R.id.tv_carNo_1);

	}

	private void initListener() {
		ll_wztp_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Pressing the row shows the message when the big-image field is empty. Otherwise
				// it zooms bitmap1, the image downloaded from getCLWFZP1(), and does nothing while
				// bitmap1 is still null.
				if (TextUtils.isEmpty(wztp.getCLWFZPBIG1())) {
					ShowMsg("该记录无大图可观看！");
				} else {
					if (bitmap1 != null) {
						ZoomImageView zoom = new ZoomImageView(WztpcxActivity.this, bitmap1);
						zoom.showZoomView();
					}

				}

			}
		});
		ll_wztp_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(wztp.getCLWFZPBIG2())) {
					ShowMsg("该记录无大图可观看！");
				} else {
					if (bitmap2 != null) {
						ZoomImageView zoom = new ZoomImageView(WztpcxActivity.this, bitmap2);
						zoom.showZoomView();
					}

				}
			}
		});
		ll_wztp_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(wztp.getCLWFZPBIG3())) {
					ShowMsg("该记录无大图可观看！");
				} else {
					if (bitmap3 != null) {
						ZoomImageView zoom = new ZoomImageView(WztpcxActivity.this, bitmap3);
						zoom.showZoomView();
					}
				}

			}
		});
	}

	private void initData() {
		// When the extra is missing, wztp is null and the else branch hides all three rows.
		wztp = (Wztp) getIntent().getSerializableExtra("bean");
		if (wztp != null) {
			// Whether the row is visible depends only on the big-image field. The thumbnail itself
			// is downloaded from getCLWFZP1().
			if (TextUtils.isEmpty(wztp.getCLWFZPBIG1())) {
				ll_wztp_1.setVisibility(View.GONE);
			} else {
				ll_wztp_1.setVisibility(View.VISIBLE);
				tv_carNo_1.setText(wztp.getCarNo());
				tv_wzdd_1.setText(wztp.getCLWFDD1());
				tv_wzsj_1.setText(ContextUtil.getTime(wztp.getCLWFSJ1()));
				// The download happens on a separate thread because returnBitMap blocks on network
				// I/O. The result reaches the UI only through imageHandler with what = 1.
				new Thread() {
					public void run() {
						synchronized (lock) {// 获取锁
							bitmap1 = returnBitMap(wztp.getCLWFZP1());
							imageHandler.sendEmptyMessage(1);
						}
					}
				}.start();
			}
			if (TextUtils.isEmpty(wztp.getCLWFZPBIG2())) {
				ll_wztp_2.setVisibility(View.GONE);
			} else {
				ll_wztp_2.setVisibility(View.VISIBLE);
				tv_carNo_2.setText(wztp.getCarNo2());
				tv_wzdd_2.setText(wztp.getCLWFDD2());
				tv_wzsj_2.setText(ContextUtil.getTime(wztp.getCLWFSJ2()));
				new Thread() {
					public void run() {
						synchronized (lock) {// 获取锁
							bitmap2 = returnBitMap(wztp.getCLWFZP2());
							imageHandler.sendEmptyMessage(2);
						}
					}
				}.start();
			}
			if (TextUtils.isEmpty(wztp.getCLWFZPBIG3())) {
				ll_wztp_3.setVisibility(View.GONE);
			} else {
				ll_wztp_3.setVisibility(View.VISIBLE);
				tv_carNo_3.setText(wztp.getCarNo3());
				tv_wzdd_3.setText(wztp.getCLWFDD3());
				tv_wzsj_3.setText(ContextUtil.getTime(wztp.getCLWFSJ3()));
				new Thread() {
					public void run() {
						synchronized (lock) {// 获取锁
							bitmap3 = returnBitMap(wztp.getCLWFZP3());
							imageHandler.sendEmptyMessage(3);
						}
					}
				}.start();
			}
		} else {
			ll_wztp_1.setVisibility(View.GONE);
			ll_wztp_2.setVisibility(View.GONE);
			ll_wztp_3.setVisibility(View.GONE);
		}
	}

	/**
	 * Opens an HTTP connection to url, decodes the response body into a Bitmap and returns it. It
	 * returns null when the URL is malformed, when an IOException occurs, or when decodeStream
	 * cannot decode the data. The call blocks, so callers run it on a worker thread.
	 */
	public Bitmap returnBitMap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);

			// 获得连接
			HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			// 得到数据流
			// 解码得到图片
			bitmap = BitmapFactory.decodeStream(is);
			// 关闭数据流
			is.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
