/*
 * Shows the signed-in user's saved vehicles as a list of cards and lets the user add, edit or
 * delete them. Vehicles are read from the local WdclBus store by account, and each one is inflated
 * into a card that switches between read and edit mode. An edit or delete rebuilds the user's
 * whole vehicle list in dbList, sends it to the server as one request with code 1031, and rewrites
 * the local store only if the server accepts it. Adding a vehicle is handled by TjclnewActivity,
 * and the list reloads when that screen returns RESULT_OK.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

/**
 * 我的车辆
 */
public class WdclActivity extends FragmentActivityFrame {
	private Button wdcladd;
	private LinearLayout wdcl_ll;
	private String account; // 当前登陆用户
	private TextView notice_tv;
	/**
	 * Working copy of the vehicles being sent. initParam fills and changes it, the success
	 * callback writes it back to the store, and it is cleared after every server response.
	 */
	private List<Wdcl> dbList = new ArrayList<Wdcl>();

	/**
	 * InitView must run before InitData, because InitData fills wdcl_ll and toggles notice_tv,
	 * which InitView looks up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_wdcl);
		SetTopBarTitle(getResources().getString(R.string.paet_grzx_wdcl));
		HideTitleMoreButton();
		InitView();
		InitData();
		InitListener();
	}

	/**
	 * The request code 1031 used here must match the check in onActivityResult, or a newly added
	 * vehicle will not show until the screen is reopened.
	 */
	private void InitListener() {
		wdcladd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(WdclActivity.this, TjclnewActivity.class);
				startActivityForResult(intent, 1031);
			}
		});
	}

	/**
	 * The delete goes to the server only after the user confirms. Type 0 makes updateWdcl drop the
	 * matching vehicle rather than replace it.
	 */
	public void showNoticeDialog(final Wdcl wdcl) {
		ShowAlertDialog("提示", "确定要删除掉该辆车的信息", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				updateWdcl(wdcl, 0);
			}
		});
	}

	/**
	 * The account is read from preferences only while the field is empty, so later reloads reuse
	 * the cached value.
	 */
	private void InitData() {
		if (TextUtils.isEmpty(account)) {
			account = SharepreferenceUtil.getData(this, "account", "contextxmlname");
		}
		WdclBus wb = new WdclBus(WdclActivity.this);
		List<Wdcl> list = wb.DataGetDeal(account);
		LogMgr.showLog("车辆数----------->" + dbList.size());
		// Old cards are removed before new ones are added, so repeated reloads do not duplicate
		// vehicles.
		wdcl_ll.removeAllViews();
		for (int i = 0; i < list.size() && list.size() > 0; i++) {
			initItemView(i,list);
		}
		// The empty-list notice shows only when the store returned no vehicles for this account.
		notice_tv.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
	}

	private void InitView() {
		wdcladd = (Button) findViewById(R.id.wdcladd);
		wdcl_ll = (LinearLayout) findViewById(R.id.wdcl_ll);
		notice_tv = (TextView) findViewById(R.id.notice_tv);
	}
	/**
	 * Index of the plate type picked in the open dialog. It is -1 when nothing is picked, and the
	 * item and button listeners share it.
	 */
	private int chooseIndex = -1;



	/**
	 * Posts the full vehicle list after editing (type 1) or deleting (type 0) the given vehicle.
	 * initParam runs first and leaves the changed list in dbList, which onSuccess later persists.
	 */
	public void updateWdcl( Wdcl wdcl,final int type) {
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(
				WdclActivity.this, initParam(wdcl,type));
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(WdclActivity.this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					// A progress dialog stays up from request start until onSuccess or onFailure
					// dismisses it.
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					// Success needs both the top-level return code and the first result entry to
					// equal "1", compared without regard to case. Any other reply keeps the local
					// store unchanged.
					@Override
					public void onSuccess(CellComAjaxResult result) {
						ErrorInfoBean bean = result.read(ErrorInfoBean.class,
								CellComAjaxResult.ParseType.GSON);

						if (bean != null
								&& bean.getReturnCode().equalsIgnoreCase("1")) {
							if (bean.getResult().get(0).getResult().equalsIgnoreCase("1")) {
								// The account's rows are cleared and every remaining vehicle is
								// saved again with No renumbered from 1. For example, deleting the
								// first of three vehicles stores the other two as "1" and "2".
								WdclBus wb = new WdclBus(WdclActivity.this);
								//数据重新写入数据库
								wb.DataClearDeal(account);
								for(int i=0;i<dbList.size();i++){
									Wdcl wdcl = dbList.get(i);
									wdcl.setNo(""+(i+1));//对车辆序号重赋值
									wb.DataSaveDeal(wdcl);
								}
								InitData();
								ShowMsg(type == 0 ? "删除车辆成功！" : "修改车辆信息成功！");
							} else {
								if (type == 0) {
									ShowMsg("删除车辆失败！");
								} else {
									ShowMsg("修改车辆信息失败！！！");
								}
							}
						} else {
							if (type == 0) {
								ShowMsg("删除车辆失败！");
							} else {
								ShowMsg("修改车辆信息失败！！");
							}
						}
						// Cleared after each reply, whatever the outcome, so the next call to
						// initParam reloads from the store.
						dbList.clear();
						// Uses the number of cards now shown, so after a failure the notice
						// reflects the cards that are still on screen.
						if (wdcl_ll.getChildCount() > 0) {
							notice_tv.setVisibility(View.GONE);
						} else {
							notice_tv.setVisibility(View.VISIBLE);
						}
						DismissProgressDialog();
					}

					// A network failure leaves both the store and the cards unchanged and only
					// reports the error.
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg(type == 0 ? "删除车辆失败！！！！" : "修改车辆信息失败！！！！");
					}
				});
	}

	/**
	 * Reloads only when the add screen launched from InitListener finishes with RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 1031) && (resultCode == RESULT_OK)) {
			InitData();
		}
	}

	/* 1031车辆数据维护 */
	// phoneNo 用户唯一标识
	// userName 用户名
	// SFZH 身份证号
	// JSZ 驾驶证号1
	// carNo 车牌号1
	// HPZL 号牌种类1
	// FDJH 发动机号1
	// DABH 档案编号1
	// JSZ2 驾驶证号2
	// carNo2 车牌号2
	// HPZL2 号牌种类2
	// FDJH2 发动机号2
	// DABH2 档案编号2
	// JSZ3 驾驶证号3
	// carNo3 车牌号3
	// HPZL3 号牌种类3
	// FDJH3 发动机号3
	// DABH3 档案编号3
	// CJH 车架号1
	// CJH2 车架号2
	private String[][] initParam( Wdcl wdcls,int type) {
		// Identity values are stored in preferences under keys prefixed with the account. The same
		// "contextxmlname" file is used as in InitData.
		String phoneNo = SharepreferenceUtil.getData(getBaseContext(),
				account + "phoneNo", "contextxmlname");
		String userName = SharepreferenceUtil.getData(getBaseContext(),
				account + "userName", "contextxmlname");
		String SFZH = SharepreferenceUtil.getData(getBaseContext(),
				account + "SFZH", "contextxmlname");
			WdclBus wb = new WdclBus(WdclActivity.this);
			// Reloads the stored list instead of using the cards on screen, then edits it in
			// place. A vehicle matches only when both its id and its No (ignoring case) agree with
			// the given one.
			dbList = wb.DataGetDeal(account);
			for(int i=0;i<dbList.size();i++){
				if(wdcls.getId()==dbList.get(i).getId()&&wdcls.getNo().equalsIgnoreCase(dbList.get(i).getNo())){
					if(type==0){
						dbList.remove(i);
					}else{
						dbList.set(i, wdcls);
					}
				}
			}
			// The request always has the same 21 key pairs: the code, three identity fields, three
			// slots of five vehicle fields, and frame numbers for the first two slots only. Unused
			// slots are sent as empty strings. For example, two vehicles fill slots 1 and 2 and
			// leave slot 3 blank.
			if (dbList.size() == 0) {
				return new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
						{ "userName", userName }, { "SFZH", SFZH }, { "JSZ", "" },
						{ "carNo", "" }, { "HPZL", "" }, { "FDJH", "" }, { "DABH", "" },
						{ "JSZ2", "" }, { "carNo2", "" }, { "HPZL2", "" }, { "FDJH2", "" },
						{ "DABH2", "" }, { "JSZ3", "" }, { "carNo3", "" }, { "HPZL3", "" },
						{ "FDJH3", "" }, { "DABH3", "" },{"CJH",""},{"CJH2",""}};
			} else if(dbList.size()==1){
				Wdcl wdcl = dbList.get(0);
				return new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
						{ "userName", userName }, { "SFZH", SFZH }, { "JSZ", wdcl.getJSZ() },
						{ "carNo", wdcl.getCarNo() }, { "HPZL", wdcl.getHPZL() }, { "FDJH", wdcl.getFDJH() }, { "DABH", wdcl.getDABH() },
						{ "JSZ2", ""}, { "carNo2", ""}, { "HPZL2", ""}, { "FDJH2", ""},
						{ "DABH2", "" }, { "JSZ3", "" }, { "carNo3", "" }, { "HPZL3", "" },
						{ "FDJH3", "" }, { "DABH3", "" },{"CJH",wdcl.getCJH()},{"CJH2",""}};
			}else if(dbList.size()==2){
				Wdcl wdcl = dbList.get(0);
				Wdcl wdcl2 = dbList.get(1);
				return new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
						{ "userName", userName }, { "SFZH", SFZH }, { "JSZ", wdcl.getJSZ() },
						{ "carNo", wdcl.getCarNo() }, { "HPZL", wdcl.getHPZL() }, { "FDJH", wdcl.getFDJH() }, { "DABH", wdcl.getDABH() },
						{ "JSZ2", wdcl2.getJSZ()}, { "carNo2", wdcl2.getCarNo()}, { "HPZL2", wdcl2.getHPZL()}, { "FDJH2", wdcl2.getFDJH()},
						{ "DABH2", wdcl2.getDABH() }, { "JSZ3", "" }, { "carNo3", "" }, { "HPZL3", "" },
						{ "FDJH3", "" }, { "DABH3", "" },{"CJH",wdcl.getCJH()},{"CJH2",wdcl2.getCJH()}};
			}else{
				// With three or more vehicles only the first three are sent. The third has no
				// frame number field.
				Wdcl wdcl = dbList.get(0);
				Wdcl wdcl2 = dbList.get(1);
				Wdcl wdcl3 = dbList.get(2);
				return new String[][] { { "CLWID", "1031" }, { "phoneNo", phoneNo },
						{ "userName", userName }, { "SFZH", SFZH }, { "JSZ", wdcl.getJSZ() },
						{ "carNo", wdcl.getCarNo() }, { "HPZL", wdcl.getHPZL() }, { "FDJH", wdcl.getFDJH() }, { "DABH", wdcl.getDABH() },
						{ "JSZ2", wdcl2.getJSZ()}, { "carNo2", wdcl2.getCarNo()}, { "HPZL2", wdcl2.getHPZL()}, { "FDJH2", wdcl2.getFDJH()},
						{ "DABH2", wdcl2.getDABH() }, { "JSZ3", wdcl3.getJSZ() }, { "carNo3", wdcl3.getCarNo() }, { "HPZL3", wdcl3.getHPZL() },
						{ "FDJH3", wdcl3.getFDJH() }, { "DABH3", wdcl3.getDABH() },{"CJH",wdcl.getCJH()},{"CJH2",wdcl2.getCJH()}};
			}
	}

	/**
	 * chooseIndex is reset on each open so an earlier dialog's choice cannot carry over.
	 */
	public void chooseCphTypeDialog(final TextView hpzl_tv) {
		chooseIndex = -1;
		final String[] items = new String[] { "大型汽车", "小型汽车", "使馆汽车", "领馆汽车", "境外汽车",
				"外籍汽车", "普通摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车", "外籍摩托车", "低速车",
				"拖拉机", "挂车", "教练汽车", "教练摩托车", "试验汽车", "试验摩托车", "临时入境汽车",
				"临时入境摩托车", "临时行驶车", "警用汽车", "警用摩托", "原农机号牌", "香港入出境车",
				"澳门入出境车" };
		// Parallel to items by index. Picking "小型汽车" at index 1 sets the tag to "02", which
		// getCpType maps back to the same label.
		final String[] itemsType = new String[] { "01", "02", "03", "04", "05",
				"06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
				"16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
				"26", "27" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("选择好牌类型")
				.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								chooseIndex = which;
							}
						})
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// If nothing was picked, the field keeps its old text and tag and
								// a prompt is shown.
								if (chooseIndex == -1) {
									Toast.makeText(
											WdclActivity.this,
											"请选择号牌类型！",
											Toast.LENGTH_SHORT).show();
								} else {
									hpzl_tv.setText(items[chooseIndex]);
									hpzl_tv.setTag(itemsType[chooseIndex]);
								}
							}
						})
				.setNegativeButton("点错了",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
		builder.create().show();
	}
	/**
	 * Builds one vehicle card and appends it to wdcl_ll. Every listener captures the same holder
	 * and Wdcl, so edits on this card apply only to this vehicle.
	 */
	private void initItemView(final int position, List<Wdcl> list) {
		View addCardLayout = LayoutInflater.from(WdclActivity.this).inflate(
				R.layout.paet_grzx_wdcl_item, null);
		final ViewHolder holder = new ViewHolder();
		holder.jsznumtv = (TextView) addCardLayout.findViewById(R.id.jsznumtv);
		holder.cartypetv = (TextView) addCardLayout.findViewById(R.id.cartypetv);
		holder.carnumtv = (TextView) addCardLayout.findViewById(R.id.carnumtv);
		holder.cardidtv = (TextView) addCardLayout.findViewById(R.id.cardidtv);
		holder.cartenginetv = (TextView) addCardLayout.findViewById(R.id.cartenginetv);
		holder.cartcjhtv = (TextView) addCardLayout.findViewById(R.id.cartcjhtv);
		
		holder.jsznumet = (EditText) addCardLayout.findViewById(R.id.jsznumet);
		holder.cartypeet = (TextView) addCardLayout.findViewById(R.id.cartypeet);
		holder.carnumet = (EditText) addCardLayout.findViewById(R.id.carnumet);
		holder.cardidet = (EditText) addCardLayout.findViewById(R.id.cardidet);
		holder.cartengineet = (EditText) addCardLayout.findViewById(R.id.cartengineet);
		
		holder.modifybtn = (Button) addCardLayout.findViewById(R.id.modifybtn);
		holder.subbtn = (Button) addCardLayout.findViewById(R.id.subbtn);
		holder.deletebtn = (Button) addCardLayout.findViewById(R.id.deletebtn);
		holder.cancelbtn = (Button) addCardLayout.findViewById(R.id.cancelbtn);
		holder.ivpopuline = (ImageView) addCardLayout.findViewById(R.id.ivpopuline);
		holder.cjhet = (EditText) addCardLayout.findViewById(R.id.cjhet);
		
		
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
		// Cards start in read mode. Only modifybtn switches them to edit mode.
		setVisible(holder, false);
		
		// The divider is hidden under the last card only.
		if (position == list.size()-1) {
			holder.ivpopuline.setVisibility(View.GONE);
		} else {
			holder.ivpopuline.setVisibility(View.VISIBLE);
		}
		
		holder.cartypeet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					chooseCphTypeDialog(holder.cartypeet);
			}
		});
		
		
		holder.modifybtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setVisible(holder, true);
				holder.jsznumet.setText(wdcl.getJSZ());
				holder.cartypeet.setText(getCpType(wdcl.getHPZL()));
				// The edit form keeps the plate type's code in the tag and its label in the text.
				// subbtn sends the tag, so this prefill keeps the current code when the user does
				// not open the type dialog.
				holder.cartypeet.setTag(wdcl.getHPZL());
				holder.carnumet.setText(wdcl.getCarNo());
				holder.cartengineet.setText(wdcl.getFDJH());
				holder.cardidet.setText(wdcl.getDABH());
				holder.cjhet.setText(wdcl.getCJH());
			}
		});
		
		holder.subbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				
				String JSZ = holder.jsznumet.getText().toString();
				String carNo = holder.carnumet.getText().toString();
				// Reads the code from the tag, not the label, because the server and store use the
				// numeric codes.
				String HPZL = (String) holder.cartypeet.getTag();
				String FDJH = holder.cartengineet.getText().toString();
				String DABH = holder.cardidet.getText().toString();
				String CJH = holder.cjhet.getText().toString();

				// Checks run in a fixed order and only the first failing field is reported. Values
				// are trimmed for checking but stored untrimmed.
				if (TextUtils.isEmpty(JSZ.trim())) {
					ShowMsg("请输入驾驶证号！");
				} else if (!RegExpValidator.IsIDcard(JSZ.trim())) {
					ShowMsg("请输入正确的驾驶证号！");
				} else if (TextUtils.isEmpty(carNo.trim())) {
					ShowMsg("请输入车牌号码！");
				} else if (TextUtils.isEmpty(HPZL.trim())) {
					ShowMsg("请选择车牌类型！");
				} else if (TextUtils.isEmpty(FDJH.trim())) {
					ShowMsg("请输入发动机号！");
				} else if (TextUtils.isEmpty(DABH.trim())) {
					ShowMsg("请输入驾驶证档案编号！");
				}else if(TextUtils.isEmpty(CJH.trim())) {
					ShowMsg("请输入车架号！");
				}else {
					// Changes the Wdcl held by this card before sending. initParam then matches it
					// by id and No and puts it into the reloaded list.
					wdcl.setJSZ(JSZ);
					wdcl.setCarNo(carNo);
					wdcl.setHPZL(HPZL);
					wdcl.setFDJH(FDJH);
					wdcl.setDABH(DABH);
					wdcl.setCJH(CJH);
					updateWdcl(wdcl, 1);
				}
				
			}
		});
		holder.deletebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				showNoticeDialog(wdcl);
			}
		});
		
		// Switches back to read mode without clearing the edit fields. The next modify click fills
		// them again from wdcl.
		holder.cancelbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setVisible(holder, false);
			}
		});
		
		wdcl_ll.addView(addCardLayout);
	}
	
	
	/**
	 * Holds one card's views. Fields ending in tv show stored values in read mode. Those ending in
	 * et are the edit inputs, except that cartypeet is a TextView filled through the type dialog.
	 */
	static class ViewHolder {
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
		EditText cjhet;
		
		Button modifybtn;
		Button subbtn;
		Button deletebtn;
		Button cancelbtn;
		
		ImageView ivpopuline;
	}
	
	/**
	 * Switches the read-only fields plus modify and delete against the edit fields plus submit and
	 * cancel, so only one set is visible at a time. The divider is not changed.
	 */
	public void setVisible(ViewHolder holder , boolean isModify){
		int readVisibility = View.VISIBLE;
		int editVisibility = View.GONE;
		if(isModify){
			readVisibility = View.GONE;
			editVisibility = View.VISIBLE;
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
		holder.cjhet.setVisibility(editVisibility);
	}
	
	/**
	 * Turns a plate-type code into its label, or returns an empty string for null or unknown
	 * codes. Codes 1 to 9 are accepted with or without a leading zero, so "2" and "02" both give
	 * "小型汽车". Codes 10 to 27 must be written in full.
	 */
	public String getCpType(String num){
		String type = "";
		if(num!=null){
			if(num.equals("1")||num.equals("01")){
				type = "大型汽车";
			}else if(num.equals("2")||num.equals("02")){
				type = "小型汽车";
			}else if(num.equals("3")||num.equals("03")){
				type = "使馆汽车";
			}else if(num.equals("4")||num.equals("04")){
				type = "领馆汽车";
			}else if(num.equals("5")||num.equals("05")){
				type = "境外汽车";
			}else if(num.equals("6")||num.equals("06")){
				type = "外籍汽车";
			}else if(num.equals("7")||num.equals("07")){
				type = "普通摩托车";
			}else if(num.equals("8")||num.equals("08")){
				type = "轻便摩托车";
			}else if(num.equals("9")||num.equals("09")){
				type = "使馆摩托车";
			}else if(num.equals("10")){
				type = "领馆摩托车";
			}else if(num.equals("11")){
				type = "境外摩托车";
			}else if(num.equals("12")){
				type = "外籍摩托车";
			}else if(num.equals("13")){
				type = "低速车";
			}else if(num.equals("14")){
				type = "拖拉机";
			}else if(num.equals("15")){
				type = "挂车";
			}else if(num.equals("16")){
				type = "教练汽车";
			}else if(num.equals("17")){
				type = "教练摩托车";
			}else if(num.equals("18")){
				type = "试验汽车";
			}else if(num.equals("19")){
				type = "试验摩托车";
			}else if(num.equals("20")){
				type = "临时入境汽车";
			}else if(num.equals("21")){
				type = "临时入境摩托车";
			}else if(num.equals("22")){
				type = "临时行驶车";
			}else if(num.equals("23")){
				type = "警用汽车";
			}else if(num.equals("24")){
				type = "警用摩托";
			}else if(num.equals("25")){
				type = "原农机号牌";
			}else if(num.equals("26")){
				type = "香港入出境车";
			}else if(num.equals("27")){
				type = "澳门入出境车";
			}
			LogMgr.showLog("type------------>"+type);
		}
		return type;
	}
}
