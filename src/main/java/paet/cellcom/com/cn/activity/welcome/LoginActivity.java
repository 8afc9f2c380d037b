/*
 * Runs the sign-in screen. Two radio buttons switch between password login and verification-code
 * login, and the login button posts the account plus the password or code to
 * FlowConsts.SERVER_URL. On a successful reply, the account, the encrypted password, the login
 * type and the remember flag are written to the "contextxmlname" preferences. A follow-up request
 * then fetches the user's first vehicle record and either closes the screen or offers to open
 * GrzxActivity when the car number is empty. InitView must run before InitData and InitListener,
 * because both use the view fields it assigns.
 */
package paet.cellcom.com.cn.activity.welcome;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.activity.grzx.GrzxActivity;
import paet.cellcom.com.cn.bean.GrzxUserInfoBean;
import paet.cellcom.com.cn.bean.LoginComm;
import paet.cellcom.com.cn.bean.Wdcl;
import paet.cellcom.com.cn.bean.YzmComm;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.AESEncoding;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.SharepreferenceUtil;
import paet.cellcom.com.cn.widget.SlipButton;

/**
 * 登录页面
 *
 */
public class LoginActivity extends ActivityFrame {

    /**
     * shimingrb selects password login and feishimingrb selects code login; the login click reads
     * only shimingrb.isChecked() to decide which input and loginType to send.
     */
    private RadioButton shimingrb, feishimingrb;

    private Button loginbtn,
            registerbtn,

    yzmbtn;
    /**
     * getpwdtv and tv_wjmm both open GetPwdActivity with ForgetPwdCode, so onActivityResult cannot
     * tell which one was tapped.
     */
    private TextView getpwdtv, tv_wjmm;
    private EditText countet, pwdet, yamet;
    /**
     * yzmll holds the code input and pwdll the password input; the radio listeners keep exactly
     * one of them visible.
     */
    private LinearLayout yzmll, pwdll;
    /**
     * Request codes passed to OpenActivityForResult and compared in onActivityResult to route
     * registration and forgotten-password results.
     */
    private final int RegisterCode = 1000;
    private final int ForgetPwdCode = 1111;
    private SlipButton rememberpwd;
    /**
     * Raw "remeberpwd" preference read by InitData; only "Y", compared ignoring case, restores the
     * saved account and password.
     */
    private String remeberpwdstr;
    /**
     * Mirrors the slip button; it is persisted as "Y" or "N" only after a successful login.
     */
    private boolean isremeberpwd;
    /**
     * Holds the last parsed code reply; only its return code and message are read.
     */
    private YzmComm yzmComm;
    /**
     * Both are set in showTjclDialog; account comes from preferences and carNO from the first
     * result entry.
     */
    private String account, carNO;
    private List<Wdcl> dblist = new ArrayList<Wdcl>();

