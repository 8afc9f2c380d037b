/*
 * Runs in the background, polls the server every 30 minutes for four categories of items, and
 * posts a status-bar notification for each new item committed today. onCreate registers a
 * broadcast receiver and starts a worker thread that runs updateRunnable, which calls pafk for
 * tags 0 to 3 in turn. pafk sends a blocking request, passes the parsed items through
 * PafkBus.DataPushDeal and calls showNotification for each item dated today. The receiver and the
 * loop share the flag field: a broadcast with cmd 0 clears it, and the loop then ends at its next
 * check. Binding returns a LocalBinder that hands same-process callers this service instance.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;
import android.text.Html;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;

import java.text.SimpleDateFormat;
import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.bmzx.PafkDetailActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkListActivity;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.db.PafkBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;

/**后台推送消息处理
 * **/
public class NotifyService extends Service {

	
	@Override
	public void onCreate() {
		UpdateReceiver receiver = new UpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("paet.cellcom.com.cn"); // 只有持有相同的action的接受者才能接收此广播
		// finalDb and pafkBus must be set before the thread starts, because pafk uses pafkBus on
		// that thread.
		finalDb = DbHelp.getInstance(getApplicationContext());
		pafkBus = new PafkBus(finalDb);
		registerReceiver(receiver, filter);
		// Polling runs off the main thread because pafk uses sendSync, which blocks until the
		// server answers.
		t = new Thread(updateRunnable);
		t.start();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// With START_STICKY the system recreates the service after killing it, so onCreate runs
		// again and registers a new receiver and starts a new polling thread.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// notificationID是notification的ID,将来程序完全可以根据这个ID来取消或者更新这个Notification的信息
	// type 信息类别
	// resid 资源图片引用
	// tickertext 显示在系统状态栏的内容
	public void showNotification(int notificationID, int type, int resid,
			 String tickertext, String title,Pafk pafk) {

		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		//构造一个Notification,第1个参数是要显示的icon，第2个是要tickertext，第3个是发送Notification的时间
		Notification notification = new Notification(R.drawable.ic_launcher,
				tickertext, System.currentTimeMillis());
		// 设置iNotification.FLAG_AUTO_CANCEL,通知栏消息将会在点击后自动被清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		// Each notification opens the detail screen with the item's own fields as extras, and tag
		// carries the category (0 to 3) that produced it.
		Intent intent = new Intent(this, PafkDetailActivity.class);// 点击后要启动的Activity

		intent.putExtra("title", pafk.getTitle());
		intent.putExtra("content", pafk.getContent());
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		String time = dateFormat.format(pafk.getCommitDatetime());
		intent.putExtra("time", time);
		intent.putExtra("author", pafk.getAuthor());
		intent.putExtra("tag", type);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//生命一个PendingIntent对象，当用户点击通知栏的通知时，将会激发这个PendingIntent；每条通知各用其ID，打开的是它自己的信息
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				notificationID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
        if (pafk.getContent().contains("<img")) {
        	pafk.getContent().replaceAll("img", "span");
		}else{
			pafk.getContent();
		}
        
		// The builder result replaces the notification built above and keeps only its timestamp;
		// the title is parsed as HTML and the content text is empty.
		notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker(tickertext)
				.setWhen(notification.when).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.setContentTitle(Html.fromHtml(title)).setContentText(Html.fromHtml("")).setContentIntent(contentIntent).build();
	    
		// The item id is the notification ID, so a later poll that returns the same item updates
		// its existing notification instead of adding another.
		manager.notify(notificationID, notification); //发送通知

	}
	
	// notificationID是notification的ID,将来程序完全可以根据这个ID来取消或者更新这个Notification的信息
	// resid 资源图片引用
	// tickertext 显示在系统状态栏的内容
	public void showNotification(int notificationID, int resid, String tickertext) {

		// Taps open the list screen; the request code is the fixed R.string.paet_app_name id, so
		// every notification from this overload shares one PendingIntent.
		NotificationManager manager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE);
		//构造一个Notification,第1个参数是要显示的icon，第2个是要tickertext，第3个是发送Notification的时间
		Notification notification = new Notification(R.drawable.ic_launcher,
				tickertext, System.currentTimeMillis());
		// 设置iNotification.FLAG_AUTO_CANCEL,通知栏消息将会在点击后自动被清除
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;
		Intent intent = new Intent(this, PafkListActivity.class);// 点击后要启动的Activity
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//生命一个PendingIntent对象，当用户点击通知栏的通知时，将会激发这个PendingIntent
		PendingIntent contentIntent = PendingIntent.getActivity(this,
				R.string.paet_app_name, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

        String title = "通知";

		notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).setTicker(tickertext)
				.setWhen(notification.when).setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
				.setContentTitle(title).setContentText(tickertext).setContentIntent(contentIntent).build();
	    
		manager.notify(notificationID, notification); //发送通知

	}

