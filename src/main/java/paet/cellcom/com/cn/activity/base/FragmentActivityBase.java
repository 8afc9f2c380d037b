/*
 * Gives fragment-holding screens the same helpers as ActivityBase. It keeps one loading dialog
 * field, and ShowProgressDialog replaces that dialog only after DismissProgressDialog has closed
 * the old one.
 */
package paet.cellcom.com.cn.activity.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import paet.cellcom.com.cn.widget.ProgressDialog;

/**
 * Base of the screens that hold fragments: opening screens, messages, the loading dialog and a
 * confirm dialog.
 */
public class FragmentActivityBase extends FragmentActivity {
	private Dialog progressDialog;

	protected void OpenActivity(Class<?> pClass) {
		startActivity(new Intent(this, pClass));
	}

	public void ShowMsg(String pMsg) {
		Toast.makeText(this, pMsg, Toast.LENGTH_SHORT).show();
	}

	protected void ShowProgressDialog(int pMsgResID) {
		DismissProgressDialog();
		progressDialog = ProgressDialog.createLoadingDialog(this, getString(pMsgResID));
		progressDialog.show();
	}

	protected void DismissProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Reset in every case, so the next ShowProgressDialog never dismisses a dialog that is
		// already gone.
		progressDialog = null;
	}

	protected void ShowAlertDialog(String pTitle, String pMsg, DialogInterface.OnClickListener pOkListener) {
		// Unlike the ActivityBase version, this adds a second button with a null listener, which
		// closes the dialog without calling pOkListener.
		new AlertDialog.Builder(this).setTitle(pTitle).setMessage(pMsg).setPositiveButton("确定", pOkListener)
				.setNegativeButton("取消", null).show();
	}
}
