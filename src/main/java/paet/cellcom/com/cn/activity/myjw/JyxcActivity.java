/*
 * Collects a feedback text and submits it to the server (CLWID 1026) under the saved account name,
 * with PF passed in by the caller. The submit button rejects empty text, the reset button clears
 * the field, and the screen closes only after the server confirms the submission.
 */
package paet.cellcom.com.cn.activity.myjw;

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
import paet.cellcom.com.cn.bean.LoginComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

public class JyxcActivity extends ActivityFrame {
	private Button resetbtn, subbtn;
	private TextView mTextNum;
	private EditText mEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jyxc);
		SetTopBarTitle(getResources().getString(R.string.paet_myjw_jyxc));
		InitView();
		InitListener();
	}

	private void InitListener() {
		subbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content=mEdit.getText().toString();
				// Empty text is rejected before any request is made.
				if(TextUtils.isEmpty(content)){
					ShowMsg("请输入反馈的意见");
					return;
				}
				// The only call passes "0" as PF.
				suggest(content,"0");
			}
		});
		resetbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEdit.setText("");
			}
		});
	}

	private void suggest(String YJJY,String PF){
		// The username parameter takes the saved account value read from shared preferences.
		String account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		CellComAjaxParams cellComAjaxParams=new CellComAjaxParams();
		cellComAjaxParams.put("username", account);
		cellComAjaxParams.put("PF", PF);
		cellComAjaxParams.put("YJJY", YJJY);
		cellComAjaxParams.put("CLWID", "1026");
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				ShowProgressDialog(R.string.paet_progress);
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				DismissProgressDialog();
				ShowMsg(strMsg);
			}
			@Override
			public void onSuccess(CellComAjaxResult result) {
				DismissProgressDialog();
				LoginComm loginComm=result.read(LoginComm.class, CellComAjaxResult.ParseType.GSON);
				// Failure shows the server's message when a body was parsed, otherwise a fixed
				// text; both returnCode and the first result must equal 1 (case-sensitive here) to
				// count as success.
				if(loginComm == null || !"1".equals(loginComm.getReturnCode())){
					ShowMsg(loginComm == null ? "提交失败" : loginComm.getReturnMessage());
					return;
				}
				
				if(!"1".equals(loginComm.getResult().get(0).getResult())){
					ShowMsg("提交失败");
					return;
				}else{
					// On confirmed success the screen closes and a success message is shown.
					finish();
					ShowMsg("提交成功");
				}
			}
		});
	}
	private void InitView() {
		resetbtn = (Button) findViewById(R.id.resetbtn);
		subbtn = (Button) findViewById(R.id.subbtn);
		mTextNum = (TextView) findViewById(R.id.tv_text_limit);
		mEdit = (EditText) findViewById(R.id.etEdit);
	}

}
