/*
 * Part of the stand-in backend (not the real server): accounts — login, SMS codes (printed on the
 * console in place of an SMS gateway), registration, password reset, shops near a point, and a
 * member joining / leaving a shop.
 */
package standin;

import com.bm.fourseasfishing.net.MD5Tool;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.arr;
import static standin.Store.str;

/**
 * Each handler is registered under its request code, reads one part of the request and works on
 * the shared Store: users, shops, orders, and the smsCodes and verifiedPhones state. On bad input
 * it throws Server.Fail with a message; otherwise it returns its answer wrapped under one key.
 * REGISTERED checks the code held in smsCodes, so GETRANDOM must come first. FORGETPWD needs a
 * prior successful VALIDRANDOM, which moves the phone into verifiedPhones, and each verification
 * allows one reset. LOGIN, REGISTERED and MEMBERINFOSE build their user from userView, which
 * strips the password fields and adds versionNo and followShopList.
 */
class AccountHandlers {

	/**
	 * App 给登录密码做 HmacMD5 的占位密钥（登录、自动登录、注册、找回密码都用它）。种子账户只有明文密码，
	 * 用同一密钥算出来比较；注册、改密后存的是 App 发来的值，原样比较。
	 */
	static final String PASSWORD_KEY = "MD5_KEY_PLACEHOLDER";

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(Map<String, Server.Handler> m) {
		m.put("LOGIN", AccountHandlers::login);
		m.put("GETRANDOM", AccountHandlers::getRandom);
		m.put("VALIDRANDOM", AccountHandlers::validRandom);
		m.put("REGISTERED", AccountHandlers::registered);
		m.put("FORGETPWD", AccountHandlers::forgetPwd);
		m.put("NEARINFO", AccountHandlers::nearInfo);
		m.put("MEMBERFOLLOWSHOP", AccountHandlers::followShop);
		m.put("MEMBERINFOSE", AccountHandlers::memberInfo);
	}

