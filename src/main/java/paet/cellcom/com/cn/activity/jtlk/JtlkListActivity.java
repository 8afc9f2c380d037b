/*
 * Shows a paged list of items fetched from the server for one of four categories, chosen by the
 * "tag" intent extra. onCreate builds the view, then InitData sets the title and requests page 1;
 * that request's success callback attaches the adapter and fills it through PafkBus.DataDeal.
 * Tapping a row opens JTLKDetailActivity and remembers the row, so onResume can mark it read in
 * the local database. Pulling up waits two seconds, raises currentPageNo and appends the next page
 * with jtlkPage, whose callbacks lower the counter again whenever no rows are added.
 */
package paet.cellcom.com.cn.activity.jtlk;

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
import paet.cellcom.com.cn.adapter.ItemListAdapter;
import paet.cellcom.com.cn.bean.Pafk;
import paet.cellcom.com.cn.bean.PafkComm;
import paet.cellcom.com.cn.db.DbHelp;
import paet.cellcom.com.cn.db.PafkBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.widget.listview.XListView;

public class JtlkListActivity extends ActivityFrame implements XListView.IXListViewListener {
    private FinalDb finalDb;
    private ItemListAdapter itemListAdapter;
    private Handler mHandler;
    private PafkBus pafkBus;
    /**
     * Last tapped item, null until the first tap. It is never cleared, so every later resume
     * writes the same item again.
     */
    private Pafk pafkClick;
    /**
     * Category code "01" to "04" from the intent. It picks the title, the CLWID sent and the
     * DataDeal key.
     */
    private String tag;
    private XListView listView = null;
    /**
     * Page 1 is loaded by InitData, so the first load-more asks for page 2.
     */
    private int currentPageNo = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.paet_jtlk_list);
        InitView();
        InitData();
        InitListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after returning from the detail screen; the first resume after onCreate skips this
        // because nothing was tapped yet.
        if (this.pafkClick != null) {
            this.pafkClick.setIsread("Y");
            // Stores the read flag, then redraws the rows so the changed item shows as read.
            this.finalDb.update(this.pafkClick);
            this.itemListAdapter.notifyDataSetChanged();
        }
    }

    private void InitData() {
        this.tag = getIntent().getStringExtra("tag");
        // A tag outside "01" to "04" leaves the top bar title unchanged.
        if ("01".equals(this.tag)) {
            SetTopBarTitle(getResources().getString(R.string.paet_jtzk));
        } else if ("02".equals(this.tag)) {
            SetTopBarTitle(getResources().getString(R.string.paet_jtgz));
        } else if ("03".equals(this.tag)) {
            SetTopBarTitle(getResources().getString(R.string.paet_jhsj));
        } else if ("04".equals(this.tag)) {
            SetTopBarTitle(getResources().getString(R.string.paet_tfsj));
        }
        // The database, PafkBus and adapter must exist before jtlk runs, because its success
        // callback uses all three.
        this.finalDb = DbHelp.getInstance(this);
        this.pafkBus = new PafkBus(this.finalDb);
        this.itemListAdapter = new ItemListAdapter(this, new ArrayList());
        jtlk(this.tag, this.currentPageNo);
    }

    private void InitListener() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // arg2 is the tapped position; the Pafk is kept in a field so onResume can mark it
                // read later.
                JtlkListActivity.this.pafkClick = (Pafk) arg0.getItemAtPosition(arg2);
                Intent it = new Intent(JtlkListActivity.this, JTLKDetailActivity.class);
                it.putExtra("tag", JtlkListActivity.this.tag);
                it.putExtra("pafk", JtlkListActivity.this.pafkClick);
                JtlkListActivity.this.startActivity(it);
            }
        });
    }

    private void InitView() {
        this.listView = (XListView) findViewById(R.id.list);
        // Only pull-up loading is enabled, so onLoadMore is the listener callback that actually
        // runs; onRefresh stays empty.
        this.listView.setPullLoadEnable(true);
        this.listView.setPullRefreshEnable(false);
        this.listView.setXListViewListener(this);
        this.mHandler = new Handler();
    }

    private void jtlk(String tag, int pageno) {
        CellComAjaxParams params = new CellComAjaxParams();
        params.put("PageNo", String.valueOf(pageno));
        // Tag to CLWID mapping: "01" gives 1012, "02" 1016, "03" 1017, "04" 1018. jtlkPage and the
        // success callback repeat it. An unknown tag sends no CLWID at all.
        if ("01".equals(tag)) {
            params.put("CLWID", "1012");
        } else if ("02".equals(tag)) {
            params.put("CLWID", "1016");
        } else if ("03".equals(tag)) {
            params.put("CLWID", "1017");
        } else if ("04".equals(tag)) {
            params.put("CLWID", "1018");
        }
        // The request is asynchronous; the dialog shows in onStart and is dismissed in both
        // onSuccess and onFailure.
        HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
            @Override
            public void onStart() {
                super.onStart();
                JtlkListActivity.this.ShowProgressDialog(R.string.paet_progress);
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                JtlkListActivity.this.DismissProgressDialog();
            }

            @Override
            public void onSuccess(CellComAjaxResult arg0) {
                final List<Pafk> pafks2;
                JtlkListActivity.this.DismissProgressDialog();
                PafkComm comm = arg0.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
                // The adapter is attached only here, so a failed first request leaves the list
                // without an adapter.
                JtlkListActivity.this.listView.setAdapter(JtlkListActivity.this.itemListAdapter);
                List<Pafk> pafks = comm.getResult();
                // DataDeal gets the same CLWID that was sent; for an unknown tag the raw server
                // list is shown unprocessed.
                if ("01".equals(tag)) {
                    pafks2 = JtlkListActivity.this.pafkBus.DataDeal(pafks, "1012");
                } else if ("02".equals(tag)) {
                    pafks2 = JtlkListActivity.this.pafkBus.DataDeal(pafks, "1016");
                } else if ("03".equals(tag)) {
                    pafks2 = JtlkListActivity.this.pafkBus.DataDeal(pafks, "1017");
                } else {
                    pafks2 = "04".equals(tag) ? JtlkListActivity.this.pafkBus.DataDeal(pafks, "1018") : pafks;
                }
                JtlkListActivity.this.itemListAdapter.putAll(pafks2);
            }
        });
    }

    /**
     * Appends the next page without a dialog. Only a returnCode of "1" with rows keeps the page
     * counter advanced.
     */
    private void jtlkPage(String tag, int pageno) {
        CellComAjaxParams params = new CellComAjaxParams();
        params.put("PageNo", String.valueOf(pageno));
        if ("01".equals(tag)) {
            params.put("CLWID", "1012");
        } else if ("02".equals(tag)) {
            params.put("CLWID", "1016");
        } else if ("03".equals(tag)) {
            params.put("CLWID", "1017");
        } else if ("04".equals(tag)) {
            params.put("CLWID", "1018");
        }
        HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable arg0, String arg1) {
                super.onFailure(arg0, arg1);
                // A failed page steps the counter back too.
                JtlkListActivity.this.currentPageNo--;
            }

            @Override
            public void onSuccess(CellComAjaxResult arg0) {
                PafkComm comm = arg0.read(PafkComm.class, CellComAjaxResult.ParseType.GSON);
                if ("1".equalsIgnoreCase(comm.getReturnCode())) {
                    // Index of the last row before appending. With 20 rows it is 19, and
                    // setSelection then keeps the view at the old end, just above the new rows.
                    int position = JtlkListActivity.this.itemListAdapter.getCount() - 1;
                    JtlkListActivity.this.itemListAdapter.putAll(comm.getResult());
                    JtlkListActivity.this.listView.setSelection(position);
                    // An empty page undoes the increment. Example: while on page 3, load-more asks
                    // for page 4, and an empty reply sets the counter back to 3, so the next pull
                    // asks for page 4 again.
                    if (comm.getResult().size() <= 0) {
                        JtlkListActivity.this.currentPageNo--;
                        return;
                    }
                    return;
                }
                // Any return code other than "1" also leaves the counter at the last page shown.
                JtlkListActivity.this.currentPageNo--;
            }
        });
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
        // The Handler was created on the main thread in InitView, so the request and the onLoad
        // call run there after a 2000 ms delay.
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The counter is raised before the request, and the callbacks of jtlkPage undo it
                // when nothing new is shown.
                JtlkListActivity.this.currentPageNo++;
                JtlkListActivity.this.jtlkPage(JtlkListActivity.this.tag, JtlkListActivity.this.currentPageNo);
                // The footer is stopped right after sending, without waiting for the reply.
                JtlkListActivity.this.onLoad();
            }
        }, 2000L);
    }

    private void onLoad() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        // Sets a fixed label as the refresh time shown by the list.
        this.listView.setRefreshTime("刚刚");
    }
}
