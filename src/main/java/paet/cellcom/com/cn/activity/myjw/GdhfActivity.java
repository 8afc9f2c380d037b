/*
 * Displays one forum topic, passed in through the "jwltht" intent extra, above a paged list of its
 * replies, and lets the user post a like or a typed reply. onCreate builds the views, wires the
 * clicks, then fills the header and requests page 1; each response is stored in the shared list
 * field and handed to setAdapter. Load-more raises currentPageNo before fetching, and
 * setPageNo(false) undoes that step when a page comes back empty or fails. A successful post sets
 * JwltActivity.hasReply, resets to page 1 and reloads the replies.
 */
package paet.cellcom.com.cn.activity.myjw;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.Calendar;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.GdhfAdapter;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.JwlthtBean;
import paet.cellcom.com.cn.bean.JwlththfBean;
import paet.cellcom.com.cn.bean.JwlththfBeanComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.listview.XListView;

public class GdhfActivity extends ActivityFrame implements XListView.IXListViewListener{

	private TextView title_tv,username_tv,createtime_tv,content_tv;
	
	private LinearLayout good_ll,reply_ll;
	
	private Handler mHandler;

	private XListView listView;

	private JwlthtBean bean;
	
	private List<JwlththfBean> list;
	
	private GdhfAdapter adapter;
	
	/**
	 * Page of replies last requested; it starts at 1, and setPageNo never lowers it below 1.
	 */
	private int currentPageNo = 1;
	
	private AlertDialog alertDialog;
	
