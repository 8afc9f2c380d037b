/*
 * Shows one category of paged items in a pull-to-load list, as ListItemFragment does, but it works
 * with any host Activity, adds parsed rows to the adapter unchanged and keeps no read state.
 * onCreate requests page 1 before the views exist; the isLoaded and isCreate flags decide whether
 * that answer or onActivityCreated shows the list. Load-more pulls raise pageNo after two seconds
 * and append the next page, and a tap opens PafkDetailActivity with the item's fields.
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

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.adapter.ItemListAdapter;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.widget.listview.XListView;

public class NotifyListItemFragment extends Fragment implements XListView.IXListViewListener{
    private LinearLayout llload;
    private XListView listView;
    private Handler mHandler;
    private ItemListAdapter itemListAdapter;
    /**
     * Category index. Values 0 to 4 select a CLWID code; any other value sends only PageNo.
     */
    private int position;
    private Activity hostActivity;
    /**
     * Last page requested, starting at 1. pafk and pafkPage take a parameter of the same name, so
     * pafkPage's failure callback has to qualify the field with NotifyListItemFragment.this.
     */
    private int pageNo = 1;
    /**
     * True once onActivityCreated has run, meaning llload and listView can be touched.
     */
    private boolean isCreate = false;
    // Set once the first page has answered, with rows or not.
    private boolean isLoaded = false;

    public static NotifyListItemFragment newInstance(int position)
    {
        NotifyListItemFragment f = new NotifyListItemFragment();
        Bundle b = new Bundle();
        b.putInt("position", position);
        f.setArguments(b);
        return f;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments();
        // hostActivity comes from onAttach, which runs first; the adapter starts empty.
        itemListAdapter = new ItemListAdapter(hostActivity, new ArrayList<>());
        // Sends the first request now, so the answer may arrive before or after the views are
        // built.
        pafk( position,pageNo);
    }
    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);
        // Kept as a plain Activity; it serves as the context for the adapter, the HTTP helper and
        // the detail Intent.
        hostActivity = activity;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the first page answered before the views existed, the loading view is hidden and the
        // filled adapter attached now.
        if (isLoaded) {
            llload.setVisibility(View.GONE);
            listView.setAdapter(itemListAdapter);
        }
        isCreate = true;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Copies the tapped row's fields into extras for PafkDetailActivity, with the time
                // formatted ahead as yyyy-MM-dd.
                Pafk pafk = (Pafk) arg0.getItemAtPosition(arg2);
                Intent intent = new Intent(hostActivity, PafkDetailActivity.class);
                intent.putExtra("title", pafk.getTitle());
                intent.putExtra("content", pafk.getContent());
                intent.putExtra("time", new SimpleDateFormat("yyyy-MM-dd").format(pafk.getCommitDatetime()));
                intent.putExtra("author", pafk.getAuthor());
                // The category index as an int; the detail screen turns it into its title.
                intent.putExtra("tag",position);
                startActivity(intent);
            }
        });
    }
    /**
     * Builds the first-page request, PageNo plus the category's CLWID, and POSTs it to
     * FlowConsts.SERVER_URL.
     */
    private void pafk(final int  position, int pageNo) {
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
                        // Marks the first load as answered even on failure, so the loading view
                        // goes away and the list stays empty.
                        isLoaded = true;
                        if( isCreate){
                        llload.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult arg0) {
                        PafkComm pafkComm = arg0.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
                        // Rows are added before the view check; if the views don't exist yet,
                        // onActivityCreated attaches the filled adapter.
                        itemListAdapter.putAll(pafkComm.getResult());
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
     * A failed page steps pageNo back, so the next pull asks for it again; an empty page is not
     * asked for again.
     */
    private void pafkPage( final int position,int pageNo) {
        // Parameters match pafk; only the callbacks differ.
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

        // Unlike the success check in ListItemFragment, the answer is appended whatever its return
        // code, and the loading view is not touched.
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
                        // The field is written out in full because the pageNo parameter hides it
                        // inside this method.
                        NotifyListItemFragment.this.pageNo = NotifyListItemFragment.this.pageNo - 1;
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult arg0) {
                        PafkComm pafkComm = arg0.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
                        // The index of the old last row, read before appending: the adapter is
                        // set again, and setSelection keeps that row in view.
                        int position = itemListAdapter.getCount() - 1;
                        // An empty page adds nothing and leaves pageNo raised. If page 3 is empty,
                        // pageNo stays 3 and the next pull requests 4.
                        itemListAdapter.putAll(pafkComm.getResult());
                        if (isCreate) {
                            listView.setAdapter(itemListAdapter);
                            // With 20 rows before the append, position is 19, so the list comes
                            // back to the old last row after setAdapter resets it.
                            listView.setSelection(position);
                        } else {
                            isCreate = false;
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
        // Pull-down refresh is off, matching the empty onRefresh; only pull-up loading is enabled.
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        // Made on the main thread, so the delayed load-more work posted to it runs there as well.
        mHandler = new Handler();
        return v;
    }

    private void parseArguments(){
        Bundle b = getArguments();
        if(b!=null){
            // With no arguments, position keeps its default of 0.
            position = b.getInt("position");
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

        // The delay only postpones the request. onLoad ends the footer's loading state right after
        // sending, not when the answer arrives.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pageNo = pageNo + 1;
                pafkPage( position,pageNo);

                onLoad();
            }
        }, 2000);
    }
    private void onLoad() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
}
