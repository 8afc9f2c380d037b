/*
 * Shows one category of paged items in a pull-to-load list, chosen by the position argument that
 * newInstance stores and onCreate reads back. onCreate requests page 1 before any views exist, so
 * the isLoaded and isCreate flags let whichever comes second, the network answer or
 * onActivityCreated, hide the loading view and attach the adapter. Each load-more pull raises
 * currentPageNo after two seconds and requests the next page, appending its rows to the same
 * adapter; unusable answers step the counter back. A tapped item is remembered so that onResume,
 * on return from the detail screen, can mark it read in the local database and redraw the list.
 */
package paet.cellcom.com.cn.activity.bmzx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.adapter.ItemListAdapter;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.db.PafkBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.widget.listview.XListView;

public class ListItemFragment extends Fragment implements XListView.IXListViewListener{
    private LinearLayout llload;
    private XListView listView;
    private Handler mHandler;
    private ItemListAdapter itemListAdapter;
    /**
     * Category index from the arguments. Positions 0 to 4 each map to one CLWID value, and any
     * other value sends no CLWID at all.
     */
    private int position;
    private PafkActivity hostActivity;
    /**
     * Last page requested. It starts at 1 for the first load, is raised by onLoadMore, and is
     * lowered again when a page fails or comes back empty.
     */
    private int currentPageNo = 1;
    /**
     * Set in onActivityCreated once llload and listView exist; the network callbacks only touch
     * views when it is true.
     */
    private boolean isCreate = false;
    // Set once the first page has answered, with rows or not.
    private boolean isLoaded = false;
    private PafkBus pafkBus;
    private FinalDb finalDb;
    /**
     * Item last opened from the list, kept so onResume can mark it read. Nothing clears it, so
     * each later resume writes it again.
     */
    private Pafk pafkClick;
    /**
     * Puts the position in the argument bundle, which the fragment keeps across re-creation;
     * parseArguments reads it back in onCreate.
     */
    public static ListItemFragment newInstance(int position)
    {
        ListItemFragment f = new ListItemFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        // hostActivity is already set here because onAttach runs before onCreate. The adapter
        // starts empty and is filled by the page callbacks.
        itemListAdapter = new ItemListAdapter(hostActivity, new ArrayList<>());
        // Sends the first page request before the view exists; onActivityCreated handles the case
        // where the answer wins the race.
        pafk( position,currentPageNo);
    }
    @Override
    public void onResume() {
        super.onResume();
        // pafkClick stays null until an item has been tapped, so a resume before that changes
        // nothing.
        if (pafkClick != null) {
            // 更新本地数据
            pafkClick.setIsread("Y");
            // Stores the changed flag through FinalDb, then redraws the rows so the item shows as
            // read.
            finalDb.update(pafkClick);
            itemListAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // The cast requires the host to be PafkActivity; any other host throws ClassCastException
        // here.
        hostActivity = (PafkActivity) activity;
        // The database handle and the PafkBus built on it are ready before onCreate, and the
        // first-page success handler later relies on pafkBus.
        finalDb = DbHelp.getInstance(hostActivity);
        pafkBus = new PafkBus(finalDb);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the first page answered before the views existed, its callbacks only filled the
        // adapter, so the loading view is hidden and the adapter attached here.
        if (isLoaded) {
            llload.setVisibility(View.GONE);
            listView.setAdapter(itemListAdapter);
        }
        isCreate = true;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // The tapped item goes into the field rather than a local, so onResume can mark it
                // read after the detail screen closes.
                pafkClick = (Pafk) arg0.getItemAtPosition(arg2);
                Intent intent = new Intent(hostActivity, PafkDetailActivity.class);
                intent.putExtra("title", pafkClick.getTitle());
                intent.putExtra("content", pafkClick.getContent());
                // The commit time is sent as an already formatted yyyy-MM-dd string, and the
                // detail screen shows it as is.
                intent.putExtra("time", new SimpleDateFormat(
                        "yyyy-MM-dd").format(pafkClick.getCommitDatetime()));
                intent.putExtra("author", pafkClick.getAuthor());
                // Carries the category index as an int; PafkDetailActivity picks its title from
                // it.
                intent.putExtra("tag",position);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the first-page request. The category picks the CLWID code sent next to PageNo, and
     * the answer is passed through pafkBus.DataDeal with that same code before it is shown.
     */
    private void pafk(final int  position,int pageNo) {
        CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
        cellComAjaxParams.put("PageNo", pageNo + ""); // 当前页码数
        if (position == 0) {
            cellComAjaxParams.put("CLWID", "1011");
        } else if (1 == position) {
            cellComAjaxParams.put("CLWID", "1013");
        } else if (2 == position) {
            cellComAjaxParams.put("CLWID", "1014");
        } else if (3 == position) {
            cellComAjaxParams.put("CLWID", "1015");
        } else if (4 == position) {
            cellComAjaxParams.put("CLWID", "1038");
        }

        // POSTs to FlowConsts.SERVER_URL. Because the call is made from onCreate, the callbacks
        // can arrive before or after onActivityCreated.
        HttpHelper.getInstances(hostActivity).send(FlowConsts.SERVER_URL,
                cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
                new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // A failed first load still counts as answered, so the loading view is
                        // hidden, now or in onActivityCreated, and the list stays empty.
                        isLoaded = true;
                        if( isCreate){
                        llload.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult arg0) {

                            PafkComm pafkComm = arg0.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
                            List<Pafk> pafks = pafkComm.getResult();

                        // The list that DataDeal returns replaces the parsed one, so it is that
                        // result, not the raw answer, that the adapter shows.
                        if (position == 0) {
                            pafks =  pafkBus.DataDeal(pafks, "1011");
                        } else if (1 == position) {
                            pafks =  pafkBus.DataDeal(pafks, "1013");
                        } else if (2 == position) {
                            pafks =  pafkBus.DataDeal(pafks, "1014");
                        } else if (3 == position) {
                            pafks =  pafkBus.DataDeal(pafks, "1015");
                        } else if (4 == position) {
                            pafks =  pafkBus.DataDeal(pafks, "1038");
                        }
                            // Rows are added even when the views are not ready yet; in that case
                            // onActivityCreated attaches the adapter later.
                            itemListAdapter.putAll(pafks);
                            isLoaded = true;
                            if (isCreate) {
                                llload.setVisibility(View.GONE);
                                listView.setAdapter(itemListAdapter);
                            } else {
                                isCreate = false;
                            }
                    }

                });

    }
    /**
     * Requests the next page for a load-more pull, using the same parameters as pafk. Here the
     * rows go to the adapter without DataDeal, and the outcome only moves currentPageNo and the
     * scroll position.
     */
    private void pafkPage( final int position,int pageNo) {
        CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
        cellComAjaxParams.put("PageNo", pageNo + ""); // 当前页码数
        if(position == 0){
            cellComAjaxParams.put("CLWID", "1011");
        }else if (1 == position) {
            cellComAjaxParams.put("CLWID", "1013");
        }else if (2 == position) {
            cellComAjaxParams.put("CLWID", "1014");
        }else if (3 == position) {
            cellComAjaxParams.put("CLWID", "1015");
        }else if (4 == position) {
            cellComAjaxParams.put("CLWID", "1038");
        }

        HttpHelper.getInstances(hostActivity).send(FlowConsts.SERVER_URL,
                cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
                new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // Undoes the increment from onLoadMore, so the next pull asks for this
                        // page again.
                        currentPageNo = currentPageNo - 1;
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult arg0) {
                        PafkComm pafkComm = arg0.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
                        // Setting the adapter again resets the list's position, which is why
                        // setSelection follows once rows are appended.
                        if (isCreate) {
                            listView.setAdapter(itemListAdapter);
                        } else {
                            isCreate = false;
                        }
                        // A return code other than "1", or an empty page, steps currentPageNo back
                        // so the next pull asks for the same page again, as a failure does. For
                        // example, if page 3 comes back empty, the counter drops to 2 and the next
                        // pull requests 3.
                        if ("1".equalsIgnoreCase(pafkComm.getReturnCode())) {
                            // Index of the old last row, read before putAll; this local hides the
                            // position field. With 20 rows it is 19, so after page 2 is appended
                            // the list returns to row 19.
                            int position = itemListAdapter.getCount() - 1;
                            itemListAdapter.putAll(pafkComm.getResult());
                            listView.setSelection(position);
                            if(pafkComm.getResult().size() <= 0){
                                currentPageNo = currentPageNo - 1;
                            }

                        } else {
                            currentPageNo = currentPageNo - 1;
                        }

                    }

                });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paet_bmzx_fragmentlist, container, false);
        llload = (LinearLayout) v.findViewById(R.id.llload);//加载动画
        listView = (XListView) v.findViewById(R.id.list);
        // Only pull-up loading is on; pull-down refresh is off, which matches the empty onRefresh.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // Created on the main thread, so the delayed work that onLoadMore posts to it runs there
        // too.
        mHandler = new Handler();
        return v;
    }

    private void parseArguments(){
        Bundle b = getArguments();
        if(b!=null){
            // Without arguments, position stays 0, which selects the first category.
            position = b.getInt("position");
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // After two seconds the page number is raised and the request sent. onLoad is called right
        // after sending, not from the callbacks, so the footer stops loading before the answer
        // arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                currentPageNo = currentPageNo + 1;
                pafkPage( position,currentPageNo);

                onLoad();
            }
        }, 2000);
    }
    private void onLoad() {
        // Ends both pull states and sets the fixed refresh-time label.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
}
