/*
 * Android screen for adding a new worker record: it collects employer, address, name, gender,
 * ethnicity, ID number, education, phone, household address and a photo, checks them, then posts
 * them with the photo file to the server. Three spinner listeners copy the chosen dictionary items
 * into SpinnerBean fields, which the upload step reads for their ids. The photo path comes from
 * the camera or gallery through pictureDealUtil and onActivityResult into mCurrentPhotoFile and
 * the zptv text, and the submit check reads that text. A successful reply closes the screen.
 */
package paet.cellcom.com.cn.activity.cygl;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.File;
import java.io.FileNotFoundException;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.SpinnerAdapter;
import paet.cellcom.com.cn.bean.LoginComm;
import paet.cellcom.com.cn.bean.SpinnerBean;
import paet.cellcom.com.cn.datadictionary.MZDictionary;
import paet.cellcom.com.cn.datadictionary.WHZLDictionary;
import paet.cellcom.com.cn.datadictionary.XBDictionary;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.PictureDealUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.widget.SelectPicPopupWindow;

/**
 * 新增从业人员
 * 
 */
public class XzcyryActivity extends ActivityFrame {

	/** 工作单位 */
	private EditText gzdwet;
	/** 单位地址 */
	private EditText dwdzet;
	/** 姓名 */
	private EditText xmet;
	/** 性别 */
	private Spinner xbsq;
	/** 民族 */
	private Spinner mzsq;
	/** 证件号码 */
	private EditText zjhmet;
	/** 文化程度 */
	private Spinner whcdsq;
	/** 联系电话 */
	private EditText lxdhet;
	/** 户籍地址 */
	private EditText hjdzet;
	/** 照片 */
	private TextView zptv;
	/** 提交 */
	private Button subbtn;
	/** 性别 */
	private SpinnerBean xbBean;
	/** 民族 */
	private SpinnerBean mzBean;
	/** 文化程度 */
	private SpinnerBean whzlBean;

	/** 所选照片文件 */
	private File mCurrentPhotoFile;

	/**
	 * Popup offering camera or gallery; a new one is built on each tap of zptv, and itemsOnClick
	 * dismisses it.
	 */
	SelectPicPopupWindow menuWindow;
	private PictureDealUtil pictureDealUtil;
	/**
	 * Set from PictureDealUtil.MY_AVATAR_URI after a request-code-1 result, then queried to find
	 * the image file path.
	 */
	private Uri mAvatarUri;

