/*
 * Fragment-based screen that shows a fixed layout under its top bar title. It only looks up
 * titletv, and both InitData and InitListener are empty, so everything shown comes from the
 * layout.
 */
package paet.cellcom.com.cn.activity.jmhd;

import android.os.Bundle;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;

public class PamzwxActivity extends FragmentActivityFrame {
     
	private TextView titletv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jmhd_pamzwx);
		SetTopBarTitle(getResources().getString(R.string.paet_jmhd_pamzwx));
		InitView();
		InitData();
		InitListener();
	}
    private void InitListener()
    {
    	
    }
	private void InitData()
	{
		
	}
	private void InitView()
	{
		titletv=(TextView)findViewById(R.id.titletv);
	
	}
	

}
