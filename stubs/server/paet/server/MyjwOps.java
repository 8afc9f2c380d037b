package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** The replacement server's operations of one area of the app: public opinion (myjw). */
class MyjwOps {
	static final int PAGE_SIZE = 10;

	static void register() {
		// 1026 建言献策 and 1040 网上投诉: stored when there is text.
		OPS.put("1026", r -> store("myjw_suggestions", r.get("YJJY"), "username", r.get("username"), "PF", r.get("PF"), "YJJY", r.get("YJJY")));
		OPS.put("1040", r -> store("myjw_complaints", r.get("complaintcontent"), "username", r.get("username"), "complaintcontent", r.get("complaintcontent")));
		// 1041 发表话题: a new topic with the next tid.
		OPS.put("1041", r -> {
			if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
				return status("0");
			}
			int tid = 0;
			for (JsonElement e : table("myjw_topics")) {
				tid = Math.max(tid, Integer.parseInt(str(e.getAsJsonObject(), "tid")));
			}
			return store("myjw_topics", "1", "tid", String.valueOf(tid + 1), "title", r.get("title"), "content", r.get("content"), "username", r.get("username"));
		});
		// 1042 回复 / 赞: a reply to an existing topic.
		OPS.put("1042", r -> find("myjw_topics", "tid", r.get("tid")) == null ? status("0")
				: store("myjw_replies", r.get("content"), "tid", r.get("tid"), "username", r.get("username"), "content", r.get("content")));
		// 1043 topics and 1044 the replies of one topic: newest first, paged.
		OPS.put("1043", r -> ok(page(newestFirst("myjw_topics", null, null), r.get("PageNo"), PAGE_SIZE)));
		OPS.put("1044", r -> ok(page(newestFirst("myjw_replies", "tid", r.get("tid")), r.get("PageNo"), PAGE_SIZE)));
		// 1051 the open surveys.
		OPS.put("1051", r -> {
			JsonArray out = new JsonArray();
			for (JsonElement e : table("myjw_surveys")) {
				JsonObject s = e.getAsJsonObject(), o = new JsonObject();
				o.addProperty("id", str(s, "id"));
				o.addProperty("name", str(s, "name"));
				out.add(o);
			}
			return ok(out);
		});
		// 1052 the questions of a survey, one row per option (a text question has one row).
		OPS.put("1052", r -> {
			JsonObject survey = find("myjw_surveys", "id", r.get("id"));
			if (survey == null) {
				return envelope("0", "该评测不存在", new JsonArray());
			}
			JsonArray out = new JsonArray();
			for (JsonElement q : survey.getAsJsonArray("questions")) {
				JsonArray options = q.getAsJsonObject().getAsJsonArray("options");
				if (options.size() == 0) {
					options = new JsonArray();
					options.add(new JsonObject());
				}
				for (JsonElement o : options) {
					JsonObject row = new JsonObject();
					row.addProperty("name", str(survey, "name"));
					for (String f : new String[] { "Qid", "Qseq", "Qcontent", "Tname", "Tid" }) {
						row.addProperty(f, str(q.getAsJsonObject(), f));
					}
					row.addProperty("Oseq", str(o.getAsJsonObject(), "Oseq"));
					row.addProperty("Ocontent", str(o.getAsJsonObject(), "Ocontent"));
					out.add(row);
				}
			}
			return ok(out);
		});
		// 1055 the answers: answerN is the N-th question by Qseq; choice questions (Tid 1-3) must
		// be answered.
		OPS.put("1055", r -> {
			JsonObject survey = find("myjw_surveys", "id", r.get("id"));
			if (survey == null) {
				return status("0");
			}
			List<JsonObject> questions = new ArrayList<JsonObject>();
			for (JsonElement q : survey.getAsJsonArray("questions")) {
				questions.add(q.getAsJsonObject());
			}
			questions.sort((a, b) -> Integer.parseInt(str(a, "Qseq")) - Integer.parseInt(str(b, "Qseq")));
			JsonObject answers = new JsonObject();
			for (int i = 1; i <= questions.size(); i++) {
				String answer = r.get("answer" + i);
				if (answer.isEmpty() && "123".contains(str(questions.get(i - 1), "Tid"))) {
					return status("0");
				}
				answers.addProperty(str(questions.get(i - 1), "Qid"), answer);
			}
			JsonObject record = new JsonObject();
			record.addProperty("id", r.get("id"));
			record.addProperty("userName", r.get("userName"));
			record.addProperty("phoneNo", r.get("phoneNo"));
			record.add("answers", answers);
			record.addProperty("createtime", now());
			table("myjw_answers").add(record);
			return status("1");
		});
	}

	/** Adds a record of the given field pairs with createtime now, when required text is non-empty. */
	private static JsonObject store(String key, String required, String... pairs) {
		if (required.isEmpty()) {
			return status("0");
		}
		JsonObject record = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			record.addProperty(pairs[i], pairs[i + 1]);
		}
		record.addProperty("createtime", now());
		table(key).add(record);
		return status("1");
	}

	/** The records of a table (those whose field equals value, when field is given), newest first. */
	private static JsonArray newestFirst(String key, String field, String value) {
		List<JsonObject> all = new ArrayList<JsonObject>();
		for (JsonElement e : table(key)) {
			if (field == null || str(e.getAsJsonObject(), field).equals(value)) {
				all.add(0, e.getAsJsonObject());
			}
		}
		all.sort((a, b) -> str(b, "createtime").compareTo(str(a, "createtime")));
		JsonArray out = new JsonArray();
		all.forEach(out::add);
		return out;
	}
}
