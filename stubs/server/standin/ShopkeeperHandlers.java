/*
 * Part of the stand-in backend (not the real server): the shopkeeper side — shop certification and
 * shop edits (MEMBERSHOP), goods management (PRODUCTSEARCH with functionCode PRODUCTMANAGE), putting
 * goods on / off the shelf and deleting them (PRODUCTFRAMEORDEL), publishing and editing goods
 * (PRODUCTONLINE, loaded for editing by PRODUCTEDIT), sales and stock analysis (INOUTSTOCK), the goods
 * a member bought (MEMBERPRODUCTLIST), good-goods submissions (MEMBERGOODSIN, MEMBERGOODSSE) and the
 * sole-agency campaigns (PRODUCTSOLEAGENT).
 * Shops and goods live in store.shops / store.products (a published product has the seed products'
 * shape); good goods in table "bestGoods"; campaigns in table "soleAgencies" (seed).
 * The two category pickers of the shopkeeper screens (goods management, analysis) number the
 * categories "01", "02" ... in the order of the PRODUCT_CATEGORY base codes; rows of those screens
 * carry that number as their categoryCode.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.AccountHandlers.wrap;
import static standin.Store.arr;
import static standin.Store.str;

class ShopkeeperHandlers {

	static final String SHOPKEEPER = "APP_SHOPKEEPER_ROLE";

	static void register(Map<String, Server.Handler> m) {
		m.put("MEMBERSHOP", ShopkeeperHandlers::memberShop);
		m.put("PRODUCTFRAMEORDEL", ShopkeeperHandlers::frameOrDelete);
		m.put("PRODUCTONLINE", ShopkeeperHandlers::productOnline);
		m.put("PRODUCTEDIT", ShopkeeperHandlers::productEdit);
		m.put("INOUTSTOCK", ShopkeeperHandlers::inOutStock);
		m.put("MEMBERPRODUCTLIST", ShopkeeperHandlers::boughtProducts);
		m.put("MEMBERGOODSIN", ShopkeeperHandlers::goodsIn);
		m.put("MEMBERGOODSSE", ShopkeeperHandlers::goodsSearch);
		m.put("PRODUCTSOLEAGENT", ShopkeeperHandlers::soleAgent);
		// 商品管理与商城搜索同用 PRODUCTSEARCH：functionCode 为 PRODUCTMANAGE 的由这里答，其余交给原来的处理类
		final Server.Handler search = m.get("PRODUCTSEARCH");
		m.put("PRODUCTSEARCH", r -> {
			JsonElement q = r.body.get("search");
			if (q != null && q.isJsonObject() && "PRODUCTMANAGE".equals(str(q.getAsJsonObject(), "functionCode"))) {
				return productManage(r);
			}
			if (search == null) {
				throw new Server.Fail("1003", "未知的请求类型 PRODUCTSEARCH");
			}
			return search.handle(r);
		});
	}

	// ---- 小工具 ----

	static JsonObject member(Server.Req r, JsonObject q) {
		return r.store.member(str(q, "memberId"), "会员不存在");
	}

	/** 会员作为店主拥有的店铺，没有时为 null */
	static JsonObject ownShop(Store store, JsonObject user) {
		return Store.find(store.shops, "ownerId", str(user, "memberId"));
	}

	static JsonObject requireShop(Store store, JsonObject user) {
		JsonObject shop = ownShop(store, user);
		if (shop == null) {
			throw new Server.Fail("您还不是店主，请先进行店家认证");
		}
		return shop;
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static BigDecimal number(String text) {
		try {
			return new BigDecimal(text.replace(",", "").trim());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	static BigDecimal price(String text, String what) {
		try {
			BigDecimal p = new BigDecimal(text.replace(",", "").trim());
			if (p.signum() < 0) {
				throw new NumberFormatException();
			}
			return p;
		} catch (NumberFormatException e) {
			throw new Server.Fail("请输入正确的" + what);
		}
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	/** 某类基础代码（如 PRODUCT_CATEGORY）中 code 的名称，没有时为 null */
	static String codeName(Store store, String baseType, String code) {
		for (JsonObject c : store.baseCodes) {
			if (baseType.equals(str(c, "baseType")) && str(c, "code").equals(code)) {
				return str(c, "name");
			}
		}
		return null;
	}

	/** 商品分类的两位序号（"01" 起，按 PRODUCT_CATEGORY 基础代码的顺序），未知分类为 "" */
	static String categoryNo(Store store, String categoryCode) {
		int n = 0;
		for (JsonObject c : store.baseCodes) {
			if ("PRODUCT_CATEGORY".equals(str(c, "baseType"))) {
				n++;
				if (str(c, "code").equals(categoryCode)) {
					return String.format(Locale.ROOT, "%02d", n);
				}
			}
		}
		return "";
	}

	/** 销售类型统一成一位：种子里的 "01" 即 "1"（自营） */
	static String saleType(JsonObject product) {
		String t = str(product, "saleType").trim();
		try {
			return String.valueOf(Integer.parseInt(t));
		} catch (NumberFormatException e) {
			return t;
		}
	}

	static BigDecimal stock(JsonObject product) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : arr(product, "skuList")) {
			sum = sum.add(number(str(e.getAsJsonObject(), "stockSize")));
		}
		return sum;
	}

	static JsonObject shopProduct(Store store, JsonObject shop, String productId) {
		JsonObject p = Store.find(store.products, "productId", productId);
		if (p == null || !str(p, "shopId").equals(str(shop, "shopId"))) {
			throw new Server.Fail("商品不存在或不属于本店");
		}
		return p;
	}

	// ---- 店家认证 ----

	/**
	 * MEMBERSHOP：shop{memberId, shopName, longitude, latitude, province, city, county, address,
	 * picList[{picType "01" 门面 / "02" 身份证 / "03" 营业执照 / "04" 其他, picName, picSort, picStr}]}
	 * 认证后会员成为店主、属于这家新店；functionCode "UPDATE" 为店主修改自己店铺的简介与照片
	 * （shop{shopId, description, picList}）。应答放在 equip 下：{shopId, applyMsg}。
	 */
	static JsonObject memberShop(Server.Req r) {
		JsonObject q = r.part("shop");
		Store store = r.store;
		JsonObject user = member(r, q);
		if ("UPDATE".equals(str(q, "functionCode"))) {
			JsonObject shop = store.shop(str(q, "shopId"));
			if (shop == null || !str(shop, "ownerId").equals(str(user, "memberId"))) {
				throw new Server.Fail("只能修改自己的店铺");
			}
			shop.addProperty("description", str(q, "description"));
			JsonArray pics = arr(shop, "picList");
			for (JsonElement e : arr(q, "picList")) {
				pics.add(picture(r, e.getAsJsonObject()));
			}
			JsonObject a = new JsonObject();
			a.addProperty("shopId", str(shop, "shopId"));
			a.addProperty("applyMsg", "修改成功");
			return wrap("equip", a);
		}
		if (ownShop(store, user) != null) {
			throw new Server.Fail("您已认证过店铺");
		}
		String name = str(q, "shopName").trim();
		if (name.isEmpty()) {
			throw new Server.Fail("店铺名称不能为空");
		}
		if (Store.find(store.shops, "shopName", name) != null) {
			throw new Server.Fail("店铺名称已被使用");
		}
		JsonArray sent = arr(q, "picList");
		String[][] required = {{"01", "店铺门面照片不能为空"}, {"02", "身份证照片不能为空"}, {"03", "营业执照照片不能为空"}};
		for (String[] need : required) {
			boolean found = false;
			for (JsonElement e : sent) {
				JsonObject p = e.getAsJsonObject();
				found |= need[0].equals(str(p, "picType")) && !str(p, "picStr").isEmpty();
			}
			if (!found) {
				throw new Server.Fail(need[1]);
			}
		}
		String province = codeOf(store, str(q, "province"));
		String city = codeOf(store, str(q, "city"));
		String county = codeOf(store, str(q, "county"));
		String address = str(q, "address").trim();
		if (province == null || city == null || county == null || address.isEmpty()) {
			throw new Server.Fail("请选择店铺位置并填写详细地址");
		}

		String shopId = store.newId("S");
		JsonObject shop = new JsonObject();
		shop.addProperty("shopId", shopId);
		shop.addProperty("shopName", name);
		shop.addProperty("ownerId", str(user, "memberId"));
		shop.addProperty("name", str(user, "name"));
		shop.addProperty("mobilePhone", str(user, "mobilePhone"));
		shop.addProperty("address", areaName(store, province) + areaName(store, city) + areaName(store, county) + address);
		shop.addProperty("province", province);
		shop.addProperty("city", city);
		shop.addProperty("county", county);
		shop.addProperty("latitude", coordinate(str(q, "latitude")));
		shop.addProperty("longitude", coordinate(str(q, "longitude")));
		shop.addProperty("shopFlag", "1");
		shop.addProperty("recommend", "0");
		shop.addProperty("groupId", store.newId("G"));
		shop.addProperty("description", "");
		shop.addProperty("profileUrl", "");
		shop.addProperty("qrCode", "");
		shop.addProperty("shopDetailUrl", "");
		JsonArray pics = new JsonArray();
		for (JsonElement e : sent) {
			pics.add(picture(r, e.getAsJsonObject()));
		}
		shop.add("picList", pics);
		store.shops.add(shop);

		user.addProperty("roleTypeCode", SHOPKEEPER);
		JsonArray only = new JsonArray();
		only.add(shopId);
		user.add("followShopIds", only);

		JsonObject a = new JsonObject();
		a.addProperty("shopId", shopId);
		a.addProperty("applyMsg", "认证成功");
		return wrap("equip", a);
	}

	/** 存下的照片：类型、名称、序号，picPath 为存下的图片数据的地址（没有数据时为空） */
	static JsonObject picture(Server.Req r, JsonObject sent) {
		JsonObject p = new JsonObject();
		p.addProperty("picType", str(sent, "picType"));
		p.addProperty("picName", str(sent, "picName"));
		p.addProperty("picSort", str(sent, "picSort"));
		p.addProperty("picPath", str(sent, "picStr").trim().isEmpty() ? "" : CommunityHandlers.saveFile(r, str(sent, "picStr")));
		return p;
	}

	static String codeOf(Store store, String code) {
		return Store.find(store.areas, "code", code.trim()) == null ? null : code.trim();
	}

	static String areaName(Store store, String code) {
		return str(Store.find(store.areas, "code", code), "name");
	}

	/** 地理编码还没回来时 App 发 "0.0"：不存这样的坐标 */
	static String coordinate(String value) {
		return number(value).signum() == 0 ? "" : value.trim();
	}

	// ---- 商品管理 ----

	/**
	 * PRODUCTSEARCH / PRODUCTMANAGE：search{memberId, status "2" 出售中 | "1" 仓库中, saleType "1" 自营 |
	 * "2" 平台（挂售）, searchKey, beginNum, endNum}。本店该类型的商品，应答 search 数组与
	 * publishCount（出售中件数）、stockCount（仓库中件数）。
	 */
	static JsonObject productManage(Server.Req r) {
		JsonObject q = r.part("search");
		Store store = r.store;
		JsonObject shop = requireShop(store, member(r, q));
		String saleType = str(q, "saleType").trim();
		String key = str(q, "searchKey").trim();
		String wanted = "1".equals(str(q, "status").trim()) ? "0" : "1";
		int onSale = 0;
		int inStock = 0;
		List<JsonObject> rows = new ArrayList<JsonObject>();
		for (int i = store.products.size() - 1; i >= 0; i--) {
			JsonObject p = store.products.get(i);
			if (!str(p, "shopId").equals(str(shop, "shopId"))
					|| (!saleType.isEmpty() && !saleType.equals(saleType(p)))
					|| !str(p, "productName").contains(key)) {
				continue;
			}
			boolean sale = "1".equals(str(p, "saleStatus"));
			if (sale) {
				onSale++;
			} else {
				inStock++;
			}
			if (sale == "1".equals(wanted)) {
				rows.add(manageRow(store, p));
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject row : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(row);
		}
		JsonObject a = wrap("search", list);
		a.addProperty("publishCount", String.valueOf(onSale));
		a.addProperty("stockCount", String.valueOf(inStock));
		return a;
	}

	static JsonObject manageRow(Store store, JsonObject p) {
		JsonObject row = new JsonObject();
		for (String k : new String[]{"shopId", "productId", "productCode", "productName", "brandName", "imageUrl",
				"productDetailUrl", "qrCode", "saleCount", "saleStatus"}) {
			row.addProperty(k, str(p, k));
		}
		row.addProperty("salePrice", money(number(str(p, "salePrice"))));
		row.addProperty("factoryPrice", money(number(str(p, "factoryPrice"))));
		row.addProperty("categoryCode", categoryNo(store, str(p, "categoryCode")));
		row.addProperty("saleType", saleType(p));
		row.addProperty("stockSize", stock(p).setScale(0, BigDecimal.ROUND_DOWN).toPlainString());
		return row;
	}

	/**
	 * PRODUCTFRAMEORDEL：product{memberId, functionCode "ONLINE" 上架 | "OFFLINE" 下架 | "DELETE" 删除,
	 * productList[{productId}]}，只能处理本店的商品；应答 product.resultMsg。
	 */
	static JsonObject frameOrDelete(Server.Req r) {
		JsonObject q = r.part("product");
		Store store = r.store;
		JsonObject shop = requireShop(store, member(r, q));
		String function = str(q, "functionCode");
		List<JsonObject> chosen = new ArrayList<JsonObject>();
		for (JsonElement e : arr(q, "productList")) {
			chosen.add(shopProduct(store, shop, str(e.getAsJsonObject(), "productId")));
		}
		if (chosen.isEmpty()) {
			throw new Server.Fail("请选择商品");
		}
		String msg;
		if ("ONLINE".equals(function) || "OFFLINE".equals(function)) {
			boolean online = "ONLINE".equals(function);
			for (JsonObject p : chosen) {
				p.addProperty("saleStatus", online ? "1" : "0");
			}
			msg = online ? "上架成功" : "下架成功";
		} else if ("DELETE".equals(function)) {
			store.products.removeAll(chosen);
			msg = "删除成功";
		} else {
			throw new Server.Fail("未知的操作 " + function);
		}
		JsonObject a = new JsonObject();
		a.addProperty("resultMsg", msg);
		return wrap("product", a);
	}

	// ---- 发布 / 编辑商品 ----

	/**
	 * PRODUCTONLINE：product{memberId, shopId, [productId], functionCode "publish" 发布 | "EDIT" 修改,
	 * productName, factoryPrice, salePrice, brandId（品牌名称）, categoryCode, description, shipped,
	 * status "2" 出售中, tabCodeList, distList, picList, skuList[{model, colour, size, stockSize, salePrice}]}。
	 * 发布的商品放进 store.products，与种子商品同样的字段；应答 product.resultMsg。
	 */
	static JsonObject productOnline(Server.Req r) {
		JsonObject q = r.part("product");
		Store store = r.store;
		JsonObject shop = requireShop(store, member(r, q));
		if (!str(q, "shopId").isEmpty() && !str(q, "shopId").equals(str(shop, "shopId"))) {
			throw new Server.Fail("只能在自己的店铺发布商品");
		}
		String function = str(q, "functionCode");
		JsonObject p;
		if ("publish".equals(function)) {
			p = new JsonObject();
			p.addProperty("productId", store.newId("P"));
			p.addProperty("productCode", str(p, "productId"));
			p.addProperty("shopId", str(shop, "shopId"));
			p.addProperty("saleCount", "0");
			p.addProperty("saleType", "1");
			p.addProperty("imageUrl", "");
			p.addProperty("productDetailUrl", "");
			p.addProperty("qrCode", "");
		} else if ("EDIT".equals(function)) {
			p = shopProduct(store, shop, str(q, "productId"));
			if (!"1".equals(saleType(p))) {
				throw new Server.Fail("挂售，上架和采购的商品不能编辑");
			}
		} else {
			throw new Server.Fail("未知的操作 " + function);
		}

		String name = str(q, "productName").trim();
		if (name.isEmpty()) {
			throw new Server.Fail("请添加商品标题");
		}
		if (str(q, "brandId").trim().isEmpty()) {
			throw new Server.Fail("请添加品牌");
		}
		String category = str(q, "categoryCode");
		if (codeName(store, "PRODUCT_CATEGORY", category) == null) {
			throw new Server.Fail("请选择商品类别");
		}
		BigDecimal sale = price(str(q, "salePrice"), "出售价格");
		BigDecimal factory = price(str(q, "factoryPrice"), "成本");
		JsonArray skus = arr(q, "skuList");
		if (skus.size() == 0) {
			throw new Server.Fail("请编辑商品型号、颜色、尺寸");
		}
		JsonArray oldSkus = arr(p, "skuList");
		JsonArray newSkus = new JsonArray();
		for (int i = 0; i < skus.size(); i++) {
			JsonObject s = skus.get(i).getAsJsonObject();
			JsonObject sku = new JsonObject();
			sku.addProperty("skuId", i < oldSkus.size() ? str(oldSkus.get(i).getAsJsonObject(), "skuId") : store.newId("K"));
			String[][] parts = {{"model", "PRODUCT_MODEL", "型号"}, {"size", "PRODUCT_SIZE", "尺寸"}, {"colour", "PRODUCT_COLOUR", "颜色"}};
			for (String[] part : parts) {
				String partName = codeName(store, part[1], str(s, part[0]));
				if (partName == null) {
					throw new Server.Fail("请编辑商品" + part[2]);
				}
				sku.addProperty(part[0], str(s, part[0]));
				sku.addProperty(part[0] + "Name", partName);
			}
			BigDecimal count = number(str(s, "stockSize"));
			if (count.signum() < 0) {
				throw new Server.Fail("请添加库存数量");
			}
			sku.addProperty("stockSize", money(count));
			sku.addProperty("maxNum", "10");
			sku.addProperty("minNum", "1");
			sku.addProperty("salePrice", money(str(s, "salePrice").isEmpty() ? sale : price(str(s, "salePrice"), "出售价格")));
			newSkus.add(sku);
		}

		p.addProperty("productName", name);
		p.addProperty("brandName", str(q, "brandId").trim());
		p.addProperty("categoryCode", category);
		p.addProperty("salePrice", money(sale));
		p.addProperty("factoryPrice", money(factory));
		p.addProperty("saleStatus", "2".equals(str(q, "status")) ? "1" : "0");
		p.addProperty("description", str(q, "description"));
		p.addProperty("shipped", str(q, "shipped"));
		p.add("skuList", newSkus);
		p.add("tabCodeList", arr(q, "tabCodeList").deepCopy());
		JsonArray dist = new JsonArray();
		for (JsonElement e : arr(q, "distList")) {
			JsonObject d = new JsonObject();
			d.addProperty("distMode", str(e.getAsJsonObject(), "distMode"));
			d.addProperty("expressCharge", money(number(str(e.getAsJsonObject(), "expressCharge"))));
			dist.add(d);
		}
		p.add("distList", dist);
		JsonArray pics = new JsonArray();
		for (JsonElement e : arr(q, "picList")) {
			JsonObject pic = picture(r, e.getAsJsonObject());
			if ("PRODUCTINFO_PIC".equals(str(pic, "picType"))) {
				p.addProperty("imageUrl", str(pic, "picPath"));
			}
			pics.add(pic);
		}
		p.add("picList", pics);
		if ("publish".equals(function)) {
			store.products.add(p);
		}
		JsonObject a = new JsonObject();
		a.addProperty("productId", str(p, "productId"));
		a.addProperty("resultMsg", "publish".equals(function) ? "发布成功" : "修改成功");
		return wrap("product", a);
	}

	/**
	 * PRODUCTEDIT：product{memberId, productId} → 编辑页要的商品内容：分类（代码与名称）、品牌、描述、
	 * 发货地、规格（skuList 与 models / colors / sizes 的代码和名称）、配送方式 distList、标签 tabCodeList。
	 */
	static JsonObject productEdit(Server.Req r) {
		JsonObject q = r.part("product");
		Store store = r.store;
		JsonObject shop = requireShop(store, member(r, q));
		JsonObject p = shopProduct(store, shop, str(q, "productId"));
		JsonObject a = new JsonObject();
		for (String k : new String[]{"productId", "shopId", "productName", "brandName", "categoryCode", "description",
				"shipped", "salePrice", "factoryPrice"}) {
			a.addProperty(k, str(p, k));
		}
		a.addProperty("categoryName", str(p, "categoryCode").isEmpty() ? "" : codeName(store, "PRODUCT_CATEGORY", str(p, "categoryCode")));
		a.add("tabCodeList", arr(p, "tabCodeList").deepCopy());
		a.add("skuList", arr(p, "skuList").deepCopy());
		a.add("picList", arr(p, "picList").deepCopy());
		JsonArray dist = arr(p, "distList").deepCopy();
		if (dist.size() == 0) {
			JsonObject self = new JsonObject();
			self.addProperty("distMode", "04");
			self.addProperty("expressCharge", "0.00");
			dist.add(self);
		}
		a.add("distList", dist);
		String[][] parts = {{"models", "model"}, {"colors", "colour"}, {"sizes", "size"}};
		for (String[] part : parts) {
			JsonArray codes = new JsonArray();
			JsonArray skus = arr(p, "skuList");
			if (skus.size() > 0) {
				JsonObject c = new JsonObject();
				c.addProperty("code", str(skus.get(0).getAsJsonObject(), part[1]));
				c.addProperty("name", str(skus.get(0).getAsJsonObject(), part[1] + "Name"));
				codes.add(c);
			}
			a.add(part[0], codes);
		}
		return wrap("product", a);
	}

	// ---- 进销存分析 ----

	/**
	 * INOUTSTOCK：inOutStock{memberId, categoryCode（分类序号 "01"…，空为全部分类）, beginDate, endDate
	 * (yyyy-MM-dd)}。由本店已付款的订单算出每天的销售额、利润（售价减出厂价）与当天结束时的库存（现有
	 * 库存加上之后卖出的件数），应答 inOutStock{totalSaleMoney, totalSaleMoneyAvg, totalProfitAmount,
	 * totalProfitAmountAvg, productTypeList[{date, saleMoney, profitAmount, stockCount}]}。
	 */
	static JsonObject inOutStock(Server.Req r) {
		JsonObject q = r.part("inOutStock");
		Store store = r.store;
		JsonObject shop = requireShop(store, member(r, q));
		String no = str(q, "categoryCode").trim();
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		day.setLenient(false);
		Date begin;
		Date end;
		try {
			begin = day.parse(str(q, "beginDate").trim());
			end = day.parse(str(q, "endDate").trim());
		} catch (ParseException e) {
			throw new Server.Fail("日期格式错误");
		}
		if (end.before(begin)) {
			throw new Server.Fail("结束日期早于开始日期");
		}
		List<String> days = new ArrayList<String>();
		Calendar c = Calendar.getInstance();
		c.setTime(begin);
		while (!c.getTime().after(end) && days.size() < 366) {
			days.add(day.format(c.getTime()));
			c.add(Calendar.DATE, 1);
		}
		BigDecimal[] sales = new BigDecimal[days.size()];
		BigDecimal[] profits = new BigDecimal[days.size()];
		BigDecimal[] soldAfter = new BigDecimal[days.size()];
		for (int i = 0; i < days.size(); i++) {
			sales[i] = BigDecimal.ZERO;
			profits[i] = BigDecimal.ZERO;
			soldAfter[i] = BigDecimal.ZERO;
		}
		BigDecimal stockNow = BigDecimal.ZERO;
		for (JsonObject p : store.products) {
			if (str(p, "shopId").equals(str(shop, "shopId")) && inCategory(store, p, no)) {
				stockNow = stockNow.add(stock(p));
			}
		}
		for (JsonObject order : store.table("orders")) {
			if (!str(order, "shopId").equals(str(shop, "shopId")) || !sold(str(order, "status"))) {
				continue;
			}
			String date = orderDate(str(order, "createTime"));
			for (JsonElement e : arr(order, "productList")) {
				JsonObject line = e.getAsJsonObject();
				JsonObject p = Store.find(store.products, "productId", str(line, "productId"));
				if (p == null || !inCategory(store, p, no)) {
					continue;
				}
				BigDecimal count = number(first(line, "productCount", "count", "productNum"));
				BigDecimal unit = number(first(line, "price", "salePrice"));
				BigDecimal cost = number(str(p, "factoryPrice"));
				for (int i = 0; i < days.size(); i++) {
					if (days.get(i).equals(date)) {
						sales[i] = sales[i].add(unit.multiply(count));
						profits[i] = profits[i].add(unit.subtract(cost).multiply(count));
					} else if (date.compareTo(days.get(i)) > 0) {
						soldAfter[i] = soldAfter[i].add(count);
					}
				}
			}
		}
		BigDecimal totalSale = BigDecimal.ZERO;
		BigDecimal totalProfit = BigDecimal.ZERO;
		JsonArray list = new JsonArray();
		for (int i = 0; i < days.size(); i++) {
			totalSale = totalSale.add(sales[i]);
			totalProfit = totalProfit.add(profits[i]);
			JsonObject d = new JsonObject();
			d.addProperty("date", days.get(i));
			d.addProperty("saleMoney", money(sales[i]));
			d.addProperty("profitAmount", money(profits[i]));
			d.addProperty("stockCount", stockNow.add(soldAfter[i]).setScale(0, BigDecimal.ROUND_DOWN).toPlainString());
			list.add(d);
		}
		BigDecimal n = new BigDecimal(Math.max(days.size(), 1));
		JsonObject a = new JsonObject();
		a.addProperty("categoryCode", no);
		a.addProperty("totalSaleMoney", money(totalSale));
		a.addProperty("totalSaleMoneyAvg", money(totalSale.divide(n, 2, BigDecimal.ROUND_HALF_UP)));
		a.addProperty("totalProfitAmount", money(totalProfit));
		a.addProperty("totalProfitAmountAvg", money(totalProfit.divide(n, 2, BigDecimal.ROUND_HALF_UP)));
		a.add("productTypeList", list);
		return wrap("inOutStock", a);
	}

	/** 已付款、未取消未退款的订单才算卖出：830 待发货、850 待收货、870 已收货、900 已完成（末位 1 为已评价） */
	static boolean sold(String status) {
		return status.startsWith("83") || status.startsWith("85") || status.startsWith("87") || status.startsWith("90");
	}

	static boolean inCategory(Store store, JsonObject product, String no) {
		return no.isEmpty() || no.equals(categoryNo(store, str(product, "categoryCode")));
	}

	static String first(JsonObject o, String... keys) {
		for (String k : keys) {
			if (!str(o, k).trim().isEmpty()) {
				return str(o, k);
			}
		}
		return "";
	}

	/** 订单时间的日期部分 yyyy-MM-dd（也认 yyyyMMdd…） */
	static String orderDate(String time) {
		String t = time.trim();
		if (t.length() >= 10 && t.charAt(4) == '-') {
			return t.substring(0, 10);
		}
		if (t.length() >= 8 && t.substring(0, 8).matches("\\d{8}")) {
			return t.substring(0, 4) + "-" + t.substring(4, 6) + "-" + t.substring(6, 8);
		}
		return t;
	}

	/** MEMBERPRODUCTLIST：product{memberId, beginNum, endNum} → 会员订单里买过的商品（新的在前），product.productList */
	static JsonObject boughtProducts(Server.Req r) {
		JsonObject q = r.part("product");
		Store store = r.store;
		JsonObject user = member(r, q);
		List<String> ids = new ArrayList<String>();
		List<JsonObject> orders = store.table("orders");
		for (int i = orders.size() - 1; i >= 0; i--) {
			JsonObject order = orders.get(i);
			if (!str(order, "memberId").equals(str(user, "memberId"))) {
				continue;
			}
			for (JsonElement e : arr(order, "productList")) {
				String id = str(e.getAsJsonObject(), "productId");
				if (!ids.contains(id) && Store.find(store.products, "productId", id) != null) {
					ids.add(id);
				}
			}
		}
		JsonArray list = new JsonArray();
		for (String id : Store.page(ids, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject p = Store.find(store.products, "productId", id);
			JsonObject row = new JsonObject();
			for (String k : new String[]{"shopId", "productId", "productCode", "productName", "brandName", "categoryCode",
					"imageUrl", "productDetailUrl", "qrCode", "salePrice", "saleStatus"}) {
				row.addProperty(k, str(p, k));
			}
			list.add(row);
		}
		return wrap("product", wrap("productList", list));
	}

	// ---- 好货 ----

	/**
	 * MEMBERGOODSIN：goods{memberId, goodsName, tabtypeCode "01" 生产商 | "02" 代理商, salePrice, goodsInfo,
	 * picList[{picSort, picStr, picName, picType}]} → 存入 bestGoods，状态 "1" 审核中；应答 goods.applyMsg。
	 */
	static JsonObject goodsIn(Server.Req r) {
		JsonObject q = r.part("goods");
		Store store = r.store;
		JsonObject user = member(r, q);
		if (arr(q, "picList").size() == 0) {
			throw new Server.Fail("请添加商品图片");
		}
		String name = str(q, "goodsName").trim();
		if (name.isEmpty()) {
			throw new Server.Fail("请输入商品标题");
		}
		BigDecimal sale = price(str(q, "salePrice"), "商品价格");
		String identity = str(q, "tabtypeCode");
		if (!"01".equals(identity) && !"02".equals(identity)) {
			throw new Server.Fail("请选择身份");
		}
		JsonObject g = new JsonObject();
		g.addProperty("goodsId", store.newId("H"));
		g.addProperty("memberId", str(user, "memberId"));
		g.addProperty("goodsName", name);
		g.addProperty("tabtypeCode", identity);
		g.addProperty("salePrice", money(sale));
		g.addProperty("goodsInfo", str(q, "goodsInfo"));
		g.addProperty("status", "1");
		g.addProperty("createTime", now());
		JsonArray pics = new JsonArray();
		JsonObject pic = picture(r, arr(q, "picList").get(0).getAsJsonObject());
		pic.addProperty("filePath", str(pic, "picPath"));
		pics.add(pic);
		g.add("picList", pics);
		store.table("bestGoods").add(g);
		JsonObject a = new JsonObject();
		a.addProperty("goodsId", str(g, "goodsId"));
		a.addProperty("applyMsg", "提交成功，等待审核");
		return wrap("goods", a);
	}

	/**
	 * MEMBERGOODSSE：goods{memberId, status ""（全部）| "1" 审核中 | "2" 已通过 | "3" 未通过, searchKey, beginNum,
	 * endNum} → goods 数组（新的在前）与各状态的件数 totalCount, auditCount, passedCount, refuseCount。
	 */
	static JsonObject goodsSearch(Server.Req r) {
		JsonObject q = r.part("goods");
		JsonObject user = member(r, q);
		String status = str(q, "status").trim();
		String key = str(q, "searchKey").trim();
		int[] counts = new int[4];
		List<JsonObject> rows = new ArrayList<JsonObject>();
		List<JsonObject> goods = r.store.table("bestGoods");
		for (int i = goods.size() - 1; i >= 0; i--) {
			JsonObject g = goods.get(i);
			if (!str(g, "memberId").equals(str(user, "memberId"))) {
				continue;
			}
			counts[0]++;
			int s = "2".equals(str(g, "status")) ? 2 : "3".equals(str(g, "status")) ? 3 : 1;
			counts[s]++;
			if ((status.isEmpty() || status.equals(str(g, "status"))) && str(g, "goodsName").contains(key)) {
				rows.add(g);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject g : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			list.add(g.deepCopy());
		}
		JsonObject a = wrap("goods", list);
		a.addProperty("totalCount", String.valueOf(counts[0]));
		a.addProperty("auditCount", String.valueOf(counts[1]));
		a.addProperty("passedCount", String.valueOf(counts[2]));
		a.addProperty("refuseCount", String.valueOf(counts[3]));
		return a;
	}

	// ---- 独家代理 ----

	/**
	 * PRODUCTSOLEAGENT：product{memberId, activityCode, functionCode "soleAgent"}。activityCode 是商城首页
	 * 底部广告的 bannerUrl；表 soleAgencies 给出它对应的代理活动（表 activities 中 activityType 为
	 * soleAgency_activity 的一条）与宣传图 picList[{filePath, filedesc "宽_高"}]。应答 product：
	 * acitvity{activityId, title, activityMoney, marginMoney, beginTime, endTime}、picList、代理商品 productList
	 * 与会员的状态 status："0" 未申请；"2" 已申请（申请即通过）、保证金未付；"3" 已付保证金（或无需保证金），
	 * 拥有独家代理资格。申请是 App 发的 POSTSENROLL（enrollType soleAgency_activity，记在表 enrolls）；
	 * 保证金由 PAYMENT 付，记在表 accountRecords（orderId 为 activityId 的一笔支出）。
	 */
	static JsonObject soleAgent(Server.Req r) {
		JsonObject q = r.part("product");
		Store store = r.store;
		JsonObject user = member(r, q);
		JsonObject campaign = Store.find(store.table("soleAgencies"), "activityCode", str(q, "activityCode").trim());
		JsonObject act = campaign == null ? null
				: Store.find(store.table("activities"), "activityId", str(campaign, "activityId"));
		if (act == null || !"soleAgency_activity".equals(str(act, "activityType"))) {
			throw new Server.Fail("代理活动不存在");
		}
		String activityId = str(act, "activityId");
		String memberId = str(user, "memberId");
		String status = "0";
		for (JsonObject e : store.table("enrolls")) {
			if (memberId.equals(str(e, "memberId")) && activityId.equals(str(e, "activityId"))
					&& "soleAgency_activity".equals(str(e, "enrollType"))) {
				boolean paid = number(str(e, "applyMoney")).signum() <= 0 || "1".equals(str(e, "paid"));
				for (JsonObject rec : store.table("accountRecords")) {
					paid |= memberId.equals(str(rec, "memberId")) && activityId.equals(str(rec, "orderId"))
							&& str(rec, "amount").startsWith("-");
				}
				status = paid ? "3" : "2";
			}
		}
		JsonObject activity = new JsonObject();
		activity.addProperty("activityId", activityId);
		activity.addProperty("title", str(act, "title"));
		activity.addProperty("activityMoney", money(number(str(act, "activityMoney"))));
		activity.addProperty("marginMoney", money(number(str(act, "marginMoney"))));
		activity.addProperty("beginTime", str(act, "beginTime"));
		activity.addProperty("endTime", str(act, "endTime"));
		JsonArray products = new JsonArray();
		for (JsonElement id : arr(act, "productIds")) {
			JsonObject p = Store.find(store.products, "productId", id.getAsString());
			if (p != null) {
				JsonObject row = new JsonObject();
				for (String k : new String[]{"shopId", "productId", "productName", "brandName", "imageUrl", "saleStatus"}) {
					row.addProperty(k, str(p, k));
				}
				row.addProperty("salePrice", money(number(str(p, "salePrice"))));
				products.add(row);
			}
		}
		JsonObject a = new JsonObject();
		a.add("acitvity", activity);
		a.addProperty("status", status);
		a.add("picList", arr(campaign, "picList").deepCopy());
		a.add("productList", products);
		return wrap("product", a);
	}
}