    /**
     * InitView runs after AppendMainBody, so its findViewById lookups resolve the views of
     * R.layout.paet_login; InitData fills those views and InitListener wires them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.paet_login);
        SetTopBarTitle(getResources().getString(R.string.paet_login));
        HideTitleMoreButton();
        ChangeMainBg(R.drawable.paet_loginbg);
        InitView();
        InitData();
        InitListener();
    }

    /**
     * Wires every control; the radio listeners only change visibility and hints, while the login
     * listener does the validation.
     */
    private void InitListener() {
        shimingrb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts: the other button's unchecking event arrives
                // with isChecked false and is ignored, so each switch runs one branch.
                if (isChecked) {
                    pwdll.setVisibility(View.VISIBLE);
                    yzmll.setVisibility(View.GONE);
                    countet.setHint(getResources().getString(R.string.paet_loginacount));
                }
            }
        });
        feishimingrb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Code mode asks for a phone number in the account field, since getYzm sends that
                // same text as phoneNo.
                if (isChecked) {
                    pwdll.setVisibility(View.GONE);
                    yzmll.setVisibility(View.VISIBLE);
                    countet.setHint(getResources().getString(R.string.paet_loginphonenum));
                }
            }
        });
        registerbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开注册页面
                OpenActivityForResult(RegisterActivity.class,
                        RegisterCode);
            }
        });
        getpwdtv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 打开忘记密码页面
                OpenActivityForResult(GetPwdActivity.class,
                        ForgetPwdCode);
            }
        });

        yzmbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String countettxt = countet.getText().toString();
                // Only emptiness is checked; any non-empty text is posted as the phone number.
                if (TextUtils.isEmpty(countettxt)) {
                    ShowMsg("请输入帐号");
                } else {
                    getYzm(countettxt);
                }
            }
        });
        loginbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String countettxt = countet.getText().toString();
                String pwdettxt = pwdet.getText().toString();

                String yamettxt = yamet.getText().toString();

                // One message per click: an empty account stops before the mode is examined, and
                // an empty password or code returns early, so no request is made.
                if (TextUtils.isEmpty(countettxt)) {
                    ShowMsg("请输入帐号");
                } else {
                    // pwd carries whichever secret the mode needs; for example, code mode with
                    // account "abc" and code "1234" ends in login("abc", "1234", "0").
                    String loginType = "1";
                    String pwd = null;
                    if (shimingrb.isChecked()) {
                        // 实名
                        loginType = "1";
                        if (TextUtils.isEmpty(pwdettxt)) {
                            ShowMsg("请输入密码");
                            return;
                        } else {
                            pwd = pwdettxt;
                        }
                    } else {
                        // 非实名
                        loginType = "0";
                        if (TextUtils.isEmpty(yamettxt)) {
                            ShowMsg("请输入验证码");
                            return;
                        } else {
                            pwd = yamettxt;
                        }
                    }
                    login(countettxt, pwd, loginType);
                }
            }
        });
        // Changing the slip button only updates isremeberpwd; nothing is saved until a login
        // succeeds.
        rememberpwd.SetOnChangedListener(new SlipButton.OnChangedListener() {

            @Override
            public void OnChanged(boolean CheckState) {
                isremeberpwd = CheckState;
            }
        });

        // Second entry into the forgotten-password flow, using the same request code as getpwdtv.
        tv_wjmm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                OpenActivityForResult(GetPwdActivity.class, ForgetPwdCode);
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param account
     */
    private void getYzm(String account) {
        // Posts the typed account as phoneNo together with CLWID "1030"; the reply is parsed as
        // JSON into YzmComm.
        CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
        cellComAjaxParams.put("phoneNo", account);
        cellComAjaxParams.put("CLWID", "1030");
        HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams,
                CellComAjaxHttp.HttpWayMode.POST,
                new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                    // The progress dialog opened in onStart is dismissed in both onFailure and
                    // onSuccess, so every reply closes it.
                    @Override
                    public void onStart() {
                        super.onStart();
                        ShowProgressDialog(R.string.paet_progress);
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        DismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult result) {
                        String msg = "验证码下发";
                        DismissProgressDialog();
                        yzmComm = result.read(YzmComm.class,
                                CellComAjaxResult.ParseType.GSON);
                        // Any return code other than "1", including null, shows the server's
                        // message; "1" shows the success text built from msg.
                        if (!"1".equals(yzmComm.getReturnCode())) {
                            ShowMsg(yzmComm.getReturnMessage());
                        } else {
                            ShowMsg(msg + "成功");
                        }
                    }
                });
    }

    /**
     * @param account
     * @param pwd
     * @param loginType 1 实名 0非实名
     */
    private void login(final String account, final String pwd, final String loginType) {
        // Stores the encrypted secret under "temppwd" before the request is sent, whatever the
        // outcome; an encryption exception is only printed and the request still goes out.
        try {
            SharepreferenceUtil.saveData(LoginActivity.this,
                    new String[][]{
                            {"temppwd",
                                    AESEncoding.Encrypt(pwd,
                                            FlowConsts.key)}}, "contextxmlname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // PWD holds the password or the verification code as typed, and LoginType holds "1" or "0"
        // from the click handler.
        CellComAjaxParams cellComAjaxParams = new CellComAjaxParams();
        cellComAjaxParams.put("LoginName", account);
        cellComAjaxParams.put("PWD", pwd);
        cellComAjaxParams.put("LoginType", loginType);
        cellComAjaxParams.put("CLWID", "1019");
        HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL, cellComAjaxParams,
                CellComAjaxHttp.HttpWayMode.POST,
                new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ShowProgressDialog(R.string.paet_progress);
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        DismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult result) {
                        String msg = "登录失败";
                        DismissProgressDialog();
                        LoginComm loginComm = result.read(LoginComm.class,
                                CellComAjaxResult.ParseType.GSON);
                        // Success needs two checks: the outer return code must be "1", and the
                        // first result entry's own result must be "1"; for example, return code
                        // "1" with entry result "0" shows the generic failure text.
                        if (!"1".equals(loginComm.getReturnCode())) {
                            msg = loginComm.getReturnMessage();
                            ShowMsg(msg);
                        } else {
                            if (!"1".equals(loginComm.getResult().get(0).getResult())) {
                                ShowMsg("登录失败");
                            } else {
                                try {
                                    // Writes account and accountrecord, pwd and pwdrecord (both
                                    // encrypted), loginType and the remember flag. InitData later
                                    // reads accountrecord, pwdrecord and remeberpwd, and
                                    // showTjclDialog reads account.
                                    SharepreferenceUtil.saveData(LoginActivity.this,
                                            new String[][]{
                                                    {"pwd",
                                                            AESEncoding.Encrypt(pwd,
                                                                    FlowConsts.key)},
                                                    {"account", account},
                                                    {"accountrecord",
                                                            account},
                                                    {"pwdrecord",
                                                            AESEncoding.Encrypt(pwd,
                                                                    FlowConsts.key)},
                                                    {"loginType",
                                                            loginType},
                                                    {"remeberpwd",
                                                            isremeberpwd ? "Y"
                                                                    : "N"}},
                                            "contextxmlname");
                                    // Called inside the try, so the vehicle lookup runs only if
                                    // the save above did not throw.
                                    showTjclDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration result fills in the account and password; setChecked(true) then fires the
        // shimingrb listener, which shows the password row.
        if (requestCode == RegisterCode) {
            if (resultCode == RESULT_OK) {
                // The extra key "acount" must match, spelled as is, the key used by the activity
                // that set the result.
                String account = data.getStringExtra("acount");
                String pwd = data.getStringExtra("pwd");
                countet.setText(account);
                pwdet.setText(pwd);
                shimingrb.setChecked(true);
            }
        }
        if (requestCode == ForgetPwdCode) {
            // The underline and red colour are applied on every return from the forgotten-password
            // flow, including a cancel, before resultCode is checked.
            getpwdtv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            getpwdtv.setTextColor(Color.RED);

            // Fills in the fields but leaves the login mode unchanged, unlike the registration
            // branch.
            if (resultCode == RESULT_OK) {
                String account = data.getStringExtra("acount");
                String pwd = data.getStringExtra("pwd");
                countet.setText(account);
                pwdet.setText(pwd);
            }
        }
    }

    private void InitData() {
        // Reads the remember flag and the last successful account; the password is decrypted
        // separately so that a failure there leaves it as "".
        remeberpwdstr = SharepreferenceUtil.getData(LoginActivity.this,
                "remeberpwd", "contextxmlname");
        String account = SharepreferenceUtil.getData(LoginActivity.this,
                "accountrecord", "contextxmlname");
        String pwd = "";
        try {
            pwd = AESEncoding.Decrypt(SharepreferenceUtil.getData(
                            LoginActivity.this, "pwdrecord", "contextxmlname"),
                    FlowConsts.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Restoring also sets isremeberpwd, so the next login saves "Y" again even if the slip
        // button is never touched.
        if ("Y".equalsIgnoreCase(remeberpwdstr)) {
            countet.setText(account);
            pwdet.setText(pwd);
            rememberpwd.setCheck(true);
            isremeberpwd = true;
        }
        // Underlines the second forgotten-password link once, at start-up.
        tv_wjmm.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Assigns every view field the listeners use; each cast must match the widget type in the
     * layout.
     */
    private void InitView() {
        loginbtn = (Button) this.findViewById(R.id.loginbtn);
        registerbtn = (Button) this.findViewById(R.id.registerbtn);
        countet = (EditText) this.findViewById(R.id.countet);
        pwdet = (EditText) this.findViewById(R.id.pwdet);
        yamet = (EditText) this.findViewById(R.id.yamet);
        yzmbtn = (Button) this.findViewById(R.id.yzmbtn);
        getpwdtv = (TextView) this.findViewById(R.id.getpwdtv);
        rememberpwd = (SlipButton) this.findViewById(R.id.rememberpwd);
        shimingrb = (RadioButton) this.findViewById(R.id.shimingrb);
        feishimingrb = (RadioButton) this.findViewById(R.id.feishimingrb);
        yzmll = (LinearLayout) this.findViewById(R.id.yzmll);
        pwdll = (LinearLayout) this.findViewById(R.id.pwdll);
        tv_wjmm = (TextView) this.findViewById(R.id.tv_wjmm);
    }

    /**
     * @Description: 查询用户车辆，未添加车辆时提示添加
     */
    private void showTjclDialog() {
        // The builder is created before the request so the success callback can fill and show it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reads the account just saved by login, not the text currently in the input field.
        account = SharepreferenceUtil.getData(LoginActivity.this, "account", "contextxmlname");
        CellComAjaxHttp cellComAjaxHttp = HttpHelper.getInstances(this);
        // Sends LoginName and CLWID "1061"; the reply is parsed as JSON into GrzxUserInfoBean.
        CellComAjaxParams params = ContextUtil.initParams(this, new String[][]{
                {"LoginName", account},
                {"CLWID", "1061"}});
        cellComAjaxHttp.send(FlowConsts.SERVER_URL, params,
                CellComAjaxHttp.HttpWayMode.POST, new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        ShowProgressDialog(R.string.paet_progress);
                    }

                    @Override
                    public void onSuccess(CellComAjaxResult result) {
                        GrzxUserInfoBean userinfobean = result.read(
                                GrzxUserInfoBean.class, CellComAjaxResult.ParseType.GSON);
                        String returnCode = userinfobean.getReturnCode();
                        String returnMessage = userinfobean.getReturnMessage();
                        // The null check lets a reply without a return code fall through to
                        // showing returnMessage.
                        if (returnCode != null && returnCode.equals("1")) {
                            // An empty result list shows nothing and does not finish, so the user
                            // stays on the login screen.
                            if (userinfobean.getResult().size() > 0) {
                                carNO = userinfobean.getResult().get(0).getCarNo();
                                // An empty car number prompts the user; both buttons finish this
                                // activity and show the success message, but only the positive
                                // button opens GrzxActivity.
                                if (carNO.equals("")) {
                                    builder.setTitle("尊敬的用户，你目前尚未添加车辆，是否添加?");
                                    builder.setPositiveButton("确定",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                    finish();
                                                    ShowMsg("登录成功");
                                                    OpenActivity(GrzxActivity.class);
                                                }
                                            });
                                    builder.setNegativeButton("稍后",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int whichButton) {
                                                    finish();
                                                    ShowMsg("登录成功");
                                                }
                                            });
                                    builder.create().show();
                                } else {
                                    // A vehicle is already recorded, so the screen closes at once.
                                    finish();
                                    ShowMsg("登录成功");
                                }
                            }
                        } else {
                            ShowMsg(returnMessage);
                        }
                        // Dismissed after all branches of a successful reply, including the one
                        // that shows a dialog.
                        DismissProgressDialog();
                    }

                    @Override
                    public void onFailure(Throwable t, String strMsg) {
                        super.onFailure(t, strMsg);
                        DismissProgressDialog();
                        // On a network failure the callback's message is shown, and the user stays
                        // on the login screen.
                        ShowMsg(strMsg);
                    }
                });
    }
}
