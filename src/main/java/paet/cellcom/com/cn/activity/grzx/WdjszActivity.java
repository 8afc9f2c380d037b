/*
 * Shows the vehicles saved locally for the stored account, one inflated row per vehicle, where
 * each row switches between read-only text and edit fields. Edits and deletions are not written
 * locally first. initParam reloads the list into dbList, applies the change, and packs at most
 * three vehicles into a flat parameter array that updateWdcl posts to the server. On a success
 * code, the account's local rows are cleared and rewritten from dbList, and the list is rebuilt.
 * Adding opens TjzjActivity with request code 1031, and a RESULT_OK return reloads the list.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.db.WdclBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

public class WdjszActivity extends FragmentActivityFrame {
	private Button wdcladd;
	private LinearLayout wdcl_ll;
	private TextView notice_tv;
	/**
	 * Working copy shared between initParam, which fills it with the changed list, and the
	 * onSuccess handler in updateWdcl, which saves it and then empties it.
	 */
	private List<Wdcl> dbList = new ArrayList<>();
	/**
	 * Read from shared preferences on the first InitData call. It scopes the local queries and
	 * prefixes the preference keys read in initParam.
	 */
	private String account;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_wdjsz);
		SetTopBarTitle(getResources().getString(R.string.paet_grzx_wdjsz));
		HideTitleMoreButton();
		// InitView must run before InitData and InitListener, because both use the views it looks
		// up.
		InitView();
		InitData();
		InitListener();
	}
	
	private void InitListener() {
		wdcladd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WdjszActivity.this, TjzjActivity.class);
				// 1031 is the request code that onActivityResult checks before reloading.
				startActivityForResult(intent, 1031);
			}
		});
	}
	
	
	/**
	 * Only the positive button's listener deletes, by calling updateWdcl with delModify 0.
	 */
	public void showNoticeDialog(final Wdcl wdcl) { 
		ShowAlertDialog("提示", "确定要删除掉该辆车的信息", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {	
				updateWdcl(wdcl,0);
			}
		});
	}  
	
	/**
	 * Rebuilds every row from the local store, so it is called after a successful server save and
	 * after a vehicle is added.
	 */
	private void InitData() {
		if(TextUtils.isEmpty(account)){
			account = SharepreferenceUtil.getData(WdjszActivity.this, "account", "contextxmlname");
		}
		WdclBus wb = new WdclBus(this);
		List<Wdcl> list = wb.DataGetDeal(account);
		LogMgr.showLog("车辆数----------->"+dbList.size());
		// Without clearing first, each reload would append a second copy of every row.
		wdcl_ll.removeAllViews();
		// Each stored vehicle gets one row, in the order the store returns them; an empty list
		// adds none.
		for (int i = 0; i < list.size() && list.size()>0; i++) {
			initItemView(i, list);
		}
		// The notice text is shown only when the account has no vehicles.
		notice_tv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}
	private void InitView() {
		wdcladd = (Button) findViewById(R.id.wdcladd);
		wdcl_ll = (LinearLayout) findViewById(R.id.wdcl_ll);
		notice_tv = (TextView) findViewById(R.id.notice_tv);
	}
	
	/**
	 * delModify 0 means delete and any other value means modify (the submit button passes 1).
	 * initParam runs synchronously here, so dbList already holds the changed list before the
	 * request is sent.
	 */
	public void updateWdcl(final Wdcl wdcl,final int delModify){
        CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,initParam(wdcl,delModify));
        CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(WdjszActivity.this);
        cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
                    new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                @Override
                public void onStart() {
                    super.onStart();
                    ShowProgressDialog(R.string.paet_progress);
                }
                @Override
                public void onSuccess(CellComAjaxResult result) {
                	ErrorInfoBean bean = result.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
					// Success needs both the outer return code and the first result entry's result
					// to equal "1"; anything else falls through to the matching failure message.
					if(bean!=null && bean.getReturnCode().equalsIgnoreCase("1")){
						if(bean.getResult().get(0).getResult().equalsIgnoreCase("1")){
							WdclBus wb = new WdclBus(WdjszActivity.this);
							// Clearing and then saving in dbList order renumbers No from "1". For
							// example, deleting the second of three vehicles saves the remaining
							// two as No "1" and "2".
							wb.DataClearDeal(account);//先清空数据库
							for(int i= 0;i<dbList.size();i++){
								Wdcl wdcl = dbList.get(i);
								wdcl.setNo((i+1)+"");
								wb.DataSaveDeal(wdcl);
							}
							// Rebuilds the rows from the rewritten store, and that call also sets
							// the notice visibility.
							InitData();
						}else if (delModify==0) {
							ShowMsg("删除车辆失败！");
						} else {
							ShowMsg("修改车辆信息失败！");
						}
					}else if (delModify==0) 
					{
						ShowMsg("删除车辆失败！");
					} else
					{
						ShowMsg("修改车辆信息失败！");
					}
					// Emptied after every response that reaches onSuccess, whatever the outcome.
					dbList.clear();
					// Decided by the rows actually present, so a failed save leaves the current
					// rows and their notice state as they were.
					if (wdcl_ll.getChildCount()>0) {
						notice_tv.setVisibility(View.GONE);
					} else {
						notice_tv.setVisibility(View.VISIBLE);
					}
					DismissProgressDialog();
                }
                @Override
                public void onFailure(Throwable t, String strMsg) {
                	super.onFailure(t, strMsg);
                	// This path does not clear dbList; the next initParam call replaces it anyway.
                	DismissProgressDialog();
                	if (delModify==0) {
                		ShowMsg("删除车辆失败！");
                	} else {
                		ShowMsg("修改车辆信息失败！");
                	}
                }
            });
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads only when the add screen started with 1031 returns RESULT_OK (-1).
		if (requestCode == 1031 && resultCode==RESULT_OK) {
			InitData();
		}
	}
	
	/**
	 * Reads phone number, user name and ID number from preferences under keys prefixed with
	 * account, then reloads the vehicles into dbList. An entry matches only when both its id and
	 * its No (case-insensitive) equal those of wdcls. A delete removes the match; a modify
	 * replaces it with the edited object.
	 */
	private String[][] initParam(Wdcl wdcls,int delModify){
		String phoneNo = SharepreferenceUtil.getData(getBaseContext(), account+"phoneNo", "contextxmlname");
		String userName = SharepreferenceUtil.getData(getBaseContext(), account+"userName", "contextxmlname");
		String SFZH = SharepreferenceUtil.getData(getBaseContext(), account+"SFZH", "contextxmlname");
		WdclBus wb = new WdclBus(this);
		dbList = wb.DataGetDeal(account);
		for(int i= 0;i<dbList.size();i++){
			if (wdcls.getId()==dbList.get(i).getId() && wdcls.getNo().equalsIgnoreCase(dbList.get(i).getNo())) {
				if (delModify==0) {
					dbList.remove(i);
				}else {
					dbList.set(i, wdcls);
				}
			}
		}
		// The server always receives CLWID "1031", the three user fields and three slots of five
		// vehicle fields. Slots with no vehicle are sent as empty strings, and CJH is never sent.
		String[][] param=null;
		if (dbList.size()==0) {
			param = new String[][] {
	        		{"CLWID", "1031"},
	        		{"phoneNo", phoneNo},
	        		{"userName", userName},
	        		{"SFZH", SFZH},
	        		
	        		{"JSZ",""},
	        		{"carNo", ""},
	        		{"HPZL", ""},
	        		{"FDJH", ""},
	        		{"DABH", ""},

	        		{"JSZ2", ""},
	        		{"carNo2", ""},
	        		{"HPZL2", ""},
	        		{"FDJH2", ""},
	        		{"DABH2", ""},

	        		{"JSZ3", ""},
	        		{"carNo3", ""},
	        		{"HPZL3", ""},
	        		{"FDJH3", ""},
	        		{"DABH3", ""}
	        };
		}else if (dbList.size()==1) {
			Wdcl wdcl = dbList.get(0);
			param = new String[][] {
	        		{"CLWID", "1031"},
	        		{"phoneNo", phoneNo},
	        		{"userName", userName},
	        		{"SFZH", SFZH},
	        		
	        		{"JSZ",wdcl.getJSZ()},
	        		{"carNo", wdcl.getCarNo()},
	        		{"HPZL", wdcl.getHPZL()},
	        		{"FDJH", wdcl.getFDJH()},
	        		{"DABH", wdcl.getDABH()},

	        		{"JSZ2", ""},
	        		{"carNo2", ""},
	        		{"HPZL2", ""},
	        		{"FDJH2", ""},
	        		{"DABH2", ""},

	        		{"JSZ3", ""},
	        		{"carNo3", ""},
	        		{"HPZL3", ""},
	        		{"FDJH3", ""},
	        		{"DABH3", ""}
	        };
		}else if (dbList.size()==2) {
			Wdcl wdcl = dbList.get(0);
			Wdcl wdcl2 = dbList.get(1);
			param = new String[][] {
	        		{"CLWID", "1031"},
	        		{"phoneNo", phoneNo},
	        		{"userName", userName},
	        		{"SFZH", SFZH},
	        		
	        		{"JSZ",wdcl.getJSZ()},
	        		{"carNo", wdcl.getCarNo()},
	        		{"HPZL", wdcl.getHPZL()},
	        		{"FDJH", wdcl.getFDJH()},
	        		{"DABH", wdcl.getDABH()},

	        		{"JSZ2", wdcl2.getJSZ()},
	        		{"carNo2", wdcl2.getCarNo()},
	        		{"HPZL2", wdcl2.getHPZL()},
	        		{"FDJH2", wdcl2.getFDJH()},
	        		{"DABH2", wdcl2.getDABH()},

	        		{"JSZ3", ""},
	        		{"carNo3", ""},
	        		{"HPZL3", ""},
	        		{"FDJH3", ""},
	        		{"DABH3", ""}
	        };
		}else {
			// This branch covers three or more entries, and only the first three are packed.
			Wdcl wdcl = dbList.get(0);
			Wdcl wdcl2 = dbList.get(1);
			Wdcl wdcl3 = dbList.get(2);
			param = new String[][] {
	        		{"CLWID", "1031"},
	        		{"phoneNo", phoneNo},
	        		{"userName", userName},
	        		{"SFZH", SFZH},
	        		
	        		{"JSZ",wdcl.getJSZ()},
	        		{"carNo", wdcl.getCarNo()},
	        		{"HPZL", wdcl.getHPZL()},
	        		{"FDJH", wdcl.getFDJH()},
	        		{"DABH", wdcl.getDABH()},

	        		{"JSZ2", wdcl2.getJSZ()},
	        		{"carNo2", wdcl2.getCarNo()},
	        		{"HPZL2", wdcl2.getHPZL()},
	        		{"FDJH2", wdcl2.getFDJH()},
	        		{"DABH2", wdcl2.getDABH()},

	        		{"JSZ3", wdcl3.getJSZ()},
	        		{"carNo3", wdcl3.getCarNo()},
	        		{"HPZL3", wdcl3.getHPZL()},
	        		{"FDJH3", wdcl3.getFDJH()},
	        		{"DABH3", wdcl3.getDABH()}
	        };
		}
		return param;
	}
	
	 /**
	  * -1 marks "nothing chosen". It is reset each time the type dialog opens and set by the
	  * single-choice listener.
	  */
	 private int chooseIndex = -1;
	    public void chooseCphTypeDialog(final TextView hpzl_tv) 
	    {
	        chooseIndex = -1;
	        // items and itemsType are parallel arrays, and index i pairs the label items[i] with
	        // the two-digit code itemsType[i], which equals i+1. For example, index 1 gives "小型汽车"
	        // with tag "02", and getCpType("02") maps back to the same label.
	        final String[] items = {"大型汽车", "小型汽车", "使馆汽车", "领馆汽车", "境外汽车", "外籍汽车", 
	                "普通摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车", "外籍摩托车", 
	                "低速车", "拖拉机", "挂车", "教练汽车", "教练摩托车", "试验汽车", "试验摩托车", 
	                "临时入境汽车", "临时入境摩托车", "临时行驶车", "警用汽车", "警用摩托", "原农机号牌", 
	                "香港入出境车", "澳门入出境车"};
	        final String[] itemsType = {"01", "02", "03", "04", "05", "06", 
	                "07", "08", "09", "10", "11", "12",
	                "13", "14", "15", "16", "17", "18", 
	                "19", "20", "21", "22", "23", "24", 
	                "25", "26", "27"};
	        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("选择好牌类型")
	        		.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int which)
	                {
	                    chooseIndex = which;
	                }
	            }).setPositiveButton("确定", new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int which)
	                {
	                    // Confirming without a choice only shows a toast; the positive button
	                    // still closes the dialog, as builder buttons do.
	                    if (chooseIndex == -1)
	                    {
	                        Toast.makeText(WdjszActivity.this, "请选择号牌类型！", Toast.LENGTH_SHORT).show();
	                    } else
	                    {
	                        hpzl_tv.setText(items[chooseIndex]);
	                        // The tag holds the code, and the submit handler reads the tag rather
	                        // than the displayed label.
	                        hpzl_tv.setTag(itemsType[chooseIndex]);
	                    }
	                }
	            }).setNegativeButton("点错了", new DialogInterface.OnClickListener()
	            {
	                public void onClick(DialogInterface dialog, int which)
	                {
	                    dialog.dismiss();
	                }
	            });

	        builder.create().show();
	    }
	
	/**
	 * Inflates a row, fills the read-only texts, starts in read mode and wires the type picker,
	 * modify, submit, delete and cancel buttons. wdcl is the list's own object, so a submit
	 * changes that object before updateWdcl runs.
	 */
	private void initItemView(final int position,final List<Wdcl> list) {
		View view = LayoutInflater.from(this).inflate(R.layout.paet_grzx_wdjsz_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.jsznumtv = (TextView) view.findViewById(R.id.jsznumtv);
		holder.cartypetv = (TextView) view.findViewById(R.id.cartypetv);
		holder.carnumtv = (TextView) view.findViewById(R.id.carnumtv);
		holder.cardidtv = (TextView) view.findViewById(R.id.cardidtv);
		holder.cartenginetv = (TextView) view.findViewById(R.id.cartenginetv);
		holder.cartcjhtv = (TextView) view.findViewById(R.id.cartcjhtv);
		
		holder.jsznumet = (EditText) view.findViewById(R.id.jsznumet);
		holder.cartypeet = (TextView) view.findViewById(R.id.cartypeet);
		holder.carnumet = (EditText) view.findViewById(R.id.carnumet);
		holder.cardidet = (EditText) view.findViewById(R.id.cardidet);
		holder.cartengineet = (EditText) view.findViewById(R.id.cartengineet);
		
		holder.modifybtn = (Button) view.findViewById(R.id.modifybtn);
		holder.subbtn = (Button) view.findViewById(R.id.subbtn);
		holder.deletebtn = (Button) view.findViewById(R.id.deletebtn);
		holder.cancelbtn = (Button) view.findViewById(R.id.cancelbtn);
		holder.ivpopuline = (ImageView) view.findViewById(R.id.ivpopuline);
		final Wdcl wdcl = list.get(position);
		LogMgr.showLog("wdcl.getNo()------------>"+wdcl.getNo());
		LogMgr.showLog("wdcl.getJSZ()------------>"+wdcl.getJSZ());
		LogMgr.showLog("wdcl.getJSZ()------------>"+wdcl.getJSZ());
		LogMgr.showLog("wdcl.getHPZL()------------>"+wdcl.getHPZL());
		LogMgr.showLog("wdcl.getCarNo()------------>"+wdcl.getCarNo());
		LogMgr.showLog("wdcl.getDABH()------------>"+wdcl.getDABH());
		LogMgr.showLog("wdcl.getFDJH()------------>"+wdcl.getFDJH());
		LogMgr.showLog("wdcl.getCJH()------------>"+wdcl.getCJH());
		holder.jsznumtv.setText(wdcl.getJSZ());
		holder.cartypetv.setText(getCpType(wdcl.getHPZL()));
		holder.carnumtv.setText(wdcl.getCarNo());
		holder.cartenginetv.setText(wdcl.getFDJH());
		holder.cartcjhtv.setText(wdcl.getCJH());
		holder.cardidtv.setText(wdcl.getDABH());
		setVisible(holder,false);
		// The divider is hidden only under the last row.
		if (position == list.size()-1) {
			holder.ivpopuline.setVisibility(View.GONE);
		} else {
			holder.ivpopuline.setVisibility(View.VISIBLE);
		}
		
		holder.cartypeet.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCphTypeDialog(holder.cartypeet);
			}
		});
		
		holder.modifybtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//点击修改之后，会把整个 item 中修改和删除按钮等同隐藏，显示提交和取消
				//按钮，数据也应该同样是可输入状态
				setVisible(holder,true);
				// Copies the current values into the edit fields. Setting the tag to the stored
				// code lets a submit keep the type without reopening the picker.
				holder.jsznumet.setText(wdcl.getJSZ());
				holder.cartypeet.setText(getCpType(wdcl.getHPZL()));
				holder.cartypeet.setTag(wdcl.getHPZL());
				holder.carnumet.setText(wdcl.getCarNo());
				holder.cartengineet.setText(wdcl.getFDJH());
				holder.cardidet.setText(wdcl.getDABH());
			}
		});
		holder.subbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String JSZ = holder.jsznumet.getText().toString();
				String carNo = holder.carnumet.getText().toString();
				String HPZL = (String) holder.cartypeet.getTag();
				String FDJH = holder.cartengineet.getText().toString();
				String DABH = holder.cardidet.getText().toString();
				// The checks run in order, and the first failing one shows its message and sends
				// nothing. The licence number must also pass RegExpValidator.IsIDcard.
				if(TextUtils.isEmpty(JSZ.trim())){
					ShowMsg("请输入驾驶证号！");
				}else if(!RegExpValidator.IsIDcard(JSZ.trim())){
					ShowMsg("请输入正确的驾驶证号！");
				}else if(TextUtils.isEmpty(carNo.trim())){
					ShowMsg("请输入车牌号码！");
				}else if(TextUtils.isEmpty(HPZL.trim())){
					ShowMsg("请选择车牌类型！");
				}else if(TextUtils.isEmpty(FDJH.trim())){
					ShowMsg("请输入发动机号！");
				}else if(TextUtils.isEmpty(DABH.trim())){
					ShowMsg("请输入驾驶证档案编号！");
				}else{
					// The row's object is updated in place, and initParam then puts it into the
					// reloaded list by matching id and No.
					wdcl.setJSZ(JSZ);
					wdcl.setCarNo(carNo);
					wdcl.setHPZL(HPZL);
					wdcl.setFDJH(FDJH);
					wdcl.setDABH(DABH);
					updateWdcl(wdcl,1);
				}
			}
		});
		
		holder.deletebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showNoticeDialog(wdcl);
			}
		});
		holder.cancelbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel only switches back to read mode; any typed text stays in the edit fields
				// until modify refills them.
				setVisible(holder,false);
			}
		});
		wdcl_ll.addView(view);
	}
	
	/**
	 * Read mode shows the texts plus modify and delete; edit mode shows the inputs plus submit and
	 * cancel. cartcjhtv has no edit field and is hidden while editing, and the divider is left
	 * alone.
	 */
	public void setVisible(final ViewHolder holder,boolean isModify){
		int readVisibility = View.VISIBLE;
		int editVisibility = View.GONE;
		if (isModify){
			readVisibility = View.GONE;
			editVisibility=View.VISIBLE;
		}
		holder.jsznumtv.setVisibility(readVisibility);
		holder.cartypetv.setVisibility(readVisibility);
		holder.carnumtv.setVisibility(readVisibility);
		holder.cardidtv.setVisibility(readVisibility);
		holder.cartenginetv.setVisibility(readVisibility);
		holder.cartcjhtv.setVisibility(readVisibility);
		holder.modifybtn.setVisibility(readVisibility);
		holder.deletebtn.setVisibility(readVisibility);
		holder.jsznumet.setVisibility(editVisibility);
		holder.cartypeet.setVisibility(editVisibility);
		holder.carnumet.setVisibility(editVisibility);
		holder.cardidet.setVisibility(editVisibility);
		holder.cartengineet.setVisibility(editVisibility);
		holder.subbtn.setVisibility(editVisibility);
		holder.cancelbtn.setVisibility(editVisibility);
	}
	
	
	/**
	 * Codes 1 to 9 are accepted with or without a leading zero, and 10 to 27 only as two digits.
	 * For example, "7" and "07" both give "普通摩托车"; null or an unknown code gives "".
	 */
	public String getCpType(String num) {
		String type = "";
		if (null != num) {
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
			LogMgr.showLog("type------------>" + type);
		}
		return type;
	}
	
	/**
	 * Holds the views of one row. initItemView creates a new holder for each row, and that row's
	 * listeners capture it; holders are not recycled.
	 */
	static class ViewHolder{
		TextView jsznumtv;
		TextView cartypetv;
		TextView carnumtv;
		TextView cardidtv;
		TextView cartenginetv;
		TextView cartcjhtv;
		
		EditText jsznumet;
		TextView cartypeet;
		EditText carnumet;
		EditText cardidet;
		EditText cartengineet;
		
		ImageView ivpopuline;
		
		Button modifybtn;
		Button subbtn;
		Button deletebtn;
		Button cancelbtn;
	}
}
