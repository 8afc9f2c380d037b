/*
 * Changes the signed-in user's password. The submit click validates the three inputs and calls
 * modifyPwd, which sends the account, the new password, a timestamp and an MD5 authstring built
 * from the timestamp, the stored "keystr" and the old password. The reply is parsed as XML: a
 * state of "N" shows the error text, and anything else stores the new encrypted password and
 * returns RESULT_OK.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ModifyPwdComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.AESEncoding;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**密码修改界面
 * 
 *
 */
public class ModifyPwdActivity extends ActivityFrame {

	private TextView oldpwdtv,newpwdtv,newpwdco0nfirmtv;
	private EditText oldpwd,newpwdet,pwdconfirmet;
	private Button subbtn;
	/**
	 * The intent that started this screen, captured in InitView and handed back unchanged through
	 * setResult.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_modifypwd);
		HideTitleMoreButton();
		SetTopBarTitle(getResources().getString(R.string.paet_modifypwd));
		InitView();
		InitData();
		InitListener();
	}
	private void InitData() {
		
	}
	private void InitListener() {
		subbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String oldpwdtxt = oldpwd.getText().toString();
				String newpwdettxt = newpwdet.getText().toString();
				String pwdconfirmettxt = pwdconfirmet.getText().toString();
				// Checks run in order and only the first failure is reported; for example, new
				// "a1" with confirmation "a2" passes the empty checks and shows the mismatch
				// message.
				if(TextUtils.isEmpty(oldpwdtxt)){
					ShowMsg("请输入原密码");
				}else if(TextUtils.isEmpty(newpwdettxt)){
					ShowMsg("请输入新密码");
				}else if(TextUtils.isEmpty(pwdconfirmettxt)){
					ShowMsg("请再次输入新密码");
				}else if(!newpwdettxt.equals(pwdconfirmettxt)){
					ShowMsg("两次输入密码不一致");
				}else{
					modifyPwd(oldpwdtxt,newpwdettxt);
				}
			}
		});
	}
	private void InitView() {
		oldpwdtv = (TextView) this.findViewById(R.id.oldpwdtv);
		newpwdtv = (TextView) this.findViewById(R.id.newpwdtv);
		newpwdco0nfirmtv = (TextView) this.findViewById(R.id.newpwdco0nfirmtv);
		oldpwd = (EditText) this.findViewById(R.id.oldpwd);
		newpwdet = (EditText) this.findViewById(R.id.newpwdet);
		pwdconfirmet = (EditText) this.findViewById(R.id.pwdconfirmet);
		subbtn = (Button) this.findViewById(R.id.subbtn);
		intent = getIntent();
	}
	/**
	 * 修改密码
	 * @param oldpwd
	 * @param newpwd
	 */

	private void modifyPwd(String oldpwd,final String newpwd) {
		// Seconds since the epoch; the same value is both hashed and sent as "timestamp", so the
		// two cannot disagree.
		long timeStamp=System.currentTimeMillis()/1000;
		String authstring = "";
		try {
			// The hash input is plain concatenation: timestamp 100, keystr "k" and old password
			// "p" give the MD5 of "100kp". If hashing throws, authstring stays "" and the request
			// is still sent.
			authstring = ContextUtil.encodeMD5(timeStamp+SharepreferenceUtil.getData(ModifyPwdActivity.this, "keystr", "contextxmlname")+oldpwd);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String account = SharepreferenceUtil.getData(ModifyPwdActivity.this, "account", "contextxmlname");
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("account", account);
		cellComAjaxParams.put("newpwd", newpwd);
		cellComAjaxParams.put("timestamp", timeStamp+"");
		cellComAjaxParams.put("authstring",authstring);
		HttpHelper.getInstances(this).send(FlowConsts.PAET_SYS, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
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
				String state ="",msg="";
				DismissProgressDialog();
				ModifyPwdComm modifyPwdComm = result.read(ModifyPwdComm.class, CellComAjaxResult.ParseType.XML);
				state = modifyPwdComm.getState();
				msg = modifyPwdComm.getErrorinfo();
				// Only the exact state "N" counts as failure; any other value, including null,
				// takes the success path.
				if("N".equals(state)){
					ShowMsg(msg);
				}else{
					try {
						// Stored encrypted under "pwd", the same key LoginActivity writes after a
						// login.
						SharepreferenceUtil.saveData(ModifyPwdActivity.this, new String[][] { { "pwd", AESEncoding.Encrypt(newpwd, FlowConsts.key)} }, "contextxmlname");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// setResult is called before finish so the caller receives RESULT_OK with the
					// original intent.
					setResult(RESULT_OK,intent);
					finish();
					ShowMsg("密码修改成功");
				}
			}
		});
	
	}

}
