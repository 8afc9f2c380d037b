/*
 * Shows categories by name, one text row each, from the list given at construction. Changes to
 * that list appear once the caller notifies the adapter.
 */
package paet.cellcom.com.cn.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.Mypc;

public class MypcListAdapter extends BaseAdapter {

	private Context context;
	private List<Mypc> list;

	public MypcListAdapter(Context context, List<Mypc> list) {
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
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent so it gets layout params, but not attached, because the
			// list attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.paet_myjw_mypclist_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.title_tv)).setText(list.get(position).getName());
		return convertView;
	}
}
