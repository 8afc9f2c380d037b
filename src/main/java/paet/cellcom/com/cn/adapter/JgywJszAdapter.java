/*
 * Shows a list of JgywJszResultBean records in a list widget using the same two-section row
 * layout, paet_jgyw_popup_list_item2, but shows the jszxx section and hides the jdcxx one. getView
 * inflates a row and stores its child views in a ViewHolder tag only when no recycled view is
 * offered. It then writes six jszxx fields from the record at that position.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.JgywJszResultBean;

public class JgywJszAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context mContext;
	private List<JgywJszResultBean> infos;
	/**
	 * Compared with "1067" in getView; null or any other value takes the fallback branch.
	 */
	private String type;

	/**
	 * The inflater is derived from the context once and reused for every row this adapter
	 * inflates.
	 */
	public JgywJszAdapter(Context context, List<JgywJszResultBean> infos, String type) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.infos = infos;
		this.type = type;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids equal positions, so they are not stable when the list's contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a fresh row needs inflating and view lookups; a recycled row already carries its
		// holder as its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paet_jgyw_popup_list_item2, null);
			viewHolder = new ViewHolder();
			viewHolder.jgyw_jdcxx_ll = (LinearLayout) convertView
					.findViewById(R.id.jgyw_jdcxx_ll);
			viewHolder.jgyw_jdcxx_hphm_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_hphm_tv);
			viewHolder.jgyw_jdcxx_hpzl_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_hpzl_tv);
			viewHolder.jgyw_jdcxx_jdczt_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_jdczt_tv);
			viewHolder.jgyw_jdcxx_pl_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_pl_tv);
			viewHolder.jgyw_jdcxx_ppxh_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_ppxh_tv);
			viewHolder.jgyw_jdcxx_sfzh_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_sfzh_tv);
			viewHolder.jgyw_jdcxx_syr_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_syr_tv);
			viewHolder.jgyw_jdcxx_xcnsrq_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_xcnsrq_tv);
			viewHolder.jgyw_jdcxx_zwpp_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jdcxx_zwpp_tv);

			viewHolder.jgyw_jszxx_ll = (LinearLayout) convertView
					.findViewById(R.id.jgyw_jszxx_ll);
			viewHolder.jgyw_jszxx_dabh_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jszxx_dabh_tv);
			viewHolder.jgyw_jszxx_jszh_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jszxx_jszh_tv);
			viewHolder.jgyw_jszxx_wfjfs_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jszxx_wfjfs_tv);
			viewHolder.jgyw_jszxx_xm_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jszxx_xm_tv);
			viewHolder.jgyw_jszxx_yxqs_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jszxx_yxqs_tv);
			viewHolder.jgyw_jszxx_yxqz_tv = (TextView) convertView
					.findViewById(R.id.jgyw_jszxx_yxqz_tv);
			// Visibility is applied only when the row is first inflated. Nothing in this adapter
			// changes it later, so recycled rows keep the jszxx section visible.
			viewHolder.jgyw_jszxx_ll.setVisibility(View.VISIBLE);
			viewHolder.jgyw_jdcxx_ll.setVisibility(View.GONE);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The "1067" path and the fallback set the same six views in the same way, so the type
		// value does not change what a row shows.
		if("1067".equals(type)){
			viewHolder.jgyw_jszxx_dabh_tv.setText(infos.get(position).getDABH());
			viewHolder.jgyw_jszxx_jszh_tv.setText(infos.get(position).getJSZH());
			// LJJF is joined with a space and the suffix "分" by string concatenation, so a null
			// LJJF appears as "null 分" rather than throwing.
			viewHolder.jgyw_jszxx_wfjfs_tv.setText(infos.get(position).getLJJF()+" 分");
			viewHolder.jgyw_jszxx_xm_tv.setText(infos.get(position).getXM());
			viewHolder.jgyw_jszxx_yxqs_tv.setText(infos.get(position).getYXQS());
			viewHolder.jgyw_jszxx_yxqz_tv.setText(infos.get(position).getYXQZ());
		}else{
			viewHolder.jgyw_jszxx_dabh_tv.setText(infos.get(position).getDABH());
			viewHolder.jgyw_jszxx_jszh_tv.setText(infos.get(position).getJSZH());
			viewHolder.jgyw_jszxx_wfjfs_tv.setText(infos.get(position).getLJJF()+" 分");
			viewHolder.jgyw_jszxx_xm_tv.setText(infos.get(position).getXM());
			viewHolder.jgyw_jszxx_yxqs_tv.setText(infos.get(position).getYXQS());
			viewHolder.jgyw_jszxx_yxqz_tv.setText(infos.get(position).getYXQZ());
		}

		return convertView;
	}
	

	/**
	 * Caches a row's child views so getView can rebind recycled rows without repeated lookups;
	 * only the jszxx references are written to by this adapter.
	 */
	class ViewHolder {
		private TextView jgyw_wz_tv;

		// 驾驶证信息CODE (1067)
		private LinearLayout jgyw_jszxx_ll;
		private TextView jgyw_jszxx_dabh_tv;
		private TextView jgyw_jszxx_jszh_tv;
		private TextView jgyw_jszxx_wfjfs_tv;
		private TextView jgyw_jszxx_xm_tv;
		private TextView jgyw_jszxx_yxqs_tv;
		private TextView jgyw_jszxx_yxqz_tv;
		private LinearLayout jgyw_jdcxx_ll;

		// 机动车信息
		private TextView jgyw_jdcxx_hphm_tv;
		private TextView jgyw_jdcxx_hpzl_tv;
		private TextView jgyw_jdcxx_jdczt_tv;
		private TextView jgyw_jdcxx_pl_tv;
		private TextView jgyw_jdcxx_ppxh_tv;
		private TextView jgyw_jdcxx_sfzh_tv;
		private TextView jgyw_jdcxx_syr_tv;
		private TextView jgyw_jdcxx_xcnsrq_tv;
		private TextView jgyw_jdcxx_zwpp_tv;

	}
}
