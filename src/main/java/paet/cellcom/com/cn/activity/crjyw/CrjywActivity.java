/*
 * Offers three collapsible query panels for document validity dates, each with a header row, an
 * ID-number field, a search button and a reset button. A search puts the input under "JJHM" and a
 * query code under "CLWID". selectCrjywData uses that code to retitle the result popup, posts the
 * pairs to FlowConsts.SERVER_URL, then writes a formatted date or an error text into the popup and
 * shows it. Each header click goes through setJgywListLayout, which closes the other two panels.
 * All three searches share the popup views built in initPopupWindow, so onCreate must build them
 * before any search runs.
 */
package paet.cellcom.com.cn.activity.crjyw;

import android.app.ProgressDialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.JgywInfoBean;
import paet.cellcom.com.cn.bean.JgywResultBean;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;

public class CrjywActivity extends ActivityFrame {


    private LinearLayout jdcns_ll;//外国人签证有效日期查询LinearLayout
    private ImageView jdcns_img;//外国人签证有效日期查询 点击背景ImageView
    private LinearLayout jdcns_operate_ll;//外国人签证有效日期查询 操作LinearLayout
    private EditText jdcns_fdjhlw_et;//外国人签证有效日期查询 证件号码EditText
    private Button jdcns_search_btn;//外国人签证有效日期查询 查询Button
    private Button jdcns_reset_btn;//外国人签证有效日期查询 重填Button


    private LinearLayout jszdq_ll;//中国公民出国境证件有效日期查询LinearLayout
    private ImageView jszdq_img;//中国公民出国境证件有效日期查询 点击背景ImageView
    private LinearLayout jszdq_operate_ll;//中国公民出国境证件有效日期查询 操作LinearLayout
    private EditText jszdq_sfzh_et;//中国公民出国境证件有效日期查询 证件号码EditText
    private Button jszdq_search_btn;//中国公民出国境证件有效日期查询 查询Button
    private Button jszdq_reset_btn;//中国公民出国境证件有效日期查询 重填Button


    private LinearLayout jtwfwcl_ll;//境外人员临时住宿登记有效日期查询LinearLayout
    private ImageView jtwfwcl_img;//境外人员临时住宿登记有效日期查询 点击背景ImageView
    private LinearLayout jtwfwcl_operate_ll;//境外人员临时住宿登记有效日期查询 操作LinearLayout
    private EditText jtwfwcl_cphm_et;//境外人员临时住宿登记有效日期查询 证件号码EditText
    private Button jtwfwcl_search_btn;//境外人员临时住宿登记有效日期查询 查询Button
    private Button jtwfwcl_reset_btn;//境外人员临时住宿登记有效日期查询 重填Button

    private LinearLayout date_ll;
    private LinearLayout chepai_ll;
    private TextView jgyw_cph_tv;
    private TextView jgyw_cph_tv1;
    private TextView jgyw_date_tv;
    private TextView jgyw_title_tv;

    /**
     * This result popup is shared by all three searches and is created in initPopupWindow, so it
     * stays null until onCreate has run.
     */
    PopupWindow popup = null;//查询结果的弹出框
    /**
     * A second full-width popup, built in initPopupWindow with its own close button.
     */
    PopupWindow popup1 = null;
    /**
     * Set only by showProgressDialog, which replaces it with a new dialog on each call.
     */
    ProgressDialog dialog = null;
    /**
     * A main-layout button that only shows an under-construction toast.
     */
    Button jgyw_jgzwgk_show_btn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppendMainBody(R.layout.paet_crjyw);
        SetTopBarTitle(getResources().getString(R.string.paet_crjyw));

