/*
 * Submits a one-key alarm report (text, name, phone, an optional photo and the current location)
 * and shows the user a receipt number. The location client and its listener slot live on the
 * application object, and the POI callback stores latitude and longitude in fields that yjbj reads
 * when the report is sent. The submit button validates the inputs, enforces a 30-second limit
 * between successful reports, then posts the form and handles a two-level server reply. Photos
 * come from a popup that starts capture or gallery pick, and onActivityResult picks up the
 * resulting file and shows a preview.
 */
package paet.cellcom.com.cn.activity.yjbj;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywResultBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.PictureDealUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.widget.SelectPicPopupWindow;

public class YjbjNewActivity extends ActivityFrame {
	private ListView listview;
	private LinearLayout ll26;
	private Button locationbtn;
	private EditText paet_yjbj_smsbj_et;
	private EditText paet_yjbj_name_et;
	private EditText paet_yjbj_phone_et;
	private Button paet_yjbj_ok_btn;
	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Set by onReceivePoi and read by yjbj at submit time; both stay null until the first POI
	 * callback arrives.
	 */
	private String latitude;
	private String lontitude;
	/**
	 * Generated for each submission in yjbj and reused by the success dialog as the receipt
	 * number.
	 */
	private String alarmid;
	public Location.LocationListener locationListener;
	private ImageButton paet_yjbj_addpic_img;
	private Uri mAvatarUri;
	/**
	 * Set only in onActivityResult from the queried photo row; when non-null, yjbj attaches it to
	 * the request as "pic".
	 */
	private File mCurrentPhotoFile;
	private PictureDealUtil pictureDealUtil;
	// 上次提交时间,限制提交频率
	private static long lastTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_yjbj_new);
		SetTopBarTitle(getResources().getString(R.string.paet_yjbj));
		HideBottomicon();
		// initView must run first, because InitData hands locationbtn to the application object
		// and initListener attaches listeners to the views found there.
		initView();
		InitData();
		initListener();
		LogMgr.showLog("lastTime---------->" + lastTime);
	}

	/**
	 * 初始化定位信息
	 */
	private void InitData() {
		// The client and listener slot are shared through the application object rather than owned
		// by this screen, and the assignment below replaces whatever listener was stored there.
		mLocClient = ((Location) getApplication()).mLocationClient;
		((Location) getApplication()).mTv = locationbtn;
		locationListener = new Location.LocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {

			}

			public void onReceivePoi(BDLocation poiLocation) {
				latitude = String.valueOf(poiLocation.getLatitude());// 获取纬度信息
				lontitude = String.valueOf(poiLocation.getLongitude());// 获取经度信息
			}
		};

		((Location) getApplication()).locationListener = locationListener;

		// setLocationOption both configures and starts the client, so location updates begin as
		// soon as the screen is created.
		setLocationOption();
	}

	private void initView() {
		pictureDealUtil = new PictureDealUtil(this);
		ll26 = (LinearLayout) findViewById(R.id.ll26);
		paet_yjbj_ok_btn = (Button) findViewById(R.id.paet_yjbj_ok_btn);
		paet_yjbj_smsbj_et = (EditText) findViewById(R.id.paet_yjbj_smsbj_et);
		paet_yjbj_name_et = (EditText) findViewById(R.id.paet_yjbj_name_et);
		paet_yjbj_phone_et = (EditText) findViewById(R.id.paet_yjbj_phone_et);
		locationbtn = (Button) findViewById(R.id.locationbtn);
		paet_yjbj_addpic_img = (ImageButton) findViewById(R.id.paet_yjbj_addpic_img);
	}

	private void initListener() {
		ll26.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// ACTION_DIAL opens the dialer with the number filled in and leaves placing the
				// call to the user.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:110"));
				startActivity(intent);
			}
		});
		paet_yjbj_ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Checks run in order and stop at the first failure: empty content, empty name,
				// empty phone, then the phone format. The rate limit applies only when all of them
				// pass.
				if (paet_yjbj_smsbj_et.getText().toString().equals(""))
					ShowMsg("请输入报警内容！");
				else if (paet_yjbj_name_et.getText().toString().equals(""))
					ShowMsg("请输入用户名！");
				else if (paet_yjbj_phone_et.getText().toString().equals(""))
					ShowMsg("请输入手机号码！");
				else if (!RegExpValidator.IsHandset(paet_yjbj_phone_et.getText().toString())) {
					ShowMsg("手机号码格式错误");
				}
				else {
					LogMgr.showLog("lastTime------1---->" + lastTime);
					long nowTime = System.currentTimeMillis();//获取当前时间
					LogMgr.showLog("nowTime----------->" + nowTime);
					// lastTime is static, so the limit spans every instance of this screen in the
					// process, and it changes only when the user confirms the success dialog.
					// Example: after a success confirmed at time T, a click at T+20000 ms is
					// rejected (20000 <= 30000) and one at T+31000 ms proceeds. The initial 0 lets
					// the first submission through.
					if (nowTime - lastTime <= 30 * 1000) {
						ShowMsg("报警信息提交过于频繁！");
					}
					else {
						yjbj(paet_yjbj_phone_et.getText().toString(),
								paet_yjbj_name_et.getText().toString(),
								paet_yjbj_smsbj_et.getText().toString());
					}
				}
			}
		});
		locationbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// A new fix is requested only when the client is already running; the options are
				// reapplied first.
				if (mLocClient != null && mLocClient.isStarted()) {
					// 重新设置locationOption
					setLocationOption();
					// 重新定位
					mLocClient.requestLocation();
				}
			}

		});
		paet_yjbj_addpic_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new popup is created on each tap and kept in menuWindow so that itemsOnClick
				// can dismiss it. It is anchored at the bottom centre of a freshly inflated copy
				// of the layout.
				menuWindow = new SelectPicPopupWindow(YjbjNewActivity.this, itemsOnClick);
				menuWindow.showAtLocation(LayoutInflater.from(YjbjNewActivity.this).inflate(R.layout.paet_yjbj_new, null),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时销毁定位
		mLocClient.stop();
	}

	/**
	 * @Title: setLocationOption
	 * @Description: 设置相关参数
	 */

	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		// The scan span is in milliseconds, so the client asks for a fix every 3 seconds while it
		// runs.
		option.setScanSpan(3000);
		option.setPriority(LocationClientOption.NetWorkFirst);// 设置网络优先
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		// This is also reached on every location-button tap, so start is called again on a client
		// that is already started.
		mLocClient.start();
	}

	PopupWindow popup = null;

	/**
	 * 一键报警
	 * 
	 * @param phone
	 * @param name
	 * @param content
	 */
	private void yjbj(String phone, String name, String content) {
		Date now = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHH");// 可以方便地修改日期格式
		String Tdate = dateFormat.format(now);
		// 随机生成五位数：
		int ram = new Random().nextInt(90000) + 10000;
		// The receipt ID is a fixed prefix, a 10-digit hour stamp (yyyyMMddHH), a random value
		// from 10000 to 99999 (always five digits) and a fixed suffix, giving 6+10+5+4 = 25
		// characters.
		alarmid = "441400" + Tdate + ram + "8880";
		//封装请求参数
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("alarmid", alarmid);
		cellComAjaxParams.put("phoneNo", phone);
		cellComAjaxParams.put("username", name);
		cellComAjaxParams.put("content", content);
		cellComAjaxParams.put("type", "110");
		cellComAjaxParams.put("latitude", latitude);
		cellComAjaxParams.put("lontitude", lontitude);
		cellComAjaxParams.put("CLWID", "1033");
		// The photo is optional. If the file cannot be opened, the exception is printed and the
		// report is sent without it.
		if (mCurrentPhotoFile != null && !TextUtils.isEmpty(mCurrentPhotoFile.getAbsolutePath())) {
			try {
				cellComAjaxParams.put("pic", mCurrentPhotoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The progress dialog is shown in onStart and dismissed both on failure and after the
		// success branch has been handled.
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					ShowProgressDialog(R.string.paet_progress);
				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					super.onFailure(t, strMsg);
					DismissProgressDialog();
					Toast.makeText(YjbjNewActivity.this, "网络出错，报警失败，请检查网络后再进行操作！",
							Toast.LENGTH_SHORT).show();
				}

				@Override
				public void onSuccess(CellComAjaxResult ajaxResult) {
					JgywInfoBean jgywinfobean = ajaxResult.read(JgywInfoBean.class,
							CellComAjaxResult.ParseType.GSON);// 将返回的数据解析成JgywInfoBean对象
					String returnCode = jgywinfobean.getReturnCode();
					String returnMessage = jgywinfobean.getReturnMessage();
					// Success needs two levels: the envelope's returnCode must be "1", and then
					// the first result entry must also report "1". Any other outcome shows either
					// a failure toast or the server's returnMessage.
					if (null != returnCode && returnCode.equals("1")) {
						JgywResultBean bean = jgywinfobean.getResult().get(0);
						String sucess = bean.getResult();
						if (sucess.equals("1"))// 请求成功
						{
							new AlertDialog.Builder(YjbjNewActivity.this)
									.setTitle("报警成功")
									.setMessage("报警回执号(请截图保存)：" + alarmid)
									.setPositiveButton("确定",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Toast.makeText(YjbjNewActivity.this, "报警成功！",Toast.LENGTH_SHORT).show();
										// The timestamp that drives the 30-second limit is
										// recorded only when the user presses OK, and the screen
										// then closes.
										lastTime = System.currentTimeMillis();
										finish();
									}
								}).show();
						}
						else {
							Toast.makeText(YjbjNewActivity.this, "报警失败！",Toast.LENGTH_SHORT).show();
						}

					}
					else {
						Toast.makeText(YjbjNewActivity.this, returnMessage, Toast.LENGTH_SHORT).show();

					}
					DismissProgressDialog();

				}
			});

	}

	/** 照相及裁剪 */

	SelectPicPopupWindow menuWindow; // 弹出框

	// 为弹出窗口实现监听类 照相
	private OnClickListener itemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed before the switch, so it closes whichever button was pressed.
			menuWindow.dismiss();
			switch (v.getId()) {
			// 拍照
			case R.id.btn_take_photo:
				pictureDealUtil.doTakePhoto();
				break;
			// 相册选择图片
			case R.id.btn_pick_photo:
				pictureDealUtil.doPickPhotoFromGallery();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {
		// Results other than RESULT_OK are ignored. Request code 0 continues into cropping, and
		// code 1 reads the outcome through the static PictureDealUtil.MY_AVATAR_URI.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			case 0:
				pictureDealUtil.doCropPhoto();
				break;
			case 1:
				mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
				if (mAvatarUri != null) {
					// 从系统表中查询指定Uri对应的照片
					ContentResolver resolver = getContentResolver();
					// Sorting by _ID descending makes moveToNext land on the newest row, and that
					// row's second column is taken as the path of the file to upload.
					Cursor cursor = resolver.query(mAvatarUri, null, null,
							null, MediaStore.Images.Media._ID + " desc");
					if (cursor.moveToNext()) {
						// 获取照片路径
						Log.e("ContentTest", "_id=" + cursor.getString(0)
								+ ",_data=" + cursor.getString(1));
						mCurrentPhotoFile = new File(cursor.getString(1));
					}
					// The preview is set from the URI whether or not a row matched, so
					// mCurrentPhotoFile may keep its earlier value.
					paet_yjbj_addpic_img.setImageURI(mAvatarUri);
				}
				break;
			default:
				break;
			}
	}
}
