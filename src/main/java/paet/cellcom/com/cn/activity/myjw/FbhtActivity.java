/*
 * Lets the user post a discussion topic with a title and content. The submit button checks that
 * both fields are non-empty, then subHt posts them with CLWID 1041 and a username read from shared
 * preferences. Only a reply whose return code and first result are both "1" closes the screen with
 * RESULT_OK. Every other reply shows a failure message.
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
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * @ClassName: FbhtActivity 
 * @Description: 发表话题
 */
public class FbhtActivity extends ActivityFrame{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_myjw_fbht);
		SetTopBarTitle(getString(R.string.paet_myjw_fbht));
		initView();
		initListener();
	}

	/**
	 * @Title: initView 
	 * @Description: 初始化视图
	 */
	private void initView(){
		title_et = (EditText) findViewById(R.id.title_et);
		content_et = (EditText) findViewById(R.id.content_et);
		reset_btn = (Button) findViewById(R.id.reset_btn);
		sub_btn = (Button) findViewById(R.id.sub_btn);
	}

	/**
	 * @Title: initListener 
	 * @Description: 初始化监听事件
	 */
	private void initListener(){
		reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reset clears only the content field; the title is kept.
				content_et.setText("");
			}
		});
		sub_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String content = content_et.getText().toString();
				String title = title_et.getText().toString();
				// Title is checked before content. TextUtils.isEmpty only checks for null or zero
				// length, so text made of spaces passes.
				if(TextUtils.isEmpty(title)){
					ShowMsg("请先输入标题！");
				}else if(TextUtils.isEmpty(content)){
					ShowMsg("请先输入话题内容！");
				}else{
					subHt(title, content);
				}
			}
		});
	}
	
	private EditText title_et;
	private EditText content_et;
	private Button reset_btn;
	private Button sub_btn;
	
	private void subHt(String title, String content){
		// The stored account, if any, is the prefix of the key for the saved user name.
		String account = SharepreferenceUtil.getData(getBaseContext(),"account", "contextxmlname");
		CellComAjaxParams params = new CellComAjaxParams();
		params.put("CLWID", "1041");
		params.put("title", title);
		params.put("content", content);
		// Default name sent when no account is stored.
		String username = "游客";
		if(!TextUtils.isEmpty(account)){
			username = SharepreferenceUtil.getData(this, account+"userName", "contextxmlname");
		}
		// Both branches only log; whatever value username holds is still put into the params
		// below.
		if(username!=null){
			LogMgr.showLog("username----------->"+username);
		}else{
			LogMgr.showLog("username----------->"+null);
		}
		params.put("username", username);
		CellComAjaxHttp ajax = HttpHelper.getInstances(this);
		ajax.send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

			@Override
			public void onStart() {
				super.onStart();
				ShowProgressDialog(R.string.paet_progress);
				
			}

			@Override
			public void onSuccess(CellComAjaxResult arg0) {
				DismissProgressDialog();
				ErrorInfoBean bean = arg0.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
				// Failure is reported unless the bean is non-null and its return code is "1";
				// success also needs the first result entry to equal "1".
				if(bean != null && bean.getReturnCode().equalsIgnoreCase("1")){
					if(bean.getResult().get(0).getResult().equalsIgnoreCase("1")){
						ShowMsg("话题发表成功！");
						// Lets a caller that started this screen for a result know that the post
						// succeeded before the screen closes.
						setResult(RESULT_OK);
						finish();
					}else{
						ShowMsg("话题发表失败！");
					}
				}else{
					ShowMsg("话题发表失败！");
				}
			}

			@Override
			public void onFailure(Throwable arg0, String arg1) {
				super.onFailure(arg0, arg1);
				DismissProgressDialog();
				// Shows the message supplied by the network callback for the failure.
				ShowMsg(arg1);
			}
			
		});
	}

}
