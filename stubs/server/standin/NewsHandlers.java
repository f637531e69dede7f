/*
 * Part of the stand-in backend (not the real server): news — channel contents with their banners,
 * an article with its comments and likes, the weather kept per city, the area list, and a product's
 * picture-and-text detail pages.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.arr;
import static standin.Store.str;

class NewsHandlers {

	/** typeId "3"：热点（各频道里 hot 为 "1" 的资讯）；其他 typeId 按频道号取 */
	static final String TYPE_HOT = "3";
	/** 活动频道：它的资讯带报名 */
	static final String CHANNEL_ACTIVITY = "3";

	static void register(Map<String, Server.Handler> m) {
		m.put("CHANNELCONTENT", NewsHandlers::channelContent);
		m.put("CONTENTDETAIL", NewsHandlers::contentDetail);
		m.put("CONTENTCOMMENT", NewsHandlers::contentComment);
		m.put("HEWEATHER", NewsHandlers::weather);
		m.put("AREASLIST", NewsHandlers::areasList);
		m.put("PROGRAPHICDETAIL", NewsHandlers::graphicDetail);
	}

	// ---- 资讯 ----

	static JsonObject channel(Store store, String channelId) {
		return Store.find(store.channels, "channelId", channelId);
	}

	/** 资讯属于该频道：就是该频道，或在它下面的子频道里 */
	static boolean inChannel(Store store, JsonObject content, String channelId) {
		String id = str(content, "channelId");
		for (int depth = 0; depth < 5 && !id.isEmpty() && !"0".equals(id); depth++) {
			if (id.equals(channelId)) {
				return true;
			}
			id = str(channel(store, id), "parentId");
		}
		return false;
	}

	static int count(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 点赞数：种子里的起始数加上在 App 里点过赞的会员 */
	static int ups(JsonObject content) {
		return count(str(content, "ups")) + arr(content, "upMembers").size();
	}

	/** 评论（资讯评论 CONTENTCOMMENT 与活动评论 POSTSCOMMENT type "Activity" 都算） */
	static JsonArray commentRows(Store store, JsonObject content, JsonObject viewer) {
		String id = str(content, "contentId");
		JsonArray rows = CommunityHandlers.commentRows(store, "content", id, viewer);
		rows.addAll(CommunityHandlers.commentRows(store, "Activity", id, viewer));
		return rows;
	}

	static int comments(Store store, JsonObject content) {
		String id = str(content, "contentId");
		return count(str(content, "comments")) + CommunityHandlers.commentsOf(store, "content", id).size()
				+ CommunityHandlers.commentsOf(store, "Activity", id).size();
	}

	static JsonArray attachments(Server.Req r, JsonObject content) {
		JsonArray list = new JsonArray();
		for (JsonElement e : arr(content, "attachmentList")) {
			JsonObject a = new JsonObject();
			a.addProperty("attachmentPath", r.url(str(e.getAsJsonObject(), "attachmentPath")));
			list.add(a);
		}
		return list;
	}

	/** 列表里的一条（ShowListItem；搜索页按 Content 读同样的字段） */
	static JsonObject showRow(Server.Req r, JsonObject content) {
		JsonObject ch = channel(r.store, str(content, "channelId"));
		JsonObject row = new JsonObject();
		row.addProperty("contentId", str(content, "contentId"));
		row.addProperty("channelId", str(content, "channelId"));
		row.addProperty("channelName", str(ch, "channelName"));
		row.addProperty("color", ch == null || str(ch, "color").isEmpty() ? "#FF581D" : str(ch, "color"));
		row.addProperty("title", str(content, "title"));
		row.addProperty("titleImg", r.url(str(content, "titleImg")));
		row.addProperty("description", str(content, "description"));
		row.addProperty("showType", str(content, "showType").isEmpty() ? "01" : str(content, "showType"));
		row.addProperty("media_path", r.url(str(content, "media_path")));
		row.addProperty("contentDateTime", str(content, "releaseDate"));
		row.addProperty("enrollNum", String.valueOf(CommunityHandlers.enrolled(r.store, content).size()));
		row.addProperty("ups", String.valueOf(ups(content)));
		row.addProperty("comments", String.valueOf(comments(r.store, content)));
		row.addProperty("views", String.valueOf(count(str(content, "views"))));
		row.add("attachmentList", attachments(r, content));
		return row;
	}

	/** 轮播里的一条（TopListBeanItem） */
	static JsonObject topRow(Server.Req r, JsonObject content) {
		JsonObject row = new JsonObject();
		row.addProperty("contentId", str(content, "contentId"));
		row.addProperty("channelId", str(content, "channelId"));
		row.addProperty("title", str(content, "title"));
		row.addProperty("titleImg", r.url(str(content, "titleImg")));
		String big = str(content, "contentImg").isEmpty() ? str(content, "titleImg") : str(content, "contentImg");
		row.addProperty("contentImg", r.url(big));
		row.addProperty("hotSort", String.valueOf(count(str(content, "hotSort"))));
		return row;
	}

	static void newestFirst(List<JsonObject> list) {
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return str(b, "releaseDate").compareTo(str(a, "releaseDate"));
			}
		});
	}

	/**
	 * CHANNELCONTENT：content{memberId, channelId 或 typeId, searchKey, beginNum, endNum}。
	 * 取该频道（含子频道）的资讯，typeId "3" 取热点，都没有时取全部；有 searchKey 时只留标题、摘要含它的。
	 * 应答 content{topList（其中置顶 top "1" 的，轮播用）, showList（新的在前，按行号分页）,
	 * recommend（置顶的最新活动，没有时为空对象）}。
	 */
	static JsonObject channelContent(Server.Req r) {
		JsonObject q = r.part("content");
		Store store = r.store;
		String typeId = str(q, "typeId").trim();
		String channelId = str(q, "channelId").trim();
		if (channelId.isEmpty() && !TYPE_HOT.equals(typeId)) {
			channelId = typeId;
		}
		if (!channelId.isEmpty() && channel(store, channelId) == null) {
			throw new Server.Fail("频道不存在");
		}
		String key = str(q, "searchKey").trim();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<JsonObject> tops = new ArrayList<JsonObject>();
		for (JsonObject c : store.contents) {
			boolean in = channelId.isEmpty() ? !TYPE_HOT.equals(typeId) || "1".equals(str(c, "hot"))
					: inChannel(store, c, channelId);
			if (!in) {
				continue;
			}
			if ("1".equals(str(c, "top"))) {
				tops.add(c);
			}
			if (key.isEmpty() || str(c, "title").contains(key) || str(c, "shortTitle").contains(key)
					|| str(c, "description").contains(key)) {
				rows.add(c);
			}
		}
		newestFirst(rows);
		newestFirst(tops);
		JsonArray showList = new JsonArray();
		for (JsonObject c : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			showList.add(showRow(r, c));
		}
		JsonArray topList = new JsonArray();
		for (JsonObject c : tops) {
			topList.add(topRow(r, c));
		}
		JsonObject recommend = new JsonObject();
		List<JsonObject> activities = new ArrayList<JsonObject>();
		for (JsonObject c : store.contents) {
			if (CHANNEL_ACTIVITY.equals(str(c, "channelId")) && "1".equals(str(c, "top"))) {
				activities.add(c);
			}
		}
		newestFirst(activities);
		if (!activities.isEmpty()) {
			recommend = topRow(r, activities.get(0));
		}
		JsonObject a = new JsonObject();
		a.add("topList", topList);
		a.add("showList", showList);
		a.add("recommend", recommend);
		return AccountHandlers.wrap("content", a);
	}

	static JsonObject content(Store store, String contentId) {
		JsonObject c = Store.find(store.contents, "contentId", contentId);
		if (c == null) {
			throw new Server.Fail("资讯不存在");
		}
		return c;
	}

	/**
	 * CONTENTDETAIL：content{memberId, contentId}；一篇资讯的正文、视频、赞、评论、浏览数（每看一次加一），
	 * 活动频道的资讯还有费用、开始时间、地点、图片、报名的人和本人是否已报名 enroflag。
	 */
	static JsonObject contentDetail(Server.Req r) {
		JsonObject q = r.part("content");
		Store store = r.store;
		JsonObject c = content(store, str(q, "contentId"));
		JsonObject viewer = store.userById(str(q, "memberId"));
		c.addProperty("views", String.valueOf(count(str(c, "views")) + 1));
		JsonObject a = showRow(r, c);
		for (String k : new String[]{"shortTitle", "txt", "releaseDate", "media_type", "beginTime", "endTime",
				"address", "activityNumber"}) {
			a.addProperty(k, str(c, k));
		}
		a.addProperty("originUrl", r.url(str(c, "originUrl")));
		a.addProperty("description", str(c, "description"));
		a.addProperty("activityMoney", CommunityHandlers.money(CommunityHandlers.money(str(c, "activityMoney"))));
		JsonArray people = new JsonArray();
		boolean in = false;
		for (JsonObject e : CommunityHandlers.enrolled(store, c)) {
			JsonObject row = new JsonObject();
			CommunityHandlers.author(row, store.userById(str(e, "memberId")));
			people.add(row);
			in |= viewer != null && str(viewer, "memberId").equals(str(e, "memberId"));
		}
		a.add("enrollList", people);
		a.addProperty("enroflag", in ? "1" : "0");
		a.addProperty("upsFlag", viewer != null && arr(c, "upMembers").contains(viewer.get("memberId")) ? "1" : "0");
		a.add("commentList", commentRows(store, c, viewer));
		return AccountHandlers.wrap("content", a);
	}

	/**
	 * CONTENTCOMMENT：content{memberId, contentId, functionCode "comment" | "ups", text}。
	 * 评论记入 comments 表（targetType "content"）；点赞每个会员一次，应答顶层 Status "1" 为点上，"0" 为已点过。
	 */
	static JsonObject contentComment(Server.Req r) {
		JsonObject q = r.part("content");
		Store store = r.store;
		JsonObject user = CommunityHandlers.member(store, q);
		JsonObject c = content(store, str(q, "contentId"));
		String function = str(q, "functionCode");
		JsonObject a = new JsonObject();
		a.addProperty("contentId", str(c, "contentId"));
		JsonObject reply = AccountHandlers.wrap("content", a);
		if ("ups".equals(function)) {
			JsonArray members = arr(c, "upMembers");
			boolean first = !members.contains(user.get("memberId"));
			if (first) {
				members.add(user.get("memberId"));
			}
			a.addProperty("ups", String.valueOf(ups(c)));
			reply.addProperty("Status", first ? "1" : "0");
			return reply;
		}
		if (!"comment".equals(function)) {
			throw new Server.Fail("不支持的操作 " + function);
		}
		String text = str(q, "text").trim();
		if (text.isEmpty()) {
			throw new Server.Fail("评论内容不能为空");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("commentId", store.newId("CM"));
		comment.addProperty("targetType", "content");
		comment.addProperty("targetId", str(c, "contentId"));
		comment.addProperty("memberId", str(user, "memberId"));
		comment.addProperty("recommentMemberId", "");
		comment.addProperty("text", text);
		comment.addProperty("createTime", CommunityHandlers.now());
		comment.add("ups", new JsonArray());
		store.table("comments").add(comment);
		a.addProperty("commentId", str(comment, "commentId"));
		a.addProperty("comments", String.valueOf(comments(store, c)));
		reply.addProperty("Status", "1");
		return reply;
	}

	// ---- 天气 ----

	/**
	 * HEWEATHER：weather{cityId}；cityId 为天气的城市编号（如 CN101010100）或地区表的编码（区县的按所在的市）。
	 * 天气按城市存在 weathers 表里：实况 now、PM2.5、自今天起逐日的预报 forecast（日期按今天算）。
	 * 应答 weather{basic, now, aqi, daily_forecast}。
	 */
	static JsonObject weather(Server.Req r) {
		JsonObject q = r.part("weather");
		Store store = r.store;
		String cityId = str(q, "cityId").trim();
		JsonObject w = null;
		for (int depth = 0; depth < 3 && w == null && !cityId.isEmpty(); depth++) {
			for (JsonObject x : store.table("weathers")) {
				if (cityId.equals(str(x, "cityId")) || cityId.equals(str(x, "areaCode"))) {
					w = x;
				}
			}
			cityId = str(Store.find(store.areas, "code", cityId), "parentCode");
		}
		if (w == null) {
			throw new Server.Fail("暂无该城市的天气");
		}
		JsonObject now = w.getAsJsonObject("now");
		JsonObject cond = new JsonObject();
		cond.addProperty("code", str(now, "code"));
		cond.addProperty("txt", str(now, "txt"));
		JsonObject wind = new JsonObject();
		wind.addProperty("dir", str(now, "dir"));
		wind.addProperty("spd", str(now, "spd"));
		JsonObject nowView = new JsonObject();
		nowView.add("cond", cond);
		for (String k : new String[]{"tmp", "hum", "pres", "vis"}) {
			nowView.addProperty(k, str(now, k));
		}
		nowView.add("wind", wind);

		JsonArray daily = new JsonArray();
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		for (JsonElement e : arr(w, "forecast")) {
			JsonObject f = e.getAsJsonObject();
			JsonObject dCond = new JsonObject();
			dCond.addProperty("code_d", str(f, "code"));
			dCond.addProperty("txt_d", str(f, "txt"));
			JsonObject tmp = new JsonObject();
			tmp.addProperty("max", str(f, "max"));
			tmp.addProperty("min", str(f, "min"));
			JsonObject astro = new JsonObject();
			astro.addProperty("sr", str(f, "sr"));
			astro.addProperty("ss", str(f, "ss"));
			JsonObject d = new JsonObject();
			d.addProperty("date", format.format(day.getTime()));
			d.add("cond", dCond);
			d.add("tmp", tmp);
			d.add("astro", astro);
			daily.add(d);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		JsonObject basic = new JsonObject();
		basic.addProperty("city", str(w, "city"));
		basic.addProperty("id", str(w, "cityId"));
		JsonObject aqiCity = new JsonObject();
		aqiCity.addProperty("pm25", str(w, "pm25"));
		JsonObject aqi = new JsonObject();
		aqi.add("city", aqiCity);
		JsonObject a = new JsonObject();
		a.add("basic", basic);
		a.add("now", nowView);
		a.add("aqi", aqi);
		a.add("daily_forecast", daily);
		return AccountHandlers.wrap("weather", a);
	}

	// ---- 地区 ----

	/**
	 * AREASLIST：areas{parentCode, searchKey, beginNum, endNum}。有 parentCode 时列它的下一级（"0" 为省），
	 * 否则按名字查（与 searchKey 相同的在前，其次含它的），都没有时列全部。应答 areas 数组{code, name, parentCode}。
	 */
	static JsonObject areasList(Server.Req r) {
		JsonObject q = r.part("areas");
		String parent = str(q, "parentCode").trim();
		String key = str(q, "searchKey").trim();
		List<JsonObject> exact = new ArrayList<JsonObject>();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject area : r.store.areas) {
			String name = str(area, "name");
			if (!parent.isEmpty()) {
				if (parent.equals(str(area, "parentCode"))) {
					rows.add(area);
				}
			} else if (key.equals(name)) {
				exact.add(area);
			} else if (name.contains(key)) {
				rows.add(area);
			}
		}
		exact.addAll(rows);
		JsonArray list = new JsonArray();
		for (JsonObject area : Store.page(exact, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject row = new JsonObject();
			row.addProperty("code", str(area, "code"));
			row.addProperty("name", str(area, "name"));
			row.addProperty("parentCode", str(area, "parentCode"));
			list.add(row);
		}
		return AccountHandlers.wrap("areas", list);
	}

	// ---- 商品图文详情 ----

	/**
	 * PROGRAPHICDETAIL：graphicdetail{productId, functionCode "GraphicsDetail"}；商品的图文详情页
	 * detailList{detailName, detailType, url}，商品没有时给一页它的详情地址。
	 */
	static JsonObject graphicDetail(Server.Req r) {
		JsonObject q = r.part("graphicdetail");
		JsonObject product = Store.find(r.store.products, "productId", str(q, "productId"));
		if (product == null) {
			throw new Server.Fail("商品不存在");
		}
		JsonArray pages = new JsonArray();
		for (JsonElement e : arr(product, "detailList")) {
			JsonObject page = e.getAsJsonObject().deepCopy();
			page.addProperty("url", r.url(str(page, "url")));
			pages.add(page);
		}
		if (pages.size() == 0) {
			JsonObject page = new JsonObject();
			page.addProperty("detailName", "图文详情");
			page.addProperty("detailType", "PRO_GRAPHIC");
			String url = str(product, "productDetailUrl");
			page.addProperty("url", url.isEmpty() ? "about:blank" : r.url(url));
			pages.add(page);
		}
		JsonObject a = new JsonObject();
		a.addProperty("productId", str(product, "productId"));
		a.add("detailList", pages);
		return AccountHandlers.wrap("graphicdetail", a);
	}
}
