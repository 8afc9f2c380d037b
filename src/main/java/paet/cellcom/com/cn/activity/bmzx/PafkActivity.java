/*
 * Hosts one ListItemFragment in the R.id.main container and chooses its category and top bar title
 * from the tag string extra. Tags 01 to 05 map to positions 0 to 4, compared ignoring case; any
 * other or missing tag leaves the container empty. The fragment manager sits in a static field so
 * that the static changeFragment and initFragment can run transactions. InitData must have set it
 * before they are called, or they throw a NullPointerException.
 */
package paet.cellcom.com.cn.activity.bmzx;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;

public class PafkActivity extends FragmentActivityFrame {
  /**
   * Set in InitData from this activity and shared by every static call, so it refers to the most
   * recently created PafkActivity.
   */
  public static FragmentManager fm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.paet_bmzx_pafk);
        SetTopBarTitle(getResources().getString(R.string.paet_pafk));
        InitView();
        InitData();
        InitListener();
    }

    private void InitListener() {


    }

    private void InitData() {
       fm = getSupportFragmentManager();
        String tag = getIntent().getStringExtra("tag");
        if("01".equalsIgnoreCase(tag)){
            SetTopBarTitle(getResources().getString(R.string.paet_jrfb));
            initFragment(ListItemFragment.newInstance(0));
        }else if("02".equalsIgnoreCase(tag)){
            SetTopBarTitle(getResources().getString(R.string.paet_jftx));
            initFragment(ListItemFragment.newInstance(1));
        }else if("03".equalsIgnoreCase(tag)){
            SetTopBarTitle(getResources().getString(R.string.paet_ffzz));
            initFragment(ListItemFragment.newInstance(2));
        }else if("04".equalsIgnoreCase(tag)){
            SetTopBarTitle(getResources().getString(R.string.paet_xzxx));
            initFragment(ListItemFragment.newInstance(3));
        }else if("05".equalsIgnoreCase(tag)) {
            SetTopBarTitle(getResources().getString(R.string.paet_tjl));
            initFragment(ListItemFragment.newInstance(4));
        }
    }

    private void InitView() {

    }

    /**
     * Replaces the shown fragment and records the change on the back stack, so Back returns to the
     * previous fragment.
     */
    public static void changeFragment(Fragment f){
        changeFragment(f, false);
    }

    /**
     * Replaces without a back-stack entry. It is used for the first fragment so that Back leaves
     * the activity instead of showing an empty container.
     */
    public static void initFragment(Fragment f){
        changeFragment(f, true);
    }

    private static void changeFragment(Fragment f, boolean init) {
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.main, f);
        if(!init)
            ft.addToBackStack(null);
        ft.commit();
    }
}
