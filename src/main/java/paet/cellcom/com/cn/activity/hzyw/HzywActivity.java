/*
 * Drives a screen with three collapsible query panels and a result popup. onCreate first reads the
 * stored account, then wires the panels, then builds the popups. Each search button checks its
 * inputs and builds a name/value array whose second row carries a CLWID code (1006, 1007 or 1036),
 * then passes it to selectHzywData. selectHzywData posts the array to the server, picks a reply
 * parser by that code, writes the outcome into text views that initPopupWindow created, and shows
 * the popup. Because those text views are fields set in initPopupWindow, selectHzywData depends on
 * that method having run first.
 */
package paet.cellcom.com.cn.activity.hzyw;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.HzywBljdInfoBean;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 户政业务模块。
 */
public class HzywActivity  extends ActivityFrame{

	/**
	 * Value stored under "account" in the "contextxmlname" preferences; used as the prefix of
	 * every per-user key read in initNewView.
	 */
	private String account;
	private LinearLayout jdcns_ll;
	private LinearLayout jszdq_ll;
	private LinearLayout jtwfwcl_ll;
	private ImageView jdcns_img,jszdq_img,jtwfwcl_img;
	private LinearLayout jdcns_operate_ll,jszdq_operate_ll,jtwfwcl_operate_ll;
	/**
	 * jdczt_fdjhlw_et is the ID-number input of the third panel, sent as SFZHM; jtwfwcl_cphm_et is
	 * that panel's name input, sent as XM.
	 */
	private EditText jdcns_fdjhlw_et,jszdq_sfzh_et,jtwfwcl_cphm_et,jdczt_fdjhlw_et;		
	private Button jdcns_search_btn,jszdq_search_btn,jtwfwcl_search_btn;
	private Button jdcns_reset_btn,jszdq_reset_btn,jtwfwcl_reset_btn;
	Button jgyw_jgzwgk_btn;
		
	private Button hzyw_qmcmcx_btn;
	private Button hzyw_sljdcx_btn;
	/**
	 * popup shows query results and fills the screen; popup1 is a second panel whose height is
	 * computed in initPopupWindow.
	 */
	PopupWindow popup=null;
	PopupWindow popup1=null;
	/**
	 * Set only by showProgressDialog; the request callbacks use the inherited ShowProgressDialog
	 * and DismissProgressDialog instead of this field.
	 */
	ProgressDialog dialog = null;	
	
	private Button hzyw_jzzwsbl_btn;
	private EditText hzyw_qmcmcx_et;
	private EditText hzyw_bljdcx_et;
	private LinearLayout chepai_ll;
	private LinearLayout date_ll;
	private TextView jgyw_title_tv,jgyw_cph_tv,jgyw_cph_tv1,jgyw_date_tv;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
				
		// The layout must be appended before any findViewById in the init methods, and InitData
		// must run before initNewView because its preference keys start with account.
		AppendMainBody(R.layout.paet_hzyw);
		SetTopBarTitle(getResources().getString(R.string.paet_hzyw));		
		InitData();

