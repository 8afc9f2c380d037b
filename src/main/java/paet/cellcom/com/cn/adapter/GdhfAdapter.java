/*
 * Shows reply beans as single-line rows reading "username：content", using the platform's
 * test_list_item layout with black 13sp text. add replaces the backing list and addList appends a
 * page to it, and both refresh the list.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.JwlththfBean;

public class GdhfAdapter extends BaseAdapter {
	private Context ctx;
	private List<JwlththfBean> list;
	private LayoutInflater mInflater;

	public GdhfAdapter(Context ctx, List<JwlththfBean> list) {
		this.ctx = ctx;
		this.list = list;
		this.mInflater = LayoutInflater.from(ctx);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (null == convertView) {
			holder = new Holder();
			//使用系统已有布局
			convertView = mInflater.inflate(android.R.layout.test_list_item,
					null);
			holder.reply_tv = (TextView) convertView
					.findViewById(android.R.id.text1);
			// The colour and size are set only when a view is inflated; recycled rows keep them.
			holder.reply_tv.setTextColor(ctx.getResources().getColor(
					R.color.black));
			holder.reply_tv.setTextSize(13);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		JwlththfBean bean = list.get(position);
		holder.reply_tv.setText(bean.getUsername()+"："+bean.getContent());

		return convertView;
	}

	/*
	 * 当前页面：GdhfAdapter.java 功能描述： 新的   参数描述：    
	 */

	public void add(List<JwlththfBean> list) {
		// Swaps the reference, so a later addList appends to the list passed here.
		this.list = list;
		this.notifyDataSetChanged();
	}
	/*
	 * 当前页面：GdhfAdapter.java 功能描述： 添加一页   参数描述：    
	 */

	public void addList(List<JwlththfBean> list) {
		// Appends to whatever list is current, which is the caller's own list object.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}

	private class Holder {
		TextView reply_tv;
	}

}
