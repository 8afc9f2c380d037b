/*
 * Drives the app's home screen: tile buttons that open feature screens, an image banner, a weather
 * button and a rotating headline line. onCreate builds the views first. initData then starts
 * independent server requests whose callbacks fill shared fields (the banner list, the weather
 * lists and four headline entries), and a Timer reads those fields every 3 seconds. The banner
 * advances through a single-thread scheduler that bumps currentItem under a lock on the pager and
 * hands the page change to a main-thread Handler; onStop shuts that scheduler down and onRestart
 * makes a new one. Touching a tile shrinks it, then a delayed Handler message restores its
 * background and opens the target screen.
 */
package paet.cellcom.com.cn.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.bmzx.PafkDetailActivity;
import paet.cellcom.com.cn.activity.bmzx.PafkListActivity;
import paet.cellcom.com.cn.activity.cygl.CyglActivity;
import paet.cellcom.com.cn.activity.grzx.GrzxActivity;
import paet.cellcom.com.cn.activity.jmhd.JmhdActivity;
import paet.cellcom.com.cn.activity.jtlk.JtlkActivity;
import paet.cellcom.com.cn.activity.myjw.MyjwActivity;
import paet.cellcom.com.cn.activity.welcome.LoginActivity;
import paet.cellcom.com.cn.activity.yjbj.YjbjNewActivity;
import paet.cellcom.com.cn.adapter.MyPagerAdapter;
import paet.cellcom.com.cn.bean.GrzxUserInfoBean;
import paet.cellcom.com.cn.bean.GrzxUserInfoResultBean;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.bean.Sytpxw;
import paet.cellcom.com.cn.bean.SytpxwBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.bean.WeatherDataBean;
import paet.cellcom.com.cn.bean.WeatherZsBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.Base64;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.AutoTextView;

/**
 * 首页
 */

public class MainActivity extends ActivityFrame {
	private Button index_fwdt_img; private Button index_jtlk_img;
	private Button index_pafk_img;  private Button index_myjw_img;
	private ImageButton index_mylt_img;
	private Button index_yjbj_img;  private Button index_cygl_img;
	private ViewPager mViewPager; private TextView ivweather;
	private TextView loading_tv;
	private LinearLayout title_dots_ll; private TextView syxw_title_tv;
	private LinearLayout dots_ll;  private AutoTextView switcher;

	/**
	 * Shared layout for every banner dot, set in initView; all dots reuse this one object.
	 */
	private LinearLayout.LayoutParams ll = null;
	/**
	 * One inflated page per banner item, in the same order as sytpxws; ViewpagerTask wraps its
	 * index by this list's size.
	 */
	private List<View> view_img;
	/**
	 * Dot views parallel to view_img, so a page index also indexes its dot.
	 */
	private List<View> dots;
	private TextView temptv, timetv, baitianyewantv, fxtv, sdtv;
	/**
	 * Null until the first banner load succeeds, which is why onRestart and onStop check it before
	 * use.
	 */
	private ScheduledExecutorService scheduledExecutor;
	private Timer timer;
	private String account;
	private String carNO;
	private String bcicon,path;
	/**
	 * Filled only by a successful weather parse; the weather dialog reads up to its first six
	 * entries.
	 */
	private ArrayList<WeatherZsBean> beans;
	/**
	 * Parsed forecast days; the first entry supplies the button text and the dialog's main
	 * figures.
	 */
	private ArrayList<WeatherDataBean> forecasts;

	/**
	 * Index of the banner page to show next; written by the scheduler thread and by page
	 * selection, both while holding the lock on mViewPager.
	 */
	private int currentItem = 0;

	/**
	 * Replaced wholesale by a successful banner response; initViewPager and the page click
	 * handlers index into it by page position.
	 */
	private List<Sytpxw> sytpxws = new ArrayList<Sytpxw>();
	private List<Wdcl> dblist = new ArrayList<Wdcl>();

