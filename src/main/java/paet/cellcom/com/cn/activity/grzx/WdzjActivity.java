/*
 * Builds a fixed list of three groups for an expandable list: each group has a title and one
 * label/number row, and the list is handed to the adapter. After all groups are collapsed, the
 * first one is opened. An expand listener then collapses every other group, so at most one group
 * is open at a time. onCreate calls InitView before InitData because InitData uses the list view
 * that InitView looks up.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.os.Bundle;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.FragmentActivityFrame;
import paet.cellcom.com.cn.adapter.WdzjExpandableListViewAdapter;
import paet.cellcom.com.cn.bean.WdzjBean;
import paet.cellcom.com.cn.bean.WdzjNumberBean;

public class WdzjActivity extends FragmentActivityFrame {

	private ExpandableListView expandableListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_grzx_wdzj);
		SetTopBarTitle(getResources().getString(R.string.paet_grzx_wdzj));
		HideTitleMoreButton();

		// Must run before InitData, which calls methods on expandableListView; the field stays
		// null until InitView assigns it.
		InitView();
		InitData();
		InitListener();
	}

	private void InitListener() {
	}

	private void InitData() {
		// Declared final so the anonymous expand listener below can read its size when choosing
		// which groups to collapse.
		final List<WdzjBean> wdzjBeans = new ArrayList<WdzjBean>();
		WdzjBean wdzjBean1 = new WdzjBean("我的驾驶证");
		List<WdzjNumberBean> wdzjNumberBeans1 = new ArrayList<WdzjNumberBean>();
		wdzjNumberBeans1.add(new WdzjNumberBean("驾驶证号", "4513234654611"));
		wdzjBean1.setWdzjNumberBeans(wdzjNumberBeans1);
		WdzjBean wdzjBean2 = new WdzjBean("我的护照");
		List<WdzjNumberBean> wdzjNumberBeans2 = new ArrayList<WdzjNumberBean>();
		wdzjNumberBeans2.add(new WdzjNumberBean("护照", "4513234654611"));
		wdzjBean2.setWdzjNumberBeans(wdzjNumberBeans2);
		WdzjBean wdzjBean3 = new WdzjBean("我的港澳通信证");
		List<WdzjNumberBean> wdzjNumberBeans3 = new ArrayList<WdzjNumberBean>();
		wdzjNumberBeans3.add(new WdzjNumberBean("港澳通行证", "4513234654611"));
		wdzjBean3.setWdzjNumberBeans(wdzjNumberBeans3);

		wdzjBeans.add(wdzjBean1);
		wdzjBeans.add(wdzjBean2);
		wdzjBeans.add(wdzjBean3);

		WdzjExpandableListViewAdapter wdzjExpandableListViewAdapter = new WdzjExpandableListViewAdapter(this, wdzjBeans);
		expandableListView.setAdapter(wdzjExpandableListViewAdapter);

		// Starts every group closed, so after the next line only group 0 ("我的驾驶证") is open.
		for (int i = 0; i < wdzjBeans.size(); i++) {
			expandableListView.collapseGroup(i);
		}
		// This runs before the expand listener is attached, so opening group 0 here does not call
		// it. It needs at least one group, and three are added above.
		expandableListView.expandGroup(0);
		// 设置一组只开放一项，其它组被关闭

		expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Collapses each group except the one just opened. For example, expanding group 1
				// collapses groups 0 and 2.
				for (int i = 0; i < wdzjBeans.size(); i++) {
					if (groupPosition != i) {
						expandableListView.collapseGroup(i);
					}
				}
			}
		});

	}

	private void InitView() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
	}

}