	/**
	 * Shared handler for the popup's two buttons: it dismisses the popup first, then starts a
	 * capture or a gallery pick through pictureDealUtil, whose result comes back in
	 * onActivityResult.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {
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
		// The layout is added before InitView so its findViewById lookups find the controls;
		// InitData and InitListener then use those controls, so this order matters.
		AppendMainBody(R.layout.paet_cygl_xzcyry);

		SetTopBarTitle(getResources().getString(R.string.paet_cygl_xzcyry));
		HideBottomicon();
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {
		// Shows the photo-source popup at the bottom centre of the view with id main.
		zptv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(XzcyryActivity.this, itemsOnClick);
				// 显示窗口
				// 设置layout在PopupWindow中显示的位置
				menuWindow.showAtLocation((View) XzcyryActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		subbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order and stop at the first failure, showing a single message. For
				// example, with the employer filled and the name empty, only the name message
				// appears. The ID number must pass RegExpValidator.IsIDcard, and the phone must
				// pass IsHandset.
				String gzdwettxt = gzdwet.getText().toString();
				String dwdzettxt = dwdzet.getText().toString();
				String xmettxt = xmet.getText().toString();
				String zjhmettxt = zjhmet.getText().toString();
				String lxdhettxt = lxdhet.getText().toString();
				String hjdzettxt = hjdzet.getText().toString();
				String zptvtxt = zptv.getText().toString();
				if (TextUtils.isEmpty(gzdwettxt)) {
					ShowMsg("工作单位不能为空");
				} else if (TextUtils.isEmpty(dwdzettxt)) {
					ShowMsg("单位地址不能为空");
				} else if (TextUtils.isEmpty(xmettxt)) {
					ShowMsg("姓名不能为空");
				} else if (TextUtils.isEmpty(zjhmettxt)) {
					ShowMsg("证件号码不能为空");
				} else if (!RegExpValidator.IsIDcard(zjhmettxt)) {
					ShowMsg("身份证号码格式错误");
				} else if (TextUtils.isEmpty(lxdhettxt)) {
					ShowMsg("联系电话不能为空");
				} else {
					RegExpValidator.IsTelephone(lxdhettxt);
					RegExpValidator.IsHandset(lxdhettxt);
					if(!RegExpValidator.IsHandset(lxdhettxt)){
						ShowMsg("联系电话格式错误");
					}else{
						// The photo check reads zptv's text, which onActivityResult sets to the
						// chosen file's path. Empty text blocks submission.
						if (TextUtils.isEmpty(hjdzettxt)) {
							ShowMsg("户籍地址不能为空");
						} else if (TextUtils.isEmpty(zptvtxt)) {
							ShowMsg("请选择一张照片");
						} else {
							// Spinner choices are not passed here; xzryry reads xbBean, mzBean and
							// whzlBean directly.
							xzryry(gzdwettxt, dwdzettxt, xmettxt, zjhmettxt, lxdhettxt,
									hjdzettxt);
						}
					}
				}

			}
		});

	}

	/***********************************************************************
	 * 方法：InitData 描述：初始化数据
	 ***********************************************************************/
	private void InitData() {
		// Built before any photo action, because itemsOnClick and onActivityResult both call into
		// it.
		pictureDealUtil = new PictureDealUtil(this);
		// 性别
		SpinnerAdapter xbAdapter = new SpinnerAdapter(XBDictionary.getXBDictionary(), this);
		xbsq.setPrompt("性别");
		xbsq.setAdapter(xbAdapter);
		// Each listener stores the selected SpinnerBean in its field, and xzryry later sends that
		// bean's id.
		xbsq.setOnItemSelectedListener(new XbSelectedListener());
		// 民族
		SpinnerAdapter mzAdapter = new SpinnerAdapter(MZDictionary.getMZDictionary(), this);
		mzsq.setPrompt("民族");
		mzsq.setAdapter(mzAdapter);
		mzsq.setOnItemSelectedListener(new MzSelectedListener());

		// 文化程度
		SpinnerAdapter whzlAdapter = new SpinnerAdapter(WHZLDictionary.getWHZLDictionary(), this);
		whcdsq.setPrompt("文化程度");
		whcdsq.setAdapter(whzlAdapter);
		whcdsq.setOnItemSelectedListener(new WhzlSelectedListener());

	}

	/**
	 * Keeps the last non-null gender item; a null item at the selected position leaves xbBean
	 * unchanged.
	 */
	class XbSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (!(adapterView.getItemAtPosition(position) == null)) {
				xbBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Same pattern as XbSelectedListener, filling mzBean.
	 */
	class MzSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (!(adapterView.getItemAtPosition(position) == null)) {
				mzBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * Same pattern as XbSelectedListener, filling whzlBean.
	 */
	class WhzlSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			if (!(adapterView.getItemAtPosition(position) == null)) {
				whzlBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}
	}

