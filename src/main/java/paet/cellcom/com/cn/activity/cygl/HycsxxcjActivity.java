/*
 * Collects details of a workplace and posts them to the server. InitData fills the district
 * spinner and two identity-type spinners from dictionaries. Picking a district loads that
 * district's police stations into a second spinner, and each item-selected listener stores the
 * chosen bean in a field. The submit button checks the text fields in a fixed order and stops at
 * the first problem; when all pass, hycsxxcj sends the text with the ids of the stored beans as a
 * POST request and closes the screen only when the reply reports success. InitView must run before
 * InitData and InitListener, which use the views it finds.
 */
package paet.cellcom.com.cn.activity.cygl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.SpinnerAdapter;
import paet.cellcom.com.cn.adapter.SpinnerChildAdapter;
import paet.cellcom.com.cn.bean.ChildSpinnerBean;
import paet.cellcom.com.cn.bean.LoginComm;
import paet.cellcom.com.cn.bean.SpinnerBean;
import paet.cellcom.com.cn.datadictionary.DWXZDictionary;
import paet.cellcom.com.cn.datadictionary.SSSQDictionary;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.widget.SpinnerPopupWindow;

/**
 * 行业场所信息采集
 */
public class HycsxxcjActivity extends ActivityFrame{
    //所属区县
    private Spinner sssqsq;
    //所属派出所
    private Spinner sspcssq;
    //法定代表人证件类别
    private Spinner fddbrzjlbsq;
    //单位负责人证件类别
    private Spinner dwfzrzjlbsq;
    
    private SpinnerPopupWindow spinnerPopupWindow;
    /**
     * Current selections, written only by the item-selected listeners below; hycsxxcj reads the
     * ids of sssqBean, sspcsBean, dbrzjzlBean and zrrzjzlBean from these fields.
     */
    private SpinnerBean sssqBean;
    private ChildSpinnerBean sspcsBean;
    private SpinnerBean dwlbBean;
    private SpinnerBean dbrzjzlBean;
    private SpinnerBean zrrzjzlBean;
    private SpinnerBean zafzrjzlBean;
    private SpinnerBean dwxzBean;

