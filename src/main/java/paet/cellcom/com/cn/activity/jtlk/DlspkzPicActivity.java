/*
 * Shows one road-video snapshot for the RoadVideoPicBean passed in the launching Intent, and lets
 * a logged-in user add it to or remove it from their favourites. initData fills in the location
 * and starts a worker thread that downloads the picture through returnBitMap. The thread hands the
 * Bitmap to handler, which sizes and shows it on the main thread. The collect button picks
 * addCollect or removeCollect from the wdsc extra and the bean's flag. On success, each of those
 * updates the button and the flag and tells DlspkzActivity through sendMsg.
 */
package paet.cellcom.com.cn.activity.jtlk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.RoadVideoPicBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 
 * 类名称：DlspkzPicActivity <br>
 * 类描述：道路视频快照页面 <br>
 */
public class DlspkzPicActivity extends ActivityFrame {

	private TextView loca_tv;
	private Button collect_btn;
	private RoadVideoPicBean bean;
	private ImageView pic_iv;
	private TextView loading_tv;
	/**
	 * True when the Intent's wdsc extra is set. The button then always offers removal, and a
	 * successful removal closes the page with RESULT_OK instead of toggling the button.
	 */
	private boolean wdsc = false;

	/**
	 * Created as a field while the activity is constructed, so it runs on the main thread's looper
	 * and may touch views. Only what == 1 messages from the download thread are handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 1) {
				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				try {
					Bitmap bitmap = (Bitmap) msg.obj;
					LinearLayout.LayoutParams lp = null;
					// Images under 200 px wide and under 300 px tall keep their size, e.g. 150x250
					// stays 150x250. Any other image fills the screen width with integer-scaled
					// height, e.g. 800x600 on a 1080 px screen gives 1080*600/800 = 810. Both
					// boxes keep the bitmap's aspect ratio, so FIT_XY does not distort it.
					if (bitmap.getWidth() < 200 && bitmap.getHeight() < 300) {
						lp = new LinearLayout.LayoutParams(bitmap.getWidth(),
								bitmap.getHeight());
					} else {
						lp = new LinearLayout.LayoutParams(dm.widthPixels,
								dm.widthPixels * bitmap.getHeight()
										/ bitmap.getWidth());
					}
					pic_iv.setLayoutParams(lp);
					pic_iv.setScaleType(ImageView.ScaleType.FIT_XY);
					pic_iv.setImageBitmap(bitmap);
					loading_tv.setVisibility(View.GONE);
				} catch (Exception e) {
					LogMgr.showLog("error----------->" + e.toString());
					@SuppressWarnings("deprecation")
					Drawable drawable = getResources().getDrawable(
							R.drawable.paet_jmhd_defaultpic);
					pic_iv.setImageDrawable(drawable);
					ShowMsg("道路视频快照获取失败！");
					loading_tv.setText("图片加载失败");
				}
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jtlk_dlspkz_pic);
		SetTopBarTitle(getString(R.string.paet_jtlk_dlspkz));
		// initData and initBtn use the views that initView looks up, so initView must run first.
		initView();
		initData();
		initBtn();
	}

	private void initView() {
		loca_tv = (TextView) findViewById(R.id.loca_tv);
		loading_tv = (TextView) findViewById(R.id.loading_tv);
		collect_btn = (Button) findViewById(R.id.collect_btn);
		pic_iv = (ImageView) findViewById(R.id.pic_iv);
	}

	@SuppressWarnings("deprecation")
	private void initData() {
		// bean is used without a null check here and in every click, so the Intent must carry a
		// RoadVideoPicBean under "bean".
		bean = (RoadVideoPicBean) getIntent().getSerializableExtra("bean");
		wdsc = getIntent().getBooleanExtra("wdsc", false);
		// wdsc mode or a flag of "1" means the item is already collected, so the button is
		// switched to its remove state. Otherwise it keeps its layout state.
		if (wdsc) {
			collect_btn.setCompoundDrawablesWithIntrinsicBounds(getResources()
					.getDrawable(R.drawable.paet_collect_selector), null, null,
					null);
			collect_btn.setText("删除收藏");
		} else {
			if ("1".equals(bean.getFlag())) {
				collect_btn.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(
								R.drawable.paet_collect_selector), null, null,
						null);
				collect_btn.setText("删除收藏");
			}
		}

		Drawable drawable = getResources().getDrawable(
				R.drawable.paet_jmhd_defaultpic);
		pic_iv.setImageDrawable(drawable);
		loca_tv.setText(bean.getLoca());
		loading_tv.setVisibility(View.VISIBLE);
		loading_tv.setText("图片加载中");
		// The blocking fetch stays off the main thread, and its result, even null, is always
		// posted as what == 1.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = returnBitMap(bean.getPicpath());
				Message msg = new Message();
				msg.what = 1;
				msg.obj = bitmap;
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void initBtn() {
		collect_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String account = SharepreferenceUtil.getData(
						DlspkzPicActivity.this, "account",
						"contextxmlname");
				// An empty stored account counts as not logged in, so no request is sent.
				if (TextUtils.isEmpty(account)) {
					ShowMsg("请先先登录平安e通帐号！");
				} else {
					// This is the same rule as initData: add only outside wdsc mode when the flag
					// is absent or not "1". Every other case removes.
					if (!wdsc
							&& (bean.getFlag() == null || !bean.getFlag()
									.equals("1"))) {
						addCollect(bean.getFid());
					} else {
						removeCollect(bean.getFid());
					}
				}
			}
		});
	}

	/**
	 * [获取网络图片] <br/>
	 */
	public Bitmap returnBitMap(String url) {
		// Returns null if the URL is malformed, the connection or read fails, or BitmapFactory
		// cannot decode the stream. It blocks on the network.
		LogMgr.showLogByLiu("url:" + url);
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * 添加收藏
	 */
	@SuppressWarnings("deprecation")
	private void addCollect(final String fid) {
		final String loginname = SharepreferenceUtil.getData(this,
				"account", "contextxmlname");
		// Sends fid and the stored account name under CLWID "1058". removeCollect sends the same
		// fields under "1059".
		final String CLWID = "1058";
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this, new String[][] { { "CLWID", CLWID },
				{ "fid", fid }, { "loginname", loginname } });
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult t) {
						ErrorInfoBean beans = t.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
						// Success needs returnCode "1" and a first result whose result is also
						// "1". Any other reply shows the failure toast. The dialog opened in
						// onStart is dismissed on every path.
						if (null != beans && beans.getReturnCode().equals("1")
								&& beans.getResult().get(0) != null) {
							if (beans.getResult().get(0).getResult().equals("1")) {
								ShowMsg("添加路口收藏成功！");
								collect_btn.setCompoundDrawablesWithIntrinsicBounds(
										getResources().getDrawable(R.drawable.paet_collect_selector), null, null, null);
								collect_btn.setText("删除收藏");
								// Setting the flag to "1" routes the next click to removeCollect,
								// and sendMsg(1) reports the fid as collected.
								bean.setFlag("1");
								sendMsg(1);
							} else {
								ShowMsg("添加路口收藏失败！");
							}
						} else {
							ShowMsg("添加路口收藏失败！");
						}
						DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg(strMsg);
					}
				});
	}

	/**
	 * 删除收藏
	 */
	@SuppressWarnings("deprecation")
	private void removeCollect(final String fid) {
		final String loginname = SharepreferenceUtil.getData(this,
				"account", "contextxmlname");
		final String CLWID = "1059";
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this, new String[][] { { "CLWID", CLWID },
				{ "fid", fid }, { "loginname", loginname } });
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult t) {
						ErrorInfoBean beans = t.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
						if (null != beans && beans.getReturnCode().equals("1")
								&& beans.getResult().get(0) != null) {
							if (beans.getResult().get(0).getResult().equals("1")) {
								ShowMsg("删除路口收藏成功！");
								// In wdsc mode the page reports RESULT_OK and closes. Otherwise
								// the button returns to its add state, the flag becomes "0" so the
								// next click adds again, and sendMsg(0) reports the removal.
								if(wdsc){
									setResult(RESULT_OK);
									finish();
								}else{
									collect_btn.setCompoundDrawablesWithIntrinsicBounds(
											getResources().getDrawable(R.drawable.paet_no_collect_selector), 
											null, null, null);
									collect_btn.setText("收藏");
									bean.setFlag("0");
									sendMsg(0);
								}
								
							} else {
								ShowMsg("删除路口收藏失败！");
							}
						} else {
							ShowMsg("删除路口收藏失败！");
						}
						DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg(strMsg);
					}
				});
	}
	
	/**
	 * 
	 * [发送收藏或取消收藏给调用页面] <br/>
	 * @param flag
	 */
	private void sendMsg(int flag){
		// Posts straight to the static DlspkzActivity.handler: what is 1 for added or 0 for
		// removed, and obj is the fid.
		Message msg = new Message();
		msg.what = flag;
		msg.obj=bean.getFid();
		DlspkzActivity.handler.sendMessage(msg);
	}

}
