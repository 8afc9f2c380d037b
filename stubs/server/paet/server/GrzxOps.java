package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The replacement server's operations of the personal centre and traffic police: the profile with
 * its three car and licence slots (seed table users), lookups in the traffic records (vehicles,
 * licences, violations) and the favourites list (favourites, snapshots).
 */
class GrzxOps {
	/** The keys of the three slots that 1031 stores and 1061 returns. */
	static final String[] SLOTS = { "JSZ", "carNo", "HPZL", "FDJH", "DABH", "CJH", "JSZ2", "carNo2", "HPZL2", "FDJH2", "DABH2", "CJH2",
			"JSZ3", "carNo3", "HPZL3", "FDJH3", "DABH3", "CJH3" };

	static void register() {
		// profile
		OPS.put("1061", r -> {
			JsonObject user = find("users", "phoneNo", r.get("LoginName"));
			JsonArray a = new JsonArray();
			if (user != null) {
				a.add(profile(user));
			}
			return ok(a);
		});
		// save the whole profile: name, ID and the slots as sent; an absent key keeps its value
		OPS.put("1031", r -> {
			JsonObject user = find("users", "phoneNo", r.get("phoneNo"));
			if (user == null) {
				return status("0");
			}
			user.addProperty("userName", r.get("userName"));
			user.addProperty("SFZH", r.get("SFZH"));
			for (String key : SLOTS) {
				if (r.form.containsKey(key)) {
					user.addProperty(key, r.get(key));
				}
			}
			return status("1");
		});
		// a car of the user's by its plate
		OPS.put("1070", r -> {
			JsonObject car = vehicle(r.get("hphm"), null, null, null);
			JsonArray a = new JsonArray();
			if (car != null && str(car, "SFZH").equals(r.get("SFZH"))) {
				JsonObject o = new JsonObject();
				o.addProperty("FDJH", str(car, "FDJH"));
				o.addProperty("DABH", str(find("licences", "SFZH", str(car, "SFZH")), "DABH"));
				o.addProperty("CJH", str(car, "CLSBDH"));
				a.add(o);
			}
			return ok(a);
		});
		// 1001 annual check valid until, 1004 vehicle state, 1003 unpaid violation ("0" unpaid)
		OPS.put("1001", r -> value(vehicle(r.get("CPHM"), null, r.get("FDJH"), null), "YXQZ"));
		OPS.put("1004", r -> value(vehicle(r.get("HPHM"), null, r.get("FDJH"), null), "ZT"));
		OPS.put("1003", r -> {
			JsonObject car = vehicle(r.get("HPHM"), r.get("HPZL"), null, null);
			String paid = "1";
			for (JsonElement e : violations(car, "HPHM")) {
				paid = "0".equals(str(e.getAsJsonObject(), "JKBJ")) ? "0" : paid;
			}
			return value(car == null ? null : message(paid), "result");
		});
		// 1002 licence valid until, 1005 licence state
		OPS.put("1002", r -> value(licence(r.get("XM"), r.get("SFZ"), null), "YXQZ"));
		OPS.put("1005", r -> value(licence(r.get("XM"), r.get("SFZ"), null), "ZT"));
		// violations of a car, of a driver
		OPS.put("1028", r -> {
			JsonObject car = vehicle(r.get("HPHM"), r.get("HPZL"), r.get("FDJH"), r.get("CLSBDH"));
			return car == null ? value(message("车辆信息不符，请核对号牌号码、号牌种类、发动机号和车架号！"), "result") : ok(violations(car, "HPHM"));
		});
		OPS.put("1029", r -> {
			JsonObject driver = licence(r.get("DSR"), r.get("JSZH"), r.get("DABH"));
			return driver == null ? value(message("驾驶证信息不符，请核对当事人姓名、驾驶证号和档案编号！"), "result") : ok(violations(driver, "SFZH"));
		});
		// favourites
		OPS.put("1057", r -> {
			JsonArray a = new JsonArray();
			for (JsonElement e : table("favourites")) {
				JsonObject f = e.getAsJsonObject();
				JsonObject snapshot = find("snapshots", "fid", str(f, "fid"));
				if (snapshot != null && str(f, "loginname").equals(r.get("loginname"))) {
					JsonObject o = snapshot.deepCopy();
					o.addProperty("flag", "1");
					a.add(o);
				}
			}
			return ok(a);
		});
	}

