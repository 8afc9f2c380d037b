/*
 * Queries a server for records of the kind chosen by the "tag" extra, shows them in a paged
 * XListView, and opens the detail screen on a tap. onCreate sets up the list, and then InitData
 * creates the database-backed JqywBus and the adapter and loads page 1 through jqyw. Pulling past
 * the list end calls onLoadMore, which waits two seconds, raises currentPageNo and calls jqywPage
 * to append the next page. Both requests build the same parameters from the tag and from the
 * extras of the intent that started this screen.
 */
package paet.cellcom.com.cn.activity.jqyw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.JqywItemListAdapter;
import paet.cellcom.com.cn.bean.Jqyw;
import paet.cellcom.com.cn.bean.JqywComm;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.db.JqywBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.widget.listview.XListView;

public class JqywListActivity extends ActivityFrame implements XListView.IXListViewListener{
	private XListView listView;

	private FinalDb finalDb;
	private Handler mHandler;
	private JqywBus jqywBus;
	private JqywItemListAdapter itemListAdapter;
	/**
	 * Holds the most recently tapped row; it is set in the click listener just before it is sent
	 * to the detail screen.
	 */
	private Jqyw jqywClick;
	
	/**
	 * The page last requested. It starts at 1, onLoadMore raises it, and jqywPage lowers it again
	 * when a page brings nothing back.
	 */
	private int currentPageNo = 1;
	/**
	 * Read once from the intent. It picks the CLWID and the extras sent with each request, and the
	 * code passed to DataDeal on the first page.
	 */
	private String tag;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.AppendMainBody(R.layout.paet_jqyw_list);
		SetTopBarTitle(getResources().getString(R.string.paet_jqyw));
		this.InitView();
		this.InitData();
		this.InitListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void InitData() {
		tag = getIntent().getStringExtra("tag");
		finalDb =  DbHelp.getInstance(this);
		jqywBus = new JqywBus(finalDb);
		itemListAdapter = new JqywItemListAdapter(this, new ArrayList<Jqyw>());
		jqyw(tag,currentPageNo);
	}
	
