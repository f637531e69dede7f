/*
 * Part of the stand-in backend (not the real server): friends and chat groups — a member's friends,
 * asking a member of the same shop to be a friend and confirming a request, chat groups made from
 * friends (created on the in-process chat stand-in too, as the real backend does through the chat
 * service), the groups a member is in, and the members of one work type to follow.
 * Data: table "friends" {memberId (who asked), friendMemberId, status "1" asked / "2" friends, applyTime}
 * (MEMBERSHOPFRIENDS of ShopHandlers reads it too); table "groups" {easegroupId, groupName,
 * groupProfileUrl, ownerId, memberIds, createTime}. A member's chat user name is the login phone.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hyphenate.chat.EMClient;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.AccountHandlers.wrap;
import static standin.CommunityHandlers.member;
import static standin.Store.arr;
import static standin.Store.str;

/**
 * Handlers registered under request codes read one part of the request and resolve members through
 * CommunityHandlers.member and Store. They change the friends and groups tables in place, and
 * failures are Server.Fail messages. A friendship is one record per pair, which relation finds in
 * either direction. befriend sets that record to "2" and recounts the friends field of both sides.
 * waitFollow ranks people by influenceLevel, highest first, and counts a non-numeric level as 0.
 */
class ChatHandlers {

	static void register(Map<String, Server.Handler> m) {
		m.put("MEMBERFRIEND", ChatHandlers::memberFriend);
		m.put("MEMBERFRIENDADD", ChatHandlers::friendAdd);
		m.put("EASEGROUPCREATE", ChatHandlers::groupCreate);
		m.put("EASEGROUPTOPLIST", ChatHandlers::groupList);
		m.put("WAITFOLLOW", ChatHandlers::waitFollow);
	}

	/** 会员的聊天用户名（登录手机号） */
	static String chatName(JsonObject user) {
		String mobile = str(user, "mobilePhone");
		return mobile.isEmpty() ? str(user, "loginCode") : mobile;
	}

	/** 显示用的昵称：alias，没有时依次用 name、手机号 */
	static String alias(JsonObject user) {
		String alias = str(user, "alias");
		if (alias.isEmpty()) {
			alias = str(user, "name");
		}
		return alias.isEmpty() ? chatName(user) : alias;
	}

	/** a 与 b 之间的好友记录（谁先申请都算），没有时为 null */
	static JsonObject relation(Store store, String a, String b) {
		for (JsonObject f : store.table("friends")) {
			String from = str(f, "memberId");
			String to = str(f, "friendMemberId");
			if ((from.equals(a) && to.equals(b)) || (from.equals(b) && to.equals(a))) {
				return f;
			}
		}
		return null;
	}

	static boolean areFriends(Store store, String a, String b) {
		JsonObject f = relation(store, a, b);
		return f != null && "2".equals(str(f, "status"));
	}

	/** 好友列表里的一行（model.Friend 的字段） */
	static JsonObject friendRow(JsonObject user) {
		JsonObject f = new JsonObject();
		for (String key : new String[]{"memberId", "name", "profileUrl", "sex", "memberGrade", "influenceLevel",
				"consLevel", "growthValue", "workType", "hobby"}) {
			f.addProperty(key, str(user, key));
		}
		f.addProperty("friendMemberId", str(user, "memberId"));
		f.addProperty("alias", alias(user));
		f.addProperty("mobile", chatName(user));
		f.addProperty("desc", str(user, "description"));
		f.addProperty("isRealName", str(user, "certificateNo").isEmpty() ? "0" : "1");
		f.addProperty("isMyFriend", "2");
		return f;
	}

	/**
	 * MEMBERFRIEND：friend{memberId, beginNum, endNum}；应答 friend 数组，其中一项 {memberId, myfriends（好友，分页）}。
	 */
	static JsonObject memberFriend(Server.Req r) {
		JsonObject q = r.part("friend");
		Store store = r.store;
		JsonObject me = member(store, q);
		String myId = str(me, "memberId");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : store.users) {
			String id = str(u, "memberId");
			if (!id.equals(myId) && areFriends(store, myId, id)) {
				rows.add(friendRow(u));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject f : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(f);
		}
		JsonObject group = new JsonObject();
		group.addProperty("memberId", myId);
		group.add("myfriends", list);
		JsonArray friend = new JsonArray();
		friend.add(group);
		return wrap("friend", friend);
	}

