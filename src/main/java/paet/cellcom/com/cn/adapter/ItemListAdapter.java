/*
 * Binds Pafk items to rows whose title and content are rendered from HTML, with an icon that
 * cycles through three drawables by position and a "new" badge for unread items. The mutator
 * methods change the backing list in place and then call notifyDataSetChanged so the list redraws.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.Pafk;

public class ItemListAdapter extends BaseAdapter {
	private final Context context;
	private List<Pafk> pafks;
	private LayoutInflater mInflater;

	// 构造一个适配器对象
	public ItemListAdapter(Context c, List<Pafk> pafks) {
		context = c;
		this.pafks = pafks;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/** 获得数据集条目数 */
	@Override
	public int getCount() {
		return pafks.size();
	}

	/** 获得指定的数据条目 */
	@Override
	public Object getItem(int position) {
		return pafks.get(position);
	}

	/** 获得指定数据条目Id */
	@Override
	public long getItemId(int position) {
		// The id comes from the item's hashCode, so equal items share an id.
		return pafks.get(position).hashCode();
	}

	/** 获得具体条目视图 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// No holder is used, so the child views are looked up again on every bind.
		if (view == null)
			view = mInflater.inflate(R.layout.paet_bmzx_pafkitem, null);

		Pafk pafk = pafks.get(position);
		// A null entry skips binding, so the row keeps whatever the inflated or recycled view
		// already showed.
		if (pafk != null) {
			// 从布局文件获得对应的视图对象
			ImageView itemicon = (ImageView) view.findViewById(R.id.itemicon);
			TextView itemtitle = (TextView) view.findViewById(R.id.itemtitle);
			TextView itemcontent = (TextView) view
					.findViewById(R.id.itemcontent);
			// Below, position mod 3 picks the icon: rows 0, 3 and 6 use icon1, rows 1 and 4 use
			// icon2, and rows 2 and 5 use icon3. The badge shows when isread equals "N" in any
			// letter case.
			ImageView ivnew = (ImageView) view.findViewById(R.id.ivnew);
			// 设置icon文件
			if (position % 3 == 0)
				itemicon
						.setBackgroundResource(R.drawable.paet_bmzx_itemicon1);
			else if (position % 3 == 1)
				itemicon
						.setBackgroundResource(R.drawable.paet_bmzx_itemicon2);
			else if (position % 3 == 2)
				itemicon
						.setBackgroundResource(R.drawable.paet_bmzx_itemicon3);

			// 设置new图标
			if ("N".equalsIgnoreCase(pafk.getIsread()))
				ivnew.setVisibility(View.VISIBLE);
			else
				ivnew.setVisibility(View.GONE);

			// 设置标题
			itemtitle.setText(Html.fromHtml(pafk.getTitle()));

			// 设置内容文字
			String content;

			// Each <img tag becomes <span, so Html.fromHtml shows no pictures here; the text
			// itself is left as it is.
			if (pafk.getContent().contains("<img"))
				content = pafk.getContent().replaceAll("<img", "<span");
			else
				content = pafk.getContent();
			// Html.fromHtml renders the tags as styled text in the TextView.
			itemcontent.setText(Html.fromHtml(content));
		}

		return view;
	}

	public void put(Pafk c) {
		pafks.add(c);
		notifyDataSetChanged();
	}

	public void putAll(List<Pafk> pafks) {
		this.pafks.addAll(pafks);
		notifyDataSetChanged();
	}

	public void remove(Pafk c) {
		// Removes the first element equal to c, if one exists.
		pafks.remove(c);
		notifyDataSetChanged();
	}

	public void update(Pafk c, int position) {
		// Replaces the item in place. The position must be within the list, or remove throws
		// before anything is added.
		pafks.remove(position);
		pafks.add(position, c);
		notifyDataSetChanged();
	}

	public void clear() {
		pafks.clear();
		notifyDataSetChanged();
	}

	public List<Pafk> getPafks() {
		// Returns the backing list itself, so changes made by the caller bypass
		// notifyDataSetChanged.
		return pafks;
	}
}
