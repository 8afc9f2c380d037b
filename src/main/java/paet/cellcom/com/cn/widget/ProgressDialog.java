/*
 * Builds a loading dialog from the loading_dialog layout with msg as its tip text and returns it
 * unshown; the caller must show and dismiss it.
 */
package paet.cellcom.com.cn.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import paet.cellcom.com.cn.R;

public class ProgressDialog {

	public static Dialog createLoadingDialog(Activity context, String msg) {
		View v = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
		tipTextView.setText(msg);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);
		// Not cancelable, so the back key can't close it; only dismiss from code ends it.
		loadingDialog.setCancelable(false);
		loadingDialog.setContentView(layout);
		return loadingDialog;
	}
}
