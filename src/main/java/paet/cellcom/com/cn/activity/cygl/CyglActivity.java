/*
 * Home screen of the cygl section: onCreate places the paet_cygl layout inside the ActivityFrame
 * body and sets the title, then finds four buttons and gives each a click listener that opens one
 * screen through OpenActivity. InitView has to run before InitListener, because the listeners are
 * attached to the fields that InitView fills, and InitData does nothing.
 */
package paet.cellcom.com.cn.activity.cygl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

/**
 * 从业管理首页
 */
public class CyglActivity extends ActivityFrame{
	//行业场所信息采集
	private Button hycsxxcjbtn;
	//在租人信息申报
	private Button zzrxxsbbtn;
	//现住从业人员信息
	private Button xzcyrybtn;
	//屋宇不良管理
	private Button wyblbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_cygl);
		SetTopBarTitle(getResources().getString(R.string.paet_cygl));
		InitView();
		InitData();
		InitListener();
	}

	/**
	 * Each button opens one screen: hycsxxcjbtn opens HycsxxcjActivity, zzrxxsbbtn opens
	 * ZzrxxsbActivity, xzcyrybtn opens XzcyryActivity and wyblbtn opens WyblActivity.
	 */
	private void InitListener() {
		//行业场所信息采集
		hycsxxcjbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(HycsxxcjActivity.class);
			}
		});
		//在租人信息申报
		zzrxxsbbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(ZzrxxsbActivity.class);
			}
		});
		//现住从业人员
		xzcyrybtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(XzcyryActivity.class);
			}
		});
		//屋宇不良管理
		wyblbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(WyblActivity.class);
			}
		});
	}

	private void InitData() {
		
	}

	private void InitView() {
		hycsxxcjbtn = (Button) findViewById(R.id.hycsxxcjbtn);
		zzrxxsbbtn = (Button) findViewById(R.id.zzrxxsbbtn);
		xzcyrybtn = (Button) findViewById(R.id.xzcyrybtn);
		wyblbtn = (Button) findViewById(R.id.wyblbtn);
	}
}
