/*
 * Shows one opinion evaluation: getSubjects posts the intent's id to the server, and each returned
 * question becomes a view in subjects_ll, chosen by its Tid (radio group, check boxes or text
 * field). Each view's listener writes the current answer into map under the question's Qid, so map
 * is the one answer store shared by all question views, checkAnswer and subAnswers. The submit
 * button runs checkAnswer, then subAnswers, which posts up to twenty answers in question order.
 * onCreate must run initView and initData before getSubjects, because the request reads mypcList's
 * id and the callback fills subjects_ll and toggles sub_btn.
 */
package paet.cellcom.com.cn.activity.myjw;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cellcom.com.cn.net.CellComAjaxHttp;
import cellcom.com.cn.net.CellComAjaxParams;
import cellcom.com.cn.net.CellComAjaxResult;
import cellcom.com.cn.net.base.CellComHttpInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import paet.cellcom.com.cn.R;
import paet.cellcom.com.cn.activity.base.ActivityFrame;
import paet.cellcom.com.cn.bean.ErrorBean;
import paet.cellcom.com.cn.bean.ErrorInfoBean;
import paet.cellcom.com.cn.bean.MypcList;
import paet.cellcom.com.cn.bean.MypcOption;
import paet.cellcom.com.cn.bean.MypcOptionBean;
import paet.cellcom.com.cn.bean.MypcSubject;
import paet.cellcom.com.cn.net.FlowConsts;
import paet.cellcom.com.cn.net.HttpHelper;
import paet.cellcom.com.cn.util.ContextUtil;
import paet.cellcom.com.cn.util.LogMgr;
import paet.cellcom.com.cn.util.SharepreferenceUtil;

/**
 * 民意评测
 */
public class MypcActivity extends ActivityFrame {