        //初始化布局
        initView();
        //初始化弹出框布局
        initPopupWindow();

    }

    /**
     * Looks up each panel's views and attaches its listeners. Every header click calls
     * setJgywListLayout with the panel's number (1, 2 or 3), and every search button checks its
     * own field before calling selectCrjywData.
     */
    public void initView() {
        //外国人签证有效日期查询-start
        jdcns_ll = (LinearLayout) findViewById(R.id.jdcns_ll);
        jdcns_img = (ImageView) findViewById(R.id.jdcns_img);
        jdcns_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJgywListLayout(1);
            }
        });
        jdcns_operate_ll = (LinearLayout) findViewById(R.id.jdcns_operate_ll);
        jdcns_fdjhlw_et = (EditText) findViewById(R.id.jdcns_fdjhlw_et);
        jdcns_search_btn = (Button) findViewById(R.id.jdcns_search_btn);
        jdcns_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an exactly empty field is rejected; input made of spaces is sent as typed.
                if (jdcns_fdjhlw_et.getText().toString().equals("")) {
                    Toast.makeText(CrjywActivity.this, "请输入证件号码！", Toast.LENGTH_SHORT).show();
                } else {
                    // Row 0 carries the typed number and row 1 the query code. selectCrjywData
                    // reads the code at [1][1], so this row order must be kept.
                    String[][] jgywParams = {
                            {"JJHM", jdcns_fdjhlw_et.getText()
                                    .toString()},
                            {"CLWID", "1009"}
                    };
                    selectCrjywData(jgywParams);
                }
            }
        });
        jdcns_reset_btn = (Button) findViewById(R.id.jdcns_reset_btn);
        jdcns_reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset only clears the field; the panel stays open.
                jdcns_fdjhlw_et.setText("");
            }
        });
        //外国人签证有效日期查询-end

        //中国公民出国境证件有效日期查询-start
        jszdq_ll = (LinearLayout) findViewById(R.id.jszdq_ll);
        jszdq_img = (ImageView) findViewById(R.id.jszdq_img);
        jszdq_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJgywListLayout(2);
            }
        });
        jszdq_operate_ll = (LinearLayout) findViewById(R.id.jszdq_operate_ll);
        jszdq_sfzh_et = (EditText) findViewById(R.id.jszdq_sfzh_et);
        jszdq_search_btn = (Button) findViewById(R.id.jszdq_search_btn);
        jszdq_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jszdq_sfzh_et.getText().toString().equals("")) {
                    Toast.makeText(CrjywActivity.this, "请输入证件号码！", Toast.LENGTH_SHORT).show();
                } else {
                    // Same layout as the first panel, but with code "1008", which selectCrjywData
                    // maps to the Chinese-citizen exit-document title.
                    String[][] jgywParams = {
                            {"JJHM",
                                    jszdq_sfzh_et.getText().toString()},
                            {"CLWID", "1008"}
                    };
                    selectCrjywData(jgywParams);
                }
            }
        });
        jszdq_reset_btn = (Button) findViewById(R.id.jszdq_reset_btn);
        jszdq_reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jszdq_sfzh_et.setText("");
            }
        });
        //中国公民出国境证件有效日期查询-end

        //境外人员临时住宿登记有效日期查询-start
        jtwfwcl_ll = (LinearLayout) findViewById(R.id.jtwfwcl_ll);
        jtwfwcl_img = (ImageView) findViewById(R.id.jtwfwcl_img);
        jtwfwcl_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJgywListLayout(3);
            }
        });
        jtwfwcl_operate_ll = (LinearLayout) findViewById(R.id.jtwfwcl_operate_ll);
        jtwfwcl_cphm_et = (EditText) findViewById(R.id.jtwfwcl_cphm_et);
        jtwfwcl_search_btn = (Button) findViewById(R.id.jtwfwcl_search_btn);
        jtwfwcl_search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jtwfwcl_cphm_et.getText().toString().equals("")) {
                    Toast.makeText(CrjywActivity.this, "请输入证件号码！", Toast.LENGTH_SHORT).show();
                } else {
                    // Code "1010" selects the temporary-accommodation registration title in
                    // selectCrjywData.
                    String[][] jgywParams = {
                            {"JJHM",
                                    jtwfwcl_cphm_et.getText().toString()},
                            {"CLWID", "1010"}
                    };
                    selectCrjywData(jgywParams);
                }
            }
        });
        jtwfwcl_reset_btn = (Button) findViewById(R.id.jtwfwcl_reset_btn);
        jtwfwcl_reset_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jtwfwcl_cphm_et.setText("");
            }
        });
        //境外人员临时住宿登记有效日期查询-end


        //功能建设中，只提示
        jgyw_jgzwgk_show_btn = (Button) findViewById(R.id.jgyw_jgzwgk_btn);
        jgyw_jgzwgk_show_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(CrjywActivity.this, "功能建设中，敬请期待", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * @descrition 初始化查询结果弹出框和第二个弹出框
     * @return void
     */
    public void initPopupWindow() {
        //查询结果弹出框
        View popupView = this.getLayoutInflater().inflate(R.layout.paet_jgyw_popup, null);
        // The title starts with the visa text and is overwritten by selectCrjywData on each
        // search.
        jgyw_title_tv = (TextView) popupView.findViewById(R.id.jgyw_title_tv);
        jgyw_title_tv.setText("外国人签证有效日期查询");
        ImageView jgyw_popup_cancel_img = (ImageView) popupView.findViewById(R.id.jgyw_popup_cancel_img);
        chepai_ll = (LinearLayout) popupView.findViewById(R.id.chepai_ll);
        // The chepai_ll row of the shared popup layout is hidden, since these queries only fill
        // the date line.
        chepai_ll.setVisibility(View.GONE);
        jgyw_date_tv = (TextView) popupView.findViewById(R.id.jgyw_date_tv);
        jgyw_popup_cancel_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismisses through the field, so it closes the same popup instance that
                // selectCrjywData shows.
                popup.dismiss();//关闭弹出框
            }
        });
        // The popup fills the parent and is focusable, so it takes key and touch input while it is
        // open.
        popup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);// 宽度框的宽高设置为与父布局一致

        // On older Android releases, PopupWindow reacts to outside touches and the back key only
        // when it has a non-null background. Together with setOutsideTouchable(true), this lets a
        // tap outside the popup dismiss it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);


        View jgyw_jgzwgk_popupView = this.getLayoutInflater().inflate(R.layout.paet_jgyw_jgywgk_popup, null);
        // Uses the same id as the main-layout button, but looks it up inside the second popup's
        // own layout. There the button is retitled and used to close that popup.
        Button jgzwgk_cancel_btn = (Button) jgyw_jgzwgk_popupView.findViewById(R.id.jgyw_jgzwgk_btn);
        jgzwgk_cancel_btn.setText(getResources().getString(R.string.paet_crjzwgk));
        jgzwgk_cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup1.dismiss();
            }
        });

        // The width fills the parent, and the height is ContextUtil.getHeight(this) minus 85dp,
        // converted to pixels by ContextUtil.dip2px.
        popup1 = new PopupWindow(jgyw_jgzwgk_popupView, ViewGroup.LayoutParams.MATCH_PARENT, ContextUtil.getHeight(this) - ContextUtil.dip2px(this, 85), true);
        popup1.setBackgroundDrawable(new BitmapDrawable());
        popup1.setOutsideTouchable(true);
    }

    /**
     * @param flag 用来标识点击的是3个查询功能中的哪个
     * @return void
     * @descrition 设置3个功能的子菜单展开和收缩
     */
    public void setJgywListLayout(int flag) {
        // Each branch toggles the clicked panel between open (up arrow, drop background) and
        // closed (down arrow, plain background). It then forces the other two panels closed and
        // resets their headers; a flag other than 1 to 3 changes nothing. For example, with panel
        // 1 open, setJgywListLayout(2) closes panel 1, opens panel 2 and gives panel 3 its closed
        // look.
        if (flag == 1) {
            // The open state is read from the operate layout's visibility rather than stored
            // separately, so the layout's initial visibility decides what the first click does.
            if (jdcns_operate_ll.getVisibility() == View.GONE) {
                jdcns_operate_ll.setVisibility(View.VISIBLE);
                jdcns_img.setBackgroundResource(R.drawable.up_arrow_bg1);
                jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtndrop1);
            } else {
                jdcns_operate_ll.setVisibility(View.GONE);
                jdcns_img.setBackgroundResource(R.drawable.down_arrow_bg);
                jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
            }

            jszdq_operate_ll.setVisibility(View.GONE);
            jszdq_img.setBackgroundResource(R.drawable.down_arrow_bg);
            jtwfwcl_operate_ll.setVisibility(View.GONE);
            jtwfwcl_img.setBackgroundResource(R.drawable.down_arrow_bg);

            // Each header has its own background pair: panel 1 uses iconbtn1/iconbtndrop1, panel 2
            // uses iconbtn3/iconbtndrop3 and panel 3 uses iconbtn2/iconbtndrop2, so the drawable
            // numbers do not follow panel order.
            jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
            jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
        } else if (flag == 2) {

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

            jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
            jtwfwcl_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn2);
        } else if (flag == 3) {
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

            jdcns_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn1);
            jszdq_ll.setBackgroundResource(R.drawable.paet_wdzj_iconbtn3);
        }


    }


    /**
     * @return void
     * @descrition 显示查询进度框
     */
    public void showProgressDialog() {
        // Builds a fresh indeterminate, cancelable dialog on each call and overwrites the dialog
        // field with it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在查询...");
        dialog.setCancelable(true);
        dialog.setIndeterminate(true);
        dialog.show();
    }

    /**
     * @param jgywParams 查询参数，第二项为查询类型
     * @return void
     * @descrition 查询并显示出查询结果
     */
    public void selectCrjywData(final String[][] jgywParams) {

        // Retitles the shared popup from the query code at jgywParams[1][1], so the array needs at
        // least two rows of two entries. An unknown code keeps whatever title the previous search
        // left.
        if (jgywParams[1][1].equals("1009")) {  //外国人签证
            jgyw_title_tv.setText("外国人签证有效日期查询");
        } else if (jgywParams[1][1].equals("1008")) { //中国公民出国境证件
            jgyw_title_tv.setText("中国公民出国境证件有效日期查询");
        } else if (jgywParams[1][1].equals("1010")) { //境外人员临时住宿登记
            jgyw_title_tv.setText("境外人员临时住宿登记有效日期查询");
        }


        // HttpHelper supplies the client, and ContextUtil.initParams builds the request parameters
        // from the rows. The request is a POST to FlowConsts.SERVER_URL, and the result comes back
        // through the callback below.
        CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);

        CellComAjaxParams params = ContextUtil.initParams(this, jgywParams);

        cellComAjaxHttp.send(FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST,
                new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // Uses the base class's progress dialog, which both onSuccess and
                        // onFailure dismiss before showing the popup.
                        ShowProgressDialog(R.string.paet_progress);
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult result) {
                        JgywInfoBean jgywinfobean = result.read(JgywInfoBean.class, CellComAjaxResult.ParseType.GSON);

                        // A null parse result gives a fixed system-error message and a null code,
                        // and the null code falls through to the error branch below.
                        String returnMessage = jgywinfobean != null ? jgywinfobean.getReturnMessage() : "系统错误";
                        String returnCode = jgywinfobean != null ? jgywinfobean.getReturnCode() : null;
                        // Only a returnCode of "1" counts as success; any other code shows the
                        // server's returnMessage instead of a date.
                        if (returnCode != null && returnCode.equals("1")) {
                            // Only the first entry of the result list is read.
                            JgywResultBean bean = jgywinfobean.getResult().get(0);
                            String date = bean.getResult();
                            if (date != null && !date.equals("")) {
                                // Formats the date by its shape. A value containing "-" with at
                                // least 10 characters keeps its first 10, so "2016-07-15 00:00:00"
                                // shows as 2016-07-15. An 8-character value goes through
                                // dateConvert, so "20160715" also shows as 2016-07-15. Anything
                                // else is shown trimmed, as it came.
                                if (date.trim().contains("-") && date.trim().length() >= 10) {
                                    jgyw_date_tv.setText("证件有效期 ： " + date.trim().substring(0, 10));
                                } else if (date.trim().length() == 8) {
                                    jgyw_date_tv.setText("证件有效期 ： " + dateConvert(date.trim()));
                                } else {
                                    jgyw_date_tv.setText("证件有效期 ： " + date.trim());
                                }
                            } else {
                                // A null or empty date under a success code is reported as no
                                // matching record.
                                jgyw_date_tv.setText("未查找到相关结果，请检查是否有输入错误！");
                            }
                        } else {
                            jgyw_date_tv.setText(returnMessage);
                        }

                        DismissProgressDialog();
                        // Shows the shared popup centred on screen; the freshly inflated
                        // paet_jgyw_cx view serves only as the parent argument.
                        popup.showAtLocation(getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0, 0);

                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // A network failure reuses the same popup and puts a network-error message
                        // in the date line.
                        jgyw_date_tv.setText("网络出错，未查找到相关结果，请检查网络后重新查询！");
                        DismissProgressDialog();
                        popup.showAtLocation(getLayoutInflater().inflate(R.layout.paet_jgyw_cx, null), Gravity.CENTER, 0, 0);
                    }
                });

    }

    /**
     * @return String
     * @param datestr 8位日期字符串
     * @descrition 把日期格式由20160715转换为2016-07-15
     */
    private String dateConvert(String datestr) {
        // Slices the fixed positions 0–4, 4–6 and 6–8, so the trimmed input must have at least 8
        // characters or substring throws StringIndexOutOfBoundsException. The only caller passes
        // exactly 8.
        String year = datestr.trim().substring(0, 4);
        String month = datestr.trim().substring(4, 6);
        String day = datestr.trim().substring(6, 8);
        String date = year + "-" + month + "-" + day;
        return date;
    }

}
