package paet.cellcom.com.cn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import paet.cellcom.com.cn.activity.bmzx.NotifyListItemFragment;

public class ListPagerNoticeAdapter extends FragmentPagerAdapter {

	/**
	 * groups replaces the empty list of the field initializer before setAdapter, so the pager
	 * sees the full count from the start.
	 */
	public ListPagerNoticeAdapter(FragmentManager fm, ViewPager viewPager,List<String> groups) {
		super(fm);
		mListGroup = groups;
		viewPager.setAdapter(this);
	}

	List<String> mListGroup = new ArrayList<String>();

	// fragments cached by page position
	private HashMap<String, NotifyListItemFragment> hashMaps = new HashMap<String, NotifyListItemFragment>();

	/**
	 * Keeps one fragment per position, keyed by the position as a string; each fragment receives
	 * only its position, never the title.
	 */
	@Override
	public Fragment getItem(int position) {
		Fragment fragment;
		if (hashMaps.containsKey(position + "")) {
			fragment = hashMaps.get(position + "");
		} else {
			NotifyListItemFragment f = NotifyListItemFragment.newInstance(position);
			fragment = f;
			hashMaps.put(position + "", f);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return mListGroup.size();
	}

	@Override
	public String getPageTitle(int position) {
		return mListGroup.get(position);
	}
}
