package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The start and the home screen: the version record, the picture news, the weather API, the APK. */
class HomeOps {
	static void register() {
		SYS.put("service", r -> {
			JsonObject v = store.getAsJsonObject("version");
			Map<String, String> record = new LinkedHashMap<String, String>();
			for (String key : new String[] { "version", "downloadurl", "needupgrade", "upgrademsg" }) {
				record.put(key, str(v, key));
			}
			return "mz".equals(r.get("service")) ? xml("Y", "", record) : xml("N", "未知服务", null);
		});
		OPS.put("1046", r -> ok(table("pictureNews")));
		PAGES.put("/telematics/v3/weather", uri -> {
			JsonObject w = store.getAsJsonObject("weather").deepCopy();
			String location = uri.getQuery() == null ? "" : uri.getQuery().replaceAll(".*location=([^&]*).*", "$1");
			JsonObject reply = new JsonObject();
			String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
			reply.addProperty("date", today);
			JsonArray results = new JsonArray();
			if (location.equals(str(w, "currentCity"))) {
				for (JsonElement day : w.getAsJsonArray("weather_data")) {
					day.getAsJsonObject().addProperty("date", new SimpleDateFormat("EEE MM月dd日", Locale.CHINA).format(new Date())
							+ " (实时：" + str(w, "realtime") + ")");
				}
				w.remove("realtime");
				results.add(w);
			}
			reply.addProperty("error", results.size() > 0 ? 0 : -3);
			reply.addProperty("status", results.size() > 0 ? "success" : "No result available");
			reply.add("results", results);
			return reply.toString().getBytes(StandardCharsets.UTF_8);
		});
		PAGES.put("/download/paet.apk", uri -> ("paet " + str(store.getAsJsonObject("version"), "version")).getBytes(StandardCharsets.UTF_8));
	}
}
