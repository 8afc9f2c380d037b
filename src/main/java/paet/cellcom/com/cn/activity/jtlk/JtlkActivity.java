/*
 * Acts as the traffic-conditions menu, where each button opens another screen through an explicit
 * Intent. Four buttons open JtlkListActivity with tag codes "01" to "04", the same codes
 * JTLKDetailActivity maps to its titles. Two open DlspkzActivity with typeid "1" or "2" and a
 * fixed id and name, and the last only shows a notice. InitView must run before InitListener,
 * since the listeners are attached to the fields it fills.
 */
package paet.cellcom.com.cn.activity.jtlk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

/**
 *
 * 类名称：paet.cellcom.com.cn.activity.jtlk.JtlkActivity
 * 类描述：交通路况
 *
 */
public class JtlkActivity extends ActivityFrame {

	private Button jtzkbtn;
	private Button jtgzbtn;
	private Button jhsjbtn;
	private Button tfsjbtn;
	private Button dlspkzbtn;// 道路视频快照button
	private Button paxykzbtn;
	private Button xxzbspbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jtlk);
		SetTopBarTitle(getResources().getString(R.string.paet_jtlk));
		InitView();
		InitData();
		InitListener();
	}

    /**
     * 初始化控件监听
     */
	private void InitListener() {
		// Only the tag extra differs between these four list launches, so JtlkListActivity learns
		// the category through it alone.
		jtzkbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JtlkActivity.this,
						JtlkListActivity.class);
				intent.putExtra("tag", "01");
				startActivity(intent);
			}
		});

		jtgzbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JtlkActivity.this,
						JtlkListActivity.class);
				intent.putExtra("tag", "02");
				startActivity(intent);
			}
		});
		jhsjbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JtlkActivity.this,
						JtlkListActivity.class);
				intent.putExtra("tag", "03");
				startActivity(intent);
			}
		});
		tfsjbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JtlkActivity.this,
						JtlkListActivity.class);
				intent.putExtra("tag", "04");
				startActivity(intent);
			}
		});
		
		dlspkzbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both snapshot buttons pass id "441402" and name "梅江" unchanged. The typeid of
				// "1" here against "2" below is their only difference.
				Intent intent = new Intent(JtlkActivity.this,DlspkzActivity.class);
				intent.putExtra("typeid", "1");
				intent.putExtra("id", "441402");
				intent.putExtra("name", "梅江");
				startActivity(intent);
			}
		});
		
		paxykzbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JtlkActivity.this,DlspkzActivity.class);
				intent.putExtra("typeid", "2");
				intent.putExtra("id", "441402");
				intent.putExtra("name", "梅江");
				startActivity(intent);
			}
		});
		
		// No screen is opened yet; the button only shows a coming-soon toast.
		xxzbspbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ShowMsg("功能建设中,敬请期待");
			}
		});
	}

	private void InitData() {
	}

    /**
     * 初始化控件
     */
	private void InitView() {
		// Each id must exist in paet_jtlk. Otherwise findViewById returns null and InitListener
		// throws when it attaches that button's listener.
		jtzkbtn = (Button) findViewById(R.id.jtzkbtn);
		jtgzbtn = (Button) findViewById(R.id.jtgzbtn);
		jhsjbtn = (Button) findViewById(R.id.jhsjbtn);
		tfsjbtn = (Button) findViewById(R.id.tfsjbtn);
		dlspkzbtn = (Button) findViewById(R.id.dlspkzbtn);
		paxykzbtn = (Button) findViewById(R.id.paxykzbtn);
		xxzbspbtn = (Button) findViewById(R.id.xxzbspbtn);

	}
}
