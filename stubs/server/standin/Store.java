/*
 * Part of the stand-in backend (not the real server): the in-memory data, seeded from seed.json
 * (base codes, areas, shops, products, news, forums, app versions, a shopkeeper and an angler) and
 * changed only by the handlers. Nothing is written to disk.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Store {

	final List<JsonObject> users;
	final List<JsonObject> shops;
	final List<JsonObject> products;
	final List<JsonObject> channels;
	final List<JsonObject> contents;
	final List<JsonObject> forums;
	final List<JsonObject> baseCodes;
	final List<JsonObject> areas;
	final List<JsonObject> versions;
	/** 钓点：种子里没有，由会员在 App 里添加 */
	final List<JsonObject> fishings;

	/** 手机号 -> 最近一次发出的短信验证码 */
	final Map<String, String> smsCodes = new HashMap<String, String>();
	/** 已通过 VALIDRANDOM 的手机号（找回密码时用） */
	final Set<String> verifiedPhones = new HashSet<String>();

	private int nextId = 5000;
	private final JsonObject seed;
	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();

	Store(JsonObject seed) {
		this.seed = seed;
		users = list(seed, "users");
		shops = list(seed, "shops");
		products = list(seed, "products");
		channels = list(seed, "channels");
		contents = list(seed, "contents");
		forums = list(seed, "forums");
		baseCodes = list(seed, "baseCodes");
		areas = list(seed, "areas");
		versions = list(seed, "versions");
		fishings = list(seed, "fishings");
	}

	/** 其余各业务的数据表：种子里同名的数组，没有时为空表（订单、购物车、帖子……由各业务的处理类按名取用） */
	synchronized List<JsonObject> table(String key) {
		List<JsonObject> table = tables.get(key);
		if (table == null) {
			table = list(seed, key);
			tables.put(key, table);
		}
		return table;
	}

	/** 类路径上的 /seed.json（Maven 测试资源），否则当前目录下的 stubs/server/seed.json */
	static Store load() throws IOException {
		InputStream in = Store.class.getResourceAsStream("/seed.json");
		if (in == null) {
			in = new FileInputStream("stubs/server/seed.json");
		}
		return new Store(JsonParser.parseString(read(in)).getAsJsonObject());
	}

	private static List<JsonObject> list(JsonObject seed, String key) {
		List<JsonObject> result = new ArrayList<JsonObject>();
		JsonArray array = seed.getAsJsonArray(key);
		if (array != null) {
			for (JsonElement e : array) {
				result.add(e.getAsJsonObject());
			}
		}
		return result;
	}

	/** 新编号，例如 newId("M") -> "M5001" */
	String newId(String prefix) {
		return prefix + (++nextId);
	}

	JsonObject userById(String memberId) {
		return find(users, "memberId", memberId);
	}

	/** 会员；没有时以 missing 为应答的失败 */
	JsonObject member(String memberId, String missing) {
		JsonObject user = userById(memberId);
		if (user == null) {
			throw new Server.Fail(missing);
		}
		return user;
	}

	JsonObject userByPhone(String loginCode) {
		return find(users, "loginCode", loginCode);
	}

	JsonObject shop(String shopId) {
		return find(shops, "shopId", shopId);
	}

	static JsonObject find(List<JsonObject> list, String key, String value) {
		if (value == null || value.isEmpty()) {
			return null;
		}
		for (JsonObject o : list) {
			if (value.equals(str(o, key))) {
				return o;
			}
		}
		return null;
	}

	// ---- 小工具 ----

	/** 字段的文本值，缺省或 null 时为 "" */
	static String str(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonArray arr(JsonObject o, String key) {
		JsonElement e = o.get(key);
		if (e == null || !e.isJsonArray()) {
			JsonArray a = new JsonArray();
			o.add(key, a);
			return a;
		}
		return e.getAsJsonArray();
	}

	/** 分页：beginNum / endNum 为从 1 起、含两端的行号；空值表示不限 */
	static <T> List<T> page(List<T> rows, String beginNum, String endNum) {
		int begin;
		int end;
		try {
			begin = beginNum == null || beginNum.trim().isEmpty() ? 1 : Integer.parseInt(beginNum.trim());
			end = endNum == null || endNum.trim().isEmpty() ? rows.size() : Integer.parseInt(endNum.trim());
		} catch (NumberFormatException e) {
			throw new Server.Fail("1002", "分页参数错误");
		}
		begin = Math.max(begin, 1);
		end = Math.min(end, rows.size());
		return begin > end ? new ArrayList<T>() : new ArrayList<T>(rows.subList(begin - 1, end));
	}

	/** 逐段比较点分版本号（"1.2.10" > "1.2.9"），缺的段按 0 */
	static int compareVersions(String a, String b) {
		String[] x = a.trim().split("\\.");
		String[] y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = part(x, i) - part(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int part(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 两点间的距离（米） */
	static long distance(double lat1, double lng1, double lat2, double lng2) {
		double r = 6371000;
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return Math.round(2 * r * Math.asin(Math.sqrt(h)));
	}

	static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			in.close();
		}
	}
}
