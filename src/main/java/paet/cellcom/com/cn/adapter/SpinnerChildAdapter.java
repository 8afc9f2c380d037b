/*
 * Lists dependent spinner choices by name, with the same row layout and text view as
 * SpinnerAdapter. The caller passes the chosen parent's list, such as a SpinnerBean's
 * getChildSpinnerBean.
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
import paet.cellcom.com.cn.bean.ChildSpinnerBean;

public class SpinnerChildAdapter extends BaseAdapter {

	private List<ChildSpinnerBean> list;
	private Context context;

	public SpinnerChildAdapter(List<ChildSpinnerBean> list, Context context) {
		this.list = list;
		this.context = context;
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
			// A recycled row is reused as it is and only its text is replaced, so every row must
			// come from this layout.
			convertView = LayoutInflater.from(context).inflate(R.layout.myspinner_dropdown_items, parent, false);
		}
		((TextView) convertView.findViewById(R.id.text1)).setText(list.get(position).getName());
		return convertView;
	}
}