	/**
	 * Container that receives one inflated view per question; its child count after loading
	 * decides whether sub_btn is shown.
	 */
	LinearLayout subjects_ll;
	private Button sub_btn;
	/**
	 * Holds the evaluation id from the intent and, after loading, the question list that
	 * checkAnswer and subAnswers walk in order.
	 */
	private MypcList mypcList;
	/**
	 * Answer per question, keyed by Qid: a single option's Oseq, the concatenated Oseqs of checked
	 * boxes, or the typed text.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.paet_myjw_mypc);
		initView();
		initData();
		initListener();
		getSubjects();
	}

	private void initView() {
		subjects_ll = (LinearLayout) findViewById(R.id.subjects_ll);
		sub_btn = (Button) findViewById(R.id.sub_btn);
		HideBottomicon();
	}

	private void initListener() {
		sub_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submission only happens when every choice question has a non-empty entry in map;
				// text questions are not checked.
				if (checkAnswer()) {
					subAnswers();
				} else {
					ShowMsg("请先把题目回答完整！");
				}
			}
		});
	}

	private void initData() {
		mypcList = new MypcList();
		// The id and name extras are the ones MypcListActivity puts on the intent for the tapped
		// row.
		String id = getIntent().getStringExtra("id");
		String title = getIntent().getStringExtra("name");
		SetTopBarTitle(title);
		mypcList.setId(id);
		mypcList.setName("name");
	}

	/**
	 * 获取问题
	 */
	private void getSubjects() {

		// An empty id, or one that parses below zero, stops here with a message, so no request is
		// sent and no question views are built.
		if (TextUtils.isEmpty(mypcList.getId())
				|| Integer.parseInt(mypcList.getId()) < 0) {
			ShowMsg("获取信息失败！");
			return;
		}
		// The request carries CLWID 1052 plus the evaluation id and is posted to the shared server
		// URL.
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,
				new String[][] { { "CLWID", "1052" },
						{ "id", mypcList.getId() } });

		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL,
				cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						MypcOptionBean bean = arg0.read(MypcOptionBean.class,
								CellComAjaxResult.ParseType.GSON);
						// Questions are built only for return code "1" with a non-empty result;
						// otherwise nothing is added and the button ends up hidden below.
						if (bean != null
								&& bean.getReturnCode().equalsIgnoreCase("1")
								&& bean.getResult().size() > 0) {
							mypcList.initList(bean.getResult());
							for (int i = 0; i < mypcList.getList().size(); i++) {
								// Tid picks the view: 1 and 3 use radio buttons, 2 uses check
								// boxes, 4 and 5 use a text field; any other Tid adds no view and
								// leaves no answer in map.
								switch (Integer.parseInt(mypcList.getList()
										.get(i).getTid())) {
								case 1:
									initSingleChoiceView(mypcList.getList()
											.get(i));
									break;
								case 2:
									initMultipleChoiceView(mypcList.getList()
											.get(i));
									break;
								case 3:
									initSingleChoiceView(mypcList.getList()
											.get(i));
									break;
								case 4:
									initJDTView(mypcList.getList().get(i));
									break;
								case 5:
									initJDTView(mypcList.getList().get(i));
									break;

								default:
									break;
								}
							}
						}
						DismissProgressDialog();
						// The button shows only when at least one question view was added, so an
						// evaluation with no buildable questions cannot be submitted.
						if (subjects_ll.getChildCount() > 0) {
							sub_btn.setVisibility(View.VISIBLE);
						} else {
							sub_btn.setVisibility(View.GONE);
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						// On network failure the button is hidden so nothing can be posted without
						// loaded questions.
						sub_btn.setVisibility(View.GONE);
						DismissProgressDialog();
						ShowMsg(strMsg);
					}
				});
	}

	/**
	 * Builds a radio-group question; each click stores the clicked option's Oseq, read from the
	 * button tag, under the question's Qid, replacing any earlier choice.
	 */
	public void initSingleChoiceView(final MypcSubject subject) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.paet_myjw_mypc_single_choice, null);
		TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
		content_tv.setText(subject.getQseq() + "." + subject.getQcontent());
		final RadioGroup option_rg = (RadioGroup) view
				.findViewById(R.id.options_rg);
		option_rg.setVisibility(View.VISIBLE);
		List<MypcOption> list = subject.getList();
		for (int i = 0; i < list.size(); i++) {
			RadioButton choice_rb = (RadioButton) LayoutInflater.from(this)
					.inflate(R.layout.paet_myjw_choice_item, null);
			// The id joins the option's Qseq with the index, e.g. Qseq "3" at index 2 gives 32;
			// the check after the loop rebuilds index 0 the same way to find the first button.
			choice_rb.setId(Integer.parseInt(list.get(i).getQseq() + "" + i));
			choice_rb.setText(list.get(i).getOseq() + "."
					+ list.get(i).getOcontent());
			choice_rb.setTag(list.get(i).getOseq());
			choice_rb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					LogMgr.showLog("rb.getId()----------------->" + v.getId());
					LogMgr.showLog("option_rg.getCheckedRadioButtonId()----------------->"
							+ option_rg.getCheckedRadioButtonId());
					String option_seq = (String) v.getTag();
					LogMgr.showLog("option_seq------------->" + option_seq);
					option_rg.check(v.getId());
					map.remove(subject.getQid());
					option_rg.check(v.getId());
					map.put(subject.getQid(), option_seq);
				}
			});
			option_rg.addView(choice_rb);
		}
		// The first option is preselected and recorded in map up front, so a single-choice
		// question already has an answer for checkAnswer even if the user never touches it.
		map.put(subject.getQid(), list.get(0).getOseq());
		option_rg.check(Integer.parseInt(list.get(0).getQseq() + "" + 0));
		subjects_ll.addView(view);
	}

	/**
	 * Builds a multiple-choice question; options keeps the checked Oseqs in the order they were
	 * checked, and map gets them joined with no separator, e.g. checking B then A stores "BA", and
	 * unchecking B afterwards stores "A".
	 */
	public void initMultipleChoiceView(final MypcSubject subject) {
		final ArrayList<String> options = new ArrayList<String>();
		options.clear();
		// Same layout as single choice, but here only options_ll is made visible.
		View view = LayoutInflater.from(this).inflate(
				R.layout.paet_myjw_mypc_single_choice, null);
		TextView content_tv = (TextView) view.findViewById(R.id.content_tv);
		content_tv.setText(subject.getQseq() + "." + subject.getQcontent());
		LinearLayout options_ll = (LinearLayout) view
				.findViewById(R.id.options_ll);
		options_ll.setVisibility(View.VISIBLE);
		List<MypcOption> list = subject.getList();
		for (int i = 0; i < list.size(); i++) {
			CheckBox choice_cb = (CheckBox) LayoutInflater.from(this).inflate(
					R.layout.paet_myjw_choice_items, null);
			choice_cb
					.setId(Integer.parseInt(list.get(i).getQseq() + "" + i));
			choice_cb.setText(list.get(i).getOseq() + "."
					+ list.get(i).getOcontent());
			choice_cb.setTag(list.get(i).getOseq());
			// Set before the listener exists, so it fires nothing; the later setChecked(false)
			// also fires nothing since the state does not change.
			choice_cb.setChecked(false);
			choice_cb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							String option_seq = (String) buttonView.getTag();
							LogMgr.showLog("option_seq------------->" + option_seq);
							if (isChecked) {
								// The contains check keeps an Oseq from being added twice.
								if (!options.contains(option_seq))
									options.add(option_seq);
							} else {
								options.remove(option_seq);
							}
							map.remove(subject.getQid());
							String option_seqs = "";
							for (int i = 0; i < options.size(); i++) {
								LogMgr.showLog("option_seq------" + i + "------->"
										+ options.get(i));
								option_seqs += options.get(i);
							}
							LogMgr.showLog("option_seqs------------->"
									+ option_seqs);
							map.put(subject.getQid(), option_seqs);
						}
					});
			choice_cb.setChecked(false);
			options_ll.addView(choice_cb);
		}
		((CheckBox) options_ll.getChildAt(0)).setChecked(true);
		subjects_ll.addView(view);
	}

	/**
	 * Builds a free-text question; Tid 4 gets a single-line field, Tid 5 a multi-line one. Each
	 * edit replaces map's entry with the full current text, so an untouched field leaves the Qid
	 * absent from map.
	 */
	public void initJDTView(final MypcSubject subject) {
		final ArrayList<String> options = new ArrayList<String>();
		View view = LayoutInflater.from(this).inflate(
				R.layout.paet_myjw_mypc_jdt, null);
		TextView question_tv = (TextView) view.findViewById(R.id.question_tv);
		question_tv.setText(subject.getQseq() + "." + subject.getQcontent());
		EditText answer_et = (EditText) view.findViewById(R.id.answer_et);
		if (subject.getTid().equals("4")) {
			answer_et.setMinLines(1);
			answer_et.setSingleLine(true);
		}
		answer_et.addTextChangedListener(new TextWatcher() {

			// Text captured in onTextChanged and written to map in afterTextChanged.
			private String text = "";

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				text = s.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (map.containsKey(subject.getQid())) {
					map.remove(subject.getQid());
				}
				map.put(subject.getQid(), text);
			}

		});
		subjects_ll.addView(view);
	}

	/**
	 * 检查回答
	 */
	private boolean checkAnswer() {
		// Only Tids 1, 2 and 3 are required; a missing or empty entry for any of them fails the
		// whole check.
		for (int i = 0; i < mypcList.getList().size(); i++) {
			if (mypcList.getList().get(i).getTid().equals("1")
					|| mypcList.getList().get(i).getTid().equals("2")
					|| mypcList.getList().get(i).getTid().equals("3")) {
				String answer = map.get(mypcList.getList().get(i).getQid());
				LogMgr.showLog("answer-------" + i + "---------->" + answer);
				if (TextUtils.isEmpty(answer)) {
					return false;
				}
			}
		}
		return true;
	}

	private void subAnswers() {
		// Without a stored account the request is sent with the guest name "游客" and an empty phone
		// number; otherwise name and phone are read under keys prefixed with the account.
		String account = SharepreferenceUtil.getData(getBaseContext(),
				"account", "contextxmlname");
		String userName = "游客";
		String phoneNo = "";
		if (!TextUtils.isEmpty(account)) {
			userName = SharepreferenceUtil.getData(this, account
					+ "userName", "contextxmlname");
			phoneNo = SharepreferenceUtil.getData(this, account
					+ "phoneNo", "contextxmlname");
		}
		CellComAjaxParams cellComAjaxParams = ContextUtil.initParams(this,
				new String[][] { { "CLWID", "1055" },
						{ "id", mypcList.getId() }, { "phoneNo", phoneNo },
						{ "userName", userName } });
		// Fixed slots answer1 to answer20 map to questions in list order; slots past the question
		// count are sent as null, e.g. with 3 questions answer4 to answer20 are null, and
		// questions past the twentieth are not sent.
		for (int i = 1; i <= 20; i++) {
			String answer = i <= mypcList.getList().size() ? map.get(mypcList.getList().get(i - 1).getQid()) : null;
			cellComAjaxParams.put("answer" + i, answer);
		}
		HttpHelper.getInstances(this).send(FlowConsts.SERVER_URL,
				cellComAjaxParams, CellComAjaxHttp.HttpWayMode.POST,
				new CellComHttpInterface.NetCallBack<CellComAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						ShowProgressDialog(R.string.paet_progress);
					}

					@Override
					public void onSuccess(CellComAjaxResult arg0) {
						ErrorInfoBean bean = arg0.read(ErrorInfoBean.class,
								CellComAjaxResult.ParseType.GSON);
						// Success needs return code "1" and a first result entry whose own result
						// is "1"; only then does the screen close.
						if (bean != null
								&& bean.getReturnCode().equalsIgnoreCase("1")) {
							if (bean.getResult().size() > 0
									&& bean.getResult().get(0).getResult()
											.equals("1")) {
								ShowMsg("民意测评提交成功！");
								finish();
							} else {
								ShowMsg("民意测评提交失败！");
							}
							DismissProgressDialog();

						} else {
							DismissProgressDialog();
							// When the response fails to parse, a generic failure message replaces
							// the server's return message.
							ShowMsg(bean != null ? bean.getReturnMessage() : "民意测评提交失败！");
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						DismissProgressDialog();
						ShowMsg(strMsg);
					}
				});
	}
}
