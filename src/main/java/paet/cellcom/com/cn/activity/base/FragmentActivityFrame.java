/*
 * Base activity that gives every screen the same frame: a title bar with back and "more" buttons,
 * and a main body that subclasses fill through AppendMainBody. The "more" button opens a popup
 * menu whose entries open login, personal center or about screens, a share chooser, or a version
 * check. The version check asks the server for the latest version, stores the download URL in
 * shared preferences, compares version numbers and shows an optional or forced upgrade dialog.
 * Accepting it downloads the APK, reports progress and completion through mHandler, and installs
 * the file only if it is a package of this app.
 */
package paet.cellcom.com.cn.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import net.tsz.afinal.http.HttpHandler;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.grzx.GrzxActivity;
import paet.cellcom.com.cn.activity.welcome.AboutActivity;
import paet.cellcom.com.cn.activity.welcome.LoginActivity;
import paet.cellcom.com.cn.activity.welcome.UpdateManager;
import paet.cellcom.com.cn.adapter.GroupAdapter;
import paet.cellcom.com.cn.bean.MoreBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.BounceScrollView;

public class FragmentActivityFrame extends FragmentActivityBase{
	/**
	 * The Intent that started this activity, captured in onCreate and returned with
	 * RESULT_CANCELED when the back button is pressed.
	 */
	private Intent intent;
	/**
	 * Chooses which container AppendMainBody fills; it is read at append time, so subclasses must
	 * call setUserScroll before appending.
	 */
	private boolean isUserScroll = false;
	protected View titleView;
	/**
	 * Created on the first showWindow call and reused afterwards, so the menu entries and the
	 * window size are fixed when the menu first opens.
	 */
	private PopupWindow popupWindow;
	private ListView lv_group;
	/**
	 * Holds the running download so the cancel button of the progress dialog can stop it; it stays
	 * null until downLoadApk starts a download.
	 */
	private HttpHandler<File> handler = null;
	private ProgressBar mProgress;
	/**
	 * Download percentage from 0 to 100, written by the download callback and read by mHandler on
	 * DOWN_UPDATE.
	 */
	private int progress;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	/**
	 * Full path of the downloaded APK, built in downLoadApk and read by installApk when DOWN_OVER
	 * arrives.
	 */
	private String target ;
	/**
	 * Created with the activity, so it runs on the activity's thread; download callbacks send only
	 * message codes, and the progress bar update and the install start happen here.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform rejects window features requested
		// after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paet_base_main);
		View ivAppBack = findViewById(R.id.ivAppBack);
		titleView = findViewById(R.id.IncludeTitle);
		intent = getIntent();
		ivAppBack.setOnClickListener(new OnBackListener());
		ImageView  ivAppMore = (ImageView) findViewById(R.id.ivAppMore);
		ivAppMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Anchors the popup menu below the included title bar.
				showWindow(findViewById(R.id.IncludeTitle));
			}
		});
	}
	
	private void showWindow(View parent) {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.paet_base_grouplist, null);
			lv_group = (ListView) view.findViewById(R.id.lvGroup);
			ArrayList<MoreBean> groups = new ArrayList<MoreBean>();
			MoreBean loginBean = new MoreBean("登录退出",  R.drawable.paet_baselogin);
			MoreBean userInfoBean = new MoreBean("个人中心", R.drawable.paet_baseuserinfo);
			MoreBean callFriendBean = new MoreBean("邀请好友", R.drawable.paet_basecallfriend);
			MoreBean aboutBean = new MoreBean("关于", R.drawable.paet_baseabout);
			MoreBean updateBean = new MoreBean("版本更新", R.drawable.paet_baseupdate);
			groups.add(loginBean);
			groups.add(userInfoBean);
			groups.add(callFriendBean);
			groups.add(aboutBean);
			groups.add(updateBean);
			GroupAdapter groupAdapter = new GroupAdapter(this, groups);
			lv_group.setAdapter(groupAdapter);
			LogMgr.showLog("width==>"+ContextUtil.getWidth(this));
			LogMgr.showLog("height==>"+ContextUtil.getHeight(this));
			// popup size depends on the screen height
			if (ContextUtil.getHeight(this) < 900) {
				// Bands by screen height: below 900 gives 220 by 400, 900 to 1399 gives 270 by
				// 550, otherwise 350 by 680; for example a height of 1280 gives 270 by 550.
				popupWindow = new PopupWindow(view, 220, 400);
			} else if (ContextUtil.getHeight(this) < 1400) {
				popupWindow = new PopupWindow(view, 270, 550);
			}else {
				popupWindow = new PopupWindow(view, 350, 680);
			}
			
		}
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable lets touches outside the popup dismiss it when it is focusable and
		// outside-touchable.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Offset from the anchor's left edge; for example a display width of 1080 and a popup
		// width of 270 give 810, which puts the popup at the right edge when the anchor starts at
		// the screen's left.
		int xPos = windowManager.getDefaultDisplay().getWidth() - popupWindow.getWidth();
		popupWindow.showAsDropDown(parent, xPos, -5);
		lv_group.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order in which entries were added to groups, so reordering
				// that list means changing these branches too.
				if (position == 0) {
					OpenActivity(LoginActivity.class);
				}else if (position == 1) {
					OpenActivity(GrzxActivity.class);
				}else if (position == 2) {
					showShare();
				}else if (position == 3) {
					OpenActivity(AboutActivity.class);
				}else if (position == 4) {
					getVersionUpdate();
				}
				// Every choice closes the menu, including positions with no matching branch.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
			
		});
	}

	protected void HideBottomicon() {
		findViewById(R.id.bottomicon).setVisibility(View.GONE);
	}
	/**
	 * 分享界面
	 */
	private void showShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);  
		// 纯文本
		intent.setType("image/jpeg");  
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT,"平安e通，为您打造平安梅州。客户端下载请戳http://www.portal.example/uploaded/PAET-dx.apk");  
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Sends plain text through a chooser, so the user picks the sharing app.
		startActivity(Intent.createChooser(intent, "好友分享"));
	}
	/**
	 * 获取最新版本
	 */
	private void getVersionUpdate() {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("service", "mz");
		// Posts the service parameter to PAET_SYS; the callback parses the XML reply into the four
		// named fields.
		HttpHelper.getInstances(this).send(FlowConsts.PAET_SYS, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			public void onSuccess(CellComAjaxResult result) {
				Object[] readOnlyLayer = result.readOnlyLayer(new String[]{"version","downloadurl","needupgrade","upgrademsg"}, CellComAjaxResult.ParseType.XML);
				// Index 0 is tested as the status flag, index 2 supplies the message shown when it
				// is not "Y", and index 3 holds the list of row maps whose first row is read
				// below.
				if (!"Y".equals(readOnlyLayer[0])) {
					Toast.makeText(FragmentActivityFrame.this, readOnlyLayer[2].toString(), Toast.LENGTH_SHORT).show();
				}else {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, String>> arrayList = (ArrayList<HashMap<String, String>>) readOnlyLayer[3];
					String version = arrayList.get(0).get("version");//最新版本号
					String downloadurl = arrayList.get(0).get("downloadurl");//升级地址
					String upgrade = arrayList.get(0).get("needupgrade");//是否需要强制升级
					String upgrademsg = arrayList.get(0).get("upgrademsg");//升级提示信息
					// The download URL is kept in the "contextxmlname" preferences because
					// downLoadApk reads it from there rather than getting it as an argument.
					SharepreferenceUtil.saveData(FragmentActivityFrame.this, new String[][]{{"downloadurl",downloadurl}}, "contextxmlname");
					SharepreferenceUtil.getData(FragmentActivityFrame.this, "url", "contextxmlname");
					// Both version names are parsed as doubles, and a name that is not numeric
					// makes parseDouble throw; for example installed 1.2 and server 1.3 lead to an
					// upgrade dialog, while equal versions show the up-to-date message.
					Double oldversion = Double.parseDouble(ContextUtil.getAppVersionName(FragmentActivityFrame.this)[0]);
					Double newversion=Double.parseDouble(version);
					if (oldversion < newversion) {
						// Only "Y", ignoring case and surrounding spaces, forces the upgrade; null
						// or any other value gives the optional dialog.
						if (upgrade == null || !("Y".equalsIgnoreCase(upgrade.trim()))) {
							showUpgradeTip(upgrademsg);
						} else {
							showUpgradeForce(upgrademsg);
						}
					} else {
						ShowMsg("已是最新版本");
					}
				}
			}
		});
	}
	/**
	 * 非强制升级
	 * @param pMsg
	 */
	public void showUpgradeTip(String pMsg) {
		String pTitle = "升级提示";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(pTitle);
		builder.setMessage(pMsg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showCustomMessageOK();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining the optional upgrade opens MainActivity and closes this screen.
				dialog.dismiss();
				Intent intent = new Intent(FragmentActivityFrame.this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		builder.show();
	}
	/**
	 * 强制性升级
	 * @param pMsg
	 */
	public void showUpgradeForce(String pMsg) {
		String pTitle = "升级提示";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(pTitle);
		builder.setMessage(pMsg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showCustomMessageOK();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Declining the forced upgrade only closes this activity, with no download.
				dialog.dismiss();
				finish();
			}
		});
		builder.show();
	}

	private void showCustomMessageOK() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新");
		LayoutInflater inflater = LayoutInflater.from(this);
		View view = inflater.inflate(R.layout.font_downloadview, null);
		final TextView dialog_message = (TextView) view.findViewById(R.id.dialog_message);
		// mProgress must be assigned before downLoadApk starts, because DOWN_UPDATE messages write
		// to it.
		mProgress = (ProgressBar) view.findViewById(R.id.progress);
		builder.setView(view);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Stops the download held in handler, then closes the progress dialog.
				handler.stop();
				dialog.dismiss();
			}
		});
		builder.show();
		// 下载文件
		downLoadApk(dialog_message);
	}

	/**
     * 下载APK
     */
	private void downLoadApk(final TextView dialog_message) {
		UpdateManager manager = new UpdateManager();
		// Reads the URL stored by getVersionUpdate.
		String url = SharepreferenceUtil.getData(this, "downloadurl","contextxmlname");
		target = manager.createApkTarget(this);
		// With no local target path, the URL is opened in a viewer app instead, with a fixed
		// fallback when no URL was stored, and this activity finishes.
		if (TextUtils.isEmpty(target)) {
			if (url == null || "".equalsIgnoreCase(url)) {
				url = "http://www.portal2.example";
			}
			LogMgr.showLog("down from utl=" + url);
			Uri downloadUri = Uri.parse(url);
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, downloadUri);
			startActivity(viewIntent);
			finish();
		} else {
			LogMgr.showLog("target:" + target);
			// Takes the text after the last slash; for example a URL ending "/files/app.apk" gives
			// "app.apk", which is appended directly to target, so target must end with a path
			// separator.
			String apkName = url.substring(url.lastIndexOf("/") + 1);
			target += apkName;
			dialog_message.setText("　正在下载最新版安装包,该包存放路径为" + target + "，如在安装过程中出现问题请手动到该包存放路径中进行安装，谢谢。");
			handler = manager.downLoadApk(this, url, target, true,new CellComHttpInterface.NetCallBack<File>() {
				public void onLoading(long total, long current) {
					super.onLoading(total, current);
					// For example 512 of 2048 bytes gives 0.25 times 100, so 25 percent.
					progress = (int) (((float) current / total) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				};
				public void onSuccess(File result) {
					// 下载完成通知安装
					mHandler.sendEmptyMessage(DOWN_OVER);
				}
			});
		}
	}
	/**
	 * 安装APK文件
	 */
	private void installApk() {
		// A missing file makes this return without acting; a file that is not a package of this
		// app is deleted.
		File apkfile = new File(target);
		if (!apkfile.exists()) {
			return;
		}
		if (!isPackageOfThisApp(apkfile)) {
			apkfile.delete();
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file URI with the package-archive MIME type hands the APK to the system installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

	/**
	 * Reads the archive's package info with signatures; returns false when the archive can't be
	 * parsed or names another package, and otherwise compares signature arrays with the installed
	 * app, returning false if the installed package can't be found.
	 */
	private boolean isPackageOfThisApp(File apkfile) {
		PackageManager pm = getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		if (archive.signatures == null) {
			return true;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
 
	/**
	 * Must be called before AppendMainBody to take effect.
	 */
	protected void setUserScroll(boolean userd){
		this.isUserScroll = userd;
	}
	
	protected void SetTopBarTitle(String pText) {		
		TextView _tvTitle = (TextView)findViewById(R.id.tvTopTitle);
		_tvTitle.setText(pText);
	}
	
	protected void HideHeadBar(){
		titleView.setVisibility(View.GONE);
	}
	protected void ShowHeadBar(){
		titleView.setVisibility(View.VISIBLE);
	}
	
	
	protected void HideTitleBackButton(){
		// INVISIBLE keeps the button's space in the title bar, unlike the GONE used for the more
		// button.
		findViewById(R.id.ivAppBack).setVisibility(View.INVISIBLE);
	}
	
	protected void HideTitleMoreButton() {
		findViewById(R.id.ivAppMore).setVisibility(View.GONE);
	}
	protected void ShowTitleMoreButton() {
		findViewById(R.id.ivAppMore).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows one body container and hides the other, then inflates the layout without a parent and
	 * adds it with match-parent size; repeated calls add more children to the same container.
	 */
	protected void AppendMainBody(int pResID){
		
		BounceScrollView _MainBodysc = (BounceScrollView)this.findViewById(GetMainBodyScrollID());
		LinearLayout _MainBodyll = (LinearLayout)this.findViewById(GetMainBodyLayoutID());
		if(isUserScroll){
			_MainBodysc.setVisibility(View.VISIBLE);
			_MainBodyll.setVisibility(View.GONE);
			View _View	=	LayoutInflater.from(this).inflate(pResID, null);			
			RelativeLayout.LayoutParams _LayoutParams =new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			_MainBodysc.addView(_View,_LayoutParams);
		}
		else{
			_MainBodysc.setVisibility(View.GONE);
			_MainBodyll.setVisibility(View.VISIBLE);
			View _View	=	LayoutInflater.from(this).inflate(pResID, null);			
			RelativeLayout.LayoutParams _LayoutParams =new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			_MainBodyll.addView(_View,_LayoutParams);
		}
	};
	
	/**
	 * Same container choice as the resource overload; the view must not already have a parent,
	 * since Android's addView rejects a view that belongs to another parent.
	 */
	protected void AppendMainBody(View pView){
		
		BounceScrollView _MainBodysc = (BounceScrollView)this.findViewById(GetMainBodyScrollID());
		LinearLayout _MainBodyll = (LinearLayout) this.findViewById(GetMainBodyLayoutID());
		if(isUserScroll){
			_MainBodysc.setVisibility(View.VISIBLE);
			_MainBodyll.setVisibility(View.GONE);
			RelativeLayout.LayoutParams _LayoutParams =new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			_MainBodysc.addView(pView,_LayoutParams);
		}
		else{
			_MainBodysc.setVisibility(View.GONE);
			_MainBodyll.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams _LayoutParams =new  RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			_MainBodyll.addView(pView,_LayoutParams);
		}
	};
	/**
	 * Both IDs come from the paet_base_main layout set in onCreate, so findViewById finds them
	 * only after setContentView.
	 */
	private int GetMainBodyLayoutID() {
		return R.id.layMainBody;
	}
	private int GetMainBodyScrollID() {
		return R.id.scrollMainBody;
	}
	
	private class OnBackListener implements OnClickListener{
		public void onClick(View view) {
			FragmentActivityFrame.this.setResult(RESULT_CANCELED, intent);
			FragmentActivityFrame.this.finish();
		}
	}
	

}
