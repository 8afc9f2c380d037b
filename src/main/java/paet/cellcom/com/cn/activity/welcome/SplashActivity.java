/*
 * Shows the start screen, starts two services and waits for a broadcast that decides what comes
 * next: one of two upgrade prompts or the main screen. The receiver is registered in onCreate
 * before the services are started, so a reply they send at once is not missed. It is unregistered
 * in onDestroy.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.base.ActivityFrame;

/**
 * 启动页：启动版本检查与消息推送服务，按版本检查结果提示升级或进入首页
 */
public class SplashActivity extends ActivityFrame {
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing Result extra reads as 0, so it falls through to opening the main screen.
			int result = intent.getIntExtra("Result", 0);
			if (result == -10) {
				showUpgradeForce(intent.getStringExtra("upgrademsg"));
			} else if (result == -11) {
				showUpgradeTip(intent.getStringExtra("upgrademsg"));
			} else {
				OpenActivity(MainActivity.class);
				finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_splash);
		HideHeadBar();
		HideBottomicon();
		registerReceiver(receiver, new IntentFilter("com.hytenterprise.activity"));
		startService(new Intent(this, IndexService.class));
		startService(new Intent(this, NotifyService.class));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
