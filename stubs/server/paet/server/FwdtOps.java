package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The replacement server's operations of one area of the app: the service hall (household register,
 * exit-entry documents, police incidents, 我要办事 and the train page).
 */
class FwdtOps {
	static final int PAGE_SIZE = 10;

	static void register() {
		// same-name count in the household register
		OPS.put("1006", r -> {
			int n = 0;
			for (JsonElement e : table("hzyw_persons")) {
				n += !r.get("XM").isEmpty() && str(e.getAsJsonObject(), "XM").equals(r.get("XM")) ? 1 : 0;
			}
			return status(String.valueOf(n));
		});
		// application progress: the nodes of that acceptance number, latest first
		OPS.put("1007", r -> newest(match(table("hzyw_progress"), "SLH", r.get("SLH")), "CLSJ"));
		// ID card expiry, for a matching name and ID number
		OPS.put("1036", r -> {
			for (JsonObject p : match(table("hzyw_persons"), "SFZHM", r.get("SFZHM"))) {
				if (str(p, "XM").equals(r.get("XM"))) {
					return status(str(p, "YXQ"));
				}
			}
			return status("");
		});
		// residence permit application: one pending application per ID number
		OPS.put("1045", r -> {
			if (r.get("name").isEmpty() || r.get("SFZH").isEmpty() || find("jzz_applications", "SFZH", r.get("SFZH")) != null) {
				return status("0");
			}
			JsonObject o = new JsonObject();
			for (String key : new String[] { "name", "SFZH", "SJH", "SZXPCJBM", "expressage", "address" }) {
				o.addProperty(key, r.get(key));
			}
			o.addProperty("time", now());
			table("jzz_applications").add(o);
			return status("1");
		});
		// exit-entry document expiry by number; the CLWID is the kind of document
		for (String kind : new String[] { "1008", "1009", "1010" }) {
			OPS.put(kind, r -> {
				for (JsonObject d : match(table("crj_documents"), "JJHM", r.get("JJHM"))) {
					if (str(d, "type").equals(kind)) {
						return status(str(d, "YXQ"));
					}
				}
				return status("");
			});
		}
		// police incidents: by mobile; by landline and receipt number; by receipt number, name and ID
		OPS.put("1062", r -> ok(page(incidents(r, "SJHM"), r.get("PageNo"), PAGE_SIZE)));
		OPS.put("1063", r -> ok(page(incidents(r, "GDDH", "HZBH"), r.get("PageNo"), PAGE_SIZE)));
		OPS.put("1064", r -> ok(page(incidents(r, "HZBH", "XM", "SFZH"), r.get("PageNo"), PAGE_SIZE)));
		// 我要办事: the categories, then the items of one category
		OPS.put("1049", r -> ok(table("wybs_categories")));
		OPS.put("1050", r -> {
			JsonArray items = new JsonArray();
			for (JsonObject o : match(table("wybs_items"), "cid", r.get("id"))) {
				JsonObject item = new JsonObject();
				for (String key : new String[] { "title", "content", "author", "commitDatetime" }) {
					item.addProperty(key, str(o, key));
				}
				items.add(item);
			}
			return ok(page(newest(items, "commitDatetime").getAsJsonArray("result"), r.get("PageNo"), PAGE_SIZE));
		});
		// the train timetable page
		PAGES.put("/train/train2.html", uri -> {
			StringBuilder b = new StringBuilder("<html><head><meta charset=\"UTF-8\"><title>火车时刻表</title></head><body><h3>火车时刻表</h3><table border=\"1\">")
					.append("<tr><th>车次</th><th>始发站</th><th>终点站</th><th>发车时间</th><th>到达时间</th></tr>");
			for (JsonElement e : table("trains")) {
				b.append("<tr>");
				for (String key : new String[] { "no", "from", "to", "depart", "arrive" }) {
					b.append("<td>").append(str(e.getAsJsonObject(), key)).append("</td>");
				}
				b.append("</tr>");
			}
			return b.append("</table></body></html>").toString().getBytes(StandardCharsets.UTF_8);
		});
	}

	/** The records of table whose field equals value; none for an empty value. */
	static List<JsonObject> match(JsonArray table, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : table) {
			if (!value.isEmpty() && str(e.getAsJsonObject(), field).equals(value)) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	/** The success envelope of the records, newest first by the date field. */
	static JsonObject newest(Iterable<?> records, String date) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (Object o : records) {
			list.add((JsonObject) o);
		}
		list.sort((a, b) -> str(b, date).compareTo(str(a, date)));
		JsonArray a = new JsonArray();
		list.forEach(a::add);
		return ok(a);
	}

	/**
	 * The incidents, newest first, whose fields all equal the request's: the seeded ones and the
	 * alarms of 1033, whose alarmid is the receipt number.
	 */
	static JsonArray incidents(Request r, String... fields) {
		JsonArray all = new JsonArray();
		all.addAll(table("incidents"));
		for (JsonElement e : table("alarms")) {
			JsonObject alarm = e.getAsJsonObject(), o = new JsonObject();
			o.addProperty("HZBH", str(alarm, "alarmid"));
			o.addProperty("GDDH", "");
			o.addProperty("SJHM", str(alarm, "phoneNo"));
			o.addProperty("XM", str(alarm, "username"));
			o.addProperty("SFZH", "");
			o.addProperty("BJSJ", str(alarm, "time"));
			o.addProperty("AJXQ", str(alarm, "content"));
			all.add(o);
		}
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonElement e : all) {
			boolean same = true;
			for (String f : fields) {
				same &= !r.get(f).isEmpty() && str(e.getAsJsonObject(), f).equals(r.get(f));
			}
			if (same) {
				found.add(e.getAsJsonObject());
			}
		}
		return newest(found, "BJSJ").getAsJsonArray("result");
	}
}