    private EditText dwmcet;
    private EditText xxdzet;
    private EditText lxdhet;
    private EditText fddbrxmet;
    private EditText fddbrzjhet;
    private EditText dwfzrxmet;
    private EditText dwfzrzjhet;
    private EditText dwfzrsjhet;
    private EditText fddbrsjhmet;
    private Button subbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_cygl_hycsxxcj);
		SetTopBarTitle(getResources().getString(R.string.paet_cygl_hycsxxcj));
		HideBottomicon();
		// InitData sets adapters on spinners and InitListener sets a listener on the button, and
		// both use views found by InitView, so this order has to stay.
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {
		subbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All nine fields are read once per click, so the strings that are validated are
				// the same strings that get sent.
				String dwmcettxt = dwmcet.getText().toString();
				String xxdzettxt = xxdzet.getText().toString();
				String lxdhettxt = lxdhet.getText().toString();
				String fddbrxmettxt = fddbrxmet.getText().toString();
				String fddbrzjhettxt = fddbrzjhet.getText().toString();
				String dwfzrxmettxt = dwfzrxmet.getText().toString();
				String dwfzrzjhettxt = dwfzrzjhet.getText().toString();
				String dwfzrsjhettxt = dwfzrsjhet.getText().toString();
				String fddbrsjhmettxt = fddbrsjhmet.getText().toString();
				// The else-if chain reports only the first failing rule, and the upload runs only
				// from the final else. Example: an empty unit name plus a malformed contact phone
				// shows just 单位名称不能为空; once the name is filled, the next click shows 联系电话格式错误.
				if (TextUtils.isEmpty(dwmcettxt)) {
					ShowMsg("单位名称不能为空");
				}else if(TextUtils.isEmpty(xxdzettxt)){
					ShowMsg("详细地址不能为空");
				}else if(TextUtils.isEmpty(lxdhettxt)){
					ShowMsg("联系电话不能为空");
				}else if(!RegExpValidator.IsHandset(lxdhettxt)){
					ShowMsg("联系电话格式错误");
				}else if(TextUtils.isEmpty(fddbrxmettxt)){
					ShowMsg("法定代表人姓名不能为空");
				}else if(TextUtils.isEmpty(fddbrzjhettxt)){
					ShowMsg("法定代表人证件号不能为空");
				}else if(TextUtils.isEmpty(fddbrsjhmettxt)){
					ShowMsg("法定代表人手机号码不能为空");
				}else if(!RegExpValidator.IsHandset(fddbrsjhmettxt)){
					ShowMsg("法定代表人手机号码格式错误");
				}else if(TextUtils.isEmpty(dwfzrxmettxt)){
					ShowMsg("单位负责人姓名不能为空");
				}else if(TextUtils.isEmpty(dwfzrzjhettxt)){
					ShowMsg("单位负责人证件号不能为空");
				}else if(TextUtils.isEmpty(dwfzrsjhettxt)){
					ShowMsg("单位负责人手机号不能为空");
				}else if(!RegExpValidator.IsHandset(dwfzrsjhettxt)){
					ShowMsg("单位负责人手机号码格式错误");
				}else {
					// Arguments follow the parameter order of hycsxxcj, where fddbrsjhmettxt comes
					// before the dwfzr values, not the order in which the strings were read above.
					hycsxxcj(dwmcettxt,xxdzettxt,lxdhettxt,fddbrxmettxt,fddbrzjhettxt,fddbrsjhmettxt,dwfzrxmettxt,dwfzrzjhettxt,dwfzrsjhettxt);
				}
			}
		});
	}

	private void InitData() {
		//所属区县的适配器
		SpinnerAdapter sssqAdapter = new SpinnerAdapter(SSSQDictionary.getSSSQDictionary(), this);
        // Only the district spinner gets a listener here. The police-station spinner has no
        // adapter until a district is picked, so it is wired in SssqSelectedListener.
        sssqsq.setPrompt("市区");
        sssqsq.setAdapter(sssqAdapter);
        sssqsq.setOnItemSelectedListener(new SssqSelectedListener());
        //法定代表人证件类别的适配器
        SpinnerAdapter fddbrzjlAdapter = new SpinnerAdapter(DWXZDictionary.getDWXZDictionary(), this);
        fddbrzjlbsq.setPrompt("证件种类");
        fddbrzjlbsq.setAdapter(fddbrzjlAdapter);
        fddbrzjlbsq.setOnItemSelectedListener(new DbrzjzlSelectedListener());
        //单位负责人的证件类别
        SpinnerAdapter dwfzrzjlAdapter = new SpinnerAdapter(DWXZDictionary.getDWXZDictionary(), this);
        dwfzrzjlbsq.setPrompt("证件种类");
        dwfzrzjlbsq.setAdapter(dwfzrzjlAdapter);
        dwfzrzjlbsq.setOnItemSelectedListener(new ZrrzjzlSelectedListener());
	}
	
    /**
     * 所属区县适配器的监听
     */
    class SssqSelectedListener implements AdapterView.OnItemSelectedListener{
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			// The item is null-checked before the cast, so a null item leaves the previous
			// district and its station list in place.
			if (adapterView.getItemAtPosition(position) != null) {
				sssqBean = (SpinnerBean) adapterView.getItemAtPosition(position);
				//加载所属派出所
				SpinnerChildAdapter sspcsAdapter = new SpinnerChildAdapter(sssqBean.getChildSpinnerBean(), HycsxxcjActivity.this);
				sspcssq.setPrompt("辖区派出所");
				sspcssq.setAdapter(sspcsAdapter);
				sspcssq.setOnItemSelectedListener(new SspcsSelectedListener());
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
    
    /**
     * 单位类别的监听适配器
     */
    class DwlbSelectedListener implements AdapterView.OnItemSelectedListener{

		/**
		 * Keeps the latest non-null item as dwlbBean, in the same way as the other listeners in
		 * this class.
		 */
		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				dwlbBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
    
    /**
     * 单位性质监听适配器
     */
    class DwxzSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				dwxzBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
    
    /**
     * 法定代表人证件类别适配器
     */
    class DbrzjzlSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				dbrzjzlBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
    
    /**
     * 单位负责人证件种类的适配器
     */
    class ZrrzjzlSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				zrrzjzlBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
    
    /**
     * 指定消防安全责任的证件种类的适配器
     */
    class ZafzrjzlSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				zafzrjzlBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }
    
    /**
     * 所属派出所适配器
     */
    class SspcsSelectedListener implements AdapterView.OnItemSelectedListener{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
				int position, long id) {
			if (adapterView.getItemAtPosition(position) != null) {
				// The cast to ChildSpinnerBean holds because this spinner's adapter is the
				// SpinnerChildAdapter built from the selected district's child beans.
				sspcsBean = (ChildSpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
    }

	/**
	 * The casts assume the paet_cygl_hycsxxcj layout declares these ids with matching widget
	 * types; a mismatch fails with ClassCastException when the screen opens.
	 */
	private void InitView() {
		sssqsq = (Spinner) findViewById(R.id.sssqsq);
		sspcssq = (Spinner) findViewById(R.id.sspcssq);
		
		fddbrzjlbsq = (Spinner) findViewById(R.id.fddbrzjlbsq);
		
		dwfzrzjlbsq = (Spinner) findViewById(R.id.dwfzrzjlbsq);
		
		dwmcet = (EditText) findViewById(R.id.dwmcet);
		xxdzet = (EditText) findViewById(R.id.xxdzet);
		lxdhet = (EditText) findViewById(R.id.lxdhet);
		dwfzrzjhet = (EditText) findViewById(R.id.dwfzrzjhet);
		fddbrxmet = (EditText) findViewById(R.id.fddbrxmet);
		fddbrzjhet = (EditText) findViewById(R.id.fddbrzjhet);
		fddbrsjhmet = (EditText) findViewById(R.id.fddbrsjhmet);
		dwfzrxmet = (EditText) findViewById(R.id.dwfzrxmet);
		dwfzrsjhet = (EditText) findViewById(R.id.dwfzrsjhet);
		subbtn = (Button) findViewById(R.id.subbtn);
	}
	
	/**
	 * 接口上传
	 */
	private void hycsxxcj(String dwmcettxt, String xxdzettxt,String lxdhettxt, String fddbrxmettxt, String fddbrzjhettxt, String fddbrsjhmettxt, String dwfzrxmettxt, String dwfzrzjhettxt, String dwfzrsjhettxt) {
		// Builds the POST body. CLWID is a fixed value, SSX and XQPCS are the ids of the chosen
		// district and station, and FRZJLX and DWFZRZJZL are the ids of the two identity-type
		// choices. The remaining keys carry the validated text, except FRLXDH and DWFZRLXDH, which
		// are put with an empty string.
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1024");
		cellComAjaxParams.put("SSX", sssqBean.getId());
		cellComAjaxParams.put("XQPCS", sspcsBean.getId());
		cellComAjaxParams.put("DWMC", dwmcettxt);
		cellComAjaxParams.put("XZ", xxdzettxt);
		cellComAjaxParams.put("LXDH", lxdhettxt);
		cellComAjaxParams.put("FRXM", fddbrxmettxt);
		cellComAjaxParams.put("FRZJLX", dbrzjzlBean.getId());
		cellComAjaxParams.put("FRZJHM", fddbrzjhettxt);
		cellComAjaxParams.put("FRLXDH", "");
		cellComAjaxParams.put("FRSJHM", fddbrsjhmettxt);
		cellComAjaxParams.put("DWFZRXM", dwfzrxmettxt);
		cellComAjaxParams.put("DWFZRZJZL", zrrzjzlBean.getId());
		cellComAjaxParams.put("DWFZRZJHM", dwfzrzjhettxt);
		cellComAjaxParams.put("DWFZRSJHM", dwfzrsjhettxt);
		cellComAjaxParams.put("DWFZRLXDH", "");
		// Sends the parameters to FlowConsts.SERVER_URL through HttpHelper; the callback shows the
		// progress dialog in onStart, and both onFailure and onSuccess dismiss it before showing
		// any message.
		HttpHelper.getInstances(HycsxxcjActivity.this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// The form keeps what was entered, so the user can send it again.
						DismissProgressDialog();
						ShowMsg("网络出错，采集失败，请检查网络后再进行操作！");
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {
						DismissProgressDialog();
						LoginComm loginComm = result.read(LoginComm.class, CellComAjaxResult.ParseType.GSON);
						// The request ends here when the reply cannot be parsed into LoginComm or
						// its return code is not "1": a null result shows a generic failure, and
						// otherwise the server's return message is shown. Example: return code "0"
						// with message M shows M and keeps the form open.
						if (loginComm == null || !"1".equals(loginComm.getReturnCode())) {
							ShowMsg(loginComm == null ? "采集失败" : loginComm.getReturnMessage());
						}else {
							// With return code "1", the first element of the result list decides
							// the outcome: "1" shows success and finishes the activity, closing
							// the form, while any other value shows a failure and keeps the
							// entered data.
							if ("1".equals(loginComm.getResult().get(0).getResult())) {
								//采集成功
								ShowMsg("采集成功");
								HycsxxcjActivity.this.finish();
							}else {
								//采集失败
								ShowMsg("采集失败");
							}
						}
					}
				});
	}
}
