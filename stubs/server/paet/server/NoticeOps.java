package paet.server;

import static paet.server.ReplacementServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The replacement server's operations of notices, traffic information, camera snapshots and
 * favourites (seed tables notices, snapshots, favourites), and the pictures the store names.
 */
class NoticeOps {
	/** Items per page of every paged list. */
	static final int PAGE_SIZE = 5;

	static void register() {
		// 1011 今日发布, 1013 警方提醒, 1014 防范支招, 1015 协助信息, 1038 通缉令, 1012 交通状况,
		// 1016 交通管制, 1017 计划事件, 1018 突发事件, 1037 青少年警讯
		for (String clwid : new String[] { "1011", "1013", "1014", "1015", "1038", "1012", "1016", "1017", "1018", "1037" }) {
			OPS.put(clwid, r -> ok(page(notices(r.get("CLWID")), r.get("PageNo"), PAGE_SIZE)));
		}
		OPS.put("1047", r -> ok(page(snapshots(r, false), r.get("PageNo"), PAGE_SIZE)));
		OPS.put("1048", r -> ok(page(snapshots(r, true), r.get("PageNo"), PAGE_SIZE)));
		OPS.put("1058", r -> {
			if (r.get("loginname").isEmpty() || find("snapshots", "fid", r.get("fid")) == null) {
				return status("0");
			}
			if (!favourite(r.get("loginname"), r.get("fid"))) {
				JsonObject f = new JsonObject();
				f.addProperty("loginname", r.get("loginname"));
				f.addProperty("fid", r.get("fid"));
				table("favourites").add(f);
			}
			return status("1");
		});
		OPS.put("1059", r -> {
			for (Iterator<JsonElement> it = table("favourites").iterator(); it.hasNext();) {
				JsonObject f = it.next().getAsJsonObject();
				if (str(f, "loginname").equals(r.get("loginname")) && str(f, "fid").equals(r.get("fid"))) {
					it.remove();
					return status("1");
				}
			}
			return status("0");
		});
		PAGES.put("*.jpg", NoticeOps::picture);
	}

	/** The items of one category, newest first; a date "today ..." is dated today. */
	static JsonArray notices(String clwid) {
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		List<JsonObject> items = new ArrayList<JsonObject>();
		for (JsonElement e : table("notices")) {
			JsonObject n = e.getAsJsonObject();
			if (str(n, "CLWID").equals(clwid)) {
				JsonObject o = new JsonObject();
				o.addProperty("title", str(n, "title"));
				o.addProperty("content", str(n, "content"));
				o.addProperty("author", str(n, "author"));
				o.addProperty("commitDatetime", str(n, "commitDatetime").replace("today", today));
				items.add(o);
			}
		}
		items.sort((a, b) -> str(b, "commitDatetime").compareTo(str(a, "commitDatetime")));
		JsonArray all = new JsonArray();
		items.forEach(all::add);
		return all;
	}

	/** 1047: the snapshots of typeid in areaid; 1048: those of typeid whose place holds loca. */
	static JsonArray snapshots(Request r, boolean search) {
		JsonArray all = new JsonArray();
		for (JsonElement e : table("snapshots")) {
			JsonObject s = e.getAsJsonObject();
			if (str(s, "typeid").equals(r.get("typeid"))
					&& (search ? str(s, "loca").contains(r.get("loca")) : str(s, "areaid").equals(r.get("areaid")))) {
				JsonObject o = s.deepCopy();
				o.addProperty("flag", favourite(r.get("LoginName"), str(s, "fid")) ? "1" : "0");
				all.add(o);
			}
		}
		return all;
	}

	static boolean favourite(String loginname, String fid) {
		for (JsonElement e : table("favourites")) {
			JsonObject f = e.getAsJsonObject();
			if (!loginname.isEmpty() && str(f, "loginname").equals(loginname) && str(f, "fid").equals(fid)) {
				return true;
			}
		}
		return false;
	}

	/** A small JPEG for each .jpg path the store names, and for its "_ext.jpg" thumbnail. */
	static byte[] picture(URI uri) {
		String path = uri.getPath();
		boolean thumb = path.endsWith("_ext.jpg");
		String named = thumb ? path.replace("_ext.jpg", ".jpg") : path;
		if (!store.toString().contains(named)) {
			return null;
		}
		BufferedImage img = new BufferedImage(thumb ? 120 : 480, thumb ? 90 : 360, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(named.hashCode() & 0xffffff));
		g.fillRect(0, 0, img.getWidth(), img.getHeight());
		g.setColor(Color.WHITE);
		g.fillRect(img.getWidth() / 4, img.getHeight() / 4, img.getWidth() / 2, img.getHeight() / 2);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, "jpg", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
