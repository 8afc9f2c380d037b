/*
 * Shows the signed-in user's profile screen and runs the server queries behind it. On creation
 * InitData fetches the profile (CLWID 1061), fills the labels and copies identity and
 * first-vehicle fields into the cached fields, then starts six InitDataC queries that each fill
 * one status label from those cached values. Edit mode swaps the name and ID labels for edit
 * fields; a confirmed edit is checked and sent as a 1031 update built by initParam from the
 * locally stored vehicles. Tapping the vehicle-violation label runs a 1028 query, sometimes asking
 * for a frame number first, and shows the outcome in the popup built by initPopupWindow. Every
 * request is a POST to FlowConsts.SERVER_URL through the HttpHelper client, and requests differ
 * only in their parameters and CLWID value.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.JgywWzAdapter;
import paet.cellcom.com.cn.bean.ErrorBean;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.GrzxUserInfoBean;
import paet.cellcom.com.cn.bean.GrzxUserInfoResultBean;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywResultBean;
import paet.cellcom.com.cn.bean.JgywWzInfoBean;
import paet.cellcom.com.cn.bean.JgywWzResultBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.bean.Wztp;
import paet.cellcom.com.cn.db.WdclBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * Relies on ActivityFrame for AppendMainBody, the progress dialog, ShowMsg and OpenActivity; every
 * network callback here pairs ShowProgressDialog or a result with DismissProgressDialog or ShowMsg
 * from that base class.
 */
public class GrzxActivity extends ActivityFrame {

	/**
	 * Labels from the paet_grzx1 layout. The name, ID, phone, score and level labels are filled by
	 * InitData, and the four status labels by InitDataC replies.
	 */
	private TextView grzx_name_tv, grzx_cardid_tv, grzx_phone_tv,
			grzx_jsznum_tv, grzx_cph_tv, grzx_cptype_tv, grzx_fdjh_tv,
			grzx_grjf_tv, grzx_grdj_tv, grzx_zjdq_tv, grzx_zjzt_tv,
			grzx_zjns_tv, grzx_jdczt_tv, grzx_jszwz_tv,grzx_jdcwz_tv, grzx_choose_cptype_tv;
	/**
	 * grzx_cjh_cc is not in the layout: the violation-label listener creates a new one on each tap
	 * to serve as the input of the frame-number dialog.
	 */
	private EditText grzx_name_et, grzx_cardid_et, grzx_phone_et,
			grzx_jsznum_et, grzx_cph_et, grzx_fdjh_et, grzx_grjf_et,
			grzx_grdj_et, grzx_cjh_cc ;
	private ImageView grzx_update_btn, grzx_update_ok_btn;
	private Button grzx_wdcl_btn, grzx_wdjsz_btn, grzx_wztpcx_btn,grzx_wdsc_btn;

	/**
	 * popup holds the views that show a vehicle-violation query result; popup1 holds the
	 * paet_jgyw_jgywgk_popup layout and is dismissed by its own button.
	 */
	PopupWindow popup = null;
	PopupWindow popup1 = null;
	ProgressDialog dialog = null;
	/**
	 * Index of the plate type ticked in chooseCphTypeDialog; -1 means nothing has been ticked
	 * since the dialog opened.
	 */
	int chooseIndex = -1;
	/**
	 * Views inside popup, found once in initPopupWindow and rewritten by each violation query
	 * before the popup is shown.
	 */
	private TextView jgyw_title_tv, jgyw_cph_tv,jgyw_cph_tv1,jgyw_date_tv;
	/**
	 * Copies of the first profile entry, set only in InitData's success callback and null until
	 * then. cjhC is also replaced by the text typed into the frame-number dialog.
	 */
	private String carNO ,phoneNoC,userC,sfzC,fdjC,jszC,account_cjh,hpzlC,cjhC,dabhC;
	/**
	 * The first profile entry from InitData. updateCjh reads vehicle slots 2 and 3 from it, and
	 * the dialog path stores a new frame number into it.
	 */
	private GrzxUserInfoResultBean profileC;
	private ListView listview;
	private LinearLayout chepai_ll,date_ll;

	private WebView webview;
	/**
	 * Built from the profile in InitData and handed to WztpcxActivity as the "bean" extra; still
	 * null if the profile has not arrived.
	 */
	private Wztp wztp ;
	private ImageView imageViewC;
	
	/**
	 * Set from the "account" preference, which prefixes every preference key this class writes.
	 * After initParam runs it holds the stored phone number instead, so later keys built from it
	 * use that number.
	 */
	private String account;

	private List<View> viewlist;
	private LinearLayout layoutC;
	private static final String IMG_URLC = "http://img.example/uploaded/timet1.jpg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx1);
		SetTopBarTitle(getResources().getString(R.string.paet_grzx));
		HideTitleMoreButton();
		
