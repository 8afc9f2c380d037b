/*
 * Runs a report form: the user picks one report type across three radio groups and an urgency
 * level in a fourth, enters a name, phone number and description, and can attach a photo and a
 * location. The Baidu location client is taken from the application object, which is cast to
 * Location, and coordinates arrive as strings through a listener installed there. Photos come back
 * through onActivityResult after the popup menu starts a capture or gallery pick. On submit the
 * fields are checked in a fixed order, then subBjData posts everything, with coordinates and any
 * photo, to FlowConsts.SERVER_URL and reports the server's answer in a toast.
 */
package paet.cellcom.com.cn.activity.cygl;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.yjbj.Location;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywResultBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.PictureDealUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.SelectPicPopupWindow;

/**
 * 报料界面
 * 
 */
public class WyblActivity extends ActivityFrame implements RadioGroup.OnCheckedChangeListener{
	/**
	 * radiogroup1 to radiogroup3 together hold the nine report-type buttons, and onCheckedChanged
	 * keeps at most one of them checked; radiogroup4 holds the three urgency buttons.
	 */
	private RadioGroup radiogroup1;
	private RadioGroup radiogroup2;
	private RadioGroup radiogroup3;
	private RadioGroup radiogroup4;
	private RadioButton yjbj_spjk_rb;
	private RadioButton yjbj_hld_rb;
	private RadioButton yjbj_dllg_rb;
	private RadioButton yjbj_xfs_rb;
	private RadioButton yjbj_jtlk_rb;
	private RadioButton yjbj_sqdt_rb;
	private RadioButton yjbj_ajxs_rb;
	private RadioButton yjbj_sjmt_rb;
	private RadioButton yjbj_other_rb;
	private RadioButton yjbj_yb_rb;
	private RadioButton yjbj_pj_rb;
	private RadioButton yjbj_jj_rb;
	// 报料人
	private EditText bjr_et;
	// 报料人手机号
	private EditText bjr_phone_et;
	// 报料描述
	private EditText describe_et;
	// 报料
	private Button jszwz_bj_btn;
	// 重置
	private Button jszwz_reset_btn;
	// 选择图片
	private ImageButton addpic_ib;
	// 定位
	private Button location_btn;
	/**
	 * Both stay null until a crop result arrives in onActivityResult; while mCurrentPhotoFile is
	 * null, subBjData sends no "pic" field.
	 */
	private Uri mAvatarUri;
	private File mCurrentPhotoFile;
	// 定位相关
	private String latitude;
	private String lontitude;
	private LocationClient mLocClient;
	public Location.LocationListener locationListener;
	// 报料类型
	private String bjType = "";
	// 紧急情况
	private String jjqk = "";
	// 图片处理类
	private PictureDealUtil pictureDealUtil;
	// 自定义的弹出框类
	SelectPicPopupWindow menuWindow; 
    ProgressDialog dialog=null;
	/**
	 * The layout must be appended before initView runs findViewById, and initView must run before
	 * initData, because initData hands location_btn to the application object.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		AppendMainBody(R.layout.paet_wybl);
		SetTopBarTitle(this.getResources().getString(R.string.paet_cygl_wybl));
		HideBottomicon();
		initView();
		initData();
		initListener();
		
	}
	
	/**
	 * Registers this activity as the listener for all four radio groups, so every selection goes
	 * through onCheckedChanged.
	 */
	public void initView(){
		radiogroup1 = (RadioGroup) findViewById(R.id.radiogroup1);
		radiogroup1.setOnCheckedChangeListener(this);
        yjbj_spjk_rb = (RadioButton) findViewById(R.id.yjbj_spjk_rb);
        yjbj_hld_rb = (RadioButton) findViewById(R.id.yjbj_hld_rb);
        yjbj_dllg_rb = (RadioButton) findViewById(R.id.yjbj_dllg_rb);
		radiogroup2 = (RadioGroup) findViewById(R.id.radiogroup2);
		radiogroup2.setOnCheckedChangeListener(this);
        yjbj_xfs_rb = (RadioButton) findViewById(R.id.yjbj_xfs_rb);
        yjbj_jtlk_rb = (RadioButton) findViewById(R.id.yjbj_jtlk_rb);
        yjbj_sqdt_rb = (RadioButton) findViewById(R.id.yjbj_sqdt_rb);
		radiogroup3 = (RadioGroup) findViewById(R.id.radiogroup3);
		radiogroup3.setOnCheckedChangeListener(this);
        yjbj_ajxs_rb = (RadioButton) findViewById(R.id.yjbj_ajxs_rb);
        yjbj_sjmt_rb = (RadioButton) findViewById(R.id.yjbj_sjmt_rb);
        yjbj_other_rb = (RadioButton) findViewById(R.id.yjbj_other_rb);
		radiogroup4 = (RadioGroup) findViewById(R.id.radiogroup4);
		radiogroup4.setOnCheckedChangeListener(this);
        yjbj_yb_rb = (RadioButton) findViewById(R.id.yjbj_yb_rb);
        yjbj_pj_rb = (RadioButton) findViewById(R.id.yjbj_pj_rb);
        yjbj_jj_rb = (RadioButton) findViewById(R.id.yjbj_jj_rb);
        bjr_et = (EditText) findViewById(R.id.bjr_et);
        bjr_phone_et = (EditText) findViewById(R.id.bjr_phone_et);
        describe_et = (EditText) findViewById(R.id.describe_et);
        jszwz_bj_btn = (Button) findViewById(R.id.jszwz_bj_btn);
        jszwz_reset_btn = (Button) findViewById(R.id.jszwz_reset_btn);
        addpic_ib = (ImageButton) findViewById(R.id.addpic_ib);
        location_btn = (Button) findViewById(R.id.location_btn);
	}
	/**
	 * Shares mLocClient, the location button and this listener through fields on the application
	 * object. Only onReceivePoi stores coordinates; onReceiveLocation does nothing.
	 * setLocationOption at the end configures and starts the client.
	 */
	private void initData(){
		//初始化图片处理类
		pictureDealUtil = new PictureDealUtil(this);
		//初始化定位类
		mLocClient = ((Location) getApplication()).mLocationClient;
		((Location)getApplication()).mTv = location_btn;
		locationListener = new Location.LocationListener() {
			
			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				// String concatenation turns the doubles into text, so a latitude of 23.1 is
				// stored as "23.1".
				latitude = poiLocation.getLatitude()+"";
				lontitude = poiLocation.getLongitude()+""; 

			}
			
			@Override
			public void onReceiveLocation(BDLocation location) {
				
			}
		};		
		((Location)getApplication()).locationListener = locationListener;
		setLocationOption();
	}
	private void initListener(){
		//报料
		jszwz_bj_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each check runs only if the earlier ones passed, and the first failure shows its
				// message and ends the handler. An empty phone number gets its own message before
				// the format check in RegExpValidator.IsHandset runs.
				if(bjType.equals("")){
					Toast.makeText(WyblActivity.this, "请选择报料类型！", Toast.LENGTH_SHORT).show();
				}else if(jjqk.equals("")){
						Toast.makeText(WyblActivity.this, "请选择紧急情况！", Toast.LENGTH_SHORT).show();
				}else if(bjr_et.getText().toString().equals("")){
					Toast.makeText(WyblActivity.this, "请输入报料人！", Toast.LENGTH_SHORT).show();
				}else if(bjr_phone_et.getText().toString().equals("")){
					Toast.makeText(WyblActivity.this, "请输入报料人手机号！", Toast.LENGTH_SHORT).show();
				}else if(!RegExpValidator.IsHandset(bjr_phone_et.getText().toString())){
					ShowMsg("报料人手机号格式错误");
				}else if(describe_et.getText().toString().equals("")){
					Toast.makeText(WyblActivity.this, "请输入报料描述！", Toast.LENGTH_SHORT).show();
				}else{
					// Falls back to "游客" when no account is stored under "account" or it is empty.
					String account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
					if (TextUtils.isEmpty(account)) {
						account = "游客";
					}
					
					// Each inner array is one key/value pair for ContextUtil.initParams; CLWID is
					// fixed at "1021".
					subBjData(new String[][] {
							{ "username",account },
							{ "content", describe_et.getText().toString() }, 
							{ "type", bjType },
							{ "jjqk", jjqk },
							{ "author", bjr_et.getText().toString() }, 
							{ "phoneNo", bjr_phone_et.getText().toString() }, 
							{ "CLWID", "1021" }

					});
				}				
			}
		});
		//重置
		jszwz_reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// clearCheck reports -1 to onCheckedChanged, which matches no branch, so bjType
				// and jjqk must be reset explicitly below. The chosen photo and the coordinates
				// are not reset and still go with the next submit.
				radiogroup1.clearCheck();
				radiogroup2.clearCheck();
				radiogroup3.clearCheck();
				radiogroup4.clearCheck();
				bjType="";
				jjqk="";
				bjr_et.setText("");
				bjr_phone_et.setText("");
				describe_et.setText("");
			}
		});
		//定位
		location_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only acts once the client has started. setLocationOption also calls start again
				// before the new request.
				if (mLocClient != null && mLocClient.isStarted()) {
					setLocationOption();
					mLocClient.requestLocation();
				}
				
			}
		});
		//选择图片
		addpic_ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuWindow = new SelectPicPopupWindow(WyblActivity.this, itemsOnClick);
				//显示窗口
				menuWindow.showAtLocation(LayoutInflater.from(WyblActivity.this).inflate(R.layout.paet_yjbj_new, null), 
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
			}
		});
	}
	
	/**
	 * Configures GPS on, bd09ll coordinates, a 3000 ms scan span, network priority, no cache, POI
	 * extra info with up to 10 POIs and full address info, then applies the option and starts the
	 * client.
	 */
	private void setLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll");// 设置坐标类型
		option.setServiceName("com.baidu.location.service_v2.9");
		option.setPoiExtraInfo(true);
		option.setAddrType("all");
		option.setScanSpan(3000);
		option.setPriority(LocationClientOption.NetWorkFirst); // 设置网络优先
		option.setPoiNumber(10);
		option.disableCache(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}
	
	/**
	 * The nine type buttons sit in three groups, so the groups cannot exclude one another by
	 * themselves. A type choice clears the other two type groups and sets bjType. For example,
	 * tapping yjbj_xfs_rb in radiogroup2 clears radiogroups 1 and 3 and gives bjType "04". Those
	 * clears call back here with -1, which hits no branch, and group.check re-asserts the tapped
	 * button. Urgency buttons only set jjqk to "01", "02" or "03".
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.yjbj_spjk_rb) {
            radiogroup2.clearCheck();
            radiogroup3.clearCheck();
            group.check(checkedId);
            bjType = "01";
        } else if (checkedId == R.id.yjbj_hld_rb) {
            radiogroup2.clearCheck();
            radiogroup3.clearCheck();
            group.check(checkedId);
            bjType = "02";
        } else if (checkedId == R.id.yjbj_dllg_rb) {
            radiogroup2.clearCheck();
            radiogroup3.clearCheck();
            group.check(checkedId);
            bjType = "03";
        } else if (checkedId == R.id.yjbj_xfs_rb) {
            radiogroup1.clearCheck();
            radiogroup3.clearCheck();
            group.check(checkedId);
            bjType = "04";
        } else if (checkedId == R.id.yjbj_jtlk_rb) {
            radiogroup1.clearCheck();
            radiogroup3.clearCheck();
            group.check(checkedId);
            bjType = "05";
        } else if (checkedId == R.id.yjbj_sqdt_rb) {
            radiogroup1.clearCheck();
            radiogroup3.clearCheck();
            group.check(checkedId);
            bjType = "06";
        } else if (checkedId == R.id.yjbj_ajxs_rb) {
            radiogroup2.clearCheck();
            radiogroup1.clearCheck();
            group.check(checkedId);
            bjType = "07";
        } else if (checkedId == R.id.yjbj_sjmt_rb) {
            radiogroup2.clearCheck();
            radiogroup1.clearCheck();
            group.check(checkedId);
            bjType = "08";
        } else if (checkedId == R.id.yjbj_other_rb) {
            radiogroup2.clearCheck();
            radiogroup1.clearCheck();
            group.check(checkedId);
            bjType = "09";
        } else if (checkedId == R.id.yjbj_yb_rb) {
            jjqk = "01";
        } else if (checkedId == R.id.yjbj_pj_rb) {
           jjqk = "02";
        } else if (checkedId == R.id.yjbj_jj_rb) {
            jjqk = "03";
        } 
	}
	/**
	 * Creates a new dialog on each call and keeps it in the field, so the callbacks dismiss the
	 * latest one. It is cancelable, so the user can close it while the request is still running.
	 */
	public void showProgressDialog(){
    dialog = new ProgressDialog(this);  
    dialog.setMessage("正在提交...");  
    dialog.setCancelable(true);  
    dialog.setIndeterminate(true);  
    dialog.show(); 
	}
	 /**
	  * Results other than RESULT_OK are ignored. Request code 0 starts the crop through
	  * pictureDealUtil, and code 1 handles the image at PictureDealUtil.MY_AVATAR_URI.
	  */
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data)
	    {
	        if (resultCode == RESULT_OK)
	            switch (requestCode)
	            {
	                case 0:
	                    pictureDealUtil.doCropPhoto();  
	                    break;

	                case 1:
	                    
	                	mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
	                    if (mAvatarUri != null) {
	        				ContentResolver cr = getContentResolver();
	        				// Sorting by "_id desc" makes the first row the highest id. Column 1
	        				// is logged as _data and used as the file path, so this depends on the
	        				// provider's column order.
	        				Cursor cursor = cr.query(mAvatarUri, null, null, null,
	        						"_id desc");
	        				if (cursor != null) {
	        					if (cursor.moveToNext()) {
	        						Log.e("ContentTest", "_id=" + cursor.getString(0)
	        								+ ",_data=" + cursor.getString(1));
	        						// 记录要上传的图片文件
	        						 mCurrentPhotoFile = new File(cursor.getString(1));
	        						
	        					}
	        					cursor.close();
	        				}
	        				// The preview is set from the URI even when the cursor was null and no
	        				// file was recorded.
	        				addpic_ib.setImageURI(mAvatarUri);

	        			}
	                	
	                    break;
	            }

	    }
	/**
	 * 向服务器提交报料信息
	 * 
	 */
	public void subBjData(String[][] params) {
		// The dialog is shown first and dismissed in both callbacks, whatever the outcome.
		showProgressDialog();
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,params);
		cellComAjaxParams.put("latitude", latitude);
		cellComAjaxParams.put("lontitude", lontitude);		
		// A FileNotFoundException is only printed, so the report is still sent, just without the
		// picture.
		if(mCurrentPhotoFile!=null&&!TextUtils.isEmpty(mCurrentPhotoFile.getAbsolutePath()))	{
			try {
			
				cellComAjaxParams.put("pic", mCurrentPhotoFile);
			
			}
			catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						// The GSON-parsed bean decides the message. A null bean gives a null code
						// and the text "报料失败！". A returnCode of "1" leads to the first entry of
						// the result list, whose result "1" means success. Any other code shows
						// the server's returnMessage.
						JgywInfoBean jgywinfobean = arg0.read(
								JgywInfoBean.class,
								CellComAjaxResult.ParseType.GSON);
						String returnCode = jgywinfobean != null ? jgywinfobean.getReturnCode() : null;
						String returnMessage = jgywinfobean != null ? jgywinfobean.getReturnMessage() : "报料失败！";
						if(returnCode!=null&&returnCode.equals("1")){
							 JgywResultBean jgywresultbean = jgywinfobean.getResult().get(0);
							 String result = jgywresultbean.getResult();
							 if(result.equals("1")){
								 Toast.makeText(WyblActivity.this, "报料成功！", Toast.LENGTH_SHORT).show();	
								 showNoticeForce("提交信息并通过审核将获得相应积分");
							 }else{
								 Toast.makeText(WyblActivity.this, "报料失败！", Toast.LENGTH_SHORT).show();	
							 }
						}else{
							Toast.makeText(WyblActivity.this, returnMessage, Toast.LENGTH_SHORT).show();	
						}
                           // Dismissed only after the toast is shown, so the dialog stays up
                           // during parsing.
                           if(dialog!=null){
                           	dialog.dismiss();
                           }
						
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						  // The server response is not read here; a fixed network-error toast is
						  // shown instead.
						  if(dialog!=null){
                           	dialog.dismiss();
                           }
						Toast.makeText(WyblActivity.this, "网络出错，报料失败，请检查网络后再进行操作！", Toast.LENGTH_SHORT).show();
					}
				});

	}

		 /**
		  * Closes the popup first, then starts a camera capture or a gallery pick based on the
		  * tapped button's id; the image comes back through onActivityResult.
		  */
		 private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		        @Override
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
}
