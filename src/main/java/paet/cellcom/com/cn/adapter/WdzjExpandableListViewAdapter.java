/*
 * Feeds an ExpandableListView whose groups are WdzjBean objects and whose children are the entries
 * in each group's getWdzjNumberBeans list. A group row shows the group name on a button with one
 * of three background styles by position, plus an up or down arrow for its expanded state. A child
 * row shows the entry's name and number. Both lists are held by reference from the caller, and
 * every group's child list must be non-null because counting and lookup call into it directly.
 */
package paet.cellcom.com.cn.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.WdzjBean;

public class WdzjExpandableListViewAdapter extends BaseExpandableListAdapter {
	/**
	 * Group list; getGroupCount and every lookup index into it directly, so it must not be null.
	 */
	private List<WdzjBean> wdzjBeans;
	private Activity activity;

	public WdzjExpandableListViewAdapter(Activity activity,
			List<WdzjBean> wdzjBeans) {
		super();
		this.activity = activity;
		this.wdzjBeans = wdzjBeans;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return wdzjBeans.get(groupPosition).getWdzjNumberBeans()
				.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are positions within their group only, so different groups repeat the same
		// ids.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolderChild holder;
		// Child rows reuse their holder from the tag, so the three lookups run once per inflated
		// view.
		if (convertView == null) {
			holder = new ViewHolderChild();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.paet_grzx_wdzj_child, null);
			holder.modifybtn = (Button) convertView
					.findViewById(R.id.modifybtn);
			holder.addbtn = (Button) convertView.findViewById(R.id.addbtn);
			holder.titletv = (TextView) convertView.findViewById(R.id.titletv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolderChild) convertView.getTag();
		}

		// The row reads "name:num"; a null name shows as "null".
		holder.titletv.setText(wdzjBeans.get(groupPosition)
				.getWdzjNumberBeans().get(childPosition).getName() + ":"
				+ wdzjBeans.get(groupPosition).getWdzjNumberBeans()
						.get(childPosition).getNum());

		holder.modifybtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		holder.addbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Called by the list for each expanded group; a null child list here throws a
		// NullPointerException.
		return wdzjBeans.get(groupPosition).getWdzjNumberBeans().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return wdzjBeans.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return wdzjBeans.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.paet_grzx_wdzj_group, null);
			holder.btn = (Button) convertView.findViewById(R.id.btn);
			holder.grzxgrouparrow = (ImageView) convertView
					.findViewById(R.id.grzxgrouparrow);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both arrows are loaded on each call and one is chosen below by isExpanded.
		Drawable drawabledown = activity.getResources().getDrawable(
				R.drawable.paet_wdzj_down);
		Drawable drawableup = activity.getResources().getDrawable(
				R.drawable.paet_wdzj_up);

		if (isExpanded) {
			holder.grzxgrouparrow.setImageDrawable(drawableup);
		} else {
			holder.grzxgrouparrow.setImageDrawable(drawabledown);
		}

		// Styles cycle every three groups: positions 0,3,6 use set 1, 1,4,7 set 2, 2,5,8 set 3.
		// For example, group 4 gives 4 % 3 = 1 and shows iconbtndrop2 when expanded, iconbtn2
		// otherwise. Positions are never negative, so one branch always applies.
		if (groupPosition % 3 == 0) {
			if (isExpanded) {
				holder.btn
						.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop1);
			} else {
				holder.btn.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			}
		} else if (groupPosition % 3 == 1) {
			if (isExpanded) {
				holder.btn
						.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop2);
			} else {
				holder.btn.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			}
		} else if (groupPosition % 3 == 2) {
			if (isExpanded) {
				holder.btn
						.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop3);
			} else {
				holder.btn.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			}
		}

		holder.btn.setText(wdzjBeans.get(groupPosition).getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when groups change, so they are reported as unstable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child click listeners on the ExpandableListView fire.
		return true;
	}

	/**
	 * Group row views, cached in the row's tag.
	 */
	private class ViewHolder {
		Button btn;
		ImageView grzxgrouparrow;
	}

	private class ViewHolderChild {
		Button addbtn;
		Button modifybtn;
		TextView titletv;
	}
}
