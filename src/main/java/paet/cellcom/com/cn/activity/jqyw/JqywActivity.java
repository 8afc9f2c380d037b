/*
 * Builds a screen whose header has two tabs over a ViewPager holding one inflated query page,
 * where three collapsible panels each check their input fields and open JqywListActivity with a
 * "tag" extra ("03", "01" or "02") plus the entered values. onCreate registers an SmsContent
 * observer, then initView binds the header, then initViewPager inflates the query page and wires
 * its panels through initYwcx. The phone-number panel needs a server-issued code: getYzm posts the
 * number and stores the parsed YzmComm and the number, and the search button later checks the
 * user's number and code against both through checkYzm. SmsContent watches the SMS store and fills
 * the code field with a 4- or 5-character run taken from the newest matching unread message, until
 * onDestroy unregisters it.
 */
package paet.cellcom.com.cn.activity.jqyw;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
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

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.MyPagerAdapter;
import paet.cellcom.com.cn.bean.YzmComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

public class JqywActivity extends ActivityFrame {
	PopupWindow popup = null;
	ProgressDialog dialog =null;
	private String yzm;
	private String account;
	/**
	 * Holds the outcome of the most recent code check; both the phone search click and checkYzm
	 * write it.
	 */
	private boolean checked;
	/**
	 * Stays null until the first successful getYzm response, and checkYzm treats null as not
	 * verified.
	 */
	private YzmComm yzmComm;
	/**
	 * Written in onSuccess whatever the return code was, so it follows the last number a request
	 * completed for.
	 */
	private String yzmSjhm;//验证码下发的手机号码
	private SmsContent content;//短信监听，界面销毁时注销
	private LinearLayout jqywbl_ll,jqywcx_ll,jqxx_ll;
	private Button hzbhcx_reset_btn,hzbhcx_search_btn;
	private EditText hzbhcx_hzbh_et,hzbhcx_xm_et,hzbhcx_sfzh_et;
	private TextView jqywbl_tv,jqywcx_tv;
	private TextView bjsj_tv,hzbh_tv,jqzt_tv,sldw_tv,xxdz_tv;
	private ImageView jqywbl_img,jqywcx_img;
	private ListView listview;
	private ViewPager mViewPager;
	private List<View> viewlist;
	private LinearLayout hzbhcx_ll,hzbhcx_operate_ll;
	private ImageView hzbhcx_img;
	
	private LinearLayout sjhmcx_ll,sjhmcx_operate_ll;
	private ImageView sjhmcx_img;
	private EditText sjhmcx_sjhm_et,sjhmcx_yzm_et;
	private Button sjhmcx_getyzm_btn,sjhmcx_search_btn,sjhmcx_reset_btn;
	
