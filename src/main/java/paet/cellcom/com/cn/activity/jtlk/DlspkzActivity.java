/*
 * Lists road video snapshot entries for an area in a paged XListView, with a spinner of eight
 * areas, a text search and a refresh button. Each of these paths ends in getDlspkzList, which
 * posts the query and on success stores the page's rows in list and calls setAdapter to replace or
 * append them. currentPageNo is shared state: search, refresh and the spinner reset it to 1,
 * onLoadMore raises it, and setPageNo(false) lowers it after an empty page, an error code or a
 * network failure. The public static handler lets code outside this activity post messages that
 * set the flag of the entry with a given fid. Tapping a row opens DlspkzPicActivity with that
 * entry.
 */
package paet.cellcom.com.cn.activity.jtlk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import paet.cellcom.com.cn.adapter.DlspkzListAdapter;
import paet.cellcom.com.cn.bean.RoadVideoPicBean;
import paet.cellcom.com.cn.bean.RoadVideoPicInfoBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.listview.XListView;

public class DlspkzActivity extends ActivityFrame implements XListView.IXListViewListener{
	private int currentPageNo=1;
	private XListView listView;
	private Handler mHandler;

	/**
	 * A new instance is created on every setTitle call, at creation and after each successful
	 * response. It acts only on messages whose what is 0 or 1.
	 */
	public static PicHandler handler;
	private DlspkzListAdapter mAdapter;
	private List<RoadVideoPicBean> list = new ArrayList<RoadVideoPicBean>();
	/**
	 * The search button switches this to "1048", and the refresh button and the spinner set it
	 * back to "1047". Load-more keeps whichever value was used last.
	 */
	private String CLWID = "1047";//1047	交警态势地点快照  1048   交警态势地点查询
	private String loca = "";
	private String areaName="";
	private String areaId = "";
	private String typeid = "1";
	private LinearLayout search_ll;
	private Button search_btn;
	private Button refrush_btn;
	private EditText search_et;
	private Spinner mSpinner;
	/**
	 * Each row pairs an area id with the name in mAreaZn at the same index, so a spinner position
	 * picks both. For example, position 2 gives id "441422".
	 */
	private String[][] mAreas={{"441402","梅江"},{"441421","梅县"},{"441422","大埔"},
			{"441423","丰顺"},{"441424","五华"},{"441426","平远"},
			{"441427","蕉岭"},{"441481","兴宁"}};
	private String [] mAreaZn ={"梅江","梅县","大埔","丰顺","五华","平远","蕉岭","兴宁"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.AppendMainBody(R.layout.paet_jtlk_dlspkz_list);
		setTitle();
		initView();
		initListener();
		setAdapter();
	}
	/*******************************************************************************
	 * 函 数 名：	setTitle()
	 * 功    能：	设置显示标题
	 * 输入参数：
	 * 					
	 * 输出参数：	
	 * 返 回 值：	
	 *******************************************************************************/
	private void setTitle(){
		// On the first call areaId still holds its initial value, so it is taken from the "id"
		// extra. Later calls keep the area the spinner set.
		if(areaId=="")
			areaId = getIntent().getStringExtra("id");
		// typeid is read from the intent again on every call, which replaces the default "1".
		typeid = getIntent().getStringExtra("typeid");
		handler = new PicHandler();
		LogMgr.showLogByLiu("areaId-------------------->"+areaId);
		// areaName is empty until the spinner sets it. setTitle runs again after each successful
		// response, and only then does the title show the chosen area.
		SetTopBarTitle(areaName);
	}
	/*******************************************************************************
	 * 函 数 名：	initView()
	 * 功    能：	初始化view
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	private void initView() {
		search_ll = (LinearLayout) this.findViewById(R.id.search_ll);
		search_btn = (Button) this.findViewById(R.id.search_btn);
		refrush_btn = (Button) this.findViewById(R.id.refrush_btn);
		search_et = (EditText) this.findViewById(R.id.search_et);
		listView = (XListView) this.findViewById(R.id.listview);
		mSpinner = (Spinner) findViewById(R.id.spinner_area_select);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item,mAreaZn);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinner.setAdapter(adapter);
		mSpinner.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setXListViewListener(this);
		mHandler = new Handler();
	}

	/*******************************************************************************
	 * 函 数 名：	initListener()
	 * 功    能：	初始化监听
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/

	private void initListener() {
		search_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search with text uses CLWID "1048" and restarts at page 1. Empty text only
				// shows a message and sends nothing.
				if (!TextUtils.isEmpty(search_et.getText().toString())) {
					CLWID = "1048";
					loca = search_et.getText().toString();
					currentPageNo = 1;
					getDlspkzList(CLWID,areaId, currentPageNo, loca,typeid);
				} else {
					ShowMsg("请输入要搜索的内容！");
				}
			}
		});
		refrush_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Refresh starts again at page 1 and keeps the last search text in loca.
				CLWID = "1047";
				currentPageNo = 1;
				getDlspkzList(CLWID, areaId, currentPageNo, loca,typeid);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(DlspkzActivity.this, DlspkzPicActivity.class);
				intent.putExtra("bean", (RoadVideoPicBean) parent.getItemAtPosition(position));
				startActivity(intent);
			}

		});
		// The spinner also reports its first selection, which is what loads the first area's list.
		// Each selection replaces the areaId taken from the intent with the id in mAreas.
		mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				LogMgr.showLogByLiu("spinner is first called");
				currentPageNo = 1;
				areaId= mAreas[position][0];
				areaName = mAreas[position][1];
				CLWID = "1047";
				getDlspkzList(CLWID, areaId, currentPageNo, loca,typeid);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				// Reloads with the current CLWID, area, page and text unchanged.
				getDlspkzList(CLWID, areaId, currentPageNo, loca,typeid);
			}
		});
	}
	/*******************************************************************************
	 * 函 数 名：	setAdapter()
	 * 功    能：	设置adapter
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	private void setAdapter() {
		// An empty page steps the page number back, and an empty page 1 clears the rows. Page 1
		// replaces the rows, and later pages are appended. The adapter is created on the first
		// non-empty page.
		if (list.size()>0) {
			if (mAdapter == null) {
				LogMgr.showLogByLiu("adapger is null");
				// The adapter is built on the current list object, and later pages reach it
				// through clearAll and addAll.
				mAdapter = new DlspkzListAdapter(DlspkzActivity.this, list,listView);
				listView.setAdapter(mAdapter);
			} else {
				LogMgr.showLogByLiu("adapger is not null");
				if (currentPageNo == 1) {
					mAdapter.clearAll();
					mAdapter.addAll(list);
				} else {
					mAdapter.addAll(list);
				}
			}
		} else {
			if (currentPageNo == 1 && mAdapter != null) {
				mAdapter.clearAll();
			}
			// After an empty page the number steps back but never below 1. For example, an empty
			// page 4 gives 3, and an empty page 1 stays at 1.
			setPageNo(false);
			
		}
	}

	/*******************************************************************************
	 * 函 数 名：	onRefresh()
	 * 功    能：	下拉刷新（已禁用，无操作）
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	@Override
	public void onRefresh() {
	}
	/*******************************************************************************
	 * 函 数 名：	onLoadMore()
	 * 功    能：	加载更多数据，用于分页
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/

	@Override
	public void onLoadMore() {
		LogMgr.showLogByLiu("onLoadMore");
		// After a two-second delay the page number is raised before the request. The callbacks
		// lower it again if the page fails or is empty.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				setPageNo(true);
				LogMgr.showLogByLiu("地区id:"+areaId);
				getDlspkzList(CLWID, areaId, currentPageNo, loca,typeid);
			}
		}, 2000);
	}
	/*******************************************************************************
	 * 函 数 名：	onLoad()
	 * 功    能：	结束XListView的刷新和加载状态
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	private void onLoad() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	/*******************************************************************************
	 * 函 数 名：setPageNo()
	 * 功    能：设置pageNo
	 * 输入参数： boolean flag  true： 加一  false:减一
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	public void setPageNo(boolean flag) {
		// A true flag adds one with no upper limit. A false flag subtracts one only while the
		// value is above 1.
		if (flag) {
			currentPageNo++;
		} else {
			if (currentPageNo > 1) {
				currentPageNo--;
			}
		}
	}
	/*******************************************************************************
	 * 函 数 名：	 getDlspkzList()
	 * 功    能：	 调用服务器接口 获取数据
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	public void getDlspkzList(final String CLWID,
			final String areaid, final int pageNo, String loca,String typeid) {
				CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
				cellComAjaxParams.put("CLWID", CLWID);
				cellComAjaxParams.put("typeid", typeid);
				// LoginName is read from SharepreferenceUtil on every request.
				cellComAjaxParams.put("LoginName", SharepreferenceUtil.getData(this, "account", "contextxmlname"));
				cellComAjaxParams.put("loca", loca);
				cellComAjaxParams.put("PageNo", pageNo + "");
				// A search request under "1048" carries no areaid, while "1047" requests send the
				// selected area.
				if (!CLWID.equalsIgnoreCase("1048")) {
					cellComAjaxParams.put("areaid", areaid);
				}

				CellComAjaxHttp cellComAjaxHttp = HttpHelper
						.getInstances(this);

				cellComAjaxHttp.send(FlowConsts.SERVER_URL,cellComAjaxParams,
								CellComAjaxHttp.HttpWayMode.POST,
								new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

									@Override
									public void onStart() {
										super.onStart();
										// The progress dialog shows only for page 1. Later pages
										// rely on the list footer, and the dialog is dismissed in
										// both callbacks under the same check.
										if (pageNo == 1) {
											ShowProgressDialog(R.string.paet_progress);
										}
									}

									@Override
									public void onSuccess(CellComAjaxResult cellComAjaxResult) {
										RoadVideoPicInfoBean regionVideoInfoBean = cellComAjaxResult.read(RoadVideoPicInfoBean.class, CellComAjaxResult.ParseType.GSON);
										// Success needs a parsed bean with return code "1". A null
										// bean or any other code steps the page back and shows
										// either the server's message or a fixed text.
										if (regionVideoInfoBean != null
												&& regionVideoInfoBean.getReturnCode()
														.equalsIgnoreCase("1")) {
											setTitle();
											// list now holds only this response's rows, and
											// setAdapter and setRoadVideoPicBean work from it.
											list = regionVideoInfoBean.getResult();
											setAdapter();
										} else {
											setPageNo(false);
											if (regionVideoInfoBean != null) {
												ShowMsg(regionVideoInfoBean.getReturnMessage());
											} else {
												ShowMsg("获取道路视频快照失败！");
											}
										}
										if (pageNo == 1) {
											DismissProgressDialog();

										}
										// The footer's refresh and load-more state ends only after
										// an answer arrives, whether or not it succeeded.
										onLoad();
									}

									@Override
									public void onFailure(Throwable t,
											String strMsg) {
										super.onFailure(t, strMsg);
										// A network failure steps the page back as well, so the
										// next load-more asks for the same page again.
										setPageNo(false);
										if (pageNo == 1) {
											DismissProgressDialog();
										}
										onLoad();
										ShowMsg(strMsg);
									}

								});

	}
	/*******************************************************************************
	 * 函 数 名：	setRoadVideoPicBean(String fid , String flag)
	 * 功    能：	设置指定fid条目的flag
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	public void setRoadVideoPicBean(String fid , String flag){
		// Scans list, which holds the rows of the most recent response. Every entry whose fid
		// matches, ignoring case, gets the flag, so duplicate matches all change. If nothing
		// matches, nothing changes.
		for(int i=0;i<list.size();i++){
			RoadVideoPicBean mBean = list.get(i);
			if(mBean.getFid().equalsIgnoreCase(fid)){
				mBean.setFlag(flag);
			}
		}
		
	}
	/*******************************************************************************
	 * 函 数 名：	PicHandler
	 * 功    能：	根据消息类型更新对应条目的flag
	 * 输入参数：
	 * 					
	 * 输出参数：
	 * 返 回 值：
	 *******************************************************************************/
	public class PicHandler extends Handler {
		@Override
		public void dispatchMessage(Message msg) {
			// obj is cast to a String fid before dispatch. The base dispatch runs first, and then
			// what 0 or 1 sets that same value as the flag, while other values are ignored.
			String fid = (String)msg.obj;
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				setRoadVideoPicBean(fid,"0");
				break;
			case 1:
				setRoadVideoPicBean(fid,"1");
				break;
			default:
				break;
			}
		}

	}

}
