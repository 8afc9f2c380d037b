/*
 * Builds a menu screen inside the ActivityFrame layout: onCreate appends the paet_fwdt body, sets
 * the title, then looks up six buttons and wires each one. Four buttons open other activities
 * through OpenActivity, one starts MypcListActivity with a fixed CLWID extra, and one swaps the
 * whole window for a web page. InitView must run before InitListener, since the listeners are
 * attached to the fields it fills.
 */
package paet.cellcom.com.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.crjyw.CrjywActivity;
import paet.cellcom.com.cn.activity.hzyw.HzywActivity;
import paet.cellcom.com.cn.activity.jgyw.JgywActivity;
import paet.cellcom.com.cn.activity.jqyw.JqywActivity;
import paet.cellcom.com.cn.activity.myjw.MypcListActivity;

public class FwdtActivity extends ActivityFrame {
	private Button jgywbtn,hzywbtn,crjywbtn,wybsbtn,trainbtn,jqywbtn;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// AppendMainBody must follow super.onCreate, because it inflates into the body container
		// of the base layout that the parent's onCreate installs.
		AppendMainBody(R.layout.paet_fwdt);
		SetTopBarTitle(this.getResources().getString(R.string.paet_main_fwdt));
		InitView();
		InitData();
		InitListener();
	}
	
	private void InitListener() {
		jgywbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(JgywActivity.class);
			}
		});
		hzywbtn.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				OpenActivity(HzywActivity.class);
			}
		});
		crjywbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				OpenActivity(CrjywActivity.class);
			}
		});
		jqywbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				OpenActivity(JqywActivity.class);
			}
		});
		wybsbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FwdtActivity.this, MypcListActivity.class);
				intent.putExtra("CLWID", "1049");
				startActivity(intent);
			}
		});
		
		trainbtn.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Replaces the entire content view, including the base title bar and its back
				// button, and builds a new WebView on every tap; JavaScript is enabled before the
				// page is loaded.
				webview = new WebView(FwdtActivity.this);
				webview.getSettings().setJavaScriptEnabled(true);
				webview.loadUrl("http://203.0.113.10:8000/train/train2.html");
				FwdtActivity.this.setContentView(webview);

			}
		});
	}

	private void InitData() {
		
	}

	private void InitView() {
		jgywbtn = (Button) findViewById(R.id.jgywbtn);
		hzywbtn = (Button) findViewById(R.id.hzywbtn);
		crjywbtn = (Button) findViewById(R.id.crjywbtn);
		wybsbtn = (Button) findViewById(R.id.wybsbtn);
		trainbtn = (Button) findViewById(R.id.trainbtn);
		jqywbtn = (Button) findViewById(R.id.jqywbtn);
	}
	
	
}
