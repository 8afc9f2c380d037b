/*
 * Adds a vehicle to the signed-in account's saved cars through two POST requests to the same
 * server URL. An optional lookup by plate number (CLWID 1070) fills the engine, archive and
 * chassis fields. Submitting (CLWID 1031) first checks the form, then sends the user's profile
 * with up to three car slots: stored cars first and the new car last. On a success reply, the
 * account's local car list is rewritten with renumbered entries, the new car is appended, and the
 * screen returns RESULT_OK. The plate-type dialog shows a type name and stores a two-digit code as
 * the view's tag, and the submit check requires that tag.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.GrzxUserInfoBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.db.WdclBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

//添加车辆
public class TjclnewActivity extends ActivityFrame {
	private TextView hpzl_tv;//号牌种类 
	private EditText dabh_et;//档案编号
	private EditText jsz_et;//驾驶证
	private Button carmsgbtn;//车辆信息按钮
	private EditText carNo_et;//车号
	private EditText fdjh_et;//发动机号
	private EditText cjh_et;//车架号
	private Button cancel_btn;
	private Button sub_btn;	
	private String phoneNoC;
	private String carNO;
	private String userC;
	private String sfzC;
	private String hpzlC;
	/**
	 * fdjC, dabhC and cjhC are filled from the first vehicle in the plate lookup reply, in the
	 * same step that fills the matching fields.
	 */
	private String fdjC;
	private String jszC;
	private String dabhC;
	private String cjhC;
	/**
	 * Re-read from shared preferences before each request. It names the owner of the stored cars
	 * and is the key prefix for the profile values.
	 */
	private String account;//账号
	/**
	 * Index picked in the plate-type dialog, or -1 for no pick. It is reset each time the dialog
	 * opens, so an earlier pick does not carry over.
	 */
	private int chooseIndex=-1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_tjclnew);
		
		SetTopBarTitle("添加车辆");//设置标题	
		// initView must run before initListener, which attaches listeners to the views it looks
		// up.
		initView();//实例化控件
		initListener();//设置监听
	}
	
	private void initView(){
		hpzl_tv=(TextView) findViewById(R.id.grzx_hpzl_tv);
		jsz_et= (EditText) findViewById(R.id.grzx_jsz_et);
		carNo_et= (EditText) findViewById(R.id.grzx_carNo_et);
		fdjh_et= (EditText) findViewById(R.id.grzx_fdjh_et);
		dabh_et= (EditText) findViewById(R.id.grzx_dabh_et);
		cancel_btn=(Button)findViewById(R.id.cancel_btn);
		sub_btn=(Button)findViewById(R.id.sub_btn);	
		cjh_et=(EditText)findViewById(R.id.grzx_cjh_et);		
		carmsgbtn=(Button)findViewById(R.id.carmsgbtn);	
	}
	
	private void initListener(){
		carmsgbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(carNo_et.getText().toString().trim())){
					ShowMsg("请输入车牌号码！");
				}else{
					InitDataJGXX();
				}
			}
		});
		hpzl_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				chooseCphTypeDialog();//选定车辆类型
			}
		});
		//取消按钮监听
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//提交按钮监听
		sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only plate, type, engine and chassis are required. The driving-licence and
				// archive fields may be left empty.
				if(TextUtils.isEmpty(carNo_et.getText().toString().trim())){
					ShowMsg("请输入车牌号码！");
				}else if(carNo_et.getText().toString().trim().startsWith("粤")){
					ShowMsg("请按照正确格式车牌号码！例：M123456   不需要带粤字，M需大写");
				}else if(hpzl_tv.getTag()==null||TextUtils.isEmpty(hpzl_tv.getTag().toString().trim())){
					ShowMsg("请输入选择车牌种类！");
				}
				else if(TextUtils.isEmpty(fdjh_et.getText().toString().trim())){
					ShowMsg("请输入发动机后六位！");
				}else if(TextUtils.isEmpty(cjh_et.getText().toString().trim())){
					ShowMsg("请输入车架号！");
				}
				else{
					updateUserInfo();
				}
			}
		});
	}
	private void updateUserInfo(){	
		// Read before sending so that the success callback stores the cars under the same account
		// that initParam used.
		account = SharepreferenceUtil.getData(getBaseContext(), "account","contextxmlname");
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this, initParam());
		// 获得http实例
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();						
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult result) { 
						// Counts as added only when the outer return code is "1" and the first
						// entry of the result list also reports "1". Either check is
						// case-insensitive.
						ErrorInfoBean bean = result.read(ErrorInfoBean.class,
								CellComAjaxResult.ParseType.GSON);	
						if (bean!=null&&bean.getReturnCode().equalsIgnoreCase("1") ){							
							if( bean.getResult().get(0).getResult().equalsIgnoreCase("1")){								
								
								//增加成功								

								WdclBus wb=new WdclBus(TjclnewActivity.this);
								// The stored list is read before it is cleared and is then saved
								// back with No set to position+1. Stored numbers "1" and "3"
								// become "1" and "2", so the numbering has no gaps.
								List<Wdcl> list=wb.DataGetDeal(account);
								wb.DataClearDeal(account);	
								 
								Wdcl wdcl;
								if(list.size()>0){
									for(int i=0;i<list.size();i++){
										wdcl=list.get(i);
										wdcl.setNo(i+1+"");
										wb.DataSaveDeal(wdcl);
									}
								}
								
								Wdcl wdcl2=new Wdcl();
								wdcl2.setAccount(account);
								// The new record is numbered after the existing ones, so one saved
								// car gives "2".
								wdcl2.setNo((list.size()+1)+"");
								wdcl2.setJSZ(jsz_et.getText().toString());
								// Upper-cased the same way as the plate sent in initParam, so the
								// local record matches the server's.
								wdcl2.setCarNo(carNo_et.getText().toString().toUpperCase());
								// Saves the two-digit code, for example "02" for 小型汽车, not the
								// displayed name.
								wdcl2.setHPZL(hpzl_tv.getTag().toString());
								wdcl2.setFDJH(fdjh_et.getText().toString());									
								wdcl2.setDABH(dabh_et.getText().toString());
								wdcl2.setCJH(cjh_et.getText().toString());
								wb.DataSaveDeal(wdcl2);
								
								ShowMsg("添加车辆成功！");
								// Tells the calling screen that a car was added before this one
								// closes.
								setResult(RESULT_OK);
								finish();							
							}else {
								ShowMsg("添加车辆失败！");
							}
						}
						else {
							ShowMsg("添加车辆失败！");
						}
						DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						// Shows the message given by the network layer for the failed request.
						ShowMsg(strMsg);
					}
				});
	}
	
	/**
	 * Builds the submit parameters from the number of cars stored for the account. With 0 cars,
	 * the new car fills slot 1. With 1, the stored car fills slot 1 and the new car slot 2. With 2
	 * or more, the first two stored cars fill slots 1 and 2 and the new car slot 3. Empty slots
	 * are sent as empty strings. The first two branches send 21 pairs with no CJH3 key; the third
	 * sends 22.
	 */
	private String [][] initParam(){
		account = SharepreferenceUtil.getData(getBaseContext(), "account","contextxmlname");
		WdclBus wb=new WdclBus(TjclnewActivity.this);
		List<Wdcl> list=wb.DataGetDeal(account);	
		
		String phoneNo= SharepreferenceUtil.getData(getBaseContext(), account+"phoneNo", "contextxmlname");
		String userName= SharepreferenceUtil.getData(getBaseContext(), account+"userName", "contextxmlname");
		String SFZH= SharepreferenceUtil.getData(getBaseContext(), account+"SFZH", "contextxmlname");
		String JSZ= SharepreferenceUtil.getData(getBaseContext(), account+"JSZ", "contextxmlname");
		String DABH= SharepreferenceUtil.getData(getBaseContext(), account+"DABH", "contextxmlname");
		String[][]param;
		// With no stored car, slot 1 takes JSZ and DABH from the profile preferences rather than
		// from the typed fields.
		if(list.size()==0){
			param = new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
					{ "userName", userName },  { "SFZH", SFZH},				
					{ "JSZ", JSZ },{ "carNo", carNo_et.getText().toString().toUpperCase()},
					{ "HPZL", (String) hpzl_tv.getTag()}, { "FDJH", fdjh_et.getText().toString() },
					{ "DABH", DABH},  { "JSZ2", "" }, { "carNo2", ""},
					{ "HPZL2", "" },{ "FDJH2", ""},{ "DABH2", ""},
					{ "JSZ3", "" },{ "carNo3", ""},{ "HPZL3", ""},
					{ "FDJH3", ""},  { "DABH3", "" }, { "CJH", cjh_et.getText().toString() },
					 { "CJH2", ""} };
		}else if(list.size()==1){
			// Here the new car's JSZ2 and DABH2 come from the typed driving-licence and archive
			// fields.
			Wdcl wdcl1=list.get(0);
			param = new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
					{ "userName", userName },  { "SFZH", SFZH},				
					{ "JSZ", wdcl1.getJSZ() },{ "carNo", wdcl1.getCarNo()},
					{ "HPZL", wdcl1.getHPZL()}, { "FDJH", wdcl1.getFDJH() },
					{ "DABH", wdcl1.getDABH()},  { "JSZ2", jsz_et.getText().toString() }, 
					{ "carNo2", carNo_et.getText().toString().toUpperCase()},{ "HPZL2", (String) hpzl_tv.getTag() },
					{ "FDJH2", fdjh_et.getText().toString() },  { "DABH2", dabh_et.getText().toString()},
					{ "JSZ3", "" },{ "carNo3", ""},{ "HPZL3", ""},
					{ "FDJH3", ""},  { "DABH3", "" }, { "CJH", wdcl1.getCJH() },
					 { "CJH2", cjh_et.getText().toString() } };
		}else{
			// With saved cars, JSZ and DABH of their slots come from the stored cars.
			Wdcl wdcl1=list.get(0);
			// Stored cars after the second one are not placed in any slot.
			Wdcl wdcl2=list.get(1);
			param = new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
					{ "userName", userName },  { "SFZH", SFZH},				
					{ "JSZ", wdcl1.getJSZ() },{ "carNo", wdcl1.getCarNo()},
					{ "HPZL", wdcl1.getHPZL()}, { "FDJH", wdcl1.getFDJH() },
					{ "DABH", wdcl1.getDABH()},  { "JSZ2", wdcl2.getJSZ() }, 
					{ "carNo2", wdcl2.getCarNo()},{ "HPZL2", wdcl2.getHPZL() },
					{ "FDJH2", wdcl2.getFDJH() },  { "DABH2", wdcl2.getDABH()},
					{ "JSZ3", jsz_et.getText().toString() },{ "carNo3", carNo_et.getText().toString().toUpperCase()},
					{ "HPZL3", (String) hpzl_tv.getTag()}, { "FDJH3", fdjh_et.getText().toString() },
					{ "DABH3", dabh_et.getText().toString()},  { "CJH", wdcl1.getCJH() },
					 { "CJH2", wdcl2.getCJH() }, { "CJH3", cjh_et.getText().toString() } };
		}
		
		return param;
	}
	