	/** The 1061 record: the stored keys, and for each slot's car its newest violation photo. */
	static JsonObject profile(JsonObject user) {
		JsonObject o = new JsonObject();
		for (String key : new String[] { "phoneNo", "userName", "SFZH", "SCORE", "LEVEL", "LEVELID" }) {
			o.addProperty(key, str(user, key));
		}
		for (String key : SLOTS) {
			o.addProperty(key, str(user, key));
		}
		for (int n = 1; n <= 3; n++) {
			String slot = n == 1 ? "" : String.valueOf(n);
			JsonObject photo = null;
			JsonObject car = vehicle(str(user, "carNo" + slot), str(user, "HPZL" + slot), null, null);
			for (JsonElement e : violations(car, "HPHM")) {
				JsonObject v = e.getAsJsonObject();
				if (!str(v, "ZP").isEmpty() && (photo == null || str(v, "WFSJ").compareTo(str(photo, "WFSJ")) > 0)) {
					photo = v;
				}
			}
			o.addProperty("CLWFZP" + n, str(photo, "ZP"));
			o.addProperty("CLWFZPBIG" + n, str(photo, "ZPBIG"));
			o.addProperty("CLWFDD" + n, str(photo, "WFDZ"));
			o.addProperty("CLWFSJ" + n, str(photo, "WFSJ"));
		}
		return o;
	}

	/**
	 * The vehicle record with that plate; type, engine and frame number are checked when not null.
	 * The app asks for the last six digits of engine and frame number, so at least six trailing
	 * characters must agree.
	 */
	static JsonObject vehicle(String plate, String type, String engine, String frame) {
		for (JsonElement e : table("vehicles")) {
			JsonObject v = e.getAsJsonObject();
			if (!plate.isEmpty() && str(v, "HPHM").equalsIgnoreCase(plate) && (type == null || str(v, "HPZL").equals(type))
					&& ends(str(v, "FDJH"), engine) && ends(str(v, "CLSBDH"), frame)) {
				return v;
			}
		}
		return null;
	}

	static boolean ends(String stored, String given) {
		return given == null || given.trim().length() >= 6 && stored.toUpperCase().endsWith(given.trim().toUpperCase());
	}

	/** The licence of that name and licence (ID) number; the archive number is checked when not null. */
	static JsonObject licence(String name, String number, String archive) {
		for (JsonElement e : table("licences")) {
			JsonObject l = e.getAsJsonObject();
			if (!name.isEmpty() && str(l, "XM").equals(name) && str(l, "SFZH").equalsIgnoreCase(number)
					&& (archive == null || str(l, "DABH").equals(archive))) {
				return l;
			}
		}
		return null;
	}

	/** The violations of a car (key HPHM) or of a driver (key SFZH), as the list rows read them. */
	static JsonArray violations(JsonObject of, String key) {
		JsonArray a = new JsonArray();
		for (JsonElement e : table("violations")) {
			JsonObject v = e.getAsJsonObject();
			if (of != null && ("HPHM".equals(key) ? str(v, "HPHM").equals(str(of, "HPHM")) && str(v, "HPZL").equals(str(of, "HPZL"))
					: str(v, "JSZH").equalsIgnoreCase(str(of, "SFZH")))) {
				a.add(v.deepCopy());
			}
		}
		return a;
	}

	static JsonObject message(String text) {
		JsonObject o = new JsonObject();
		o.addProperty("result", text);
		return o;
	}

	/** A one-element reply whose result is field of record, or null when there is no record. */
	static JsonObject value(JsonObject record, String field) {
		JsonObject o = new JsonObject();
		o.addProperty("result", record == null ? null : str(record, field));
		JsonArray a = new JsonArray();
		a.add(o);
		return ok(a);
	}
}
