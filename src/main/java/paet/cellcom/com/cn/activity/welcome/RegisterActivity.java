/*
 * Registration screen: the user enters a phone number, asks for an SMS verification code, then
 * enters a password twice, real name, ID card number and sex, and submits. A receiver registered
 * in onCreate reads incoming SMS and copies the code into the code field. getYzm stores the code
 * the server returns and the phone number it went to. The submit handler compares the typed values
 * with those stored values before register sends the account data. On success register saves the
 * credentials to preferences and returns them in the result intent before finishing. The SMS
 * receiver is unregistered in onDestroy.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.LoginComm;
import paet.cellcom.com.cn.bean.YzmComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.AESEncoding;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.util.SmsUtil;

/**
 * 功能：注册界面
 */
public class RegisterActivity extends ActivityFrame{

	private RadioButton nanrb,nvrb;
	private EditText countet,yamet,pwdet,pwdconfirmet,truenameet,idcardet;
	private Button subbtn,yzmbtn;
	private String sex;
	
	/**短信接收处理广播**/
    private BroadcastReceiver counterActionReceiver;
    /**
     * Starts empty; the submit checks reject an empty code field first, so registration cannot
     * pass the code check until getYzm has stored a code.
     */
    private String yzmtxt="";
    /**
     * Stays null until a code request succeeds; the submit handler rejects registration if the
     * phone number has changed since then.
     */
    private String yzmAccount;//验证码下发的手机号码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_welcom_register);
		SetTopBarTitle(getResources().getString(R.string.paet_register));
		HideTitleMoreButton();
		
		
		/********短信接收处理广播************/
		counterActionReceiver = new BroadcastReceiver(){
			@Override
			public void onReceive(Context context, Intent intent) {
			    Bundle bundle = intent.getExtras();
			    if(bundle != null){
			        // Only the first PDU is read, so a message that arrives in several parts is
			        // parsed from its first part only.
			        Object[] pdusObj = (Object[])bundle.get("pdus");
			        	if (pdusObj.length != 0) {
				        Object p = pdusObj[0];
				            SmsMessage msg = SmsMessage.createFromPdu((byte[])p);
				            String msgTxt = msg.getMessageBody();
				            Date date = new Date(msg.getTimestampMillis());
				            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				            String  receiveTime = format.format(date);
				            String senderNumber = msg.getOriginatingAddress();
				             if(msgTxt.indexOf(SmsUtil.SMS_CONTENT) != -1){
				            	
				            }
				            // Takes up to six characters right after SmsUtil.SMS_CONTENT; if the
				            // marker starts at index 10 and is 5 long, smsHeadLength is 15 and
				            // substring(15, 21) is used, or the text up to its end if it is
				            // shorter.
				            if (msgTxt != null && msgTxt.indexOf(SmsUtil.SMS_CONTENT) != -1) {
								int smsHeadLength = msgTxt.indexOf(SmsUtil.SMS_CONTENT) + SmsUtil.SMS_CONTENT.length();
								yamet.setText(msgTxt.substring(smsHeadLength, Math.min(smsHeadLength+6, msgTxt.length())));
							}
				            LogMgr.showLog("发送人：" + senderNumber + "  短信内容：" + msgTxt + "接受时间：" +receiveTime);

				}
				
			}                
			}         
			};
			// 注册广播监听短信
			IntentFilter counterActionFilter = new IntentFilter(SmsUtil.SMS_RECEIVED);
			// Registered here and unregistered in onDestroy; the two calls must stay paired.
			registerReceiver(counterActionReceiver, counterActionFilter);

