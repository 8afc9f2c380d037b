/*
 * Lists items for one of three modes chosen by the CLWID intent extra, sets the title to match,
 * and opens a detail screen for the tapped row. For 1051 and 1049 the rows come from a server
 * request with that CLWID and lead to MypcActivity or WybsListActivity; for 1047 the rows are
 * built locally from the areas table and lead to DlspkzActivity with typeid. The list field is
 * shared between loading and the click handler, so row positions index straight into it.
 */
package paet.cellcom.com.cn.activity.myjw;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.jmhd.WybsListActivity;
import paet.cellcom.com.cn.activity.jtlk.DlspkzActivity;
import paet.cellcom.com.cn.adapter.MypcListAdapter;
import paet.cellcom.com.cn.bean.Mypc;
import paet.cellcom.com.cn.bean.MypcBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;

/**
 * 民意评测
 */
public class MypcListActivity extends ActivityFrame {

	private ListView listView;
	private List<Mypc> list = new ArrayList<Mypc>();
	private MypcListAdapter adapter;
	/**
	 * Each row is an id and a display name; initDlspkz turns every row into one Mypc list entry.
	 */
	private String[][] areas = { { "441402", "梅江" }, { "441421", "梅县" },
			{ "441422", "大埔" }, { "441423", "丰顺" }, { "441424", "五华" },
			{ "441426", "平远" }, { "441427", "蕉岭" }, { "441481", "兴宁" },
			{ "444444", "道路搜索" } };
	/**
	 * This default is overwritten by setTitle from the intent before any request or branch reads
	 * it.
	 */
	private String CLWID = "1049";
	private String typeid = "1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_myjw_mypclist);
		// setTitle must run first because it loads CLWID and typeid, which decide both the data
		// source below and the click target.
		setTitle();
		initView();
		initListener();
		if (!CLWID.equals("1047")) {
			getID();
		} else {
			initDlspkz();
		}
	}

	/**
	 * 根据传值设置title
	 */
	private void setTitle() {
		CLWID = getIntent().getStringExtra("CLWID");
		String title = "民意评测";
		if (CLWID.equals("1051")) {
			title = "民意评测";
		} else if (CLWID.equals("1049")) {
			title = "我要办事";
		} else if (CLWID.equals("1047")) {
			// Only typeid "2" is kept; any other or empty value is reset to "1" and gets the road
			// video title.
			typeid = getIntent().getStringExtra("typeid");
			if (!TextUtils.isEmpty(typeid) && typeid.equals("2")) {
				title = "平安校园快照";
			} else {
				typeid = "1";
				title = "道路视频快照";
			}
		}
		SetTopBarTitle(title);
	}

	private void initView() {
		listView = (ListView) findViewById(R.id.listview);
	}

	private void initListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent();
				if (CLWID.equals("1051")) {
					intent.setClass(MypcListActivity.this, MypcActivity.class);
				} else if (CLWID.equals("1049")) {
					intent.setClass(MypcListActivity.this,
							WybsListActivity.class);
				} else if (CLWID.equals("1047")) {
					intent.setClass(MypcListActivity.this, DlspkzActivity.class);
					intent.putExtra("typeid", typeid);
				}
				// Every mode passes the row's id and name, which MypcActivity reads as its
				// evaluation id and title.
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("name", list.get(position).getName());
				startActivity(intent);
			}
		});
	}

	private void getID() {
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,
				new String[][] { { "CLWID", CLWID } });

		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL,
				cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						MypcBean bean = arg0.read(MypcBean.class,
								CellComAjaxResult.ParseType.GSON);
						if (bean != null
								&& bean.getReturnCode().equalsIgnoreCase("1")) {
							// The list and adapter are replaced only when the result has at least
							// one entry and its first element is non-null; otherwise an empty-data
							// message is shown and the previous list stays.
							if (bean.getResult() != null) {
								if (bean.getResult().size() > 0
										&& bean.getResult().get(0) != null) {
									list = bean.getResult();
									adapter = new MypcListAdapter(
											MypcListActivity.this, list);
									listView.setAdapter(adapter);
								} else {
									ShowMsg("暂无数据！");
								}
							} else {
								ShowMsg("暂无数据！");
							}
						} else {
							// A response that does not parse gets a generic message instead of the
							// server's.
							ShowMsg(bean != null ? bean.getReturnMessage() : "获取信息失败！");
						}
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
	 * Rebuilds list from areas without any server request, so this mode always shows the same nine
	 * rows in table order.
	 */
	private void initDlspkz() {
		list.clear();
		for (int i = 0; i < areas.length; i++) {
			Mypc mypc = new Mypc();
			mypc.setId(areas[i][0]);
			mypc.setName(areas[i][1]);
			list.add(mypc);
		}
		MypcListAdapter adapter = new MypcListAdapter(this, list);
		listView.setAdapter(adapter);
	}
}
