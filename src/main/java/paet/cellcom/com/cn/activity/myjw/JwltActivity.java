/*
 * Shows a paged list of topics fetched from the server, loads further pages on demand, opens a
 * topic's detail screen, starts topic posting, and sends replies through a dialog. Each page
 * request (CLWID 1043) stores its result in list and hands it to setAdapter, which creates the
 * adapter on the first non-empty page and merges later pages into it. currentPageNo is shared
 * state: onLoadMore raises it before fetching, and each failed, rejected or empty fetch lowers it
 * again, so the next pull retries the same page. A confirmed reply (CLWID 1042) triggers a reply
 * fetch (CLWID 1044) that updates that one topic in place.
 */
package paet.cellcom.com.cn.activity.myjw;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.JwltListAdapter;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.JwlthtBean;
import paet.cellcom.com.cn.bean.JwlthtBeanComm;
import paet.cellcom.com.cn.bean.JwlththfBean;
import paet.cellcom.com.cn.bean.JwlththfBeanComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.listview.XListView;

public class JwltActivity extends ActivityFrame implements XListView.IXListViewListener{
	private XListView listView;
	private JwltListAdapter adapter;
	private Handler mHandler;
	private LinearLayout fqht_ll;
    private AlertDialog alertDialog;
    /**
     * Page most recently requested, starting at 1; setPageNo never lets it drop below 1 when
     * stepping back.
     */
    private int currentPageNo=1;
	/**
	 * Replaced by each fetched page's result; the rows on screen are reached through
	 * adapter.getList().
	 */
	private List<JwlthtBean> list=new ArrayList<JwlthtBean>();
	public static boolean hasReply=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_myjw_jwlt_list);
	    SetTopBarTitle(getString(R.string.paet_myjw_jwlt));
	    initView();
	    initListener();
		getJwlthtList(currentPageNo);
	}
	
	private void initView(){
		listView=(XListView) findViewById(R.id.listview);
		fqht_ll=(LinearLayout) findViewById(R.id.fqht_ll);
		// Pull-up loading is on and pull-down refresh is off, so new pages arrive only through
		// onLoadMore.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
    	listView.setOnItemClickListener(new xListViewItemClick());
    	mHandler = new Handler();
	}
	
	private void initListener(){
		//发起话题
		fqht_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(JwltActivity.this,FbhtActivity.class);
				// Request code 1041 is matched in onActivityResult to reload page 1 after a topic
				// is posted.
				startActivityForResult(intent, 1041);
			}
		});
	}
	
	private void setAdapter(){
		// Stops the list's loading indicators once a response is applied; skipped while no adapter
		// has been set yet.
		if (adapter!=null) {
			onLoad();
		}
		// An empty page steps the counter back, e.g. a pull from page 2 that asked for page 3 and
		// got nothing returns currentPageNo to 2, so the next pull asks for 3 again.
		if (list.size()>0) {
			LogMgr.showLog("list.size()--------加载前-------->"+list.size());
			if (adapter==null) {
				adapter=new JwltListAdapter(this, list);
				listView.setAdapter(adapter);
			}else {
				LogMgr.showLog("adapter.getList().size()--------加载前-------->"+adapter.getList().size());
				// Page 1 (first load or a reload after posting) goes through add, later pages
				// through addAll.
				if (currentPageNo==1) {
					adapter.add(list);
				}else {
					adapter.addAll(list);
				}
			}
		}else {
			setPageNo(false);
		}
		if (adapter!=null) {
			LogMgr.showLog("adapter.getList().size()--------加载后-------->"+adapter.getList().size());
		}
	}
	
	//列表项点击
	private class xListViewItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The clicked topic and its list position are passed to the detail screen.
			JwlthtBean bean=(JwlthtBean) parent.getItemAtPosition(position);
			Intent intent=new Intent(JwltActivity.this,GdhfActivity.class);
			intent.putExtra("jwltht", bean);
			intent.putExtra("position", position);
			startActivity(intent);
		}
	}
	
	//下拉刷新数据
	@Override
	public void onRefresh() {
	}

	//上拉加载更多数据
	@Override
	public void onLoadMore() {
		// Waits two seconds, then advances the page and requests it; getJwlthtList's callbacks
		// undo the advance if the page fails or is empty.
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setPageNo(true);
				LogMgr.showLog("currentPageNo-------------->"+currentPageNo);
				getJwlthtList(currentPageNo);
			}
		}, 2000);
	}
	
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * true moves to the next page; false steps back one page, but only while the page is above 1.
	 */
	public void setPageNo(boolean flag){
		if (flag) {
			currentPageNo++;
		}else {
			if (currentPageNo>1) {
				currentPageNo--;
			}
		}
	}
	
	//回复话题弹框
	public void showAlertDialog(final int position,final String tid) {
		 // Builds the reply dialog from a layout; the dialog stays open after submit until
		 // subHthf's success callback closes it.
		 View view = GetLayoutInflater().inflate(R.layout.paet_base_content_sub, null);
		 TextView titleTv=(TextView) view.findViewById(R.id.title_tv);
	     final EditText content_et = (EditText) view.findViewById(R.id.content_et);
	     Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
	     Button sub_btn = (Button) view.findViewById(R.id.sub_btn);
	     alertDialog = ShowViewAlertDialog(view);
	     cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
	     });
	     sub_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = content_et.getText().toString();
				// Empty input only shows a prompt; no request is sent and the dialog stays open.
				if (TextUtils.isEmpty(content)) {
					ShowMsg("请输入评论内容！");
				} else {
					subHthf(position,tid,content);
				}
			}
	     });
	}
	
	//发表话题后刷新列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the posting screen started with 1041 reloads, and it
		// restarts from page 1.
		if (requestCode==1041&&resultCode==RESULT_OK) {
			currentPageNo=1;
			getJwlthtList(currentPageNo);
		}
	}
	
	//提交回复
	public void subHthf(final int position,final String tid,String content) {
		LogMgr.showLog("position------------>"+position);
		// The reply is signed with the stored user name for the saved account, or 游客 when no
		// account is saved.
		String account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		String userName = "游客";
		if (!TextUtils.isEmpty(account)) {
			userName = SharepreferenceUtil.getData(JwltActivity.this, account+"userName", "contextxmlname");
		}
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1042");
		cellComAjaxParams.put("tid", tid);
		cellComAjaxParams.put("content", content);
		cellComAjaxParams.put("username", userName);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			
			@Override
			public void onStart() {
				super.onStart();
				ShowProgressDialog(R.string.paet_progress);
			}
			
			@Override
			public void onSuccess(CellComAjaxResult result) {
				// Success needs both the returnCode and the first result entry to equal 1,
				// ignoring case; either failing shows the same failure message.
				ErrorInfoBean bean = result.read(ErrorInfoBean.class, CellComAjaxResult.ParseType.GSON);
				if (bean != null) {
					if (bean.getReturnCode().equalsIgnoreCase("1")) {
						if (bean.getResult().get(0).getResult().equalsIgnoreCase("1")) {
							// Fetches the first page of replies for the replied topic only, in
							// mode 1, which updates that row in place.
							getJwlththfList(tid, position,adapter.getList(), true,1);
						}else {
							ShowMsg("话题回复失败！");
						}
						
					}else {
						ShowMsg("话题回复失败！");
					}
				}else {
					ShowMsg("话题回复失败！");
				}
				// The dialog and progress are closed for every parsed or unparsed response that
				// reaches onSuccess.
				if (alertDialog!=null&&alertDialog.isShowing()) {
					alertDialog.dismiss();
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
	
	//获取话题列表
	private void getJwlthtList(final int pageNo){
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1043");
		cellComAjaxParams.put("PageNo",pageNo+"");
		LogMgr.showLog("pageNo----------------->"+pageNo);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				// Only page 1 shows a blocking progress dialog; later pages rely on the list's
				// indicator, which onLoad stops.
				if (pageNo==1) {
					ShowProgressDialog(R.string.paet_progress);
				}
			}

			@Override
			public void onSuccess(CellComAjaxResult result) {
				JwlthtBeanComm bean = result.read(JwlthtBeanComm.class, CellComAjaxResult.ParseType.GSON);
				// On success the page replaces list and setAdapter merges it; the progress dialog
				// is dismissed first.
				if (bean != null && bean.getReturnCode().equalsIgnoreCase("1")) {
					list=bean.getResult();
					DismissProgressDialog();
					setAdapter();
				}else {
					// A null or rejected response rolls the page counter back so the same page is
					// retried; a message is shown only when a body was parsed.
					setPageNo(false);
					if (adapter!=null) {
						onLoad();
					}
					DismissProgressDialog();
					if (bean != null) {
						ShowMsg(bean.getReturnMessage());
					}
				}
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				setPageNo(false);
				if (adapter!=null) {
					onLoad();
				}
				// Dismisses progress only where onStart showed it, that is for page 1.
				if (pageNo==1) {
					DismissProgressDialog();
				}
			}
		});
	}
	
	/**
	 * @param type    0：依次加载列表中各话题的回复    1：提交回复后刷新列表
	 */
	private void getJwlththfList(String tid,final int position,final List<JwlthtBean> list,final boolean hasProgress,final int type){
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1044");
		cellComAjaxParams.put("PageNo", 1+"");
		cellComAjaxParams.put("tid", tid);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

			@Override
			public void onSuccess(CellComAjaxResult result) {
				JwlththfBeanComm bean = result.read(JwlththfBeanComm.class, CellComAjaxResult.ParseType.GSON);
				if (bean != null && bean.getReturnCode().equalsIgnoreCase("1")) {
					List<JwlththfBean> replyList=bean.getResult();
					list.get(position).setList(replyList);
					if (type==0) {
						if (position==list.size()-1) {
							setAdapter();
							if (hasProgress) {
								DismissProgressDialog();
							}
						}else {
							if (list.size()>position+1) {
								getJwlththfList(list.get(position+1).getTid(), position+1,list, hasProgress,type);
							}
						}
					}else if (type==1) {
						onLoad();
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
			}
		});
	}
	
	
}