		// InitView runs first because initPopupWindow's siblings InitData and InitListener write
		// to or attach listeners on the views it finds.
		InitView();
		// The popup views must exist before any violation query callback writes into them.
		initPopupWindow();
		InitData();
		InitListener();

	}

	
	/**
	 * Wires the screen's buttons. The violation label's listener holds most of the logic: it
	 * chooses between refusing, prompting for a frame number, or querying directly.
	 */
	private void InitListener() {
		grzx_update_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Enters edit mode: the confirm button replaces the edit button and the name and
				// ID edit fields are shown, pre-filled from the labels they hide.
				grzx_update_ok_btn.setVisibility(View.VISIBLE);
				grzx_update_btn.setVisibility(View.GONE);

				grzx_name_et.setVisibility(View.VISIBLE);
				grzx_name_et.setText(grzx_name_tv.getText());
				grzx_cardid_et.setVisibility(View.VISIBLE);
				grzx_cardid_et.setText(grzx_cardid_tv.getText());
				// The phone edit field is filled here, but its visibility is left as the layout
				// sets it.
				grzx_phone_et.setText(grzx_phone_tv.getText());

				grzx_phone_tv.setVisibility(View.GONE);
				grzx_name_tv.setVisibility(View.GONE);
				grzx_cardid_tv.setVisibility(View.GONE);

			}
		});
		grzx_update_ok_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and only the first failure shows a toast: empty name,
				// then empty ID, then an ID that RegExpValidator.IsIDcard rejects. The update is
				// sent only when all three pass.
				if (grzx_name_et.getText().toString().equals("")) {
					Toast.makeText(GrzxActivity.this, "请输入用户姓名!", Toast.LENGTH_SHORT)
							.show();
				} else if (grzx_cardid_et.getText().toString().equals("")) {
					Toast.makeText(GrzxActivity.this, "请输入身份证号!", Toast.LENGTH_SHORT)
							.show();
				} else if (!RegExpValidator.IsIDcard(grzx_cardid_et.getText().toString())){
					Toast.makeText(GrzxActivity.this, "请输入正确的身份证号!",
							Toast.LENGTH_SHORT).show();
				}  else {
					// initParam builds the 1031 parameter array; updateGrzxData later reads the
					// phone, name and ID back from its rows 1, 2 and 3.
					updateGrzxData(initParam());
				}
			}

		

		});
		// Opens the plate-type chooser, which writes the chosen name to this label and its
		// two-digit code to the label's tag.
		grzx_choose_cptype_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				chooseCphTypeDialog();
			}
		});

		grzx_wdcl_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(WdclActivity.class);
			}
		});
		grzx_wdjsz_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(WdjszActivity.class);
			}
		});
		grzx_wdsc_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent1 = new Intent(GrzxActivity.this,WdscActivity.class);
				// The "wdsc" extra is set to true when this screen opens WdscActivity.
				intent1.putExtra("wdsc", true);
				startActivity(intent1);
				
            
			}
		});
		grzx_wztpcx_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxActivity.this, WztpcxActivity.class);
				// wztp is passed as it stands, so it is null if the profile request has not yet
				// succeeded.
				intent.putExtra("bean",wztp);
				startActivity(intent);
			}
		});
		grzx_jdcwz_tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new EditText on every tap, so the dialog below always gets a view that has no
				// parent.
				grzx_cjh_cc = new EditText(GrzxActivity.this);
				// carNO and the other cached vehicle fields are set only in InitData's success
				// callback. If the user has no bound vehicle, or the profile has not arrived, the
				// query is refused here. If no frame number is known yet, the user is asked for one
				// before the query is sent. Otherwise the query goes straight out with the cached
				// frame number.
				if( TextUtils.isEmpty(carNO)){
					    new AlertDialog.Builder(GrzxActivity.this)
					    .setTitle("查询失败")
					    .setMessage("出错啦，请绑定车辆或检查绑定数据是否有误")
					    .setPositiveButton("确定",null)
					    .show();
				}else if( cjhC.equalsIgnoreCase("")){
					AlertDialog.Builder builder = new AlertDialog.Builder(GrzxActivity.this);
					  builder.setTitle("请输入车架号")  
					    .setView(grzx_cjh_cc)
					    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								
								// The typed frame number replaces the cached one before the
								// request, so it is used here and in updateCjh; it stays in cjhC
								// even if the query then fails.
								cjhC  = grzx_cjh_cc.getText().toString();
								// Resets the popup to list mode before the request; the result
								// branches switch it to the message rows when there is no list to
								// show.
								jgyw_title_tv.setText("驾驶证违法查询");
								jgyw_cph_tv.setText("车牌号 ： ");
								listview.setVisibility(View.VISIBLE);
								chepai_ll.setVisibility(View.GONE);
								date_ll.setVisibility(View.GONE);
								// Re-read from preferences so the preference key written on
								// success uses the stored login name, even if initParam has
								// replaced the field.
								account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
								CellComAjaxHttp cellComAjaxHttp = HttpHelper
										.getInstances(GrzxActivity.this);
								// Query 1028 sends plate number, plate type, engine number and the
								// frame number just typed.
								CellComAjaxParams params = ContextUtil.initParams(GrzxActivity.this,
										   new String[][]{
										   { "HPHM", carNO },
										   {"HPZL",hpzlC},
										   {"CLWID","1028"},
										   {"FDJH",fdjC}, 
										   {"CLSBDH",cjhC}
										   });
							
								cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
										CellComAjaxHttp.HttpWayMode.POST,
										new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
											@Override
											public void onStart() {
												super.onStart();
												ShowProgressDialog(R.string.paet_progress);
											}

											@Override
											public void onSuccess( CellComAjaxResult arg0) {
												
												
												// The same response body is parsed twice into
												// different bean types. Each branch takes only the
												// fields it needs from the matching bean.
										ErrorInfoBean errorInfoBean= arg0
												.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
										JgywWzInfoBean jgywwzinfobean = arg0
												.read(JgywWzInfoBean.class, CellComAjaxResult.ParseType.GSON);
								String returnMessage = errorInfoBean.getReturnMessage() ;		
								String returnCode = errorInfoBean.getReturnCode();
								// Outcome tree, applied to the same response: code other than "1"
								// shows the server message; code "1" with a message other than
								// "success" shows the system-error text; a first result entry
								// whose result is null means the query ran. A non-null result text
								// is shown as is, and an empty result list shows the no-violation
								// text. For example, code "1", message "SUCCESS" and result
								// [{result:null}] reach the success branch, because the message
								// check ignores case.
								if (errorInfoBean != null && returnCode.equals("1")) {
									jgyw_cph_tv1.setText(carNO);
								if(!"success".equalsIgnoreCase(errorInfoBean.getReturnMessage())){
									listview.setVisibility(View.GONE);
									chepai_ll.setVisibility(View.VISIBLE);
									date_ll.setVisibility(View.VISIBLE);
									jgyw_date_tv.setText("系统错误");
								}else{
									// Only on this path is the typed frame number accepted. It is
									// saved under account+"CJH" in preferences, set on profileC,
									// stored locally through WdclBus, and then sent to the server
									// by updateCjh.
									if (errorInfoBean.getResult().size() > 0 && errorInfoBean.getResult().get(0).getResult() == null) {
										SharepreferenceUtil.saveData(GrzxActivity.this,
												new String[][] {
												{account+"CJH", cjhC}
										}, "contextxmlname");
										
										WdclBus  wdclBus = new WdclBus(GrzxActivity.this);
										profileC.setCJH(cjhC);
										wdclBus.DataSaveDeal(account, profileC);
										updateCjh();
										
										// The list is shown only when the first violation record
										// has a CLJGMC value; an empty list, or a first record
										// without one, shows the no-violation text instead.
										if(jgywwzinfobean.getResult().size() > 0 && jgywwzinfobean.getResult().get(0).getCLJGMC()!=null){
											listview.setAdapter(new JgywWzAdapter(GrzxActivity.this, jgywwzinfobean.getResult(),"1028"));	
										}else{
											listview.setVisibility(View.GONE);
											chepai_ll.setVisibility(View.VISIBLE);
											date_ll.setVisibility(View.VISIBLE);
											jgyw_date_tv.setText("恭喜您，没有违法记录产生，请继续保持！");
									
										}
								
										
								
									}else{
										// When the first entry's result is not null, that text is
										// shown in the message row in place of a list.
										if(errorInfoBean.getResult().size() > 0){
											jgyw_date_tv.setText(errorInfoBean.getResult().get(0).getResult());
										}else{
											jgyw_date_tv.setText("恭喜您，没有违法记录产生，请继续保持！");
										}
										
										listview.setVisibility(View.GONE);
										chepai_ll.setVisibility(View.VISIBLE);
										date_ll.setVisibility(View.VISIBLE);
										
										
									}
								}
									
								}else{
									listview.setVisibility(View.GONE);
									chepai_ll.setVisibility(View.VISIBLE);
									date_ll.setVisibility(View.VISIBLE);
									jgyw_cph_tv1.setText(carNO);
									jgyw_date_tv.setText(returnMessage);
								}
											// Each success outcome ends by closing the progress
											// dialog and showing popup centred; on failure only
											// the message is shown and the popup stays hidden.
											DismissProgressDialog();
											popup.showAtLocation(getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0, 0);
											}

											@Override
											public void onFailure(
													Throwable t, String strMsg) {
												super.onFailure(t, strMsg);
												DismissProgressDialog();
												ShowMsg(strMsg);
											}
										});  
							}
						}).show();  
				}else{
					// A frame number is already known, so the same 1028 query is sent at once with
					// the cached value; nothing is saved and updateCjh is not called on this path.
					jgyw_title_tv.setText("驾驶证违法查询");
					jgyw_cph_tv.setText("车牌号 ： ");
					listview.setVisibility(View.VISIBLE);
					chepai_ll.setVisibility(View.GONE);
					date_ll.setVisibility(View.GONE);
					
					CellComAjaxHttp cellComAjaxHttp = HttpHelper
							.getInstances(GrzxActivity.this);
					CellComAjaxParams params = ContextUtil.initParams(GrzxActivity.this,
							   new String[][]{
							   { "HPHM", carNO },
							   {"HPZL",hpzlC},
							   {"CLWID","1028"},
							   {"FDJH",fdjC}, 
							   {"CLSBDH",cjhC}
							   });
				
					cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
							CellComAjaxHttp.HttpWayMode.POST,
							new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
								@Override
								public void onStart() {
									super.onStart();
									ShowProgressDialog(R.string.paet_progress);
								}

								@Override
								public void onSuccess( CellComAjaxResult arg0) {
									
							ErrorInfoBean errorInfoBean= arg0
									.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
							JgywWzInfoBean jgywwzinfobean = arg0
									.read(JgywWzInfoBean.class, CellComAjaxResult.ParseType.GSON);
					String returnMessage = errorInfoBean.getReturnMessage() ;		
					String returnCode = errorInfoBean.getReturnCode();
					if (errorInfoBean != null && returnCode.equals("1")) {
						jgyw_cph_tv1.setText(carNO);
					if(!"success".equalsIgnoreCase(errorInfoBean.getReturnMessage())){
						listview.setVisibility(View.GONE);
						chepai_ll.setVisibility(View.VISIBLE);
						date_ll.setVisibility(View.VISIBLE);
						jgyw_date_tv.setText("系统错误");
					}else{
						// Same outcome tree as the dialog path, but without saving the frame
						// number, because it came from the profile.
						if (errorInfoBean.getResult().size() > 0 && errorInfoBean.getResult().get(0).getResult() == null) {
							
							
							if(jgywwzinfobean.getResult().size() > 0 && jgywwzinfobean.getResult().get(0).getCLJGMC()!=null){
								listview.setAdapter(new JgywWzAdapter(GrzxActivity.this, jgywwzinfobean.getResult(),"1028"));	
							}else{
								listview.setVisibility(View.GONE);
								chepai_ll.setVisibility(View.VISIBLE);
								date_ll.setVisibility(View.VISIBLE);
								jgyw_date_tv.setText("恭喜您，没有违法记录产生，请继续保持！");
						
							}
					
							
					
						}else{
							if(errorInfoBean.getResult().size() > 0){
								jgyw_date_tv.setText(errorInfoBean.getResult().get(0).getResult());
							}else{
								jgyw_date_tv.setText("恭喜您，没有违法记录产生，请继续保持！");
							}
							
							listview.setVisibility(View.GONE);
							chepai_ll.setVisibility(View.VISIBLE);
							date_ll.setVisibility(View.VISIBLE);
							
							
						}
					}
						
					}else{
						listview.setVisibility(View.GONE);
						chepai_ll.setVisibility(View.VISIBLE);
						date_ll.setVisibility(View.VISIBLE);
						jgyw_cph_tv1.setText(carNO);
						jgyw_date_tv.setText(returnMessage);
					}
								DismissProgressDialog();
								popup.showAtLocation(getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0, 0);
								}

								@Override
								public void onFailure(
										Throwable t, String strMsg) {
									super.onFailure(t, strMsg);
									DismissProgressDialog();
									ShowMsg(strMsg);
								}
							});  
				}
			}
		});	 

	}
	/**
	 * Starts one status query and fills one label from the reply. The final code chooses both the
	 * request parameters and, inside the callback, the bean type to parse and the label to write.
	 * The request fields are read from the cached profile fields, so this may only be called after
	 * InitData has set them.
	 */
	private void InitDataC(final String code){
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(GrzxActivity.this);
		CellComAjaxParams params;
		// Parameter sets by code: 1001 and 1004 send plate and engine number; 1029 sends name, ID
		// number in JSZH and DABH; 1028 sends the full vehicle set. Any other code, which covers
		// 1002 and 1005, sends name and ID number.
		if (code.equals("1001")) {
			params = ContextUtil.initParams(GrzxActivity.this, new String[][] {
					{ "CPHM", carNO }, { "FDJH", fdjC },{"CLWID","1001"}
					});
		} else if (code.equals("1029")) {
			params = ContextUtil.initParams(GrzxActivity.this, new String[][] {
					{ "DSR", userC }, { "JSZH", sfzC },{"CLWID","1029"},{"DABH",dabhC}
					});
		} else if (code.equals("1028")) {
			params = ContextUtil.initParams(GrzxActivity.this, new String[][] {
					{ "HPHM", carNO }, { "HPZL",hpzlC },{"CLWID","1028"},{"FDJH",fdjC},{"CLSBDH",cjhC}
					});
		} else if (code.equals("1004")) {
			params = ContextUtil.initParams(GrzxActivity.this, new String[][] {
					{ "HPHM", carNO }, {"FDJH",fdjC},{"CLWID","1004"}
					});
		} else{
			params = ContextUtil.initParams(GrzxActivity.this, new String[][] {
					{ "XM", userC }, { "SFZ", sfzC },{"CLWID",code}
					});
		} 
	
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						// No progress dialog is started for these queries.
						super.onStart();
					}

					@Override
					public void onSuccess( CellComAjaxResult arg0) {
						// Each branch reads the first result entry; an empty result list shows the
						// same text as a missing result. Code 1004 and any code not listed here fall
						// through to the last branch, which writes grzx_jdczt_tv.
						if (code.equals("1002")) {
							// Code 1002 writes grzx_zjdq_tv; a missing or empty result shows the
							// licence-not-bound text.
							JgywInfoBean jgywinfobean = arg0
									.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);
							if (jgywinfobean.getResult().size() > 0 && jgywinfobean.getResult().get(0).getResult() != null) {
								grzx_zjdq_tv.setText(jgywinfobean.getResult().get(0)
										.getResult());
							} else {
								grzx_zjdq_tv.setText("未绑定驾驶证");
							}
						}else if (code.equals("1005")) {
							// Code 1005 writes grzx_zjzt_tv with the same fallback as 1002.
							JgywInfoBean jgywinfobean = arg0
									.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);
							if (jgywinfobean.getResult().size() > 0 && jgywinfobean.getResult().get(0).getResult() != null) {
								grzx_zjzt_tv.setText(jgywinfobean.getResult().get(0)
										.getResult());
							} else {
								grzx_zjzt_tv.setText("未绑定驾驶证");
							}
						}
						else if (code.equals("1001")) {
							// Code 1001 writes grzx_zjns_tv and falls back to "--" instead of a
							// not-bound text.
							JgywInfoBean jgywinfobean = arg0
									.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);
							if (jgywinfobean.getResult().size() > 0 && jgywinfobean.getResult().get(0).getResult() != null) {
								grzx_zjns_tv.setText(jgywinfobean.getResult().get(0)
								.getResult());
							} else {
								grzx_zjns_tv.setText("--");
							}
						} 
						else if (code.equals("1029")) {
							// Code 1029 writes a summary to grzx_jszwz_tv with the same outcome
							// tree as the violation popup, but it shows only whether records
							// exist, not the records.
							ErrorInfoBean errorInfoBean= arg0
									.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
							JgywWzInfoBean jgywwzinfobean = arg0
									.read(JgywWzInfoBean.class, CellComAjaxResult.ParseType.GSON);
					String returnMessage = errorInfoBean.getReturnMessage() ;		
					String returnCode = errorInfoBean.getReturnCode();
					if (errorInfoBean != null && returnCode.equals("1")) {
					if(!"success".equalsIgnoreCase(errorInfoBean.getReturnMessage())){
						grzx_jszwz_tv.setText("系统错误");
					}else{
						if (errorInfoBean.getResult().size() > 0 && errorInfoBean.getResult().get(0).getResult() == null) {
							if(jgywwzinfobean.getResult().size() > 0){
								grzx_jszwz_tv.setText("存在违法记录");
							}else{
								grzx_jszwz_tv.setText("没有违法记录");
							}
						}else{
							if(errorInfoBean.getResult().size() > 0){
								grzx_jszwz_tv.setText(errorInfoBean.getResult().get(0).getResult());
							}else{
								grzx_jszwz_tv.setText("没有违法记录");
							}
							
							
						}
					}
						
					}else{
						grzx_jszwz_tv.setText(returnMessage);
					}
		
						}  else if (code.equals("1028")) {
							// Code 1028 writes the violation label the user taps. When records
							// exist the text asks the user to tap to view them; when the server
							// returns a result text, the label shows a tap-to-query prompt instead
							// of that text; a code other than "1" shows the vehicle-not-bound
							// text.
							ErrorInfoBean errorInfoBean= arg0
									.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
							JgywWzInfoBean jgywwzinfobean = arg0
									.read(JgywWzInfoBean.class, CellComAjaxResult.ParseType.GSON);
					String returnMessage = errorInfoBean.getReturnMessage() ;		
					String returnCode = errorInfoBean.getReturnCode();
					if (errorInfoBean != null && returnCode.equals("1")) {
					if(!"success".equalsIgnoreCase(errorInfoBean.getReturnMessage())){
						grzx_jdcwz_tv.setText("系统错误");
					}else{
						if (errorInfoBean.getResult().size() > 0 && errorInfoBean.getResult().get(0).getResult() == null) {
							if(jgywwzinfobean.getResult().size() > 0){
								grzx_jdcwz_tv.setText("存在违法记录[点击查看]");
							}else{
								grzx_jdcwz_tv.setText("没有违法记录");
							}
						}else{
							if(errorInfoBean.getResult().size() > 0){
								grzx_jdcwz_tv.setText("点击查询");
							}else{
								grzx_jdcwz_tv.setText("没有违法记录");
							}
							
							
						}
					}
						
					}else{
						grzx_jdcwz_tv.setText("未绑定车辆.");
					}
					} else {
							// Reached by code 1004 and by any code not handled above; it writes
							// grzx_jdczt_tv and falls back to the vehicle-not-bound text.
							JgywInfoBean jgywinfobean = arg0
									.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);
							if (jgywinfobean.getResult().size() > 0 && jgywinfobean.getResult().get(0).getResult() != null) {
								grzx_jdczt_tv.setText(jgywinfobean.getResult().get(0)
										.getResult());
							} else {
								grzx_jdczt_tv.setText("未绑定车辆");
							}
						}
						DismissProgressDialog();
					}

					// Failures are ignored here, so a label whose query failed keeps its layout
					// text.
					@Override
					public void onFailure(
							Throwable t, String strMsg) {
						
						}
		
				});
	
	}
	/**
	 * Loads the profile for the stored login name. Success fills the screen and the cached fields,
	 * starts the status queries, and stores the profile in preferences and through WdclBus.
	 */
	private void InitData() {
	
		account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(GrzxActivity.this);
		CellComAjaxParams params = ContextUtil.initParams(GrzxActivity.this,
				   new String[][]{
				   { "LoginName", account },
				   {"CLWID","1061"}});
	
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess( CellComAjaxResult arg0) {
						
						
						GrzxUserInfoBean userinfobean = arg0
								.read(GrzxUserInfoBean.class, CellComAjaxResult.ParseType.GSON);
						String 	returnCode = userinfobean.getReturnCode();
						String returnMessage = userinfobean.getReturnMessage();
						// The profile counts only when the return code is "1" and the result list
						// is not empty; only the first entry is used.
						if (returnCode != null && returnCode.equals("1")) {
							if (userinfobean.getResult().size() > 0) {
								grzx_name_tv.setText(userinfobean.getResult().get(0)
										.getUserName());
								
								grzx_cardid_tv.setText(userinfobean.getResult().get(0)
										.getSFZH());
								grzx_phone_tv.setText(userinfobean.getResult().get(0)
										.getPhoneNo());
								grzx_grjf_tv.setText( userinfobean.getResult().get(0)
												.getSCORE());
								grzx_grdj_tv.setText(userinfobean.getResult().get(0)
										.getLEVEL());
								phoneNoC = userinfobean.getResult().get(0)
										.getPhoneNo();
								userC = userinfobean.getResult().get(0)
										.getUserName();
								sfzC = userinfobean.getResult().get(0)
										.getSFZH();
								// carNO is set only here; the violation label refuses to query
								// while it is still empty.
								carNO  = userinfobean.getResult().get(0)
										.getCarNo();
								fdjC = userinfobean.getResult().get(0)
										.getFDJH();
								dabhC = userinfobean.getResult().get(0)
										.getDABH();
								jszC = userinfobean.getResult().get(0)
										.getJSZ();
								cjhC = userinfobean.getResult().get(0)
										.getCJH();
								hpzlC =  userinfobean.getResult().get(0)
										.getHPZL();
								// The same entry object is kept, so later setCJH calls on profileC
								// change what updateCjh and WdclBus receive.
								profileC = userinfobean.getResult().get(0);
								
								
								// The six status queries start only after the cached fields are
								// set, because InitDataC reads them when it builds parameters. The
								// queries run concurrently, and each writes a different label, so
								// the order of replies does not matter.
								InitDataC("1002");
								InitDataC("1005");
								InitDataC("1001");
								InitDataC("1004");
								InitDataC("1029");
								InitDataC("1028");
								wztp = Wztp.getWztp(userinfobean.getResult().get(0)) ;
							//	帐户信息储存
								SharepreferenceUtil.saveData(GrzxActivity.this,
										new String[][] { { account+"phoneNo",
												userinfobean.getResult().get(0).getPhoneNo() },
												{ account+"userName",
												userinfobean.getResult().get(0).getUserName() },
												{ account+"GRJF",
												userinfobean.getResult().get(0).getSCORE() },
												{ account+"GRDJ",
												userinfobean.getResult().get(0).getLEVEL() },
												{ account+"GRDJID",
												userinfobean.getResult().get(0).getLEVELID() },
												{ account+"SFZH",
												userinfobean.getResult().get(0).getSFZH() },
												{ account+"CJH",
												userinfobean.getResult().get(0).getCJH() },

										}, "contextxmlname");
							// The preference keys above are the account value plus a suffix; for
							// example, account "abc" gives "abcphoneNo". The same entry is then
							// stored locally through WdclBus under that account.
							WdclBus  wdclBus = new WdclBus(GrzxActivity.this);
								wdclBus.DataSaveDeal(account,userinfobean.getResult().get(0) );
								
							} else {
								ShowMsg("获取不到该用户信息！");
							}
						} else {
							ShowMsg(returnMessage);
						}
						// Runs after both the success and the error branch so the dialog from
						// onStart is always closed.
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
	 * Builds both popups once; the violation queries reuse the same views and only change their
	 * text and visibility.
	 */
	public void initPopupWindow() {
		
		View view = getLayoutInflater().inflate(
				R.layout.paet_jgyw_popup, null);
		listview = (ListView) view.findViewById(R.id.listview);
		chepai_ll = (LinearLayout) view.findViewById(R.id.chepai_ll);
		date_ll = (LinearLayout) view.findViewById(R.id.date_ll);
		
		
		jgyw_title_tv = (TextView) view.findViewById(R.id.jgyw_title_tv);
		jgyw_cph_tv = (TextView) view.findViewById(R.id.jgyw_cph_tv);
		jgyw_cph_tv1 = (TextView) view.findViewById(R.id.jgyw_cph_tv1);
		jgyw_date_tv = (TextView) view.findViewById(R.id.jgyw_date_tv);
		ImageView jgyw_popup_cancel_img = (ImageView) view
				.findViewById(R.id.jgyw_popup_cancel_img);
		jgyw_popup_cancel_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});

		// Focusable and full-screen. The background drawable is set together with
		// setOutsideTouchable because PopupWindow on Android handles outside-touch dismissal only
		// when it has a background.
		popup = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		
		View view1 = getLayoutInflater().inflate(
				R.layout.paet_jgyw_jgywgk_popup, null);
		Button jgzwgk_cancel_btn = (Button) view1
				.findViewById(R.id.jgyw_jgzwgk_btn);
		jgzwgk_cancel_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popup1.dismiss();
			}
		});

		// The height is the ContextUtil.getHeight value minus 85 dp converted to pixels, so the
		// popup does not cover that strip.
		popup1 = new PopupWindow(
				view1,
				LayoutParams.FILL_PARENT,
				ContextUtil.getHeight(GrzxActivity.this)
						- ContextUtil
								.dip2px(GrzxActivity.this, 85.0f), true);
		popup1.setBackgroundDrawable(new BitmapDrawable());
		popup1.setOutsideTouchable(true);
	}
	/**
	 * Must run after AppendMainBody, since findViewById searches the layout that call installed.
	 */
	private void InitView() {

		grzx_name_tv = (TextView) findViewById(R.id.grzx_name_tv);
		grzx_cardid_tv = (TextView) findViewById(R.id.grzx_cardid_tv);
		grzx_phone_tv = (TextView) findViewById(R.id.grzx_phone_tv);
		grzx_jsznum_tv = (TextView) findViewById(R.id.grzx_jsznum_tv);
		grzx_cph_tv = (TextView) findViewById(R.id.grzx_cph_tv);
		grzx_cptype_tv = (TextView) findViewById(R.id.grzx_cptype_tv);
		grzx_fdjh_tv = (TextView) findViewById(R.id.grzx_fdjh_tv);
		grzx_grjf_tv = (TextView) findViewById(R.id.grzx_grjf_tv);
		grzx_grdj_tv = (TextView) findViewById(R.id.grzx_grdj_tv);
		grzx_zjdq_tv = (TextView) findViewById(R.id.grzx_zjdq_tv);
		grzx_zjzt_tv = (TextView) findViewById(R.id.grzx_zjzt_tv);
		grzx_zjns_tv = (TextView) findViewById(R.id.grzx_zjns_tv);
		grzx_jdczt_tv = (TextView) findViewById(R.id.grzx_jdczt_tv);
		grzx_jszwz_tv = (TextView)findViewById(R.id.grzx_jszwz_tv);
		grzx_jdcwz_tv = (TextView)findViewById(R.id.grzx_jdcwz_tv);
		grzx_name_et = (EditText) findViewById(R.id.grzx_name_et);
		grzx_cardid_et = (EditText) findViewById(R.id.grzx_cardid_et);
		grzx_phone_et = (EditText) findViewById(R.id.grzx_phone_et);
		grzx_jsznum_et = (EditText) findViewById(R.id.grzx_jsznum_et);
		grzx_cph_et = (EditText) findViewById(R.id.grzx_cph_et);
		grzx_fdjh_et = (EditText) findViewById(R.id.grzx_fdjh_et);
		grzx_grjf_et = (EditText) findViewById(R.id.grzx_grjf_et);
		grzx_grdj_et = (EditText) findViewById(R.id.grzx_grdj_et);
		grzx_choose_cptype_tv = (TextView) findViewById(R.id.grzx_choose_cptype_tv);
		grzx_update_btn = (ImageView) findViewById(R.id.grzx_update_btn);
		grzx_update_ok_btn = (ImageView) findViewById(R.id.grzx_update_ok_btn);

		grzx_wdcl_btn = (Button) findViewById(R.id.grzx_wdcl_btn);
		grzx_wdjsz_btn = (Button) findViewById(R.id.grzx_wdjsz_btn);
		grzx_wztpcx_btn = (Button) findViewById(R.id.grzx_wztpcx_btn);
		grzx_wdsc_btn = (Button) findViewById(R.id.grzx_wdsc_btn);
	}

	/**
	 * Sends a profile update and treats it as done only when the return code is "1" and the first
	 * result entry's result is "1". It then leaves edit mode, copies the edited text into the
	 * labels and stores phone, name and ID in preferences.
	 */
	public void updateGrzxData(String[][] jgywParams) {
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(GrzxActivity.this);
		CellComAjaxParams params = ContextUtil.initParams(GrzxActivity.this,
				jgywParams);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess( CellComAjaxResult arg0) {
						JgywInfoBean jgywinfobean = arg0
								.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);
						String returnMessage = jgywinfobean.getReturnMessage();
						String returnCode = jgywinfobean.getReturnCode();

						// Any other return code shows the server message, and the screen stays in
						// edit mode so the user can retry.
						if (returnCode != null && returnCode.equals("1")) {
							if (jgywinfobean.getResult().get(0).getResult() != null &&
									jgywinfobean.getResult().get(0).getResult().equals("1")) {
								grzx_update_ok_btn.setVisibility(View.GONE);
								grzx_update_btn.setVisibility(View.VISIBLE);
								grzx_name_et.setVisibility(View.GONE);
								grzx_cardid_et.setVisibility(View.GONE);
								grzx_grdj_et.setVisibility(View.GONE);
								grzx_grjf_et.setVisibility(View.GONE);

								grzx_name_tv.setText(grzx_name_et.getText().toString());
								grzx_name_tv.setVisibility(View.VISIBLE);
								grzx_cardid_tv.setText(grzx_cardid_et.getText().toString());

								grzx_cardid_tv.setVisibility(View.VISIBLE);
								grzx_phone_tv.setText(grzx_phone_et.getText().toString());
								grzx_phone_tv.setVisibility(View.VISIBLE);
								
								// Values are read by position in the initParam array: row 1 phone,
								// row 2 name, row 3 ID. Because initParam has set account to the
								// stored phone number, these keys are prefixed with that number
								// rather than with the login name.
								SharepreferenceUtil.saveData(GrzxActivity.this,
										new String[][] {
												{ account+"phoneNo",
														jgywParams[1][1] },
												{ account+"userName",
														jgywParams[2][1] },
												{ account+"SFZH",
														jgywParams[3][1] }  }, "contextxmlname");

								ShowMsg("修改成功！");

							} else {
								ShowMsg("修改失败！");
							}
						} else {
							ShowMsg(returnMessage);
						}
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

	

	// 号牌类型选择

	public void chooseCphTypeDialog() {
		// Reset so a pick made the last time the dialog was open does not count as this time's
		// choice.
		chooseIndex = -1;
		final String[] items = new String[] { "大型汽车", "小型汽车", "使馆汽车", "领馆汽车",
				"境外汽车", "外籍汽车", "普通摩托车", "轻便摩托车", "使馆摩托车", "领馆摩托车", "境外摩托车",
				"外籍摩托车", "低速车", "拖拉机", "挂车", "教练汽车", "教练摩托车", "试验汽车", "试验摩托车",
				"临时入境汽车", "临时入境摩托车", "临时行驶车", "警用汽车", "警用摩托", "原农机号牌", "香港入出境车",
				"澳门入出境车" };
		// Parallel to items: index i holds the code for items[i]. For example, ticking the second
		// entry (index 1) tags the label with "02".
		final String[] itemsType = new String[] { "01", "02", "03", "04", "05",
				"06", "07", "08", "09", "10", "11", "12", "13", "14", "15",
				"16", "17", "18", "19", "20", "21", "22", "23", "24", "25",
				"26", "27" };
		AlertDialog.Builder builder = new AlertDialog.Builder(
				GrzxActivity.this)
				.setTitle("选择好牌类型")
				.setSingleChoiceItems(items, -1,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								chooseIndex = which;
							}
						})
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming with nothing ticked shows a toast and leaves the label and
						// its tag unchanged.
						if (chooseIndex == -1) {
							Toast.makeText(GrzxActivity.this, "请选择号牌类型！",
									Toast.LENGTH_SHORT).show();
						} else {
							grzx_choose_cptype_tv.setText(items[chooseIndex]);
							grzx_choose_cptype_tv.setTag(itemsType[chooseIndex]);
						}
					}
				}).setNegativeButton("点错了", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Maps a plate-type code to its name, the reverse of the chooser's table. Codes 1 to 9 are
	 * accepted with or without a leading zero, so "2" and "02" both give the second name; 10 to 27
	 * must be written as shown. Null or any other value gives "".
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

	/**
	 * Builds the 1031 update array. Name and ID come from the edit fields and the phone number
	 * from preferences. Up to three locally stored vehicles fill the three vehicle slots in list
	 * order, and unused slots are sent as empty strings.
	 */
	private String[][] initParam() {
		account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		WdclBus wb = new WdclBus(this);
		// The vehicle list is looked up with the login name, before account is replaced below.
		List<Wdcl> list = wb.DataGetDeal(account);
		
	
		 String  phoneNo = SharepreferenceUtil.getData(getBaseContext(), account +"phoneNo", "contextxmlname");
		 // From here on the account field holds the phone number, which changes the keys later
		 // built from it.
		 account =phoneNo;
		 String userName = grzx_name_et.getText().toString();
		 String SFZH = grzx_cardid_et.getText().toString();
	
		String[][] param;
		// The row order is fixed for every size, so callers can index rows by position
		// (updateGrzxData reads rows 1 to 3).
		if (list.size() == 0) {
			 param = new String[][]{
					   {"CLWID","1031"},
					   {"phoneNo",phoneNo},
					   {"userName",userName},
					   {"SFZH",SFZH},
					   {"JSZ", ""},
					   {"carNo", ""}, // 车牌号
					   {"HPZL", ""},
					   {"FDJH", ""},
					   {"DABH", ""},
					   {"JSZ2", ""},
					   {"carNo2", ""}, // 车牌号
					   {"HPZL2", ""},
					   {"FDJH2", ""},
					   {"DABH2", ""},
					   {"JSZ3", ""},
					   {"carNo3", ""}, // 车牌号
					   {"HPZL3", ""},
					   {"FDJH3", ""},
					   {"DABH3", ""}
				   
		 };
		} else if (list.size() == 1) {
			Wdcl wdcl = list.get(0);
			param = new String[][]{
					   {"CLWID","1031"},
					   {"phoneNo",phoneNo},
					   {"userName",userName},
					   {"SFZH",SFZH},
					   {"JSZ", wdcl.getJSZ()},
					   {"carNo", wdcl.getCarNo()}, // 车牌号
					   {"HPZL", wdcl.getHPZL()},
					   {"FDJH", wdcl.getFDJH()},
					   {"DABH", wdcl.getDABH()},
					   {"JSZ2", ""},
					   {"carNo2", ""}, // 车牌号
					   {"HPZL2", ""},
					   {"FDJH2", ""},
					   {"DABH2", ""},
					   {"JSZ3", ""},
					   {"carNo3", ""}, // 车牌号
					   {"HPZL3", ""},
					   {"FDJH3", ""},
					   {"DABH3", ""}
				   
		 };
		} else if (list.size() == 2) {
			Wdcl wdcl = list.get(0);
			Wdcl wdcl2 = list.get(1);
			param = new String[][]{
					   {"CLWID","1031"},
					   {"phoneNo",phoneNo},
					   {"userName",userName},
					   {"SFZH",SFZH},
					   {"JSZ", wdcl.getJSZ()},
					   {"carNo", wdcl.getCarNo()}, // 车牌号
					   {"HPZL", wdcl.getHPZL()},
					   {"FDJH", wdcl.getFDJH()},
					   {"DABH", wdcl.getDABH()},
					   {"JSZ2", wdcl2.getJSZ()},
					   {"carNo2", wdcl2.getCarNo()}, // 车牌号
					   {"HPZL2", wdcl2.getHPZL()},
					   {"FDJH2", wdcl2.getFDJH()},
					   {"DABH2", wdcl2.getDABH()},
					   {"JSZ3", ""},
					   {"carNo3", ""}, // 车牌号
					   {"HPZL3", ""},
					   {"FDJH3", ""},
					   {"DABH3", ""}
				   
		 };
		} else{
			// Three or more stored vehicles: only the first three are sent.
			Wdcl wdcl = list.get(0);
			Wdcl wdcl2 = list.get(1);
			Wdcl wdcl3 = list.get(2);
			 param = new String[][]{
					   {"CLWID","1031"},
					   {"phoneNo",phoneNo},
					   {"userName",userName},
					   {"SFZH",SFZH},
					   {"JSZ", wdcl.getJSZ()},
					   {"carNo", wdcl.getCarNo()}, // 车牌号
					   {"HPZL", wdcl.getHPZL()},
					   {"FDJH", wdcl.getFDJH()},
					   {"DABH", wdcl.getDABH()},
					   {"JSZ2", wdcl2.getJSZ()},
					   {"carNo2", wdcl2.getCarNo()}, // 车牌号
					   {"HPZL2", wdcl2.getHPZL()},
					   {"FDJH2", wdcl2.getFDJH()},
					   {"DABH2", wdcl2.getDABH()},
					   {"JSZ3", wdcl3.getJSZ()},
					   {"carNo3", wdcl3.getCarNo()}, // 车牌号
					   {"HPZL3", wdcl3.getHPZL()},
					   {"FDJH3", wdcl3.getFDJH()},
					   {"DABH3", wdcl3.getDABH()}
				   
		 };
		} 
		return param;
		}
	/**
	 * Sends the cached profile with the known frame number added: the first vehicle slot from the
	 * fields cached by InitData, the other two as the profile holds them. The success callback
	 * shows the message without checking the response.
	 */
	public void updateCjh() {
	CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
	// Slot 1 uses the fields InitData cached plus the current cjhC, and slots 2 and 3 come from
	// profileC. CJH2 is sent from the profile, and no third frame number is included.
	CellComAjaxParams params = ContextUtil.initParams(this, new String[][] {
			{"CLWID","1031"},
			{"phoneNo",phoneNoC},
			{"userName",userC},
			{"SFZH",sfzC},
			{"JSZ", jszC},
			{"carNo", carNO}, // 车牌号
			{"HPZL", hpzlC},
			{"FDJH", fdjC},
			{"DABH", dabhC},
			{"JSZ2", profileC.getJSZ2()},
			{"carNo2", profileC.getCarNo2()}, // 车牌号
			{"HPZL2", profileC.getHPZL2()},
			{"FDJH2", profileC.getFDJH2()},
			{"DABH2", profileC.getDABH2()},
			{"JSZ3", profileC.getJSZ3()},
			{"carNo3", profileC.getCarNo3()}, // 车牌号
			{"HPZL3", profileC.getHPZL3()},
			{"FDJH3", profileC.getFDJH3()},
			{"DABH3", profileC.getDABH3()},
			{"CJH",cjhC},
			{"CJH2", profileC.getCJH2()}
	});
				
	cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
			CellComAjaxHttp.HttpWayMode.POST,
			new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
				@Override
				public void onStart() {
					super.onStart();
					ShowProgressDialog(R.string.paet_progress);
				}

				@Override
				public void onSuccess( CellComAjaxResult arg0) {
				
					ShowMsg("车架号更新成功!");
					DismissProgressDialog();

				}

				@Override
				public void onFailure(Throwable t, String strMsg) {
					// On failure only the message is shown; the frame number already saved in
					// preferences and through WdclBus stays saved.
					super.onFailure(t, strMsg);
					DismissProgressDialog();
					ShowMsg(strMsg);
					}
			});
}
}
