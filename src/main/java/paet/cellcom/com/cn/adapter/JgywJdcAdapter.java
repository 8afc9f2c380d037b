/*
 * Shows a list of JgywJdcResultBean records in a list widget, one row per record, using the row
 * layout paet_jgyw_popup_list_item2. That layout holds two sections: this adapter hides the jszxx
 * section and shows the jdcxx section. It then fills the jdcxx text views from the record at each
 * row's position. The type string given at construction chooses which of two fill paths runs, and
 * the SFZH value is masked before it is shown.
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
import paet.cellcom.com.cn.bean.JgywJdcResultBean;
import paet.cellcom.com.cn.bean.JgywJszResultBean;

/**
 * Keeps the caller's list by reference, so getCount and getView see later changes to it once the
 * owner asks the list to redraw.
 */
public class JgywJdcAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private Context mContext;
	private List<JgywJdcResultBean> infos;
	private List<JgywJszResultBean> jszinfos;
	/**
	 * Compared with "1068" in getView; any other value, including null, takes the fallback path.
	 */
	private String type;

	/**
	 * The inflater is built once from the given context and reused for every row inflated in
	 * getView.
	 */
	public JgywJdcAdapter(Context context, List<JgywJdcResultBean> infos, String type) {
		this.inflater = LayoutInflater.from(context);
		this.mContext = context;
		this.infos = infos;
		this.type = type;
	}

	private void initView() {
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
		// The position itself serves as the row id, so ids shift when items are inserted or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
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
			// Section visibility is set when the row is created: the jszxx block stays hidden and
			// the jdcxx block is shown.
			viewHolder.jgyw_jszxx_ll.setVisibility(View.GONE);
			viewHolder.jgyw_jdcxx_ll.setVisibility(View.VISIBLE);

			// Attaching the holder here lets the else branch recover it from a recycled view.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// For an 18-character SFZH, the first 4 and last 4 characters frame ten asterisks, e.g.
		// "ABCD0123456789WXYZ" becomes "ABCD**********WXYZ". For any other length, only the first
		// 4 characters are kept, followed by ten asterisks.
		String sfzh;
		if(infos.get(position).getSFZH().length()==18){
			sfzh = infos.get(position).getSFZH().substring(0, 4)+"**********"+infos.get(position).getSFZH().substring(14, 18);
		}else{
			sfzh = infos.get(position).getSFZH().substring(0, 4)+"**********";
		}
		
		// With type "1068", all nine jdcxx views are filled, including the masked SFZH and the SYR
		// value, and the visibility set at inflation is left as it is.
		if("1068".equals(type)){
			viewHolder.jgyw_jdcxx_hphm_tv.setText(infos.get(position).getHPHM());
			viewHolder.jgyw_jdcxx_hpzl_tv.setText(infos.get(position).getHPZL());
			viewHolder.jgyw_jdcxx_jdczt_tv.setText(infos.get(position).getJDCZT());
			viewHolder.jgyw_jdcxx_pl_tv.setText(infos.get(position).getPL());
			viewHolder.jgyw_jdcxx_ppxh_tv.setText(infos.get(position).getPPXH());
			viewHolder.jgyw_jdcxx_sfzh_tv.setText(sfzh);
			viewHolder.jgyw_jdcxx_syr_tv.setText(infos.get(position).getSYR());
			viewHolder.jgyw_jdcxx_xcnsrq_tv.setText(infos.get(position).getXCNSRQ());
			viewHolder.jgyw_jdcxx_zwpp_tv.setText(infos.get(position).getZWPP());
		}else{
			viewHolder.jgyw_jszxx_ll.setVisibility(View.GONE);
			viewHolder.jgyw_jdcxx_ll.setVisibility(View.VISIBLE);
			viewHolder.jgyw_jdcxx_hphm_tv.setText(infos.get(position).getHPHM());
			viewHolder.jgyw_jdcxx_hpzl_tv.setText(infos.get(position).getHPZL());
			viewHolder.jgyw_jdcxx_jdczt_tv.setText(infos.get(position).getJDCZT());
			viewHolder.jgyw_jdcxx_pl_tv.setText(infos.get(position).getPL());
			viewHolder.jgyw_jdcxx_ppxh_tv.setText(infos.get(position).getPPXH());
			viewHolder.jgyw_jdcxx_xcnsrq_tv.setText(infos.get(position).getXCNSRQ());
			viewHolder.jgyw_jdcxx_zwpp_tv.setText(infos.get(position).getZWPP());
		}

		return convertView;
	}
	

	/**
	 * Caches a row's child views; it holds references for both sections of the shared layout,
	 * though this adapter binds only the jdcxx ones.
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

		// 机动车信息CODE (1068)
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
