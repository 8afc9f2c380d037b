/*
 * Shows one traffic notice passed in the Intent as a Pafk. The top-bar title is chosen from the
 * tag extra, and the title, author and body are rendered from HTML.
 */
package paet.cellcom.com.cn.activity.jtlk;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import java.text.SimpleDateFormat;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.widget.HtmlImageGetter;

public class JTLKDetailActivity extends FragmentActivityFrame {
	private TextView titletv;
	private TextView timetv;
	private TextView companytv;
	private TextView contenttv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jtlk_detail);
		HideBottomicon();
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {
	}

	private void InitData() {
		String tag=getIntent().getStringExtra("tag");
		// pafk is used without a null check, so the Intent must carry it under "pafk".
		Pafk pafk=(Pafk)getIntent().getSerializableExtra("pafk");
		// Tags "01" to "04" each select a title string. Any other or missing tag sets no title
		// here.
		if("01".equals(tag)){
			SetTopBarTitle(getResources().getString(R.string.paet_jtzk));
		}else if("02".equals(tag)){
			SetTopBarTitle(getResources().getString(R.string.paet_jtgz));
		}else if("03".equals(tag)){
			SetTopBarTitle(getResources().getString(R.string.paet_jhsj));
		}else if("04".equals(tag)){
			SetTopBarTitle(getResources().getString(R.string.paet_tfsj));
		}
		titletv.setText(Html.fromHtml(pafk.getTitle()));
		// Only the calendar day of the commit time is shown, in yyyy-MM-dd form.
		timetv.setText(new SimpleDateFormat("yyyy-MM-dd").format(pafk.getCommitDatetime()));
		companytv.setText(Html.fromHtml(pafk.getAuthor()));
		Drawable defaultDrawable=getResources().getDrawable(R.drawable.paet_jmhd_defaultpic);
		// Inline images in the content are resolved by HtmlImageGetter, given the target view, the
		// path, the default picture and the number shown. Html.fromHtml renders the rest.
		contenttv.setText(Html.fromHtml(pafk.getContent(), new HtmlImageGetter(this, contenttv,"/esun_msg",defaultDrawable,2), null));
	}

	private void InitView() {
		titletv=(TextView)findViewById(R.id.titletv);
		timetv=(TextView)findViewById(R.id.timetv);
		companytv=(TextView)findViewById(R.id.companytv);
		contenttv=(TextView)findViewById(R.id.contenttv);

	}

}
