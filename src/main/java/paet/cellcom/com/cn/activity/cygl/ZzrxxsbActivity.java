/*
 * Collects a tenant residence filing on one form and posts it to the server as a multipart POST.
 * The form covers district, police station, house and owner details, tenant identity and contact,
 * lease dates, and an ID photo. onCreate wires views, then the district spinner, then the click
 * handlers. Picking a district rebuilds the police-station spinner from that district's children,
 * and both picks are kept in fields that submit reads. The photo button goes through
 * PictureDealUtil, and onActivityResult turns its result into mCurrentPhotoFile, which submit
 * attaches. A reply counts as success only when both the return code and the first result are "1";
 * the activity then closes.
 */
package paet.cellcom.com.cn.activity.cygl;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.io.File;
import java.io.FileNotFoundException;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.adapter.SpinnerAdapter;
import paet.cellcom.com.cn.adapter.SpinnerChildAdapter;
import paet.cellcom.com.cn.bean.ChildSpinnerBean;
import paet.cellcom.com.cn.bean.Login;
import paet.cellcom.com.cn.bean.LoginComm;
import paet.cellcom.com.cn.bean.SpinnerBean;
import paet.cellcom.com.cn.datadictionary.SSSQDictionary;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.PictureDealUtil;
import paet.cellcom.com.cn.util.RegExpValidator;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.SelectPicPopupWindow;
import paet.cellcom.com.cn.widget.SelectTimePopupWindow;

/**
 * 租住人信息申报
 */

public class ZzrxxsbActivity extends ActivityFrame{

    /***
     * 布局控件
     */
    private ScrollView mainsv;
    /**
     * Filled from SSSQDictionary; its selection sets sssqBean and replaces the adapter of sspcssq.
     */
    private Spinner sssqsq; //所属市区
    /**
     * Holds no entries until a district is selected, then only that district's child entries.
     */
    private Spinner sspcssq;//辖区派出所
    private EditText roomnoet; //房屋编号
    private EditText xxdzet; //详细地址
    private EditText wzxmet; //屋主名称
    private EditText lxdhet; //联系电话
    private EditText zzrxmet; //租住人姓名
    private EditText zzrxmsfzhet; //租住人身份证
    private EditText zzrxgzdwet; //租住人工作单位
    private EditText zzrxlxdhet; //租住人联系电话
    /**
     * These are TextViews rather than EditTexts; each is handed to SelectTimePopupWindow, which is
     * how a date reaches them.
     */
    private TextView zzrqzrqet; //起租日期
    private TextView zzrtzrqet; //停租日期
    /**
     * Once a photo is read in onActivityResult, this shows its absolute path.
     */
    private TextView zzrsfzzptv;  //身份证照片添加按钮
    private Button subbtn; //提交按钮
    /***
     * 数据适配器
     */
    private SpinnerBean sssqBean; //所属市区Bean
    /**
     * Set only by SspcsSelectedListener and sent as the XQPCS parameter.
     */
    private ChildSpinnerBean sspcsBean; //所在派出所Bean
    /***
     * 底部弹出窗
     */
    SelectPicPopupWindow menuWindow; //选择图片弹出窗口
    /***
     * 图片缓存
     */
    private File mCurrentPhotoFile;// 选中的图片文件
    /**
     * Copied from the static PictureDealUtil.MY_AVATAR_URI when a request-code-1 result arrives,
     * then queried for the image file path.
     */
    private Uri mAvatarUri; //图片的Uri
    /****
     * 图片处理类
     */
    private PictureDealUtil pictureDealUtil;
    /***
     * 时间选择框
     */
    private SelectTimePopupWindow timeWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // InitView has to run before InitData and InitListener, because both dereference the view
        // fields it assigns.
        super.onCreate(savedInstanceState);
        // Inflates the form into the frame; the findViewById calls in InitView depend on this.
        AppendMainBody(R.layout.paet_cygl_zzrxxsb);
        SetTopBarTitle(getResources().getString(R.string.paet_cygl_zzrxxsb));
        HideBottomicon();

