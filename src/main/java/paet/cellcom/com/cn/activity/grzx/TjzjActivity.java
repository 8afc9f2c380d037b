/*
 * Lets the logged-in user add a driver's licence to their account, with optional vehicle details,
 * and sends it to the server. The plate-type dialog writes a label into the plate-type view and a
 * two-digit code into that view's tag. The lookup button posts the plate number and fills the
 * engine, archive and frame fields from the reply. Submit checks the form, then posts the
 * account's stored licences in up to three numbered slots, with the new entry after them. Only
 * when the server accepts it is the entry saved locally through WdclBus and the screen closed with
 * RESULT_OK.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ErrorBean;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.GrzxUserInfoBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.db.WdclBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 添加证件
 */
public class TjzjActivity extends ActivityFrame{

	private TextView hpzl_tv;//号牌种类
	private EditText jsz_et;//驾驶证号
	private EditText carNo_et;//车牌号码
	private EditText fdjh_et;//发动机号
	private EditText dabh_et;//档案编号
	private EditText cjh_et;//车架号
	private Button cancel_btn,sub_btn;
	private Button carmsgbtn;
	/**
	 * Of these, only account, cjhC, dabhC and fdjC are assigned below: account is reread from
	 * preferences at the start of each request, and the other three hold the first vehicle found
	 * by the plate lookup.
	 */
	private String userC, account,jszC, carNO, fdjC,dabhC,hpzlC,sfzC, phoneNoC,cjhC;
	/**
	 * -1 means no plate type is picked yet; the dialog resets it to -1 each time it opens, so a
	 * pick from an earlier opening is never reused.
	 */
	private int chooseIndex = -1;//号牌种类选项下标索引
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_tjzj);
		SetTopBarTitle("添加驾驶证");
		// The views must be found before the listeners are attached, because initListener calls
		// methods on these fields.
		initView();
		initListener();
		
	}
	
	private void initView(){
		hpzl_tv = (TextView) findViewById(R.id.grzx_hpzl_tv);
		jsz_et = (EditText) findViewById(R.id.grzx_jsz_et);
		carNo_et = (EditText) findViewById(R.id.grzx_carNo_et);
		fdjh_et = (EditText) findViewById(R.id.grzx_fdjh_et);
		dabh_et = (EditText) findViewById(R.id.grzx_dabh_et);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		sub_btn = (Button) findViewById(R.id.sub_btn);
		cjh_et = (EditText) findViewById(R.id.grzx_cjh_et);
		carmsgbtn = (Button) findViewById(R.id.carmsgbtn);
	}
	
	private void initListener(){
		carmsgbtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Only the plate number is needed for the lookup; trimming makes input of only
				// spaces count as empty.
				if (TextUtils.isEmpty(carNo_et.getText().toString().trim())){
					ShowMsg("请输入车牌号码！");
				}else{					
					TjzjActivity.this.InitDataJGXX();
				}
			}
			
		});
		
		hpzl_tv.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				chooseCphTypeDialog();
			}
		});
		
		
		cancel_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				
			}
		
		});
		
		
		sub_btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				
				// The checks run in order and stop at the first failure: licence number present,
				// licence number passing RegExpValidator.IsIDcard on the untrimmed text, archive
				// number present. Plate, plate type, engine and frame numbers are not checked.
				if (TextUtils.isEmpty(jsz_et.getText().toString().trim())){
					ShowMsg("请输入驾驶证号！");
				} else if(!RegExpValidator.IsIDcard(jsz_et.getText().toString())){
					ShowMsg("请输入正确的驾驶证号！");
				} else if(TextUtils.isEmpty(dabh_et.getText().toString().trim())){
					ShowMsg("请输入驾驶证档案编号！");
				} else {
					TjzjActivity.this.updateUserInfo();// 修改用户信息
				}	
			}
		
		});
		
	}
	
	private void updateUserInfo() {
		
		// The success callback below uses this field when it saves the new row, so it is read
		// before the request is sent.
		account = SharepreferenceUtil.getData(getBaseContext(), "account",
				"contextxmlname");
		
		String[][] arrayParam = initParam();
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,
				arrayParam);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(TjzjActivity.this);

		// The call returns at once; the reply comes to the callbacks below. The progress dialog is
		// shown in onStart and dismissed on every success branch and in onFailure.
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						TjzjActivity.this.ShowProgressDialog(R.string.paet_progress);

					}

					@Override
					public void onSuccess(CellComAjaxResult cellcomajaxresult) {
						ErrorBean result;
						ErrorInfoBean errorjb = cellcomajaxresult
								.read(ErrorInfoBean.class,
										CellComAjaxResult.ParseType.GSON);

						// The entry is saved only when the return code is "1" and the first result
						// also reads "1", both compared ignoring case; any other reply shows a
						// failure message and saves nothing.
						if (errorjb != null
								&& errorjb.getReturnCode().equalsIgnoreCase("1")) {
							result = errorjb.getResult().get(0);

							if (result.getResult().equalsIgnoreCase("1")) {
								// The new licence is listed at once, after the stored rows.
								WdclBus wb = new WdclBus(TjzjActivity.this);
								Wdcl wdcl = new Wdcl();
								wdcl.setAccount(account);
								// The row number is the count of stored rows plus one, counted
								// after the server has accepted the entry; with two stored rows
								// the new one gets "3".
								wdcl.setNo((wb.DataGetDeal(account).size() + 1) + "");
								wdcl.setJSZ(jsz_et.getText().toString());
								wdcl.setCarNo(carNo_et.getText().toString());
								// This is the code the dialog put in the tag, such as "02", not
								// the label; it is null if no type was picked.
								wdcl.setHPZL((String) hpzl_tv.getTag());
								wdcl.setFDJH(fdjh_et.getText().toString());
								wdcl.setDABH(dabh_et.getText().toString());
								wdcl.setCJH(cjh_et.getText().toString());
								wb.DataSaveDeal(wdcl);
								TjzjActivity.this.ShowMsg("添加驾驶证成功！");
								// Gives the activity that started this one a success result before
								// the screen closes.
								setResult(RESULT_OK);
								finish();
							} else {
								TjzjActivity.this.ShowMsg("添加车辆失败！");
								
							} 
						} else {
							TjzjActivity.this.ShowMsg("添加车辆失败！");
							
						} 
						TjzjActivity.this.DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						TjzjActivity.this.DismissProgressDialog();

						TjzjActivity.this.ShowMsg(strMsg);
					}
				});
		
	}

	/**
	 * 组装提交参数
	 * 
	 * @return
	 */
	private String[][] initParam() {

		// The stored rows for this account decide which numbered slot the new licence goes into.
		account = SharepreferenceUtil.getData(getBaseContext(), "account",
				"contextxmlname");
		WdclBus wb = new WdclBus(TjzjActivity.this);
		List<Wdcl> list = wb.DataGetDeal(account);		

		String phoneNo = SharepreferenceUtil.getData(getBaseContext(), account + "phoneNo",
				"contextxmlname");
		String userName = SharepreferenceUtil.getData(getBaseContext(), account
				+ "userName", "contextxmlname");
		String SFZH =SharepreferenceUtil.getData(getBaseContext(), account + "SFZH",
				"contextxmlname");
		//获取缓存-车架号
		String CJH =SharepreferenceUtil.getData(getBaseContext(), account + "CJH",
				"contextxmlname");
		//获取缓存-添加车辆的信息
		String carNo =SharepreferenceUtil.getData(getBaseContext(), account + "carNo",
				"contextxmlname");
		String FDJH =SharepreferenceUtil.getData(getBaseContext(), account + "FDJH",
				"contextxmlname");
		String HPZL =SharepreferenceUtil.getData(getBaseContext(), account + "HPZL",
				"contextxmlname");
		// The licence and archive numbers are written to preferences before the request goes out,
		// so they stay stored whatever the server replies.
		SharepreferenceUtil.saveData(TjzjActivity.this, new String[][] {{account + "JSZ",jsz_et.getText().toString()},{account + "DABH",dabh_et.getText().toString()}},"contextxmlname");
		
		
		String[][] strArray;
		
		
	
		// Slots are chosen by stored row count: none puts the new licence in slot 1; one puts the
		// stored row in slot 1 and the new one in slot 2; two or more put the first two stored
		// rows in slots 1 and 2 and the new one in slot 3. Rows after the second are not sent.
		if(list.size() == 0){

			// With no stored rows, plate, plate type, engine and frame numbers come from the
			// account's cached preference values, not from the form, and only when a cached frame
			// number exists; otherwise they are sent empty.
			if(CJH != null){
			
			strArray = new String[][] { { "CLWID", "1031" }, 
					{ "phoneNo", phoneNo }, 
					{ "userName", userName }, 
					{ "SFZH", SFZH },
					{ "JSZ", jsz_et.getText().toString() }, 
					{ "carNo", carNo }, 
					{ "HPZL", HPZL }, 
					{ "FDJH", FDJH }, 
					{ "DABH", dabh_et.getText().toString() }, 
					{ "JSZ2", ""}, 
					{ "carNo2", "" }, 
					{ "HPZL2",""}, 
					{ "FDJH2", ""}, 
					{ "DABH2", "" }, 
					{ "JSZ3", ""}, 
					{ "carNo3", ""}, 
					{ "HPZL3", ""}, 
					{ "FDJH3", ""},
					{ "DABH3", ""},
					{ "CJH", CJH },
					{ "CJH2", ""}};
			}else{
				
				strArray = new String[][] { { "CLWID", "1031" }, 
						{ "phoneNo", phoneNo }, 
						{ "userName", userName }, 
						{ "SFZH", SFZH },
						{ "JSZ", jsz_et.getText().toString() }, 
						{ "carNo", ""}, 
						{ "HPZL", "" }, 
						{ "FDJH", "" }, 
						{ "DABH", dabh_et.getText().toString() }, 
						{ "JSZ2", ""}, 
						{ "carNo2", "" }, 
						{ "HPZL2",""}, 
						{ "FDJH2", ""}, 
						{ "DABH2", "" }, 
						{ "JSZ3", ""}, 
						{ "carNo3", ""}, 
						{ "HPZL3", ""}, 
						{ "FDJH3", ""},
						{ "DABH3", ""},
						{ "CJH", "" },
						{ "CJH2", ""}};
			}
			
		}else if(list.size() == 1){

			Wdcl wdcl = list.get(0);
			// The new entry fills the second slot from the form, with the plate type taken as the
			// tag code.
			strArray = new String[][] { { "CLWID", "1031" },
					{ "phoneNo", phoneNo },
					{ "userName", userName },
					{ "SFZH", SFZH },
					{ "JSZ", wdcl.getJSZ() },
					{ "carNo", wdcl.getCarNo() },
					{ "HPZL", wdcl.getHPZL() },
					{ "FDJH", wdcl.getFDJH() },
					{ "DABH", wdcl.getDABH() },
					{ "JSZ2", jsz_et.getText().toString() },
					{ "carNo2", carNo_et.getText().toString() },
					{ "HPZL2", (String) hpzl_tv.getTag() },
					{ "FDJH2", fdjh_et.getText().toString() },
					{ "DABH2", dabh_et.getText().toString() },
					{ "JSZ3", ""},
					{ "carNo3", ""},
					{ "HPZL3", ""},
					{ "FDJH3", ""},
					{ "DABH3", ""},
					{ "CJH", wdcl.getCJH() },
					{ "CJH2", cjh_et.getText().toString() }};

		}else{

			Wdcl wdcl = list.get(0);
			Wdcl wdcl2 = list.get(1);
			// Only this branch sends a CJH3 key; the other branches send CJH and CJH2 only.
			strArray = new String[][] { { "CLWID", "1031" }, 
					{ "phoneNo", phoneNo }, 
					{ "userName", userName }, 
					{ "SFZH", SFZH }, 
					{ "JSZ", wdcl.getJSZ() }, 
					{ "carNo", wdcl.getCarNo() }, 
					{ "HPZL", wdcl.getHPZL() }, 
					{ "FDJH", wdcl.getFDJH() }, 
					{ "DABH", wdcl.getDABH() }, 
					{ "JSZ2", wdcl2.getJSZ() }, 
					{ "carNo2", wdcl2.getCarNo() }, 
					{ "HPZL2",wdcl2.getHPZL()}, 
					{ "FDJH2", wdcl2.getFDJH()}, 
					{ "DABH2", wdcl2.getDABH() }, 
					{ "JSZ3", jsz_et.getText().toString() }, 
					{ "carNo3", carNo_et.getText().toString()}, 
					{ "HPZL3", (String) hpzl_tv.getTag()}, 
					{ "FDJH3", fdjh_et.getText().toString()}, 
					{ "DABH3", dabh_et.getText().toString()}, 
					{ "CJH", wdcl.getCJH() },
					{ "CJH2", wdcl2.getCJH() },
					{ "CJH3", cjh_et.getText().toString() }};
		}

		return strArray;
	}
	

	/**
	 * 选择号牌种类弹出框
	 */
	public void chooseCphTypeDialog(){
		chooseIndex = -1;
		final String[] items = new String[]{
				"大型汽车"
				,"小型汽车"
				,"使馆汽车"
				,"领馆汽车"
				,"境外汽车"
				,"外籍汽车"
				,"普通摩托车"
				,"轻便摩托车"
				,"使馆摩托车"
				,"领馆摩托车"
				,"境外摩托车"
				,"外籍摩托车"
				,"低速车"
				,"拖拉机"
				,"挂车"
				,"教练汽车"
				,"教练摩托车"
				,"试验汽车"
				,"试验摩托车"
				,"临时入境汽车"
				,"临时入境摩托车"
				,"临时行驶车"
				,"警用汽车"
				,"警用摩托"
				,"原农机号牌"
				,"香港入出境车"
				,"澳门入出境车"};
		// Each code sits at the same index as its label, so the index picked in the dialog gives
		// both; index 1, "小型汽车", gives "02". getCpType maps the same codes back to these labels.
		final String[] itemsType = new String[]{
				"01","02","03","04","05","06","07","08","09","10","11","12","13","14","15","16","17","18","19","20","21","22","23","24","25","26","27"};
		// Starting with checked item -1 leaves nothing preselected. A tap on an item only records
		// its index; the view changes only when OK is pressed.
		AlertDialog.Builder builder = new AlertDialog.Builder(TjzjActivity.this).setTitle("选择好牌类型").setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				chooseIndex = which;
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Pressing OK with nothing picked shows a prompt and leaves the label and tag as
				// they were.
				if(chooseIndex == -1){
					Toast.makeText(TjzjActivity.this, "请选择号牌类型！", Toast.LENGTH_SHORT).show();
				}else{
					hpzl_tv.setText(items[chooseIndex]);
					hpzl_tv.setTag(itemsType[chooseIndex]);
				}
			}
		}).setNegativeButton("点错了",  new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * 获取车牌类型
	 */
	public String getCpType(String HPZL){
		
		// Turns a plate-type code back into the label the dialog shows for it, the reverse of the
		// two arrays above.
		String cpType = "";
		if(HPZL!=null){
			// Codes 1 to 9 are accepted both with and without a leading zero. For example, "2" and
			// "02" both give "小型汽车". A null or unknown code returns an empty string.
			if(HPZL.equals("1")||HPZL.equals("01")){
				cpType = "大型汽车";
			}else if(HPZL.equals("2")||HPZL.equals("02")){
				cpType = "小型汽车";
			}else if(HPZL.equals("3")||HPZL.equals("03")){
				cpType = "使馆汽车";
			}else if(HPZL.equals("4")||HPZL.equals("04")){
				cpType = "领馆汽车";
			}else if(HPZL.equals("5")||HPZL.equals("05")){
				cpType = "境外汽车";
			}else if(HPZL.equals("6")||HPZL.equals("06")){
				cpType = "外籍汽车";
			}else if(HPZL.equals("7")||HPZL.equals("07")){
				cpType = "普通摩托车";
			}else if(HPZL.equals("8")||HPZL.equals("08")){
				cpType = "轻便摩托车";
			}else if(HPZL.equals("9")||HPZL.equals("09")){
				cpType = "使馆摩托车";
			}else if(HPZL.equals("10")){
				cpType = "领馆摩托车";
			}else if(HPZL.equals("11")){
				cpType = "境外摩托车";
			}else if(HPZL.equals("12")){
				cpType = "外籍摩托车";
			}else if(HPZL.equals("13")){
				cpType = "低速车";
			}else if(HPZL.equals("14")){
				cpType = "拖拉机";
			}else if(HPZL.equals("15")){
				cpType = "挂车";
			}else if(HPZL.equals("16")){
				cpType = "教练汽车";
			}else if(HPZL.equals("17")){
				cpType = "教练摩托车";
			}else if(HPZL.equals("18")){
				cpType = "试验汽车";
			}else if(HPZL.equals("19")){
				cpType = "试验摩托车";
			}else if(HPZL.equals("20")){
				cpType = "临时入境汽车";
			}else if(HPZL.equals("21")){
				cpType = "临时入境摩托车";
			}else if(HPZL.equals("22")){
				cpType = "临时行驶车";
			}else if(HPZL.equals("23")){
				cpType = "警用汽车";
			}else if(HPZL.equals("24")){
				cpType = "警用摩托";
			}else if(HPZL.equals("25")){
				cpType = "原农机号牌";
			}else if(HPZL.equals("26")){
				cpType = "香港入出境车";
			}else if(HPZL.equals("27")){
				cpType = "澳门入出境车";
			}
		}
		
		return cpType;
	}
	
	/**
	 * 根据车牌号查询车辆信息
	 */
	private void InitDataJGXX() {

		account = SharepreferenceUtil.getData(getBaseContext(), "account",
				"contextxmlname");
		WdclBus wb = new WdclBus(TjzjActivity.this);
		List<Wdcl> list = wb.DataGetDeal(account);
		
		String phoneNo = SharepreferenceUtil.getData(getBaseContext(), account + "phoneNo",
				"contextxmlname");
		String userName = SharepreferenceUtil.getData(getBaseContext(), account
				+ "userName", "contextxmlname");
		String SFZH =SharepreferenceUtil.getData(getBaseContext(), account + "SFZH",
				"contextxmlname");
		
		// The plate is sent as typed, untrimmed, even though the button's emptiness check trims
		// it.
		String carNO = carNo_et.getText().toString();
	
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(TjzjActivity.this);
		// The lookup sends the cached user name and ID number with the plate number.
		String[][] arrayParam = new String[][] { { "userName", userName }, 
				{ "SFZH", SFZH }, 
				{ "hphm", carNO }, 
				{ "CLWID", "1070" } };

		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,
				arrayParam);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						TjzjActivity.this.ShowProgressDialog(R.string.paet_progress);

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						TjzjActivity.this.DismissProgressDialog();
						TjzjActivity.this.ShowMsg(strMsg);
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {
						
						GrzxUserInfoBean userinfobean = result
								.read(GrzxUserInfoBean.class,
										CellComAjaxResult.ParseType.GSON);
						// A reply that does not parse, or holds no result list, finds no vehicle.
						if (userinfobean == null || userinfobean.getResult() == null) {
							TjzjActivity.this.DismissProgressDialog();
							ShowMsg("未检索到车辆信息，请检查车牌号是否正确！(不需带粤字，注意大写M)");
							return;
						}
						String retCode = userinfobean.getReturnCode();
						String retMsg = userinfobean.getReturnMessage();

						// Only the first vehicle in the reply is used; its frame, archive and
						// engine numbers replace whatever those fields held, including an archive
						// number the user typed.
						if (userinfobean.getResult().size() > 0) {
							cjhC = userinfobean.getResult().get(0).getCJH();
							dabhC = userinfobean.getResult().get(0).getDABH();
							fdjC = userinfobean.getResult().get(0).getFDJH();
							
							fdjh_et.setText(fdjC);// 返回发动机号
							dabh_et.setText(dabhC);// 返回驾驶证档案编号
							cjh_et.setText(cjhC);
						}else{
							// An empty result list shows the not-found message and leaves the
							// fields as they were.
							ShowMsg("未检索到车辆信息，请检查车牌号是否正确！(不需带粤字，注意大写M)");
						}
						
						TjzjActivity.this.DismissProgressDialog();
					}
				});
	}
	
}
