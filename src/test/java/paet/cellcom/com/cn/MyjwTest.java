/*
 * Tests for the suggestion, complaint, forum and survey screens. Each test starts from the home
 * tile through myjw, fills in and submits a form or works a list, then checks the toasts and the
 * rows ReplacementServer stored in its named tables, read back with last. Server data is seeded by
 * adding JSON rows to those tables before a screen loads. rows renders each data row through the
 * adapter and joins its texts with spaces, which gives one comparable string per row. pullUp
 * drives the load-more footer, and unreadable swaps one CLWID handler for a single step and
 * restores it in a finally block.
 */
package paet.cellcom.com.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import paet.cellcom.com.cn.activity.MainActivity;
import paet.cellcom.com.cn.activity.myjw.FbhtActivity;
import paet.cellcom.com.cn.activity.myjw.GdhfActivity;
import paet.cellcom.com.cn.activity.myjw.JwltActivity;
import paet.cellcom.com.cn.activity.myjw.MyjwActivity;
import paet.cellcom.com.cn.activity.myjw.MypcActivity;
import paet.cellcom.com.cn.bean.MypcList;
import paet.cellcom.com.cn.bean.MypcOption;
import paet.cellcom.com.cn.bean.MypcSubject;
import paet.server.ReplacementServer;

/** Public opinion (民意警务): suggestions, complaints, the forum and surveys. */
public class MyjwTest extends AppTest {

	/** 民意警务 from its home tile. */
	static MyjwActivity myjw() {
		MainActivity home = home();
		touch(home.findViewById(R.id.index_mylt_img));
		return next(home);
	}

