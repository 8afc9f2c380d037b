/*
 * Shows one photo record from the "bean" Wztp, chosen by the "position" extra (1 to 3). initData
 * copies that slot's car number, place, time and big-image URL into fields, shows them with a
 * placeholder picture and a loading label, then downloads the image on a worker thread. When the
 * download finishes, the thread posts an empty message to handler. handler either reports failure
 * or sizes the ImageView to the bitmap and shows it. Tapping the image opens a ZoomImageView with
 * the current bitmap, and onDestroy recycles it.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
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
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.view.ZoomImageView;

public class WztpxxActivity extends ActivityFrame {

	private ImageView iv_wztp;
	private Wztp wztp;
	private TextView tv_carNo, tv_wzdd, tv_wzsj, tv_loading;
	/**
	 * The value 1 is also what getIntExtra returns when the extra is absent.
	 */
	private int position = 1;
	/**
	 * Start out empty, so a position outside 1 to 3 leaves img_url as "". new URL("") throws
	 * MalformedURLException, returnBitMap returns null, and handler shows the failure text.
	 */
	private String carNo = "", wzdd = "", wzsj = "", img_url = "";
	private Bitmap bitmap;
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Download failed: keep the placeholder image and say so
			if (bitmap == null) {
				tv_loading.setText("图片加载失败");
				return;
			}
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			LinearLayout.LayoutParams params = null;
			// Images smaller than 200 wide and 300 high stay at their native size. For example,
			// 150x250 stays 150x250. Anything else fills the screen width and keeps its aspect
			// ratio: 400x300 on a 1080-wide screen gets a height of 1080*300/400 = 810.
			// Multiplying before dividing keeps the integer result exact to one pixel.
			if (bitmap.getWidth() < 200 && bitmap.getHeight() < 300) {
				params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
			} else {
				params = new LinearLayout.LayoutParams(dm.widthPixels, (dm.widthPixels * bitmap.getHeight() / bitmap.getWidth()));
			}

			iv_wztp.setLayoutParams(params);
			iv_wztp.setScaleType(ImageView.ScaleType.FIT_XY);
			iv_wztp.setImageBitmap(bitmap);
			// The loading label is hidden only on success; on failure it keeps the failure text.
			tv_loading.setVisibility(View.GONE);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_wztpxx);
		SetTopBarTitle(getResources().getString(R.string.paet_grzx_wztpcx));
		HideTitleMoreButton();
		// initView must run first, since initData and initListener use the views it assigns.
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
	}

	private void initView() {
		iv_wztp = (ImageView) findViewById(R.id.iv_wztp);
		tv_carNo = (TextView) findViewById(R.id.tv_carNo);
		tv_wzdd = (TextView) findViewById(R.id.tv_wzdd);
		tv_wzsj = (TextView) findViewById(R.id.tv_wzsj);
		tv_loading = (TextView) findViewById(R.id.tv_loading);

	}

	private void initListener() {
		iv_wztp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				LogMgr.showLogByLiu("wftp url: " + img_url);
				LogMgr.showLogByLiu("点击图片");
				// Passes the bitmap field as it is at the moment of the tap, which is null until
				// the download succeeds.
				ZoomImageView zoom = new ZoomImageView(WztpxxActivity.this, bitmap);
				zoom.showZoomView();

			}
		});
	}

	private void initData() {
		position = getIntent().getIntExtra("position", 1);
		wztp = (Wztp) getIntent().getSerializableExtra("bean");
		switch (position) {
		case 1:
			carNo = wztp.getCarNo();
			wzdd = wztp.getCLWFDD1();
			wzsj = wztp.getCLWFSJ1();
			img_url = wztp.getCLWFZPBIG1();
			break;
		case 2:
			carNo = wztp.getCarNo2();
			wzdd = wztp.getCLWFDD2();
			wzsj = wztp.getCLWFSJ2();
			img_url = wztp.getCLWFZPBIG2();
			break;
		case 3:
			carNo = wztp.getCarNo3();
			wzdd = wztp.getCLWFDD3();
			wzsj = wztp.getCLWFSJ3();
			img_url = wztp.getCLWFZPBIG3();
			break;
		default:
			break;
		}
		tv_carNo.setText(carNo);
		tv_wzdd.setText(wzdd);
		tv_wzsj.setText(ContextUtil.getTime(wzsj));
		// This placeholder stays on screen until handler swaps in the downloaded bitmap, or stays
		// for good if the download fails.
		Drawable drawable = getResources().getDrawable(R.drawable.paet_jmhd_defaultpic);
		iv_wztp.setImageDrawable(drawable);
		tv_loading.setVisibility(View.VISIBLE);
		tv_loading.setText("图片加载中");
		new Thread() {
			public void run() {
				// The message's what value is ignored: handler reads the bitmap field this thread
				// assigns just before sending.
				bitmap = returnBitMap(img_url);
				handler.sendEmptyMessage(0);
			}
		}.start();
	}

	/**
	 * Blocking download: connects to url, decodes the response stream into a Bitmap and returns
	 * it. It returns null on a malformed URL, an IOException or undecodable data, which handler
	 * treats as a failed load.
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
