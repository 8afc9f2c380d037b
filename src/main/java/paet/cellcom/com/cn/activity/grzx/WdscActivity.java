/*
 * Shows the logged-in account's saved road video items in an XListView, fetched with request CLWID
 * 1057 and the account as loginname. The search bar, area spinner and refresh button of the shared
 * layout are hidden. Pull-to-refresh is off and load-more is on; load-more waits two seconds,
 * raises the page counter and fetches again. Tapping an item opens DlspkzPicActivity with the bean
 * and a "wdsc" flag, and a RESULT_OK return reloads the list.
 */
package paet.cellcom.com.cn.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.jtlk.DlspkzPicActivity;
import paet.cellcom.com.cn.adapter.DlspkzListAdapter;
import paet.cellcom.com.cn.bean.RoadVideoPicBean;
import paet.cellcom.com.cn.bean.RoadVideoPicInfoBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.listview.XListView;

/**
 * 
 *我的收藏
 */
public class WdscActivity extends ActivityFrame implements XListView.IXListViewListener {
	private XListView listView;
	/**
	 * Starts at 1; onStart shows the progress dialog only on page 1, and the request carries no
	 * page number.
	 */
	private int currentPageNo = 1;
	private Handler mHandler;
	private DlspkzListAdapter adapter;
	private List<RoadVideoPicBean> list = new ArrayList<RoadVideoPicBean>();
	private Spinner mSpinner;
	private Button refrush_btn;
	private LinearLayout search_ll;

	private Button search_btn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jtlk_dlspkz_list);
		setTitle();
		initView();
		initListener();
		getCollectList();
	}
	private void setTitle() {
		SetTopBarTitle("我的收藏");
	}
	private void initView() {
		this.search_ll = (LinearLayout) findViewById(R.id.search_ll);
		this.mSpinner = (Spinner) findViewById(R.id.spinner_area_select);
		this.refrush_btn = (Button) findViewById(R.id.refrush_btn);
		this.listView = (XListView) findViewById(R.id.listview);
		this.search_ll.setVisibility(View.GONE);
		this.mSpinner.setVisibility(View.GONE);
		this.refrush_btn.setVisibility(View.GONE);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		mHandler = new Handler();
	}
	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(WdscActivity.this, DlspkzPicActivity.class);
				intent.putExtra("bean", (RoadVideoPicBean) parent.getItemAtPosition(position));
				intent.putExtra("wdsc", true);
				// Request code 1025 is matched in onActivityResult, so only results from this
				// screen trigger a reload.
				startActivityForResult(intent, 1025);
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1025 && resultCode == RESULT_OK) {
			getCollectList();
		}
	}
	/**
	 * Builds a new adapter on the whole list each time; when the list is empty it shows a message
	 * and leaves the list view as it was.
	 */
	private void setAdapter() {
		if (list.size() > 0) {
			adapter = new DlspkzListAdapter(this, list,listView);
			LogMgr.showLogByLiu("setAdapter start!");
			listView.setAdapter(adapter);
		} else {
			ShowMsg("暂无收藏信息！");
		}
	}
	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
	}
	/**
	 * 获得下拉更多数据
	 */
	@Override
	public void onLoadMore() {
		// The two-second delay runs on the main-thread handler, so the fetch and its list updates
		// start from the UI thread.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setPageNo(true);
				getCollectList();	
			}
		}, 2000);
	}
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	/**
	 * true moves to the next page; false moves back but never below 1, e.g. a failed load from
	 * page 2 returns to page 1.
	 */
	public void setPageNo(boolean flag) {
		if (flag) {
			currentPageNo = currentPageNo + 1;
		} else {
			if (currentPageNo > 1)
				currentPageNo = currentPageNo - 1;
		}
	}
	/**
	 * 获得收藏列表
	 */
	public void getCollectList() {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID","1057");
		cellComAjaxParams.put("loginname", SharepreferenceUtil.getData(this,"account", "contextxmlname"));
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						if (currentPageNo == 1) {
							ShowProgressDialog(R.string.paet_progress);
						}
					}

					@Override
					public void onSuccess(CellComAjaxResult response) {
						RoadVideoPicInfoBean bean = response.read(RoadVideoPicInfoBean.class,CellComAjaxResult.ParseType.GSON);
						if (bean != null && bean.getReturnCode().equalsIgnoreCase("1")) {
							LogMgr.showLogByLiu("success return");
							setTitle();
							// The result replaces the whole list rather than adding to it, so a
							// load-more fetch shows the full returned list again.
							list = bean.getResult();
							setAdapter();
						} else if (bean != null) {
							ShowMsg(bean.getReturnMessage());
						} else {
							ShowMsg("获取我的收藏列表失败！");
						}
						DismissProgressDialog();
						// Ends the list's refresh and load-more indicators after every response
						// the server answers, and on failure below.
						onLoad();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// Undoes the increment made by onLoadMore, so the next attempt asks for
						// the same page again.
						setPageNo(false);
						DismissProgressDialog();
						ShowMsg(strMsg);
						onLoad();
					}
				});
	}
}
