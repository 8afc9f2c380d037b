/*
 * Runs as a started, unbound service: each start records the "flag" extra and posts "service=mz"
 * to FlowConsts.PAET_SYS. The response's version, downloadurl, needupgrade and upgrademsg fields
 * are read. The download URL is saved to preferences, and the installed version is compared with
 * the server's. The outcome goes out as a broadcast through sendMsg, whose integer "Result" is 0,
 * -10 or -11, on success and on failure alike.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.HashMap;

import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 获取系统参数并检查版本更新的服务
 * 
 */
public class IndexService extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Set in onStart and used by the network callbacks for the HTTP helper, toasts and
	 * preferences.
	 */
	Context act;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * Shared between the callbacks; reset to 0 on every response so an earlier outcome cannot
	 * carry over.
	 */
	protected int Result = 0;
	String flag = "";

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		act = getBaseContext();
		if (intent != null) {
			// A missing extra leaves flag null; it is only written to the log.
			flag = intent.getStringExtra("flag");
		}
		getsysparam();
	}

	private void sendMsg(int Result, String message, String upgrademsg) {
		// Receivers read the extras "Result", "message" and "upgrademsg"; message is always ""
		// from this service.
		Intent i = new Intent("com.hytenterprise.activity");
		i.putExtra("Result", Result);
		i.putExtra("message", message);
		i.putExtra("upgrademsg", upgrademsg);
		sendBroadcast(i);
	}

	private void getsysparam() {
		LogMgr.showLog("获取系统参数=>" + flag);
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("service", "mz");
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(act);
		cellComAjaxHttp.send(FlowConsts.PAET_SYS, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onSuccess(CellComAjaxResult cellComAjaxResult) {
						Object[] objects = cellComAjaxResult.readOnlyLayer(
								new String[] { "version", "downloadurl",
										"needupgrade", "upgrademsg" },
								CellComAjaxResult.ParseType.XML);
						String upgrademsg = "";
						Result = 0;
						// A state other than "Y" toasts element 2 and still broadcasts Result 0
						// with an empty upgrademsg.
						if (!"Y".equals(objects[0])) {
							Toast.makeText(act, objects[2].toString(),
									Toast.LENGTH_SHORT).show();
						} else {
							@SuppressWarnings("unchecked")
							ArrayList<HashMap<String, String>> infos = (ArrayList<HashMap<String, String>>) objects[3];
							String version = infos.get(0).get("version");// 服务器版本号
							String downloadurl = infos.get(0).get(
									"downloadurl");
							String upgrade = infos.get(0).get("needupgrade");
							upgrademsg = infos.get(0).get("upgrademsg");
							SharepreferenceUtil.saveData(act, new String[][] {
									{ "downloadurl", downloadurl } },
									"contextxmlname");
							// 当前版本和服务器网上版本进行校验
							Double oldversion = Double
									.parseDouble(ContextUtil
											.getAppVersionName(act)[0]);
							Double newversion = Double.parseDouble(version);
							if (oldversion < newversion) {
								// A newer server version gives -10 when needupgrade, trimmed,
								// equals "Y" in any case, and -11 otherwise. Equal or older
								// versions keep 0.
								if (upgrade != null
										&& "Y".equalsIgnoreCase(upgrade.trim())) {
									Result = -10;
								} else {
									Result = -11;
								}
							}
						}
						sendMsg(Result, "", upgrademsg);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						// On failure Result is 0 and the callback's message goes in the upgrademsg
						// slot.
						super.onFailure(t, strMsg);
						Result = 0;
						sendMsg(Result, "", strMsg);
					}
				});
	}

}