	/**
	 * MEMBERFRIENDADD：friend{memberId, friendMemberId, functionCode "APPLY" | "CONFIRM"}；应答 friend.applyMsg。
	 * APPLY 向同一店铺的会员申请加好友（对方已向我申请时即成为好友）；CONFIRM 同意对方的申请。
	 */
	static JsonObject friendAdd(Server.Req r) {
		JsonObject q = r.part("friend");
		Store store = r.store;
		JsonObject me = member(store, q);
		JsonObject other = store.member(str(q, "friendMemberId"), "该会员不存在");
		String myId = str(me, "memberId");
		String otherId = str(other, "memberId");
		if (myId.equals(otherId)) {
			throw new Server.Fail("不能添加自己为好友");
		}
		JsonObject f = relation(store, myId, otherId);
		if (f != null && "2".equals(str(f, "status"))) {
			throw new Server.Fail("你们已经是好友了");
		}
		String function = str(q, "functionCode");
		String msg;
		if ("APPLY".equals(function)) {
			if (!sameShop(me, other)) {
				throw new Server.Fail("只能添加同一店铺的会员");
			}
			if (f == null) {
				f = new JsonObject();
				f.addProperty("memberId", myId);
				f.addProperty("friendMemberId", otherId);
				f.addProperty("status", "1");
				f.addProperty("applyTime", now());
				store.table("friends").add(f);
				msg = "好友申请已发送";
			} else if (myId.equals(str(f, "memberId"))) {
				throw new Server.Fail("已申请，等待对方同意");
			} else {
				befriend(store, f, me, other);
				msg = "添加好友成功";
			}
		} else if ("CONFIRM".equals(function)) {
			if (f == null || !otherId.equals(str(f, "memberId"))) {
				throw new Server.Fail("对方没有向你申请加好友");
			}
			befriend(store, f, me, other);
			msg = "添加好友成功";
		} else {
			throw new Server.Fail("不支持的操作 " + function);
		}
		JsonObject a = new JsonObject();
		a.addProperty("friendMemberId", otherId);
		a.addProperty("applyMsg", msg);
		return wrap("friend", a);
	}

	private static void befriend(Store store, JsonObject f, JsonObject a, JsonObject b) {
		f.addProperty("status", "2");
		for (JsonObject u : new JsonObject[]{a, b}) {
			int count = 0;
			for (JsonObject other : store.users) {
				if (other != u && areFriends(store, str(u, "memberId"), str(other, "memberId"))) {
					count++;
				}
			}
			u.addProperty("friends", String.valueOf(count));
		}
	}

	static boolean sameShop(JsonObject a, JsonObject b) {
		JsonElement ids = a.get("followShopIds");
		if (ids != null && ids.isJsonArray()) {
			for (JsonElement id : ids.getAsJsonArray()) {
				if (contains(b, "followShopIds", id)) {
					return true;
				}
			}
		}
		return false;
	}

	/** o 的数组字段 key 里有没有 value（字段没有时为否，不改动 o） */
	static boolean contains(JsonObject o, String key, JsonElement value) {
		JsonElement e = o.get(key);
		return e != null && e.isJsonArray() && e.getAsJsonArray().contains(value);
	}

	/**
	 * EASEGROUPCREATE：easegroup{memberId, easegroupId（向已有的群加人时）, easegroupList[{friendMemberId}]}；
	 * 没有 easegroupId 时新建群（建群人为群主，群名 "<姓名>的群组"）。应答 easegroup{easegroupId, groupName}。
	 * 群也建在聊天 stand-in 上（成员为各人的登录手机号），与真实后台经聊天服务建群一样。
	 */
	static JsonObject groupCreate(Server.Req r) {
		JsonObject q = r.part("easegroup");
		Store store = r.store;
		JsonObject me = member(store, q);
		String myId = str(me, "memberId");
		List<JsonObject> joining = new ArrayList<JsonObject>();
		JsonElement list = q.get("easegroupList");
		if (list != null && list.isJsonArray()) {
			for (JsonElement e : list.getAsJsonArray()) {
				String id = e.isJsonObject() ? str(e.getAsJsonObject(), "friendMemberId") : "";
				JsonObject u = store.userById(id);
				if (u == null) {
					if (!id.isEmpty()) {
						throw new Server.Fail("会员 " + id + " 不存在");
					}
				} else if (!id.equals(myId) && !joining.contains(u)) {
					joining.add(u);
				}
			}
		}
		if (joining.isEmpty()) {
			throw new Server.Fail("请选择联系人");
		}
		String groupId = str(q, "easegroupId");
		JsonObject group;
		if (groupId.isEmpty()) {
			group = new JsonObject();
			group.addProperty("easegroupId", store.newId("G"));
			String owner = str(me, "name").isEmpty() ? alias(me) : str(me, "name");
			group.addProperty("groupName", owner + "的群组");
			group.addProperty("groupProfileUrl", "");
			group.addProperty("ownerId", myId);
			group.addProperty("createTime", now());
			JsonArray ids = new JsonArray();
			ids.add(myId);
			group.add("memberIds", ids);
			store.table("groups").add(0, group);
		} else {
			group = Store.find(store.table("groups"), "easegroupId", groupId);
			if (group == null) {
				throw new Server.Fail("群组不存在");
			}
			if (!contains(group, "memberIds", new JsonPrimitive(myId))) {
				throw new Server.Fail("你不在该群组中");
			}
		}
		JsonArray ids = arr(group, "memberIds");
		List<String> names = new ArrayList<String>();
		for (JsonElement id : ids) {
			names.add(chatName(store.userById(id.getAsString())));
		}
		for (JsonObject u : joining) {
			if (!ids.contains(u.get("memberId"))) {
				ids.add(u.get("memberId"));
				names.add(chatName(u));
			}
		}
		EMClient.getInstance().groupManager().serviceAddMembers(str(group, "easegroupId"), str(group, "groupName"),
				names);
		JsonObject a = new JsonObject();
		a.addProperty("easegroupId", str(group, "easegroupId"));
		a.addProperty("groupName", str(group, "groupName"));
		return wrap("easegroup", a);
	}

