/*
 * Serves as the shared frame for the app's screens: onCreate installs a base layout with a title
 * bar, and subclasses then call AppendMainBody to place their own layout in a scroll container or
 * a plain linear layout, chosen by isUserScroll. The title bar's more button opens a popup menu
 * for login or logout, a personal center, sharing, an about page and a version check. The version
 * check compares version numbers, shows an upgrade dialog, downloads the package with progress
 * sent through mHandler, and launches the installer. The fields target, handler, mProgress and
 * progress carry state between these steps.
 */
package paet.cellcom.com.cn.activity.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.File;
import java.util.ArrayList;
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

public class ActivityFrame extends ActivityBase {
	private PopupWindow popupWindow;
	private ListView lv_group;
	private boolean isUserScroll = false; // 为true时主体内容放入滚动控件中，否则放入普通布局中
	private String account;
	private Intent intent;
	/**
	 * Latest download percentage, written by the download callback and read by mHandler when it
	 * receives DOWN_UPDATE.
	 */
	private int progress;
	private ProgressBar mProgress;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	/**
	 * Full path of the downloaded package, built in downLoadApk and read again by installApk once
	 * the download is over.
	 */
	private String target;
	private HttpHandler<File> handler = null;
	/**
	 * Read only in onCreate; while it is false the window resizes for the soft keyboard and starts
	 * with the keyboard hidden.
	 */
	private boolean hiddle = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏title，必须放在setContentView之前处理，否则会闪退
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paet_base_main);
		//清除软键盘对窗口下移的效果
		if(!hiddle){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		// These lookups depend on the base layout set just above, so every title bar view exists
		// before a subclass adds its body.
		View view = findViewById(R.id.ivAppBack);
		titleView = findViewById(R.id.IncludeTitle);
		intent = getIntent();
		OnBackListener _OnBackListener = new OnBackListener();
		view.setOnClickListener(_OnBackListener);
		ImageView ivAppMore = (ImageView) findViewById(R.id.ivAppMore);
		ivAppMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWindow(findViewById(R.id.IncludeTitle));
			}
		});
		
		
		
	}
	
	protected void hiddleSOFT_INPUT(boolean hiddle){
		this.hiddle = hiddle;
	}
	

	/**
	 * PopupWindow菜单
	 */
	private void showWindow(View parent) {

		// The popup and its item list are rebuilt on every tap of the more button instead of being
		// reused.
		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( R.layout.paet_base_grouplist, null);

		lv_group = (ListView) view.findViewById(R.id.lvGroup);
		ArrayList<MoreBean> groups = new ArrayList<MoreBean>();

		// The stored account is read once per popup, so the first item's label and the action in
		// the click listener agree; an empty value means no user is logged in.
		account = SharepreferenceUtil.getData(this, "account", "contextxmlname");
		MoreBean loginBean = null;
		if (TextUtils.isEmpty(account)){
			loginBean = new MoreBean("登录", R.drawable.paet_baselogin);
		}else {
			loginBean = new MoreBean("退出", R.drawable.paet_baselogin);
		}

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
		LogMgr.showLog("width==>" + ContextUtil.getWidth(this));
		LogMgr.showLog("height==>" + ContextUtil.getHeight(this));
		// Popup size is picked from the screen height in three bands: under 900, under 1400, and
		// everything else. For example, a height of 1280 gives a 270 by 550 window.
		if (ContextUtil.getHeight(this) < 900) {
			popupWindow = new PopupWindow(view, 220, 400);
		} else if (ContextUtil.getHeight(this) < 1400) {
			popupWindow = new PopupWindow(view, 270, 550);
		} else {
			popupWindow = new PopupWindow(view, 350, 680);
		}

		// Focus, outside touch and a background drawable together let a tap outside the popup or
		// the back key close it.
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// The x offset pushes the popup to the right edge: on a 720 pixel wide display with a 270
		// pixel popup it is 450.
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// 设置popupWindow显示的位置，参数依次是参照View，x轴的偏移量，y轴的偏移量
		int xPos = windowManager.getDefaultDisplay().getWidth()
				- popupWindow.getWidth();
		// 菜单的弹出一部分是投射到源标题的后面
		popupWindow.showAsDropDown(parent, xPos, -15);

		lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View itemView, int position,
					long id) {
				// Positions follow the order items were added to groups: 0 login or logout, 1
				// personal center, 2 share, 3 about, 4 version check.
				if (position == 0) {
					if (TextUtils.isEmpty(account)){
						OpenActivity(LoginActivity.class);
					}else {
						// Logging out stores empty strings for the password and account, which is
						// the same state the checks here treat as logged out.
						SharepreferenceUtil.saveData(ActivityFrame.this, new String[][]{{"pwd", ""}, {"account", ""}}, "contextxmlname");
						ShowMsg("退出登录成功");
					}
				} else if (position == 1) {
					if (SharepreferenceUtil.getData(getBaseContext(), "account",
							"contextxmlname").equals("")) {
						OpenActivity(LoginActivity.class);
					} else {
						// The personal center opens only when loginType is 1; any other stored
						// value shows a notice instead.
						if (SharepreferenceUtil.getData(ActivityFrame.this,
								"loginType", "contextxmlname").equals("1")) {
							OpenActivity(GrzxActivity.class);
						} else {
							Toast.makeText(ActivityFrame.this, "实名用户才可进入！",
									Toast.LENGTH_SHORT).show();
						}
					}
				} else if (position == 2) {
					showShare();
				}else if (position == 3) {
					OpenActivity(AboutActivity.class);
				} else if (position == 4) {
					getVersionUpdate();
				} 
				// The popup is dismissed after every item, including a position that matches no
				// branch.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
	}

	// 邀请好友
	private void showShare() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		// The second setType call overrides the first, so the chooser offers targets for plain
		// text.
		intent.setType("text/plain");
		intent.putExtra(
				Intent.EXTRA_TEXT,
				"平安e通，为您打造平安梅州。客户端下载请戳http://www.download-site.example/uploaded/PAET-dx.apk");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(Intent.createChooser(intent, "好友分享"));
	}

	/**
	 * 版本更新
	 */
	private void getVersionUpdate() {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("service", "mz");
		// Posts a single service parameter to the system flow; the answer is parsed as XML inside
		// onSuccess.
		HttpHelper.getInstances(this).send(FlowConsts.PAET_SYS, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onSuccess(CellComAjaxResult result) {
						Object[] objects = result.readOnlyLayer(new String[]{"version",
								"downloadurl", "needupgrade", "upgrademsg"},
								CellComAjaxResult.ParseType.XML);
						// The code treats element 0 as the status flag and element 3 as the list
						// of rows, taking every field from the first row; on any other status it
						// shows element 2 in a toast.
						if ("Y".equals(objects[0])) {
							ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) objects[3];
							String version = infos.get(0).get("version");
							String downloadurl = infos.get(0).get("downloadurl");
							String upgrade = infos.get(0).get("needupgrade");
							String description = infos.get(0).get("upgrademsg");

							// The download URL is saved so that downLoadApk, which runs later from
							// a dialog, can read it back from preferences.
							SharepreferenceUtil.saveData(ActivityFrame.this, new String[][]{{"downloadurl", downloadurl}}, "contextxmlname");
							SharepreferenceUtil.getData(ActivityFrame.this, "url",
									"contextxmlname");
							// Versions are compared as decimals taken from the first element of
							// getAppVersionName, so 1.2 against 1.10 reads as 1.2 against 1.1 and
							// no update is offered.
							Double oldversion = Double
									.parseDouble(ContextUtil.getAppVersionName(
											ActivityFrame.this)[0]);// 获取当前软件版本号
							Double newversion = Double.parseDouble(version);
							if (oldversion < newversion) {// 比较

								// A needupgrade of Y, in any letter case and with surrounding
								// spaces, picks the forced dialog; null or any other value picks
								// the optional one.
								if (upgrade != null
										&& "Y".equalsIgnoreCase(upgrade.trim())) {
									// 提示强制升级
									showUpgradeForce(description);
								} else {
									showUpgradeTip(description);
								}
							} else {
								ShowMsg("已是最新版本");
							}
						} else {

							Toast.makeText(ActivityFrame.this,
									objects[2].toString(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				});
	}

	/**
	 * Forced upgrade dialog: confirming starts the download, and cancelling finishes this
	 * activity.
	 */
	public void showUpgradeForce(String message) {
		String pTitle = "升级提示";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(pTitle);
		builder.setMessage(message);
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
				dialog.dismiss();
				finish();
			}
		});
		builder.show();
	}

	private void showCustomMessageOK() {
		// 更新
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("更新");

		View v = LayoutInflater.from(this).inflate(R.layout.font_downloadview,
				null);
		TextView dialog_message = (TextView) v
				.findViewById(R.id.dialog_message);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				handler.stop();
				dialog.dismiss();
			}
		});
		// The download starts only after the dialog is shown, with its message view passed in so
		// the target path can be written there.
		builder.show();
		downLoadApk(dialog_message);
	}

	/**
	 * Optional upgrade dialog: confirming starts the same download path as the forced one, while
	 * cancelling opens MainActivity and finishes this screen.
	 */
	public void showUpgradeTip(String message) {
		String pTitle = "升级提示";
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(pTitle);
		builder.setMessage(message);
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
				dialog.dismiss();
				startActivity(new Intent(ActivityFrame.this, MainActivity.class));
				finish();
			}
		});
		builder.show();
	}

	/**
	 * 下载Apk并启动安装
	 * 
	 */
	private void downLoadApk(TextView dialog_message) {
		UpdateManager updateManager = new UpdateManager();
		String url = SharepreferenceUtil.getData(ActivityFrame.this,
				"downloadurl", "contextxmlname");
		target = updateManager.createApkTarget(this);

		// An empty target from createApkTarget means no local save location, so the stored
		// download URL, or a fixed fallback page when none is stored, is opened in a viewer and
		// this activity finishes.
		if (TextUtils.isEmpty(target)) {
			// 跳转更新界面
			if (url == null || "".equalsIgnoreCase(url)) {
				url = "http://www.update-portal.example";
			}
			LogMgr.showLog("down from utl=" + url);
			Uri downloadUri = Uri.parse(url);
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, downloadUri);
			startActivity(viewIntent);
			finish();
		} else {
			LogMgr.showLog("target:" + target);
			// The file name is the text after the last slash and is appended directly, so target
			// must already end with a separator; a URL ending in /files/app.apk with a target of
			// /sdcard/dl/ gives /sdcard/dl/app.apk.
			String apkName = url.substring(url.lastIndexOf("/") + 1);
			target += apkName;
			dialog_message.setText("　正在下载最新版安装包,该包存放路径为" + target
					+ "，如在安装过程中出现问题请手动到该包存放路径中进行安装，谢谢。");

			handler = updateManager.downLoadApk(ActivityFrame.this, url, target,
					true, new CellComHttpInterface.NetCallBack<File>() {
						@Override
						public void onLoading(long count, long current) {
							super.onLoading(count, current);
							// Percent done from bytes: 512000 of 2048000 gives 25. A zero count
							// makes the float division give NaN or infinity, which the cast turns
							// into 0 or Integer.MAX_VALUE.
							progress = (int) (((float) current / count) * 100);
							// The value passes through mHandler so the progress bar is updated on
							// the thread that created the activity.
							mHandler.sendEmptyMessage(DOWN_UPDATE);
						}

						@Override
						public void onSuccess(File t) {
							mHandler.sendEmptyMessage(DOWN_OVER);
						}
					});

		}
	}

	/**
	 * Shows a one-button notice whose confirmation closes this activity.
	 */
	public void showNoticeForce(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				ActivityFrame.this.finish();
			}
		});
		builder.create().show();
	}

	protected View titleView;// 标题栏

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * function:设置界面标题
	 * 
	 * @param pText
	 *            要设置的文字
	 */
	protected void SetTopBarTitle(String pText) {
		TextView _tvTitle = (TextView) findViewById(R.id.tvTopTitle);
		_tvTitle.setText(pText);
	}

	/**
	 * function:隐藏下方菜单图标
	 */
	protected void HideBottomicon() {
		findViewById(R.id.bottomicon).setVisibility(View.GONE);
	}

	/**
	 * function:隐藏标题栏
	 */
	protected void HideHeadBar() {
		titleView.setVisibility(View.GONE);
	}
	/**
	 * function:显示标题栏
	 */
	protected void ShowHeadBar() {
		titleView.setVisibility(View.VISIBLE);
	}

	/**
	 * function:显示天气按钮并隐藏返回按钮
	 */
	protected void HideTitleBackShowWeatherButton() {
		findViewById(R.id.ivweather).setVisibility(View.VISIBLE);
		findViewById(R.id.ivAppBack).setVisibility(View.GONE);
	}

	/**
	 * function:隐藏天气按钮和返回按钮
	 */
	protected void HideTitleBackButton() {
		findViewById(R.id.ivweather).setVisibility(View.INVISIBLE);
		findViewById(R.id.ivAppBack).setVisibility(View.INVISIBLE);
	}

	protected void HideTitleMoreButton() {
		findViewById(R.id.ivAppMore).setVisibility(View.GONE);
	}

	protected void ShowTitleMoreButton() {
		findViewById(R.id.ivAppMore).setVisibility(View.VISIBLE);
	}

	/**
	 * function:更换主页面背景并隐藏底部图标
	 */
	protected void ChangeMainBg(int resid) {
		findViewById(R.id.bottomicon).setVisibility(View.GONE);
		findViewById(R.id.layMainLayout).setBackgroundResource(resid);
	}

	/**
	 * Inflates the layout with no parent and adds it to the container chosen by isUserScroll,
	 * hiding the other one; setUserScroll must run before this call to take effect, and each call
	 * adds another child without removing earlier ones.
	 */
	protected void AppendMainBody(int pResID) {
		BounceScrollView _MainBodysc = (BounceScrollView) findViewById(GetMainBodyScrollID());
		LinearLayout _MainBodyll = (LinearLayout) findViewById(GetMainBodyLayoutID());
		if (this.isUserScroll) {
			_MainBodysc.setVisibility(View.VISIBLE);
			_MainBodyll.setVisibility(View.GONE);

			View _View = LayoutInflater.from(this).inflate(pResID, null);
			android.widget.RelativeLayout.LayoutParams _LayoutParams = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_MainBodysc.addView(_View, _LayoutParams);
		} else {
			_MainBodysc.setVisibility(View.GONE);
			_MainBodyll.setVisibility(View.VISIBLE);

			View _View = LayoutInflater.from(this).inflate(pResID, null);
			android.widget.RelativeLayout.LayoutParams _LayoutParams = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_MainBodyll.addView(_View, _LayoutParams);
		}

	}

	/**
	 * function:添加布局界面
	 * 
	 * @param pView
	 *            要添加的页面对象
	 */
	protected void AppendMainBody(View pView) {
		// Same routing as the resource version, for a view the caller has already built; the view
		// must not already have a parent, since addView rejects one that does.
		BounceScrollView _MainBodysc = (BounceScrollView) findViewById(GetMainBodyScrollID());
		LinearLayout _MainBodyll = (LinearLayout) findViewById(GetMainBodyLayoutID());
		if (this.isUserScroll) {
			_MainBodysc.setVisibility(View.VISIBLE);
			_MainBodyll.setVisibility(View.GONE);
			android.widget.RelativeLayout.LayoutParams _LayoutParams = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_MainBodysc.addView(pView, _LayoutParams);
		} else {
			_MainBodysc.setVisibility(View.GONE);
			_MainBodyll.setVisibility(View.VISIBLE);

			android.widget.RelativeLayout.LayoutParams _LayoutParams = new android.widget.RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			_MainBodyll.addView(pView, _LayoutParams);
		}
	}

	/**
	 * 
	 * function:内容区域有可能需要父类的滚动事件
	 */
	protected void setUserScroll(boolean userd) {
		this.isUserScroll = userd;
	}

	private int GetMainBodyLayoutID() {
		return R.id.layMainBody;
	}

	private int GetMainBodyScrollID() {
		return R.id.scrollMainBody;
	}

	/**
	 * Back button in the title bar: returns RESULT_CANCELED with the intent this activity was
	 * started with, then finishes.
	 */
	private class OnBackListener implements View.OnClickListener{
		@Override
		public void onClick(View view) {
			setResult(RESULT_CANCELED, intent);
			finish();				
		}
	}
	
	/**
	 * Built when the activity is constructed, so its messages run on that thread; DOWN_UPDATE
	 * copies the stored percentage into the dialog's bar and DOWN_OVER starts installation.
	 */
	private Handler mHandler = new Handler() {
		@Override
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
		}
	};

	/**
	 * 安装APK
	 */
	private void installApk() {
		// A missing file ends silently; otherwise the installer is opened on a file URI built from
		// the stored path, with the package archive type.
		File apkfile = new File(target);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
	}

}