	private void InitListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				jqywClick = (Jqyw) parent.getItemAtPosition(position);
				Intent intent = new Intent(JqywListActivity.this,JqywDetailActivity.class);
				// The same tag goes on to the detail screen, which fills its views only for "01",
				// "02" or "03".
				intent.putExtra("tag", tag);
				intent.putExtra("jqyw", jqywClick);
				JqywListActivity.this.startActivity(intent);
			}
		});
	}

	private void InitView() {
		listView = (XListView) this.findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		// Pull-to-refresh is off, so only the load-more gesture at the bottom reaches this
		// activity through the listener.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/**
	 * Loads the first page with a progress dialog. The tag selects CLWID and the extras sent with
	 * PageNo: "01" sends SJHM, "02" sends GDDH and HZBH, and "03" sends HZBH, XM and SFZH. Any
	 * other tag sends PageNo alone.
	 */
	private void jqyw(final String tag, final int pageNo) {
		Intent intent = this.getIntent();
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("PageNo", pageNo+"");
		if("03".equals(tag)){
			cellComAjaxParams.put("CLWID", "1064");
			cellComAjaxParams.put("HZBH", intent.getStringExtra("HZBH"));
			cellComAjaxParams.put("XM", intent.getStringExtra("XM"));
			cellComAjaxParams.put("SFZH", intent.getStringExtra("SFZH"));
		}else if("01".equals(tag)){
			cellComAjaxParams.put("CLWID", "1062");
			cellComAjaxParams.put("SJHM", intent.getStringExtra("SJHM"));
		}else if("02".equals(tag)){
			cellComAjaxParams.put("CLWID", "1063");
			cellComAjaxParams.put("GDDH", intent.getStringExtra("GDDH"));
			cellComAjaxParams.put("HZBH", intent.getStringExtra("HZBH"));
		}
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				JqywListActivity.this.ShowProgressDialog(R.string.paet_progress);
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				JqywListActivity.this.DismissProgressDialog();
			}
			
			@Override
			public void onSuccess(CellComAjaxResult result) {
				JqywListActivity.this.DismissProgressDialog();
				JqywComm jqywComm = result.read(JqywComm.class, CellComAjaxResult.ParseType.GSON);
				// The adapter is attached to the list only when the first answer arrives, so the
				// list has no adapter until then.
				listView.setAdapter(itemListAdapter);
				List<Jqyw> jqyws = jqywComm.getResult();
				List<Jqyw> list = jqyws;
				// The rows pass through jqywBus.DataDeal with the same CLWID that the request
				// used. For an unknown tag the raw server list is kept.
				if("01".equals(tag)){
					list = jqywBus.DataDeal(jqyws,"1062");
				}else if("02".equals(tag)){
					list = jqywBus.DataDeal(jqyws,"1063");
				}else if("03".equals(tag)){
					list = jqywBus.DataDeal(jqyws,"1064");
				}
				if(list.size()>0){
					itemListAdapter.putAll(list);
				}else{
					showWSJDialog(JqywListActivity.this);
				}
			}
		});
	}
	
	/**
	 * Requests a later page with the same parameters as jqyw but shows no dialog. Unlike jqyw, it
	 * checks for return code "1", skips DataDeal and appends the rows directly.
	 */
	private void jqywPage(String tag,final int pageNo) {
		Intent intent = this.getIntent();
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("PageNo", pageNo+"");
		if("03".equals(tag)){
			cellComAjaxParams.put("CLWID", "1064");
			cellComAjaxParams.put("HZBH", intent.getStringExtra("HZBH"));
			cellComAjaxParams.put("XM", intent.getStringExtra("XM"));
			cellComAjaxParams.put("SFZH", intent.getStringExtra("SFZH"));
		}else if("01".equals(tag)){
			cellComAjaxParams.put("CLWID", "1062");
			cellComAjaxParams.put("SJHM", intent.getStringExtra("SJHM"));
		}else if("02".equals(tag)){
			cellComAjaxParams.put("CLWID", "1063");
			cellComAjaxParams.put("GDDH", intent.getStringExtra("GDDH"));
			cellComAjaxParams.put("HZBH", intent.getStringExtra("HZBH"));
		}
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				currentPageNo--;
			}
			
			@Override
			public void onSuccess(CellComAjaxResult result) {
				JqywComm jqywComm = result.read(JqywComm.class, CellComAjaxResult.ParseType.GSON);
				if ("1".equalsIgnoreCase(jqywComm.getReturnCode())) {
					// This is the index of the last row before the append. Selecting it keeps the
					// view where it was, with the new rows below. With 10 rows, position is 9.
					int position = itemListAdapter.getCount()-1;
					itemListAdapter.putAll(jqywComm.getResult());
					listView.setSelection(position);
					// On an empty page the number steps back, so the next load-more asks for the
					// same page again. For example, an empty page 3 sets currentPageNo back to 2,
					// and the next pull asks for 3 again.
					if (jqywComm.getResult().size() <= 0) {
						currentPageNo--;
					}
				} else {
					currentPageNo--;
				}
			}
		});
	}
	
	/**
	 * Offers no way to stay on this screen: confirming the dialog opens JqywActivity and finishes
	 * this one.
	 */
	private void showWSJDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("经查询无数据，请检查是否正确填写电话或回执编号！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				JqywListActivity.this.OpenActivity(JqywActivity.class);
				JqywListActivity.this.finish();
			}
		});
		builder.create().show();
	}
	
	@Override
	public void onRefresh() {
		
	}


	@Override
	public void onLoadMore() {
		// The new page is requested only after a two-second delay.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// The page number is raised before the request. jqywPage lowers it again on an
				// error code, an empty page or a network failure.
				currentPageNo++;
				jqywPage(tag,currentPageNo);
				// onLoad runs right after the request is sent, not when the answer arrives, so the
				// footer's loading state ends before the new rows appear.
				onLoad();
			}
		}, 2000);
	}
	
	/**
	 * 结束XListView的刷新和加载状态
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

}
