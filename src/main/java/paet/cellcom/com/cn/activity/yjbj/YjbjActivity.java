/*
 * Collects an emergency alarm report on an Android screen and posts it to the server. Three radio
 * groups together act as one nine-way choice of alarm type, and a fourth group picks the urgency.
 * onCheckedChanged turns each tap into a two-digit code stored in bjType or jjqk. The submit
 * button checks that both codes and the three text fields are filled, then subBjData shows a
 * progress dialog, sends the form as a POST and toasts the outcome from the reply. The reset
 * button clears the groups, the codes and the text.
 */
package paet.cellcom.com.cn.activity.yjbj;

import java.util.List;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywResultBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

//应急报警
public class YjbjActivity extends ActivityFrame implements RadioGroup.OnCheckedChangeListener{
	
	/**
	 * Groups 1 to 3 hold three alarm-type buttons each and group 4 holds the three urgency
	 * buttons; all four share this activity as their change listener.
	 */
	private RadioGroup radiogroup1,radiogroup2,radiogroup3,radiogroup4;
	private RadioButton yjbj_spjk_rb,yjbj_hld_rb,yjbj_dllg_rb,yjbj_jtlk_rb;
	private RadioButton yjbj_sqdt_rb,yjbj_ajxs_rb,yjbj_sjmt_rb,yjbj_xfs_rb;
	private RadioButton yjbj_other_rb,yjbj_yb_rb,yjbj_pj_rb,yjbj_jj_rb;
	/**
	 * An empty string means nothing is chosen; the submit checks and the reset both rely on that
	 * sentinel.
	 */
	private String bjType="",jjqk="";
    private EditText bjr_et,bjr_phone_et,describe_et;
    private Button jszwz_bj_btn,jszwz_reset_btn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_yjbj);
		SetTopBarTitle(getResources().getString(R.string.paet_yjbj));
		HideBottomicon();
		// initView runs last so that its findViewById lookups come after the paet_yjbj layout has
		// been passed to AppendMainBody.
		initView();
	}
	
	public void initView(){
		radiogroup1=(RadioGroup) findViewById(R.id.radiogroup1);
		radiogroup1.setOnCheckedChangeListener(this);
		yjbj_spjk_rb=(RadioButton) findViewById(R.id.yjbj_spjk_rb);
		yjbj_hld_rb=(RadioButton) findViewById(R.id.yjbj_hld_rb);
		yjbj_dllg_rb=(RadioButton) findViewById(R.id.yjbj_dllg_rb);
		
		radiogroup2=(RadioGroup) findViewById(R.id.radiogroup2);
		radiogroup2.setOnCheckedChangeListener(this);
		yjbj_jtlk_rb=(RadioButton) findViewById(R.id.yjbj_jtlk_rb);
		yjbj_sqdt_rb=(RadioButton) findViewById(R.id.yjbj_sqdt_rb);
		yjbj_ajxs_rb=(RadioButton) findViewById(R.id.yjbj_ajxs_rb);
		
		radiogroup3=(RadioGroup) findViewById(R.id.radiogroup3);
		radiogroup3.setOnCheckedChangeListener(this);
		yjbj_sjmt_rb=(RadioButton) findViewById(R.id.yjbj_sjmt_rb);
		yjbj_xfs_rb=(RadioButton) findViewById(R.id.yjbj_xfs_rb);
		yjbj_other_rb=(RadioButton) findViewById(R.id.yjbj_other_rb);
		
		radiogroup4=(RadioGroup) findViewById(R.id.radiogroup4);
		radiogroup4.setOnCheckedChangeListener(this);
		yjbj_yb_rb=(RadioButton) findViewById(R.id.yjbj_yb_rb);
		yjbj_pj_rb=(RadioButton) findViewById(R.id.yjbj_pj_rb);
		yjbj_jj_rb=(RadioButton) findViewById(R.id.yjbj_jj_rb);
		
		bjr_et=(EditText) findViewById(R.id.bjr_et);
		bjr_phone_et=(EditText) findViewById(R.id.bjr_phone_et);
		describe_et=(EditText) findViewById(R.id.describe_et);
		
		jszwz_bj_btn=(Button) findViewById(R.id.jszwz_bj_btn);
		jszwz_bj_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Checks run in a fixed order and only the first missing item is reported; a text
				// field fails only when exactly empty, so whitespace-only input passes.
				if(bjType.equals("")){
					Toast.makeText(YjbjActivity.this, "请选择报警类型！", Toast.LENGTH_SHORT).show();
				}else if(jjqk.equals("")){
					Toast.makeText(YjbjActivity.this, "请选择紧急情况！", Toast.LENGTH_SHORT).show();
				}else if(bjr_et.getText().toString().equals("")){
					Toast.makeText(YjbjActivity.this, "请输入报警人！", Toast.LENGTH_SHORT).show();
				}else if(bjr_phone_et.getText().toString().equals("")){
					Toast.makeText(YjbjActivity.this, "请输入报警人手机号！", Toast.LENGTH_SHORT).show();
				}else if(describe_et.getText().toString().equals("")){
					Toast.makeText(YjbjActivity.this, "请输入报警描述！", Toast.LENGTH_SHORT).show();
				}else{
					// username is read from stored preferences rather than from the form; every
					// other value comes from the form except the fixed CLWID.
					subBjData(new String[][] { { "username", SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname") }, 
							{ "content", describe_et.getText().toString() },{ "type", bjType }, { "jjqk", jjqk }, 
							{ "author", bjr_et.getText().toString() }, { "phoneNo", bjr_phone_et.getText().toString() }, 
							{ "CLWID", "1021" } });
				}
			}
		});
		jszwz_reset_btn=(Button) findViewById(R.id.jszwz_reset_btn);
		jszwz_reset_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// clearCheck reports -1 to onCheckedChanged, which matches no branch, so bjType
				// and jjqk have to be reset by hand below.
				radiogroup1.clearCheck();
				radiogroup2.clearCheck();
				radiogroup3.clearCheck();
				radiogroup4.clearCheck();
				bjType="";
				jjqk="";
				bjr_et.setText("");
				bjr_phone_et.setText("");
				describe_et.setText("");
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each type branch clears the two other type groups so only one type stays checked across
		// all three; e.g. tapping yjbj_jtlk_rb in group 2 clears groups 1 and 3 and sets bjType to
		// "05". Those clearCheck calls re-enter this method with -1 and fall through every branch,
		// leaving the new code in place.
		if(checkedId==R.id.yjbj_spjk_rb){
			radiogroup2.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType="01";
		}else if(checkedId==R.id.yjbj_hld_rb){
			radiogroup2.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType="02";
		}else if(checkedId==R.id.yjbj_dllg_rb){
			radiogroup2.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType="03";
		}else if(checkedId==R.id.yjbj_xfs_rb){
			radiogroup2.clearCheck();
			radiogroup1.clearCheck();
			group.check(checkedId);
			bjType="04";
		}else if(checkedId==R.id.yjbj_jtlk_rb){
			radiogroup1.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType="05";
		}else if(checkedId==R.id.yjbj_sqdt_rb){
			radiogroup1.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType="06";
		}else if(checkedId==R.id.yjbj_ajxs_rb){
			radiogroup1.clearCheck();
			radiogroup3.clearCheck();
			group.check(checkedId);
			bjType="07";
		}else if(checkedId==R.id.yjbj_sjmt_rb){
			radiogroup2.clearCheck();
			radiogroup1.clearCheck();
			group.check(checkedId);
			bjType="08";
		}else if(checkedId==R.id.yjbj_other_rb){
			radiogroup2.clearCheck();
			radiogroup1.clearCheck();
			group.check(checkedId);
			bjType="09";
		}else if(checkedId==R.id.yjbj_yb_rb){
			jjqk="01";
		}else if(checkedId==R.id.yjbj_pj_rb){
			jjqk="02";
		}else if(checkedId==R.id.yjbj_jj_rb){
			jjqk="03";
		}
	}
	
	//进度条
	ProgressDialog dialog = null;

	/**
	 * Builds a fresh cancellable, indeterminate dialog on each call and overwrites the dialog
	 * field, so the callbacks dismiss the latest one.
	 */
	public void showProgressDialog() {
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在查询...");
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.show();
	}
	
	public void subBjData(String[][] jgywParams){
		// The dialog is shown before the request so it covers the whole round trip; both callbacks
		// dismiss it.
		showProgressDialog();
		CellComAjaxHttp cellComAjaxHttp = HttpHelper
				.getInstances(this);
		final CellComAjaxParams params = ContextUtil.initParams(this,
				jgywParams);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onSuccess(CellComAjaxResult t) {
						JgywInfoBean jgywinfobean = t.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);
						String returnCode=jgywinfobean.getReturnCode();
						String returnMessage=jgywinfobean.getReturnMessage();
						// Success needs two levels: returnCode "1" for the call, then "1" in the
						// first result entry for the alarm itself; any other returnCode shows the
						// server's returnMessage instead.
						if(returnCode!=null&&returnCode.equals("1")){
							List<JgywResultBean> jgywResultBean=jgywinfobean.getResult();
							if(jgywResultBean.get(0).getResult().equals("1")){
								Toast.makeText(YjbjActivity.this, "报警成功！", Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(YjbjActivity.this, "报警失败！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Toast.makeText(YjbjActivity.this, returnMessage, Toast.LENGTH_SHORT).show();
						}
						if (dialog != null) {
							dialog.dismiss();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// Runs the base callback first, then dismisses the dialog and shows a
						// fixed network-error toast.
						super.onFailure(t, strMsg);
						if (dialog != null) {
							dialog.dismiss();
						}
						Toast.makeText(YjbjActivity.this, "网络出错，报警失败，请检查网络后再进行操作！", Toast.LENGTH_SHORT)
						.show();
					}
				});
	}

}