	private int position = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_myjw_gdhf);
		SetTopBarTitle(getString(R.string.paet_myjw_jwlt));
		initView();
		initListener();
		initData();
	}
	
	private void initView(){
		title_tv = (TextView)findViewById(R.id.title_tv);
		username_tv = (TextView)findViewById(R.id.username_tv);
		createtime_tv = (TextView)findViewById(R.id.createtime_tv);
		content_tv = (TextView)findViewById(R.id.content_tv);
		good_ll = (LinearLayout)findViewById(R.id.good_ll);
		reply_ll = (LinearLayout)findViewById(R.id.reply_ll);
		listView = (XListView) findViewById(R.id.listview);
		// Only pulling up to load more is enabled, so onRefresh is never expected to do any work.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		mHandler = new Handler();
	}
	
	private void initListener(){
		good_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A like is posted through the same reply request, with this fixed text as its
				// content.
				subHthf("赞");
			}
		});
		reply_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAlertDialog();
			}
		});
	}
	
	private void initData(){
	    // The flag is cleared each time a topic opens, so it is true only if a reply succeeds
	    // during this visit.
	    JwltActivity.hasReply = false;
		// initView must already have run, because the header fields are filled here; the topic's
		// tid is reused by every request below.
		bean = (JwlthtBean)getIntent().getSerializableExtra("jwltht");
		title_tv.setText(bean.getTitle());
		username_tv.setText(bean.getUsername());
		createtime_tv.setText(formatCreateTime(bean.getCreatetime()));
		content_tv.setText(bean.getContent());
		getJwlththfList(currentPageNo);
	}
	
	public void setAdapter(){
		// The first non-empty page creates the adapter; later pages are passed to the existing
		// one, with page 1 going through add and other pages through addList.
		if(list != null && list.size()>0){
			if(adapter == null){
				adapter = new GdhfAdapter(this, list);
				listView.setAdapter(adapter);
			} else {
				onLoad();
				if(currentPageNo == 1){
					adapter.add(list);
				} else {
					adapter.addList(list);
				}
			}			
		} else {
			// An empty page rolls back the page number that onLoadMore raised, so the same page is
			// requested again next time.
			setPageNo(false);
		}
	}
	
	public String formatCreateTime(String createtime){
		String formatTime = createtime;
		try {
//		 createtime format: yyyy-MM-dd HH:mm:ss
	   String[] data = createtime.split(" ");
	   String[] date = data[0].split("-");
	   String[] time = data[1].split(":");
	   int year = Integer.parseInt(date[0]);
	   int month = Integer.parseInt(date[1]);
	   int day = Integer.parseInt(date[2]); 
	   
	   Calendar today =Calendar.getInstance();
	   int today_year = today.get(Calendar.YEAR);
	   int today_month = today.get(Calendar.MONTH)+1;
	   int today_day = today.get(Calendar.DAY_OF_MONTH);
	   
	   // Setting the day to today minus one relies on the lenient Calendar: on the 1st, a day of 0
	   // rolls back to the last day of the previous month.
	   Calendar yesterday =Calendar.getInstance();
	   yesterday.set(Calendar.YEAR, today_year);
	   yesterday.set(Calendar.MONTH, today_month-1);
	   yesterday.set(Calendar.DAY_OF_MONTH, today_day-1);		 
	   int yesterday_year = yesterday.get(Calendar.YEAR);
	   int yesterday_month = yesterday.get(Calendar.MONTH)+1;
	   int yesterday_day = yesterday.get(Calendar.DAY_OF_MONTH);
	   // For example, a timestamp from today at 09:05 becomes "今天 09：05" with a full-width colon.
	   // Earlier years keep the year, and any other date shows month and day only.
	   if(year == today_year && month == today_month && day == today_day){
		   formatTime = "今天 "+time[0]+"："+time[1];
	   }else if(year == yesterday_year && month == yesterday_month && day == yesterday_day){
		   formatTime = "昨天 "+time[0]+"："+time[1];
	   }else if(year < today_year){
		   formatTime = year+"年"+month+"月"+day+"日 "+time[0]+"："+time[1];
	   }else {
		   formatTime = month+"月"+day+"日 "+time[0]+"："+time[1];
	   }
	} catch (Exception e) {
		LogMgr.showLog("e.toString()------------>"+e.toString());
	}
		return formatTime;
	} 

	@Override
	public void onRefresh() {
	}
	
	@Override
	public void onLoadMore() {
		// After a two-second delay the page number is raised and the request is sent; onLoad then
		// stops the footer at once, without waiting for the reply.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setPageNo(true);
				getJwlththfList(currentPageNo);
				onLoad();
			}
		},2000);
	}
	
	/**
	 * 停止刷新或加载更多
	 * 
	 */
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	public void setPageNo(boolean flag){
		// true moves to the next page; false steps back after an empty or failed page, but never
		// goes below 1.
		if(flag){
			currentPageNo++;
		} else {
			if(currentPageNo>1){
				currentPageNo--;	
			}
		}
	}
	
	public void showAlertDialog(){
		View view = GetLayoutInflater().inflate(R.layout.paet_base_content_sub, null);
		TextView dialog_title_tv = (TextView)view.findViewById(R.id.title_tv);
		final EditText content_et = (EditText)view.findViewById(R.id.content_et);
		Button cancel_btn = (Button)view.findViewById(R.id.cancel_btn);
		Button sub_btn = (Button)view.findViewById(R.id.sub_btn);
		// The dialog is stored in a field so that a successful post can close it from the network
		// callback.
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
				// Empty text is rejected here, so the server never receives a blank reply from the
				// dialog.
				if(TextUtils.isEmpty(content)){
					ShowMsg("请输入评论内容！");
				} else {
					subHthf(content);
				}
			}
		});
	}
	
	
	private void getJwlththfList(final int pageNo) {
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1044");
		cellComAjaxParams.put("PageNo", pageNo+"");
		// The topic's tid ties each page of replies to the topic passed in the intent.
		cellComAjaxParams.put("tid", bean.getTid());
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL,
				cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// The blocking progress dialog is shown only for page 1; later pages use
						// the list's load-more footer instead.
						if(pageNo == 1) {
							ShowProgressDialog(R.string.paet_progress);
						}
					}
					
					@Override
					public void onSuccess(CellComAjaxResult result) {
						if(pageNo == 1) {
							DismissProgressDialog();
						}
						// This local bean hides the topic field; inside this callback it is the
						// parsed response.
						JwlththfBeanComm bean = result.read(JwlththfBeanComm.class, CellComAjaxResult.ParseType.GSON);
						if (bean != null && bean.getReturnCode().equalsIgnoreCase("1")) {
							list = bean.getResult();
							if (null != list && list.size() > 0) {
								setAdapter();
							} else {
								setPageNo(false);
								ShowMsg("暂无话题回复！");
							}
						} else {
							setPageNo(false);
							ShowMsg("获取话题回复列表失败！");
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						setPageNo(false);
						// The footer is stopped only once an adapter exists, meaning that at least
						// one page has been shown.
						if(adapter != null){
							onLoad();
					    }
						if(pageNo == 1) {
							DismissProgressDialog();
						}
					}
				});
	}
	
	/**
	 * 提交话题回复
	 */
	public void subHthf(String content) {
		String account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		// Without a saved account the reply is posted under the guest name; otherwise the name
		// stored under the account plus "userName" is used.
		String username ="游客";
		if(!TextUtils.isEmpty(account)){
			username = SharepreferenceUtil.getData(this, account+"userName", "contextxmlname");
		}
		CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
		cellComAjaxParams.put("CLWID", "1042");
		cellComAjaxParams.put("tid", bean.getTid());
		cellComAjaxParams.put("content", content);
		cellComAjaxParams.put("username", username);
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL,
				cellComAjaxParams,
				CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}
					
					@Override
					public void onSuccess(CellComAjaxResult result) {
						ErrorInfoBean bean = result.read(ErrorInfoBean.class,CellComAjaxResult.ParseType.GSON);
						if (bean != null && bean.getReturnCode().equalsIgnoreCase("1")) {
							// A post counts as successful only when both the outer return code and
							// the first result entry equal "1".
							if (bean.getResult().get(0).getResult().equalsIgnoreCase("1")){
								if(alertDialog != null && alertDialog.isShowing()){
									alertDialog.dismiss();
								}
								JwltActivity.hasReply = true;
								// After a post the list is rebuilt from page 1. Because the
								// adapter already exists, setAdapter sends that page through
								// adapter.add.
								currentPageNo = 1;
								getJwlththfList(currentPageNo);
							} else {
								ShowMsg("话题回复失败！");
							}
						} else {
							ShowMsg("话题回复失败！");
						} 
						DismissProgressDialog();
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						// The library's failure message is shown to the user as it is.
						ShowMsg(strMsg);
					}
				});
	}
	
}
