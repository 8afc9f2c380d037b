/*
 * Drives a traffic-administration query screen: the activity inflates one query page into a
 * ViewPager, builds seven collapsible query forms on it, and opens a full-screen popup with each
 * answer. A search button checks that its fields are filled, packs them into a String[][] whose
 * third row is always the CLWID service code, and passes it to selectJgywData. That method
 * relabels the popup, POSTs the pairs to FlowConsts.SERVER_URL and fills the popup in the
 * callback. The saved vehicles in wdcls, loaded for the stored account, feed a choice dialog that
 * prefills forms through selectWdclData. initView must run before initViewPager, and
 * initPopupWindow before any search, because later steps use the views they assign.
 */
package paet.cellcom.com.cn.activity.jgyw;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface.NetCallBack;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.JgywWzAdapter;
import paet.cellcom.com.cn.adapter.MyPagerAdapter;
import paet.cellcom.com.cn.adapter.SpinnerAdapter;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywWzInfoBean;
import paet.cellcom.com.cn.bean.SpinnerBean;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.datadictionary.CarTypeDictionary;
import paet.cellcom.com.cn.db.WdclBus;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 交管业务
 */
public class JgywActivity extends ActivityFrame {
	/**
	 * 切换按钮
	 */
	// "办理"按钮
	private LinearLayout jgywbl_ll;
	/**
	 * Text and indicator image of the first tab header; setTopbarStyle colours the text and shows
	 * or hides the image.
	 */
	private TextView jgywbl_tv;
	private ImageView jgywbl_img;

	// 查询按钮
	private LinearLayout jgywcx_ll;
	/**
	 * Text and indicator image of the second tab header, styled by setTopbarStyle as the opposite
	 * of the first.
	 */
	private TextView jgywcx_tv;
	private ImageView jgywcx_img;

	/**
	 * Hosts the query page built in initViewPager; the two tab headers move it, and its page
	 * listener restyles the headers.
	 */
	private ViewPager mViewPager;
	/**
	 * Pages handed to MyPagerAdapter; initViewPager adds the inflated query layout as its only
	 * entry.
	 */
	private List<View> viewlist;

	// 查询数据的标题和车牌号
	private TextView jgyw_title_tv;
	/**
	 * Label in front of the echoed value in the result popup; selectJgywData sets it per service
	 * code to car number, name or party name.
	 */
	private TextView jgyw_cph_tv;
	/**
	 * Shows row 0 of the last query's parameters (car number, name or party name) in the result
	 * popup.
	 */
	private TextView jgyw_cph_tv1;
	/**
	 * Main text line of the result popup: a date, a status, a payment state, or an error or
	 * empty-result message, chosen in the request callback.
	 */
	private TextView jgyw_date_tv;
	/**
	 * Violation list in the result popup, visible only for codes 1028 and 1029 when the server
	 * returns records; other results hide it and show the chepai_ll and date_ll rows instead.
	 */
	private ListView listview;

	/**
	 * 业务查询
	 */
	private String account;
	/**
	 * Saved vehicles of the current account, reloaded from WdclBus in initYwcx and onResume;
	 * chooseJSZDialog builds its items from this list and selectWdclData reads the picked index
	 * from it.
	 */
	private List<Wdcl> wdcls = new ArrayList<Wdcl>();

	// 年审和验证
	private LinearLayout jdcns_ll;
	private ImageView jdcns_img;
	private LinearLayout jdcns_operate_ll;
	private EditText jdcns_cph_et;
	private EditText jdcns_fdjhlw_et;

	private Button jdcns_search_btn;
	private Button jdcns_reset_btn;
	private Button jdcns_wdcl_btn;

	// 驾驶证到期和换证
	private LinearLayout jszdq_ll;
	private ImageView jszdq_img;
	private LinearLayout jszdq_operate_ll;
	private EditText jszdq_xm_et;
	private EditText jszdq_sfzh_et;

	private Button jszdq_search_btn;
	private Button jszdq_reset_btn;
	private Button jszdq_wdcl_btn;

	// 交通违法未处理业务
	private LinearLayout jtwfwcl_ll;
	private ImageView jtwfwcl_img;
	private LinearLayout jtwfwcl_operate_ll;
	private EditText jtwfwcl_cphm_et;
	/**
	 * Plate-type picker of the unprocessed-violation form, filled from CarTypeDictionary.
	 */
	private Spinner jtwfwcl_hpzl_tv;

	private Button jtwfwcl_search_btn;
	private Button jtwfwcl_reset_btn;
	private Button jtwfwcl_wdcl_btn;
	/**
	 * Plate-type item chosen in the unprocessed-violation form, set only by
	 * JtwfwclHpzlSelectedListener; its id is sent as HPZL with code 1003.
	 */
	private SpinnerBean jtwfwclHpzlBean;

	// 驾驶证状态查询
	private LinearLayout jszzt_ll;
	private ImageView jszzt_img;
	private LinearLayout jszzt_operate_ll;
	private EditText jszzt_xm_et;
	private EditText jszzt_sfzh_et;

	private Button jszzt_search_btn;
	private Button jszzt_reset_btn;
	private Button jszzt_wdcl_btn;

	// 机动车状态
	private LinearLayout jdczt_ll;
	private ImageView jdczt_img;
	private LinearLayout jdczt_operate_ll;
	private EditText jdczt_cph_et;
	private EditText jdczt_fdjhlw_et;

	private Button jdczt_search_btn;
	private Button jdczt_reset_btn;
	private Button jdczt_wdcl_btn;

	// 机动车违章
	private LinearLayout jdcwz_ll;
	private ImageView jdcwz_img;
	private LinearLayout jdcwz_operate_ll;
	private Spinner jdcwz_hpzl_tv;
	private EditText jdcwz_cph_et;
	private EditText jdcwz_fdjhlw_et;
	private EditText jdcwz_cjhlw_et;
	/**
	 * Plate-type item of the vehicle-violation form, set by JdcwzHpzlSelectedListener and sent as
	 * HPZL with code 1028.
	 */
	private SpinnerBean hpzlBean;

	private Button jdcwz_search_btn;
	private Button jdcwz_reset_btn;
	private Button jdcwz_wdcl_btn;

	// 驾驶证违章
	private LinearLayout jszwz_ll;
	private ImageView jszwz_img;
	private LinearLayout jszwz_operate_ll;
	private EditText jszwz_dabh_et;
	private EditText jszwz_jszh_et;
	private EditText jszwz_dsrxm_et;

