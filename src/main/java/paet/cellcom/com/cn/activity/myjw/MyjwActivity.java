/*
 * Acts as a menu screen whose four buttons each open another screen; three open directly through
 * OpenActivity, and one builds an Intent so it can pass a CLWID value to MypcListActivity.
 */
package paet.cellcom.com.cn.activity.myjw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

public class MyjwActivity extends ActivityFrame {
	private Button jyxcbtn, mycpbtn, jwltbtn, wstsbtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_myjw);
		SetTopBarTitle(getResources().getString(R.string.paet_myjw));
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {
		jyxcbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivity(JyxcActivity.class);
			}
		});

		mycpbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyjwActivity.this,MypcListActivity.class);
				// The target list screen receives 1051 under the CLWID extra, the same key used to
				// select server requests elsewhere.
				intent.putExtra("CLWID", "1051");
				startActivity(intent);
			}
		});

		jwltbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivity(JwltActivity.class);
			}
		});

		wstsbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(WstsActivity.class);
			}
		});
	}

	private void InitData() {

	}

	/**
	 * Views must be looked up before InitListener attaches handlers, which is why onCreate calls
	 * InitView first.
	 */
	private void InitView() {
		jyxcbtn = (Button) findViewById(R.id.jyxcbtn);
		mycpbtn = (Button) findViewById(R.id.mycpbtn);
		jwltbtn = (Button) findViewById(R.id.jwltbtn);
		wstsbtn = (Button) findViewById(R.id.wstsbtn);
	}

}