        InitView();
        InitData();
        InitListener();
    }

    private void InitListener() {
        // Each tap builds a fresh popup bound to this field, anchored at the bottom centre of the
        // scroll view; timeWindow holds only the latest one.
        zzrqzrqet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示窗口
                timeWindow = new SelectTimePopupWindow(ZzrxxsbActivity.this, zzrqzrqet,itemsOnClick);
                //设置窗口显示的位置
                timeWindow.showAtLocation((View) findViewById(R.id.mainsv), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        zzrtzrqet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示窗口
                timeWindow = new SelectTimePopupWindow(ZzrxxsbActivity.this, zzrtzrqet,itemsOnClick);
                //设置窗口显示的位置
                timeWindow.showAtLocation((View) findViewById(R.id.mainsv), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // The popup's take and pick buttons both route to itemsOnClick.
        zzrsfzzptv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuWindow = new SelectPicPopupWindow(ZzrxxsbActivity.this, itemsOnClick);
                //设置窗口显示的位置
                menuWindow.showAtLocation((View) findViewById(R.id.mainsv), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // Checks run in a fixed order and only the first failure is shown; zzsbcj runs only when
        // every check passes. For example, an empty room number plus a malformed owner phone shows
        // only "房屋编号不能为空".
        subbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String roomnoettxt = roomnoet.getText().toString();
                String xxdzettxt = xxdzet.getText().toString();
                String wzxmettxt = wzxmet.getText().toString();
                String lxdhettxt = lxdhet.getText().toString();
                String zzrxmettxt = zzrxmet.getText().toString();
                String zzrxmsfzhettxt = zzrxmsfzhet.getText().toString();
                String zzrxgzdwettxt = zzrxgzdwet.getText().toString();
                String zzrxlxdhettxt = zzrxlxdhet.getText().toString();
                String zzrqzrqettxt = zzrqzrqet.getText().toString();
                String zzrtzrqettxt = zzrtzrqet.getText().toString();
                zzrsfzzptv.getText().toString();


                if(TextUtils.isEmpty(roomnoettxt)){
                    ShowMsg("房屋编号不能为空");
                }else if(TextUtils.isEmpty(xxdzettxt)){
                    ShowMsg("详细地址不能为空");
                }else if(TextUtils.isEmpty(wzxmettxt)){
                    ShowMsg("屋主名称不能为空");
                }else if(TextUtils.isEmpty(lxdhettxt)){
                    ShowMsg("联系电话不能为空");
                }else if(!RegExpValidator.IsTelephone(lxdhettxt)){
                    ShowMsg("联系电话格式错误");
                }else if(TextUtils.isEmpty(zzrxmettxt)){
                    ShowMsg("租住人姓名不能为空");
                }else if(TextUtils.isEmpty(zzrxmsfzhettxt)){
                    ShowMsg("租住人身份证不能为空");
                }else if(TextUtils.isEmpty(zzrxgzdwettxt)){
                    ShowMsg("租住人工作单位不能为空");
                }else if(TextUtils.isEmpty(zzrxlxdhettxt)){
                    ShowMsg("租住人联系电话不能为空");
                }else if(!RegExpValidator.IsHandset(zzrxlxdhettxt)){
                    ShowMsg("租住人联系电话格式错误");
                }else if(TextUtils.isEmpty(zzrqzrqettxt)){
                    ShowMsg("起租日期不能为空");
                }else if(TextUtils.isEmpty(zzrtzrqettxt)){
                    ShowMsg("停租日期不能为空");
                }else{

                    zzsbcj(roomnoettxt,xxdzettxt,wzxmettxt,lxdhettxt,zzrxmettxt,
                            zzrxmsfzhettxt,zzrxgzdwettxt,zzrxlxdhettxt,zzrqzrqettxt,zzrtzrqettxt);
                }

            }
        });
    }

    /**
     * 初始化数据
     */
    private void InitData() {
        // The same instance is used later by itemsOnClick to start capture and by onActivityResult
        // to crop.
        pictureDealUtil = new PictureDealUtil(this);
        /***
         * 动态加载市区适配器
         */
        SpinnerAdapter sssqsqadapter = new SpinnerAdapter(SSSQDictionary.getSSSQDictionary(), ZzrxxsbActivity.this);
        sssqsq.setPrompt("市区");
        sssqsq.setAdapter(sssqsqadapter);
        sssqsq.setOnItemSelectedListener(new SssqSelectedListener());

    }

    private void InitView() {
        mainsv = (ScrollView)findViewById(R.id.mainsv);
        sssqsq = (Spinner)findViewById(R.id.sssqsq);
        sspcssq = (Spinner)findViewById(R.id.sspcssq);
        roomnoet = (EditText)findViewById(R.id.roomnoet);
        xxdzet = (EditText)findViewById(R.id.xxdzet);
        wzxmet = (EditText)findViewById(R.id.wzxmet);
        lxdhet = (EditText)findViewById(R.id.lxdhet);
        zzrxmet = (EditText)findViewById(R.id.zzrxmet);
        zzrxmsfzhet = (EditText)findViewById(R.id.zzrxmsfzhet);
        zzrxgzdwet = (EditText)findViewById(R.id.zzrxgzdwet);
        zzrxlxdhet = (EditText)findViewById(R.id.zzrxlxdhet);
        zzrqzrqet = (TextView)findViewById(R.id.zzrqzrqet);
        zzrtzrqet = (TextView)findViewById(R.id.zzrtzrqet);
        zzrsfzzptv = (TextView)findViewById(R.id.zzrsfzzptv);
        subbtn = (Button)findViewById(R.id.subbtn);
    }

    /***
     * 提交租住人信息申报
     */
    private void zzsbcj(String roomnoettxt, String xxdzettxt, String wzxmettxt, String lxdhettxt,
               String zzrxmettxt, String zzrxmsfzhettxt,String zzrxgzdwettxt, String zzrxlxdhettxt,
               String zzrqzrqettxt, String zzrtzrqettxt) {

        CellComAjaxParams params = new CellComAjaxParams();
        // The account comes from the "contextxmlname" preferences; a missing or empty value is
        // sent as "游客".
        String account = SharepreferenceUtil.getData(getBaseContext(), "account", "contextxmlname");
        if(TextUtils.isEmpty(account)){
            account = "游客";
        }
        params.put("CLWID", "1022");
        params.put("username", account);
        params.put("roomNo", roomnoettxt);
        // sssqBean and sspcsBean are assigned only in the spinners' listeners, so this relies on
        // both spinners having delivered a selection before submit.
        params.put("SSQ", sssqBean.getId());
        params.put("XQPCS", sspcsBean.getId());
        params.put("XZ", xxdzettxt);
        params.put("WZ", wzxmettxt);
        params.put("LXDH", lxdhettxt);
        params.put("ZZRXM", zzrxmettxt);
        params.put("ZZRSFZH", zzrxmsfzhettxt);
        params.put("ZZRLXDH", zzrxlxdhettxt);
        params.put("ZZRGZDW", zzrxgzdwettxt);
        params.put("QZRQ", zzrqzrqettxt);
        params.put("TZRQ", zzrtzrqettxt);
        // Without a chosen photo put throws, and the filing is sent without it.
        try {
            params.put("file", mCurrentPhotoFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The POST goes to FlowConsts.SERVER_URL; onStart shows the progress dialog, and both
        // outcome callbacks dismiss it before showing a message.
        HttpHelper.getInstances(ZzrxxsbActivity.this).send(
                FlowConsts.SERVER_URL, params, CellComAjaxHttp.HttpWayMode.POST,
                new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ShowProgressDialog(R.string.paet_progress);
                    }
                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        // The entered data is kept, so the user can send it again.
                        DismissProgressDialog();
                        ShowMsg("网络出错，申报失败，请检查网络后再进行操作！");
                    }
                    @Override
                    public void onSuccess(CellComAjaxResult result) {
                        DismissProgressDialog();
                        // The body is read with Gson into LoginComm; a null result or any return
                        // code other than "1" is a failure, using the server's message when one
                        // was parsed.
                        LoginComm mLoginComm = result.read(LoginComm.class, CellComAjaxResult.ParseType.GSON);
                        if (mLoginComm == null || !"1".equals(mLoginComm.getReturnCode())) {
                            ShowMsg(mLoginComm == null ? "申报失败" : mLoginComm.getReturnMessage());
                        } else {
                            // Only the first entry of the result list is read, and its own result
                            // must also be "1".
                            Login mLogin = mLoginComm.getResult().get(0);
                            if(!"1".equals(mLogin.getResult())){
                                ShowMsg("申报失败");
                            }else{
                                ShowMsg("申报成功");
                                // The form closes only on this path; every failure leaves it open.
                                finish();
                            }
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, such as a cancelled camera or gallery, are ignored and
        // keep any earlier photo.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0: //拍照返回
                    // A camera result is not used directly; it is handed to cropping, whose result
                    // comes back as request code 1.
                    pictureDealUtil.doCropPhoto();
                    break;

                case 1: //图片选取/裁剪返回
                    mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
                    if(mAvatarUri != null){
                        ContentResolver cr = this.getContentResolver();
                        // With a null projection, columns 0 and 1 are read as _id and _data,
                        // matching the log labels. Because of the "_id desc" order and the break
                        // after the first row, only the newest row's path becomes
                        // mCurrentPhotoFile.
                        Cursor cursor = cr.query(mAvatarUri, null, null, null, "_id desc");
                        if (cursor != null) {
                            while (cursor.moveToNext()) {
                                Log.e("ContentTest", "_id=" + cursor.getString(0) + "," + "_data=" + cursor.getString(1));// 打印每个照片的属性
                                mCurrentPhotoFile = new File(cursor.getString(1));
                                break;
                            }
                            cursor.close();
                        }
                        // If the query returns no row, mCurrentPhotoFile and the label keep any
                        // earlier photo.
                        if (mCurrentPhotoFile != null) {
                            zzrsfzzptv.setText(mCurrentPhotoFile.getAbsolutePath());
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /***
     * 拍照选择框
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            // The picture popup is closed before the capture or gallery flow starts.
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:
                    pictureDealUtil.doTakePhoto();
                    break;
                case R.id.btn_pick_photo:
                    pictureDealUtil.doPickPhotoFromGallery();
                    break;
                default:
                    break;
            }

        }

    };

    /***
     * 所属市区选择器
     */
    class SssqSelectedListener implements AdapterView.OnItemSelectedListener{
        /**
         * Each district pick replaces sssqBean and installs a new station adapter and listener.
         * sspcsBean is not cleared here and keeps the old station until the new spinner reports a
         * selection.
         */
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                   long l) {
            // A null item is skipped, leaving the previous district and stations in place.
            if(adapterView.getItemAtPosition(i) != null){
                sssqBean = (SpinnerBean) adapterView.getItemAtPosition(i);
                SpinnerChildAdapter sspcsadapter = new SpinnerChildAdapter(sssqBean.getChildSpinnerBean(), ZzrxxsbActivity.this);
                sspcssq.setPrompt("辖区派出所");
                sspcssq.setAdapter(sspcsadapter);
                sspcssq.setOnItemSelectedListener(new SspcsSelectedListener());
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }

    /**
     * Records the chosen police station for submit; null items are ignored the same way as for
     * districts.
     */
    class SspcsSelectedListener implements AdapterView.OnItemSelectedListener{

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i,
                                   long l) {
            if(adapterView.getItemAtPosition(i) != null){
                sspcsBean = (ChildSpinnerBean) adapterView.getItemAtPosition(i);

            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }
}
