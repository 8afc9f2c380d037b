/*
 * Shows the about screen, with the top bar title hidden-more button removed and the first entry of
 * ContextUtil.getAppVersionName written into the version text view.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.os.Bundle;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.util.ContextUtil;

/**
 * 关于界面
 *
 */
public class AboutActivity extends ActivityFrame {
	private TextView versiontv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_about);
		SetTopBarTitle(getResources().getString(R.string.paet_about));
		HideTitleMoreButton();
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {
	}

	private void InitData() {
		String[] version = ContextUtil.getAppVersionName(this);
		// Only element 0 of the returned array is shown, after the fixed label.
		versiontv.setText("版本号:" + version[0]);

	}

	private void InitView() {
		versiontv = (TextView) findViewById(R.id.versiontv);
	}

}
