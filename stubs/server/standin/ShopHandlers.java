/*
 * Part of the stand-in backend (not the real server): the shop — base code tables, the mall home,
 * product lists, search and detail with SKUs, recommendations, favourites and the cart (add),
 * shop detail and the members of one shop.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.AccountHandlers.wrap;
import static standin.Store.arr;
import static standin.Store.str;

/**
 * 数据约定：
 * 商品 store.products（seed）：productId, shopId, categoryCode, saleStatus "1" 上架 / 其他 下架, saleType,
 * recommend "1" 推荐, tabCodeList, distList, paramdefList, detailList, skuList（skuId, model/modelName,
 * size/sizeName, colour/colourName, stockSize "n.00", maxNum, minNum, salePrice）。
 * 收藏表 "collects"：{memberId, productId, shopId, collectTime}；
 * 购物车表 "carts"：{memberId, cartId, productId, skuId, count, shopId, 以及 ProductListBean 的字段}；
 * 评价表 "evaluations"（由 OrderHandlers 的 PRODUCTEVALUATE 写入）：EvaluateListBean 的字段；
 * 广告表 "banners"：{bannerPosition "TOP" | "BOTTOM"（商城首页）| "LIST"（按 tabtypeCode / categoryCode 的商品列表）,
 * bannerUrl（商品编号）, bannerImgUrl}；好友表 "friends"：{memberId（申请人）, friendMemberId, status "1" 待同意 / "2" 已是好友}。
 */
class ShopHandlers {

	static final String SHOPKEEPER = "APP_SHOPKEEPER_ROLE";

	static void register(Map<String, Server.Handler> m) {
		m.put("BASECODE", ShopHandlers::baseCode);
		m.put("MALLINDEX", ShopHandlers::mallIndex);
		m.put("PRODUCTYPELIST", ShopHandlers::productTypeList);
		m.put("PRODUCTSEARCH", ShopHandlers::productSearch);
		m.put("PRODUCTDETAIL", ShopHandlers::productDetail);
		m.put("PRODUCRSKUPROP", ShopHandlers::productSku);
		m.put("PRODUCTRECOMMENTLIST", ShopHandlers::recommendList);
		m.put("PRODUCTCOLLECT", ShopHandlers::productCollect);
		m.put("CARTCOLLECTCADD", ShopHandlers::cartCollect);
		m.put("MEMBERSHOPDETAIL", ShopHandlers::shopDetail);
		m.put("MEMBERSHOPFRIENDS", ShopHandlers::shopFriends);
	}

	// ---- 码表 ----