	/** The texts of the list's rows (headers and footers left out). */
	static List<String> rows(ListView list) {
		// The loop runs from the header count up to the count minus the footers. For example, 1
		// header, 3 topics and 1 footer give a count of 5 and data indexes 1 to 3. A null adapter
		// gives an empty list. Each row is built fresh with no convert view, so it reflects the
		// adapter's data even when the row is off screen.
		List<String> out = new ArrayList<String>();
		ListAdapter a = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); a != null && i < a.getCount() - list.getFooterViewsCount(); i++) {
			out.add(String.join(" ", texts(a.getView(i, null, list))));
		}
		return out;
	}

	/**
	 * Returns the most recently appended row of a server table. An empty table makes get(-1)
	 * throw.
	 */
	static JsonObject last(String table) {
		JsonArray t = ReplacementServer.table(table);
		return t.get(t.size() - 1).getAsJsonObject();
	}

	@Test
	public void suggestionIsSentAndStored() {
		MyjwActivity m = myjw();
		tap(m, R.id.jyxcbtn);
		Activity a = next(m);
		// Submitting with nothing typed is refused with a toast. Reset must then empty the field
		// before the real text is sent.
		tap(a, R.id.subbtn);
		assertTrue(ShadowToast.showedToast("请输入反馈的意见"));
		type(a, R.id.etEdit, "临时文字");
		tap(a, R.id.resetbtn);
		assertEquals("", text(a, R.id.etEdit));
		type(a, R.id.etEdit, "建议学校上下学时段加派警力疏导交通");
		tap(a, R.id.subbtn);
		waitForToast("提交成功");
		// Only a successful submit finishes the screen, and the stored YJJY value proves the text
		// reached the server.
		assertTrue(a.isFinishing());
		assertEquals("建议学校上下学时段加派警力疏导交通", last("myjw_suggestions").get("YJJY").getAsString());
	}

	@Test
	public void complaintIsSentAndStored() {
		MyjwActivity m = myjw();
		tap(m, R.id.wstsbtn);
		Activity a = next(m);
		// Same order as for suggestions: an empty submit is refused and reset clears the field. No
		// login happens here, so the stored username is 游客.
		tap(a, R.id.sub_btn);
		assertTrue(ShadowToast.showedToast("请先输入话题内容！"));
		type(a, R.id.content_et, "临时文字");
		tap(a, R.id.reset_btn);
		assertEquals("", text(a, R.id.content_et));
		type(a, R.id.content_et, "某路段红绿灯长期损坏无人维修");
		tap(a, R.id.sub_btn);
		waitForToast("网上投诉发送成功！");
		JsonObject c = last("myjw_complaints");
		assertEquals("某路段红绿灯长期损坏无人维修", c.get("complaintcontent").getAsString());
		assertEquals("游客", c.get("username").getAsString());
	}

	static JwltActivity forum() {
		MyjwActivity m = myjw();
		tap(m, R.id.jwltbtn);
		JwltActivity f = next(m);
		ListView list = (ListView) f.findViewById(R.id.listview);
		// forum returns only after the first page has produced rows, so callers can read the list
		// at once.
		waitFor(() -> !rows(list).isEmpty());
		return f;
	}

	@Test
	public void forumTopicIsPostedAndRepliedTo() {
		JwltActivity f = forum();
		ListView list = (ListView) f.findViewById(R.id.listview);
		// rows joins a row's texts, and the topic title is the last text. The three seeded topics
		// appear with the exchange topic first.
		assertTrue(rows(list).get(0), rows(list).get(0).endsWith("身份证异地补办流程分享"));
		assertEquals(3, rows(list).size());

		tap(f, R.id.fqht_ll);
		FbhtActivity post = next(f);
		// Content without a title is refused with the title prompt, and the post is sent once a
		// title is typed.
		type(post, R.id.content_et, "夜间施工噪音扰民");
		tap(post, R.id.sub_btn);
		assertTrue(ShadowToast.showedToast("请先输入标题！"));
		type(post, R.id.title_et, "工地夜间施工怎么投诉？");
		tap(post, R.id.sub_btn);
		waitForToast("话题发表成功！");
		assertTrue(post.isFinishing());
		// The post screen's result code is handed to the forum as if the user had returned from
		// it. The forum must then reload, showing 4 rows with the new topic first.
		shadowOf(f).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), null);
		waitFor(() -> rows(list).size() == 4);
		assertTrue(rows(list).get(0).endsWith("工地夜间施工怎么投诉？"));

		// The seeded topic below the new one, with its reply.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		GdhfActivity g = next(f);
		assertEquals("身份证异地补办流程分享", text(g, R.id.title_tv));
		ListView replies = (ListView) g.findViewById(R.id.listview);
		// Reply rows read as user：content. The seeded topic starts with exactly one reply.
		waitFor(() -> rows(replies).equals(List.of("李梅：赞")));

		// good_ll adds a 赞 reply as an ordinary row, so the count goes from 1 to 2.
		tap(g, R.id.good_ll);
		waitFor(() -> rows(replies).size() == 2);
		tap(g, R.id.reply_ll);
		// The reply box is a dialog. An empty send is refused; a real one adds a third row, the
		// list stays newest first, and the dialog closes.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.sub_btn).performClick();
		assertTrue(ShadowToast.showedToast("请输入评论内容！"));
		((EditText) d.findViewById(R.id.content_et)).setText("今天去办也很快");
		d.findViewById(R.id.sub_btn).performClick();
		waitFor(() -> rows(replies).size() == 3);
		assertEquals(List.of("游客：今天去办也很快", "游客：赞", "李梅：赞"), rows(replies));
		assertFalse(d.isShowing());
	}

	@Test
	public void forumPullUpLoadsTheNextPageUntilAnEmptyOne() {
		JsonArray topics = ReplacementServer.table("myjw_topics");
		// Ten more topics make 13 in all. The first page shows 10, so page 2 must bring the
		// remaining 3, with 话题10 last because it has the earliest createtime of those added.
		for (int i = 10; i < 20; i++) {
			JsonObject t = new JsonObject();
			t.addProperty("tid", String.valueOf(i));
			t.addProperty("title", "话题" + i);
			t.addProperty("content", "内容");
			t.addProperty("username", "李梅");
			t.addProperty("createtime", "2026-10-" + i + " 09:00:00");
			topics.add(t);
		}
		JwltActivity f = forum();
		ListView list = (ListView) f.findViewById(R.id.listview);
		assertEquals(10, rows(list).size());
		pullUp(list);
		waitFor(() -> rows(list).size() == 13);
		assertTrue(rows(list).get(12).endsWith("话题10"));
		// Page 3 is empty: the list stays, and the next pull-up asks for page 3 again.
		pullUp(list);
		pullUp(list);
		// The PageNo of every 1043 request is collected in order. The sequence 1, 2, 3, 3 proves
		// that an empty page does not advance the page counter.
		List<String> pages = new ArrayList<String>();
		for (ReplacementServer.Request r : ReplacementServer.received) {
			if (r.get("CLWID").equals("1043")) {
				pages.add(r.get("PageNo"));
			}
		}
		assertEquals(List.of("1", "2", "3", "3"), pages);
		assertEquals(13, rows(list).size());
	}

	/** A tap on the list's load-more footer; the footer shows its progress until the page is in. */
	static void pullUp(ListView list) {
		// The footer is the adapter's last item. The progress bar must be visible right after the
		// click, and its leaving VISIBLE is taken as the page having arrived.
		ListAdapter a = list.getAdapter();
		View footer = a.getView(a.getCount() - 1, null, list);
		footer.performClick();
		View progress = footer.findViewById(R.id.xlistview_footer_progressbar);
		assertEquals(View.VISIBLE, progress.getVisibility());
		waitFor(() -> progress.getVisibility() != View.VISIBLE);
	}

	@Test
	public void surveyIsDrawnByTypeCheckedAndSent() {
		MyjwActivity m = myjw();
		tap(m, R.id.mycpbtn);
		Activity lists = next(m);
		ListView list = (ListView) lists.findViewById(R.id.listview);
		// The survey list holds two surveys, and the first one is opened.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		MypcActivity p = next(lists);
		ViewGroup subjects = (ViewGroup) p.findViewById(R.id.subjects_ll);
		// Five subjects are drawn, and the submit button shows only once they are in.
		waitFor(() -> subjects.getChildCount() == 5);
		assertEquals(View.VISIBLE, p.findViewById(R.id.sub_btn).getVisibility());

		// Q1 is drawn as a radio group of three options with the first checked; Q2 as check boxes
		// A to D; Q3 as two radios; Q4 as a single-line field; and Q5 as a text field.
		RadioGroup q1 = (RadioGroup) subjects.getChildAt(0).findViewById(R.id.options_rg);
		assertEquals(3, q1.getChildCount());
		assertTrue(((RadioButton) q1.getChildAt(0)).isChecked());
		ViewGroup q2 = (ViewGroup) subjects.getChildAt(1).findViewById(R.id.options_ll);
		assertEquals(List.of("A.街面巡逻防控", "B.道路交通秩序", "C.打击电信网络诈骗", "D.窗口服务效率"), texts(q2));
		assertEquals(2, ((RadioGroup) subjects.getChildAt(2).findViewById(R.id.options_rg)).getChildCount());
		EditText q4 = (EditText) subjects.getChildAt(3).findViewById(R.id.answer_et);
		assertEquals(1, q4.getMaxLines());
		EditText q5 = (EditText) subjects.getChildAt(4).findViewById(R.id.answer_et);

		// A multiple-choice question with no box left is unanswered: nothing is sent.
		((CheckBox) q2.getChildAt(0)).setChecked(false);
		// The request count taken before the refused submit proves that no request is sent when an
		// answer is missing.
		int sent = ReplacementServer.received.size();
		tap(p, R.id.sub_btn);
		assertTrue(ShadowToast.showedToast("请先把题目回答完整！"));
		assertEquals(sent, ReplacementServer.received.size());

		// Q2 is checked C then A and is stored as CA, so the order of checking decides the order
		// of the answer, not the letter order. Q3 keeps its default A.
		q1.getChildAt(1).performClick();
		((CheckBox) q2.getChildAt(2)).setChecked(true);
		((CheckBox) q2.getChildAt(0)).setChecked(true);
		q4.setText("梅江区江南街道");
		q5.setText("希望多开展反诈宣传");
		tap(p, R.id.sub_btn);
		waitForToast("民意测评提交成功！");
		assertTrue(p.isFinishing());
		JsonObject stored = last("myjw_answers");
		// Answers are stored under the question ids 301 to 305, together with the survey id and
		// the username 游客.
		assertEquals("3", stored.get("id").getAsString());
		assertEquals("游客", stored.get("userName").getAsString());
		JsonObject answers = stored.getAsJsonObject("answers");
		assertEquals("B", answers.get("301").getAsString());
		assertEquals("CA", answers.get("302").getAsString());
		assertEquals("A", answers.get("303").getAsString());
		assertEquals("梅江区江南街道", answers.get("304").getAsString());
		assertEquals("希望多开展反诈宣传", answers.get("305").getAsString());
	}

	@Test
	public void surveyRowsAreGroupedByQuestionAndOrdered() {
		// Gson's fromJson reads leniently, so these unquoted names and single-quoted strings
		// parse.
		String rows = "[{Qid:'q10',Qseq:'10',Tid:'2',Oseq:'B'},{Qid:'q2',Qseq:'2',Tid:'1',Oseq:'C'},"
				+ "{Qid:'q10',Qseq:'10',Tid:'2',Oseq:'A'},{Qid:'q2',Qseq:'2',Tid:'1',Oseq:'A'},{Qid:'q9',Qseq:'9',Tid:'5',Oseq:''},"
				+ "{Qid:'Q2',Qseq:'2',Tid:'1',Oseq:'B'}]";
		List<MypcOption> options = new Gson().fromJson(rows, new TypeToken<List<MypcOption>>() {
		}.getType());
		MypcList survey = new MypcList();
		// initList groups the rows into subjects and orders them by Qseq as numbers: 2, 9, 10
		// rather than the string order 10, 2, 9. Options are sorted by Oseq. The row with Qid Q2
		// and Qseq 2 lands in q2's group, which is why its B appears in q2:ABC.
		survey.initList(options);
		List<String> order = new ArrayList<String>();
		for (MypcSubject s : survey.getList()) {
			StringBuilder b = new StringBuilder(s.getQid() + ":");
			for (MypcOption o : s.getList()) {
				b.append(o.getOseq());
			}
			order.add(b.toString());
		}
		assertEquals(List.of("q2:ABC", "q9:", "q10:AB"), order);
	}

	@Test
	public void repliesAddedAfterAnEmptyPageAreFetchedOnTheNextPullUp() {
		String tid = ReplacementServer.find("myjw_topics", "title", "身份证异地补办流程分享").get("tid").getAsString();
		// The seeded topic already has one reply. Nine more make 10, so page 1 is full and the
		// first pull-up asks for page 2.
		for (int i = 10; i < 19; i++) {
			reply(tid, "回复" + i, "2026-12-02 09:" + i + ":00");
		}
		JwltActivity f = forum();
		ListView topics = (ListView) f.findViewById(R.id.listview);
		topics.performItemClick(null, topics.getHeaderViewsCount(), 0);
		GdhfActivity g = next(f);
		ListView replies = (ListView) g.findViewById(R.id.listview);
		waitFor(() -> rows(replies).size() == 10);
		pullUp(replies);
		// Page 2 is empty at this point, so the toast appears and the list keeps its 10 rows.
		waitForToast("暂无话题回复！");
		// an older reply reaches page 2 after that empty page
		reply(tid, "回复9", "2026-12-01 17:00:00");
		pullUp(replies);
		waitFor(() -> rows(replies).size() == 11);
		assertEquals("李梅：回复9", rows(replies).get(10));
	}

	static void reply(String tid, String content, String createtime) {
		// The reply is appended straight into the myjw_replies table under the given tid, always
		// with the same user.
		JsonObject r = new JsonObject();
		r.addProperty("tid", tid);
		r.addProperty("username", "李梅");
		r.addProperty("content", content);
		r.addProperty("createtime", createtime);
		ReplacementServer.table("myjw_replies").add(r);
	}

	@Test
	public void unreadableRepliesAreReportedAndTheScreensStay() {
		MyjwActivity m = myjw();
		tap(m, R.id.jyxcbtn);
		Activity suggest = next(m);
		type(suggest, R.id.etEdit, "建议增加夜间巡逻");
		// With 1026 answering non-JSON, the suggestion submit reports failure and the screen stays
		// open.
		unreadable("1026", () -> tap(suggest, R.id.subbtn), "提交失败");
		assertFalse(suggest.isFinishing());

		// The survey list's non-JSON answer is reported on opening. A second open, with the
		// handler restored, must load both surveys normally.
		unreadable("1051", () -> {
			tap(m, R.id.mycpbtn);
			next(m);
		}, "获取信息失败！");
		tap(m, R.id.mycpbtn);
		Activity lists = next(m);
		ListView list = (ListView) lists.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		list.performItemClick(null, 0, 0);
		MypcActivity p = next(lists);
		waitFor(() -> p.findViewById(R.id.sub_btn).getVisibility() == View.VISIBLE);
		unreadable("1055", () -> tap(p, R.id.sub_btn), "民意测评提交失败！");
		assertFalse(p.isFinishing());
	}

	/** Runs the step while the server answers clWid with a body that is not JSON, and waits for the message. */
	static void unreadable(String clWid, Runnable step, String message) {
		// put returns the handler it replaces. That handler is kept and put back in the finally
		// block even if the step or the wait fails.
		ReplacementServer.Op kept = ReplacementServer.OPS.put(clWid, r -> "<html>Service Unavailable</html>");
		try {
			step.run();
			waitForToast(message);
		} finally {
			ReplacementServer.OPS.put(clWid, kept);
		}
	}
}
