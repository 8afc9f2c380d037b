/*
 * Menu screen whose six buttons each open another screen or show a message. Three of them open the
 * same PamzwbActivity and differ only in the "tag" string extra, "1", "2" or "3", which that
 * activity uses to pick the page and title it loads. One button only shows a message and opens
 * nothing. InitView must run before InitListener so the buttons exist when listeners are attached;
 * InitData does nothing.
 */
package paet.cellcom.com.cn.activity.jmhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

public class JmhdActivity extends ActivityFrame {

	private Button pamzwxbtn,pamzwbxinlanbtn,pamzwbtenxunbtn,jswbtn,qnpjbtn,qsnjxbtn;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jmhd);
		SetTopBarTitle(getResources().getString(R.string.paet_main_myjw));		
		InitView();
		InitData();
		InitListener();
	}
    private void InitListener()
    {
    	pamzwxbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OpenActivity(PamzwxActivity.class);
			}
		});
    	pamzwbxinlanbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag is put as a String because PamzwbActivity reads it with getStringExtra;
				// an int extra under the same key would be read back as null there.
				Intent in=new Intent(JmhdActivity.this,PamzwbActivity.class);
				in.putExtra("tag", "1");
				startActivity(in);
			}
		});
    	pamzwbtenxunbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(JmhdActivity.this,PamzwbActivity.class);
				in.putExtra("tag", "2");
				startActivity(in);
			}
		});
    	jswbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in=new Intent(JmhdActivity.this,PamzwbActivity.class);
				in.putExtra("tag", "3");
				startActivity(in);
			}
		});

    	qnpjbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // No screen is opened for this entry; only the message is shown.
                ShowMsg("功能建设中，敬请期待");
			}
		});
    	
    	qsnjxbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                OpenActivity(QsnjxListActivity.class);
			}
		});
    	
    	
    }
	private void InitData()
	{
		
	}
	private void InitView()
	{
		pamzwxbtn=(Button)findViewById(R.id.pamzwxbtn);
		pamzwbxinlanbtn=(Button)findViewById(R.id.pamzwbxinlanbtn);
		pamzwbtenxunbtn=(Button)findViewById(R.id.pamzwbtenxunbtn);
		jswbtn=(Button)findViewById(R.id.jswbtn);
		qnpjbtn=(Button)findViewById(R.id.qnpjbtn);
		qsnjxbtn=(Button)findViewById(R.id.qsnjxbtn);

	}
	
	

}
