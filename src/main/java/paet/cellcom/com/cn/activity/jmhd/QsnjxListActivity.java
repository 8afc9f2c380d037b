/*
 * Paged list of items fetched from the flow server with CLWID "1037" and shown in an XListView
 * that only supports pull-up loading. The first page loads in InitData through qsnjx with a
 * progress dialog, and its items pass through PafkBus.DataDeal before reaching the adapter. Later
 * pages come from onLoadMore, which calls qsnjxPage after a two-second delay and appends them
 * directly. currentPageNo is raised before each later request and lowered again on failure, a
 * non-"1" code or an empty page, so the next pull asks for the same page. Tapping a row opens
 * PafkDetailActivity, and onResume then marks that row read.
 */
package paet.cellcom.com.cn.activity.jmhd;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.bmzx.PafkDetailActivity;
import paet.cellcom.com.cn.adapter.ItemListAdapter;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.db.PafkBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.widget.listview.XListView;

public class QsnjxListActivity extends ActivityFrame implements XListView.IXListViewListener {
    
	/**
	 * Last tapped item. It is never cleared, so every later onResume writes the read flag for the
	 * same item again.
	 */
	private Pafk pafkClick;
	private String tag;
	private FinalDb finalDb;
	private Handler mHandler;
	private PafkBus pafkBus;
	private XListView listView;

	private ItemListAdapter itemListAdapter;

	/**
	 * Number of the last page requested; page 1 is the initial load from InitData.
	 */
	private int currentPageNo = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_qsnjx_list);
		SetTopBarTitle(getResources().getString(R.string.paet_qsnjx));
		InitView();
		InitData();
		InitListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// mark the item opened last as read
		if (pafkClick != null) {
			pafkClick.setIsread("Y");
			// The read flag is saved through FinalDb, and the adapter is then refreshed so the row
			// shows its new state.
			finalDb.update(pafkClick);
			itemListAdapter.notifyDataSetChanged();
		}
	}
	
	private void InitData() {
		// finalDb must exist before pafkBus is built on it and before onResume can update a tapped
		// item.
		finalDb = DbHelp.getInstance(this);
		pafkBus = new PafkBus(finalDb);
		itemListAdapter = new ItemListAdapter(this, new ArrayList<Pafk>());
		qsnjx(currentPageNo);
	}
	
	private void InitListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				pafkClick = (Pafk) arg0.getItemAtPosition(arg2);
				Intent in = new Intent(QsnjxListActivity.this,
						PafkDetailActivity.class);
				// Here the tag is put as an int, unlike the string tags used elsewhere, so
				// PafkDetailActivity has to read it as an int.
				in.putExtra("tag", 5);
				in.putExtra("title", pafkClick.getTitle());
				in.putExtra("content", pafkClick.getContent());
				in.putExtra("author", pafkClick.getAuthor());
				// Only the year-month-day part of the commit time is passed on; the time of day is
				// dropped.
				in.putExtra("time", new SimpleDateFormat("yyyy-MM-dd")
						.format(pafkClick.getCommitDatetime()));
				startActivity(in);
			}

		});
	}
	private void InitView() {
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is disabled, which is why onRefresh is empty.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// The Handler is created on the main thread, so the runnable posted in onLoadMore runs
		// there and may touch views.
		mHandler = new Handler();
	}
	
	private void qsnjx(final int pageNo) {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("PageNo", pageNo + "");
		cellComAjaxParams.put("CLWID", "1037");

		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
					}

					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						DismissProgressDialog();

						PafkComm pafkComm = arg0.read(PafkComm.class,
								CellComAjaxResult.ParseType.GSON);
						// The adapter, created empty in InitData, is attached to the list only
						// once the first page has arrived.
						listView.setAdapter(itemListAdapter);
						List<Pafk> pafks = pafkComm.getResult();
						// Only the first page passes through DataDeal with the same CLWID; pages
						// from qsnjxPage are appended without it.
						pafks = pafkBus.DataDeal(pafks, "1037");
						itemListAdapter.putAll(pafks);
					}
				});

	}
	
	private void qsnjxPage(final int pageNo) {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("PageNo", pageNo + "");
		cellComAjaxParams.put("CLWID", "1037");

		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// a failed page is asked for again on the next pull
						currentPageNo = currentPageNo - 1;
					}

					@Override
					public void onSuccess(CellComAjaxResult arg0) {

						PafkComm pafkComm = arg0.read(PafkComm.class,
								CellComAjaxResult.ParseType.GSON);
						if ("1".equalsIgnoreCase(pafkComm.getReturnCode())) {
							// This is the index of the last existing row before the append, and
							// setSelection then scrolls it to the top. For example, with 20 rows
							// the position is 19, and the new rows appear from index 20 below it.
							int position = itemListAdapter.getCount() - 1;
							itemListAdapter.putAll(pafkComm.getResult());
							listView.setSelection(position);
							// an empty page means there is no more data, step back
							if (pafkComm.getResult().size() <= 0) {
								currentPageNo = currentPageNo - 1;
							}
						} else {
							currentPageNo = currentPageNo - 1;
						}
					}
				});

	}
	
	@Override
	public void onRefresh() {

	}
	
	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// The page number is raised before the request, and the callbacks in qsnjxPage
				// lower it again when that page brings nothing.
				currentPageNo += 1;
				qsnjxPage(currentPageNo);
				// onLoad runs right after the request is sent, not from its callbacks, so the
				// load-more footer stops without waiting for the response.
				onLoad();
			}

		}, 2000L);
	}
	
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The refresh time label is set to fixed text rather than a real timestamp.
		listView.setRefreshTime("刚刚");
	}



}
