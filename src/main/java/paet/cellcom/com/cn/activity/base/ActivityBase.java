/*
 * Gives every screen a shared set of helpers: opening another screen by class, a short toast, one
 * loading dialog at a time and two kinds of alert dialog. The loading dialog is the only state
 * kept. ShowProgressDialog always closes any earlier dialog through DismissProgressDialog before
 * it builds its own, so only one is ever held.
 */
package paet.cellcom.com.cn.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import paet.cellcom.com.cn.widget.ProgressDialog;

/**
 * Base of every screen: opening screens, messages, the loading dialog and alert dialogs.
 */
public class ActivityBase extends Activity {
	/**
	 * The loading dialog currently held, or null. Only ShowProgressDialog sets it and only
	 * DismissProgressDialog clears it.
	 */
	private Dialog progressDialog;

	protected void OpenActivity(Class<?> pClass) {
		startActivity(new Intent(this, pClass));
	}

	protected void OpenActivityForResult(Class<?> pClass, int requestCode) {
		startActivityForResult(new Intent(this, pClass), requestCode);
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
		// Cleared even when the dialog was already hidden, so a second dismiss does nothing and
		// the next show starts fresh.
		progressDialog = null;
	}

	protected void ShowAlertDialog(String pTitle, String pMsg, DialogInterface.OnClickListener pOkListener) {
		new AlertDialog.Builder(this).setTitle(pTitle).setMessage(pMsg).setPositiveButton("确定", pOkListener).show();
	}

	/**
	 * The dialog has no buttons of its own, so it is returned for the caller to dismiss.
	 */
	protected AlertDialog ShowViewAlertDialog(View pView) {
		AlertDialog dialog = new AlertDialog.Builder(this).setView(pView).create();
		dialog.show();
		return dialog;
	}

	protected LayoutInflater GetLayoutInflater() {
		return LayoutInflater.from(this);
	}
}