	static JsonObject wrap(String key, JsonElement value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	/** LOGIN：user{loginCode, loginPwd}；不带 loginCode 时（设置页）只答服务器上的当前版本号 versionNo */
	static JsonObject login(Server.Req r) {
		JsonObject u = r.part("user");
		String phone = str(u, "loginCode").trim();
		if (phone.isEmpty()) {
			JsonObject v = new JsonObject();
			v.addProperty("versionNo", versionNo(r.store));
			return wrap("user", v);
		}
		JsonObject user = r.store.userByPhone(phone);
		if (user == null || !passwordMatches(user, str(u, "loginPwd"))) {
			throw new Server.Fail("手机号或密码错误");
		}
		if (!str(u, "deviceNo").isEmpty()) {
			user.addProperty("deviceNo", str(u, "deviceNo"));
		}
		return wrap("user", userView(r.store, user));
	}

	static boolean passwordMatches(JsonObject user, String sent) {
		if (sent.isEmpty()) {
			return false;
		}
		if (user.has("loginPwd")) {
			return sent.equals(str(user, "loginPwd"));
		}
		return sent.equals(hmac(PASSWORD_KEY, str(user, "password")));
	}

	static String hmac(String key, String text) {
		try {
			return MD5Tool.byte2hex(new MD5Tool(key.getBytes()).ComputeHash(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static String versionNo(Store store) {
		JsonObject v = AppHandlers.latest(store, "AppMain", "");
		return v == null ? "" : str(v, "versionNo");
	}

	/** 应答里的 user：去掉登录密码和支付密码，带上 versionNo 和 followShopList（未加入店铺时为 [{"shopId":"*"}]） */
	static JsonObject userView(Store store, JsonObject user) {
		JsonObject v = user.deepCopy();
		v.remove("password");
		v.remove("loginPwd");
		v.remove("payPwd");
		v.remove("followShopIds");
		v.addProperty("versionNo", versionNo(store));
		JsonArray follow = new JsonArray();
		for (JsonElement id : arr(user, "followShopIds")) {
			JsonObject shop = store.shop(id.getAsString());
			if (shop != null) {
				JsonObject entry = new JsonObject();
				for (String key : new String[]{"shopId", "shopName", "name", "address", "shopFlag", "mobilePhone",
						"latitude", "longitude", "profileUrl", "province", "city", "county", "groupId"}) {
					entry.addProperty(key, str(shop, key));
				}
				follow.add(entry);
			}
		}
		if (follow.size() == 0) {
			JsonObject none = new JsonObject();
			none.addProperty("shopId", "*");
			follow.add(none);
		}
		v.add("followShopList", follow);
		return v;
	}

	/** 个人信息里总要有值的文本字段（页面直接对它们调 equals / substring），缺省为 "" */
	private static final String[] PROFILE_KEYS = {"userCode", "name", "alias", "sex", "birthday", "email",
			"mobilePhone", "certificateNo", "description", "profileUrl", "registerTime", "memberGrade", "consLevel",
			"influenceLevel", "growthValue", "integral", "friends", "fans", "follow", "accountMoney", "province",
			"city", "county", "address", "workType", "hobby"};

	/**
	 * MEMBERINFOSE：user{memberId}；会员的个人信息（页面按 PersonalMessageBean 读，也有按 User 读的）：
	 * 登录应答里的用户，加上收货地址 comcontactList、所开店铺 storeDetailsBean、帖子数 post、打赏收入 reward，
	 * 以及按订单表算出的待付款 waitToFK、待发货 waitToFH、待收货 waitToSH、退款中 refundAfterSale 单数。
	 * 店主按本店的订单算，另有今日销售额 currentSaleMoney、今日订单 currentOrder、今日访客 currentVisitCount
	 * 和已付款未完成的货款 lockedMoney；其他会员按自己下的订单算。
	 */
	static JsonObject memberInfo(Server.Req r) {
		JsonObject q = r.part("user");
		Store store = r.store;
		JsonObject user = store.member(str(q, "memberId"), "会员不存在");
		String memberId = str(user, "memberId");
		JsonObject v = userView(store, user);
		for (String key : PROFILE_KEYS) {
			v.addProperty(key, str(user, key));
		}
		v.add("comcontactList", arr(user, "comcontactList").deepCopy());

		List<String> ownShops = new ArrayList<String>();
		JsonArray storeDetails = new JsonArray();
		for (JsonObject shop : store.shops) {
			if (memberId.equals(str(shop, "ownerId"))) {
				ownShops.add(str(shop, "shopId"));
				storeDetails.add(shop.deepCopy());
			}
		}
		v.add("storeDetailsBean", storeDetails);
		boolean shopkeeper = "APP_SHOPKEEPER_ROLE".equals(str(user, "roleTypeCode")) && !ownShops.isEmpty();

		String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
		int waitPay = 0, waitSend = 0, waitGet = 0, refund = 0, todayOrders = 0;
		double todayMoney = 0, locked = 0;
		for (JsonObject order : store.table("orders")) {
			if (shopkeeper ? !ofShops(order, ownShops) : !memberId.equals(str(order, "memberId"))) {
				continue;
			}
			String status = str(order, "status");
			double amount = money(str(order, "payAmount"));
			boolean paid = !"820".equals(status) && !"890".equals(status) && !"920".equals(status);
			waitPay += "820".equals(status) ? 1 : 0;
			waitSend += "830".equals(status) ? 1 : 0;
			waitGet += "850".equals(status) ? 1 : 0;
			refund += "880".equals(status) || "881".equals(status) ? 1 : 0;
			if (paid && str(order, "createTime").startsWith(today)) {
				todayOrders++;
				todayMoney += amount;
			}
			if ("830".equals(status) || "850".equals(status) || "880".equals(status) || "881".equals(status)) {
				locked += amount;
			}
		}
		v.addProperty("waitToFK", String.valueOf(waitPay));
		v.addProperty("waitToFH", String.valueOf(waitSend));
		v.addProperty("waitToSH", String.valueOf(waitGet));
		v.addProperty("refundAfterSale", String.valueOf(refund));
		v.addProperty("currentOrder", String.valueOf(shopkeeper ? todayOrders : 0));
		v.addProperty("currentSaleMoney", String.format(Locale.ROOT, "%.2f", shopkeeper ? todayMoney : 0));
		v.addProperty("lockedMoney", String.format(Locale.ROOT, "%.2f", shopkeeper ? locked : 0));
		int visits = 0;
		for (JsonObject visit : store.table("shopVisits")) {
			if (ownShops.contains(str(visit, "shopId")) && str(visit, "visitTime").startsWith(today)) {
				visits++;
			}
		}
		v.addProperty("currentVisitCount", String.valueOf(visits));

		int posts = 0;
		for (JsonObject post : store.table("posts")) {
			posts += memberId.equals(str(post, "memberId")) ? 1 : 0;
		}
		v.addProperty("post", String.valueOf(posts));
		double reward = 0;
		for (JsonObject record : store.table("accountRecords")) {
			if (memberId.equals(str(record, "memberId")) && "REWARD".equals(str(record, "recordType"))) {
				reward += money(str(record, "amount"));
			}
		}
		v.addProperty("reward", String.format(Locale.ROOT, "%.2f", reward));
		return wrap("user", v);
	}

	/** 订单是否属于这些店铺：订单上的 shopId，或其中任一商品的 shopId */
	private static boolean ofShops(JsonObject order, List<String> shopIds) {
		if (shopIds.contains(str(order, "shopId"))) {
			return true;
		}
		for (JsonElement p : arr(order, "productList")) {
			if (p.isJsonObject() && shopIds.contains(str(p.getAsJsonObject(), "shopId"))) {
				return true;
			}
		}
		return false;
	}

	private static double money(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** GETRANDOM：random{loginCode, functionCode}；生成 6 位验证码，记在手机号下并打印（代替短信） */
	static JsonObject getRandom(Server.Req r) {
		JsonObject q = r.part("random");
		String phone = str(q, "loginCode").trim();
		String function = str(q, "functionCode").trim();
		if (phone.isEmpty()) {
			throw new Server.Fail("请输入手机号码");
		}
		boolean registered = r.store.userByPhone(phone) != null;
		if ("REGISTERED".equals(function) && registered) {
			throw new Server.Fail("该手机号已注册");
		}
		if ("FINDPWD".equals(function) && !registered) {
			throw new Server.Fail("该手机号尚未注册");
		}
		String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
		r.store.smsCodes.put(phone, code);
		System.out.println("SMS code for " + phone + ": " + code);
		JsonObject a = new JsonObject();
		a.addProperty("loginCode", phone);
		a.addProperty("functionCode", str(q, "functionCode"));
		a.addProperty("random", code);
		return wrap("random", a);
	}

	/** VALIDRANDOM：random{loginCode, random}；status "Y" 表示与发出的验证码一致 */
	static JsonObject validRandom(Server.Req r) {
		JsonObject q = r.part("random");
		String phone = str(q, "loginCode").trim();
		String code = r.store.smsCodes.get(phone);
		boolean ok = code != null && code.equals(str(q, "random").trim());
		if (ok) {
			r.store.smsCodes.remove(phone);
			r.store.verifiedPhones.add(phone);
		}
		JsonObject a = new JsonObject();
		a.addProperty("loginCode", phone);
		a.addProperty("status", ok ? "Y" : "N");
		return wrap("random", a);
	}

	/** REGISTERED：user{loginCode, userName, random, loginPwd, memberType, latitude, longitude} */
	static JsonObject registered(Server.Req r) {
		JsonObject u = r.part("user");
		Store store = r.store;
		String phone = str(u, "loginCode").trim();
		if (phone.isEmpty()) {
			throw new Server.Fail("请输入手机号码");
		}
		if (store.userByPhone(phone) != null) {
			throw new Server.Fail("该手机号已注册");
		}
		String code = store.smsCodes.get(phone);
		if (code == null || !code.equals(str(u, "random").trim())) {
			throw new Server.Fail("验证码错误");
		}
		if (str(u, "loginPwd").isEmpty()) {
			throw new Server.Fail("请设置密码");
		}
		store.smsCodes.remove(phone);

		String memberId = store.newId("M");
		String nick = str(u, "userName").trim();
		JsonObject user = new JsonObject();
		user.addProperty("memberId", memberId);
		user.addProperty("userCode", "u" + memberId);
		user.addProperty("loginCode", phone);
		user.addProperty("loginPwd", str(u, "loginPwd"));
		user.addProperty("mobilePhone", phone);
		user.addProperty("userName", nick);
		user.addProperty("name", nick);
		user.addProperty("alias", nick);
		user.addProperty("sex", "");
		user.addProperty("birthday", "");
		user.addProperty("email", "");
		user.addProperty("memberType", u.has("memberType") ? str(u, "memberType") : "001");
		user.addProperty("roleTypeCode", "APP_AGENT_ROLE");
		user.addProperty("memberGrade", "01");
		user.addProperty("consLevel", "1");
		user.addProperty("influenceLevel", "1");
		user.addProperty("growthValue", "0");
		user.addProperty("integral", "0");
		user.addProperty("friends", "0");
		user.addProperty("fans", "0");
		user.addProperty("follow", "0");
		user.addProperty("description", "");
		user.addProperty("profileUrl", "");
		user.addProperty("registerTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
		user.addProperty("certificateNo", "");
		user.addProperty("latitude", str(u, "latitude"));
		user.addProperty("longitude", str(u, "longitude"));
		user.addProperty("accountMoney", "0.00");
		user.add("followShopIds", new JsonArray());
		JsonObject account = new JsonObject();
		account.addProperty("accountId", store.newId("A"));
		account.addProperty("accountType", "W");
		account.addProperty("isDefault", "Y");
		account.addProperty("description", "我的钱包");
		JsonArray accounts = new JsonArray();
		accounts.add(account);
		user.add("accountList", accounts);
		store.users.add(user);
		return wrap("user", userView(store, user));
	}

	/** FORGETPWD：user{loginCode, loginPwd}；手机号须先通过 VALIDRANDOM */
	static JsonObject forgetPwd(Server.Req r) {
		JsonObject u = r.part("user");
		String phone = str(u, "loginCode").trim();
		JsonObject user = r.store.userByPhone(phone);
		if (user == null) {
			throw new Server.Fail("该手机号尚未注册");
		}
		if (str(u, "loginPwd").isEmpty()) {
			throw new Server.Fail("请设置新密码");
		}
		if (!r.store.verifiedPhones.remove(phone)) {
			throw new Server.Fail("请先验证手机号");
		}
		user.addProperty("loginPwd", str(u, "loginPwd"));
		user.remove("password");
		JsonObject a = new JsonObject();
		a.addProperty("loginCode", phone);
		a.addProperty("resultMsg", "密码修改成功");
		return wrap("user", a);
	}

	/**
	 * NEARINFO：nearInfo{memberId, latitude, longitude, beginNum, endNum, functionCode "SHOP" | "FISHING"}；
	 * 按距离（米，nearKM）由近到远，分页后放在 nearInfo 数组里。
	 */
	static JsonObject nearInfo(Server.Req r) {
		JsonObject q = r.part("nearInfo");
		double lat;
		double lng;
		try {
			lat = Double.parseDouble(str(q, "latitude"));
			lng = Double.parseDouble(str(q, "longitude"));
		} catch (NumberFormatException e) {
			throw new Server.Fail("定位信息无效");
		}
		String function = str(q, "functionCode");
		JsonObject member = r.store.userById(str(q, "memberId"));
		JsonArray followed = member == null ? new JsonArray() : arr(member, "followShopIds");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		if ("SHOP".equals(function)) {
			for (JsonObject shop : r.store.shops) {
				JsonObject row = nearRow(shop, str(shop, "shopId"), str(shop, "shopName"), lat, lng);
				if (row != null) {
					row.addProperty("isFocus", followed.contains(shop.get("shopId")) ? 1 : 0);
					row.addProperty("isCommend", "1".equals(str(shop, "recommend")) ? 1 : 0);
					rows.add(row);
				}
			}
		} else if ("FISHING".equals(function)) {
			for (JsonObject spot : r.store.fishings) {
				JsonObject row = nearRow(spot, str(spot, "fishingId"), str(spot, "fishingName"), lat, lng);
				if (row != null) {
					rows.add(row);
				}
			}
		} else {
			throw new Server.Fail("不支持的查询类型 " + function);
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(Long.parseLong(str(a, "nearKM")), Long.parseLong(str(b, "nearKM")));
			}
		});
		JsonArray list = new JsonArray();
		for (JsonObject row : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(row);
		}
		return wrap("nearInfo", list);
	}

	/** 附近列表的一行；没有坐标的店铺 / 钓点不列出 */
	private static JsonObject nearRow(JsonObject place, String id, String name, double lat, double lng) {
		double plat;
		double plng;
		try {
			plat = Double.parseDouble(str(place, "latitude"));
			plng = Double.parseDouble(str(place, "longitude"));
		} catch (NumberFormatException e) {
			return null;
		}
		JsonObject row = new JsonObject();
		row.addProperty("id", id);
		row.addProperty("nearName", name);
		for (String key : new String[]{"address", "province", "city", "county", "latitude", "longitude", "mobilePhone"}) {
			row.addProperty(key, str(place, key));
		}
		row.addProperty("nearKM", String.valueOf(Store.distance(lat, lng, plat, plng)));
		row.add("picList", arr(place, "picList").deepCopy());
		return row;
	}

	/**
	 * MEMBERFOLLOWSHOP：followShop{memberId, shopId, applyType}。"01" 加入该店（会员只属于一家店，
	 * 取代原来的店），"02" 不加入（不变），"03" 退出该店（店主把顾客移出本店也用它）。
	 * 应答 followShop.applyMsg，成功为 "提交成功"。
	 */
	static JsonObject followShop(Server.Req r) {
		JsonObject q = r.part("followShop");
		JsonObject member = r.store.member(str(q, "memberId"), "会员不存在");
		JsonObject shop = r.store.shop(str(q, "shopId"));
		if (shop == null) {
			throw new Server.Fail("店铺不存在");
		}
		JsonElement shopId = shop.get("shopId");
		JsonArray ids = arr(member, "followShopIds");
		String type = str(q, "applyType");
		String msg;
		if ("01".equals(type)) {
			if ("APP_SHOPKEEPER_ROLE".equals(str(member, "roleTypeCode"))) {
				throw new Server.Fail("店主不能加入其他店铺");
			}
			JsonArray only = new JsonArray();
			only.add(shopId);
			member.add("followShopIds", only);
			msg = "提交成功";
		} else if ("02".equals(type)) {
			msg = "已取消加入";
		} else if ("03".equals(type)) {
			if (str(member, "memberId").equals(str(shop, "ownerId"))) {
				throw new Server.Fail("店主不能退出自己的店铺");
			}
			if (!ids.remove(shopId)) {
				throw new Server.Fail("未加入该店铺");
			}
			msg = "提交成功";
		} else {
			throw new Server.Fail("未知的申请类型 " + type);
		}
		JsonObject a = new JsonObject();
		a.addProperty("shopId", str(shop, "shopId"));
		a.addProperty("applyMsg", msg);
		return wrap("followShop", a);
	}
}
