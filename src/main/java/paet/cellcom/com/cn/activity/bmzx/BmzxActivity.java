/*
 * Builds a screen from the base frame's body layout and title, then wires one button that opens
 * PafkListActivity. The onCreate steps run in order: view lookup, then data setup, then listener
 * setup, so pafkbtn is set before its click listener is attached.
 */
package paet.cellcom.com.cn.activity.bmzx;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

public class BmzxActivity extends ActivityFrame {
    private Button pafkbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.paet_bmzx);
        SetTopBarTitle(getResources().getString(R.string.paet_bmzx));
        InitView();
        InitData();
        InitListener();
    }


    private void InitListener() {
        pafkbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivity(PafkListActivity.class);
            }
        });

    }

    private void InitData() {

    }

    private void InitView() {
        pafkbtn = (Button) findViewById(R.id.pafkbtn);
    }


}