		initNewView();
		initPopupWindow();		
	}

	private void InitData() {
		account = SharepreferenceUtil.getData(getBaseContext(),
				"account", "contextxmlname");
	}

	
	private void initNewView(){


		// Per-user keys are account plus a suffix, so account "abc" reads "abccarNo". Only the
		// SFZH and userName results are kept, and they prefill the third panel below.
		SharepreferenceUtil.getData(this, account+"carNo", "contextxmlname");       //车牌号 
		SharepreferenceUtil.getData(this, account+"FDJH", "contextxmlname");       //发动机号 		
		SharepreferenceUtil.getData(this, account+"HPZL", "contextxmlname");       //号牌种类
		String SFZH=SharepreferenceUtil.getData(this, account+"SFZH", "contextxmlname");
		SharepreferenceUtil.getData(this, account+"JSZ", "contextxmlname");
		String userName=SharepreferenceUtil.getData(this, account+"userName", "contextxmlname");
		SharepreferenceUtil.getData(this, account+"phoneNo", "contextxmlname");
		
		jdcns_ll = (LinearLayout)findViewById(R.id.jdcns_ll);
		jdcns_img = (ImageView)findViewById(R.id.jdcns_img);
		// Tapping a panel header toggles that panel and collapses the other two; see
		// setJgywListLayout.
		jdcns_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(1);				
			}
		});
		
		jdcns_operate_ll = (LinearLayout)findViewById(R.id.jdcns_operate_ll);
		jdcns_fdjhlw_et = (EditText) findViewById(R.id.jdcns_fdjhlw_et);
		jdcns_search_btn = (Button) findViewById(R.id.jdcns_search_btn);
		jdcns_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Row 0 holds the query field and row 1 must hold CLWID, because selectHzywData
				// reads [1][1] to choose the title and parser and reads [0][1] to echo the input.
				String[][] param=new String[2][2];
				// An empty field shows a toast and sends nothing; whitespace-only text is not
				// caught here.
				if(jdcns_fdjhlw_et.getText().toString().equals("")){
					Toast.makeText(HzywActivity.this, "请输入名称！", Toast.LENGTH_SHORT).show();
				}else {
					param[0][0]="XM";
					param[0][1]=jdcns_fdjhlw_et.getText().toString();
					param[1][0]="CLWID";
					param[1][1]="1006";
					selectHzywData(param);
				}				
			}
		});
		
		jdcns_reset_btn = (Button)findViewById(R.id.jdcns_reset_btn);
		jdcns_reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jdcns_fdjhlw_et.setText("");				
			}
		});
		
		
		jszdq_ll = (LinearLayout)findViewById(R.id.jszdq_ll);
		jszdq_img = (ImageView)findViewById(R.id.jszdq_img);
		jszdq_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(2);				
			}
		});
		
		jszdq_operate_ll = (LinearLayout)findViewById(R.id.jszdq_operate_ll);
		jszdq_sfzh_et = (EditText) findViewById(R.id.jszdq_sfzh_et);
		jszdq_search_btn = (Button)findViewById(R.id.jszdq_search_btn);
		jszdq_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Acceptance-number query; code 1007 makes selectHzywData parse the reply as
				// HzywBljdInfoBean rather than JgywInfoBean.
				String[][] param=new String[2][2];
				if(jszdq_sfzh_et.getText().toString().equals("")){
					Toast.makeText(HzywActivity.this, "请输入受理号！", Toast.LENGTH_SHORT).show();
				}else {
					param[0][0]="SLH";
					param[0][1]=jszdq_sfzh_et.getText().toString();
					param[1][0]="CLWID";
					param[1][1]="1007";
					selectHzywData(param);
				}								
			}
		});
		
		jszdq_reset_btn = (Button)findViewById(R.id.jszdq_reset_btn);
		jszdq_reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jszdq_sfzh_et.setText("");				
			}
		});
		
		
		
		jtwfwcl_ll = (LinearLayout)findViewById(R.id.jtwfwcl_ll);
		jtwfwcl_img = (ImageView)findViewById(R.id.jtwfwcl_img);
		jtwfwcl_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				setJgywListLayout(3);				
			}
		});
		
		jtwfwcl_operate_ll = (LinearLayout)findViewById(R.id.jtwfwcl_operate_ll);
		jtwfwcl_cphm_et = (EditText)findViewById(R.id.jtwfwcl_cphm_et);
		jdczt_fdjhlw_et = (EditText)findViewById(R.id.jdczt_fdjhlw_et);
		// Prefills the third panel from the saved profile so the user can search without typing.
		jdczt_fdjhlw_et.setText(SFZH);
		jtwfwcl_cphm_et.setText(userName);
		jtwfwcl_search_btn = (Button)findViewById(R.id.jtwfwcl_search_btn);
		jtwfwcl_search_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Three rows, with SFZHM appended after the CLWID row so that CLWID stays at index
				// 1. The name is checked before the ID number, so only one toast shows at a time.
				String[][] param=new String[3][2];
				if(jtwfwcl_cphm_et.getText().toString().equals("")){
					Toast.makeText(HzywActivity.this, "请输入姓名！", Toast.LENGTH_SHORT).show();
				}else if (jdczt_fdjhlw_et.getText().toString().equals("")) {
					Toast.makeText(HzywActivity.this, "请输入身份证号！", Toast.LENGTH_SHORT).show();
				}else {
					param[0][0]="XM";
					param[0][1]=jtwfwcl_cphm_et.getText().toString();
					param[1][0]="CLWID";
					param[1][1]="1036";
					param[2][0]="SFZHM";
					param[2][1]=jdczt_fdjhlw_et.getText().toString();
					selectHzywData(param);
				}	
			}
		});
		
	
		jtwfwcl_reset_btn = (Button)findViewById(R.id.jtwfwcl_reset_btn);
		jtwfwcl_reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears both inputs of the third panel, including the prefilled values.
				jtwfwcl_cphm_et.setText("");	
				jdczt_fdjhlw_et.setText("");
			}
		});
		
		
		jgyw_jgzwgk_btn = (Button)findViewById(R.id.jgyw_jgzwgk_btn);
		jgyw_jgzwgk_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button only shows a placeholder toast; popup1 is never opened from here.
				Toast.makeText(HzywActivity.this, "功能建设中，敬请期待", Toast.LENGTH_SHORT).show();
			}
		});
		
		hzyw_jzzwsbl_btn = (Button)findViewById(R.id.hzyw_jzzwsbl_btn);
		hzyw_jzzwsbl_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens JzzwsblActivity through the inherited OpenActivity.
				OpenActivity(JzzwsblActivity.class);
			}
		});




	}
	/**
	 * Wires two single-field query buttons with the same parameter layouts and codes as the first
	 * two panels (1006 by name, 1007 by acceptance number). It also rebinds jgyw_jgzwgk_btn to the
	 * same placeholder toast.
	 */
	public void initView(){
		hzyw_qmcmcx_et = (EditText)findViewById(R.id.hzyw_qmcmcx_et);
		hzyw_qmcmcx_btn = (Button)findViewById(R.id.hzyw_qmcmcx_btn);
		hzyw_qmcmcx_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[][] param=new String[2][2];
				if(hzyw_qmcmcx_et.getText().toString().equals("")){
					Toast.makeText(HzywActivity.this, "请输入名称！", Toast.LENGTH_SHORT).show();
				}else {
					param[0][0]="XM";
					param[0][1]=hzyw_qmcmcx_et.getText().toString();
					param[1][0]="CLWID";
					param[1][1]="1006";
					selectHzywData(param);
				}
			}
		});
		
		hzyw_bljdcx_et = (EditText)findViewById(R.id.hzyw_bljdcx_et);
		hzyw_sljdcx_btn = (Button)findViewById(R.id.hzyw_sljdcx_btn);
		hzyw_sljdcx_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String[][] param=new String[2][2];
				if(hzyw_bljdcx_et.getText().toString().equals("")){
					Toast.makeText(HzywActivity.this, "请输入受理号！", Toast.LENGTH_SHORT).show();
				}else {
					param[0][0]="SLH";
					param[0][1]=hzyw_bljdcx_et.getText().toString();
					param[1][0]="CLWID";
					param[1][1]="1007";
					selectHzywData(param);
				}
			}
		});
		
		jgyw_jgzwgk_btn = (Button)findViewById(R.id.jgyw_jgzwgk_btn);
		jgyw_jgzwgk_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(HzywActivity.this, "功能建设中，敬请期待", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Builds both popups once so that later queries only update text and show. Each gets a
	 * background drawable and outside-touchable mode; PopupWindow needs a background before
	 * outside touches and the back key will dismiss it.
	 */
	public void initPopupWindow() {
		// 2、弹出 窗口设计		
		View popupView = getLayoutInflater().inflate(R.layout.paet_jgyw_popup, null);
		// These views live in the popup layout, not the activity layout, so they are looked up on
		// popupView; selectHzywData writes into them.
		chepai_ll = (LinearLayout)popupView.findViewById(R.id.chepai_ll);
		date_ll = (LinearLayout)popupView.findViewById(R.id.date_ll);
		jgyw_title_tv = (TextView)popupView.findViewById(R.id.jgyw_title_tv);
		jgyw_cph_tv = (TextView)popupView.findViewById(R.id.jgyw_cph_tv);
		jgyw_cph_tv1 = (TextView)popupView.findViewById(R.id.jgyw_cph_tv1);
		jgyw_date_tv = (TextView)popupView.findViewById(R.id.jgyw_date_tv);
		ImageView jgyw_popup_cancel_img=(ImageView)popupView.findViewById(R.id.jgyw_popup_cancel_img);
		jgyw_popup_cancel_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// Full-screen and focusable, so the popup takes input until it is closed by the cancel
		// image or an outside touch.
		popup = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);
		
		View jgyw_jgzwgk_popupView = getLayoutInflater().inflate(R.layout.paet_jgyw_jgywgk_popup, null);
		
		// In the popup1 layout this id belongs to the close button, separate from the activity
		// button with the same id name.
		Button jgzwgk_cancel_btn=(Button)jgyw_jgzwgk_popupView.findViewById(R.id.jgyw_jgzwgk_btn);
		jgzwgk_cancel_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popup1.dismiss();
			}
		});
		// Height is ContextUtil.getHeight minus 85dp converted by dip2px. For example, if
		// getHeight gives 1920 and dip2px gives 255 at density 3, popup1 is 1665 pixels tall.
		popup1 = new PopupWindow(jgyw_jgzwgk_popupView, LayoutParams.MATCH_PARENT, ContextUtil.getHeight(this)-ContextUtil.dip2px(this, 85.0F), true);		
		popup1.setBackgroundDrawable(new BitmapDrawable());
		popup1.setOutsideTouchable(true);		
	}

	/**
	 * Creates a new cancelable, indeterminate dialog on each call and stores it in dialog,
	 * replacing any earlier reference.
	 */
	public void showProgressDialog(){		
		//progress bar
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在查询...");
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.show();		
	}
	
	/**
	 * 
	 * @param jgywParams 传参名字和值
	 */
	public void selectHzywData(final String[][] jgywParams) {	
		
		// Sets the popup title and the label of the echoed input from the CLWID code. Any other
		// code leaves the text from the previous query.
		if(jgywParams[1][1].equals("1006")){
			jgyw_title_tv.setText(getResources().getString(R.string.paet_hzyw_qmcmcx));
			jgyw_cph_tv.setText("姓名 ： ");
		}else if(jgywParams[1][1].equals("1007")){
			jgyw_title_tv.setText(getResources().getString(R.string.paet_hzyw_bljdcx));
			jgyw_cph_tv.setText("受理号 ： ");
		}else if(jgywParams[1][1].equals("1036")){
			jgyw_title_tv.setText(getResources().getString(R.string.paet_hzyw_sfzyxqcx));
			jgyw_cph_tv.setText("姓名 ： ");
		}	

		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(this);
		// ContextUtil.initParams turns the name/value rows into request parameters; the CLWID row
		// travels with the query field.
		CellComAjaxParams params = ContextUtil.initParams(this, jgywParams);

		// POSTs to FlowConsts.SERVER_URL. Every outcome ends in onSuccess or onFailure, and both
		// dismiss the progress dialog and show popup.
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
						
					}

					@Override
					public void onSuccess(
							CellComAjaxResult ajaxResult) {
						// Code 1007 replies carry a list of progress records. returnCode "1" means
						// success, and returnCode is null-checked before the comparison.
						if(jgywParams[1][1].equals("1007")){
							HzywBljdInfoBean bljdinfobean=ajaxResult.read(HzywBljdInfoBean.class, CellComAjaxResult.ParseType.GSON);  						
							String returnMessage=bljdinfobean.getReturnMessage();
							String returnCode=bljdinfobean.getReturnCode();
							
							if(returnCode!=null&&returnCode.equals("1")){
								jgyw_cph_tv1.setText(jgywParams[0][1]);
								
								// Only the first record is shown, as six labelled lines joined by
								// newlines; an empty list shows the not-found message instead.
								if(bljdinfobean.getResult().size()>0){
									
									jgyw_date_tv.setText("办理进度 : "+bljdinfobean.getResult().get(0).getNODENAME()
											+"\n状态 : "+bljdinfobean.getResult().get(0).getSTATUS()
											+"\n处理结果 : "+bljdinfobean.getResult().get(0).getCLJG()
											+"\n处理建议 : "+bljdinfobean.getResult().get(0).getCLYJ()
											+"\n处理时间 : "+bljdinfobean.getResult().get(0).getCLSJ()
											+"\n受理时间 : "+bljdinfobean.getResult().get(0).getSLSJ());
								}else {
									jgyw_cph_tv1.setText(jgywParams[0][1]);
									jgyw_date_tv.setText("未查找到相关结果，请检查是否有输入错误！");
								}
							}else{
								jgyw_cph_tv1.setText(jgywParams[0][1]);
								// When the code is not "1", the server's returnMessage is shown
								// as-is, next to the echoed input.
								jgyw_date_tv.setText(returnMessage);
							}
						}else{
							ajaxResult.getResult();

							// Codes 1006 and 1036 share JgywInfoBean. The answer is the string in
							// the first result entry, so a reply with code "1" needs at least one
							// entry.
							JgywInfoBean jgywinfobean=ajaxResult.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);  						
							String returnMessage=jgywinfobean.getReturnMessage();
							String returnCode=jgywinfobean.getReturnCode();
							
							if(returnCode!=null&&returnCode.equals("1")){
								String date=jgywinfobean.getResult().get(0).getResult();

								// A null or empty answer counts as not found, for both codes.
								if(date==null || date.equals("")){
									jgyw_cph_tv1.setText(jgywParams[0][1]);
									jgyw_date_tv.setText("未查找到相关结果，请检查是否有输入错误！");
								}else{
									if(jgywParams[1][1].equals("1006")){
										jgyw_cph_tv1.setText(jgywParams[0][1]);
										// Code 1006 returns a count of people with the same name,
										// shown trimmed.
										jgyw_date_tv.setText("重名数量 ： "+date.trim());
									}else if(jgywParams[1][1].equals("1036")){
										jgyw_cph_tv1.setText(jgywParams[0][1]);
										// The ID validity value can take three forms. A value
										// containing "-" that is at least ten characters long is
										// cut to its first ten, so "1234-56-78 00" shows
										// "1234-56-78". An eight-character value goes through
										// dateConvert. Anything else is shown trimmed.
										if(date.trim().contains("-") && date.trim().length() >= 10){
											jgyw_date_tv.setText("证件有效期 ： "+date.trim().substring(0,10));
										
										}else if(date.trim().length() == 8){
											jgyw_date_tv.setText("证件有效期 ： "+dateConvert(date.trim()));
										
										}else{
											jgyw_date_tv.setText("证件有效期 ： "+date.trim());
										}

									}
								}
							}else{
								jgyw_cph_tv1.setText(jgywParams[0][1]);
								jgyw_date_tv.setText(returnMessage);
							}
						}						
						// The text views were filled above, so the popup opens already showing the
						// result; it is centred on the screen.
						DismissProgressDialog();
						LayoutInflater inflater = getLayoutInflater();
						popup.showAtLocation(inflater.inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0, 0);
						
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// On network failure, the popup shows the echoed input and a fixed retry
						// message instead of server text.
						super.onFailure(t, strMsg);																	
						jgyw_cph_tv1.setText(jgywParams[0][1]);
						jgyw_date_tv.setText("网络出错，未查找到相关结果，请检查网络后重新查询！");
						DismissProgressDialog();
						LayoutInflater inflater = getLayoutInflater();
						popup.showAtLocation(inflater.inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0, 0);
					}
				});
	}
	
	/**
	 * Splits an eight-character value at positions 4 and 6 and joins the parts with dashes, so
	 * "12345678" becomes "1234-56-78". Input shorter than eight characters after trimming makes
	 * substring throw.
	 */
	private String dateConvert(String datestr){
		String year =datestr.trim().substring(0,4);
		String month =datestr.trim().substring(4,6);
		String day =datestr.trim().substring(6,8);
		
		return year+"-"+month+"-"+day;
	}
	
	//设置交管业务菜单的展开和收起
	public void setJgywListLayout(int type){
		if(type == 1){
			// GONE opens the panel with the up arrow and "drop" background; any other visibility
			// closes it, so repeated taps alternate.
			if(jdcns_operate_ll.getVisibility() == View.GONE){
				jdcns_operate_ll.setVisibility(View.VISIBLE);
				jdcns_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop1);
			}else{
				jdcns_operate_ll.setVisibility(View.GONE);
				jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			}
			// Collapses the other panels regardless of their state, so at most one panel is open
			// after any call.
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			
			// Each panel keeps its own background pair: jdcns uses iconbtn1, jszdq uses iconbtn3
			// and jtwfwcl uses iconbtn2. The reset drawables here must match those pairs.
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		}else if(type == 2){
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			if(jszdq_operate_ll.getVisibility() == View.GONE){
				jszdq_operate_ll.setVisibility(View.VISIBLE);
				jszdq_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop3);
			}else{
				jszdq_operate_ll.setVisibility(View.GONE);
				jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			}
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			
			// Resets the closed panels' backgrounds; the jszdq background was already set in the
			// toggle above.
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		}else if(type == 3){
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			if(jtwfwcl_operate_ll.getVisibility() == View.GONE){
				jtwfwcl_operate_ll.setVisibility(View.VISIBLE);
				jtwfwcl_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop2);
			}else{
				jtwfwcl_operate_ll.setVisibility(View.GONE);
				jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			}
			// Resets the backgrounds of the first two panels while the third toggles; their arrows
			// were reset above.
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
		}
	}

}
