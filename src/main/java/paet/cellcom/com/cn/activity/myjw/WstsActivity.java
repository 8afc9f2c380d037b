/*
 * Runs the online complaint screen: the reset button clears the text box, and the submit button
 * checks the text and passes it to subHt, which posts it with the stored account name. The
 * progress dialog is shown in the request's onStart and dismissed in both onSuccess and onFailure.
 * A submission counts as sent only when the response parses, its return code is "1" and the first
 * result entry is also "1".
 */
package paet.cellcom.com.cn.activity.myjw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 网上投诉
 *
 */
public class WstsActivity extends ActivityFrame {
	private EditText content_et;
	private Button reset_btn, sub_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be appended before initView, because findViewById only finds the edit
		// box and buttons after that. initListener must run after initView, or the buttons would
		// still be null.
		AppendMainBody(R.layout.paet_myjw_wsts);
		SetTopBarTitle(getString(R.string.paet_myjw_wsts));
		initView();
		initListener();
	}

	private void initView() {
		content_et = (EditText) findViewById(R.id.content_et);
		reset_btn = (Button) findViewById(R.id.reset_btn);
		sub_btn = (Button) findViewById(R.id.sub_btn);
	}

	private void initListener(){
		reset_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				content_et.setText("");
			}
		});
		
		sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 发送网上投诉
				String content = content_et.getText().toString();
				// TextUtils.isEmpty rejects only null or "", so text made only of spaces still
				// gets sent.
				if(TextUtils.isEmpty(content)){
					ShowMsg("请先输入话题内容！");
					return;
				}
				subHt(content);
			}
		});
		
	}
	
	private void subHt(String content){
		// Reads the account saved in the "contextxmlname" preference store; a missing or empty
		// value is replaced below by a fixed visitor name, so "username" is never empty.
		String account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1040");
		cellComAjaxParams.put("complaintcontent",content);
		if(TextUtils.isEmpty(account)){
			account="游客";
		}
		cellComAjaxParams.put("username", account);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}
					@Override
					public void onSuccess(CellComAjaxResult result) {
						DismissProgressDialog();
						ErrorInfoBean bean = result.read(
								ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
						// Both checks must pass: a null bean, or any return code other than "1"
						// (case-insensitive), falls to the generic failure message at the end.
						if (bean != null
								&& bean.getReturnCode().equalsIgnoreCase("1")) {
							// 解析成功
							if (bean.getResult().get(0).getResult()
									.equalsIgnoreCase("1")) {
								// 投诉发送成功
								ShowMsg("网上投诉发送成功！");
								// On success the short message is followed by a forced notice
								// about earning points after review.
								showNoticeForce("提交信息并通过审核将获得相应积分");
								
							} else {
								// 失败
								ShowMsg("网上投诉发送失败！");
							}
						} else {
							ShowMsg("网上投诉发送失败！");
						}
					}
					
					@Override
					public void onFailure(Throwable t, String strMsg) {
						// Network failures show the callback's message text, not the fixed failure
						// message.
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg(strMsg);
					}

				});
	}
}
