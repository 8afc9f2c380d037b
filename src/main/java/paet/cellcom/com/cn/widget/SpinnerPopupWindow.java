/*
 * Shows a drop-down list of SpinnerBean or ChildSpinnerBean items under a TextView as soon as it
 * is constructed. It writes the first item's name into the TextView and checks that row. A tap
 * writes the chosen name, calls the registered listener, then dismisses the popup. The listener
 * has to be set before the user can pick an item.
 */
package paet.cellcom.com.cn.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.bean.ChildSpinnerBean;
import paet.cellcom.com.cn.bean.SpinnerBean;

public class SpinnerPopupWindow extends PopupWindow {

	private View mMenuView;
	private ListView listView;
	private LinearLayout layout;
	private OnItemSelectedListener onItemSelectedListener;

	public SpinnerPopupWindow(Activity context,final BaseAdapter adapter,final TextView target) {
		super(context);

		layout=(LinearLayout) LayoutInflater.from(context).inflate(R.layout.mypinner_dropdown, null);
		listView=(ListView) layout.findViewById(R.id.listView);
		listView.setAdapter(adapter);

		// Takes half the target's current width, which is 0 if the target has not been laid out
		// yet.
		this.setWidth(target.getWidth()/2);
		this.setHeight(LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体可点击
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true); // 设置点击屏幕别的位置，关闭菜单。
		this.setFocusable(true);

		// 设置弹出窗体的View
		this.setContentView(layout);
		// Shifts the popup right by half the target's width, so it sits under the target's right
		// half.
		this.showAsDropDown(target,target.getWidth()/2, 0);  

		if (adapter.getItem(0) instanceof SpinnerBean) {
			target.setText(((SpinnerBean)adapter.getItem(0)).getName());
		}
		if (adapter.getItem(0) instanceof ChildSpinnerBean) {
			target.setText(((ChildSpinnerBean)adapter.getItem(0)).getName());
		}
		// Checks row 0 to match the name just written into the target.
		listView.setItemChecked(0, true);
		
		listView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if (adapter.getItem(position) instanceof SpinnerBean) {
					target.setText(((SpinnerBean)adapter.getItem(position)).getName());
				}
				if (adapter.getItem(position) instanceof ChildSpinnerBean) {
					target.setText(((ChildSpinnerBean)adapter.getItem(position)).getName());
				}
				// Runs after the text update, so the listener sees the new name already in the
				// target.
				onItemSelectedListener.onItemSelected(parent, view, position, id);
				dismiss();
			}
		});
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		onItemSelectedListener = listener;
	}

	public interface OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> parent, View view, int position, long id) ;
	}

}
