/*
 * Shows one record that the list screen passes in the intent as a serialized Jqyw, together with
 * the "tag" that the list used for its query. onCreate sets up the layout and title and hides the
 * bottom icons, then finds the text views and fills them.
 */
package paet.cellcom.com.cn.activity.jqyw;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;
import paet.cellcom.com.cn.bean.Jqyw;

public class JqywDetailActivity extends FragmentActivityFrame {

	private TextView hzbh_tv,bjsj_tv,sldw_tv,jqxq_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.AppendMainBody(R.layout.paet_jqyw_detail);
		SetTopBarTitle(getResources().getString(R.string.paet_jqyw));
		HideBottomicon();
		// InitView must come before InitData, because InitData writes into the text views that
		// InitView looks up.
		InitView();
		InitData();
		InitListener();
	}
	
	private void InitListener() {
	}

	private void InitData() {
		String tag = getIntent().getStringExtra("tag");
		Jqyw jqyw = (Jqyw) getIntent().getSerializableExtra("jqyw");
		// Tags "01", "02" and "03" each fill the same three views from the record's fields as
		// HTML. A missing or other tag leaves the views as the layout defines them.
		if("01".equals(tag)){
			hzbh_tv.setText(Html.fromHtml(jqyw.getHZBH()));
			bjsj_tv.setText(Html.fromHtml(jqyw.getBJSJ()));
			jqxq_tv.setText(Html.fromHtml(jqyw.getAJXQ()));
		}else if("02".equals(tag)){
			hzbh_tv.setText(Html.fromHtml(jqyw.getHZBH()));
			bjsj_tv.setText(Html.fromHtml(jqyw.getBJSJ()));
			jqxq_tv.setText(Html.fromHtml(jqyw.getAJXQ()));
		}else if("03".equals(tag)){
			hzbh_tv.setText(Html.fromHtml(jqyw.getHZBH()));
			bjsj_tv.setText(Html.fromHtml(jqyw.getBJSJ()));
			jqxq_tv.setText(Html.fromHtml(jqyw.getAJXQ()));
		}
	}

	private void InitView() {
		hzbh_tv = (TextView) this.findViewById(R.id.hzbh_tv);
		bjsj_tv = (TextView) this.findViewById(R.id.bjsj_tv);
		sldw_tv = (TextView) this.findViewById(R.id.sldw_tv);
		jqxq_tv = (TextView) this.findViewById(R.id.jqxq_tv);
	}
	
}
