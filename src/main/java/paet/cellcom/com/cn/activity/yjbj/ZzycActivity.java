/*
 * Runs a car-move request screen: a verification code is sent to a phone number, then the user
 * enters a plate number and description and submits, which starts three chained server calls.
 * getYzm stores the code reply and the phone it was sent to. The submit handler accepts only that
 * phone together with a matching code. getPhoneno then looks up the phone bound to the plate
 * (CLWID 1073), timedelay asks whether a notice may go out now (1077), and insertPhoneno posts the
 * notice with an optional photo and location (1075). Each step starts only from the previous
 * step's success callback. A photo comes from a popup, the camera or gallery, then a crop that
 * onActivityResult turns into mCurrentPhotoFile.
 */
package paet.cellcom.com.cn.activity.yjbj;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxHttp.HttpWayMode;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.CellComAjaxResult.ParseType;
import cellcom.com.cn.net.base.CellComHttpInterface.NetCallBack;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.File;
import java.io.FileNotFoundException;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywResultBean;
import paet.cellcom.com.cn.bean.Yzm;
import paet.cellcom.com.cn.bean.YzmComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.PictureDealUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.SelectPicPopupWindow;

/**
 * Implements OnCheckedChangeListener so that one callback serves all three radio groups registered
 * in initView.
 */
public class ZzycActivity extends ActivityFrame implements OnCheckedChangeListener {
	private RadioGroup radiogroup1, radiogroup2, radiogroup3, radiogroup4;
	private RadioButton yjbj_spjk_rb, yjbj_xfs_rb, yjbj_ajxs_rb, yjbj_jj_rb, yjbj_pj_rb, yjbj_dllg_rb, yjbj_hld_rb, yjbj_other_rb,
			yjbj_jtlk_rb, yjbj_yb_rb, yjbj_sjmt_rb, yjbj_sqdt_rb;
	/**
	 * bjr_et holds the applicant's phone number and bjr_phone_et holds the plate number, as the
	 * validation messages in the submit handler show.
	 */
	private EditText bjr_et, describe_et, bjr_phone_et, yzm_et;
	private Button jszwz_bj_btn, location_btn, getyzm_btn;
	private Button jszwz_reset_btn;

	private ImageButton addpic_ib;

	private String bjType = "";// 报警类型
	private String jjqk = "";
	/**
	 * Set from PictureDealUtil.MY_AVATAR_URI after a crop; it is used both to query the picture's
	 * file path and to show the picture on addpic_ib.
	 */
	private Uri mAvatarUri;

	/**
	 * Taken from the application object in initData, so the client is shared with it;
	 * setLocationOption configures and starts it.
	 */
	private LocationClient mLocClient;
	public Location.LocationListener locationListener;

	/**
	 * Written as strings only by the listener's onReceivePoi and null until a POI result arrives;
	 * subBjData sends them as they are.
	 */
	private String latitude;
	private String lontitude;

	private File mCurrentPhotoFile;// 照相机拍照得到的图片

	SelectPicPopupWindow menuWindow;

	/**
	 * Used only by showProgressDialog and subBjData; the server-call chain uses ShowProgressDialog
	 * and DismissProgressDialog from ActivityFrame instead.
	 */
	ProgressDialog dialog = null;

	private PictureDealUtil pictureDealUtil;

	/**
	 * Last verification-code reply; checkYzm compares the user's input with its first result.
	 */
	private YzmComm yzmComm;
	private String yzmSjhm;// 验证码下发的手机号码
	/**
	 * Written both by the submit handler and by checkYzm, and holds the outcome of the last code
	 * check.
	 */
	private boolean checked;

	/**
	 * Phone number bound to the plate; it is cleared and then possibly set inside getPhoneno's
	 * success callback.
	 */
	private String phoneno = null;
	private String timer = null;
	/**
	 * time is set to 20 when timedelay's server call returns a code other than 1; time1 receives
	 * timedelay's return value.
	 */
	private int time = 0;
	private int time1 = 0;

