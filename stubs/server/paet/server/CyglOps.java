package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

/** The replacement server's operations of one area of the app. */
class CyglOps {
	/** An applicant may ask for one car to be moved per this many milliseconds (1077). */
	static final long MOVE_INTERVAL = 10 * 60 * 1000;

	static void register() {
		OPS.put("1024", r -> save("venues", r));
		OPS.put("1022", r -> save("tenancies", r));
		OPS.put("1034", r -> save("employees", r));
		OPS.put("1021", r -> save("reports", r));
		OPS.put("1033", r -> find("alarms", "alarmid", r.get("alarmid")) != null ? status("0") : save("alarms", r));
		OPS.put("1073", r -> {
			for (String slot : new String[] { "carNo", "carNo2", "carNo3" }) {
				JsonObject owner = r.get("HPHM").isEmpty() ? null : find("users", slot, r.get("HPHM"));
				if (owner != null) {
					return status(str(owner, "phoneNo"));
				}
			}
			return ok(new JsonArray());
		});
		OPS.put("1077", r -> {
			String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - MOVE_INTERVAL));
			for (JsonElement e : table("moveRequests")) {
				JsonObject o = e.getAsJsonObject();
				if (str(o, "name").equals(r.get("name")) && str(o, "time").compareTo(since) > 0) {
					return status("1");
				}
			}
			return status("0");
		});
		OPS.put("1075", r -> save("moveRequests", r));
	}

	/** Stores the request's fields, its uploaded files (Base64) and the time in table; the status reply. */
	static Object save(String table, Request r) {
		JsonObject o = new JsonObject();
		for (Map.Entry<String, String> f : r.form.entrySet()) {
			if (!"CLWID".equals(f.getKey())) {
				o.addProperty(f.getKey(), f.getValue());
			}
		}
		for (Map.Entry<String, byte[]> f : r.files.entrySet()) {
			o.addProperty(f.getKey(), Base64.getEncoder().encodeToString(f.getValue()));
		}
		o.addProperty("time", now());
		table(table).add(o);
		return status("1");
	}
}