	/**
	 * EASEGROUPTOPLIST：easegroup{memberId, beginNum, endNum}；应答 easegroup 数组：我所在的群（新的在前，分页），
	 * 每个群 {easegroupId, groupName, groupProfileUrl, memberId（群主）, isTop, shield,
	 * easegroupList[{memberId, friendMemberId, name, alias, profileUrl, userName（聊天用户名）}]}。
	 */
	static JsonObject groupList(Server.Req r) {
		JsonObject q = r.part("easegroup");
		Store store = r.store;
		JsonObject me = member(store, q);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject g : store.table("groups")) {
			if (contains(g, "memberIds", me.get("memberId"))) {
				mine.add(g);
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonObject g : Store.page(mine, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject row = new JsonObject();
			row.addProperty("easegroupId", str(g, "easegroupId"));
			row.addProperty("groupName", str(g, "groupName"));
			row.addProperty("groupProfileUrl", str(g, "groupProfileUrl"));
			row.addProperty("memberId", str(g, "ownerId"));
			row.addProperty("isTop", "0");
			row.addProperty("shield", "0");
			JsonArray members = new JsonArray();
			for (JsonElement id : arr(g, "memberIds")) {
				JsonObject u = store.userById(id.getAsString());
				if (u != null) {
					JsonObject m = new JsonObject();
					m.addProperty("memberId", str(u, "memberId"));
					m.addProperty("friendMemberId", str(u, "memberId"));
					m.addProperty("name", str(u, "name"));
					m.addProperty("alias", alias(u));
					m.addProperty("profileUrl", str(u, "profileUrl"));
					m.addProperty("userName", chatName(u));
					members.add(m);
				}
			}
			row.add("easegroupList", members);
			rows.add(row);
		}
		return wrap("easegroup", rows);
	}

	/**
	 * WAITFOLLOW：waitFollow{memberId, workType, beginNum, endNum}；应答 waitFollow{memberList}：身份为 workType 的
	 * 其他会员（"001" 达人推荐为影响力 3 级及以上的会员），影响力高的在前；followFlag 按我的 followMemberIds，
	 * followCount 为粉丝数。
	 */
	static JsonObject waitFollow(Server.Req r) {
		JsonObject q = r.part("waitFollow");
		Store store = r.store;
		final JsonObject me = member(store, q);
		String workType = str(q, "workType");
		List<JsonObject> people = new ArrayList<JsonObject>();
		for (JsonObject u : store.users) {
			if (u != me && ("001".equals(workType) ? level(u) >= 3 : workType.equals(str(u, "workType")))) {
				people.add(u);
			}
		}
		Collections.sort(people, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return level(b) - level(a);
			}
		});
		JsonArray rows = new JsonArray();
		for (JsonObject u : Store.page(people, str(q, "beginNum"), str(q, "endNum"))) {
			String id = str(u, "memberId");
			JsonObject row = new JsonObject();
			row.addProperty("memberId", id);
			row.addProperty("contestantId", id);
			row.addProperty("name", alias(u));
			row.addProperty("alias", alias(u));
			row.addProperty("profileUrl", str(u, "profileUrl"));
			row.addProperty("sex", or(str(u, "sex"), "0"));
			row.addProperty("memberGrade", str(u, "memberGrade"));
			row.addProperty("consLevel", or(str(u, "consLevel"), "1"));
			row.addProperty("influenceLevel", or(str(u, "influenceLevel"), "1"));
			row.addProperty("growthValue", str(u, "growthValue"));
			row.addProperty("workType", or(str(u, "workType"), "0"));
			row.addProperty("workStatus", or(str(u, "workStatus"), "0"));
			row.addProperty("certificateType", str(u, "certificateType"));
			row.addProperty("certificateNo", str(u, "certificateNo"));
			int fans = 0;
			for (JsonObject other : store.users) {
				fans += contains(other, "followMemberIds", u.get("memberId")) ? 1 : 0;
			}
			row.addProperty("followCount", String.valueOf(fans));
			row.addProperty("followFlag", contains(me, "followMemberIds", u.get("memberId")) ? "1" : "0");
			rows.add(row);
		}
		JsonObject a = new JsonObject();
		a.add("memberList", rows);
		return wrap("waitFollow", a);
	}

	private static int level(JsonObject u) {
		try {
			return Integer.parseInt(str(u, "influenceLevel").trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String or(String value, String fallback) {
		return value.isEmpty() ? fallback : value;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
