/*
 * Part of the stand-in backend (not the real server): the fishing community — feeds of posts and
 * activities (public, a shop's friends, one forum, the people a member follows), publishing posts,
 * a post's detail with comments, replies and likes, following members, a member's posts, reports
 * and complaints, a shop's customer list, member activities with enrolment (free or paid) and
 * sole-agency applications, and fishing spots with their comments.
 * Data: tables "posts", "comments", "activities" (seeded sole-agency recruitments plus the members'
 * own), "enrolls", "reports", "files" (uploaded pictures, Base64 as sent); fishing spots in
 * store.fishings (the shape NEARINFO reads); forums and work types from the seed. Who follows whom:
 * the follower's "followMemberIds"; the users' "follow" / "fans" counts are kept in step.
 * A payment (PAYMENT, recorded in "accountRecords" with the order id) counts as paying an activity's
 * fee or deposit and as a reward of a post. An uploaded picture's address is the server's
 * /files/<id>.jpg, a post's, activity's or spot's share link its /share/... page (both served by Web).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.AccountHandlers.wrap;
import static standin.Store.arr;
import static standin.Store.str;

class CommunityHandlers {

	static final String TIME = "yyyy-MM-dd HH:mm:ss";

	static void register(Map<String, Server.Handler> m) {
		m.put("POSTSLIST", CommunityHandlers::postsList);
		m.put("FOLLOWLIST", CommunityHandlers::followList);
		m.put("FORUMPOSTS", CommunityHandlers::forumPosts);
		m.put("POSTSDETAIL", CommunityHandlers::postsDetail);
		m.put("POSTSCOMMENT", CommunityHandlers::postsComment);
		m.put("MEMBERPOSTS", CommunityHandlers::memberPosts);
		m.put("FISHINGFOLLOW", CommunityHandlers::fishingFollow);
		m.put("SYSCOMPLAINT", CommunityHandlers::sysComplaint);
		m.put("USERREPORT", CommunityHandlers::userReport);
		m.put("POSTACTIVITY", CommunityHandlers::postActivity);
		m.put("ACTIVITYDETAIL", CommunityHandlers::activityDetail);
		m.put("POSTSENROLL", CommunityHandlers::postsEnroll);
		m.put("MEMBERACTIVITY", CommunityHandlers::memberActivity);
		m.put("MEMBERFISHINGIN", CommunityHandlers::fishingIn);
		m.put("FISHINGDETAIL", CommunityHandlers::fishingDetail);
	}

	// ---- 会员 ----

	static JsonObject member(Store store, JsonObject q) {
		return store.member(str(q, "memberId"), "请先登录");
	}

	static String or(String value, String fallback) {
		return value.isEmpty() ? fallback : value;
	}

	/** 会员所在的店铺：加入的第一家，店主为自己的店 */
	static String shopOf(Store store, JsonObject user) {
		if (user == null) {
			return "";
		}
		if (user.has("followShopIds") && user.getAsJsonArray("followShopIds").size() > 0) {
			return user.getAsJsonArray("followShopIds").get(0).getAsString();
		}
		for (JsonObject shop : store.shops) {
			if (str(user, "memberId").equals(str(shop, "ownerId"))) {
				return str(shop, "shopId");
			}
		}
		return "";
	}

	static boolean follows(JsonObject user, String memberId) {
		return user != null && user.has("followMemberIds")
				&& user.getAsJsonArray("followMemberIds").contains(new JsonPrimitive(memberId));
	}

	/** 行里作者的字段（PostItemBean / CommentListItem / MemberList 共用的那些） */
	static void author(JsonObject row, JsonObject user) {
		row.addProperty("memberId", str(user, "memberId"));
		row.addProperty("name", str(user, "alias"));
		row.addProperty("alias", str(user, "alias"));
		row.addProperty("sex", or(str(user, "sex"), "0"));
		row.addProperty("profileUrl", str(user, "profileUrl"));
		row.addProperty("workStatus", or(str(user, "workStatus"), "0"));
		row.addProperty("workType", or(str(user, "workType"), "0"));
		row.addProperty("consLevel", or(str(user, "consLevel"), "1"));
		row.addProperty("influenceLevel", or(str(user, "influenceLevel"), "1"));
		row.addProperty("memberGrade", str(user, "memberGrade"));
		row.addProperty("certificateNo", str(user, "certificateNo"));
	}

	static String now() {
		return new SimpleDateFormat(TIME, Locale.CHINA).format(new Date());
	}

	static long time(String text) {
		try {
			return new SimpleDateFormat(TIME, Locale.CHINA).parse(text.trim()).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	/** 上传的图片（Base64）存入 files 表，返回它的地址 */
	static String saveFile(Server.Req r, String base64) {
		String id = r.store.newId("IMG");
		JsonObject file = new JsonObject();
		file.addProperty("fileId", id);
		file.addProperty("data", base64.replaceAll("\\s", ""));
		r.store.table("files").add(file);
		return r.url("/files/" + id + ".jpg");
	}

	/** 会员为 orderId 付过款（PAYMENT 记下的支出） */
	static boolean paid(Store store, String memberId, String orderId) {
		for (JsonObject rec : store.table("accountRecords")) {
			if (memberId.equals(str(rec, "memberId")) && orderId.equals(str(rec, "orderId"))
					&& str(rec, "amount").startsWith("-")) {
				return true;
			}
		}
		return false;
	}

	static int count(Store store, String orderId) {
		int n = 0;
		for (JsonObject rec : store.table("accountRecords")) {
			n += orderId.equals(str(rec, "orderId")) && str(rec, "amount").startsWith("-") ? 1 : 0;
		}
		return n;
	}

	// ---- 帖子 ----

	static JsonObject post(Store store, String postId) {
		JsonObject post = Store.find(store.table("posts"), "postId", postId);
		if (post == null) {
			throw new Server.Fail("帖子不存在");
		}
		return post;
	}

	static List<JsonObject> commentsOf(Store store, String type, String targetId) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : store.table("comments")) {
			if (type.equals(str(c, "targetType")) && targetId.equals(str(c, "targetId"))) {
				list.add(c);
			}
		}
		return list;
	}

	static JsonArray commentRows(Store store, String type, String targetId, JsonObject viewer) {
		JsonArray rows = new JsonArray();
		for (JsonObject c : commentsOf(store, type, targetId)) {
			JsonObject user = store.userById(str(c, "memberId"));
			JsonObject row = new JsonObject();
			author(row, user);
			row.addProperty("commentId", str(c, "commentId"));
			row.addProperty("commentUser", str(user, "alias"));
			JsonObject replied = store.userById(str(c, "recommentMemberId"));
			row.addProperty("recommentUser", replied == null ? "" : str(replied, "alias"));
			row.addProperty("text", str(c, "text"));
			row.addProperty("createTime", str(c, "createTime"));
			JsonArray ups = arr(c, "ups");
			row.addProperty("upsCount", String.valueOf(ups.size()));
			row.addProperty("upsFlag", viewer != null && ups.contains(viewer.get("memberId")) ? "1" : "0");
			rows.add(row);
		}
		return rows;
	}

	/** 帖子的图片块（PostPictureBean），textToo 时也带文字块 */
	static JsonArray blocks(JsonObject post, boolean textToo) {
		JsonArray list = new JsonArray();
		for (JsonElement e : arr(post, "blocks")) {
			JsonObject b = e.getAsJsonObject();
			if (textToo || "2".equals(str(b, "fileFlag"))) {
				list.add(b.deepCopy());
			}
		}
		return list;
	}

	static String firstText(JsonObject post) {
		for (JsonElement e : arr(post, "blocks")) {
			JsonObject b = e.getAsJsonObject();
			if ("1".equals(str(b, "fileFlag"))) {
				return str(b, "fileDesc");
			}
		}
		return "";
	}

	static String productName(Store store, JsonObject post) {
		for (JsonElement e : arr(post, "productIds")) {
			JsonObject product = Store.find(store.products, "productId", e.getAsString());
			if (product != null) {
				return str(product, "productName");
			}
		}
		return "";
	}

	/** 列表里的一帖（PostItemBean，typeFlag "post"） */
	static JsonObject postRow(Store store, JsonObject post, JsonObject viewer) {
		JsonObject user = store.userById(str(post, "memberId"));
		JsonObject row = new JsonObject();
		author(row, user);
		String postId = str(post, "postId");
		row.addProperty("postId", postId);
		row.addProperty("typeFlag", "post");
		row.addProperty("topicTitle", str(post, "topicTitle"));
		row.addProperty("topicEssence", or(str(post, "topicEssence"), "0"));
		row.addProperty("postsText", firstText(post));
		row.addProperty("postsTime", str(post, "postsTime"));
		row.addProperty("address", str(post, "address"));
		row.addProperty("productName", productName(store, post));
		row.addProperty("forumsId", str(post, "forumsId"));
		JsonArray ups = arr(post, "ups");
		row.addProperty("isLike", viewer != null && ups.contains(viewer.get("memberId")) ? "1" : "0");
		row.addProperty("ups", String.valueOf(ups.size()));
		row.addProperty("comments", String.valueOf(commentsOf(store, "posts", postId).size()));
		row.addProperty("views", or(str(post, "views"), "0"));
		row.addProperty("rewards", String.valueOf(count(store, postId)));
		row.addProperty("followFlag", follows(viewer, str(post, "memberId")) ? "1" : "0");
		row.addProperty("sysFlag", or(str(post, "sysFlag"), "APP"));
		row.addProperty("sysflag", or(str(post, "sysFlag"), "APP"));
		row.add("picList", blocks(post, false));
		return row;
	}

	/** 列表里的一个活动（PostItemBean，typeFlag "activity"；certificateNo 为费用，memberGrade 为报名人数） */
	static JsonObject activityRow(Store store, JsonObject activity, JsonObject viewer) {
		JsonObject user = store.userById(str(activity, "memberId"));
		JsonObject row = new JsonObject();
		author(row, user);
		String activityId = str(activity, "activityId");
		row.addProperty("postId", activityId);
		row.addProperty("typeFlag", "activity");
		row.addProperty("topicTitle", str(activity, "title"));
		row.addProperty("topicEssence", "0");
		row.addProperty("postsText", str(activity, "description"));
		row.addProperty("postsTime", str(activity, "postTime"));
		row.addProperty("address", str(activity, "activityAddress"));
		row.addProperty("productName", "");
		row.addProperty("forumsId", str(activity, "forumsId"));
		row.addProperty("certificateNo", str(activity, "activityMoney"));
		row.addProperty("memberGrade", String.valueOf(enrolled(store, activity).size()));
		JsonArray ups = arr(activity, "ups");
		row.addProperty("isLike", "0");
		row.addProperty("ups", String.valueOf(ups.size()));
		row.addProperty("comments", String.valueOf(commentsOf(store, "Activity", activityId).size()));
		row.addProperty("views", "0");
		row.addProperty("rewards", "0");
		row.addProperty("followFlag", follows(viewer, str(activity, "memberId")) ? "1" : "0");
		row.addProperty("sysFlag", "APP");
		row.addProperty("sysflag", "APP");
		JsonArray pics = new JsonArray();
		for (JsonElement e : arr(activity, "pictures")) {
			JsonObject pic = new JsonObject();
			pic.addProperty("fileFlag", "2");
			pic.addProperty("fileDesc", "");
			pic.addProperty("filePath", e.getAsString());
			pics.add(pic);
		}
		row.add("picList", pics);
		return row;
	}

	/** 城市编码（地区表的市级编码，如 350200）筛选：帖子所在区县编码以它开头 */
	static boolean inCity(JsonObject item, String cityCode) {
		String prefix = cityCode.trim().replaceAll("0+$", "");
		return prefix.isEmpty() || str(item, "county").startsWith(prefix);
	}

	static JsonArray forums(Store store, String categoriesId) {
		JsonArray list = new JsonArray();
		for (JsonObject forum : store.forums) {
			if (categoriesId.equals(str(forum, "categoriesId"))) {
				list.add(forum.deepCopy());
			}
		}
		return list;
	}

	/**
	 * POSTSLIST：posts{memberId, categoriesId "3" 公开 | "2" 店铺好友, forumsId（空为全部）, cityCode, beginNum, endNum}。
	 * 公开的：分类 3 的帖子和活动；店铺好友：同一店铺的会员发在分类 2（或同步到店友 18 版块）的帖子和活动，
	 * 没加入店铺时为空。新的在前。应答 posts{postList, forumsList}，指定版块时另有该版块的 forumUrl、
	 * forumDesc、partakeNum（发过帖的人数）、forumsId、categoriesId。
	 */
	static JsonObject postsList(Server.Req r) {
		JsonObject q = r.part("posts");
		Store store = r.store;
		JsonObject viewer = store.userById(str(q, "memberId"));
		String category = or(str(q, "categoriesId"), "3");
		String forumsId = str(q, "forumsId").trim();
		String cityCode = str(q, "cityCode");
		String shopId = shopOf(store, viewer);
		List<JsonObject> items = new ArrayList<JsonObject>();
		List<JsonObject> all = new ArrayList<JsonObject>(store.table("posts"));
		for (JsonObject a : store.table("activities")) {
			if ("member_activity".equals(str(a, "activityType"))) {
				all.add(a);
			}
		}
		for (JsonObject item : all) {
			boolean ofShop = "2".equals(str(item, "categoriesId")) || "18".equals(str(item, "forumsId"));
			boolean show = "2".equals(category)
					? ofShop && !shopId.isEmpty() && shopId.equals(str(item, "shopId"))
					: "3".equals(str(item, "categoriesId"));
			if (show && (forumsId.isEmpty() || forumsId.equals(str(item, "forumsId"))) && inCity(item, cityCode)) {
				items.add(item);
			}
		}
		Collections.sort(items, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Long.compare(seq(b), seq(a));
			}
		});
		JsonArray rows = new JsonArray();
		for (JsonObject item : Store.page(items, str(q, "beginNum"), str(q, "endNum"))) {
			rows.add(item.has("postId") ? postRow(store, item, viewer) : activityRow(store, item, viewer));
		}
		JsonObject a = new JsonObject();
		a.add("postList", rows);
		a.add("forumsList", forums(store, "3"));
		a.addProperty("categoriesId", category);
		if (!forumsId.isEmpty()) {
			JsonObject forum = Store.find(store.forums, "forumId", forumsId);
			if (forum == null) {
				throw new Server.Fail("版块不存在");
			}
			List<String> people = new ArrayList<String>();
			for (JsonObject post : store.table("posts")) {
				if (forumsId.equals(str(post, "forumsId")) && !people.contains(str(post, "memberId"))) {
					people.add(str(post, "memberId"));
				}
			}
			a.addProperty("forumsId", forumsId);
			a.addProperty("forumName", str(forum, "forumName"));
			a.addProperty("forumUrl", str(forum, "forumUrl"));
			a.addProperty("forumDesc", str(forum, "forumDesc"));
			a.addProperty("partakeNum", String.valueOf(people.size()));
		}
		return wrap("posts", a);
	}

	/** 发布的先后：编号里的序号 */
	static long seq(JsonObject item) {
		String id = item.has("postId") ? str(item, "postId") : str(item, "activityId");
		try {
			return Long.parseLong(id.replaceAll("\\D", ""));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * FOLLOWLIST：follow{memberId, beginNum, endNum}；应答 follow{workTypeList（种子里的身份类型，"001" 为轮播），
	 * postsList（所关注的人的帖子，新的在前，分页）, picList}。
	 */
	static JsonObject followList(Server.Req r) {
		JsonObject q = r.part("follow");
		Store store = r.store;
		JsonObject viewer = member(store, q);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject post : store.table("posts")) {
			if (follows(viewer, str(post, "memberId"))) {
				mine.add(0, post);
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonObject post : Store.page(mine, str(q, "beginNum"), str(q, "endNum"))) {
			rows.add(postRow(store, post, viewer));
		}
		JsonArray types = new JsonArray();
		for (JsonObject type : store.table("workTypes")) {
			types.add(type.deepCopy());
		}
		JsonObject a = new JsonObject();
		a.add("workTypeList", types);
		a.add("postsList", rows);
		a.add("picList", new JsonArray());
		return wrap("follow", a);
	}

	/**
	 * FORUMPOSTS：posts{memberId, categoriesId, forumsId, topicTitle, postList[{postsFlag "1" 文字 | "2" 图片（Base64），
	 * postsText, postsDesc, postsSort}], city, county, address, latitude, longitude, productList[{productId}]}。
	 * 帖子记下作者所在的店铺（店铺好友圈按它列出）。
	 */
	static JsonObject forumPosts(Server.Req r) {
		JsonObject q = r.part("posts");
		Store store = r.store;
		JsonObject user = member(store, q);
		String title = str(q, "topicTitle").trim();
		if (title.isEmpty()) {
			throw new Server.Fail("标题不能为空");
		}
		String forumsId = str(q, "forumsId");
		if (Store.find(store.forums, "forumId", forumsId) == null) {
			throw new Server.Fail("版块不存在");
		}
		JsonArray blocks = new JsonArray();
		for (JsonElement e : arr(q, "postList")) {
			JsonObject b = e.getAsJsonObject();
			String text = str(b, "postsText");
			if (text.trim().isEmpty()) {
				continue;
			}
			JsonObject block = new JsonObject();
			boolean picture = "2".equals(str(b, "postsFlag"));
			block.addProperty("fileFlag", picture ? "2" : "1");
			block.addProperty("fileDesc", picture ? str(b, "postsDesc") : text);
			block.addProperty("filePath", picture ? saveFile(r, text) : "");
			blocks.add(block);
		}
		if (blocks.size() == 0) {
			throw new Server.Fail("帖子内容不能为空");
		}
		JsonArray productIds = new JsonArray();
		for (JsonElement e : arr(q, "productList")) {
			String productId = str(e.getAsJsonObject(), "productId");
			if (!productId.isEmpty()) {
				productIds.add(productId);
			}
		}
		JsonObject post = new JsonObject();
		post.addProperty("postId", store.newId("T"));
		post.addProperty("memberId", str(user, "memberId"));
		post.addProperty("categoriesId", or(str(q, "categoriesId"), "3"));
		post.addProperty("forumsId", forumsId);
		post.addProperty("shopId", shopOf(store, user));
		post.addProperty("topicTitle", title);
		post.add("blocks", blocks);
		for (String key : new String[]{"city", "county", "address", "latitude", "longitude"}) {
			post.addProperty(key, str(q, key));
		}
		post.add("productIds", productIds);
		post.addProperty("postsTime", now());
		post.add("ups", new JsonArray());
		post.addProperty("views", "0");
		post.addProperty("topicEssence", "0");
		post.addProperty("topicCheck", "0");
		post.addProperty("sysFlag", "APP");
		store.table("posts").add(post);
		JsonObject a = new JsonObject();
		a.addProperty("postId", str(post, "postId"));
		a.addProperty("resultMsg", "发布成功");
		return wrap("posts", a);
	}

	/** POSTSDETAIL：posts{memberId, postId}；浏览数加一，应答帖子（PostsBean）及其评论 */
	static JsonObject postsDetail(Server.Req r) {
		JsonObject q = r.part("posts");
		Store store = r.store;
		JsonObject viewer = store.userById(str(q, "memberId"));
		JsonObject post = post(store, str(q, "postId"));
		post.addProperty("views", String.valueOf(Integer.parseInt(or(str(post, "views"), "0")) + 1));
		JsonObject a = postRow(store, post, viewer);
		a.remove("typeFlag");
		a.addProperty("topicCheck", or(str(post, "topicCheck"), "0"));
		a.addProperty("upsFlag", str(a, "isLike"));
		a.addProperty("originUrl", r.url("/share/post/" + str(post, "postId")));
		a.addProperty("categoriesId", str(post, "categoriesId"));
		for (String key : new String[]{"city", "county", "latitude", "longitude"}) {
			a.addProperty(key, str(post, key));
		}
		a.add("picList", blocks(post, true));
		a.add("commentList", commentRows(store, "posts", str(post, "postId"), viewer));
		return wrap("posts", a);
	}

	/**
	 * POSTSCOMMENT：posts{memberId, postId, type, functionCode, commentId, text}。
	 * type "posts"：comment 评论、Reply 帖主回复一条评论、ups 点赞；"postsComment"：ups 给评论点赞；
	 * "Activity"：评论活动（postId 为活动或资讯活动的编号）；"fishing"：评论钓点。
	 */
	static JsonObject postsComment(Server.Req r) {
		JsonObject q = r.part("posts");
		Store store = r.store;
		JsonObject user = member(store, q);
		String memberId = str(user, "memberId");
		String type = str(q, "type");
		String function = str(q, "functionCode");
		String targetId = str(q, "postId");
		String text = str(q, "text").trim();
		JsonObject a = new JsonObject();
		a.addProperty("postId", targetId);
		a.addProperty("functionCode", function);
		if ("postsComment".equals(type) && "ups".equals(function)) {
			JsonObject comment = Store.find(store.table("comments"), "commentId", str(q, "commentId"));
			if (comment == null) {
				throw new Server.Fail("评论不存在");
			}
			like(arr(comment, "ups"), user);
			a.addProperty("upsCount", String.valueOf(arr(comment, "ups").size()));
			a.addProperty("resultMsg", "点赞成功");
			return wrap("posts", a);
		}
		String targetType;
		if ("posts".equals(type)) {
			JsonObject post = post(store, targetId);
			if ("ups".equals(function)) {
				like(arr(post, "ups"), user);
				a.addProperty("ups", String.valueOf(arr(post, "ups").size()));
				a.addProperty("resultMsg", "点赞成功");
				return wrap("posts", a);
			}
			if ("Reply".equals(function) && !memberId.equals(str(post, "memberId"))) {
				throw new Server.Fail("不是帖主，不能回复");
			}
			targetType = "posts";
		} else if ("Activity".equals(type)) {
			if (Store.find(store.table("activities"), "activityId", targetId) == null
					&& Store.find(store.contents, "contentId", targetId) == null) {
				throw new Server.Fail("活动不存在");
			}
			targetType = "Activity";
		} else if ("fishing".equals(type)) {
			if (Store.find(store.fishings, "fishingId", targetId) == null) {
				throw new Server.Fail("钓点不存在");
			}
			targetType = "fishing";
		} else {
			throw new Server.Fail("不支持的评论类型 " + type);
		}
		if (!"comment".equals(function) && !"Reply".equals(function)) {
			throw new Server.Fail("不支持的操作 " + function);
		}
		if (text.isEmpty()) {
			throw new Server.Fail("评论内容不能为空");
		}
		String recomment = "";
		if ("Reply".equals(function)) {
			JsonObject replied = Store.find(commentsOf(store, targetType, targetId), "commentId", str(q, "commentId"));
			if (replied == null) {
				throw new Server.Fail("评论不存在");
			}
			recomment = str(replied, "memberId");
		}
		JsonObject comment = new JsonObject();
		comment.addProperty("commentId", store.newId("CM"));
		comment.addProperty("targetType", targetType);
		comment.addProperty("targetId", targetId);
		comment.addProperty("memberId", memberId);
		comment.addProperty("recommentMemberId", recomment);
		comment.addProperty("text", text);
		comment.addProperty("createTime", now());
		comment.add("ups", new JsonArray());
		store.table("comments").add(comment);
		a.addProperty("commentId", str(comment, "commentId"));
		a.addProperty("resultMsg", "Reply".equals(function) ? "回复成功" : "评论成功");
		return wrap("posts", a);
	}

	static void like(JsonArray ups, JsonObject user) {
		if (ups.contains(user.get("memberId"))) {
			throw new Server.Fail("您已经点过赞了");
		}
		ups.add(user.get("memberId"));
	}

	/**
	 * MEMBERPOSTS：posts{memberId（所看的会员）, beginNum, endNum}；应答 posts 为该会员的帖子
	 * （PostListBean：postsId, name, postTime, topicTitle, topicUps, topicComment, topicViews, topicReward, sysflag）。
	 */
	static JsonObject memberPosts(Server.Req r) {
		JsonObject q = r.part("posts");
		Store store = r.store;
		JsonObject user = member(store, q);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject post : store.table("posts")) {
			if (str(user, "memberId").equals(str(post, "memberId"))) {
				mine.add(0, post);
			}
		}
		JsonArray rows = new JsonArray();
		for (JsonObject post : Store.page(mine, str(q, "beginNum"), str(q, "endNum"))) {
			String postId = str(post, "postId");
			JsonObject row = new JsonObject();
			row.addProperty("postsId", postId);
			row.addProperty("name", str(user, "alias"));
			row.addProperty("postTime", str(post, "postsTime"));
			row.addProperty("topicTitle", str(post, "topicTitle"));
			row.addProperty("topicUps", String.valueOf(arr(post, "ups").size()));
			row.addProperty("topicComment", String.valueOf(commentsOf(store, "posts", postId).size()));
			row.addProperty("topicViews", or(str(post, "views"), "0"));
			row.addProperty("topicReward", String.valueOf(count(store, postId)));
			row.addProperty("sysflag", or(str(post, "sysFlag"), "APP"));
			rows.add(row);
		}
		return wrap("posts", rows);
	}

	/**
	 * FISHINGFOLLOW：contestant{memberId, contestantId, functionCode "follow" | "unFollow"}；
	 * 应答 contestant.applyMsg。关注数 follow、粉丝数 fans 随之更新。
	 */
	static JsonObject fishingFollow(Server.Req r) {
		JsonObject q = r.part("contestant");
		Store store = r.store;
		JsonObject user = member(store, q);
		JsonObject target = store.member(str(q, "contestantId"), "该会员不存在");
		if (target == user) {
			throw new Server.Fail("不能关注自己");
		}
		JsonArray ids = arr(user, "followMemberIds");
		String msg;
		if ("follow".equals(str(q, "functionCode"))) {
			if (ids.contains(target.get("memberId"))) {
				throw new Server.Fail("已关注该会员");
			}
			ids.add(target.get("memberId"));
			msg = "关注成功";
		} else if ("unFollow".equals(str(q, "functionCode"))) {
			if (!ids.remove(target.get("memberId"))) {
				throw new Server.Fail("未关注该会员");
			}
			msg = "已取消关注";
		} else {
			throw new Server.Fail("不支持的操作 " + str(q, "functionCode"));
		}
		user.addProperty("follow", String.valueOf(ids.size()));
		int fans = 0;
		for (JsonObject u : store.users) {
			fans += follows(u, str(target, "memberId")) ? 1 : 0;
		}
		target.addProperty("fans", String.valueOf(fans));
		JsonObject a = new JsonObject();
		a.addProperty("contestantId", str(target, "memberId"));
		a.addProperty("applyMsg", msg);
		return wrap("contestant", a);
	}

	/**
	 * SYSCOMPLAINT：complaint{memberId, paramId, complaintType "01".."09", complaintFlag "01" 资讯 | "02" 帖子或活动 |
	 * "03" 商品 | "04" 钓点}；同一会员对同一对象只记一次。
	 */
	static JsonObject sysComplaint(Server.Req r) {
		JsonObject q = r.part("complaint");
		Store store = r.store;
		JsonObject user = member(store, q);
		String flag = str(q, "complaintFlag");
		String paramId = str(q, "paramId");
		boolean found;
		if ("01".equals(flag)) {
			found = Store.find(store.contents, "contentId", paramId) != null;
		} else if ("02".equals(flag)) {
			found = Store.find(store.table("posts"), "postId", paramId) != null
					|| Store.find(store.table("activities"), "activityId", paramId) != null;
		} else if ("03".equals(flag)) {
			found = Store.find(store.products, "productId", paramId) != null;
		} else if ("04".equals(flag)) {
			found = Store.find(store.fishings, "fishingId", paramId) != null;
		} else {
			throw new Server.Fail("不支持的举报类别 " + flag);
		}
		if (!found) {
			throw new Server.Fail("举报的内容不存在");
		}
		String type = str(q, "complaintType");
		if (!type.matches("0[1-9]")) {
			throw new Server.Fail("请选择举报原因");
		}
		for (JsonObject rep : store.table("reports")) {
			if (str(user, "memberId").equals(str(rep, "memberId")) && flag.equals(str(rep, "complaintFlag"))
					&& paramId.equals(str(rep, "paramId"))) {
				throw new Server.Fail("您已举报过，请等待处理");
			}
		}
		JsonObject rep = new JsonObject();
		rep.addProperty("reportId", store.newId("RP"));
		rep.addProperty("memberId", str(user, "memberId"));
		rep.addProperty("complaintFlag", flag);
		rep.addProperty("complaintType", type);
		rep.addProperty("paramId", paramId);
		rep.addProperty("createTime", now());
		store.table("reports").add(rep);
		JsonObject a = new JsonObject();
		a.addProperty("reportId", str(rep, "reportId"));
		a.addProperty("resultMsg", "举报成功");
		return wrap("complaint", a);
	}

	/**
	 * USERREPORT（客户管理）：userReport{memberId（店主）, functionCode "consLevel" | "influenceLevel"}；
	 * 应答 userReport 为加入其店铺的会员（CustomerManageBean），按所选等级从高到低。
	 */
	static JsonObject userReport(Server.Req r) {
		JsonObject q = r.part("userReport");
		Store store = r.store;
		JsonObject owner = member(store, q);
		List<String> shops = new ArrayList<String>();
		for (JsonObject shop : store.shops) {
			if (str(owner, "memberId").equals(str(shop, "ownerId"))) {
				shops.add(str(shop, "shopId"));
			}
		}
		if (shops.isEmpty()) {
			throw new Server.Fail("您还没有店铺");
		}
		final String key = "influenceLevel".equals(str(q, "functionCode")) ? "influenceLevel" : "consLevel";
		List<JsonObject> customers = new ArrayList<JsonObject>();
		for (JsonObject u : store.users) {
			if (u != owner && shops.contains(shopOf(store, u))) {
				customers.add(u);
			}
		}
		Collections.sort(customers, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return level(str(b, key)) - level(str(a, key));
			}
		});
		JsonArray rows = new JsonArray();
		for (JsonObject u : customers) {
			JsonObject row = new JsonObject();
			author(row, u);
			row.addProperty("name", str(u, "name"));
			row.addProperty("mobilePhone", str(u, "mobilePhone"));
			row.addProperty("address", str(u, "address"));
			rows.add(row);
		}
		return wrap("userReport", rows);
	}

	static int level(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- 活动 ----

	static JsonObject activity(Store store, String activityId) {
		JsonObject a = Store.find(store.table("activities"), "activityId", activityId);
		if (a == null) {
			throw new Server.Fail("活动不存在");
		}
		return a;
	}

	/** 已报名（免费的，或已付费的）的报名记录 */
	static List<JsonObject> enrolled(Store store, JsonObject activity) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		String activityId = str(activity, "activityId");
		if (activityId.isEmpty()) {
			activityId = str(activity, "contentId");
		}
		boolean free = money(str(activity, "activityMoney")).signum() == 0;
		for (JsonObject e : store.table("enrolls")) {
			if (activityId.equals(str(e, "activityId")) && "official_activity".equals(str(e, "enrollType"))
					&& (free || "1".equals(str(e, "paid")) || paid(store, str(e, "memberId"), activityId))) {
				list.add(e);
			}
		}
		return list;
	}

	static BigDecimal money(String text) {
		try {
			return new BigDecimal(text.trim().isEmpty() ? "0" : text.trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * POSTACTIVITY：posts{memberId, categoriesId, forumsId, city, county, address, topicTitle, beginTime, endTime
	 * （yyyy-MM-dd HH:mm:ss）, activityAddress, activityNumber, activitMoney（费用编码，基础数据 ACTIVITYMONEY）,
	 * description, postList[图片], latitude, longitude}；发起人即报名在内。
	 */
	static JsonObject postActivity(Server.Req r) {
		JsonObject q = r.part("posts");
		Store store = r.store;
		JsonObject user = member(store, q);
		String title = str(q, "topicTitle").trim();
		if (title.isEmpty()) {
			throw new Server.Fail("请填写主题标题");
		}
		long begin = time(str(q, "beginTime"));
		long end = time(str(q, "endTime"));
		if (begin < 0 || end < 0 || end <= begin) {
			throw new Server.Fail("请选择正确的开始时间和结束时间");
		}
		if (str(q, "activityAddress").trim().isEmpty()) {
			throw new Server.Fail("请填写活动地址");
		}
		if (level(str(q, "activityNumber")) <= 0) {
			throw new Server.Fail("请填写可报名人数");
		}
		String fee = "0.00";
		String code = or(str(q, "activitMoney"), "0");
		boolean known = false;
		for (JsonObject base : store.baseCodes) {
			if ("ACTIVITYMONEY".equals(str(base, "baseType")) && code.equals(str(base, "code"))) {
				fee = money(money(str(base, "remark")));
				known = true;
			}
		}
		if (!known) {
			throw new Server.Fail("请选择活动费用");
		}
		JsonArray pictures = new JsonArray();
		for (JsonElement e : arr(q, "postList")) {
			String data = str(e.getAsJsonObject(), "postsText");
			if (!data.trim().isEmpty()) {
				pictures.add(saveFile(r, data));
			}
		}
		if (pictures.size() == 0) {
			throw new Server.Fail("请上传至少一种活动图片");
		}
		JsonObject a = new JsonObject();
		a.addProperty("activityId", store.newId("AC"));
		a.addProperty("activityType", "member_activity");
		a.addProperty("memberId", str(user, "memberId"));
		a.addProperty("categoriesId", or(str(q, "categoriesId"), "3"));
		a.addProperty("forumsId", str(q, "forumsId"));
		a.addProperty("shopId", shopOf(store, user));
		a.addProperty("title", title);
		a.addProperty("beginTime", str(q, "beginTime").trim());
		a.addProperty("endTime", str(q, "endTime").trim());
		a.addProperty("activityAddress", str(q, "activityAddress").trim());
		a.addProperty("activityNumber", str(q, "activityNumber").trim());
		a.addProperty("activityMoney", fee);
		a.addProperty("description", str(q, "description"));
		a.add("pictures", pictures);
		a.addProperty("titleImg", pictures.get(0).getAsString());
		for (String key : new String[]{"city", "county", "address", "latitude", "longitude"}) {
			a.addProperty(key, str(q, key));
		}
		a.addProperty("postTime", now());
		a.add("ups", new JsonArray());
		store.table("activities").add(a);
		JsonObject own = enrollRecord(store, str(user, "memberId"), str(a, "activityId"), "official_activity", "0.00");
		own.addProperty("paid", "1");
		JsonObject reply = new JsonObject();
		reply.addProperty("activityId", str(a, "activityId"));
		reply.addProperty("resultMsg", "发布成功");
		return wrap("posts", reply);
	}

	static JsonObject enrollRecord(Store store, String memberId, String activityId, String type, String money) {
		JsonObject e = new JsonObject();
		e.addProperty("enrollId", store.newId("EN"));
		e.addProperty("memberId", memberId);
		e.addProperty("activityId", activityId);
		e.addProperty("enrollType", type);
		e.addProperty("applyMoney", money);
		e.addProperty("paid", "0");
		e.addProperty("enrollTime", now());
		store.table("enrolls").add(e);
		return e;
	}

	static JsonObject enrollOf(Store store, String memberId, String activityId, String type) {
		for (JsonObject e : store.table("enrolls")) {
			if (memberId.equals(str(e, "memberId")) && activityId.equals(str(e, "activityId"))
					&& type.equals(str(e, "enrollType"))) {
				return e;
			}
		}
		return null;
	}

	/**
	 * ACTIVITYDETAIL：activity{memberId, activityId}；应答 activity（ActiveDetailBean，也带 Content 的字段
	 * contentId、releaseDate，页面两种都读）：发起人、是否已报名 enroflag、图片、报名的人、评论。
	 */
	static JsonObject activityDetail(Server.Req r) {
		JsonObject q = r.part("activity");
		Store store = r.store;
		JsonObject viewer = store.userById(str(q, "memberId"));
		JsonObject act = activity(store, str(q, "activityId"));
		String activityId = str(act, "activityId");
		JsonObject a = new JsonObject();
		a.addProperty("activityId", activityId);
		a.addProperty("contentId", activityId);
		a.addProperty("memberId", str(act, "memberId"));
		boolean in = false;
		JsonArray people = new JsonArray();
		for (JsonObject e : enrolled(store, act)) {
			JsonObject user = store.userById(str(e, "memberId"));
			JsonObject row = new JsonObject();
			author(row, user);
			people.add(row);
			in |= viewer != null && str(viewer, "memberId").equals(str(e, "memberId"));
		}
		a.addProperty("enroflag", in ? "1" : "0");
		a.addProperty("titleImg", str(act, "titleImg"));
		a.addProperty("title", str(act, "title"));
		a.addProperty("description", str(act, "description"));
		a.addProperty("postTime", str(act, "postTime"));
		a.addProperty("releaseDate", str(act, "postTime"));
		a.addProperty("beginTime", str(act, "beginTime"));
		a.addProperty("endTime", str(act, "endTime"));
		a.addProperty("activityMoney", money(money(str(act, "activityMoney"))));
		a.addProperty("activityNumber", str(act, "activityNumber"));
		a.addProperty("address", str(act, "activityAddress"));
		a.addProperty("originUrl", r.url("/share/activity/" + activityId));
		JsonArray pics = new JsonArray();
		for (JsonElement e : arr(act, "pictures")) {
			JsonObject pic = new JsonObject();
			pic.addProperty("attachmentPath", e.getAsString());
			pics.add(pic);
		}
		a.add("attachmentList", pics);
		a.add("enrollList", people);
		a.add("commentList", commentRows(store, "Activity", activityId, viewer));
		return wrap("activity", a);
	}

	/**
	 * POSTSENROLL：enroll{memberId, activityId, enrollType, applyMoney}。
	 * "official_activity"：报名会员发起的活动或资讯里的活动；免费的即报上，收费的记下报名、
	 * 由 PayWayActivity 付款（付过款才算报上），已报上的不能再报，满员不能报。
	 * "soleAgency_activity"：申请独家代理；替代审核的是立即通过，需交保证金的等待付款。
	 * 应答 enroll{Status "0" 成功, activityId, enrollId}。
	 */
	static JsonObject postsEnroll(Server.Req r) {
		JsonObject q = r.part("enroll");
		Store store = r.store;
		JsonObject user = member(store, q);
		String memberId = str(user, "memberId");
		String activityId = str(q, "activityId");
		String type = str(q, "enrollType");
		JsonObject act = Store.find(store.table("activities"), "activityId", activityId);
		JsonObject e;
		if ("soleAgency_activity".equals(type)) {
			if (act == null || !type.equals(str(act, "activityType"))) {
				throw new Server.Fail("代理活动不存在");
			}
			if (enrollOf(store, memberId, activityId, type) != null) {
				throw new Server.Fail("您已申请过该代理");
			}
			e = enrollRecord(store, memberId, activityId, type, money(money(str(act, "marginMoney"))));
		} else if ("official_activity".equals(type)) {
			if (act == null) {
				act = Store.find(store.contents, "contentId", activityId);
			}
			if (act == null || "soleAgency_activity".equals(str(act, "activityType"))) {
				throw new Server.Fail("活动不存在");
			}
			for (JsonObject done : enrolled(store, act)) {
				if (memberId.equals(str(done, "memberId"))) {
					throw new Server.Fail("您已报名过该活动，不能重复报名！");
				}
			}
			long end = time(str(act, "endTime"));
			if (end > 0 && end < System.currentTimeMillis()) {
				throw new Server.Fail("活动已结束");
			}
			int places = level(str(act, "activityNumber"));
			if (places > 0 && enrolled(store, act).size() >= places) {
				throw new Server.Fail("报名人数已满");
			}
			e = enrollOf(store, memberId, activityId, type);
			if (e == null) {
				e = enrollRecord(store, memberId, activityId, type, money(money(str(act, "activityMoney"))));
			}
		} else {
			throw new Server.Fail("不支持的报名类型 " + type);
		}
		JsonObject a = new JsonObject();
		a.addProperty("Status", "0");
		a.addProperty("activityId", activityId);
		a.addProperty("enrollId", str(e, "enrollId"));
		a.addProperty("applyMoney", str(e, "applyMoney"));
		return wrap("enroll", a);
	}

	/**
	 * MEMBERACTIVITY：activity{memberId, functionCode, beginNum, endNum}。"launch"：我发起的独家代理申请
	 * （enrollNumber 为状态：2 未缴纳保证金，3 已支付保证金）；"into"：我报名参加的活动（enrollNumber 为报名人数）。
	 */
	static JsonObject memberActivity(Server.Req r) {
		JsonObject q = r.part("activity");
		Store store = r.store;
		JsonObject user = member(store, q);
		String memberId = str(user, "memberId");
		boolean launch = "launch".equals(str(q, "functionCode"));
		if (!launch && !"into".equals(str(q, "functionCode"))) {
			throw new Server.Fail("不支持的查询类型 " + str(q, "functionCode"));
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject e : store.table("enrolls")) {
			if (!memberId.equals(str(e, "memberId"))) {
				continue;
			}
			String activityId = str(e, "activityId");
			JsonObject act = Store.find(store.table("activities"), "activityId", activityId);
			if (act == null) {
				act = Store.find(store.contents, "contentId", activityId);
			}
			if (act == null || launch != "soleAgency_activity".equals(str(e, "enrollType"))) {
				continue;
			}
			JsonObject row = new JsonObject();
			row.addProperty("activityId", activityId);
			row.addProperty("title", str(act, "title"));
			row.addProperty("titleImg", str(act, "titleImg"));
			JsonObject owner = store.userById(str(act, "memberId"));
			row.addProperty("profileUrl", str(owner, "profileUrl"));
			row.addProperty("beginTime", or(str(act, "beginTime"), str(act, "releaseDate")));
			row.addProperty("endTime", or(str(act, "endTime"), str(act, "releaseDate")));
			row.addProperty("postsTime", or(str(act, "postTime"), str(act, "releaseDate")));
			row.addProperty("ups", String.valueOf(arr(act, "ups").size()));
			row.addProperty("comments", String.valueOf(commentsOf(store, "Activity", activityId).size()));
			JsonArray products = new JsonArray();
			for (JsonElement id : arr(act, "productIds")) {
				JsonObject product = Store.find(store.products, "productId", id.getAsString());
				if (product != null) {
					JsonObject p = new JsonObject();
					p.addProperty("productName", str(product, "productName"));
					products.add(p);
				}
			}
			row.add("products", products);
			if (launch) {
				boolean deposit = money(str(e, "applyMoney")).signum() > 0;
				boolean done = !deposit || "1".equals(str(e, "paid")) || paid(store, memberId, activityId);
				row.addProperty("enrollNumber", done ? "3" : "2");
				row.addProperty("activityMoney", str(e, "applyMoney"));
			} else {
				if (!enrolled(store, act).contains(e)) {
					continue;
				}
				row.addProperty("enrollNumber", String.valueOf(enrolled(store, act).size()));
				row.addProperty("activityMoney", money(money(str(act, "activityMoney"))));
			}
			rows.add(0, row);
		}
		JsonArray list = new JsonArray();
		for (JsonObject row : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(row);
		}
		return wrap("activity", list);
	}

	// ---- 钓点 ----

	/**
	 * MEMBERFISHINGIN：fishing{memberId, shopName（钓点名称）, latitude, longitude, city, county, address, moneyInfo,
	 * arear, telephone, mobilePhone, description, picList[{picName, picType, picStr（Base64）, picSort}]}；
	 * 钓点进 store.fishings，附近的钓点（NEARINFO）按距离列出。
	 */
	static JsonObject fishingIn(Server.Req r) {
		JsonObject q = r.part("fishing");
		Store store = r.store;
		JsonObject user = member(store, q);
		String name = str(q, "shopName").trim();
		if (name.isEmpty()) {
			throw new Server.Fail("钓点名称不能为空");
		}
		try {
			Double.parseDouble(str(q, "latitude"));
			Double.parseDouble(str(q, "longitude"));
		} catch (NumberFormatException e) {
			throw new Server.Fail("请选择钓点位置");
		}
		if (str(q, "mobilePhone").trim().isEmpty() && str(q, "telephone").trim().isEmpty()) {
			throw new Server.Fail("联系方式不能为空");
		}
		JsonArray pics = new JsonArray();
		for (JsonElement e : arr(q, "picList")) {
			JsonObject p = e.getAsJsonObject();
			if (str(p, "picStr").trim().isEmpty()) {
				continue;
			}
			String url = saveFile(r, str(p, "picStr"));
			JsonObject pic = new JsonObject();
			pic.addProperty("picName", str(p, "picName"));
			pic.addProperty("picType", str(p, "picType"));
			pic.addProperty("picSort", String.valueOf(pics.size()));
			pic.addProperty("picPath", url);
			pic.addProperty("filePath", url);
			pics.add(pic);
		}
		if (pics.size() == 0) {
			throw new Server.Fail("请添加图片");
		}
		JsonObject spot = new JsonObject();
		spot.addProperty("fishingId", store.newId("FS"));
		spot.addProperty("fishingName", name);
		spot.addProperty("memberId", str(user, "memberId"));
		for (String key : new String[]{"latitude", "longitude", "city", "county", "address", "arear", "telephone",
				"mobilePhone", "description"}) {
			spot.addProperty(key, str(q, key).trim());
		}
		spot.addProperty("province", str(user, "province"));
		spot.addProperty("moneyInfo", str(q, "moneyInfo").trim());
		spot.add("picList", pics);
		spot.addProperty("createTime", now());
		store.fishings.add(spot);
		JsonObject a = new JsonObject();
		a.addProperty("fishingId", str(spot, "fishingId"));
		a.addProperty("resultMsg", "钓点添加成功");
		return wrap("fishing", a);
	}

	/** FISHINGDETAIL：fishing{memberId, fishingId}；应答 fishing（FishingBean）及评论 */
	static JsonObject fishingDetail(Server.Req r) {
		JsonObject q = r.part("fishing");
		Store store = r.store;
		JsonObject viewer = store.userById(str(q, "memberId"));
		JsonObject spot = Store.find(store.fishings, "fishingId", str(q, "fishingId"));
		if (spot == null) {
			throw new Server.Fail("钓点不存在");
		}
		JsonObject owner = store.userById(str(spot, "memberId"));
		JsonObject a = new JsonObject();
		a.addProperty("fishingId", str(spot, "fishingId"));
		a.addProperty("fishingName", str(spot, "fishingName"));
		a.addProperty("fishingUrl", r.url("/share/fishing/" + str(spot, "fishingId")));
		a.addProperty("profileUrl", str(owner, "profileUrl"));
		a.addProperty("address", str(spot, "address"));
		a.addProperty("arear", str(spot, "arear"));
		a.addProperty("moneyinfo", str(spot, "moneyInfo"));
		a.addProperty("description", str(spot, "description"));
		a.addProperty("latitude", str(spot, "latitude"));
		a.addProperty("longitude", str(spot, "longitude"));
		a.addProperty("mobile", or(str(spot, "mobilePhone"), str(spot, "telephone")));
		a.add("picList", arr(spot, "picList").deepCopy());
		a.add("commentList", commentRows(store, "fishing", str(spot, "fishingId"), viewer));
		return wrap("fishing", a);
	}
}