	// 选择图片弹窗的点击处理
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup is dismissed before the branch, so it closes for every button, including
			// ids that match no case.
			menuWindow.dismiss();
			switch (v.getId()) {
			case R.id.btn_take_photo:
				pictureDealUtil.doTakePhoto();
				break;
			case R.id.btn_pick_photo:
				pictureDealUtil.doPickPhotoFromGallery();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: initView must find the views before initData hands location_btn to the
		// application object and before initListener attaches handlers.
		AppendMainBody(R.layout.paet_zzyc_new);
		SetTopBarTitle("自助移车");
		HideBottomicon();
		initView();
		initData();
		initListener();
	}

	public void initView() {

		radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
		// All three groups share this activity as listener, so a check in any group reaches
		// onCheckedChanged.
		radiogroup1.setOnCheckedChangeListener(this);
		yjbj_spjk_rb = (RadioButton) findViewById(R.id.yjbj_spjk_rb);
		radiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
		radiogroup2.setOnCheckedChangeListener(this);
		yjbj_xfs_rb = (RadioButton) findViewById(R.id.yjbj_xfs_rb);
		radiogroup3 = (RadioGroup) findViewById(R.id.radiogroup3);
		radiogroup3.setOnCheckedChangeListener(this);
		yjbj_ajxs_rb = (RadioButton) findViewById(R.id.yjbj_ajxs_rb);

		bjr_et = (EditText) findViewById(R.id.bjr_et);
		yzm_et = (EditText) findViewById(R.id.yzm_et);
		bjr_phone_et = (EditText) findViewById(R.id.bjr_phone_et);
		describe_et = (EditText) findViewById(R.id.describe_et);

		jszwz_bj_btn = (Button) findViewById(R.id.jszwz_bj_btn);
		jszwz_reset_btn = (Button) findViewById(R.id.jszwz_reset_btn);

		addpic_ib = (ImageButton) findViewById(R.id.addpic_ib);
		location_btn = (Button) findViewById(R.id.location_btn);

		getyzm_btn = (Button) findViewById(R.id.getyzm_btn);

	}

