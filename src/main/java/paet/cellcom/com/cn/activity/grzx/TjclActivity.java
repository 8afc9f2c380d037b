/*
 * Collects a driver's licence number, plate number, plate type, engine number, file number and
 * frame number for one more vehicle, and registers it with the server. The submit button checks
 * every field in a fixed order before calling updateUserInfo. initParam reads the vehicles already
 * stored locally for the account and sends them along with the new one in the next free slot of
 * three. Only after the server confirms does the local store get rewritten: existing rows are
 * renumbered, the new row is appended, and the activity finishes with RESULT_OK. The plate type
 * comes from chooseCphTypeDialog, which puts a two-digit code in the text view's tag.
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
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.db.WdclBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 添加常用车辆
 */
public class TjclActivity extends ActivityFrame {
	private TextView hpzl_tv;
	private Button cancel_btn;
	private Button sub_btn;

	private String account;
	private EditText jsz_et;
	private EditText carNo_et;
	private EditText fdjh_et;
	private EditText dabh_et;
	private EditText cjh_et;//车架号
	/**
	 * Index picked in the plate-type dialog, or -1 while nothing is picked; it is reset each time
	 * the dialog opens, so a choice from an earlier opening never carries over.
	 */
	private int chooseIndex = -1; // 用于记录选择位置
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_tjcl);
		SetTopBarTitle("添加车辆");
		initView();
		initListener();
	}
	private void initView() {
		this.hpzl_tv = (TextView) findViewById(R.id.grzx_hpzl_tv);
		this.jsz_et = (EditText) findViewById(R.id.grzx_jsz_et);
		this.carNo_et = (EditText) findViewById(R.id.grzx_carNo_et);
		this.fdjh_et = (EditText) findViewById(R.id.grzx_fdjh_et);
		this.dabh_et = (EditText) findViewById(R.id.grzx_dabh_et);
		this.cancel_btn = (Button) findViewById(R.id.cancel_btn);
		this.sub_btn = (Button) findViewById(R.id.sub_btn);
		this.cjh_et = (EditText) findViewById(R.id.grzx_cjh_et);
	}
	private void initListener() {
		this.hpzl_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCphTypeDialog();
			}
		});
		this.cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		this.sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the first failing check shows its message, so the order of these branches
				// decides which prompt the user sees.
				if (TextUtils.isEmpty(jsz_et.getText().toString().trim())) {
					ShowMsg("请输入驾驶证号！");
				} else if (!RegExpValidator.IsIDcard(jsz_et.getText()
						.toString())) {
					ShowMsg("请输入正确的驾驶证号！");
				} else if (TextUtils.isEmpty(carNo_et.getText().toString()
						.trim())) {
					ShowMsg("请输入车牌号码！");
				} else if (hpzl_tv.getTag() == null
						|| TextUtils.isEmpty(hpzl_tv.getTag().toString()
						.trim())) {
					ShowMsg("请输入选择车牌种类！");
				} else if (TextUtils
						.isEmpty(fdjh_et.getText().toString().trim())) {
					ShowMsg("请输入发动机后六位！");
				} else if (TextUtils
						.isEmpty(dabh_et.getText().toString().trim())) {
					ShowMsg("请输入驾驶证档案编号！");
				}else if (TextUtils.isEmpty(cjh_et.getText().toString()
						.trim())) {
					ShowMsg("请输入车架号！");
				} else {
					updateUserInfo();
				}
			}
		});
	}
	/**
	 * The request parameters come from initParam, which reads the stored vehicle list before the
	 * request is sent; the local store is changed only in onSuccess.
	 */
	private void updateUserInfo() {
		account = SharepreferenceUtil.getData(getBaseContext(), "account","contextxmlname");
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,initParam());
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult response) {
						ErrorInfoBean bean = response.read(ErrorInfoBean.class,CellComAjaxResult.ParseType.GSON);
						// Success needs both the outer return code "1" and the first result
						// entry's own result "1"; any other combination reports failure and leaves
						// local data untouched.
						if (bean != null && bean.getReturnCode().equalsIgnoreCase("1")) {
							if (bean.getResult().get(0).getResult().equalsIgnoreCase("1")) {
								WdclBus wb = new WdclBus(
										TjclActivity.this);
								List<Wdcl> list = wb
										.DataGetDeal(account);
								// Stored rows are cleared and saved again numbered 1..n in list
								// order, so the new vehicle can take number n+1; with two stored
								// vehicles the new one gets "3".
								wb.DataClearDeal(account);
								for (int i = 0; i < list.size(); i++) {
									Wdcl wdcl = list.get(i);
									wdcl.setNo((i + 1) + "");
									wb.DataSaveDeal(wdcl);
								}
								Wdcl wdcl2 = new Wdcl();
								wdcl2.setAccount(account);
								wdcl2.setNo((list.size() + 1) + "");
								wdcl2.setJSZ(jsz_et.getText()
										.toString());
								wdcl2.setCarNo(carNo_et
										.getText().toString());
								wdcl2.setHPZL(hpzl_tv
										.getTag().toString());
								wdcl2.setFDJH(fdjh_et
										.getText().toString());
								wdcl2.setDABH(dabh_et.getText()
										.toString());
								wdcl2.setCJH(cjh_et.getText()
										.toString());
								wb.DataSaveDeal(wdcl2);
								ShowMsg("添加车辆成功！");
								setResult(RESULT_OK);
								finish();
							} else {
								ShowMsg("添加车辆失败！");
							}
						} else {
							ShowMsg("添加车辆失败！");
						}
						// Runs on every branch, including after finish() on success, so the
						// progress dialog never stays open.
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
	 * Builds the name/value pairs for request CLWID 1031. Phone number, user name and SFZH are
	 * read from shared preferences under keys made from the account plus a suffix, e.g. account
	 * "abc" reads "abcphoneNo". The new vehicle goes into the first slot not taken by a stored
	 * one.
	 */
	private String[][] initParam() {
		account = SharepreferenceUtil.getData(getBaseContext(), "account","contextxmlname");
		WdclBus wb = new WdclBus(TjclActivity.this);
		List<Wdcl> list = wb.DataGetDeal(account);
		String[][] param = null;
		String phoneNo = SharepreferenceUtil.getData(getBaseContext(),account + "phoneNo", "contextxmlname");
		String userName = SharepreferenceUtil.getData(getBaseContext(),account + "userName", "contextxmlname");
		String SFZH = SharepreferenceUtil.getData(getBaseContext(), account+ "SFZH","contextxmlname");
		// With no stored vehicles the form fills the unsuffixed keys, and slots 2 and 3 are sent
		// as empty strings.
		if (list.size() == 0) {
			param = new String[][] {
			{"CLWID", "1031" },
			{"phoneNo",phoneNo },
			{"userName",userName }, 
			{"SFZH",SFZH },
			{"JSZ", jsz_et.getText().toString()},
			{"carNo", carNo_et.getText().toString() }, 
			{"HPZL", (String) hpzl_tv.getTag()},
			{"FDJH", fdjh_et.getText().toString() },
			{"DABH", dabh_et.getText().toString() }, 
			{"JSZ2", "" }, 
			{ "carNo2", "" },
			{ "HPZL2", "" }, 
			{ "FDJH2", ""}, 
			{ "DABH2", "" },
			{"JSZ3", "" },
			{"carNo3", "" }, 
			{"HPZL3", "" }, 
			{"FDJH3", ""},
			{"DABH3", "" }, 
			{ "CJH", cjh_et.getText().toString() },
			{"CJH2", "" } };
		} else if (list.size() == 1) {
			// One stored vehicle keeps the first slot, and the form goes into the keys ending in
			// 2; slot 3 stays empty.
			Wdcl wdcl = list.get(0);
			param = new String[][] {
			{"CLWID", "1031"},
			{"phoneNo", phoneNo },
			{ "userName",userName }, 
			{ "SFZH", SFZH},
			{"JSZ", wdcl.getJSZ() },
			{"carNo", wdcl.getCarNo() }, 
			{ "HPZL", wdcl.getHPZL() },
			{"FDJH", wdcl.getFDJH() }, 
			{"DABH", wdcl.getDABH() },
			{"JSZ2", jsz_et.getText().toString() },
			{"carNo2", carNo_et.getText().toString() }, 
			{ "HPZL2", (String) hpzl_tv.getTag() },
			{"FDJH2", fdjh_et.getText().toString() },
			{"DABH2", dabh_et.getText().toString() }, 
			{"JSZ3", "" }, 
			{ "carNo3", "" },
			{ "HPZL3", ""},
			{"FDJH3","" }, 
			{ "DABH3", "" },
			{ "CJH", wdcl.getCJH() }, 
			{"CJH2", cjh_et.getText().toString() } };
		} else {
			// With two or more stored vehicles, the first two fill slots 1 and 2, and the form
			// fills slot 3, including CJH3.
			Wdcl wdcl = list.get(0);
			Wdcl wdcl2 = list.get(1);
			param = new String[][] {
			{"CLWID", "1031" },
			{"phoneNo", phoneNo},
			{"userName", userName },
			{"SFZH", SFZH },
			{"JSZ", wdcl.getJSZ()},
			{"carNo", wdcl.getCarNo() }, 
			{"HPZL", wdcl.getHPZL()},
			{"FDJH", wdcl.getFDJH()}, 
			{ "DABH", wdcl.getDABH() },
			{"JSZ2", wdcl2.getJSZ() }, 
			{"carNo2", wdcl2.getCarNo() }, 
			{"HPZL2", wdcl2.getHPZL() },
			{"FDJH2", wdcl2.getFDJH() },
			{"DABH2", wdcl2.getDABH()}, 
			{"JSZ3", jsz_et.getText().toString() }, 
			{"carNo3", carNo_et.getText().toString() }, 
			{"HPZL3", (String) hpzl_tv.getTag() }, 
			{"FDJH3", fdjh_et.getText().toString() },
			{"DABH3", dabh_et.getText().toString() }, 
			{"CJH", wdcl.getCJH()},
			{"CJH2", wdcl2.getCJH()},
			{"CJH3", cjh_et.getText().toString()} };
		}
		return param;
	}
	/**
	 * Single-choice dialog whose two arrays run in parallel by index; picking "小型汽车" (index 1)
	 * sets the text to that label and the tag to "02".
	 */
	public void chooseCphTypeDialog() {
		chooseIndex = -1;
		String[] items ={ "大型汽车", "小型汽车", "使馆汽车", "领馆汽车", "境外汽车", "外籍汽车", "普通摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车", "外籍摩托车", "低速车", "拖拉机", "挂车", "教练汽车", "教练摩托车", "试验汽车", "试验摩托车", "临时入境汽车", "临时入境摩托车", "临时行驶车", "警用汽车", "警用摩托", "原农机号牌", "香港入出境车", "澳门入出境车",};
		String[] itemsType = { "01", "02", "03", "04", "05", "06", "07", "08", "09","10", "11", "12", "13", "14", "15", "16", "17", "18", "19","20", "21", "22", "23", "24", "25", "26", "27"}; //类型编号
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("选择好牌类型")
				.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								chooseIndex = which;
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Pressing confirm without a choice only shows a toast; the text
								// view and its tag stay as they were.
								if (chooseIndex == -1) {
									Toast.makeText(TjclActivity.this,"请选择号牌类型！",
											Toast.LENGTH_SHORT).show();
								} else {
									hpzl_tv.setText(items[chooseIndex]);
									hpzl_tv.setTag(itemsType[chooseIndex]);
								}
							}
						})
				.setNegativeButton("点错了",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		AlertDialog alertDialog=builder.create();
		alertDialog.show();
	}
	
	/**
	 * Maps a plate-type code back to its label, the reverse of the dialog's arrays. Codes 1 to 9
	 * are accepted with or without a leading zero, so "2" and "02" both give "小型汽车". Null or an
	 * unknown code gives an empty string.
	 */
	public String getCpType(String num) {
		String type = "";
		if (num != null) {
			if (num.equals("1") || num.equals("01")) {
				type = "大型汽车";
			} else if (num.equals("2") || num.equals("02")) {
				type = "小型汽车";
			} else if (num.equals("3") || num.equals("03")) {
				type = "使馆汽车";
			} else if (num.equals("4") || num.equals("04")) {
				type = "领馆汽车";
			} else if (num.equals("5") || num.equals("05")) {
				type = "境外汽车";
			} else if (num.equals("6") || num.equals("06")) {
				type = "外籍汽车";
			} else if (num.equals("7") || num.equals("07")) {
				type = "普通摩托车";
			} else if (num.equals("8") || num.equals("08")) {
				type = "轻便摩托车";
			} else if (num.equals("9") || num.equals("09")) {
				type = "使馆摩托车";
			} else if (num.equals("10")) {
				type = "领馆摩托车";
			} else if (num.equals("11")) {
				type = "境外摩托车";
			} else if (num.equals("12")) {
				type = "外籍摩托车";
			} else if (num.equals("13")) {
				type = "低速车";
			} else if (num.equals("14")) {
				type = "拖拉机";
			} else if (num.equals("15")) {
				type = "挂车";
			} else if (num.equals("16")) {
				type = "教练汽车";
			} else if (num.equals("17")) {
				type = "教练摩托车";
			} else if (num.equals("18")) {
				type = "试验汽车";
			} else if (num.equals("19")) {
				type = "试验摩托车";
			} else if (num.equals("20")) {
				type = "临时入境汽车";
			} else if (num.equals("21")) {
				type = "临时入境摩托车";
			} else if (num.equals("22")) {
				type = "临时行驶车";
			} else if (num.equals("23")) {
				type = "警用汽车";
			} else if (num.equals("24")) {
				type = "警用摩托";
			} else if (num.equals("25")) {
				type = "原农机号牌";
			} else if (num.equals("26")) {
				type = "香港入出境车";
			} else if (num.equals("27")) {
				type = "澳门入出境车";
			}
		}
			return type;
	}
}