	/**
	 * 选择照片来源的对话框
	 */
	private Dialog createPickPhotoDialog() {
		// Builds a single-choice list from R.array.pick_photo_items under a light theme. The -1
		// means no item is preselected. Index 2 writes mCurrentPhotoFile's path into zptv, while 0
		// and 1 only dismiss the dialog.
		Context dialogContext = new ContextThemeWrapper(this, android.R.style.Theme_Light);
		ListAdapter adapter = ArrayAdapter.createFromResource(dialogContext,
				R.array.pick_photo_items, android.R.layout.simple_list_item_1);

		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(R.string.select_avatar);
		builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				case 0:
					break;
				case 1:
					break;
				case 2:
					zptv.setText(mCurrentPhotoFile.getAbsolutePath());
					break;
				default:
					LogMgr.showLog("DialogInterface onClick : invalid which code");
					break;
				}
				return;

			}
		});
		return builder.create();
	}

	/***********************************************************************
	 * 方法：InitView 描述：初始化界面控件
	 ***********************************************************************/
	private void InitView() {
		gzdwet = (EditText) findViewById(R.id.gzdwet);
		dwdzet = (EditText) findViewById(R.id.dwdzet);
		xmet = (EditText) findViewById(R.id.xmet);
		xbsq = (Spinner) findViewById(R.id.xbsq);
		mzsq = (Spinner) findViewById(R.id.mzsq);
		zjhmet = (EditText) findViewById(R.id.zjhmet);
		whcdsq = (Spinner) findViewById(R.id.whcdsq);
		lxdhet = (EditText) findViewById(R.id.lxdhet);
		hjdzet = (EditText) findViewById(R.id.hjdzet);
		zptv = (TextView) findViewById(R.id.zptv);
		subbtn = (Button) findViewById(R.id.subbtn);

	}

	/**
	 * 新增从业人员
	 * 
	 * @param gzdwettxt
	 *            工作单位
	 * @param dwdzettxt
	 *            单位地址
	 * @param xmettxt
	 *            姓名
	 * @param zjhmettxt
	 *            身份证件号码
	 * @param lxdhettxt
	 *            联系电话
	 * @param hjdzettxt
	 *            户籍地址
	 */
	private void xzryry(String gzdwettxt, String dwdzettxt, String xmettxt, String zjhmettxt,
			String lxdhettxt, String hjdzettxt) {
		// Form fields use the server's key names. CLWID is sent as the fixed value 1034, and XB,
		// MZ and WHCD carry the ids of the selected spinner beans.
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1034");
		cellComAjaxParams.put("GZDW", gzdwettxt);
		cellComAjaxParams.put("DWDZ", dwdzettxt);
		cellComAjaxParams.put("XM", xmettxt);
		cellComAjaxParams.put("XB", xbBean.getId());
		cellComAjaxParams.put("MZ", mzBean.getId());
		cellComAjaxParams.put("ZJHM", zjhmettxt);
		cellComAjaxParams.put("WHCD", whzlBean.getId());
		cellComAjaxParams.put("LXDH", lxdhettxt);
		cellComAjaxParams.put("HJDZ", hjdzettxt);
		try {
			// If the file cannot be found, the exception is printed and the request is still sent.
			cellComAjaxParams.put("file", mCurrentPhotoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		// POST to FlowConsts.SERVER_URL. A progress dialog opens on start and is dismissed in both
		// failure and success.
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg("网络出错，新增失败，请检查网络后再进行操作！");
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {
						DismissProgressDialog();
						// The reply is parsed with Gson as LoginComm. Success needs returnCode "1"
						// and the first result entry's result "1". For example, returnCode "1"
						// with result "0" shows 新增失败, and returnCode "0" shows the server's
						// returnMessage.
						LoginComm loginComm = result.read(LoginComm.class, CellComAjaxResult.ParseType.GSON);
						if (loginComm != null && "1".equals(loginComm.getReturnCode())) {
							if ("1".equals(loginComm.getResult().get(0).getResult())) {
								// The screen closes, and the success message is shown.
								finish();
								ShowMsg("新增成功");
							} else {
								ShowMsg("新增失败");
							}
						} else {
							ShowMsg(loginComm != null ? loginComm.getReturnMessage() : "新增失败");
						}

					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK are ignored. Request code 0 leads on to doCropPhoto, and
		// code 1 reads the resulting image.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				pictureDealUtil.doCropPhoto();
				break;

			case 1:
				mAvatarUri = PictureDealUtil.MY_AVATAR_URI;

				if (mAvatarUri != null) {
					ContentResolver cr = getContentResolver();
					// With a null projection all columns are returned. Sorting by _id descending
					// makes the first row the newest, and column 1 is used as the file path, as
					// the log's _data label shows.
					Cursor cu = cr.query(mAvatarUri, null, null, null, "_id desc");
					if (cu.moveToNext()) {
						Log.e("ContentTest", "_id=" + cu.getString(0) + ",_data=" + cu.getString(1));
						mCurrentPhotoFile = new File(cu.getString(1));
					}
					cu.close();
					// If the cursor had no row, mCurrentPhotoFile keeps any earlier value, so zptv
					// then shows the previous path.
					if (mCurrentPhotoFile != null) {
						zptv.setText(mCurrentPhotoFile.getAbsolutePath());
					}
				}

				break;
			default:
				break;

			}
		}
	}
}