	// service绑定，状态更改
	public class LocalBinder extends Binder {
		NotifyService getService() {
			return NotifyService.this;
		}
	}

	// 每30分钟轮询一次四类信息
	private Runnable updateRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				// flag is checked before each round and again after the sleep, so a stop that
				// arrives during a round or the sleep takes effect only at the next check.
				while (flag) {

					pafk(0);
					pafk(1);
					pafk(2);
					pafk(3);

					// 1 * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes between rounds.
					Thread.sleep(1 * 30 * 60 * 1000);

					if (!flag) {
						break;
					}
				}
			} catch (InterruptedException e) {
				// Either caught exception ends polling for good, and the thread is not restarted
				// here.
				e.printStackTrace();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	};

	// 收到cmd为0的广播时停止轮询并结束服务
	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// An intent without a cmd extra reads as -1 and is ignored.
			int cmd = intent.getIntExtra("cmd", -1);
			LogMgr.showLog("UpdateReceiver the cmd :" + cmd);
			if (cmd == 0) {
				flag = false;
				NotifyService.this.stopSelf();
			}
		}
	}

	String mid = null;
	boolean flag = true;
	String state;
	String contents;
	String IMSI;
	Thread t;
	private FinalDb finalDb;
	private PafkBus pafkBus;

	private final IBinder mBinder = new LocalBinder();

	String content;

	/**
	 * Asks for page 1 of the category that tag selects; a tag outside 0 to 3 sends no CLWID, keeps
	 * the default title and skips DataPushDeal. A null result sends no notification.
	 */
	private void pafk(int tag) {
		CellComAjaxParams params = new CellComAjaxParams();
		params.put("PageNo", "1");
		if (0 == tag) {
			params.put("CLWID", "1011");
		} else if (1 == tag) {
			params.put("CLWID", "1013");
		} else if (2 == tag) {
			params.put("CLWID", "1014");
		} else if (3 == tag) {
			params.put("CLWID", "1015");
		}
		Object result = HttpHelper.getInstances(getApplicationContext())
				.sendSync(FlowConsts.SERVER_URL, params,
						CellComAjaxHttp.HttpWayMode.POST);
		if (null != result) {
			CellComAjaxResult cellComAjaxResult = new CellComAjaxResult(
					result.toString());
			PafkComm pafkComm = cellComAjaxResult.read(PafkComm.class,
					CellComAjaxResult.ParseType.GSON);
			List<Pafk> pafks = pafkComm.getResult();
			// Formats the first raw item's date before filtering, only for the log line; an empty
			// list logs an empty date.
			String logCommitDate = pafks.isEmpty() ? "" : new SimpleDateFormat("yyyy-MM-dd")
					.format(pafks.get(0).getCommitDatetime());
			String title = "今日发布";
			if (0 == tag) {
				// Only the list that DataPushDeal returns for the same CLWID is considered for
				// notification.
				pafks = pafkBus.DataPushDeal(pafks, "1011");
			} else if (1 == tag) {
				pafks = pafkBus.DataPushDeal(pafks, "1013");
				title = "警方提醒";
			} else if (2 == tag) {
				pafks = pafkBus.DataPushDeal(pafks, "1014");
				title = "防范支招";
			} else if (3 == tag) {
				pafks = pafkBus.DataPushDeal(pafks, "1015");
				title = "协助信息";
			}
			LogMgr.showLogByLiu(title + logCommitDate);
			String currentDay = ContextUtil.getCurrentDay("yyyy-MM-dd");
			// An item is notified only when its yyyy-MM-dd commit date equals today's string, so
			// an item committed yesterday gets no notification even if DataPushDeal returns it.
			if (pafks.size() > 0) {

				for (int i = 0; i < pafks.size(); i++) {
					String commitDate = new SimpleDateFormat("yyyy-MM-dd")
							.format(pafks.get(i).getCommitDatetime());
					if (currentDay.equalsIgnoreCase(commitDate)) {
						showNotification(pafks.get(i).getId(), tag,
								R.drawable.ic_launcher,
								"平安e通提醒您有1条新信息,请及时查收!", pafks.get(i).getTitle(),pafks.get(i));
					}
				}
			}
		}
	}

}
