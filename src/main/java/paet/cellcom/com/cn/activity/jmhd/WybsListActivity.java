/*
 * Shows one category's items in a list that grows only by pulling up. Each pull raises the page
 * number and posts the category id with PageNo, and a good reply appends its items to the adapter.
 * currentPageNo is the state shared by onLoadMore and the reply callback, and the callback steps
 * it back when a page is empty or refused. Tapping a row copies the item's fields into plain
 * extras for the detail screen.
 */
package paet.cellcom.com.cn.activity.jmhd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.bmzx.PafkDetailActivity;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.widget.listview.XListView;

/**
 * 我要办事: the items of the category chosen in MypcListActivity (extras id and name), loaded page
 * by page with CLWID 1050. A row opens PafkDetailActivity.
 */
public class WybsListActivity extends ActivityFrame implements XListView.IXListViewListener {

	private XListView listView;
	private ArrayAdapter<Pafk> adapter;
	/**
	 * The page to ask for next. It starts at 1 for the first load made in onCreate and is raised
	 * before each further request.
	 */
	private int currentPageNo = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_bmzx_wybs);
		SetTopBarTitle(getIntent().getStringExtra("name"));
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		// Pull-down is switched off because onRefresh is empty. Only pull-up paging is used.
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		// Backed by an empty list that grows through addAll. The text view id given to super also
		// receives the title, and the date is set separately as year-month-day.
		adapter = new ArrayAdapter<Pafk>(this, R.layout.paet_wybs_item, R.id.itemtitle, new ArrayList<Pafk>()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(R.id.itemtitle)).setText(getItem(position).getTitle());
				((TextView) view.findViewById(R.id.itemtime)).setText(new SimpleDateFormat("yyyy-MM-dd")
						.format(getItem(position).getCommitDatetime()));
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Pafk pafk = (Pafk) parent.getItemAtPosition(position);
				Intent in = new Intent(WybsListActivity.this, PafkDetailActivity.class);
				// none of the news columns' tags (0 to 5), so no column title is set
				in.putExtra("tag", -1);
				// The fields travel as plain strings, so the detail screen needs no Pafk object.
				in.putExtra("title", pafk.getTitle());
				in.putExtra("content", pafk.getContent());
				in.putExtra("author", pafk.getAuthor());
				in.putExtra("time", new SimpleDateFormat("yyyy-MM-dd").format(pafk.getCommitDatetime()));
				startActivity(in);
			}
		});
		wybs();
	}

	private void wybs() {
		CellComAjaxParams params = new CellComAjaxParams();
		params.put("CLWID", "1050");
		params.put("id", getIntent().getStringExtra("id"));
		// Sent as text. For example, after two pulls that both returned items, it is "3".
		params.put("PageNo", currentPageNo + "");
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onSuccess(CellComAjaxResult result) {
						PafkComm pafkComm = result.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
						if ("1".equals(pafkComm.getReturnCode()) && pafkComm.getResult().size() > 0) {
							// New items are appended and never replace earlier pages, so the list
							// keeps every page loaded so far.
							adapter.addAll(pafkComm.getResult());
						} else {
							// nothing more: the next pull asks for this page again
							currentPageNo--;
						}
					}
				});
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Raised before the request so that wybs sends the next page, for example from 1 to 2 on
		// the first pull.
		currentPageNo++;
		wybs();
		listView.stopLoadMore();
	}
}
