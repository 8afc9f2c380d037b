/*
 * Lists microblog entries held as TengXunResultInfoBean objects, each showing the nick, a
 * formatted timestamp and the text. In the text, the run from the first to the last "#" is
 * coloured. Entries of type "2" also show their original text, coloured the same way. The put,
 * putAll, putAllOnFirst, remove and clear methods change the caller's list directly and then
 * redraw, so that list must be mutable.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.TengXunResultInfoBean;
import paet.cellcom.com.cn.util.ContextUtil;

public class WeiBoListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Fetched once from the system service in the constructor and reused for every row.
	 */
	private LayoutInflater mInflater;
	private List<TengXunResultInfoBean> tengXunResultInfoBeans;
	public WeiBoListAdapter(Context c,List<TengXunResultInfoBean> tengXunResultInfoBeans) {
		context = c;
		this.tengXunResultInfoBeans = tengXunResultInfoBeans;
		mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return tengXunResultInfoBeans.size();
	}

	public Object getItem(int position) {
		return tengXunResultInfoBeans.get(position);
	}

	public long getItemId(int position) {
		// The id comes from the bean's hashCode, so two beans with equal hashes share an id.
		return tengXunResultInfoBeans.get(position).hashCode();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Reuses the recycled view but keeps no holder, so the four lookups below run on every
		// bind.
		if (convertView == null) {
			view = mInflater.inflate(R.layout.paet_jmhd_weiboitem, null);
		}
		
		TengXunResultInfoBean tengXunResultInfoBean = tengXunResultInfoBeans.get(position);
		// A null entry is returned with its view unbound.
		if (tengXunResultInfoBean != null) {
			TextView itemtitle = (TextView) view.findViewById(R.id.itemtitle);
			TextView itemtime = (TextView) view.findViewById(R.id.itemtime);
			TextView itemcontent = (TextView) view.findViewById(R.id.itemcontent);
			TextView itemorigcontent = (TextView) view.findViewById(R.id.itemorigcontent);		
			
			itemtitle.setText(tengXunResultInfoBean.getNick());
			// The raw timestamp is formatted by ContextUtil.timeStampTranDate before display.
			itemtime.setText(ContextUtil.timeStampTranDate(tengXunResultInfoBean.getTimestamp()));
			
			// 将第一个与最后一个“#”之间的话题文字着色
			if(tengXunResultInfoBean.getText().indexOf("#") != -1){
				// The span runs from the first "#" to just past the last. For "a#tag#b", indexOf
				// gives 1 and lastIndexOf gives 5, so characters 1–5 ("#tag#") are coloured. With
				// a single "#", only that character is coloured.
				SpannableStringBuilder spannable = new SpannableStringBuilder(tengXunResultInfoBean.getText());
				spannable.setSpan(new ForegroundColorSpan(Color.rgb(0x11, 0xb9, 0xc7)), tengXunResultInfoBean.getText().indexOf("#"), tengXunResultInfoBean.getText().lastIndexOf("#")+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				itemcontent.setText(spannable);
			}else{
				itemcontent.setText(tengXunResultInfoBean.getText());
			}
			
			// getType must be non-null. Any type other than "2" hides the original-text view with
			// GONE, since a recycled view may still have it shown.
			if(tengXunResultInfoBean.getType().equals("2")){
				itemorigcontent.setVisibility(View.VISIBLE);
				if(tengXunResultInfoBean.getOrigtext().indexOf("#") != -1){
					SpannableStringBuilder spannable = new SpannableStringBuilder(tengXunResultInfoBean.getOrigtext());
					spannable.setSpan(new ForegroundColorSpan(Color.rgb(0x11, 0xb9, 0xc7)), tengXunResultInfoBean.getOrigtext().indexOf("#"), tengXunResultInfoBean.getOrigtext().lastIndexOf("#")+1,Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					itemorigcontent.setText(spannable);
				}else{
					itemorigcontent.setText(tengXunResultInfoBean.getOrigtext());
				}
			}else{
				itemorigcontent.setVisibility(View.GONE);
			}
		}
		return view;
	}

	/**
	 * Appends to the end and redraws.
	 */
	public void put(TengXunResultInfoBean c) {
		tengXunResultInfoBeans.add(c);
		notifyDataSetChanged();
	}

	public void putAll(List<TengXunResultInfoBean> pafks) {
		tengXunResultInfoBeans.addAll(pafks);
		notifyDataSetChanged();
	}
	/**
	 * Inserts the new items ahead of the existing ones in their given order: [C] plus [A,B]
	 * becomes [A,B,C].
	 */
	public void putAllOnFirst(List<TengXunResultInfoBean> pafks) {
		tengXunResultInfoBeans.addAll(0, pafks);
		notifyDataSetChanged();
	}
	
	/**
	 * List.remove matches by equals and removes only the first equal entry.
	 */
	public void remove(TengXunResultInfoBean c) {
		tengXunResultInfoBeans.remove(c);
		notifyDataSetChanged();
	}

	public void clear() {
		tengXunResultInfoBeans.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, so changes made through it bypass notifyDataSetChanged until the
	 * caller triggers a redraw.
	 */
	public List<TengXunResultInfoBean> getTengXun() {
		return tengXunResultInfoBeans;
	}

}
