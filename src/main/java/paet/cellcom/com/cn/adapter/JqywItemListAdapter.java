/*
 * Backs a list of Jqyw items, showing HZBH as the title and BJSJ as the time, each rendered
 * through Html.fromHtml. The mutators change the list given to the constructor in place and then
 * call notifyDataSetChanged, so the caller and getJqyws share that same list.
 */
package paet.cellcom.com.cn.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.Jqyw;

public class JqywItemListAdapter extends BaseAdapter {
	
	private final Context context;
	private List<Jqyw> jqyws;
	private LayoutInflater mInflater;

	public JqywItemListAdapter(Context c, List<Jqyw> jqyws) {
		context = c;
		this.jqyws = jqyws;
		mInflater = (LayoutInflater) c
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return jqyws.size();
	}

	@Override
	public Object getItem(int position) {
		return jqyws.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the item's hashCode, so a null entry at this position would throw here.
		return jqyws.get(position).hashCode();
	}
	

	@Override
	public View getView(int position, View layout, ViewGroup parent) {
		View view = layout;
		// There is no holder, so each bind looks up both text views again; a null entry leaves
		// whatever text the reused row already had.
		if( layout == null){
			view = mInflater.inflate(R.layout.paet_jqyw_item,null);
		}
		
		Jqyw jqyw = jqyws.get(position);
		if(jqyw != null){
			TextView itemtitle = (TextView) view.findViewById(R.id.itemtitle);
			TextView itemtime = (TextView) view.findViewById(R.id.itemtime);
			itemtitle.setText(Html.fromHtml(jqyw.getHZBH()));
			itemtime.setText(Html.fromHtml(jqyw.getBJSJ()));
		}
		return view;
	}

	public void put(Jqyw c) {
		jqyws.add(c);
		notifyDataSetChanged();
	}
	
	public void putAll(List<Jqyw> jqyws) {
		this.jqyws.addAll(jqyws);
		notifyDataSetChanged();
	}
	
	
	public void remove(Jqyw c) {
		jqyws.remove(c);
		notifyDataSetChanged();
	}

	public void update(Jqyw c,int position) {
		// Removing and then inserting at the same index keeps the list's size and order; position
		// must be in range.
		jqyws.remove(position);
		jqyws.add(position,c);
		notifyDataSetChanged();
	}
	
	public void clear() {
		jqyws.clear();
		notifyDataSetChanged();
	}

	public List<Jqyw> getJqyws() {
		return jqyws;
	}
	

}
