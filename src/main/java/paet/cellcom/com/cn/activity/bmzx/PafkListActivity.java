/*
 * Shows a menu of five buttons, each opening PafkActivity with a "tag" extra from "01" to "05".
 * onCreate sets up the layout, then InitView finds the buttons, InitData reads the incoming "tag"
 * extra, and InitListener attaches the click handlers. When the caller passes the tag
 * "perfectclick", the first button is clicked automatically, so the user goes straight to the "01"
 * screen.
 */
package paet.cellcom.com.cn.activity.bmzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

public class PafkListActivity extends ActivityFrame {
    private Button jrfbbtn;
    private Button jftxbtn;
    private Button ffzzbtn;
    private Button xzxxbtn;
    private Button tjlbtn;
    /**
     * Holds the "tag" extra this screen was started with, or null when the intent carries none.
     */
    private String perfectclick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppendMainBody(R.layout.paet_pafklist);
        SetTopBarTitle(getResources().getString(R.string.paet_pafk));

        // InitView must run before InitListener because InitListener dereferences the button
        // fields. InitData must also come first, since the auto-click check reads perfectclick.
        InitView();

        InitData();

        InitListener();
    }

    private void InitListener() {

        jrfbbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PafkListActivity.this, PafkActivity.class);
                // The five handlers differ only in this value, which runs from "01" through "05".
                mIntent.putExtra("tag", "01");
                startActivity(mIntent);
            }
        });
        jftxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PafkListActivity.this, PafkActivity.class);
                mIntent.putExtra("tag", "02");
                startActivity(mIntent);
            }
        });
        ffzzbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PafkListActivity.this, PafkActivity.class);
                mIntent.putExtra("tag", "03");
                startActivity(mIntent);
            }
        });
        xzxxbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PafkListActivity.this, PafkActivity.class);
                mIntent.putExtra("tag", "04");
                startActivity(mIntent);
            }
        });
        tjlbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(PafkListActivity.this, PafkActivity.class);
                mIntent.putExtra("tag", "05");
                startActivity(mIntent);
            }
        });

        // This check runs after every listener is set, so performClick reaches jrfbbtn's handler.
        // The null check covers launches without a tag, and the case-insensitive match means
        // "PerfectClick" also triggers it.
        if(perfectclick != null && perfectclick.equalsIgnoreCase("perfectclick")) {
            jrfbbtn.performClick();
        }

    }

    private void InitData() {
        perfectclick=getIntent().getStringExtra("tag");
    }

    private void InitView() {
        jrfbbtn = (Button) findViewById(R.id.jrfbbtn);
        jftxbtn = (Button) findViewById(R.id.jftxbtn);
        ffzzbtn = (Button) findViewById(R.id.ffzzbtn);
        xzxxbtn = (Button) findViewById(R.id.xzxxbtn);
        tjlbtn = (Button) findViewById(R.id.tjlbtn);
    }


}