		// InitView must run before InitListener, because the listeners are attached to the button
		// fields that InitView fills.
		InitView();
		InitListener();
		InitData();
	}
	

	private void InitData() {
		
	}

	private void InitListener() {
		
		// The phone number must be non-empty and pass IsHandset before a code is requested.
		yzmbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String countettxt = countet.getText().toString();
				if(TextUtils.isEmpty(countettxt)){
					ShowMsg("请输入手机号码");
				}else{
					if(!RegExpValidator.IsHandset(countettxt)){
						ShowMsg("手机号码格式错误");
					}else{
						getYzm(countettxt);
					}
				}
			}
		});
		
		// Checks run in a fixed order and only the first failure is shown; the comparison with the
		// received code comes last.
		subbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String countettxt = countet.getText().toString();
				String yamettxt = yamet.getText().toString();
				String pwdettxt = pwdet.getText().toString();
				String pwdconfirmettxt = pwdconfirmet.getText().toString();
				String truenameettxt = truenameet.getText().toString();
				String idcardettxt = idcardet.getText().toString();
				
				if(TextUtils.isEmpty(countettxt)){
					ShowMsg("请输入手机号码");
				}else{
					if(!RegExpValidator.IsHandset(countettxt)){
						ShowMsg("手机号码格式错误");
					}else{
						if(TextUtils.isEmpty(pwdettxt)){
							ShowMsg("请输入密码");
						}else{
							if(TextUtils.isEmpty(pwdconfirmettxt)){
								ShowMsg("请再次输入密码");
							}else{
								if(!pwdettxt.equals(pwdconfirmettxt)){
									ShowMsg("两次输入密码不一致");
								}else{
									if(TextUtils.isEmpty(yamettxt)){
										ShowMsg("请输入验证码");
										}else{
											if(TextUtils.isEmpty(truenameettxt)){
												ShowMsg("请输入真实姓名");
											}else{
												if(TextUtils.isEmpty(idcardettxt)){
													ShowMsg("请输入身份证号码");
												}else{
													if(!RegExpValidator.IsIDcard(idcardettxt)){
														ShowMsg("身份证号码格式错误");
													}else{
														// Both must match: the typed code must equal yzmtxt
														// and the phone number must equal yzmAccount, so a
														// code received for one number does not register a
														// different one.
														if(!yzmtxt.equals(yamettxt) || !countettxt.equals(yzmAccount)){
															ShowMsg("验证码输入有误");
														}else{
															register(countettxt,yamettxt,pwdettxt,truenameettxt,idcardettxt);
														}
													}
												}
											}
											
										}	
									
								}
							}
							}
						}
					}
			}
		});
	}

	private void InitView() {
		countet = (EditText)findViewById(R.id.countet);
		pwdet = (EditText)findViewById(R.id.pwdet);
		pwdconfirmet = (EditText)findViewById(R.id.pwdconfirmet);
		yamet = (EditText)findViewById(R.id.yamet);
		truenameet = (EditText)findViewById(R.id.truenameet);
		nanrb = (RadioButton)findViewById(R.id.nanrb);
		nvrb = (RadioButton)findViewById(R.id.nvrb);
		idcardet = (EditText)findViewById(R.id.idcardet);
		subbtn = (Button)findViewById(R.id.subbtn);
		yzmbtn = (Button)findViewById(R.id.yzmbtn);
	}
	

	/** 获取验证码 下发**/
	private void getYzm(final String account){
		CellComAjaxParams params = new CellComAjaxParams();
		params.put("phoneNo",account);
		params.put("CLWID", "1030");
		// The request runs asynchronously; onStart shows the progress dialog and both onSuccess
		// and onFailure dismiss it.
		HttpHelper.getInstances(RegisterActivity.this).send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>(){

			@Override
			public void onStart() {
				super.onStart();
				ShowProgressDialog(R.string.paet_progress);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
			}

			@Override
			public void onSuccess(CellComAjaxResult result) {
				DismissProgressDialog();
				YzmComm yzmComm = result.read(YzmComm.class, CellComAjaxResult.ParseType.GSON);
				// On return code "1" the first result's code and this account are stored; the
				// success message is shown even when the result list is empty.
				if("1".equals(yzmComm.getReturnCode())){
					if (yzmComm!=null && yzmComm.getResult().size()>0) {	
						yzmtxt = yzmComm.getResult().get(0).getYZM();
						yzmAccount = account;
					}
					ShowMsg("验证码下发成功");
				}else{
					// Any other return code shows the server's own message.
					ShowMsg(yzmComm.getReturnMessage());
				}
			}
			
		});
	}
	
	/**注册**/
	public void register(final String countettxt,final String yamettxt,final String pwdettxt,final String truenameettxt,final String idcardettxt){
		// sex is "0" when nanrb is checked and "1" otherwise, including when neither button is
		// checked.
		if(nanrb.isChecked()){
			sex = "0";
		}else{
			sex = "1";
		}
		
		CellComAjaxParams params = new CellComAjaxParams();
		// The verification code is not sent; it is checked only on the device before this call.
		params.put("CLWID", "1032");
		params.put("phoneNo", countettxt);
		params.put("passwd", pwdettxt);
		params.put("userName", truenameettxt);
		params.put("sex", sex);
		params.put("SFZH", idcardettxt);
		HttpHelper.getInstances(RegisterActivity.this).send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>(){

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
				ShowProgressDialog(R.string.paet_progress);
			}

			@Override
			public void onSuccess(CellComAjaxResult result) {
				DismissProgressDialog();
				LoginComm loginComm = result.read(LoginComm.class, CellComAjaxResult.ParseType.GSON);
				if("1".equals(loginComm.getReturnCode())){
					// The nested result "1" marks a completed registration; any other value shows
					// the failure message.
					if("1".equals(loginComm.getResult().get(0).getResult())){
							try {
								//保存帐号,AES加密密码 
								SharepreferenceUtil.saveData(RegisterActivity.this, new String[][]{{"pwdrecord",AESEncoding.Encrypt(pwdettxt, FlowConsts.key)},{"accountrecord",countettxt}}, "contextxmlname");
							} catch (Exception e) {
								e.printStackTrace();
							}
							
							//返回登录界面
							Intent intent = new Intent(RegisterActivity.this,LoginActivity.class);
							// The caller receives the phone number and the plain password as the
							// extras "acount" and "pwd".
							intent.putExtra("acount", countettxt);
							intent.putExtra("pwd", pwdettxt);
							setResult(RESULT_OK,intent); 
							finish();
						// finish() does not stop this method, so the success message is still
						// shown while the screen closes.
						ShowMsg("注册成功，绑定车辆、证件信息可享受更多优质服务！");
					}else{
						ShowMsg("注册失败！");
					}
				}else{
					ShowMsg(loginComm.getReturnMessage());
				}
			}
			
		});
	}
	
	

	
	/**
	 * 结束广播监听短信
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(counterActionReceiver);
	}

			
	/**返回键监听 start**/
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			
			// Back returns RESULT_CANCELED and closes the screen; the method returns false for
			// every key, so default key handling still runs.
			if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){  
				
				Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
				RegisterActivity.this.setResult(RESULT_CANCELED,intent); 
			    RegisterActivity.this.finish(); 		    
		     } 
			return false;
		}
		/**返回键监听 end**/

}
