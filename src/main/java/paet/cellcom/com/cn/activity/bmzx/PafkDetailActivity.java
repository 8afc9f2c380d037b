/*
 * Shows one item passed in by Intent extras. The title and author are parsed as HTML, the time is
 * shown as given, and the content is parsed as HTML with its images handled by HtmlImageGetter,
 * which is given a placeholder drawable. The int tag chooses a fixed top bar title for values 0 to
 * 5. On destroy, a stored isclose flag equal to true starts SplashActivity.
 */
package paet.cellcom.com.cn.activity.bmzx;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.HtmlImageGetter;

public class PafkDetailActivity extends FragmentActivityFrame {
    private TextView titletv, timetv,companytv,contenttv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.paet_bmzx_pafkdetail);
        HideBottomicon();
        InitView();
        InitData();
        InitListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reads isclose from the contextxmlname preferences. Only the exact string true starts the
        // splash screen, by explicit component name, while this activity is being torn down.
        String isclose = SharepreferenceUtil.getData(this, "isclose", "contextxmlname");
        if("true".equals(isclose)) {
            Intent intent = new Intent();
            ComponentName cop = new ComponentName("paet.cellcom.com.cn", "paet.cellcom.com.cn.activity.welcome.SplashActivity");
            intent.setComponent(cop);
            startActivity(intent);
        }
    }

    private void InitListener() {

    }

    private void InitData() {
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String author = getIntent().getStringExtra("author");
        String time = getIntent().getStringExtra("time");
        // Defaults to 0 when the extra is missing, which selects the first title.
        int tag  = getIntent().getIntExtra("tag",0);
        titletv.setText(Html.fromHtml(title));
        timetv.setText(time);
        companytv.setText(Html.fromHtml(author));
        Drawable drawable = getResources().getDrawable(R.drawable.paet_jmhd_defaultpic);
        // The content gets image handling from HtmlImageGetter, built with this activity, the
        // target TextView, a path segment, the placeholder drawable and 0; no tag handler is
        // passed.
        contenttv.setText(Html.fromHtml(
                content, new HtmlImageGetter(this, contenttv,
                        "/esun_msg", drawable, 0), null));
        // The titles are fixed literals, not string resources. Values outside 0 to 5 keep whatever
        // title the frame already shows.
        if(tag==0){
            SetTopBarTitle("今日发布");
        }else if(tag==1){
            SetTopBarTitle("警方提醒");
        }else if(tag==2){
            SetTopBarTitle("防范支招");
        }else if(tag==3){
            SetTopBarTitle("协助信息");
        }else if(tag==4){
            SetTopBarTitle("通缉令");
        }else if(tag==5){
            SetTopBarTitle("青少年警讯");
        }

    }

    /**
     * Must run before InitData, which writes into these views.
     */
    private void InitView() {

        titletv = (TextView) findViewById(R.id.titletv);
        timetv = (TextView) findViewById(R.id.timetv);
        companytv = (TextView) findViewById(R.id.companytv);
        contenttv = (TextView) findViewById(R.id.contenttv);

    }


}