	/**
	 * Latest headline entry for each of four categories, filled by pafk callbacks and read by the
	 * timer and the ticker tap; any of them may still be null while requests are in flight.
	 */
	Pafk pafkjrfb; Pafk pafkjftx; Pafk pafkffzz; Pafk pafkxzxx;
	/**
	 * Headline counter whose remainder mod 4 chooses which entry is shown and opened. Being
	 * static, it keeps counting across new instances of this activity in the same process. From
	 * 10, the first tick makes it 11, and 11 % 4 = 3 selects pafkxzxx.
	 */
	private static int  sCount = 10;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		hiddleSOFT_INPUT(true);
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_main);
		SetTopBarTitle(getResources().getString(R.string.paet_app_name));
		HideTitleBackShowWeatherButton();
		HideBottomicon();
		// Views are looked up first because initData and initListener both dereference them, and
		// initData also starts the timer that writes to switcher.
		initView();
		initData();
		initListener();

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rebuilds the scheduler only when one exists and onStop shut it down; a shut-down
		// executor accepts no new tasks, so a fresh one is needed. Before the banner has loaded,
		// the field is null and nothing starts here.
		if (scheduledExecutor != null && scheduledExecutor.isShutdown()) {
			scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
			// Same 4-second first delay and period as initViewPager, so resumed auto-scroll keeps
			// the original pace.
			scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 4, 4,
					TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops banner auto-advance while the screen is not visible; shutting down also ends the
		// periodic task.
		if (scheduledExecutor != null) {
			scheduledExecutor.shutdown();
		}
	}

	private void initListener() {
		// Each tile gets its own onTouch instance; the listener tells the tiles apart by view id.
		index_fwdt_img.setOnTouchListener(new onTouch());
		index_jtlk_img.setOnTouchListener(new onTouch());
		index_pafk_img.setOnTouchListener(new onTouch());
		index_mylt_img.setOnTouchListener(new onTouch());
		index_yjbj_img.setOnTouchListener(new onTouch());
		index_cygl_img.setOnTouchListener(new onTouch());
		index_myjw_img.setOnTouchListener(new onTouch());

		ivweather.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Final so that the close image's listener can cancel this dialog; a fresh
				// transparent dialog is built on every tap.
				final Dialog ad = new Dialog(MainActivity.this, R.style.Transparent);
				View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.paet_weather, null);
				ImageView iv = (ImageView) view.findViewById(R.id.iv);
				temptv = (TextView) view.findViewById(R.id.temptv);
				timetv = (TextView) view.findViewById(R.id.timetv);
				TextView addresstv = (TextView) view.findViewById(R.id.addresstv);
				baitianyewantv = (TextView) view.findViewById(R.id.baitianyewantv);
				TextView fxtv = (TextView) view.findViewById(R.id.fxtv);
				TextView sdtv = (TextView) view.findViewById(R.id.sdtv);

				TextView cytitletv = (TextView) view.findViewById(R.id. cytitletv);
				TextView cycontenttv = (TextView) view.findViewById(R.id.cycontenttv);


				TextView xctitletv = (TextView) view.findViewById(R.id. xctitletv);
				TextView xccontenttv = (TextView) view.findViewById(R.id.xccontenttv);

				TextView lytitletv = (TextView) view.findViewById(R.id. lytitletv);
				TextView lycontenttv = (TextView) view.findViewById(R.id.lycontenttv);


				TextView gmtitletv = (TextView) view.findViewById(R.id. gmtitletv);
				TextView gmcontenttv = (TextView) view.findViewById(R.id.gmcontenttv);


				TextView ydtitletv = (TextView) view.findViewById(R.id. ydtitletv);
				TextView ydcontenttv = (TextView) view.findViewById(R.id.ydcontenttv);

				TextView zwxtitletv = (TextView) view.findViewById(R.id. zwxtitletv);
				TextView zwxcontenttv = (TextView) view.findViewById(R.id.zwxcontenttv);
				//这是为了控制zs显示与否
				LinearLayout cyll = (LinearLayout) view.findViewById(R.id.cyll);
				LinearLayout  xcll= (LinearLayout) view.findViewById(R.id.xcll);
				RelativeLayout lvzsrl = (RelativeLayout) view.findViewById(R.id.lvzsrl);
				RelativeLayout gmzsrl = (RelativeLayout) view.findViewById(R.id.gmzsrl);
				RelativeLayout ydzsrl = (RelativeLayout) view.findViewById(R.id.ydzsrl);
				RelativeLayout zwxzsrl = (RelativeLayout) view.findViewById(R.id.zwxzsrl);

				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ad.cancel();
					}
				});
				ad.setContentView(view);
				ad.show();

				// The first forecast's date must contain "(" before ")": the text inside the
				// brackets goes to temptv and the text before "(" goes to timetv, so "A (B)" shows
				// "B" and "A ".
				String date = forecasts.get(0).getDate();
				temptv.setText(date.substring(date.indexOf("(") + 1, date.indexOf(")")));
				timetv.setText(date.substring(0, date.indexOf("(")));
				baitianyewantv.setText(forecasts.get(0).getWeather() );
				fxtv.setText(forecasts.get(0).getWind()     );
				sdtv.setText(forecasts.get(0).getTemperature());
				// Each of the six panels maps by position to one index entry and is shown only
				// when the list is long enough; with four entries the first four panels show and
				// the last two are hidden. Panel titles take the zs value, not the title value.
				if (beans.size() >0) {
					cytitletv.setText(beans.get(0).getZs());
					cycontenttv.setText(beans.get(0).getDes());
					cyll.setVisibility(View.VISIBLE);
				}else {
					cyll.setVisibility(View.GONE);
				}
				if (beans.size() >1) {
					xctitletv.setText(beans.get(1).getZs());
					xccontenttv.setText(beans.get(1).getDes());
					xcll.setVisibility(View.VISIBLE);
				}else {
					xcll.setVisibility(View.GONE);
				}
				if (beans.size() >2) {
					lytitletv.setText(beans.get(2).getZs());
					lycontenttv.setText(beans.get(2).getDes());
					lvzsrl.setVisibility(View.VISIBLE);
				}else {
					lvzsrl.setVisibility(View.GONE);
				}
				if (beans.size() >3) {
					gmtitletv.setText(beans.get(3).getZs());
					gmcontenttv.setText(beans.get(3).getDes());
					gmzsrl.setVisibility(View.VISIBLE);
				}else {
					gmzsrl.setVisibility(View.GONE);
				}
				if (beans.size() >4) {
					ydtitletv.setText(beans.get(4).getZs());
					ydcontenttv.setText(beans.get(4).getDes());
					ydzsrl.setVisibility(View.VISIBLE);
				}else {
					ydzsrl.setVisibility(View.GONE);
				}
				if (beans.size() >5) {
					zwxtitletv.setText(beans.get(5).getZs());
					zwxcontenttv.setText(beans.get(5).getDes());
					zwxzsrl.setVisibility(View.VISIBLE);
				}else {
					zwxzsrl.setVisibility(View.GONE);
				}
			}
		});

		// A tap on the ticker opens the detail screen for whichever entry sCount currently
		// selects, and passes a tag of 0 to 3 taken from the same remainder.
		switcher.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dataShow shows titles only once all four entries exist, so a tap opens a detail
				// only then.
				if (pafkjftx != null && pafkjrfb != null && pafkffzz != null && pafkxzxx != null) {
					if (sCount % 4 == 0) {
						Intent intent = new Intent(MainActivity.this, PafkDetailActivity.class);
						intent.putExtra("title", pafkjrfb.getTitle());
						intent.putExtra("content", pafkjrfb.getContent());
						// The detail screen gets the commit time already formatted as yyyy-MM-dd
						// text.
						intent.putExtra("time",   new SimpleDateFormat("yyyy-MM-dd").format(pafkjrfb.getCommitDatetime()));
						intent.putExtra("author",  pafkjrfb.getAuthor());
						intent.putExtra("tag", 0);
						startActivity(intent);
					}else if (sCount % 4 == 1) {
						Intent intent = new Intent(MainActivity.this, PafkDetailActivity.class);
						intent.putExtra("title", pafkjftx.getTitle());
						intent.putExtra("content",pafkjftx.getContent());
						intent.putExtra("time",   new SimpleDateFormat("yyyy-MM-dd").format(pafkjftx.getCommitDatetime()));
						intent.putExtra("author",pafkjftx.getAuthor());
						intent.putExtra("tag", 1);
						startActivity(intent);
					}else if (sCount % 4 == 2) {
						Intent intent = new Intent(MainActivity.this, PafkDetailActivity.class);
						intent.putExtra("title", pafkffzz.getTitle());
						intent.putExtra("content", pafkffzz.getContent());
						intent.putExtra("time",   new SimpleDateFormat("yyyy-MM-dd").format(pafkffzz.getCommitDatetime()));
						intent.putExtra("author", pafkffzz.getAuthor());
						intent.putExtra("tag", 2);
						startActivity(intent);
					}else if (sCount % 4 == 3) {
						Intent intent = new Intent(MainActivity.this, PafkDetailActivity.class);
						intent.putExtra("title", pafkxzxx.getTitle());
						intent.putExtra("content", pafkxzxx.getContent());
						intent.putExtra("time",   new SimpleDateFormat("yyyy-MM-dd").format(pafkxzxx.getCommitDatetime()));
						intent.putExtra("author",  pafkxzxx.getAuthor());
						intent.putExtra("tag", 3);
						startActivity(intent);
					}
				}

			}
		});


	}

	private void dataShow() {
		// Starts at once and repeats every 3000 ms on the Timer's own thread; the step and the text
		// change are posted together through runOnUiThread, so sCount always matches the title on
		// screen when it is tapped. onDestroy cancels it.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
				// iscrollTo is fixed at 1, so every tick moves the switcher forward and increments
				// sCount.
				int iscrollTo = 1;
				switch (iscrollTo) {
					case 1:
						switcher.next();
						sCount++;
						break;
					case 2:
						switcher.previous();
						sCount--;
						break;
					default:
						break;
				}
					    // The loading text appears only while both of the first two entries are
					    // missing; the check below then holds the display until all four have
					    // arrived.
					    if (pafkjftx == null && pafkjrfb== null)
						switcher.setText("正在加载中...");
						if (pafkjftx == null || pafkjrfb== null || pafkffzz == null || pafkxzxx == null) {
							return;
						}
						// Example: sCount 12 leaves remainder 0 and shows pafkjrfb, 13 shows
						// pafkjftx, and so on in a cycle of four.
						if (sCount % 4 == 0) {
							switcher.setText(pafkjrfb.getTitle());
						}else if (sCount % 4 == 1) {
							switcher.setText(pafkjftx.getTitle());
						}else if (sCount % 4 == 2) {
							switcher.setText(pafkffzz.getTitle());
						}else if (sCount % 4 == 3) {
							switcher.setText(pafkxzxx.getTitle());
						}
					}
				});
			}
		}, 0, 3000);

	}


	@Override
	protected void onDestroy() {
		// Records the screen as closed under the same key and file that initData set to "false".
		SharepreferenceUtil.saveData(this, new String[][]{{"isclose", "true"}},"contextxmlname");
		timer.cancel();
		super.onDestroy();
	}
	private void initData() {
		// Stays disabled until getWeatherYb has filled beans and forecasts. The dialog's click
		// handler reads both lists without null checks, so the button must be enabled only after a
		// successful parse.
		ivweather.setEnabled(false);
		// The banner, weather and four headline requests run in parallel; each callback writes
		// only its own fields, so the order in which they arrive does not matter.
		Sytpxw();
		getWeatherYb();
		pafk("1011");
		pafk("1013");
		pafk("1014");
		pafk("1015");
		dataShow();

		// Marks the screen as open; onDestroy writes "true" to the same key.
		SharepreferenceUtil.saveData(this, new String[][]{{"isclose", "false"}},"contextxmlname");
	}

	/**
	 * Returns "night" for hours 20 through 23 and 0 through 5, and "day" otherwise; at 19:59 the
	 * hour is 19, so it is still day.
	 */
	private String getDayOrNight() {
		// "HH" gives the 24-hour clock in the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH");
		int hour = Integer.parseInt(sdf.format(new Date()));
		if (hour > 19 || hour < 6)
			return "night";
		else
			return "day";

	}


	/**
	 * Fetches the forecast for one fixed location as JSON. On success it rebuilds beans and
	 * forecasts and enables the weather button; parse errors are only printed, so the previous
	 * lists and button state stay as they were.
	 */
	private void getWeatherYb() {
		String url = "http://api.map.baidu.com/telematics/v3/weather";
		FinalHttp finalHttp = new FinalHttp();
		AjaxParams ajaxParams = new AjaxParams();
		ajaxParams.put("location", "梅州");
		ajaxParams.put("ak", "YOUR_BAIDU_AK");
		ajaxParams.put("output", "json");
		finalHttp.configCharset("UTF-8");
		finalHttp.get(url, ajaxParams, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object response) {
				super.onSuccess(response);
				try {
					JSONObject baseJsonObject = new JSONObject(response.toString());
					// getString throws JSONException when a key is absent, so a response missing
					// any of these keys jumps to the catch and nothing is updated.
					String error = baseJsonObject.getString("error");
					String status = baseJsonObject.getString("status");
					String date = baseJsonObject.getString("date");
					JSONArray mzjsonArray =baseJsonObject.getJSONArray("results");
					// An empty results array leaves beans, forecasts and the button untouched.
					if(mzjsonArray.length()>0){
						String currentCity = mzjsonArray.getJSONObject(0).getString("currentCity");
						String pm25 = mzjsonArray.getJSONObject(0).getString("pm25");
						// Only the first result is used; its index array holds the advice entries
						// and its weather_data array holds one entry per day.
						JSONArray indexjsonArray = mzjsonArray.getJSONObject(0).getJSONArray("index");
						JSONArray weatherjsonArray = mzjsonArray.getJSONObject(0).getJSONArray("weather_data");
						// New lists are built rather than appended to, so a repeated success
						// replaces the old data.
						beans = new ArrayList<WeatherZsBean>();
						for (int i = 0; i < indexjsonArray.length(); i++) {
							WeatherZsBean b = new WeatherZsBean();
							String title =  indexjsonArray.getJSONObject(i).getString("title");
							String des =  indexjsonArray.getJSONObject(i).getString("des");
							b.setTitle(title);
							b.setDes(des);
							String tipt =  indexjsonArray.getJSONObject(i).getString("tipt");
							b.setTipt(tipt);
							String zs =  indexjsonArray.getJSONObject(i).getString("zs");
							b.setZs(zs);
							beans.add(b);
						}
						forecasts = new ArrayList<WeatherDataBean>();
						for (int i = 0; i < weatherjsonArray.length(); i++) {
							WeatherDataBean b = new WeatherDataBean();
							String de =  weatherjsonArray.getJSONObject(i).getString("date");
							String dayPictureUrl =  weatherjsonArray.getJSONObject(i).getString("dayPictureUrl");
							String nightPictureUrl =  weatherjsonArray.getJSONObject(i).getString("nightPictureUrl");
							String wind =  weatherjsonArray.getJSONObject(i).getString("wind");
							String weather =  weatherjsonArray.getJSONObject(i).getString("weather");
							String temperature =  weatherjsonArray.getJSONObject(i).getString("temperature");
							b.setDate(de);
							b.setDayPictureUrl(dayPictureUrl);
							b.setNightPictureUrl(nightPictureUrl);
							b.setWind(wind);
							b.setWeather(weather);
							b.setTemperature(temperature);
							forecasts.add(b);
						}


						// Bounds must be set by hand because setCompoundDrawables, unlike the
						// intrinsic-bounds variant, uses the drawable's current bounds.
						Drawable drawable = getResources().getDrawable(
								R.drawable.weather_icon);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(),
								drawable.getMinimumHeight());
						ivweather.setCompoundDrawables(drawable, null, null,
								null);
						// The button text is the first day's temperature string exactly as the
						// server sent it.
						ivweather.setText(forecasts.get(0).getTemperature());
						ivweather.setEnabled(true);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 取该类信息第一页的最新一条，供首页滚动新闻显示
	 */
	private void pafk(final String CLWID) {
		// Requests page 1 of the category named by CLWID, passing these pairs through
		// ContextUtil.initParams.
		HttpHelper.getInstances(MainActivity.this).send(FlowConsts.SERVER_URL,
				ContextUtil.initParams(MainActivity.this, new String[][] { { "CLWID", CLWID }, { "PageNo", "1" } }),
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onSuccess(CellComAjaxResult result) {
						PafkComm pafkComm = result.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
						// A null parse, a missing list or an empty list leaves the category field
						// as it was, so the ticker keeps waiting for it.
						if (pafkComm == null || pafkComm.getResult() == null || pafkComm.getResult().isEmpty()) {
							return;
						}
						Pafk pafk = pafkComm.getResult().get(0);
						// Any id other than the first three lands in pafkxzxx, so the "1015" call
						// fills that field.
						if ("1011".equals(CLWID)) {
							pafkjrfb = pafk;
						} else if ("1013".equals(CLWID)) {
							pafkjftx = pafk;
						} else if ("1014".equals(CLWID)) {
							pafkffzz = pafk;
						} else {
							pafkxzxx = pafk;
						}
					}
				});
	}

	private void Sytpxw() {
		// Requests the banner items with CLWID "1046" alone; no page number is added here, unlike
		// in pafk.
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1046");

		HttpHelper.getInstances(MainActivity.this).send(FlowConsts.SERVER_URL,
			cellComAjaxParams,
			CellComAjaxHttp.HttpWayMode.POST,
			new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			@Override
			public void onStart() { super.onStart(); }
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
			@Override
			public void onSuccess(CellComAjaxResult result) {
				SytpxwBean bean = result.read(SytpxwBean.class, CellComAjaxResult.ParseType.GSON);
				if (bean != null) {
					String code = bean.getReturnCode();
					// Only return code "1" with at least one item replaces sytpxws and builds the
					// pager. Any other code, an empty list or a null bean leaves the loading text on
					// screen.
					if (code.equals("1") && !bean.getResult().isEmpty()) {
						LogMgr.showLog("title----------->"+bean.getResult().get(0).getTitle());
						LogMgr.showLog("content----------->"+bean.getResult().get(0).getContent());
						LogMgr.showLog("author----------->"+bean.getResult().get(0).getAuthor());
						LogMgr.showLog("createtime----------->"+bean.getResult().get(0).getCreatetime());
						LogMgr.showLog("pic----------->"+bean.getResult().get(0).getPic());
						LogMgr.showLog("type----------->"+bean.getResult().get(0).getType());
						// The server list becomes the banner source before pages are built,
						// because initViewPager and the page click handlers read sytpxws.
						sytpxws = bean.getResult();
						initViewPager();

					}
				}

			}
		});
	}
	/**
	 * Writes the whole array to the file at path, replacing any file already there; arrays shorter
	 * than 3 bytes and an empty path are skipped. Failures are printed and swallowed, so the
	 * caller gets no signal.
	 */
	public void byte2image(byte[] data, String path) {
		if (data.length < 3 || path.equals(""))
			return;
		try {
			FileOutputStream imageOutput = new FileOutputStream(new File(path));
			imageOutput.write(data, 0, data.length);
			imageOutput.close();
			System.out.println("Make Picture success,Please find image in "
					+ path);
		} catch (Exception ex) {
			System.out.println("Exception: " + ex);
			ex.printStackTrace();
		}
	}
	private void initView() {
		ivweather =(TextView) findViewById(R.id.ivweather);
		index_fwdt_img = (Button) findViewById(R.id.index_fwdt_img);
		index_jtlk_img = (Button) findViewById(R.id.index_jtlk_img);
		index_pafk_img = (Button) findViewById(R.id.index_pafk_img);
		index_mylt_img = (ImageButton) findViewById(R.id.index_mylt_img);
		index_yjbj_img = (Button) findViewById(R.id.index_yjbj_img);
		index_cygl_img = (Button) findViewById(R.id.index_cygl_img);
		index_myjw_img = (Button) findViewById(R.id.index_myjw_img);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		loading_tv = (TextView) findViewById(R.id.loading_tv);
		title_dots_ll = (LinearLayout) findViewById(R.id.title_dots_ll);
		syxw_title_tv = (TextView) findViewById(R.id.syxw_title_tv);
		dots_ll = (LinearLayout) findViewById(R.id.dots_ll);
		switcher = (AutoTextView) findViewById(R.id.switcher);
		// Dots are 5 dp squares with 1.5 dp on each side, converted to pixels for the current
		// screen density.
		ll = new LinearLayout.LayoutParams(ContextUtil.dip2px(MainActivity.this, 5), ContextUtil.dip2px(MainActivity.this, 5));
		ll.setMargins(ContextUtil.dip2px(MainActivity.this, 1.5f), 0,
				ContextUtil.dip2px(MainActivity.this, 1.5f), 0);
	}
	/**
	 * Runs on the main thread 100 ms after a tile's ACTION_UP: it restores that tile's normal
	 * background and opens its screen. The message's what field carries the tile's view id, which
	 * picks the case.
	 */
	Handler intenthandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case R.id.index_fwdt_img:
					index_fwdt_img
							.setBackgroundResource(R.drawable.index_fwdt_bg);
					OpenActivity(FwdtActivity.class);
					break;

				case R.id.index_jtlk_img:
					index_jtlk_img
							.setBackgroundResource(R.drawable.index_jtlk_bg);
					OpenActivity(JtlkActivity.class);
					break;

				case R.id.index_yjbj_img:
					index_yjbj_img
							.setBackgroundResource(R.drawable.index_yjbj_bg);
					OpenActivity(YjbjNewActivity.class);
					break;

				case R.id.index_pafk_img:
                    index_pafk_img
                            .setBackgroundResource(R.drawable.index_pafk_bg);
                    OpenActivity(PafkListActivity.class);
					break;

				// index_mylt_img opens MyjwActivity and index_myjw_img below opens JmhdActivity;
				// ids and targets are paired as written here, not by name.
				case R.id.index_mylt_img:
					index_mylt_img
							.setBackgroundResource(R.drawable.index_myjw_bg);
					OpenActivity(MyjwActivity.class);
					break;

				case R.id.index_cygl_img:
					index_cygl_img
							.setBackgroundResource(R.drawable.index_cygl_bg);
					OpenActivity(CyglActivity.class);
					break;

				case R.id.index_myjw_img:
					index_myjw_img
							.setBackgroundResource(R.drawable.index_pasp_bg);
					OpenActivity(JmhdActivity.class);
					break;
			}
		}
	};

	/**
	 * Shrinks the view to 90% around its centre in 150 ms; fillAfter keeps it small until
	 * ScaleToBig plays the reverse.
	 */
	public void ScaleToSmall(View btn) {
		int width = btn.getWidth();
		int height = btn.getHeight();
		AnimationSet animationSet = new AnimationSet(true);
		// ScaleAnimation(float fromX, float toX, float fromY, float
		// toY, int pivotXType, float pivotXValue, int pivotYType, float
		// pivotYValue)
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f,
				0.9f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		scaleAnimation.setDuration(150);
		scaleAnimation.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);
		// The animation is started directly; the AnimationSet only collects it.
		btn.startAnimation(scaleAnimation);
	}

	/**
	 * Reverse of ScaleToSmall: from 90% back to full size about the centre, also in 150 ms.
	 */
	public void ScaleToBig(View btn) {
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(150);
		scaleAnimation.setFillAfter(true);
		animationSet.addAnimation(scaleAnimation);
		btn.startAnimation(scaleAnimation);
	}

	/**
	 * Applies a uniform scale about the view's centre on top of its current image matrix, so
	 * repeated calls compound. Exactly 0.95 scales by its fourth root, about 0.987; any other
	 * value scales by the fourth root of its reciprocal, so 0.9 gives about 1.027 and 1.0 leaves
	 * the image unchanged.
	 */
	public void matrixScale(ImageView img ,float scalesize) {
		 //获取这个图片的宽和高
	   if(scalesize==0.95f){
		int  width = img.getWidth();
		int height = img.getHeight();
		Matrix matrix = new Matrix();
		matrix.set(img.getImageMatrix());
		int centerX=(int)(width*0.5f);
		int centerY=(int)(height*0.5f);
		float f=(float) Math.sqrt(Math.sqrt(scalesize));
		matrix.postScale( f, f,centerX,centerY);//长和宽放大缩小的比例
		img.setImageMatrix(matrix);
		}else {
			int width = img.getWidth();
			int height = img.getHeight();
			Matrix matrix = new Matrix();
			matrix.set(img.getImageMatrix());
			int centerX=(int)(width*0.5f);
			int centerY=(int)(height*0.5f);
			float f=(float) Math.sqrt(Math.sqrt(1.0/scalesize));
			matrix.postScale( f, f,centerX,centerY);//长和宽放大缩小的比例
			img.setImageMatrix(matrix);
		}
	}


	/**
	 * Builds one page and one dot per banner item, shows the first item's title, swaps the loading
	 * text for the pager and starts the 4-second auto-advance. With three items the dots start
	 * focused, normal, normal, and page 0 is selected.
	 */
	public void initViewPager() {
		view_img = new ArrayList<View>();
		dots = new ArrayList<View>();
		for (int i = 0; i < sytpxws.size(); i++) {
			final int selectId=i;
			View view = getLayoutInflater().inflate(R.layout.paet_main_ad_one, null);
			ImageView img = (ImageView) view.findViewById(R.id.img);
			img.setAdjustViewBounds(true);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			setPic(img,i);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this, PafkDetailActivity.class);
					intent.putExtra("title", sytpxws.get(selectId).getTitle());
					intent.putExtra("content", sytpxws.get(selectId).getContent());
					intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd").format(sytpxws.get(selectId).getCreatetime()));
					intent.putExtra("author", sytpxws.get(selectId).getAuthor());
					intent.putExtra("tag", 0);
					startActivity(intent);
				}
			});

			view_img.add(view);
			// Only the first dot starts focused; MyGGChangeViewPager moves the focus as pages
			// change.
			if (i == 0) {
				ImageView dot = new ImageView(this);
				dot.setLayoutParams(ll);
				dot.setBackgroundResource(R.drawable.dot_focused);
				dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);
				dots_ll.addView(dot); dots.add(dot);
			}else{
				ImageView dot = new ImageView(this);
				dot.setLayoutParams(ll);
				dot.setPadding(ContextUtil.dip2px(this, 1.5f), 0, ContextUtil.dip2px(this, 1.5f), 0);
				dot.setBackgroundResource(R.drawable.dot_normal);
				dots_ll.addView(dot); dots.add(dot);
		    }
		}
        // The adapter and the first title are set only when at least one page exists.
        if(view_img.size()>0){
			mViewPager.setAdapter(new MyPagerAdapter(view_img));
			mViewPager.setCurrentItem(0);
			syxw_title_tv.setText(sytpxws.get(0).getTitle());
		}
		loading_tv.setVisibility(View.GONE);
		title_dots_ll.setVisibility(View.VISIBLE);
		mViewPager.setVisibility(View.VISIBLE);
		// The listener is set before auto-advance starts, so every scheduled page change also
		// updates the dots and the title.
		mViewPager.setOnPageChangeListener(new MyGGChangeViewPager());
		// A new scheduler is created on every call; onRestart relies on this field to recreate it
		// after onStop.
		scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
		scheduledExecutor.scheduleAtFixedRate(new ViewpagerTask(), 4, 4,
				TimeUnit.SECONDS);
   }

    /**
     * Sets the decoded picture as the view's background; when decoding yields null the view keeps
     * its layout default.
     */
    private void setPic(ImageView img, int position) {
        Bitmap bitmap = stringtoBitmap(sytpxws.get(position).getPic());
        if(bitmap !=null){
            LogMgr.showLog("bimap is not null");
            BitmapDrawable bd= new BitmapDrawable(bitmap);
            img.setBackgroundDrawable(bd);
        }

    }
    /**
     * Decodes the Base64 text to bytes and then to a Bitmap. Returns null when either step fails,
     * since exceptions are logged and BitmapFactory returns null for data it can't decode.
     */
    public  Bitmap stringtoBitmap(String string){
        //将字符串转换成Bitmap类型
        Bitmap bitmap=null;
        try {
            byte[] bitmapArray;
            bitmapArray=Base64.decode(string );
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
            LogMgr.showLog("error-------------->"+e.toString());
        }
        return bitmap;

    }
	/**
	 * Keeps the dots and title in step with the visible page and writes swipes back into
	 * currentItem, so auto-advance continues from the page the user chose.
	 */
	public class MyGGChangeViewPager implements ViewPager.OnPageChangeListener {
		/**
		 * Previously focused dot; starts at 0 to match the dot that initViewPager focuses first.
		 */
		private int oldPosition = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			System.out.println("第" + currentItem + ":个");
			// Same lock as ViewpagerTask, so a swipe and a scheduled step don't interleave their
			// reads and writes of currentItem.
			synchronized (mViewPager) {
				currentItem = position;
			}
			// Indexes dots and sytpxws directly by position, relying on both lists having one
			// entry per page.
			dots.get(oldPosition).setBackgroundResource(R.drawable.dot_normal);
			dots.get(position).setBackgroundResource(R.drawable.dot_focused);
			syxw_title_tv.setText(sytpxws.get(position).getTitle());
			oldPosition = position;
		}
	}

	/**
	 * Runs on the scheduler thread every 4 seconds: it steps currentItem and asks the main-thread
	 * handler to show it, because the pager may be touched only on the main thread. With 3 pages,
	 * 2 wraps to (2 + 1) % 3 = 0.
	 */
	class ViewpagerTask implements Runnable {
		public void run() {
			synchronized (mViewPager) {
				currentItem = (currentItem + 1) % view_img.size();
				handler.sendEmptyMessage(0);
			}
		}
	}

	/**
	 * Created on the main thread along with the activity, so handleMessage runs there and can move
	 * the pager; the message carries no data and only triggers a read of currentItem.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mViewPager.setCurrentItem(currentItem);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean dealed = false;
		// A back key press shows a confirm dialog and returns true, so the default back handling,
		// which would close the screen, is skipped; other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog(MainActivity.this);
			dealed = true;
		} else {
		  dealed = super.onKeyDown(keyCode, event);
		}
        return dealed;
	}

	private void showExitDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("确定要退出本程序吗?");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// finish ends this activity, then System.exit(0) ends the whole process.
				finish();
				System.exit(0);
			}
		});
		builder.setNegativeButton("点错了", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Loads user info for the saved account (CLWID "1061") behind a progress dialog, which is
	 * dismissed on both success and failure. An account with an empty car number is asked to add
	 * one through GrzxActivity, and an empty result list prompts login through LoginActivity.
	 */
	private void initLoginDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		account = SharepreferenceUtil.getData(this, "account", "contextxmlname");
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		CellComAjaxParams params = ContextUtil.initParams(MainActivity.this, new String[][] { { "LoginName", account },
				{ "CLWID", "1061" } });

		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {
						GrzxUserInfoBean userinfobean = result.read(GrzxUserInfoBean.class, CellComAjaxResult.ParseType.GSON);
						String returnCode = userinfobean.getReturnCode();
						String returnMessage = userinfobean.getReturnMessage();

						// A null code or any code other than "1" shows the server's message
						// instead of a prompt.
						if (returnCode == null || !returnCode.equals("1")) {
							ShowMsg(returnMessage);
						} else {
							if (userinfobean.getResult().size() > 0) {
								carNO = userinfobean.getResult().get(0).getCarNo();
								if (carNO.equals("")) {
									builder.setTitle("尊敬的用户，你目前尚未添加车辆，是否添加?");
									builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											OpenActivity(GrzxActivity.class);
										}
									});
									builder.setNegativeButton("稍后", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											dialog.dismiss();
										}
									});
								}
							} else {
								builder.setTitle("尊敬的用户，您尚未登录/注册，是否现在登录/注册?");
								builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										OpenActivity(LoginActivity.class);
									}
								});
								builder.setNegativeButton("稍后", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
									}
								});
							}
						}
						builder.create().show();
						DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg(strMsg);
					}
				});
	}

	/**
	 * Handles every tile by view id: ACTION_DOWN swaps in the pressed background and shrinks the
	 * tile, and ACTION_UP grows it back and posts a message to intenthandler 100 ms later.
	 */
	public class onTouch implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() == R.id.index_fwdt_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_fwdt_img
							.setBackgroundResource(R.drawable.index_fwdt_pressed_bg);
					ScaleToSmall(index_fwdt_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_fwdt_img);
					Message message = new Message();
					message.what = R.id.index_fwdt_img;
					intenthandler.sendMessageDelayed(message, 100);
				}

			} else if (v.getId() == R.id.index_jtlk_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_jtlk_img
							.setBackgroundResource(R.drawable.index_jtlk_pressed_bg);
					ScaleToSmall(index_jtlk_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_jtlk_img);
					Message message = new Message();
					message.what = R.id.index_jtlk_img;
					intenthandler.sendMessageDelayed(message, 100);
				}
			} else if (v.getId() == R.id.index_pafk_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_pafk_img
							.setBackgroundResource(R.drawable.index_pafk_pressed_bg);
					ScaleToSmall(index_pafk_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_pafk_img);
					Message message = new Message();
					message.what = R.id.index_pafk_img;
					intenthandler.sendMessageDelayed(message, 100);
				}
			} else if (v.getId() == R.id.index_mylt_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_mylt_img
							.setBackgroundResource(R.drawable.index_myjw_pressed_bg);
					ScaleToSmall(index_mylt_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_mylt_img);
					Message message = new Message();
					message.what = R.id.index_mylt_img;
					intenthandler.sendMessageDelayed(message, 100);
				}
			} else if (v.getId() == R.id.index_yjbj_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_yjbj_img
							.setBackgroundResource(R.drawable.index_yjbj_pressed_bg);
					ScaleToSmall(index_yjbj_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_yjbj_img);
					Message message = new Message();
					message.what = R.id.index_yjbj_img;
					intenthandler.sendMessageDelayed(message, 100);
				}
			} else if (v.getId() == R.id.index_cygl_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_cygl_img
							.setBackgroundResource(R.drawable.index_cygl_pressed_bg);
					ScaleToSmall(index_cygl_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_cygl_img);
					Message message = new Message();
					message.what = R.id.index_cygl_img;
					intenthandler.sendMessageDelayed(message, 100);
				}
			} else if (v.getId() == R.id.index_myjw_img) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					index_myjw_img
							.setBackgroundResource(R.drawable.index_pasp_pressed_bg);
					ScaleToSmall(index_myjw_img);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					ScaleToBig(index_myjw_img);
					Message message = new Message();
					message.what = R.id.index_myjw_img;
					intenthandler.sendMessageDelayed(message, 100);
				}
			}
			// Returning true claims the whole gesture, so the tile receives its UP event here and
			// no click listener fires; navigation happens only through intenthandler.
			return true;
		}
	}

}