/**
 * 	选择号牌类型
 */
	public void chooseCphTypeDialog() {
		chooseIndex=-1;
        String[] items=new String[]{"大型汽车","小型汽车","使馆汽车",
				"领馆汽车","境外汽车","外籍汽车","普通摩托车","轻便摩托车",
				"使馆摩托车","领馆摩托车","境外摩托车","外籍摩托车","低速车",
				"拖拉机","挂车","教练汽车","教练摩托车","试验汽车",
				"试验摩托车","临时入境汽车","临时入境摩托车",
				"临时行驶车","警用汽车","警用摩托","原农机号牌",
				"香港入出境车","澳门入出境车"};
        // Parallel to items. Index i maps to code i+1, zero-padded to two digits, so index 1
        // (小型汽车) gives "02". Both arrays must keep the same length and order.
        String[] itemsType=new String[]{"01","02","03",
        		"04","05","06","07","08",
        		"09","10","11","12","13",
        		"14","15","16","17","18",
        		"19","20","21","22",
        		"23","24","25","26",
        		"27"};
        
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择好牌类型")
				.setSingleChoiceItems(items,-1, new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {						
								// 记录选中项的下标
								chooseIndex = which;
							}
						})
                .setPositiveButton("确定", new  android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {						
						// If nothing was picked, a toast is shown and the label and tag keep their
						// earlier values.
						if (chooseIndex == -1) {
							Toast.makeText(TjclnewActivity.this, "请选择号牌类型！",
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							hpzl_tv.setText(items[chooseIndex]);
							hpzl_tv.setTag(itemsType[chooseIndex]);
						}						
					}
                })
				.setNegativeButton("点错了", new  android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {						
						dialog.dismiss();
					}
				});
			builder.create().show();
		
	}
	
	/**
	 * Reverse of the dialog's mapping, from code to type name. Codes 1–9 are accepted with or
	 * without a leading zero, so "2" and "02" both give 小型汽车. A null or unknown code gives "".
	 */
	public String getCpType(String cpType){		
		String result="";
		if(cpType ==null){
			return result;
		}
		if(cpType .equals("1") || cpType .equals("01")){
			result="大型汽车";
		}else if(cpType .equals("2") || cpType .equals("02")){
			result="小型汽车";
		}else if(cpType .equals("3") || cpType .equals("03")){
			result="使馆汽车";
		}else if(cpType .equals("4") || cpType .equals("04")){
			result="领馆汽车";
		}else if(cpType .equals("5") || cpType .equals("05")){
			result="境外汽车";
		}else if(cpType .equals("6") || cpType .equals("06")){
			result="外籍汽车";
		}else if(cpType .equals("7") || cpType .equals("07")){
			result="普通摩托车";
		}else if(cpType .equals("8") || cpType .equals("08")){
			result="轻便摩托车";
		}else if(cpType .equals("9") || cpType .equals("09")){
			result="使馆摩托车";
		}else if(cpType .equals("10")){
			result="领馆摩托车";
		}else if(cpType .equals("11")){
			result="境外摩托车";
		}else if(cpType .equals("12")){
			result="外籍摩托车";
		}else if(cpType .equals("13")){
			result="低速车";
		}else if(cpType .equals("14")){
			result="拖拉机";
		}else if(cpType .equals("15")){
			result="挂车";
		}else if(cpType .equals("16")){
			result="教练汽车";
		}else if(cpType .equals("17")){
			result="教练摩托车";
		}else if(cpType .equals("18")){
			result="试验汽车";
		}else if(cpType .equals("19")){
			result="试验摩托车";
		}else if(cpType .equals("20")){
			result="临时入境汽车";
		}else if(cpType .equals("21")){
			result="临时入境摩托车";
		}else if(cpType .equals("22")){
			result="临时行驶车";
		}else if(cpType .equals("23")){
			result="警用汽车";
		}else if(cpType .equals("24")){
			result="警用摩托";
		}else if(cpType .equals("25")){
			result="原农机号牌";
		}else if(cpType .equals("26")){
			result="香港入出境车";
		}else if(cpType .equals("27")){
			result="澳门入出境车";
		}else{
			result="";
		}			
		return result;
	}
	/**
	 * 	查询车辆信息
	 */
	private void InitDataJGXX(){
		account = SharepreferenceUtil.getData(getBaseContext(), "account","contextxmlname");
		WdclBus wb=new WdclBus(TjclnewActivity.this);
		wb.DataGetDeal(account);

		String userName = SharepreferenceUtil.getData(getBaseContext(), account
				+ "userName", "contextxmlname");
		String SFZH = SharepreferenceUtil.getData(getBaseContext(), account
				+ "SFZH", "contextxmlname");
		// Upper-cased so that "m123456" is looked up as "M123456".
		String hphm= carNo_et.getText().toString().toUpperCase();
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(TjclnewActivity.this);
		// Same URL as the submit. The CLWID value 1070 here differs from 1031 in initParam.
		String[][] param = new String[][] { { "userName", userName },
				{ "SFZH", SFZH  }, {"hphm",hphm}, 
				{"CLWID","1070"} };

		CellComAjaxParams ajaxParams = ContextUtil.initParams(this,
				param);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, ajaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {						
						GrzxUserInfoBean userinfobean = result.read(
								GrzxUserInfoBean.class, CellComAjaxResult.ParseType.GSON);
						// A reply that does not parse, or holds no result list, finds no vehicle.
						if (userinfobean == null || userinfobean.getResult() == null) {
							DismissProgressDialog();
							ShowMsg("未检索到车辆信息，请检查车牌号是否正确！"+"(不需带粤字，注意大写M)");
							return;
						}
						// Only the first vehicle in the reply is used. The fields it fills can
						// still be edited before submitting.
						if (userinfobean.getResult().size() >0) {
						
							cjhC = userinfobean.getResult().get(0)
									.getCJH();
						
							dabhC = userinfobean.getResult().get(0)
									.getDABH();
							fdjC = userinfobean.getResult().get(0)
									.getFDJH();
							fdjh_et.setText(fdjC);
							dabh_et.setText(dabhC);
							cjh_et.setText(cjhC);
						
						} else {
							ShowMsg("未检索到车辆信息，请检查车牌号是否正确！"+"(不需带粤字，注意大写M)");
						}

						DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// A failed lookup only closes the progress dialog and shows no message.
						DismissProgressDialog();
					}
				});
	}
}
