/*
 * Shows a swipeable tabbed pager whose four tab titles come from mListGroup and whose pages come
 * from ListPagerNoticeAdapter. InitView must run first so that viewPager is non-null when InitData
 * builds the adapter and attaches it.
 */
package paet.cellcom.com.cn.activity.bmzx;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;
import paet.cellcom.com.cn.adapter.ListPagerNoticeAdapter;

public class PafkNotifyActivity extends FragmentActivityFrame {
    /**
     * Sets the opacity of tabs other than the current one, so 0.5 draws them at half strength.
     */
    private static final float PAGER_TAB_SECONDARY_ALPHA = 0.5f;
    private PagerTabStrip pagerTabs;

    private final List<String> mListGroup = new ArrayList<String>();
    private ListPagerNoticeAdapter groupsPagesAdapter;
    private ViewPager viewPager;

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

        // The list is filled before the adapter is built, because the adapter receives it at
        // construction together with the fragment manager and the pager.
        mListGroup.add("今日发布");
        mListGroup.add("警方提醒");
        mListGroup.add("防范支招");
        mListGroup.add("协助信息");

        groupsPagesAdapter=new ListPagerNoticeAdapter(getSupportFragmentManager(),viewPager,mListGroup);
        viewPager.setAdapter(groupsPagesAdapter);

    }

    private void InitView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerTabs = (PagerTabStrip) findViewById(R.id.pagerTabs);
        pagerTabs.setTabIndicatorColorResource(R.color.blue);
        pagerTabs.setNonPrimaryAlpha(PAGER_TAB_SECONDARY_ALPHA);
        pagerTabs.setTextColor(Color.rgb(17, 183, 197));

    }
}