	private LinearLayout gddhcx_ll,gddhcx_operate_ll;
	private ImageView gddhcx_img;
	private EditText gddhcx_gddh_et,gddhcx_hzbh_et;
	private Button gddhcx_reset_btn,gddhcx_search_btn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jqyw);
		SetTopBarTitle(getResources().getString(R.string.paet_jqyw));
		// The observer's Handler is created here on the main thread, so onChange can only run
		// after onCreate returns, by which time sjhmcx_yzm_et has been bound in initYwcx.
		initSIM();//短信监听
		initView();
		// Must follow initView, because initViewPager calls setAdapter on mViewPager, which
		// initView assigns.
		initViewPager();
	}
	/**
	 *初始化界面
	 */
	public void initView(){
		
		jqywbl_ll = (LinearLayout) findViewById(R.id.jqywbl_ll);
		jqywbl_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Header taps move the pager, and the pager listener in turn restyles the header
				// through setTopbarStyle.
				mViewPager.setCurrentItem(0);
			}
		});
		jqywbl_tv = (TextView) findViewById(R.id.jqywbl_tv);
		jqywbl_img =  (ImageView) findViewById(R.id.jqywbl_img);
		
		jqywcx_ll = (LinearLayout) findViewById(R.id.jqywcx_ll);
		jqywcx_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				mViewPager.setCurrentItem(1);
			}
		});
		jqywcx_tv = (TextView) findViewById(R.id.jqywcx_tv);
		jqywcx_img = (ImageView) findViewById(R.id.jqywcx_img);
		mViewPager = (ViewPager) findViewById(R.id.jqyw_mViewPager);
		// Starts with the first header tab highlighted.
		setTopbarStyle(1);
	}
	/**
	 *初始化滑屏
	 */
	public void initViewPager(){
		account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		viewlist = new ArrayList<View>();
		View jqywcx_view = (View) getLayoutInflater().inflate(R.layout.paet_jqyw_cx, null);
		// Binds every panel field and listener before the page is handed to the adapter, so the
		// fields the handlers read are set before any click.
		initYwcx(jqywcx_view);
		viewlist.add(jqywcx_view);
		mViewPager.setAdapter(new MyPagerAdapter(viewlist));
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		mViewPager.setCurrentItem(1);
	}
	/**
	 *初始化界面
	 */
	public void initYwcx(View view){
		hzbhcx_ll = (LinearLayout) view.findViewById(R.id.hzbhcx_ll);
		hzbhcx_img = (ImageView) view.findViewById(R.id.hzbhcx_img);
		hzbhcx_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Passes 1, 2 or 3 to setJqywListLayout to pick which panel to toggle.
				setJqywListLayout(1);
			}
		});
		hzbhcx_operate_ll = (LinearLayout) view.findViewById(R.id.hzbhcx_operate_ll);
		hzbhcx_hzbh_et = (EditText) view.findViewById(R.id.hzbhcx_hzbh_et);
		hzbhcx_xm_et = (EditText) view.findViewById(R.id.hzbhcx_xm_et);
		hzbhcx_sfzh_et = (EditText) view.findViewById(R.id.hzbhcx_sfzh_et);
		hzbhcx_search_btn = (Button) view.findViewById(R.id.hzbhcx_search_btn);
		hzbhcx_search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Checks the fields in order and stops at the first empty one with a toast. Text
				// is not trimmed, so a field holding only spaces passes.
				if(hzbhcx_hzbh_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入回执编号！",Toast.LENGTH_SHORT).show();
				}else if (hzbhcx_xm_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入姓名！",Toast.LENGTH_SHORT).show();
				}else if (hzbhcx_sfzh_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入身份证！",Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(JqywActivity.this,JqywListActivity.class);
					// The tag tells the three query kinds apart in the launched activity: "03"
					// here, "01" for phone number and "02" for the gddhcx panel.
					intent.putExtra("tag","03");
					intent.putExtra("HZBH",hzbhcx_hzbh_et.getText().toString());
					intent.putExtra("XM",hzbhcx_xm_et.getText().toString());
					intent.putExtra("SFZH",hzbhcx_sfzh_et.getText().toString());
					startActivity(intent);
				}
			}
		});
		hzbhcx_reset_btn = (Button) view.findViewById(R.id.hzbhcx_reset_btn);
		hzbhcx_reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				hzbhcx_hzbh_et.setText("");
				hzbhcx_xm_et.setText("");
				hzbhcx_sfzh_et.setText("");
			}
		});
		
		sjhmcx_ll = (LinearLayout) view.findViewById(R.id.sjhmcx_ll);
		sjhmcx_img = (ImageView) view.findViewById(R.id.sjhmcx_img);
		sjhmcx_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				setJqywListLayout(2);
			}
		});
		sjhmcx_operate_ll = (LinearLayout) view.findViewById(R.id.sjhmcx_operate_ll);
		sjhmcx_sjhm_et = (EditText) view.findViewById(R.id.sjhmcx_sjhm_et);
		sjhmcx_yzm_et = (EditText) view.findViewById(R.id.sjhmcx_yzm_et);
		sjhmcx_getyzm_btn = (Button) view.findViewById(R.id.sjhmcx_getyzm_btn);
		sjhmcx_getyzm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//获取验证码
				String sjhm = sjhmcx_sjhm_et.getText().toString();
				// The empty check comes first so that only non-empty text reaches
				// RegExpValidator.IsHandset, and only a number that passes it triggers a network
				// request.
				if (TextUtils.isEmpty(sjhm)) {
					ShowMsg("请输入手机号码！");
					return;
				}
				if (!RegExpValidator.IsHandset(sjhm)) {
					ShowMsg("请输入正确的手机号码！");
				}else{
					getYzm(sjhm);
				}
			}
		});
		sjhmcx_search_btn = (Button) view.findViewById(R.id.sjhmcx_search_btn);
		sjhmcx_search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(sjhmcx_sjhm_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入手机号码！",Toast.LENGTH_SHORT).show();
				}else if (sjhmcx_yzm_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入验证码！",Toast.LENGTH_SHORT).show();
				}else{
					// Both parts must hold. Example: a code is requested for number A, then the
					// field is changed to B; yzmSjhm is still A, so the check fails even with the
					// right code, and checkYzm is skipped by the short-circuit.
					checked = sjhmcx_sjhm_et.getText().toString().equals(yzmSjhm) && checkYzm(sjhmcx_yzm_et.getText().toString());//获取验证码结果，只对下发验证码的号码有效
					if(checked){
						Intent intent = new Intent(JqywActivity.this,JqywListActivity.class);
						intent.putExtra("tag","01");
						intent.putExtra("SJHM",sjhmcx_sjhm_et.getText().toString());
						startActivity(intent);
					}else{
						Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入正确的验证码！",Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		sjhmcx_reset_btn = (Button) view.findViewById(R.id.sjhmcx_reset_btn);
		sjhmcx_reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sjhmcx_sjhm_et.setText("");
				sjhmcx_yzm_et.setText("");
			}
		});
		
		
		gddhcx_ll = (LinearLayout) view.findViewById(R.id.gddhcx_ll);
		gddhcx_img = (ImageView) view.findViewById(R.id.gddhcx_img);
		gddhcx_ll.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				setJqywListLayout(3);
			}
		});
		gddhcx_operate_ll = (LinearLayout) view.findViewById(R.id.gddhcx_operate_ll);
		gddhcx_gddh_et = (EditText) view.findViewById(R.id.gddhcx_gddh_et);
		gddhcx_hzbh_et = (EditText) view.findViewById(R.id.gddhcx_hzbh_et);
		gddhcx_search_btn = (Button) view.findViewById(R.id.gddhcx_search_btn);
		gddhcx_search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(gddhcx_gddh_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入固定电话号码！",Toast.LENGTH_SHORT).show();
				}else if (gddhcx_hzbh_et.getText().toString().equals("")){
					Toast.makeText(JqywActivity.this.getApplicationContext(), "请输入回执编号！",Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(JqywActivity.this,JqywListActivity.class);
					intent.putExtra("tag","02");
					intent.putExtra("GDDH",gddhcx_gddh_et.getText().toString());
					intent.putExtra("HZBH", gddhcx_hzbh_et.getText().toString());
					startActivity(intent);
				}
			}
		});
		gddhcx_reset_btn = (Button) view.findViewById(R.id.gddhcx_reset_btn);
		gddhcx_reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				gddhcx_gddh_et.setText("");
				gddhcx_hzbh_et.setText("");
			}
		});
	}
	/**
	 *筛选条件显示/隐藏
	 */
	public void setJqywListLayout(int type){
		// Works as an accordion: the chosen panel flips between shown and hidden, and the other
		// panels are collapsed with their arrows reset. A type other than 1, 2 or 3 changes
		// nothing.
		if(type == 1){
			if(hzbhcx_operate_ll.getVisibility()==View.GONE){
				hzbhcx_operate_ll.setVisibility(View.VISIBLE);
				hzbhcx_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				hzbhcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop1);
			}else{
				hzbhcx_operate_ll.setVisibility(View.GONE);
				hzbhcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
				hzbhcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			}
			sjhmcx_operate_ll.setVisibility(View.GONE);
			sjhmcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
			gddhcx_operate_ll.setVisibility(View.GONE);
			gddhcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
			sjhmcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			gddhcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
		}else if (type == 2){
			hzbhcx_operate_ll.setVisibility(View.GONE);
			hzbhcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
			if(sjhmcx_operate_ll.getVisibility()==View.GONE){
				sjhmcx_operate_ll.setVisibility(View.VISIBLE);
				sjhmcx_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				sjhmcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop2);
			}else{
				sjhmcx_operate_ll.setVisibility(View.GONE);
				sjhmcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
				sjhmcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			}
			
			gddhcx_operate_ll.setVisibility(View.GONE);
			gddhcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
			gddhcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
		}else if (type == 3){
			hzbhcx_operate_ll.setVisibility(View.GONE);
			hzbhcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
			sjhmcx_operate_ll.setVisibility(View.GONE);
			sjhmcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
			if(gddhcx_operate_ll.getVisibility()==View.GONE){
				gddhcx_operate_ll.setVisibility(View.VISIBLE);
				gddhcx_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				gddhcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop3);
			}else{
				gddhcx_operate_ll.setVisibility(View.GONE);
				gddhcx_img.setBackgroundResource(R.drawable.down_arrow_bg);
				gddhcx_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			}
		}
	}
	/**
	 *滑屏的监听事件，获取滑屏当前位置
	 */
	private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {// 滑动状态改变

		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {// 滑动过程中

		}
		@Override
		public void onPageSelected(int position) {// 选中的Page
			// Keeps the header styling in step when the user swipes rather than taps a tab.
			if(position == 0){
				jqywbl_ll.performClick();
				setTopbarStyle(1);
			}else if(position == 1){
				jqywcx_ll.performClick();
				setTopbarStyle(2);
			}
		}
	}
	/**
	 *滑屏标题样式设置
	 */
	public void setTopbarStyle(int type){
		// Type 1 colours the first tab blue and shows its indicator image, type 2 does the same
		// for the second tab; any other value leaves the styling as it is.
		if(type == 1){
			jqywbl_tv.setTextColor(getResources().getColor(R.color.blue));
			jqywcx_tv.setTextColor(getResources().getColor(R.color.black));
			jqywbl_img.setVisibility(View.VISIBLE);
			jqywcx_img.setVisibility(View.INVISIBLE);
		}else if(type == 2){
			jqywbl_tv.setTextColor(getResources().getColor(R.color.black));
			jqywcx_tv.setTextColor(getResources().getColor(R.color.blue));
			jqywbl_img.setVisibility(View.INVISIBLE);
			jqywcx_img.setVisibility(View.VISIBLE);
		}
	}
	/*
	 * 获取验证码
	 */
	private void getYzm(final String sjhm) {
		// Posts the entered number as phoneNo together with a fixed CLWID value to
		// FlowConsts.SERVER_URL.
		CellComAjaxParams params = new CellComAjaxParams();
		params.put("phoneNo", sjhm);
		params.put("CLWID","1030");
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL,
				params,CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// The progress dialog opened here is closed in both onFailure and
						// onSuccess, so a finished request never leaves it showing.
						ShowProgressDialog(R.string.paet_progress);//启动进度条
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();//停止进度条
					}
					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						DismissProgressDialog();//停止进度条
						// Parses the JSON body with GSON into YzmComm. A return code of "1" counts
						// as success; anything else shows the server's message.
						yzmComm=arg0.read(YzmComm.class, CellComAjaxResult.ParseType.GSON);
						yzmSjhm = sjhm;
						if(!"1".equals(yzmComm.getReturnCode())){
							ShowMsg(yzmComm.getReturnMessage());
						}else{
							ShowMsg("验证码下发成功");
						}					
					}
				});
	}
	/*
	 * 校验验证码
	 */
	private Boolean checkYzm(String userYzm){
		// Returns false when no code data has arrived or the result list is empty. Otherwise it
		// compares the first result's YZM exactly, with no trimming and case-sensitive: "4821"
		// against "4821" gives true, but " 4821" gives false. It also stores the outcome in
		// checked.
		if(yzmComm == null || yzmComm.getResult() == null || yzmComm.getResult().isEmpty()){
			// 尚未成功获取验证码
			checked = false;
		}else if(yzmComm.getResult().get(0).getYZM().equals(userYzm)){
			checked = true;
		}else{
			checked = false;
		}
		return checked;
	}
	/**
	 * 验证码输入错误提示弹出框
	 */
	private void showErrorDialog(){
		// The OK button clears the code field before closing the dialog, so the user enters the
		// code again from scratch.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("验证码错误！");
		//确定按钮
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				sjhmcx_yzm_et.setText("");
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	/*
	 * 获取短信中验证码
	 */
	public static String getDynamicPassword(String str) { 
		 // Finds every run of digits and dots and keeps the last run that is 4 or 5 characters
		 // long, returning an empty string when none qualifies. Example: "code 12345, valid 10
		 // min" gives runs "12345" and "10", so the result is "12345". With "1234 then 56789" the
		 // later "56789" wins. Dots count toward the length, so "3.14" qualifies.
		 Pattern continuousNumberPattern = Pattern.compile("[0-9\\.]+"); 
		 Matcher m = continuousNumberPattern.matcher(str); 
		 String dynamicPassword=""; 
		 while (m.find()) { 
			 if(m.group().length()==5||m.group().length()==4){
				 dynamicPassword = m.group();
			 }  
		 } 
		 return dynamicPassword; 
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops SMS changes from calling back into this destroyed activity and
		// writing to its views.
		getContentResolver().unregisterContentObserver(content);
	}
	/*
	 * 注册短信监听
	 */
	private void initSIM(){
		int simState=1;
		if(simState==1){
			ContentResolver cr;
			cr = getContentResolver(); 
			content = new SmsContent(new Handler());   
			cr.registerContentObserver(Uri.parse("content://sms/"),true,content);
		}
	}
	/*
	 * 获取短信
	 */
	class SmsContent extends ContentObserver{   
		/**
		 * Filled by managedQuery on each change, which ties the cursors to the activity's
		 * lifecycle.
		 */
		private Cursor cursor=null;
		private Cursor cursor1=null;
    public SmsContent(Handler handler) {     
        super(handler);   
    }
    
    @Override
    public void onChange(boolean selfChange) {     
        super.onChange(selfChange); 
        // Each query takes unread (read=0) inbox messages from one fixed sender address, newest
        // first by descending _id. The first query's sender takes precedence; if both return no
        // rows, the code field is left unchanged.
        cursor = managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id","address","read","body"}, " address=? and read=?",   
                new String[]{"10600000000000","0"}, "_id desc");
        cursor1 = managedQuery(Uri.parse("content://sms/inbox"), new String[]{"_id","address","read","body"}, " address=? and read=?",   
                new String[]{"13000000000","0"}, "_id desc"); 
        
        if (cursor != null && cursor.getCount()>0)   
        {   
            ContentValues values = new ContentValues();   
            values.put("read", "1"); 
            // Moves from before the first row onto the first row, which is the newest unread
            // message because of the "_id desc" order.
            cursor.moveToNext();  
            int smsbodyColumn=cursor.getColumnIndex("body");
            String smsBody =cursor.getString(smsbodyColumn);
            // Overwrites whatever the user typed, and writes an empty string when
            // getDynamicPassword finds no 4- or 5-character run.
            sjhmcx_yzm_et.setText(getDynamicPassword(smsBody));
        }else if (cursor1 != null && cursor1.getCount()>0){
            ContentValues values = new ContentValues();   
            values.put("read", "1");
            cursor1.moveToNext();  
            int smsbodyColumn=cursor1.getColumnIndex("body");
            String smsBody =cursor1.getString(smsbodyColumn);
            sjhmcx_yzm_et.setText(getDynamicPassword(smsBody));
        }
        
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// 低版本
				cursor.close();
			}
        
    }  
	}
}
