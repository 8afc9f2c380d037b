/*
 * Collects an applicant's name, ID number, phone number and photo capture code, plus an express
 * delivery address when delivery is chosen, and posts them to the flow server. The radio group
 * shows or hides the address block. That visibility then decides both whether checkEdit requires
 * an address and which parameter set it builds. The reply is read as an ErrorInfoBean, and only a
 * return code of "1" whose first result parses to 1 counts as an accepted submission.
 */
package paet.cellcom.com.cn.activity.hzyw;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.RegExpValidator;

public class JzzwsblActivity extends ActivityFrame {

	private EditText mz_et,sfzh_et,sjh_et,szxpcjbmh_et,kddz_et;
	private LinearLayout kddz_ll;
	private RadioGroup sfkd_rg;
	private Button sub_btn;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_hzyw_jzzwsbl);
		SetTopBarTitle(getString(R.string.paet_hzyw_jzzwsbl));
		// initView must run before initListener, because the listeners are attached to the views
		// it looks up and would otherwise hit null fields.
		initView();
		initListener();
	}

	private void initView() {
		mz_et = (EditText) findViewById(R.id.mz_et);
		sfzh_et = (EditText) findViewById(R.id.sfzh_et);
		sjh_et = (EditText) findViewById(R.id.sjh_et);
		szxpcjbmh_et = (EditText) findViewById(R.id.szxpcjbmh_et);
		kddz_et = (EditText) findViewById(R.id.kddz_et);
		kddz_ll = (LinearLayout) findViewById(R.id.kddz_ll);
		sfkd_rg = (RadioGroup) findViewById(R.id.sfkd_rg);
		sub_btn = (Button) findViewById(R.id.sub_btn);
	}
	
	private void initListener() {
		sfkd_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// the express address is only asked for when delivery is chosen
				if(checkedId == R.id.yes_rb){
					kddz_ll.setVisibility(View.VISIBLE);
				}else{
					// GONE rather than INVISIBLE matters here: checkEdit tests for VISIBLE, so
					// hiding the block also drops the address requirement and switches to the
					// no-delivery parameters.
					kddz_ll.setVisibility(View.GONE);
				}
			}
		});
		
		sub_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkEdit();
			}

		});
	}

	/**
	 * Checks run top to bottom and stop at the first failure, so the user sees one message at a
	 * time. Name, ID number and phone must each be non-empty and pass their RegExpValidator test;
	 * the photo capture code only has to be non-empty.
	 */
	private void checkEdit() {
		if(TextUtils.isEmpty(mz_et.getText().toString())){
			ShowMsg("请输入用户名字！");
			return;
		}else if(!RegExpValidator.IsChinese(mz_et.getText().toString())){
			ShowMsg("请输入正确的用户名字！");
			return;
		}else if(TextUtils.isEmpty(sfzh_et.getText().toString())){
			ShowMsg("请输入身份证号！");
			return;
		}else if(!RegExpValidator.IsIDcard(sfzh_et.getText().toString())){
			ShowMsg("请输入正确的身份证号！");
			return;
		}else if(TextUtils.isEmpty(sjh_et.getText().toString())){
			ShowMsg("请输入手机号！");
			return;
		}else if(!RegExpValidator.IsTelephone(sjh_et.getText().toString())){
			ShowMsg("请输入正确的手机号！");
			return;
		}else if (TextUtils.isEmpty(szxpcjbmh_et.getText().toString())) {
			ShowMsg("请输入数字相片采集编码号！");
			return;
    	}
		else if (kddz_ll.getVisibility() == View.VISIBLE && TextUtils.isEmpty(kddz_et.getText().toString())) {
			ShowMsg("请输入快递地址！");
			return;
    	}

		// Both arrays carry the same keys in the same order and differ only in the delivery flag
		// and address. For example, delivery chosen with an address typed gives expressage "1" and
		// that address; otherwise expressage is "0" and address is empty.
		String[][] infos;
		// After the checks above, a visible block here always has a non-empty address, so this
		// branch is the delivery case.
		if (kddz_ll.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(kddz_et.getText().toString())) {
			infos = new String[][] {
					{ "CLWID", "1045" },
					{ "name", mz_et.getText().toString() },
					{ "SFZH", sfzh_et.getText().toString() },
					{ "SJH", sjh_et.getText().toString() },
					{ "SZXPCJBM", szxpcjbmh_et.getText().toString() },
					{ "expressage", "1" },
					{ "address", kddz_et.getText().toString() } };
		}else{
			infos = new String[][] {
					{ "CLWID", "1045" },
					{ "name", mz_et.getText().toString() },
					{ "SFZH", sfzh_et.getText().toString() },
					{ "SJH", sjh_et.getText().toString() },
					{ "SZXPCJBM", szxpcjbmh_et.getText().toString() },
					{ "expressage", "0" },
					{ "address", "" } };
		}
		sendJzzwsblInfo(infos);
	}

	/**
	 * The key/value pairs are turned into request parameters by ContextUtil.initParams and posted
	 * to SERVER_URL. The progress dialog shown in onStart is dismissed in both onSuccess and
	 * onFailure.
	 */
	private void sendJzzwsblInfo(String[][] infos) {

		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		CellComAjaxParams params = ContextUtil.initParams(this, infos);

		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						DismissProgressDialog();

						ErrorInfoBean errorInfoBean = arg0.read(
								ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
						// An accepted result needs return code "1", compared ignoring case, and
						// then a first result element whose text parses to 1; any other number
						// shows the failure message. A null bean shows nothing.
						if (errorInfoBean != null && errorInfoBean.getReturnCode().equalsIgnoreCase("1")) {	
							LogMgr.showLog("object.tostring----------->" + errorInfoBean.getResult().get(0).getResult());
							if (Integer.parseInt(errorInfoBean.getResult().get(0).getResult()) == 1) {
								ShowMsg("居住证网上办理提交成功");
								// On success a second notice follows the short message.
								showNoticeForce("提交信息并通过审核将获得相应积分");
							} else {
								ShowMsg("居住证网上办理提交失败");
							}
						} else if (errorInfoBean != null) {
							ShowMsg(errorInfoBean.getReturnMessage());
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						// The failure text comes straight from the network library.
						ShowMsg(strMsg);
					}
				});
	}
    
}
