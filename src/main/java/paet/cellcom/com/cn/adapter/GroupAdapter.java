/*
 * Feeds menu rows to a list view, each row showing an icon resource and a title. It reads from the
 * caller's list, whose reference it keeps as given.
 */
package paet.cellcom.com.cn.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.MoreBean;

public class GroupAdapter extends BaseAdapter {

	private Context context;
	private List<MoreBean> list;

	public GroupAdapter(Context context, List<MoreBean> list) {
		this.context = context;
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with a row when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is given. A recycled row is refilled with the new
			// icon and title below.
			convertView = LayoutInflater.from(context).inflate(R.layout.paet_base_groupitem, null);
		}
		MoreBean moreBean = list.get(position);
		((ImageView) convertView.findViewById(R.id.ivmoreicon)).setImageResource(moreBean.getIcon());
		((TextView) convertView.findViewById(R.id.groupItem)).setText(moreBean.getTitle());
		return convertView;
	}
}