	private void initData() {

		// Created before the popup can be opened, because itemsOnClick and onActivityResult both
		// call into it.
		pictureDealUtil = new PictureDealUtil(this);

		/**
		 * 使用百度的定位服务
		 * */

		mLocClient = ((Location) getApplication()).mLocationClient;
		((Location) getApplication()).mTv = location_btn;
		// onReceiveLocation is left empty, so only POI results update the coordinates. The
		// listener is handed to the application object rather than registered on the client here.
		locationListener = new Location.LocationListener() {

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				latitude = poiLocation.getLatitude() + "";
				lontitude = poiLocation.getLongitude() + "";
			}

			@Override
			public void onReceiveLocation(BDLocation location) {

			}
		};
		((Location) getApplication()).locationListener = locationListener;
		// Applies the options and starts the shared client at once, so locating begins as soon as
		// the screen opens.
		setLocationOption();
	}

	private void initListener() {

		getyzm_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击之后首先进行手机号码的验证
				String sjhm = bjr_et.getText().toString();

				// Reads bjr_et, the same field the submit handler later compares with yzmSjhm, so
				// the code is requested for the phone that must then be submitted.
				if (TextUtils.isEmpty(sjhm)) {
					ShowMsg("请输入手机号码！");
				} else if (!RegExpValidator.IsHandset(sjhm)) {
					ShowMsg("请输入正确的手机号码！");
				} else {
					getYzm(sjhm);
				}
			}
		});

		/**
		 * 报警点击事件
		 */
		jszwz_bj_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in order and stop at the first failure: phone, plate, a plate
				// that starts with the province character, then the code field. The code itself is
				// compared only when all of them pass.
				if (bjr_et.getText().toString().equals("")) {
					Toast.makeText(ZzycActivity.this, "请输入申请手机号！", Toast.LENGTH_SHORT).show();
				} else if (bjr_phone_et.getText().toString().equals("")) {
					Toast.makeText(ZzycActivity.this, "请输入车牌号！", Toast.LENGTH_SHORT).show();
				} else if (bjr_phone_et.getText().toString().trim().startsWith("粤")) {
					ShowMsg("请按照正确格式车牌号码！例：M123456   不需要带粤字，M需大写");
				} else if (yzm_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入验证码！", Toast.LENGTH_SHORT).show();
				} else {
					String username = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
					if(TextUtils.isEmpty(username)){
					}
					// 验证码只对下发它的手机号码有效
					checked = bjr_et.getText().toString().equals(yzmSjhm) && checkYzm(yzm_et.getText().toString());

					if (checked) {
						// The plate is upper-cased here and again in getPhoneno. The description
						// and the applicant's phone travel with it and are finally sent by
						// insertPhoneno, with the phone as name.
						getPhoneno(bjr_phone_et.getText().toString().toUpperCase(), describe_et.getText().toString(), bjr_et
								.getText().toString());
					} else {
						Toast.makeText(ZzycActivity.this, "请输入正确的验证码！", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});

		// 重置输入
		jszwz_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// clearCheck calls onCheckedChanged with -1, which matches no branch, so bjType is
				// reset explicitly below. The code field, yzmSjhm and the chosen photo are left as
				// they are.
				radiogroup1.clearCheck();
				radiogroup2.clearCheck();
				radiogroup3.clearCheck();

				bjType = "";
				jjqk = "";
				bjr_et.setText("");
				bjr_phone_et.setText("");
				describe_et.setText("");
			}
		});

		// 定位
		location_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new request is made only when the shared client is already running; otherwise
				// the click does nothing.
				if (null != mLocClient) {
					if (mLocClient.isStarted()) {
						setLocationOption();
						mLocClient.requestLocation();
					}
				}
			}
		});

		addpic_ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new popup is built on every click, and itemsOnClick reaches the latest one
				// through menuWindow.
				menuWindow = new SelectPicPopupWindow(ZzycActivity.this, itemsOnClick);
				menuWindow.showAtLocation(LayoutInflater.from(ZzycActivity.this).inflate(R.layout.paet_yjbj_new, null),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

	}

	private void setLocationOption() {
		// A fresh option set is built on every call: GPS on, bd09ll coordinates, full address, up
		// to 10 POIs, network first, no cache and a 3000 ms scan span. start() then runs even when
		// the client is already running, as in the location button handler.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(3000);
		option.setPriority(LocationClientOption.NetWorkFirst);
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	/**
	 * 报警类型选择处理，三组单选按钮互斥
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Selecting the first button of any group clears the other two groups, so the three act as
		// one choice. Each clear calls back here with -1, which falls through every branch. The
		// chosen code, 01, 04 or 07, goes into bjType.
		if (checkedId == R.id.yjbj_spjk_rb) {
			radiogroup2.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType = "01";
		} else if (checkedId == R.id.yjbj_xfs_rb) {
			radiogroup1.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType = "04";
		} else if (checkedId == R.id.yjbj_ajxs_rb) {
			radiogroup2.clearCheck();
			radiogroup1.clearCheck();
			group.check(checkedId);
			bjType = "07";
		}
	}

	/**
	 * Each call creates a new cancelable, indeterminate dialog in the dialog field; subBjData's
	 * callbacks dismiss whichever dialog is stored there.
	 */
	public void showProgressDialog() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交...");
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and crops return early and leave the previous photo in place.
		if (resultCode != RESULT_OK)
			return;

		switch (requestCode) {
		// Queries the crop URI newest first and takes column 1 of the first row as the file path,
		// which the log labels _data. That file is what subBjData and insertPhoneno upload. The
		// image button shows the URI even when no row is found.
		case 1:// 裁剪结果
			mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
			if (mAvatarUri != null) {
				ContentResolver cr = this.getContentResolver();
				Cursor cursor = cr.query(mAvatarUri, null, null, null, "_id desc");
				if (cursor.moveToNext()) {
					Log.e("ContentTest", "_id=" + cursor.getString(0) + ",_data=" + cursor.getString(1));
					mCurrentPhotoFile = new File(cursor.getString(1));
				}
				addpic_ib.setImageURI(mAvatarUri);
			}
			break;
		// Request code 0 marks a finished camera shot or gallery pick, which is passed on to be
		// cropped; the crop result then arrives as code 1.
		case 0:// 获取图片后进行裁剪
			pictureDealUtil.doCropPhoto();
			break;
		}
	}

	/**
	 * 上传自助移车资料到服务器
	 */
	public void subBjData(String[][] jgywParams) {

		// Sends the caller's parameter pairs plus the current coordinates and the optional photo.
		// Success needs returnCode 1 and a first result of 1.
		showProgressDialog();

		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		CellComAjaxParams params = ContextUtil.initParams(this, jgywParams);
		params.put("latitude", latitude);
		params.put("lontitude", lontitude);
		// The photo is attached only when a crop has set mCurrentPhotoFile; a missing file is
		// logged and the request goes on without it.
		if (mCurrentPhotoFile != null && !TextUtils.isEmpty(mCurrentPhotoFile.getAbsolutePath())) {
			try {
				params.put("pic", mCurrentPhotoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, HttpWayMode.POST, new NetCallBack<CellComAjaxResult>() {

			@Override
			public void onSuccess(CellComAjaxResult t) {
				JgywInfoBean jgywinfobean = t.read(JgywInfoBean.class, ParseType.GSON);
				String returnCode = jgywinfobean.getReturnCode();
				String returnMessage = jgywinfobean.getReturnMessage();
				// A returnCode other than 1 shows the server's own message, and the dialog is
				// dismissed on every success path.
				if (returnCode != null && returnCode.equals("1")) {
					JgywResultBean jgyw = jgywinfobean.getResult().get(0);
					String result = jgyw.getResult();

					if (result.equals("1")) {
						Toast.makeText(ZzycActivity.this, "报料成功！", Toast.LENGTH_SHORT).show();
						showNoticeForce("提交信息并通过审核将获得相应积分");
					} else {
						Toast.makeText(ZzycActivity.this, "报料失败！", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(ZzycActivity.this, returnMessage, Toast.LENGTH_SHORT).show();
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				if (dialog != null) {
					dialog.dismiss();
				}
				Toast.makeText(ZzycActivity.this, "网络出错，报料失败，请检查网络后再进行操作！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private String getPhoneno(String carNo, final String content, final String name) {
		final String carNumber = carNo.toUpperCase();
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		// HPHM carries the plate. The first result of the reply is taken as the phone number bound
		// to that plate, and only then does the chain go on to timedelay.
		CellComAjaxParams params = ContextUtil.initParams(this, new String[][] { { "HPHM", carNumber }, { "CLWID", "1073" } });
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, HttpWayMode.POST, new NetCallBack<CellComAjaxResult>() {

			private JgywInfoBean jgywinfobean;
			private ErrorInfoBean errorInfoBean;

			@Override
			public void onStart() {
				super.onStart();
				// Opens the dialog that stays up through timedelay and insertPhoneno; every end of
				// the chain dismisses it.
				ShowProgressDialog(R.string.paet_progress);
			}

			@Override
			public void onSuccess(CellComAjaxResult t) {
				phoneno = null;
				// The same response is parsed twice: the code and the list size come from
				// ErrorInfoBean, and the phone value comes from JgywInfoBean.
				errorInfoBean = t.read(ErrorInfoBean.class, ParseType.GSON);
				jgywinfobean = t.read(JgywInfoBean.class, ParseType.GSON);
				String returnMessage = errorInfoBean.getReturnMessage();
				String returnCode = errorInfoBean.getReturnCode();

				if (returnCode != null && returnCode.equals("1")) {
					if (errorInfoBean.getResult().size() > 0) {
						JgywResultBean jgyw = jgywinfobean.getResult().get(0);
						phoneno = jgyw.getResult();
					}

				} else {
					phoneno = null;
				}
				// A null number covers both a code other than 1 and an empty result list. Either
				// case ends the chain with an alert about a wrong plate or an unbound vehicle.
				if (phoneno != null) {
					time1 = timedelay(phoneno, content, name, carNumber);

				} else {
					DismissProgressDialog();
					new AlertDialog.Builder(ZzycActivity.this).setTitle("发送失败").setMessage("车牌填写有误或该车辆未绑定手机")
							.setPositiveButton("确定", null).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
				Toast.makeText(ZzycActivity.this, "网络出错，发送失败，请检查网络后再进行操作！", Toast.LENGTH_SHORT).show();
			}
		});

		return phoneno;
	}

	private int timedelay(final String phoneno, final String content, final String name, final String carNumber) {

		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		// Asks the server, keyed by the applicant's phone sent as name, whether a notice may go
		// out now. Result 0 allows it, and any other result is reported as too frequent.
		CellComAjaxParams params = ContextUtil.initParams(this, new String[][] { { "name", name }, { "CLWID", "1077" } });
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, HttpWayMode.POST, new NetCallBack<CellComAjaxResult>() {

			private JgywInfoBean jgywinfobean;
			private ErrorInfoBean errorInfoBean;

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(CellComAjaxResult t) {

				errorInfoBean = t.read(ErrorInfoBean.class, ParseType.GSON);
				jgywinfobean = t.read(JgywInfoBean.class, ParseType.GSON);
				String returnMessage = errorInfoBean.getReturnMessage();
				String returnCode = errorInfoBean.getReturnCode();
				if (returnCode != null && returnCode.equals("1")) {
					JgywResultBean jgyw = jgywinfobean.getResult().get(0);
					String result = jgyw.getResult();
					if (result.equals("0")) {
						new AlertDialog.Builder(ZzycActivity.this).setTitle("发送成功").setMessage("通知已发送，请耐心等待该车主后续处理")
								.setPositiveButton("确定", null).show();

						// The dialog is left open here because insertPhoneno's callbacks close it.
						insertPhoneno(phoneno, content, name, carNumber);
					} else {
						new AlertDialog.Builder(ZzycActivity.this).setTitle("操作频繁").setMessage("操作频繁，请耐心等待该车主后续处理")
								.setPositiveButton("确定", null).show();

						DismissProgressDialog();
					}

				} else {
					// On a server-side refusal, time is set to 20, the dialog closes and the
					// server's message is shown for the long duration.
					time = 20;
					DismissProgressDialog();
					Toast.makeText(ZzycActivity.this, returnMessage, Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
				Toast.makeText(ZzycActivity.this, "网络出错，发送失败，请检查网络后再进行操作！", Toast.LENGTH_SHORT).show();
			}
		});

		return time;
	}

	private void insertPhoneno(String phoneno, String content, String name, String carno) {
		// Built directly rather than through ContextUtil.initParams as the earlier calls are. It
		// carries the bound phone, the description, the applicant's phone as name, the plate and
		// CLWID 1075.
		CellComAjaxParams params = new CellComAjaxParams();
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);

		params.put("phoneno", phoneno);
		params.put("CONTENT", content);
		params.put("name", name);
		params.put("carno", carno);
		params.put("CLWID", "1075");
		if (mCurrentPhotoFile != null && !TextUtils.isEmpty(mCurrentPhotoFile.getAbsolutePath())) {
			try {
				params.put("pic", mCurrentPhotoFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The location button's text is sent as the location, whatever the button shows at that
		// moment.
		params.put("location", location_btn.getText().toString());

		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, HttpWayMode.POST, new NetCallBack<CellComAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(CellComAjaxResult t) {

				// The reply body is not read; success only closes the dialog that has been open
				// since getPhoneno.
				DismissProgressDialog();
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
				Toast.makeText(ZzycActivity.this, "网络出错，发送失败，请检查网络后再进行操作！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void getYzm(final String sjhm) {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("phoneNo", sjhm);
		cellComAjaxParams.put("CLWID", "1030");
		// Sends the phone with CLWID 1030; the dialog is shown on start and closed on either
		// outcome.
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new NetCallBack<CellComAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				ShowProgressDialog(R.string.paet_progress);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
			}

			@Override
			public void onSuccess(CellComAjaxResult t) {
				DismissProgressDialog();
				// The reply and the phone are stored even when returnCode is not 1, so a later
				// check uses whatever result list that reply carried.
				yzmComm = t.read(YzmComm.class, ParseType.GSON);
				yzmSjhm = sjhm;

				if (!"1".equals(yzmComm.getReturnCode())) {
					ShowMsg(yzmComm.getReturnMessage());
				} else {
					ShowMsg("验证码下发成功");
				}

			}
		});
	}
	
	private Boolean checkYzm(String userYzm) {
		// 尚未获取验证码时视为校验失败
		if (yzmComm == null || yzmComm.getResult() == null || yzmComm.getResult().isEmpty()) {
			// The outcome is also written to the checked field, so the method's return value and
			// the field agree.
			checked = false;
			return checked;
		}
		// Only the first entry is compared, using exact, case-sensitive String.equals. For
		// example, a stored 1234 matches 1234 but not 1234 followed by a space.
		Yzm yzm = yzmComm.getResult().get(0);

		if (yzm.getYZM().equals(userYzm)) {
			checked = true;
		} else {
			checked = false;
		}

		return checked;
	}

}
