/*
 * Drives password recovery: a phone number is checked and sent by getYzm to request an SMS code,
 * and a broadcast receiver fills the code field from the incoming SMS. Submit sends the number and
 * code through modifyPwd. On success it saves the encrypted password and the account, shows the
 * password in a dialog and hands both back as this activity's result. The receiver is registered
 * in onCreate and unregistered in onDestroy, and the back key finishes with RESULT_CANCELED.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.gsm.SmsMessage;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.AESEncoding;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.util.SmsUtil;

public class GetPwdActivity extends ActivityFrame {
	private EditText countet, pwdet, pwdconfirmet, yamet;
	private Button subbtn, yzmbtn;
	/**
	 * 短信广播接收器
	 */
	private BroadcastReceiver counterActionReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_welcom_getpwd);
		SetTopBarTitle(getResources().getString(R.string.paet_getpwd));

		HideTitleMoreButton();

		// Takes only the first PDU of the broadcast. If its body contains SmsUtil.SMS_CONTENT, the
		// up to six characters right after that marker become the code. For example, a marker
		// found at index 10 with length 4 gives index 14, so characters 14 to 19 are taken, or
		// fewer if the message ends sooner; Math.min keeps substring in range.
		counterActionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				SmsMessage msg = null;
				if (null != bundle) {
					Object[] smsObj = (Object[]) bundle.get("pdus");
					if (smsObj.length != 0) {
						// 只处理第一段短信
						Object object = smsObj[0];
						msg = SmsMessage.createFromPdu((byte[]) object);
						String msgTxt = msg.getMessageBody();
						Date date = new Date(msg.getTimestampMillis());// 时间
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String receiveTime = format.format(date);
						String senderNumber = msg.getOriginatingAddress();
						if (msgTxt != null
								&& msgTxt
										.indexOf(SmsUtil.SMS_CONTENT) != -1) {
							int index = msgTxt.indexOf(SmsUtil.SMS_CONTENT) + SmsUtil.SMS_CONTENT.length();
							String yzm = msgTxt.substring(index, Math.min(index + 6, msgTxt.length()));
							yamet.setText(yzm);
						}
						LogMgr.showLog("发送人：" + senderNumber + "  接受时间："
								+ receiveTime);
					}
				}

			}
		};

		IntentFilter counterActionFilter = new IntentFilter(
				SmsUtil.SMS_RECEIVED);

		// The receiver runs on the main thread, so it cannot fire before onCreate returns and
		// InitView has bound yamet.
		registerReceiver(counterActionReceiver, counterActionFilter);

		InitView();
		InitListener();
	}

	private void InitListener() {
		// Checks the number for emptiness first, then its format with RegExpValidator.IsHandset;
		// the request is sent only when both pass.
		yzmbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String countettxt = countet.getText().toString();
				if (TextUtils.isEmpty(countettxt)) {
					ShowMsg("请输入手机号码");
				} else if (!RegExpValidator.IsHandset(countettxt)) {
					ShowMsg("手机号码格式错误");
				} else {
					getYzm(countettxt);
				}

			}
		});
		// Submit repeats the phone checks and also requires a non-empty code; the password fields
		// are not read here.
		subbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String countettxt, yamettxt;

				countettxt = countet.getText().toString();
				yamettxt = yamet.getText().toString();
				if (TextUtils.isEmpty(countettxt)) {
					ShowMsg("请输入手机号码");
				} else if (!RegExpValidator.IsHandset(countettxt)) {
					ShowMsg("手机号码格式错误");
				} else if (TextUtils.isEmpty(yamettxt)) {
					ShowMsg("请输入验证码");
				} else {
					modifyPwd(countettxt, yamettxt);
				}
			}
		});

	}

	private void InitView() {
		countet = (EditText) findViewById(R.id.countet);
		pwdet = (EditText) findViewById(R.id.pwdet);
		pwdconfirmet = (EditText) findViewById(R.id.pwdconfirmet);
		yamet = (EditText) findViewById(R.id.yamet);
		subbtn = (Button) findViewById(R.id.subbtn);
		yzmbtn = (Button) findViewById(R.id.yzmbtn);
	}

	/**
	 * @Title: getYzm
	 * @Description: 获取验证码
	 * @param msisdn
	 * @return void 返回类型
	 */
	public void getYzm(String msisdn) {

		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("account", msisdn);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		// Posts only the account to FlowConsts.PAET_SYS. Element 0 of the parsed XML is the state
		// and element 2 the message: any state other than "Y" shows the server's message.
		cellComAjaxHttp.send(FlowConsts.PAET_SYS, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// On failure only the dialog is dismissed, so nothing tells the user the
						// request failed.
						super.onFailure(t, strMsg);
						DismissProgressDialog();
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {
						DismissProgressDialog();
						Object[] objects = result.readOnlyLayer(
								new String[] { "" }, CellComAjaxResult.ParseType.XML);
						String state = objects[0].toString();
						String msg = objects[2].toString();
						if (!"Y".equals(state)) {
							ShowMsg(msg);
						} else {
							ShowMsg("验证码下发成功");
						}

					}
				});
	}

	/**
	 * @Title: modifyPwd
	 * @Description: 找回密码
	 * @param countettxt
	 * @param yamettxt
	 * @return void 返回类型
	 */
	public void modifyPwd(final String countettxt, String yamettxt) {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("account", countettxt);
		cellComAjaxParams.put("smscode", yamettxt);

		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.PAET_SYS, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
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
						// Asks for the "pwd" field. On state "Y", element 3 is read as a list of
						// maps, and the first map's "pwd" value is the recovered password.
						Object[] objects = result.readOnlyLayer(
								new String[] { "pwd" }, CellComAjaxResult.ParseType.XML);
						String state = objects[0].toString();
						String msg = objects[2].toString();
						if (!"Y".equals(state)) {
							ShowMsg(msg);
						} else {
							ArrayList<HashMap<String, String>> list = (ArrayList<HashMap<String, String>>) objects[3];
							// An empty or null list ends the flow silently: nothing is saved and
							// no dialog appears.
							if (list != null && list.size() > 0) {
								final String pwd = list.get(0).get("pwd")
										.toString();

								// Stores the password encrypted with AESEncoding.Encrypt under
								// FlowConsts.key, plus the account under the key "acount", in the
								// "contextxmlname" store.
								try {
									SharepreferenceUtil
											.saveData(
													GetPwdActivity.this,
													new String[][] {
															new String[] {
																	"pwd",
																	AESEncoding
																			.Encrypt(
																					pwd,
																					FlowConsts.key) },
															new String[] {
																	"acount",
																	countettxt } },
													"contextxmlname");
								} catch (Exception e) {
									// A failure while encrypting or saving is only printed; the
									// dialog and result below still go ahead with the plain
									// password.
									e.printStackTrace();
								}
								// Closing the dialog sets RESULT_OK with "acount" and "pwd" extras
								// and finishes, so the activity that started this one for a result
								// receives them.
								ShowAlertDialog("找回密码", "您的登录密码是：" + pwd,
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														GetPwdActivity.this,
														LoginActivity.class);
												intent.putExtra("acount",
														countettxt);
												intent.putExtra("pwd", pwd);
												GetPwdActivity.this.setResult(
														RESULT_OK, intent);
												GetPwdActivity.this.finish();
											}
										});
							}
						}
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate so the receiver does not outlive the activity.
		unregisterReceiver(counterActionReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with RESULT_CANCELED and an intent with no extras.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent intent = new Intent(GetPwdActivity.this, LoginActivity.class);
			GetPwdActivity.this.setResult(RESULT_CANCELED, intent);
			GetPwdActivity.this.finish();
		}
		// Every key, back included, returns false.
		return false;

	}
}
