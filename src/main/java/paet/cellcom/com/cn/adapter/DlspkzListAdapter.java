/*
 * Binds a list of road video picture beans to rows that show a thumbnail, a location text and
 * collect and share buttons. getView starts an AsyncTask per row that downloads the "_ext.jpg"
 * thumbnail and, once decoded, lets a tap open the full picture in a ZoomImageView. getView also
 * points the shared fields collect_btn, share_btn and mRvpBean at the row it is binding, and
 * initData reads them to pick the collect icon. A click goes through lvButtonListener, which finds
 * that row's buttons again by tag and calls addCollect or removeCollect. These post to the server,
 * show a loading dialog, and on success update the icon and the bean's flag, then notify
 * DlspkzActivity.handler through sendMsg, or finish the activity when it was opened from the
 * favorites list.
 */
package paet.cellcom.com.cn.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.jtlk.DlspkzActivity;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.RoadVideoPicBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.view.ZoomImageView;
import paet.cellcom.com.cn.widget.ProgressDialog;

public class DlspkzListAdapter extends BaseAdapter {
	private Context ctx;
	private Dialog m_ProgressDialog;
	//下载图片
	private FinalBitmap finalBitmap;
	//收藏、分享按钮
	private Button collect_btn,share_btn;
	private List<RoadVideoPicBean> list;
	private LayoutInflater mInflater;
	//是否从我的收藏进入
	private boolean wdsc = false;
	/**
	 * Searched with findViewWithTag to find a row's views again from the tags set in getView.
	 */
	private ListView mListview;
	/**
	 * Shared cursor bean: getView, the click listener and the request callbacks each reassign it
	 * before initData, sendMsg or the flag update read it.
	 */
	private RoadVideoPicBean mRvpBean;
	public DlspkzListAdapter(Context ctx, List<RoadVideoPicBean> list,ListView listview) {
		this.ctx = ctx;
		this.list = list;
		this.mListview = listview;
		this.mInflater = LayoutInflater.from(ctx);
		// 下载图片相关
		finalBitmap = FinalBitmap.create(ctx);
		finalBitmap.configBitmapLoadThreadSize(3);
		finalBitmap.configMemoryCacheSize(20);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
	}

	
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted before a row.
		return position;
	}
	
	/**
	 * Reads "wdsc" from the hosting activity's intent on each call. In favorites mode the
	 * collected icon is shown. Otherwise a flag of "1" shows it and any other flag, null included,
	 * shows the not-collected icon. collect_btn and mRvpBean must already point at the row being
	 * bound.
	 */
	private void initData()
	{
		wdsc = ((Activity)ctx).getIntent().getBooleanExtra("wdsc", false);
		if(wdsc)
		{
			LogMgr.showLogByLiu("我的收藏");
			collect_btn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.paet_collect_selector), null, null, null);
		}
		else
		{
			LogMgr.showLogByLiu("我的收藏标志："+mRvpBean.getFlag());
			if("1".equals(mRvpBean.getFlag()))
			{
				LogMgr.showLogByLiu("设置取消收藏");
				collect_btn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.paet_collect_selector), null, null, null);
			}
			else
			{
				collect_btn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.paet_no_collect_selector), null, null, null);
			}
		
		}
	}
	/**
	 * 弹出框
	 * @param p_MessageResID	等待框
	 */
	private void ShowProgressDialog(final int p_MessageResID) {
		// Each call creates a new dialog and stores it here, so DismissProgressDialog closes only
		// the most recently shown one.
		m_ProgressDialog = ProgressDialog.createLoadingDialog((Activity) ctx,ctx.getResources()
				.getString(R.string.paet_progress));
		m_ProgressDialog.show();
	}
	/**
	 * 隐掉进度框
	 */
	private void DismissProgressDialog()
	{
		// Covers a dismiss call made before any dialog has been created.
		if(m_ProgressDialog!=null)
		{
			m_ProgressDialog.dismiss();
		}
		
	}

	/*
	 * 当前页面：DlspkzListAdapter.java 功能描述： 发消息   参数描述：    
	 */

	private void sendMsg(int flag)
	{
		// what is 1 after a successful add and 0 after a successful removal, and obj is the fid of
		// mRvpBean. The callbacks therefore restore mRvpBean to the clicked row before calling
		// this.
		Message msg = new Message();
		msg.what = flag;
		msg.obj = mRvpBean.getFid();
		DlspkzActivity.handler.sendMessage(msg);
	}
	
	/*
	 * 当前页面：DlspkzListAdapter.java 功能描述： 收藏   参数描述：    
	 */

	private void addCollect(final String fid)
	{
		// The clicked row's button and bean, as getView may point the shared fields elsewhere
		// before the reply.
		final Button button = collect_btn;
		final RoadVideoPicBean bean = mRvpBean;
		// The login name is read from the "account" key in the "contextxmlname" preferences, the
		// same key lvButtonListener checks before allowing the click.
		String loginname = SharepreferenceUtil.getData(ctx, "account", "contextxmlname");
		// This CLWID is the only parameter that tells this request apart from the removal in
		// removeCollect, which sends 1059.
		String CLWID = "1058";
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(ctx, new String[][] { 
				{ "CLWID", CLWID },
				{ "fid", fid},
				{ "loginname", loginname} });
				// onStart shows the loading dialog, and both onSuccess and onFailure dismiss it,
				// so every path closes it.
				HttpHelper.getInstances(ctx).send(
						FlowConsts.SERVER_URL,
						cellComAjaxParams,
						CellComAjaxHttp.HttpWayMode.POST,
						new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								ShowProgressDialog(R.string.paet_progress);
							}

							@Override
							public void onSuccess(CellComAjaxResult result) {
								ErrorInfoBean beans = result
										.read(ErrorInfoBean.class,
												CellComAjaxResult.ParseType.GSON);
								// The request counts as failed unless the bean exists, returnCode
								// is "1" and the first result entry is non-null.
								if (null == beans
										|| !"1".equals(beans.getReturnCode())
										|| beans.getResult() == null || beans.getResult().isEmpty()
										|| null == beans.getResult()
												.get(0))
								{
									Toast.makeText(ctx, "添加路口收藏失败！", Toast.LENGTH_SHORT).show();
									
								} 
								else if (beans!= null&&beans.getReturnCode().equals("1"))
								{
									// Success needs a second "1", the first entry's own result.
									// For example, returnCode "1" with an entry result of "0"
									// still shows the failure toast.
									if(beans.getResult().get(0).getResult().equals("1"))
									{
										Toast.makeText(ctx, "添加路口收藏成功！", Toast.LENGTH_SHORT).show();
										// Puts the shared fields back on the captured row, so the
										// icon, the flag and the fid sent by sendMsg belong to the
										// row that was clicked.
										collect_btn = button;
										mRvpBean = bean;
										//设置为收藏
										collect_btn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.paet_collect_selector), null, null, null);
										//添加收藏标志
										mRvpBean.setFlag("1");
										// Tells DlspkzActivity, through its static handler, that
										// this fid is now collected.
										sendMsg(1);
									}
									else
									{
										Toast.makeText(ctx, "添加路口收藏失败！", Toast.LENGTH_SHORT).show();
									}
								
								}
								DismissProgressDialog();
							}

							@Override
							public void onFailure(Throwable t,
									String strMsg) {
								super.onFailure(t, strMsg);
								DismissProgressDialog();
								// The message comes from the HTTP library's failure callback.
								Toast.makeText(ctx, strMsg, Toast.LENGTH_SHORT).show();
							}
						});
	}
	
	/*
	 * 当前页面：DlspkzListAdapter.java 功能描述： 取消收藏   参数描述：    
	 */

	private void removeCollect(final String fid)
	{
		// Captured for the same reason as in addCollect, since getView may move the shared fields
		// before the reply arrives.
		final Button button = collect_btn;
		final RoadVideoPicBean bean = mRvpBean;
		String loginname = SharepreferenceUtil.getData(ctx, "account", "contextxmlname");
		String CLWID = "1059";
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(ctx, new String[][] { 
				{ "CLWID", CLWID },
				{ "fid", fid},
				{ "loginname", loginname} });
				HttpHelper.getInstances(ctx).send(
						FlowConsts.SERVER_URL,
						cellComAjaxParams,
						CellComAjaxHttp.HttpWayMode.POST,
						new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								ShowProgressDialog(R.string.paet_progress);
							}

							@Override
							public void onSuccess(CellComAjaxResult result) {
								ErrorInfoBean beans = result
										.read(ErrorInfoBean.class,
												CellComAjaxResult.ParseType.GSON);
								// Same validation as in addCollect: a missing bean, a returnCode
								// other than "1" or an empty or null first entry counts as
								// failure.
								if (null == beans
										|| !"1".equals(beans.getReturnCode())
										|| beans.getResult() == null || beans.getResult().isEmpty()
										|| null == beans.getResult()
												.get(0))
								{
									Toast.makeText(ctx, "取消路口收藏失败！", Toast.LENGTH_SHORT).show();
									
								} 
								else if (beans!= null&&beans.getReturnCode().equals("1")&&beans.getResult().get(0).getResult().equals("1"))
								{
									Toast.makeText(ctx, "取消路口收藏成功！", Toast.LENGTH_SHORT).show();
									// Restores the clicked row before the flag update and sendMsg
									// read the shared fields.
									collect_btn = button;
									mRvpBean = bean;
									//如果是收藏，则返回
									if(wdsc)
									{
										((Activity) ctx).setResult(Activity.RESULT_OK);
										((Activity) ctx).finish();
										
									}
									else
									{
										//取消收藏
										collect_btn.setCompoundDrawablesWithIntrinsicBounds(ctx.getResources().getDrawable(R.drawable.paet_no_collect_selector), null, null, null);
										// With the flag at "0", the next click on this row outside
										// favorites mode goes to addCollect.
										mRvpBean.setFlag("0");
									
										sendMsg(0);
									}
								
								}else
								{
									Toast.makeText(ctx, "取消路口收藏失败！", Toast.LENGTH_SHORT).show();
								}
								DismissProgressDialog();
							}

							@Override
							public void onFailure(Throwable t,
									String strMsg) {
								super.onFailure(t, strMsg);
								DismissProgressDialog();
								Toast.makeText(ctx, strMsg, Toast.LENGTH_SHORT).show();
							}
						});
	
	}
	/**
	 * The holder keeps the row's child views in the convertView tag, so findViewById runs only
	 * when a view is first inflated.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.paet_jtlk_dlspkz_item,
					null);
			holder = new Holder();
			holder.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			holder.loca_tv = (TextView) convertView.findViewById(R.id.loca_tv);
			holder.collect_btn = (Button) convertView.findViewById(R.id.collect_btn);
			holder.share_btn = (Button) convertView.findViewById(R.id.share_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		LogMgr.showLogByLiu("position:"+position);
		final RoadVideoPicBean picBean = list.get(position);
		holder.loca_tv.setText(picBean.getLoca());
		LogMgr.showLogByLiu("loca:"+picBean.getLoca());
		// Tags the image with its full picture path. ImgDownLoadTask compares against this tag, so
		// when a recycled view has moved to another row, a late download for the old row is not
		// shown.
		holder.pic_iv.setTag(picBean.getPicpath());
		//用AsyncTask加载缩略图
		ImgDownLoadTask imgDownloadTask = new ImgDownLoadTask(holder.pic_iv,picBean.getPicpath());
		// A new task runs on every bind, including rebinds of recycled views. Earlier tasks are
		// not cancelled; the tag check in onPostExecute filters out their results.
		imgDownloadTask.execute();
				
		//用Handler加载缩略图，此任务不会被执行
		final ImageHandler handler =                    new ImageHandler(picBean.getPicpath());
		Runnable task = new Runnable() {
				
		@Override
		public void run() {
				//将原来的名字替换新的名字
			String mSmallBmp = picBean.getPicpath().replace(".jpg", "_ext.jpg");
			Bitmap bitmap = returnBitMap(mSmallBmp);
			Message message = handler.obtainMessage();
			message.obj = bitmap;
			handler.sendMessage(message);
		};
		};
		LogMgr.showLogByLiu("threadpool execute");
		 // From here the shared fields point at this row. After a scroll they refer to the last
		 // row bound until a click resolves them again.
		 collect_btn = holder.collect_btn;
		// For example, a picpath of "a.jpg" gives the tags "collect_a.jpg" and "share_a.jpg",
		// which lvButtonListener searches for.
		collect_btn.setTag("collect_"+picBean.getPicpath());
		share_btn = holder.share_btn;
		share_btn.setTag("share_"+picBean.getPicpath());
		mRvpBean = picBean;
		LogMgr.showLogByLiu("收藏标志："+mRvpBean.getFlag());
		// Must follow the two assignments above, because initData reads collect_btn and mRvpBean.
		initData();
		LogMgr.showLogByLiu("initdata end");
		// The listener keeps the position, not the bean, so it reads the list entry at click time.
		collect_btn.setOnClickListener(new lvButtonListener(position));
		share_btn.setOnClickListener(new lvButtonListener(position));

		return convertView;
	}

	public void addAll(List<RoadVideoPicBean> list) {
		// Appends to the same list object the constructor received, so the caller's list grows
		// too.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	public void clearAll() {
		// Empties the list passed to the constructor, not a copy.
		this.list.clear();
		this.notifyDataSetChanged();
	}

	public List<RoadVideoPicBean> getList() {
		return list;
	}

	private class Holder {
		private ImageView pic_iv;
		private Button collect_btn,share_btn;
		private TextView loca_tv;
	}

	public void clearAllButton()
	{

	}
	/**
	 * Receives a Bitmap in msg.obj and looks up the ImageView tagged with the full picture URL
	 * inside mListview.
	 */
	class ImageHandler extends Handler {
		private String mUrl;
		public ImageHandler(String url) {
		mUrl = url;
		}
		
		@Override
		public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bitmap bmp = (Bitmap) msg.obj;
		ImageView imageView = (ImageView) mListview
		.findViewWithTag(mUrl);
		//设置图片
		imageView.setImageBitmap(bmp);
		// Tap-to-zoom is only attached when a bitmap was decoded.
		if (bmp != null) {
		imageView.setImageBitmap(bmp);
		//设置单击事件
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//全屏查看图片
				LogMgr.showLogByLiu("图片地址:"+mUrl);
				ZoomImageView zoom = new ZoomImageView(ctx,mUrl);
				zoom.showZoomView();
				
			}
			
		});
		} else {
		LogMgr.showLogByLiu("bitmap is null");
		}
		}
	}
		
	/**
	 * One listener per button per bind, tied to a list position. It serves both the collect and
	 * the share button by comparing view ids.
	 */
	class lvButtonListener implements View.OnClickListener {
		private int position;
		lvButtonListener(int pos) {
		position = pos;
		}
		
		@Override
		public void onClick(View v) {
			// Re-resolves the bean and both buttons for the clicked position, because the shared
			// fields may still point at another row bound later.
			mRvpBean = list.get(position);
			collect_btn = (Button) mListview
					.findViewWithTag("collect_"+mRvpBean.getPicpath());
				share_btn = (Button) mListview
						.findViewWithTag("share_"+mRvpBean.getPicpath());
		int vid = v.getId();//得到当前被点击的组件id
		if(vid == collect_btn.getId())//判断是否是收藏按钮
		{
			//检测登陆
			String account = SharepreferenceUtil.getData(ctx, "account", "contextxmlname");
			// An empty or null account stops the click before any request is sent.
			if(TextUtils.isEmpty(account))
			{
				Toast.makeText(ctx, "请先先登录平安e通帐号！", Toast.LENGTH_SHORT).show();
				return;
			}
			//如果不是我的收藏，并且收藏标志没有或者收藏标志为0
			if(!wdsc&&(mRvpBean.getFlag()==null||!mRvpBean.getFlag().equals("1")))
			{
			
			//收藏
			addCollect(mRvpBean.getFid());
			}
			else
			{
				//取消收藏
				removeCollect(mRvpBean.getFid());
			}
			
		}
		LogMgr.showLogByLiu("pic address:"+mRvpBean.getPicpath());
		// Shares the picture path as plain text through a system chooser titled with the app name.
		if (vid == share_btn.getId()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			shareIntent.putExtra(Intent.EXTRA_TEXT, mRvpBean.getPicpath()+" (分享自平安e通)");
			// Needed because the context may be used outside an Activity task when starting the
			// chooser.
			shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// 点击分享弹出分享框
			ctx.startActivity(Intent.createChooser(shareIntent,
					ctx.getString(R.string.paet_app_name)));
		}
		}
		}

	/**
	 * Blocking network download, so it must run off the main thread, as in doInBackground. It
	 * returns null when the stream cannot be decoded or an IOException occurs.
	 */
	public Bitmap returnBitMap(String url) {
		LogMgr.showLogByLiu("url:" + url);
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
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
	
	//使用AsyncTask下载图片  
	private class ImgDownLoadTask extends AsyncTask<String, Integer, Bitmap> {
			 
	     private ImageView mPicIv;
	     private String  mUrlBig,mUrlSmall;
	     private Bitmap mBmp;
	     public ImgDownLoadTask(ImageView picIv,String urlBig) {
	         mPicIv = picIv;
	         mUrlBig = urlBig;
	         // Every ".jpg" in the path is replaced, so "a.jpg" becomes "a_ext.jpg", and a path
	         // without ".jpg" is fetched unchanged.
	         mUrlSmall = urlBig.replace(".jpg", "_ext.jpg");
	     }
	 
	     @Override
	     //此方法中是在后台进行操作
	     protected Bitmap doInBackground(String... params) {
			// Any exception leaves mBmp null, which onPostExecute treats as no picture.
			try {
				mBmp = returnBitMap(mUrlSmall);
			} catch (Exception e) {
				LogMgr.showLogByLiu("doInBackground");
			}
			if (mBmp != null) {
				LogMgr.showLogByLiu("mBmp width:"+mBmp.getWidth());
				LogMgr.showLogByLiu("mBmp hight:"+mBmp.getHeight());
			}
	         return mBmp;
	     }
	 
	     @Override
	     //在此方法中完成取消操作，当AsyncTask对象的cancel方法被调用时，该方法会被调用
	     protected void onCancelled() {
	         super.onCancelled();
	     }
	 
	     @Override
	     //在此方法中完成对下载到的数据的处理，在本例中，就是将下载到的Bitmap绘制到对应的ImageView中  
	     protected void onPostExecute(final Bitmap bitmap) {
	           LogMgr.showLogByLiu("onPostExecute is called");
	           // Only a decoded bitmap replaces the placeholder and enables tap-to-zoom on the
	           // full-size picture, and only while the view still shows this task's row.
	           if(bitmap != null && mUrlBig.equals(mPicIv.getTag())){
	               mPicIv.setImageBitmap(bitmap);
	               mPicIv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						//全屏查看图片
						ZoomImageView zoom = new ZoomImageView(ctx,mUrlBig);
						zoom.showZoomView();
						
					}
				});
	           }
	           else{
	             LogMgr.showLogByLiu("bitmap is null");
	           }
	     }
	     @Override
	     protected void onPreExecute() {
	         // Runs on the UI thread before the download, so a recycled view shows the placeholder
	         // instead of the previous row's picture.
	         mPicIv.setImageResource(R.drawable.paet_jmhd_defaultpic);
	     }
	     @Override
	     // 在此方法中完成对进度的更新，这里没有用到，就不再实现  
	     protected void onProgressUpdate(Integer... values) {
	     }
	 }
}