	private Button jszwz_search_btn;
	private Button jszwz_reset_btn;
	private Button jszwz_wdcl_btn;

	/**
	 * Button on the query page that only shows a toast; a button with the same id inside the
	 * popup1 layout dismisses popup1.
	 */
	Button jgyw_jgzwgk_btn;
	/**
	 * Full-screen result popup built once in initPopupWindow and reused by every query; its labels
	 * are overwritten before each request.
	 */
	PopupWindow popup = null;
	/**
	 * Second popup, built from the paet_jgyw_jgywgk_popup layout; its own button dismisses it.
	 */
	PopupWindow popup1 = null;
	/**
	 * Set each time showProgressDialog runs, replacing any earlier instance.
	 */
	ProgressDialog dialog = null;

	/**
	 * Car-number and date rows of the result popup; shown for single-value answers and messages,
	 * hidden while the violation list is shown.
	 */
	private LinearLayout chepai_ll;
	private LinearLayout date_ll;
	/**
	 * Index picked in the vehicle choice dialog; -1 means nothing picked yet, and chooseJSZDialog
	 * resets it to -1 before each dialog so an earlier pick never carries over.
	 */
	int chooseIndex = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: AppendMainBody adds the layout whose views initView looks up, initView
		// assigns mViewPager before initViewPager sets its adapter, and initPopupWindow creates
		// popup before any search button can use it.
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_jgyw);
		SetTopBarTitle(getResources().getString(R.string.paet_jgyw));
		initView();
		initViewPager();
		initPopupWindow();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the saved vehicles each time the activity comes to the front, so vehicles added
		// elsewhere show up in the choice dialog; on first start account has already been set by
		// initViewPager during onCreate. The spinner presets made in initYwcx are not recomputed
		// here.
		WdclBus wb = new WdclBus(this);
		wdcls = wb.DataGetDeal(account);
	}

	public void initView() {
		jgywbl_ll = (LinearLayout) findViewById(R.id.jgywbl_ll);
		// Tapping a tab header only moves the pager; the header styles change in
		// MyPagerOnPageChangeListener once the page is selected.
		jgywbl_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(0);
			}
		});
		jgywbl_tv = (TextView) findViewById(R.id.jgywbl_tv);
		jgywbl_img = (ImageView) findViewById(R.id.jgywbl_img);

		jgywcx_ll = (LinearLayout) findViewById(R.id.jgywcx_ll);
		jgywcx_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mViewPager.setCurrentItem(1);
			}
		});
		jgywcx_tv = (TextView) findViewById(R.id.jgywcx_tv);
		jgywcx_img = (ImageView) findViewById(R.id.jgywcx_img);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		// Starts with the first tab styled as selected; MyPagerOnPageChangeListener restyles the
		// headers on later page changes.
		setTopbarStyle(1);

	}

	/**
	 * @Title: initViewPager
	 * @Description: 初始化ViewPager
	 * @return void 返回类型
	 */
	public void initViewPager() {
		// account must be read before initYwcx, which uses it to load the saved vehicles and to
		// build the per-account preference keys.
		account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
		viewlist = new ArrayList<View>();
		View jgywcx_view = getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null);
		// Wires all query forms before the page is handed to the adapter.
		initYwcx(jgywcx_view);
		viewlist.add(jgywcx_view);
		mViewPager.setAdapter(new MyPagerAdapter(viewlist));
		mViewPager.setOnPageChangeListener(new MyPagerOnPageChangeListener());
		mViewPager.setCurrentItem(1);
	}

	/**
	 * 初始化查询布局
	 * 
	 * @param view
	 */
	public void initYwcx(View view) {
		// Loads the saved vehicles first so the first one can preset both plate-type spinners;
		// with no saved vehicles every preset stays the empty string.
		WdclBus wb = new WdclBus(this);
		wdcls = wb.DataGetDeal(account);
		String SFZH = SharepreferenceUtil.getData(this, account + "SFZH", "contextxmlname");
		String xm = SharepreferenceUtil.getData(this, account + "userName", "contextxmlname");
		String phone = SharepreferenceUtil.getData(this, account + "phoneNo", "contextxmlname");
		String cphm = "";
		String fdjh = "";
		String HPZL = "";
		String JSZH = "";
		String DABH = "";
		// Only the first saved vehicle supplies presets; its HPZL picks the initial item of both
		// plate-type spinners below.
		if (wdcls.size() > 0) {
			cphm = wdcls.get(0).getCarNo();
			fdjh = wdcls.get(0).getFDJH();
			HPZL = wdcls.get(0).getHPZL();
			JSZH = wdcls.get(0).getJSZ();
			DABH = wdcls.get(0).getDABH();
		}
		// 机动车年审验证
		jdcns_ll = (LinearLayout) view.findViewById(R.id.jdcns_ll);
		jdcns_img = (ImageView) view.findViewById(R.id.jdcns_img);
		// Each header toggles its own form through setJgywListLayout, numbered 1 to 7 in this
		// method's order: 1 annual inspection, 2 licence expiry, 3 unprocessed violations, 4
		// licence status, 5 vehicle status, 6 vehicle violations, 7 licence violations.
		jdcns_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(1);
			}
		});
		jdcns_operate_ll = (LinearLayout) view.findViewById(R.id.jdcns_operate_ll);
		jdcns_cph_et = (EditText) view.findViewById(R.id.jdcns_cph_et);
		jdcns_fdjhlw_et = (EditText) view.findViewById(R.id.jdcns_fdjhlw_et);
		jdcns_search_btn = (Button) view.findViewById(R.id.jdcns_search_btn);
		jdcns_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are checked in order, and only the first empty one is reported; nothing
				// is sent until all are filled. Only emptiness is checked, so whitespace or a
				// wrong length goes to the server as typed.
				if (jdcns_cph_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入车牌号！", Toast.LENGTH_SHORT).show();
				} else if (jdcns_fdjhlw_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入发动机后六位数！", Toast.LENGTH_SHORT).show();
				} else {
					// Row order is fixed for every form: row 0 holds the value later echoed in the
					// popup, and row 2 holds the CLWID code that selectJgywData branches on, here
					// 1001 for the annual inspection query.
					String[][] jgywParams = { { "CPHM", jdcns_cph_et.getText().toString() },
							{ "FDJH", jdcns_fdjhlw_et.getText().toString() }, { "CLWID", "1001" } };
					selectJgywData(jgywParams);
				}
			}
		});
		jdcns_reset_btn = (Button) view.findViewById(R.id.jdcns_reset_btn);
		jdcns_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jdcns_cph_et.setText("");
				jdcns_fdjhlw_et.setText("");
			}
		});
		jdcns_wdcl_btn = (Button) view.findViewById(R.id.jdcns_wdcl_btn);
		jdcns_wdcl_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 0 makes chooseJSZDialog list car numbers and makes selectWdclData fill this
				// form's car-number and engine fields.
				chooseJSZDialog(0);
			}
		});

		// 驾驶证到期和换证
		jszdq_ll = (LinearLayout) view.findViewById(R.id.jszdq_ll);
		jszdq_img = (ImageView) view.findViewById(R.id.jszdq_img);
		jszdq_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(2);
			}
		});
		jszdq_operate_ll = (LinearLayout) view.findViewById(R.id.jszdq_operate_ll);
		jszdq_xm_et = (EditText) view.findViewById(R.id.jszdq_xm_et);
		jszdq_sfzh_et = (EditText) view.findViewById(R.id.jszdq_sfzh_et);
		jszdq_search_btn = (Button) view.findViewById(R.id.jszdq_search_btn);
		jszdq_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jszdq_xm_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输姓名！", Toast.LENGTH_SHORT).show();
				} else if (jszdq_sfzh_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入身份证号！", Toast.LENGTH_SHORT).show();
				} else {
					String[][] jgywParams = { { "XM", jszdq_xm_et.getText().toString() },
							{ "SFZ", jszdq_sfzh_et.getText().toString() }, { "CLWID", "1002" } };
					selectJgywData(jgywParams);
				}
			}
		});
		jszdq_reset_btn = (Button) view.findViewById(R.id.jszdq_reset_btn);
		jszdq_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jszdq_xm_et.setText("");
				jszdq_sfzh_et.setText("");
			}
		});
		jszdq_wdcl_btn = (Button) view.findViewById(R.id.jszdq_wdcl_btn);
		jszdq_wdcl_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 3 lists licence numbers; selectWdclData writes the picked one into this
				// form's ID-number field only, leaving the name as typed.
				chooseJSZDialog(3);
			}
		});

		// 交通违法未处理业务
		jtwfwcl_ll = (LinearLayout) view.findViewById(R.id.jtwfwcl_ll);
		jtwfwcl_img = (ImageView) view.findViewById(R.id.jtwfwcl_img);
		jtwfwcl_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(3);
			}
		});
		jtwfwcl_operate_ll = (LinearLayout) view.findViewById(R.id.jtwfwcl_operate_ll);
		jtwfwcl_hpzl_tv = (Spinner) view.findViewById(R.id.jtwfwcl_hpzl_tv);
		// Each plate-type spinner gets its own adapter over the same dictionary, so the position
		// from getCarTypePosition selects the matching item in either.
		SpinnerAdapter jtwfwclAdapter = new SpinnerAdapter(CarTypeDictionary.getCarTypeDictionary(), this);
		jtwfwcl_hpzl_tv.setPrompt("号牌种类");
		jtwfwcl_hpzl_tv.setAdapter(jtwfwclAdapter);
		jtwfwcl_hpzl_tv.setSelection(CarTypeDictionary.getCarTypePosition(HPZL));
		// jtwfwclHpzlBean is filled only through this listener. The Spinner reports its initial
		// selection after layout, and the search handler reads the bean from there.
		jtwfwcl_hpzl_tv.setOnItemSelectedListener(new JtwfwclHpzlSelectedListener());
		jtwfwcl_cphm_et = (EditText) view.findViewById(R.id.jtwfwcl_cphm_et);
		jtwfwcl_search_btn = (Button) view.findViewById(R.id.jtwfwcl_search_btn);
		jtwfwcl_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jtwfwcl_cphm_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入车牌号码！", Toast.LENGTH_SHORT).show();
				} else {
					// HPZL comes from the bean the spinner listener stored, not from the spinner
					// directly; with code 1003, a result of "1" or "0" later becomes a payment
					// state.
					String[][] jgywParams = { { "HPHM", jtwfwcl_cphm_et.getText().toString() },
							{ "HPZL", jtwfwclHpzlBean.getId() }, { "CLWID", "1003" } };
					selectJgywData(jgywParams);
				}
			}
		});
		jtwfwcl_reset_btn = (Button) view.findViewById(R.id.jtwfwcl_reset_btn);
		jtwfwcl_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Moving the selection back to position 0 goes through JtwfwclHpzlSelectedListener,
				// so jtwfwclHpzlBean follows the reset.
				jtwfwcl_hpzl_tv.setSelection(0);
				jtwfwcl_cphm_et.setText("");
			}
		});

		// 驾驶证状态查询
		jszzt_ll = (LinearLayout) view.findViewById(R.id.jszzt_ll);
		jszzt_img = (ImageView) view.findViewById(R.id.jszzt_img);
		jszzt_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(4);
			}
		});
		jszzt_operate_ll = (LinearLayout) view.findViewById(R.id.jszzt_operate_ll);
		jszzt_xm_et = (EditText) view.findViewById(R.id.jszzt_xm_et);
		jszzt_sfzh_et = (EditText) view.findViewById(R.id.jszzt_sfzh_et);
		jszzt_search_btn = (Button) view.findViewById(R.id.jszzt_search_btn);
		jszzt_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jszzt_xm_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入姓名！", Toast.LENGTH_SHORT).show();
				} else if (jszzt_sfzh_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入身份证号！", Toast.LENGTH_SHORT).show();
				} else {
					String[][] jgywParams = { { "XM", jszzt_xm_et.getText().toString() },
							{ "SFZ", jszzt_sfzh_et.getText().toString() }, { "CLWID", "1005" } };
					selectJgywData(jgywParams);
				}
			}
		});
		jszzt_reset_btn = (Button) view.findViewById(R.id.jszzt_reset_btn);
		jszzt_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jszzt_xm_et.setText("");
				jszzt_sfzh_et.setText("");
			}
		});
		jszzt_wdcl_btn = (Button) view.findViewById(R.id.jszzt_wdcl_btn);
		jszzt_wdcl_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 4 fills the picked licence number into this form's ID-number field.
				chooseJSZDialog(4);
			}
		});

		// 机动车状态查询
		jdczt_ll = (LinearLayout) view.findViewById(R.id.jdczt_ll);
		jdczt_img = (ImageView) view.findViewById(R.id.jdczt_img);
		jdczt_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(5);
			}
		});
		jdczt_operate_ll = (LinearLayout) view.findViewById(R.id.jdczt_operate_ll);
		jdczt_cph_et = (EditText) view.findViewById(R.id.jdczt_cph_et);
		jdczt_fdjhlw_et = (EditText) view.findViewById(R.id.jdczt_fdjhlw_et);
		jdczt_search_btn = (Button) view.findViewById(R.id.jdczt_search_btn);
		jdczt_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jdczt_cph_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入车牌号！", Toast.LENGTH_SHORT).show();
				} else if (jdczt_fdjhlw_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入发动机后六位数！", Toast.LENGTH_SHORT).show();
				} else {
					// This form sends the car number as HPHM, where the annual-inspection form
					// uses CPHM, under code 1004.
					String[][] jgywParams = { { "HPHM", jdczt_cph_et.getText().toString() },
							{ "FDJH", jdczt_fdjhlw_et.getText().toString() }, { "CLWID", "1004" } };
					selectJgywData(jgywParams);
				}
			}
		});
		jdczt_reset_btn = (Button) view.findViewById(R.id.jdczt_reset_btn);
		jdczt_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jdczt_cph_et.setText("");
				jdczt_fdjhlw_et.setText("");
			}
		});
		jdczt_wdcl_btn = (Button) view.findViewById(R.id.jdczt_wdcl_btn);
		jdczt_wdcl_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 1 fills the car number and engine number of the picked vehicle.
				chooseJSZDialog(1);
			}
		});

		// 机动车违章查询
		jdcwz_ll = (LinearLayout) view.findViewById(R.id.jdcwz_ll);
		jdcwz_img = (ImageView) view.findViewById(R.id.jdcwz_img);
		jdcwz_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(6);
			}
		});
		jdcwz_operate_ll = (LinearLayout) view.findViewById(R.id.jdcwz_operate_ll);
		jdcwz_hpzl_tv = (Spinner) view.findViewById(R.id.jdcwz_hpzl_tv);
		SpinnerAdapter jdcwzAdapter = new SpinnerAdapter(CarTypeDictionary.getCarTypeDictionary(), this);
		jdcwz_hpzl_tv.setPrompt("号牌种类");
		jdcwz_hpzl_tv.setAdapter(jdcwzAdapter);
		// Uses the same first-vehicle HPZL preset as the unprocessed-violation spinner.
		jdcwz_hpzl_tv.setSelection(CarTypeDictionary.getCarTypePosition(HPZL));
		jdcwz_hpzl_tv.setOnItemSelectedListener(new JdcwzHpzlSelectedListener());
		jdcwz_cph_et = (EditText) view.findViewById(R.id.jdcwz_cph_et);
		jdcwz_fdjhlw_et = (EditText) view.findViewById(R.id.jdcwz_fdjhlw_et);
		jdcwz_cjhlw_et = (EditText) view.findViewById(R.id.jdcwz_cjhlw_et);
		jdcwz_search_btn = (Button) view.findViewById(R.id.jdcwz_search_btn);
		jdcwz_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jdcwz_cph_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入车牌号！", Toast.LENGTH_SHORT).show();
				} else if (jdcwz_fdjhlw_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入发动机后六位数！", Toast.LENGTH_SHORT).show();
				} else if (jdcwz_cjhlw_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入车架号后六位数！", Toast.LENGTH_SHORT).show();
				} else {
					// Five rows for code 1028; the popup echoes row 0, the car number, and the
					// response is read as a violation list.
					String[][] jgywParams = { { "HPHM", jdcwz_cph_et.getText().toString() },
							{ "HPZL", hpzlBean.getId() }, { "CLWID", "1028" },
							{ "FDJH", jdcwz_fdjhlw_et.getText().toString() },
							{ "CLSBDH", jdcwz_cjhlw_et.getText().toString() } };

					selectJgywData(jgywParams);
				}
			}
		});
		jdcwz_reset_btn = (Button) view.findViewById(R.id.jdcwz_reset_btn);
		jdcwz_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resetting the plate type goes through JdcwzHpzlSelectedListener, so hpzlBean
				// follows the reset as well.
				jdcwz_hpzl_tv.setSelection(0);
				jdcwz_cph_et.setText("");
				jdcwz_fdjhlw_et.setText("");
				jdcwz_cjhlw_et.setText("");
			}
		});
		jdcwz_wdcl_btn = (Button) view.findViewById(R.id.jdcwz_wdcl_btn);
		jdcwz_wdcl_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 2 also moves the plate-type spinner to the picked vehicle's type and clears
				// the frame-number field.
				chooseJSZDialog(2);
			}
		});

		// 驾驶证违章查询
		jszwz_ll = (LinearLayout) view.findViewById(R.id.jszwz_ll);
		jszwz_img = (ImageView) view.findViewById(R.id.jszwz_img);
		jszwz_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setJgywListLayout(7);
			}
		});
		jszwz_operate_ll = (LinearLayout) view.findViewById(R.id.jszwz_operate_ll);
		jszwz_dabh_et = (EditText) view.findViewById(R.id.jszwz_dabh_et);
		jszwz_jszh_et = (EditText) view.findViewById(R.id.jszwz_jszh_et);
		jszwz_dsrxm_et = (EditText) view.findViewById(R.id.jszwz_dsrxm_et);
		jszwz_search_btn = (Button) view.findViewById(R.id.jszwz_search_btn);
		jszwz_search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (jszwz_dabh_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入档案编号！", Toast.LENGTH_SHORT).show();
				} else if (jszwz_jszh_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入驾驶证号！", Toast.LENGTH_SHORT).show();
				} else if (jszwz_dsrxm_et.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请输入当事人姓名！", Toast.LENGTH_SHORT).show();
				} else {
					// Row 0 is the party name here, so the popup echoes the name; code 1029 shares
					// the violation-list handling with 1028.
					String[][] jgywParams = { { "DSR", jszwz_dsrxm_et.getText().toString() },
							{ "JSZH", jszwz_jszh_et.getText().toString() }, { "CLWID", "1029" },
							{ "DABH", jszwz_dabh_et.getText().toString() } };

					selectJgywData(jgywParams);
				}
			}
		});
		jszwz_reset_btn = (Button) view.findViewById(R.id.jszwz_reset_btn);
		jszwz_reset_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				jszwz_dabh_et.setText("");
				jszwz_jszh_et.setText("");
				jszwz_dsrxm_et.setText("");
			}
		});

		jgyw_jgzwgk_btn = (Button) view.findViewById(R.id.jgyw_jgzwgk_btn);
		jgyw_jgzwgk_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The query-page button only shows a coming-soon toast and does not open popup1.
				Toast.makeText(JgywActivity.this, "功能建设中，敬请期待", Toast.LENGTH_SHORT).show();
			}
		});

		jszwz_wdcl_btn = (Button) view.findViewById(R.id.jszwz_wdcl_btn);
		jszwz_wdcl_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flag 5 fills both the licence number and the file number of the picked vehicle.
				chooseJSZDialog(5);
			}
		});
	}

	/**
	 * @Title: setJgywListLayout
	 * @Description: 展开或收起查询列表中的一项，其余各项收起
	 * @param flag 列表项序号（1-7）
	 * @return void 返回类型
	 */
	public void setJgywListLayout(int flag) {
		// Accordion behaviour: the chosen form flips between expanded and collapsed, and the other
		// six are collapsed with their arrows and header backgrounds reset, so after any call with
		// 1 to 7 at most one form is open. Each header keeps its own background pair (iconbtn1, 2
		// or 3 and the matching iconbtndrop); a flag outside 1 to 7 changes nothing.
		if (flag == 1) {
			// 年审
			if (jdcns_operate_ll.getVisibility() == View.GONE) {
				jdcns_operate_ll.setVisibility(View.VISIBLE);
				jdcns_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop1);
			} else {
				jdcns_operate_ll.setVisibility(View.GONE);
				jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			}
			// Collapsing the other forms unconditionally is what closes a form that was already
			// open: with form 2 open, setJgywListLayout(1) hides form 2 and opens form 1.
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszzt_operate_ll.setVisibility(View.GONE);
			jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdczt_operate_ll.setVisibility(View.GONE);
			jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcwz_operate_ll.setVisibility(View.GONE);
			jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszwz_operate_ll.setVisibility(View.GONE);
			jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			// Header backgrounds are reset apart from the panels, and the collapsed resource
			// differs per header, so a new header needs its own line with its own resource in
			// every branch.
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		} else if (flag == 2) {
			// 驾驶证到期换证
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			if (jszdq_operate_ll.getVisibility() == View.GONE) {
				jszdq_operate_ll.setVisibility(View.VISIBLE);
				jszdq_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop3);
			} else {
				jszdq_operate_ll.setVisibility(View.GONE);
				jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			}
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszzt_operate_ll.setVisibility(View.GONE);
			jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdczt_operate_ll.setVisibility(View.GONE);
			jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcwz_operate_ll.setVisibility(View.GONE);
			jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszwz_operate_ll.setVisibility(View.GONE);
			jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		} else if (flag == 3) {
			// 交通违法未处理
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			if (jtwfwcl_operate_ll.getVisibility() == View.GONE) {
				jtwfwcl_operate_ll.setVisibility(View.VISIBLE);
				jtwfwcl_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop2);
			} else {
				jtwfwcl_operate_ll.setVisibility(View.GONE);
				jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			}
			jszzt_operate_ll.setVisibility(View.GONE);
			jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdczt_operate_ll.setVisibility(View.GONE);
			jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcwz_operate_ll.setVisibility(View.GONE);
			jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszwz_operate_ll.setVisibility(View.GONE);
			jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		} else if (flag == 4) {
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			// 驾驶证状态
			if (jszzt_operate_ll.getVisibility() == View.GONE) {
				jszzt_operate_ll.setVisibility(View.VISIBLE);
				jszzt_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop1);
			} else {
				jszzt_operate_ll.setVisibility(View.GONE);
				jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			}
			jdczt_operate_ll.setVisibility(View.GONE);
			jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcwz_operate_ll.setVisibility(View.GONE);
			jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszwz_operate_ll.setVisibility(View.GONE);
			jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		} else if (flag == 5) {
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszzt_operate_ll.setVisibility(View.GONE);
			jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			// 机动车状态
			if (jdczt_operate_ll.getVisibility() == View.GONE) {
				jdczt_operate_ll.setVisibility(View.VISIBLE);
				jdczt_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop3);
			} else {
				jdczt_operate_ll.setVisibility(View.GONE);
				jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			}
			jdcwz_operate_ll.setVisibility(View.GONE);
			jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszwz_operate_ll.setVisibility(View.GONE);
			jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		} else if (flag == 6) {
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszzt_operate_ll.setVisibility(View.GONE);
			jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdczt_operate_ll.setVisibility(View.GONE);
			jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			// 机动车违章
			if (jdcwz_operate_ll.getVisibility() == View.GONE) {
				jdcwz_operate_ll.setVisibility(View.VISIBLE);
				jdcwz_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop2);
			} else {
				jdcwz_operate_ll.setVisibility(View.GONE);
				jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			}
			jszwz_operate_ll.setVisibility(View.GONE);
			jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		} else if (flag == 7) {
			jdcns_operate_ll.setVisibility(View.GONE);
			jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszdq_operate_ll.setVisibility(View.GONE);
			jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jtwfwcl_operate_ll.setVisibility(View.GONE);
			jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jszzt_operate_ll.setVisibility(View.GONE);
			jszzt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdczt_operate_ll.setVisibility(View.GONE);
			jdczt_img.setBackgroundResource(R.drawable.down_arrow_bg);
			jdcwz_operate_ll.setVisibility(View.GONE);
			jdcwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
			// 驾驶证违章
			if (jszwz_operate_ll.getVisibility() == View.GONE) {
				jszwz_operate_ll.setVisibility(View.VISIBLE);
				jszwz_img.setBackgroundResource(R.drawable.up_arrow_bg1);
				jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop2);
			} else {
				jszwz_operate_ll.setVisibility(View.GONE);
				jszwz_img.setBackgroundResource(R.drawable.down_arrow_bg);
				jszwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			}
			jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
			jszzt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
			jdczt_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
			jdcwz_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
		}
	}

	/**
	 * @Title: initPopupWindow
	 * @Description: 初始化PopupWindow
	 * @return void 返回类型
	 */
	public void initPopupWindow() {
		// 查询结果弹窗
		View popupView = getLayoutInflater().inflate(R.layout.paet_jgyw_popup, null);
		// The popup's views are kept in fields because selectJgywData and its callbacks rewrite
		// them for every query.
		listview = (ListView) popupView.findViewById(R.id.listview);
		chepai_ll = (LinearLayout) popupView.findViewById(R.id.chepai_ll);
		date_ll = (LinearLayout) popupView.findViewById(R.id.date_ll);
		jgyw_title_tv = (TextView) popupView.findViewById(R.id.jgyw_title_tv);
		jgyw_cph_tv = (TextView) popupView.findViewById(R.id.jgyw_cph_tv);
		jgyw_cph_tv1 = (TextView) popupView.findViewById(R.id.jgyw_cph_tv1);
		jgyw_date_tv = (TextView) popupView.findViewById(R.id.jgyw_date_tv);
		ImageView jgyw_popup_cancel_img = (ImageView) popupView.findViewById(R.id.jgyw_popup_cancel_img);
		jgyw_popup_cancel_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup.dismiss();
			}
		});
		// The last argument makes the window focusable so it receives the back key.
		popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// On older Android versions a PopupWindow needs a background drawable to close on outside
		// touches and the back key; the empty BitmapDrawable draws nothing.
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.setOutsideTouchable(true);

		View jgyw_jgzwgk_popupView = getLayoutInflater().inflate(R.layout.paet_jgyw_jgywgk_popup, null);
		Button jgzwgk_cancel_btn = (Button) jgyw_jgzwgk_popupView.findViewById(R.id.jgyw_jgzwgk_btn);
		jgzwgk_cancel_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popup1.dismiss();
			}
		});
		// Height is ContextUtil.getHeight(this) less 85 dp converted to pixels by dip2px; width
		// fills the parent.
		popup1 = new PopupWindow(jgyw_jgzwgk_popupView, ViewGroup.LayoutParams.MATCH_PARENT, ContextUtil.getHeight(this) - ContextUtil.dip2px(this, 85), true);
		popup1.setBackgroundDrawable(new BitmapDrawable());
		popup1.setOutsideTouchable(true);
	}

	public void setTopbarStyle(int flag) {
		// Flag 1 marks the first header with blue text and its indicator image, and flag 2 marks
		// the second; any other value leaves both as they are.
		if (flag == 1) {
			// 设置"办理"按钮选中样式
			jgywbl_tv.setTextColor(getResources().getColor(R.color.blue));
			jgywcx_tv.setTextColor(getResources().getColor(R.color.black));
			jgywbl_img.setVisibility(View.VISIBLE);
			jgywcx_img.setVisibility(View.INVISIBLE);

		} else if (flag == 2) {
			// 设置"查询"按钮选中样式
			jgywbl_tv.setTextColor(getResources().getColor(R.color.black));
			jgywcx_tv.setTextColor(getResources().getColor(R.color.blue));
			jgywbl_img.setVisibility(View.INVISIBLE);
			jgywcx_img.setVisibility(View.VISIBLE);
		}

	}

	public void showProgressDialog() {
		// Each call creates a new dialog without dismissing an earlier one.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在查询...");
		dialog.setCancelable(true);
		dialog.setIndeterminate(true);
		dialog.show();
	}

	/**
	 * 业务查询数据
	 * 
	 * @param jgywParams 查询参数，第三项为业务类型
	 */
	public void selectJgywData(final String[][] jgywParams) {
		// The CLWID code in row 2 picks the popup title, the label before the echoed value and the
		// layout: codes 1028 and 1029 show the violation list, and the others show the value and
		// date rows. An unlisted code keeps whatever the previous query set.
		if (jgywParams[2][1].equals("1001")) {
			jgyw_title_tv.setText("机动车年审查询");
			jgyw_cph_tv.setText("车牌号 ： ");
			listview.setVisibility(View.GONE);
			chepai_ll.setVisibility(View.VISIBLE);
			date_ll.setVisibility(View.VISIBLE);
		} else if (jgywParams[2][1].equals("1003")) {
			jgyw_title_tv.setText("交通违法未处理查询");
			jgyw_cph_tv.setText("车牌号 ： ");
			listview.setVisibility(View.GONE);
			chepai_ll.setVisibility(View.VISIBLE);
			date_ll.setVisibility(View.VISIBLE);
		} else if (jgywParams[2][1].equals("1004")) {
			jgyw_title_tv.setText("机动车状态查询");
			jgyw_cph_tv.setText("车牌号 ： ");
			listview.setVisibility(View.GONE);
			chepai_ll.setVisibility(View.VISIBLE);
			date_ll.setVisibility(View.VISIBLE);
		} else if (jgywParams[2][1].equals("1002")) {
			jgyw_title_tv.setText("驾驶证到期换证查询");
			jgyw_cph_tv.setText("姓名 ： ");
			listview.setVisibility(View.GONE);
			chepai_ll.setVisibility(View.VISIBLE);
			date_ll.setVisibility(View.VISIBLE);
		} else if (jgywParams[2][1].equals("1005")) {
			jgyw_title_tv.setText("驾驶证状态查询");
			jgyw_cph_tv.setText("姓名 ： ");
			listview.setVisibility(View.GONE);
			chepai_ll.setVisibility(View.VISIBLE);
			date_ll.setVisibility(View.VISIBLE);
		} else if (jgywParams[2][1].equals("1028")) {
			jgyw_title_tv.setText("机动车违法查询");
			jgyw_cph_tv.setText("车牌号 ： ");
			listview.setVisibility(View.VISIBLE);
			chepai_ll.setVisibility(View.GONE);
			date_ll.setVisibility(View.GONE);
		} else if (jgywParams[2][1].equals("1029")) {
			jgyw_title_tv.setText("驾驶证违法查询");
			jgyw_cph_tv.setText("当事人姓名 ： ");
			listview.setVisibility(View.VISIBLE);
			chepai_ll.setVisibility(View.GONE);
			date_ll.setVisibility(View.GONE);
		}
		// The request goes out after the labels are set, so the popup's header already matches
		// this query when a callback fills in the answer.
		CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
		// The same array is read again in the callbacks through rows 0 and 2, which is why the
		// parameter is final.
		CellComAjaxParams params = ContextUtil.initParams(this, jgywParams);
		cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST,
				new NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						// Shows the base class's progress dialog with the paet_progress string;
						// onSuccess and onFailure both dismiss it before showing the popup.
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult result) {
						// Violation codes 1028 and 1029 parse the same response twice: once as
						// ErrorInfoBean for the return code, message and first result item, and
						// once as JgywWzInfoBean for the records.
						if (jgywParams[2][1].equals("1028")
								|| jgywParams[2][1].equals("1029")) {
							ErrorInfoBean errorInfoBean = result.read(ErrorInfoBean.class,
									CellComAjaxResult.ParseType.GSON);
							JgywWzInfoBean jgywwzinfobean = result.read(JgywWzInfoBean.class,
									CellComAjaxResult.ParseType.GSON);
							// A response that does not parse to ErrorInfoBean yields the message
							// 系统错误 and a null code, which leads to the else branch below.
							String returnMessage = errorInfoBean != null ? errorInfoBean.getReturnMessage() : "系统错误";
							String returnCode = errorInfoBean != null ? errorInfoBean.getReturnCode() : null;
							// Success needs return code "1" and a message equal to success
							// ignoring case; for example, code "1" with message "SUCCESS" passes,
							// while code "1" with any other message shows 系统错误.
							if (errorInfoBean != null && "1".equals(returnCode)) {
								jgyw_cph_tv1.setText(jgywParams[0][1]);
								if ("success".equalsIgnoreCase(errorInfoBean.getReturnMessage())) {
									// A first result item with a null result field marks a normal
									// answer whose records are in JgywWzInfoBean. A non-null field
									// is shown as an error text, and an empty result list is
									// treated as no violations.
									if (errorInfoBean.getResult().size() > 0
											&& errorInfoBean.getResult().get(0).getResult() == null) {
										// 无错误消息，按违章记录条数显示
										if (jgywwzinfobean.getResult().size() > 0) {
											// The list keeps the visibility set before the
											// request, so the value and date rows stay hidden; the
											// adapter also receives the service code.
											listview.setAdapter(new JgywWzAdapter(JgywActivity.this, jgywwzinfobean
													.getResult(), jgywParams[2][1]));
										} else {
											// With no records, the popup falls back to the value
											// and date rows and shows the congratulation message
											// instead of an empty list.
											listview.setVisibility(View.GONE);
											chepai_ll.setVisibility(View.VISIBLE);
											date_ll.setVisibility(View.VISIBLE);
											jgyw_date_tv.setText("恭喜您，没有违法记录产生，请继续保持！");
										}
									} else {
										// 获取json中的错误消息
										if (errorInfoBean.getResult().size() > 0) {
											// Shows the first result item's text in place of a
											// date.
											jgyw_date_tv.setText(errorInfoBean.getResult().get(0).getResult());
										} else {
											jgyw_date_tv.setText("恭喜您，没有违法记录产生，请继续保持！");
										}
										listview.setVisibility(View.GONE);
										chepai_ll.setVisibility(View.VISIBLE);
										date_ll.setVisibility(View.VISIBLE);
									}
								} else {
									// A return code of "1" with any message other than success
									// ends here.
									listview.setVisibility(View.GONE);
									chepai_ll.setVisibility(View.VISIBLE);
									date_ll.setVisibility(View.VISIBLE);
									jgyw_date_tv.setText("系统错误");
								}

							} else {
								// A code other than "1", or no parsable bean: the server's
								// message, or 系统错误, is shown under the echoed value.
								listview.setVisibility(View.GONE);
								chepai_ll.setVisibility(View.VISIBLE);
								date_ll.setVisibility(View.VISIBLE);
								jgyw_cph_tv1.setText(jgywParams[0][1]);
								jgyw_date_tv.setText(returnMessage);
							}

						} else {
							result.getResult();
							// Other codes parse as JgywInfoBean; the first item of its result list
							// carries one value whose meaning depends on the code.
							JgywInfoBean jgywinfobean = result.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);

							String returnMessage = jgywinfobean != null ? jgywinfobean.getReturnMessage() : "系统错误";
							String returnCode = jgywinfobean != null ? jgywinfobean.getReturnCode() : null;
							// Only return code "1" reads the result; a null bean or another code
							// shows returnMessage, which is 系统错误 when the bean is null.
							if (returnCode != null && returnCode.equals("1")) {
								String datatime = jgywinfobean.getResult().get(0).getResult();
								// A null or empty value means no match and leads to the not-found
								// message.
								if (datatime != null && !datatime.equals("")) {
									jgyw_cph_tv1.setText(jgywParams[0][1]);
									// For 1003 the value is a payment flag: "1" shows paid and "0"
									// unpaid; any other value sets no text.
									if (jgywParams[2][1].equals("1003")) {
										if (datatime.equals("1")) {
											jgyw_date_tv.setText("已交款");
										} else if (datatime.equals("0")) {
											jgyw_date_tv.setText("未交款");
										}
									} else if (jgywParams[2][1].equals("1004")
											|| jgywParams[2][1].equals("1005")) {
										// Status codes 1004 and 1005 show the trimmed value after
										// the 状态 label.
										jgyw_date_tv.setText("状态 ： " + datatime.trim());
									} else if (jgywParams[2][1].equals("1001")
											|| jgywParams[2][1].equals("1002")) {
										// Dates come in two shapes. A value containing a dash and
										// at least 10 characters long keeps its first 10, so
										// yyyy-MM-dd followed by a time keeps only yyyy-MM-dd.
										// Otherwise an 8-character value goes through dateConvert,
										// and anything else is shown trimmed as it is. Codes 1001
										// and 1002 share the 检验有效期止 label.
										if (datatime.trim().contains("-") && datatime.trim().length() >= 10) {
											jgyw_date_tv.setText("检验有效期止 ： " + datatime.trim().substring(0, 10));
										} else if (datatime.trim().length() == 8) {
											jgyw_date_tv.setText("检验有效期止 ： " + dateConvert(datatime.trim()));
										} else {
											jgyw_date_tv.setText("检验有效期止 ： " + datatime.trim());
										}
									}
								} else {
									jgyw_cph_tv1.setText(jgywParams[0][1]);
									// Code "1" with an empty value tells the user to check the
									// input rather than reporting an error.
									jgyw_date_tv.setText("未查找到相关结果，请检查是否有输入错误！");
								}
							} else {
								jgyw_cph_tv1.setText(jgywParams[0][1]);
								jgyw_date_tv.setText(returnMessage);
							}
						}
						// Both success paths end here: the progress dialog closes and the reused
						// popup is shown centred, with whatever texts the branches above set.
						DismissProgressDialog();
						popup.showAtLocation(getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0,
								0);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// The title stays as chosen before the request; a violation query's list
						// gives way to the network message.
						listview.setVisibility(View.GONE);
						chepai_ll.setVisibility(View.VISIBLE);
						date_ll.setVisibility(View.VISIBLE);
						jgyw_cph_tv1.setText(jgywParams[0][1]);
						jgyw_date_tv.setText("网络出错，未查找到相关结果，请检查网络后重新查询！");
						DismissProgressDialog();
						popup.showAtLocation(getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0,
								0);
					}
				});
	}

	private String dateConvert(String datestr) {
		// Splits an 8-character value into parts of 4, 2 and 2 joined by dashes, so "12345678"
		// becomes "1234-56-78". The caller passes it only when the trimmed length is exactly 8,
		// since a shorter input would make substring throw.
		String year = datestr.trim().substring(0, 4);
		String month = datestr.trim().substring(4, 6);
		String day = datestr.trim().substring(6, 8);
		return year + "-" + month + "-" + day;
	}

	/**
	 * 显示我的车辆单选对话框，选择车牌号或驾驶证号
	 * 
	 * @param Flag
	 *            0-2 选择车辆，其他选择驾驶证号
	 */
	public void chooseJSZDialog(final int Flag) {

		// One entry per saved vehicle; with no saved vehicles the dialog lists nothing, and
		// confirming only shows the 请选择内容 message.
		String[] items = new String[wdcls.size()];
		chooseIndex = -1;
		String title = "选择车辆";
		// Flags 0 to 2 belong to the vehicle forms and list car numbers; the other flags belong to
		// the licence forms and list licence numbers, matching the branches of selectWdclData.
		if (Flag == 0 || Flag == 1 || Flag == 2) {
			for (int i = 0; i < items.length; i++) {
				items[i] = "车牌号：" + wdcls.get(i).getCarNo();
			}
		} else {
			title = "选择驾驶证号";
			for (int i = 0; i < items.length; i++) {
				items[i] = "驾驶证号：" + wdcls.get(i).getJSZ();
			}
		}
		// No item is preselected (-1); a tap only records the index, and the fill-in waits for the
		// 确定 button.
		Builder builder = new AlertDialog.Builder(this).setTitle(title).setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						chooseIndex = which;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The index is checked because pressing 确定 without picking an item leaves
				// chooseIndex at -1 from the reset above.
				if (chooseIndex >= 0) {
					selectWdclData(Flag, chooseIndex);
					dialog.dismiss();
				} else {
					ShowMsg("请选择内容");
				}
			}
		});
		// The cancel button only closes the dialog; chooseIndex keeps its value until the next
		// dialog resets it.
		builder.setNegativeButton("点错了", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.create().show();
	}

	/**
	 * 把选中的车辆信息填入对应的查询表单
	 */

	public void selectWdclData(int Flag, int i) {
		// Fills only the form that opened the dialog; the flag numbers match the wdcl buttons in
		// initYwcx, so flag 2 comes from the vehicle-violation form. i comes from the dialog,
		// whose items were built from wdcls.
		if (Flag == 0) {
			// 机动车年审
			jdcns_cph_et.setText(wdcls.get(i).getCarNo());
			jdcns_fdjhlw_et.setText(wdcls.get(i).getFDJH());
		} else if (Flag == 1) {
			// 机动车状态
			jdczt_cph_et.setText(wdcls.get(i).getCarNo());
			jdczt_fdjhlw_et.setText(wdcls.get(i).getFDJH());
		} else if (Flag == 2) {
			// 机动车违章
			jdcwz_cph_et.setText(wdcls.get(i).getCarNo());
			jdcwz_fdjhlw_et.setText(wdcls.get(i).getFDJH());
			// Moving the spinner goes through JdcwzHpzlSelectedListener, so hpzlBean takes the
			// vehicle's plate type too.
			jdcwz_hpzl_tv.setSelection(CarTypeDictionary.getCarTypePosition(wdcls.get(i).getHPZL()));
			jdcwz_cjhlw_et.setText("");
		} else if (Flag == 3) {
			// 驾驶证到期换证
			jszdq_sfzh_et.setText(wdcls.get(i).getJSZ());
		} else if (Flag == 4) {
			// 驾驶证状态查询
			jszzt_sfzh_et.setText(wdcls.get(i).getJSZ());
		} else if (Flag == 5) {
			// 驾驶证违章查询
			jszwz_jszh_et.setText(wdcls.get(i).getJSZ());
			// The file number and licence number come from the same saved vehicle, and the party
			// name is left as typed.
			jszwz_dabh_et.setText(wdcls.get(i).getDABH());
		}
	}

	/**
	 * @ClassName: MyPagerOnPageChangeListener
	 * @Description: ViewPager的onPageChangeListener类
	 */
	private class MyPagerOnPageChangeListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int i, float v, int i2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Page 0 re-runs the first header's click, which calls setCurrentItem(0) for the page
			// already shown, then styles that header; page 1 styles the second header.
			if (position == 0) {
				// 点击“办理”按钮
				jgywbl_ll.performClick();
				setTopbarStyle(1);
			} else if (position == 1) {
				// 点击“查询”按钮
				jgywcx_ll.performClick();
				setTopbarStyle(2);
			}
		}
	}

	class JdcwzHpzlSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Stores the selected dictionary item for the search button; a null item leaves the
			// earlier choice in place.
			if (adapterView.getItemAtPosition(position) != null) {
				hpzlBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		/**
		 * An empty selection keeps the last stored bean.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}

	}

	class JtwfwclHpzlSelectedListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
			// Works like JdcwzHpzlSelectedListener but for the unprocessed-violation form; the
			// search button reads jtwfwclHpzlBean.getId() when it builds the code 1003 request.
			if (adapterView.getItemAtPosition(position) != null) {
				jtwfwclHpzlBean = (SpinnerBean) adapterView.getItemAtPosition(position);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}
}