	/**
	 * BASECODE：baseCode{baseType, categoryCode, paramCode}；应答 baseCode 数组（code, name, remark, parentCode）。
	 * 有条目的 parentCode 等于 categoryCode 时（如某分类的型号），只给这些条目和不分类的条目。
	 * DISTTYPE 的 categoryCode 是用 "-" 连起来的商品编号：只给这些商品都支持的配送方式，
	 * remark 为其中最高的运费。
	 */
	static JsonObject baseCode(Server.Req r) {
		JsonObject q = r.part("baseCode");
		String type = str(q, "baseType");
		String category = str(q, "categoryCode");
		if (type.isEmpty()) {
			throw new Server.Fail("请指定码表类型");
		}
		List<JsonObject> rows = codes(r.store, type);
		boolean byParent = false;
		for (JsonObject c : rows) {
			byParent |= !category.isEmpty() && category.equals(str(c, "parentCode"));
		}
		List<JsonObject> products = new ArrayList<JsonObject>();
		if ("DISTTYPE".equals(type)) {
			for (String id : category.split("-")) {
				JsonObject p = product(r.store, id);
				if (p != null) {
					products.add(p);
				}
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject c : rows) {
			if (byParent && !category.equals(str(c, "parentCode")) && !str(c, "parentCode").isEmpty()) {
				continue;
			}
			JsonObject e = new JsonObject();
			for (String key : new String[]{"baseType", "code", "name", "remark", "parentCode"}) {
				e.addProperty(key, str(c, key));
			}
			if (!products.isEmpty()) {
				double fee = 0;
				boolean all = true;
				for (JsonObject p : products) {
					JsonObject d = Store.find(list(arr(p, "distList")), "distMode", str(c, "code"));
					all &= d != null;
					fee = d == null ? fee : Math.max(fee, num(str(d, "expressCharge")));
				}
				if (!all) {
					continue;
				}
				e.addProperty("remark", money(fee));
			}
			list.add(e);
		}
		return wrap("baseCode", list);
	}

	static List<JsonObject> codes(Store store, String type) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject c : store.baseCodes) {
			if (type.equals(str(c, "baseType"))) {
				rows.add(c);
			}
		}
		return rows;
	}

	static String codeName(Store store, String type, String code) {
		JsonObject c = Store.find(codes(store, type), "code", code);
		return c == null ? code : str(c, "name");
	}

	// ---- 商城首页与商品列表 ----

	/**
	 * MALLINDEX：mallIndex{memberId}；整个应答即 MallIndexBean：bannerList（TOP / BOTTOM）、iconList、topicList、
	 * platformShop、productTypeList（商品标签）、recommendList。店主的 recommendList 是本店的全部商品（含下架），
	 * 其他会员是所属店铺（没有时为所有店铺）上架的推荐商品。
	 */
	static JsonObject mallIndex(Server.Req r) {
		JsonObject q = r.part("mallIndex");
		Store store = r.store;
		JsonObject member = store.userById(str(q, "memberId"));
		JsonObject own = member != null && SHOPKEEPER.equals(str(member, "roleTypeCode")) ? ownShop(store, member) : null;
		String followed = member == null || arr(member, "followShopIds").size() == 0 ? ""
				: arr(member, "followShopIds").get(0).getAsString();
		JsonArray recommend = new JsonArray();
		for (JsonObject p : store.products) {
			boolean show = own != null ? str(own, "shopId").equals(str(p, "shopId"))
					: onSale(p) && "1".equals(str(p, "recommend"))
							&& (followed.isEmpty() || followed.equals(str(p, "shopId")));
			if (show) {
				JsonObject row = new JsonObject();
				for (String key : new String[]{"productId", "productName", "salePrice", "imageUrl", "saleStatus"}) {
					row.addProperty(key, str(p, key));
				}
				recommend.add(row);
			}
		}
		JsonArray banners = new JsonArray();
		for (JsonObject b : store.table("banners")) {
			String position = str(b, "bannerPosition");
			if ("TOP".equals(position) || "BOTTOM".equals(position)) {
				banners.add(banner(b));
			}
		}
		JsonArray types = new JsonArray();
		for (JsonObject c : codes(store, "ZYPRODUCT_TAGGING")) {
			JsonObject t = new JsonObject();
			t.addProperty("iconCode", str(c, "code"));
			t.addProperty("iconName", str(c, "name"));
			t.addProperty("iconSort", String.valueOf(types.size() + 1));
			types.add(t);
		}
		JsonObject reply = new JsonObject();
		reply.add("bannerList", banners);
		reply.add("iconList", copy(store.table("mallIcons")));
		reply.add("topicList", copy(store.table("mallTopics")));
		reply.add("platformShop", new JsonObject());
		reply.add("productTypeList", types);
		reply.add("recommendList", recommend);
		return reply;
	}

	/**
	 * PRODUCTYPELIST：product{tabtypeCode | categoryCode（"ALL" 为全部）, beginNum, endNum}；整个应答即
	 * ProductTypeListBean：bannerList（该标签 / 分类的广告）与 productList（上架商品，按编号，分页）。
	 */
	static JsonObject productTypeList(Server.Req r) {
		JsonObject q = r.part("product");
		String tab = str(q, "tabtypeCode");
		String category = str(q, "categoryCode");
		if ("ALL".equals(category)) {
			category = "";
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : r.store.products) {
			if (onSale(p) && (category.isEmpty() || category.equals(str(p, "categoryCode")))
					&& (tab.isEmpty() || Store.find(list(arr(p, "tabCodeList")), "tabtypeCode", tab) != null)) {
				rows.add(p);
			}
		}
		JsonArray banners = new JsonArray();
		for (JsonObject b : r.store.table("banners")) {
			if ("LIST".equals(str(b, "bannerPosition")) && (!tab.isEmpty() && tab.equals(str(b, "tabtypeCode"))
					|| !category.isEmpty() && category.equals(str(b, "categoryCode")))) {
				banners.add(banner(b));
			}
		}
		JsonObject reply = new JsonObject();
		reply.add("bannerList", banners);
		reply.add("productList", rows(r.store, Store.page(rows, str(q, "beginNum"), str(q, "endNum"))));
		return reply;
	}

	/**
	 * PRODUCTSEARCH：search{memberId, searchKey, beginNum, endNum}，商城搜索：名称、品牌、编码或分类名含关键字的
	 * 上架商品；应答 search 数组（ProductListBean）。店主商品管理（functionCode "PRODUCTMANAGE"）由
	 * ShopkeeperHandlers 接过去答。
	 */
	static JsonObject productSearch(Server.Req r) {
		JsonObject q = r.part("search");
		String key = str(q, "searchKey").trim();
		if (key.isEmpty()) {
			throw new Server.Fail("请输入搜索条件");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject p : r.store.products) {
			if (onSale(p) && matches(r.store, p, key)) {
				rows.add(p);
			}
		}
		return wrap("search", rows(r.store, Store.page(rows, str(q, "beginNum"), str(q, "endNum"))));
	}

	private static boolean matches(Store store, JsonObject p, String key) {
		if (key.isEmpty()) {
			return true;
		}
		for (String text : new String[]{str(p, "productName"), str(p, "brandName"), str(p, "productCode"),
				codeName(store, "PRODUCT_CATEGORY", str(p, "categoryCode"))}) {
			if (text.contains(key)) {
				return true;
			}
		}
		return false;
	}

	// ---- 商品详情 ----

	/**
	 * PRODUCTDETAIL：productDetail{memberId, productId}；应答 productDetail（ProductDetailBean）：各规格价格不同时
	 * salePrice 为 "低~高"，collect 为该会员是否已收藏（"1" / "0"），productShop 为店铺的名称、地址与坐标，
	 * distList 的 distMode 为配送方式的名称，evaluateList 为该商品的评价。下架的商品只有店主看得到。
	 */
	static JsonObject productDetail(Server.Req r) {
		JsonObject q = r.part("productDetail");
		Store store = r.store;
		JsonObject p = product(store, str(q, "productId"));
		JsonObject member = store.userById(str(q, "memberId"));
		JsonObject shop = p == null ? null : store.shop(str(p, "shopId"));
		if (p == null || shop == null) {
			throw new Server.Fail("商品不存在");
		}
		if (!onSale(p) && (member == null || !str(member, "memberId").equals(str(shop, "ownerId")))) {
			throw new Server.Fail("该商品已经下架");
		}
		JsonObject d = new JsonObject();
		for (String key : new String[]{"productId", "productCode", "productName", "brandName", "shopId",
				"factoryPrice", "saleType", "saleStatus", "productDetailUrl", "description"}) {
			d.addProperty(key, str(p, key));
		}
		double low = Double.MAX_VALUE;
		double high = 0;
		for (JsonObject s : list(arr(p, "skuList"))) {
			low = Math.min(low, num(str(s, "salePrice")));
			high = Math.max(high, num(str(s, "salePrice")));
		}
		d.addProperty("salePrice", high == 0 || low == high ? str(p, "salePrice") : money(low) + "~" + money(high));
		d.addProperty("collect", collected(store, str(q, "memberId"), str(p, "productId")) ? "1" : "0");
		JsonObject ps = new JsonObject();
		ps.addProperty("shopName", str(shop, "shopName"));
		ps.addProperty("imgUrl", str(shop, "profileUrl"));
		ps.addProperty("address", str(shop, "address"));
		ps.addProperty("latitude", str(shop, "latitude"));
		ps.addProperty("longitude", str(shop, "longitude"));
		d.add("productShop", ps);
		JsonArray images = new JsonArray();
		if (!str(p, "imageUrl").isEmpty()) {
			JsonObject img = new JsonObject();
			img.addProperty("imgUrl", str(p, "imageUrl"));
			images.add(img);
		}
		d.add("imageUrls", images);
		d.add("tabCodeList", arr(p, "tabCodeList").deepCopy());
		d.add("activites", p.has("activites") ? arr(p, "activites").deepCopy() : new JsonArray());
		JsonArray dist = new JsonArray();
		for (JsonObject m : list(arr(p, "distList"))) {
			JsonObject e = new JsonObject();
			e.addProperty("distMode", codeName(store, "DISTTYPE", str(m, "distMode")));
			e.addProperty("expressCharge", str(m, "expressCharge"));
			dist.add(e);
		}
		d.add("distList", dist);
		d.add("paramdefList", arr(p, "paramdefList").deepCopy());
		d.add("evaluateList", evaluations(store, str(p, "productId")));
		d.add("skuList", arr(p, "skuList").deepCopy());
		return wrap("productDetail", d);
	}

	/**
	 * PRODUCRSKUPROP：product{productId}；应答 product{productId, categoryCode, tabCodeList, skuList, models,
	 * colors, sizes（各规格里出现的型号、颜色、尺寸）}，另在顶层给 skuList。
	 */
	static JsonObject productSku(Server.Req r) {
		JsonObject q = r.part("product");
		JsonObject p = product(r.store, str(q, "productId"));
		if (p == null) {
			throw new Server.Fail("商品不存在");
		}
		JsonObject b = new JsonObject();
		b.addProperty("productId", str(p, "productId"));
		b.addProperty("categoryCode", str(p, "categoryCode"));
		b.add("tabCodeList", arr(p, "tabCodeList").deepCopy());
		b.add("skuList", arr(p, "skuList").deepCopy());
		String[][] dims = {{"models", "model", "modelName"}, {"colors", "colour", "colourName"}, {"sizes", "size", "sizeName"}};
		for (String[] dim : dims) {
			Map<String, String> seen = new LinkedHashMap<String, String>();
			for (JsonObject s : list(arr(p, "skuList"))) {
				seen.put(str(s, dim[1]), str(s, dim[2]));
			}
			JsonArray codes = new JsonArray();
			for (Map.Entry<String, String> e : seen.entrySet()) {
				JsonObject c = new JsonObject();
				c.addProperty("code", e.getKey());
				c.addProperty("name", e.getValue());
				codes.add(c);
			}
			b.add(dim[0], codes);
		}
		JsonObject reply = wrap("product", b);
		reply.add("skuList", arr(p, "skuList").deepCopy());
		return reply;
	}

	/**
	 * PRODUCTRECOMMENTLIST：product{productId}；应答 product{viewList}：同分类、再同店铺的其他上架商品，最多 6 个。
	 */
	static JsonObject recommendList(Server.Req r) {
		JsonObject q = r.part("product");
		final JsonObject p = product(r.store, str(q, "productId"));
		if (p == null) {
			throw new Server.Fail("商品不存在");
		}
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject o : r.store.products) {
			if (onSale(o) && o != p && (str(o, "categoryCode").equals(str(p, "categoryCode"))
					|| str(o, "shopId").equals(str(p, "shopId")))) {
				rows.add(o);
			}
		}
		Collections.sort(rows, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Boolean.compare(!sameCategory(a), !sameCategory(b));
			}

			private boolean sameCategory(JsonObject o) {
				return str(o, "categoryCode").equals(str(p, "categoryCode"));
			}
		});
		JsonObject b = new JsonObject();
		b.add("viewList", rows(r.store, rows.subList(0, Math.min(6, rows.size()))));
		return wrap("product", b);
	}

	// ---- 评价 ----

	static JsonArray evaluations(Store store, String productId) {
		JsonArray list = new JsonArray();
		for (JsonObject e : store.table("evaluations")) {
			if (productId.equals(str(e, "productId"))) {
				list.add(e.deepCopy());
			}
		}
		return list;
	}

	// ---- 收藏与购物车 ----

	/**
	 * PRODUCTCOLLECT：search{memberId, searchKey, beginNum, endNum}；应答 search：该会员收藏的商品（最近收藏的在前，
	 * 可按关键字筛，分页）。
	 */
	static JsonObject productCollect(Server.Req r) {
		JsonObject q = r.part("search");
		Store store = r.store;
		String member = str(q, "memberId");
		String key = str(q, "searchKey").trim();
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<JsonObject> collects = store.table("collects");
		for (int i = collects.size() - 1; i >= 0; i--) {
			JsonObject c = collects.get(i);
			JsonObject p = product(store, str(c, "productId"));
			if (p != null && member.equals(str(c, "memberId")) && matches(store, p, key)) {
				rows.add(p);
			}
		}
		return wrap("search", rows(store, Store.page(rows, str(q, "beginNum"), str(q, "endNum"))));
	}

	/**
	 * CARTCOLLECTCADD：cartCollect{memberId, functionCode, productList[{shopId, productId, skuId, count, price}]}。
	 * "CART" 加入购物车（同一规格累加，累计不能超过库存）；"COLLECT" 收藏；"UNCOLLECT" 取消收藏。
	 * 先全部检查再改动。应答 cartCollect{status, applyMsg}。
	 */
	static JsonObject cartCollect(Server.Req r) {
		JsonObject q = r.part("cartCollect");
		Store store = r.store;
		JsonObject member = store.member(str(q, "memberId"), "请先登录");
		String memberId = str(member, "memberId");
		String function = str(q, "functionCode");
		List<JsonObject> items = list(arr(q, "productList"));
		if (items.isEmpty()) {
			throw new Server.Fail("请选择商品");
		}
		List<JsonObject> products = new ArrayList<JsonObject>();
		for (JsonObject item : items) {
			JsonObject p = product(store, str(item, "productId"));
			if (p == null) {
				throw new Server.Fail("商品不存在");
			}
			products.add(p);
		}
		String msg;
		if ("CART".equals(function)) {
			List<JsonObject> carts = store.table("carts");
			Map<String, Integer> wanted = new LinkedHashMap<String, Integer>();
			for (int i = 0; i < items.size(); i++) {
				JsonObject p = products.get(i);
				JsonObject sku = Store.find(list(arr(p, "skuList")), "skuId", str(items.get(i), "skuId"));
				if (!onSale(p)) {
					throw new Server.Fail("该商品已经下架");
				}
				if (sku == null) {
					throw new Server.Fail("请选择商品的型号、尺寸和颜色");
				}
				int count;
				try {
					count = (int) Double.parseDouble(str(items.get(i), "count").trim()); // 再次购买时为 "1.00"
				} catch (NumberFormatException e) {
					count = 0;
				}
				if (count < 1) {
					throw new Server.Fail("购买数量有误");
				}
				String skuId = str(sku, "skuId");
				int total = (wanted.containsKey(skuId) ? wanted.get(skuId) : cartCount(carts, memberId, skuId)) + count;
				int stock = (int) num(str(sku, "stockSize"));
				if (total > stock) {
					throw new Server.Fail("对不起，您要购买的商品库存不足（库存" + stock + "件）");
				}
				wanted.put(skuId, total);
			}
			for (int i = 0; i < items.size(); i++) {
				JsonObject p = products.get(i);
				JsonObject sku = Store.find(list(arr(p, "skuList")), "skuId", str(items.get(i), "skuId"));
				JsonObject row = null;
				for (JsonObject c : carts) {
					if (memberId.equals(str(c, "memberId")) && str(sku, "skuId").equals(str(c, "skuId"))) {
						row = c;
					}
				}
				if (row == null) {
					row = cartRow(store, memberId, p, sku);
					carts.add(row);
				}
				row.addProperty("count", String.valueOf(wanted.get(str(sku, "skuId"))));
			}
			msg = "加入购物车成功";
		} else if ("COLLECT".equals(function)) {
			for (JsonObject p : products) {
				if (!collected(store, memberId, str(p, "productId"))) {
					JsonObject c = new JsonObject();
					c.addProperty("memberId", memberId);
					c.addProperty("productId", str(p, "productId"));
					c.addProperty("shopId", str(p, "shopId"));
					c.addProperty("collectTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
					store.table("collects").add(c);
				}
			}
			msg = "收藏成功";
		} else if ("UNCOLLECT".equals(function)) {
			for (JsonObject p : products) {
				if (!collected(store, memberId, str(p, "productId"))) {
					throw new Server.Fail("您没有收藏该商品");
				}
			}
			for (JsonObject p : products) {
				List<JsonObject> collects = store.table("collects");
				for (int i = collects.size() - 1; i >= 0; i--) {
					if (memberId.equals(str(collects.get(i), "memberId"))
							&& str(p, "productId").equals(str(collects.get(i), "productId"))) {
						collects.remove(i);
					}
				}
			}
			msg = "已取消收藏";
		} else {
			throw new Server.Fail("不支持的操作 " + function);
		}
		JsonObject a = new JsonObject();
		a.addProperty("status", "0");
		a.addProperty("applyMsg", msg);
		a.addProperty("resultMsg", msg);
		return wrap("cartCollect", a);
	}

	private static int cartCount(List<JsonObject> carts, String memberId, String skuId) {
		int count = 0;
		for (JsonObject c : carts) {
			if (memberId.equals(str(c, "memberId")) && skuId.equals(str(c, "skuId"))) {
				count += (int) num(str(c, "count"));
			}
		}
		return count;
	}

	/** 购物车的一行：会员、编号、规格与数量，加上 ProductListBean 的商品字段 */
	static JsonObject cartRow(Store store, String memberId, JsonObject p, JsonObject sku) {
		JsonObject row = new JsonObject();
		row.addProperty("memberId", memberId);
		row.addProperty("cartId", store.newId("CT"));
		row.addProperty("productId", str(p, "productId"));
		row.addProperty("skuId", str(sku, "skuId"));
		row.addProperty("count", "0");
		row.addProperty("shopId", str(p, "shopId"));
		JsonObject shop = store.shop(str(p, "shopId"));
		row.addProperty("shopName", str(shop, "shopName"));
		for (String key : new String[]{"productCode", "productName", "brandName", "categoryCode", "imageUrl",
				"productDetailUrl", "factoryPrice", "saleCount", "saleStatus", "saleType"}) {
			row.addProperty(key, str(p, key));
		}
		row.addProperty("salePrice", str(sku, "salePrice"));
		row.addProperty("price", str(sku, "salePrice"));
		row.addProperty("stockSize", str(sku, "stockSize"));
		row.addProperty("maxNum", str(sku, "maxNum"));
		row.addProperty("minNum", str(sku, "minNum"));
		row.addProperty("modelName", str(sku, "modelName"));
		row.addProperty("sizeName", str(sku, "sizeName"));
		row.addProperty("colorName", str(sku, "colourName"));
		row.addProperty("productModel", str(sku, "modelName"));
		row.addProperty("productSize", str(sku, "sizeName"));
		row.addProperty("productColor", str(sku, "colourName"));
		return row;
	}

	static boolean collected(Store store, String memberId, String productId) {
		for (JsonObject c : store.table("collects")) {
			if (memberId.equals(str(c, "memberId")) && productId.equals(str(c, "productId"))) {
				return true;
			}
		}
		return false;
	}

	// ---- 店铺 ----

	/**
	 * MEMBERSHOPDETAIL：shop{memberId, shopId}；应答 shop（StoreDetailsBean）：followshopFlag "0" 未加入任何店铺
	 * （可加入）、"1" 已加入本店、"2" 已加入其他店铺；picList 为二维码（"QRCODE"）与店铺照片（picType "04"）；
	 * shopDetailUrl 缺省为本服务器上的 /shopDetail/<店铺编号>（扫码时取 "l/" 之后的文字作店铺编号），
	 * qrCode 缺省为本服务器画的 /qr/<店铺编号>.png，内容即该地址。
	 */
	static JsonObject shopDetail(Server.Req r) {
		JsonObject q = r.part("shop");
		Store store = r.store;
		JsonObject shop = store.shop(str(q, "shopId"));
		if (shop == null) {
			throw new Server.Fail("店铺不存在");
		}
		JsonObject member = store.userById(str(q, "memberId"));
		JsonArray followed = member == null ? new JsonArray() : arr(member, "followShopIds");
		JsonObject d = new JsonObject();
		for (String key : new String[]{"shopId", "shopName", "name", "mobilePhone", "description", "address",
				"province", "city", "county", "latitude", "longitude", "qrCode", "shopDetailUrl", "profileUrl", "groupId"}) {
			d.addProperty(key, str(shop, key));
		}
		if (str(shop, "shopDetailUrl").isEmpty()) {
			d.addProperty("shopDetailUrl", r.url("/shopDetail/" + str(shop, "shopId")));
		}
		if (str(shop, "qrCode").isEmpty()) {
			d.addProperty("qrCode", r.url("/qr/" + str(shop, "shopId") + ".png"));
		}
		d.addProperty("followshopFlag", followed.contains(shop.get("shopId")) ? "1" : followed.size() > 0 ? "2" : "0");
		JsonArray pics = new JsonArray();
		JsonObject code = new JsonObject();
		code.addProperty("picType", "QRCODE");
		code.addProperty("picName", "二维码");
		code.addProperty("picPath", str(d, "qrCode"));
		pics.add(code);
		for (JsonElement e : arr(shop, "picList")) {
			pics.add(e.deepCopy());
		}
		d.add("picList", pics);
		return wrap("shop", d);
	}

	/**
	 * MEMBERSHOPFRIENDS：friend{memberId, functionCode, beginNum, endNum}；应答 sameShopMemberList（Friend）。
	 * "NEW_FRIEND"：同一店铺的其他会员，isMyFriend "0" 可邀请、"1" 已申请待对方同意、"2" 已是好友、"4" 对方申请了我；
	 * "AGREE_FOLLOW_SHOP"：向我申请的（"4"）和已是好友的（"2"）同店会员。
	 */
	static JsonObject shopFriends(Server.Req r) {
		JsonObject q = r.part("friend");
		Store store = r.store;
		JsonObject me = store.member(str(q, "memberId"), "会员不存在");
		String myId = str(me, "memberId");
		boolean requests = "AGREE_FOLLOW_SHOP".equals(str(q, "functionCode"));
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonObject u : store.users) {
			String id = str(u, "memberId");
			if (id.equals(myId) || !sameShop(me, u)) {
				continue;
			}
			String state = "0";
			for (JsonObject f : store.table("friends")) {
				boolean mine = myId.equals(str(f, "memberId")) && id.equals(str(f, "friendMemberId"));
				boolean theirs = id.equals(str(f, "memberId")) && myId.equals(str(f, "friendMemberId"));
				if ((mine || theirs) && "2".equals(str(f, "status"))) {
					state = "2";
				} else if (mine && "1".equals(str(f, "status")) && !"2".equals(state)) {
					state = "1";
				} else if (theirs && "1".equals(str(f, "status")) && "0".equals(state)) {
					state = "4";
				}
			}
			if (requests && !"4".equals(state) && !"2".equals(state)) {
				continue;
			}
			JsonObject f = new JsonObject();
			for (String key : new String[]{"memberId", "name", "alias", "profileUrl", "sex", "memberGrade",
					"influenceLevel", "consLevel", "growthValue", "workType", "hobby"}) {
				f.addProperty(key, str(u, key));
			}
			f.addProperty("friendMemberId", id);
			f.addProperty("mobile", str(u, "mobilePhone"));
			f.addProperty("desc", str(u, "description"));
			f.addProperty("isRealName", str(u, "certificateNo").isEmpty() ? "0" : "1");
			f.addProperty("isMyFriend", state);
			rows.add(f);
		}
		JsonArray list = new JsonArray();
		for (JsonObject f : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(f);
		}
		return wrap("sameShopMemberList", list);
	}

	private static boolean sameShop(JsonObject a, JsonObject b) {
		for (JsonElement id : arr(a, "followShopIds")) {
			if (arr(b, "followShopIds").contains(id)) {
				return true;
			}
		}
		return false;
	}

	// ---- 小工具 ----

	static JsonObject product(Store store, String productId) {
		return Store.find(store.products, "productId", productId);
	}

	static boolean onSale(JsonObject p) {
		return "1".equals(str(p, "saleStatus"));
	}

	/** 会员所开的店铺（店铺的 ownerId），没有时为 null */
	static JsonObject ownShop(Store store, JsonObject member) {
		return Store.find(store.shops, "ownerId", str(member, "memberId"));
	}

	/** 列表里的一行商品（ProductListBean 的字段），stockSize 为各规格库存之和 */
	static JsonArray rows(Store store, List<JsonObject> products) {
		JsonArray list = new JsonArray();
		for (JsonObject p : products) {
			JsonObject row = new JsonObject();
			for (String key : new String[]{"productId", "shopId", "productCode", "productName", "brandName",
					"categoryCode", "imageUrl", "productDetailUrl", "qrCode", "salePrice", "factoryPrice", "saleCount",
					"saleStatus", "saleType"}) {
				row.addProperty(key, str(p, key));
			}
			double stock = 0;
			for (JsonObject s : list(arr(p, "skuList"))) {
				stock += num(str(s, "stockSize"));
			}
			row.addProperty("stockSize", money(stock));
			list.add(row);
		}
		return list;
	}

	private static JsonObject banner(JsonObject b) {
		JsonObject e = new JsonObject();
		for (String key : new String[]{"bannerPosition", "bannerUrl", "bannerImgUrl"}) {
			e.addProperty(key, str(b, key));
		}
		return e;
	}

	private static JsonArray copy(List<JsonObject> rows) {
		JsonArray list = new JsonArray();
		for (JsonObject o : rows) {
			list.add(o.deepCopy());
		}
		return list;
	}

	static List<JsonObject> list(JsonArray array) {
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (JsonElement e : array) {
			rows.add(e.getAsJsonObject());
		}
		return rows;
	}

	static double num(String value) {
		try {
			return Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
