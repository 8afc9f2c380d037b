/*
 * Shows the time_layout date picker as a full-width popup; its sure and cancel buttons are wired
 * here and both dismiss it.
 */
package paet.cellcom.com.cn.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import paet.cellcom.com.cn.R;

// Sure writes the picked date into target as yyyy-MM-dd; the buttons do not reach itemsOnClick.
public class SelectTimePopupWindow extends PopupWindow {

	public SelectTimePopupWindow(Activity context, final TextView target, OnClickListener itemsOnClick) {
		super(context);
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.time_layout, null);
		final DatePicker datePicker = (DatePicker) mMenuView.findViewById(R.id.timePicker1);
		mMenuView.findViewById(R.id.btn_datetime_sure).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// getMonth counts from 0, hence the +1; with %02d padding, month index 2 and day 5
				// are written as "03" and "05".
				target.setText(String.format("%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
						datePicker.getDayOfMonth()));
				dismiss();
			}
		});
		mMenuView.findViewById(R.id.btn_datetime_cancel).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// Focusable and outside-touchable with a background, so a touch outside or the back key
		// closes it without writing anything.
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
