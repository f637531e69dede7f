/*
 * Part of the stand-in backend (not the real server): the "mine" area — a member changing his
 * profile, sending feedback, and his equipment library (list, add, edit, delete).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static standin.AccountHandlers.wrap;
import static standin.Store.arr;
import static standin.Store.str;

class MineHandlers {

	/** 反馈意见最多的字数（页面上的计数为 x/100） */
	static final int FEEDBACK_MAX = 100;

	static void register(Map<String, Server.Handler> m) {
		m.put("MEMBERINFOUP", MineHandlers::updateInfo);
		m.put("SYSFEEDBACK", MineHandlers::feedback);
		m.put("MEMBEREQUIP", MineHandlers::equipList);
		m.put("MEMBEREQUIPADD", MineHandlers::equipEdit);
	}

	private static JsonObject member(Store store, String memberId) {
		return store.member(memberId, "会员不存在");
	}

	private static JsonObject applyMsg(String key, String msg) {
		JsonObject a = new JsonObject();
		a.addProperty("applyMsg", msg);
		return wrap(key, a);
	}

	/**
	 * MEMBERINFOUP：user{memberId, name, alias, profileStr（头像 Base64，空为不换）, description, sex "0" 男 / "1" 女,
	 * email, birthday "yyyy-MM-ddT00:00:00.000+08:00"}；应答 user.applyMsg。
	 */
	static JsonObject updateInfo(Server.Req r) {
		JsonObject q = r.part("user");
		JsonObject user = member(r.store, str(q, "memberId"));
		String alias = str(q, "alias").trim();
		if (alias.isEmpty()) {
			throw new Server.Fail("请输入昵称");
		}
		String email = str(q, "email").trim();
		if (!email.isEmpty() && !email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
			throw new Server.Fail("邮箱格式不正确");
		}
		String sex = str(q, "sex");
		if (!sex.isEmpty() && !"0".equals(sex) && !"1".equals(sex)) {
			throw new Server.Fail("性别无效");
		}
		String birthday = str(q, "birthday");
		String day = birthday.length() >= 10 ? birthday.substring(0, 10) : "";
		if (!day.isEmpty()) {
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				f.setLenient(false);
				if (f.parse(day).after(new Date())) {
					throw new Server.Fail("生日不能晚于今天");
				}
			} catch (ParseException e) {
				day = "";
			}
		}
		user.addProperty("alias", alias);
		user.addProperty("name", str(q, "name").trim());
		user.addProperty("description", str(q, "description"));
		user.addProperty("sex", sex);
		user.addProperty("email", email);
		user.addProperty("birthday", day.isEmpty() ? "" : day + "T00:00:00.000+08:00");
		if (!str(q, "profileStr").trim().isEmpty()) {
			user.addProperty("profileUrl", CommunityHandlers.saveFile(r, str(q, "profileStr")));
		}
		return applyMsg("user", "修改成功");
	}

	/** SYSFEEDBACK：feedback{memberId, feedbackType "01".."05", feedbackNotes}；存入 feedbacks，应答 feedback.applyMsg */
	static JsonObject feedback(Server.Req r) {
		JsonObject q = r.part("feedback");
		JsonObject user = member(r.store, str(q, "memberId"));
		String type = str(q, "feedbackType");
		if (!type.matches("0[1-5]")) {
			throw new Server.Fail("请选择反馈类型");
		}
		String notes = str(q, "feedbackNotes").trim();
		if (notes.isEmpty()) {
			throw new Server.Fail("请输入反馈意见");
		}
		if (notes.codePointCount(0, notes.length()) > FEEDBACK_MAX) {
			throw new Server.Fail("反馈意见不能超过" + FEEDBACK_MAX + "字");
		}
		JsonObject f = new JsonObject();
		f.addProperty("feedbackId", r.store.newId("FB"));
		f.addProperty("memberId", str(user, "memberId"));
		f.addProperty("feedbackType", type);
		f.addProperty("feedbackNotes", notes);
		f.addProperty("createTime", CommunityHandlers.now());
		r.store.table("feedbacks").add(f);
		return applyMsg("feedback", "提交成功");
	}

	/** MEMBEREQUIP：equip{memberId, beginNum, endNum}；该会员的装备，最近编辑的在前，应答 equipList */
	static JsonObject equipList(Server.Req r) {
		JsonObject q = r.part("equip");
		String memberId = str(member(r.store, str(q, "memberId")), "memberId");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject e : r.store.table("equips")) {
			if (memberId.equals(str(e, "memberId"))) {
				rows.add(0, e);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject e : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(e.deepCopy());
		}
		return wrap("equipList", list);
	}

	/**
	 * MEMBEREQUIPADD：equip{memberId, functionCode "ADD" | "UPDATE" | "DELETE", equipId（改、删）, equipName, equipType
	 * （EQUIPTYPE 码，修改时不带为不变）, quantity, purchaseDate, shelfLife, brandId, models, description,
	 * equipPicList[{fileType, fileName, fileSufflx（图片 Base64）}], equipGoodsList[{productId, productName, qrCode,
	 * productDetailUrl}]}。修改时不带图片 / 商品的保持原样。应答 equip{equipId, applyMsg}。
	 */
	static JsonObject equipEdit(Server.Req r) {
		JsonObject q = r.part("equip");
		Store store = r.store;
		String memberId = str(member(store, str(q, "memberId")), "memberId");
		String function = str(q, "functionCode");
		List<JsonObject> equips = store.table("equips");
		JsonObject e;
		if ("ADD".equals(function)) {
			e = new JsonObject();
			e.addProperty("equipId", store.newId("EQ"));
			e.addProperty("memberId", memberId);
		} else if ("UPDATE".equals(function) || "DELETE".equals(function)) {
			e = Store.find(equips, "equipId", str(q, "equipId"));
			if (e == null || !memberId.equals(str(e, "memberId"))) {
				throw new Server.Fail("装备不存在");
			}
			if ("DELETE".equals(function)) {
				equips.remove(e);
				return done(e, "删除成功");
			}
		} else {
			throw new Server.Fail("未知的操作 " + function);
		}

		String name = str(q, "equipName").trim();
		if (name.isEmpty()) {
			throw new Server.Fail("请输入装备名称");
		}
		String type = str(q, "equipType");
		if (type.isEmpty()) {
			type = str(e, "equipType");
		}
		JsonObject code = Store.find(ShopHandlers.codes(store, "EQUIPTYPE"), "code", type);
		if (code == null) {
			throw new Server.Fail("请选择装备类型");
		}
		int quantity;
		try {
			quantity = Integer.parseInt(str(q, "quantity").trim());
		} catch (NumberFormatException ex) {
			quantity = 0;
		}
		if (quantity <= 0) {
			throw new Server.Fail("购买数量无效");
		}
		String purchase = purchaseDate(str(q, "purchaseDate"));
		if (purchase == null) {
			throw new Server.Fail("请选择购买日期");
		}

		e.addProperty("equipName", name);
		e.addProperty("equipType", type);
		e.addProperty("equipTypeName", str(code, "name"));
		e.addProperty("quantity", String.valueOf(quantity));
		e.addProperty("purchaseDate", purchase);
		for (String key : new String[]{"shelfLife", "brandId", "models", "description"}) {
			e.addProperty(key, str(q, key).trim());
		}
		e.addProperty("updateTime", CommunityHandlers.now().replace(' ', 'T'));

		JsonArray pics = new JsonArray();
		Set<String> seen = new HashSet<String>();
		for (JsonElement p : arr(q, "equipPicList")) {
			String data = p.isJsonObject() ? str(p.getAsJsonObject(), "fileSufflx").trim() : "";
			if (!data.isEmpty() && seen.add(data)) {
				JsonObject pic = new JsonObject();
				pic.addProperty("fileType", str(p.getAsJsonObject(), "fileType"));
				pic.addProperty("fileName", str(p.getAsJsonObject(), "fileName"));
				pic.addProperty("filePath", CommunityHandlers.saveFile(r, data));
				pics.add(pic);
			}
		}
		if (pics.size() > 0 || !e.has("equipPicList")) {
			e.add("equipPicList", pics);
		}

		JsonArray goods = new JsonArray();
		for (JsonElement g : arr(q, "equipGoodsList")) {
			if (!g.isJsonObject()) {
				continue;
			}
			JsonObject sent = g.getAsJsonObject();
			JsonObject product = ShopHandlers.product(store, str(sent, "productId"));
			if (product == null) {
				throw new Server.Fail("关联的商品不存在");
			}
			JsonObject row = new JsonObject();
			row.addProperty("productId", str(product, "productId"));
			row.addProperty("productName", str(product, "productName"));
			row.addProperty("imageUrl", str(product, "imageUrl"));
			row.addProperty("salePrice", str(product, "salePrice"));
			row.addProperty("qrCode", str(sent, "qrCode"));
			row.addProperty("productDetailUrl", str(sent, "productDetailUrl"));
			goods.add(row);
		}
		if (goods.size() > 0 || !e.has("equipGoodsList")) {
			e.add("equipGoodsList", goods);
		}

		if ("ADD".equals(function)) {
			equips.add(e);
			return done(e, "添加成功");
		}
		// 最近编辑的排在列表最前
		equips.remove(e);
		equips.add(e);
		return done(e, "修改成功");
	}

	private static JsonObject done(JsonObject equip, String msg) {
		JsonObject a = new JsonObject();
		a.addProperty("equipId", str(equip, "equipId"));
		a.addProperty("applyMsg", msg);
		return wrap("equip", a);
	}

	/** 页面发来的购买时间（"yyyy-MM-dd HH:mm:s"，秒不补零；或只有日期）记为 "yyyy-MM-ddTHH:mm:ss"；无效为 null */
	static String purchaseDate(String text) {
		String t = text.trim().replace('T', ' ');
		for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
			try {
				SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
				f.setLenient(false);
				Date d = f.parse(t);
				return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(d);
			} catch (ParseException ex) {
				// 下一种格式
			}
		}
		return null;
	}
}
