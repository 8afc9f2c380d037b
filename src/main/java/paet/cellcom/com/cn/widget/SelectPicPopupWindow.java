/*
 * Pops up the alert_dialog layout as a full-width window with take, pick and cancel buttons. The
 * caller's listener serves both take and pick, so it has to tell them apart by the clicked view's
 * id, R.id.btn_take_photo or R.id.btn_pick_photo. Cancel only dismisses.
 */
package paet.cellcom.com.cn.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import paet.cellcom.com.cn.R;

// Take a photo or pick one: both buttons go to itemsOnClick; cancel closes the window.
public class SelectPicPopupWindow extends PopupWindow {

	public SelectPicPopupWindow(Activity context, OnClickListener itemsOnClick) {
		super(context);
		View mMenuView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
		Button btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_take_photo);
		Button btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_pick_photo);
		Button btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		btn_take_photo.setOnClickListener(itemsOnClick);
		btn_pick_photo.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// Being focusable and outside-touchable with a background set lets a touch outside the
		// window or the back key dismiss it.
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
