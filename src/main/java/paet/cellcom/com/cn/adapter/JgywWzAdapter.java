/*
 * Shows each traffic-violation record as one multi-line text block in a list row, and reuses
 * inflated rows through a holder stored in the view's tag. The type passed to the constructor
 * picks the text layout: "1028" adds lines for the reason and the handling office, and any other
 * value gets the shorter five-line form.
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
import paet.cellcom.com.cn.bean.JgywWzResultBean;

public class JgywWzAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	private List<JgywWzResultBean> infos;
	private Context mContext;
	/**
	 * Compared by value against "1028" in getView, so a null type simply selects the shorter form.
	 */
	private String type;

	public JgywWzAdapter(Context context,List<JgywWzResultBean> infolist, String type) {
		inflater = LayoutInflater.from(context);
		mContext = context;
		infos = infolist;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.paet_jgyw_popup_list_item,
					null);
			viewHolder = new ViewHolder();

			viewHolder.jgyw_wz_tv = (TextView) convertView.findViewById(R.id.jgyw_wz_tv);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Sets the payment label from JKBJ: null leaves it empty, exactly "0" gives 未处理, and any
		// other value gives 已处理.
		String jkflag = "";
		if(infos.get(position).getJKBJ() != null){
			if (infos.get(position).getJKBJ().equals("0")) {
				jkflag = "未处理";
			} else {
				jkflag = "已处理";
			}
		}
		if ("1028".equals(type)) {
			// substring(0, 10) keeps the first ten characters of WFSJ, which is the date part of a
			// "yyyy-MM-dd HH:mm:ss" style timestamp, so WFSJ must be non-null and at least ten
			// characters long.
			viewHolder.jgyw_wz_tv.setText("违法时间 : "+ infos.get(position).getWFSJ().substring(0, 10) + "\n"
					+"违法地址 : "+ infos.get(position).getWFDZ() + "\n"
					+"违法原因 : "+ infos.get(position).getWFMS() + "\n"
					+"违法记分数 : "+ infos.get(position).getWFJFS() + "\n"
					+"罚款金额 : "+ infos.get(position).getFKJE() + "\n"
					+"处理机关: "+ infos.get(position).getCLJGMC() + "\n"
					+ "缴款标记 : " + jkflag);
		}else{
			viewHolder.jgyw_wz_tv.setText("违法时间 : "+ infos.get(position).getWFSJ().substring(0, 10) + "\n"
					+"违法地址 : "+ infos.get(position).getWFDZ()+ "\n"
					+"违法记分数 : "+ infos.get(position).getWFJFS()+ "\n"
					+"罚款金额 : "+ infos.get(position).getFKJE()+ "\n"
					+ "缴款标记 : " + jkflag);
		}

		return convertView;
	}

	class ViewHolder {
		private TextView jgyw_wz_tv;
	}
}
