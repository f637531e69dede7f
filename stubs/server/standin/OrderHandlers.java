/*
 * Part of the stand-in backend (not the real server): the cart, delivery addresses, orders and their
 * payment (wallet balance with the pay password; Alipay / WeChat are only handed an order to pay and
 * leave it unpaid), shipping and logistics, after-sales and evaluations.
 *
 * Data: table "carts" (memberId, cartId, productId, skuId, count, shopId, ...), the member's
 * "comcontactList", table "orders" (OrderListBean / OrderDetailsBean fields; status in the list form
 * "820" to pay, "830" to ship, "850" to receive, "870" received, "880" refunding, "900" done, "920"
 * cancelled, the last digit "1" once the seller has replied to the buyer's evaluation (until then an
 * evaluated order stays "870", where the seller is offered 评价管理); the detail form is the first two
 * digits), table "services" (after-sales), table "evaluations", table "accountRecords".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.arr;
import static standin.Store.str;

class OrderHandlers {

	static void register(Map<String, Server.Handler> m) {
		m.put("CARTLIST", OrderHandlers::cartList);
		m.put("UPDATEPRODUCTCART", OrderHandlers::updateCart);
		m.put("MEMBERCONTACT", OrderHandlers::memberContact);
		m.put("ORDERDEAL", OrderHandlers::orderDeal);
		m.put("PAYMENT", OrderHandlers::payment);
		m.put("ACCOUNTPAYPWD", OrderHandlers::accountPayPwd);
		m.put("ORDERLIST", OrderHandlers::orderList);
		m.put("ORDERDETAIL", OrderHandlers::orderDetail);
		m.put("ORDERSTATUS", OrderHandlers::orderStatus);
		m.put("ORDERPROMPT", OrderHandlers::orderPrompt);
		m.put("ORDERSENDGOODS", OrderHandlers::sendGoods);
		m.put("DELIVERYDETAIL", OrderHandlers::deliveryDetail);
		m.put("SERVICEAPPLY", OrderHandlers::serviceApply);
		m.put("SERVICEVIEW", OrderHandlers::serviceView);
		m.put("SERVICEDEAL", OrderHandlers::serviceDeal);
		m.put("PRODUCTEVALUATE", OrderHandlers::productEvaluate);
		m.put("EVALUATEMANAGE", OrderHandlers::evaluateManage);
	}

	// ---- 购物车 ----

	/** CARTLIST：cart{memberId, functionCode "select" | "delete", skuList[{skuId}]}；应答当前的购物车 */
	static JsonObject cartList(Server.Req r) {
		JsonObject q = r.part("cart");
		JsonObject user = member(r, str(q, "memberId"));
		String memberId = str(user, "memberId");
		List<JsonObject> carts = r.store.table("carts");
		if ("delete".equals(str(q, "functionCode"))) {
			List<String> skuIds = new ArrayList<String>();
			for (JsonElement e : arr(q, "skuList")) {
				skuIds.add(str(e.getAsJsonObject(), "skuId"));
			}
			if (skuIds.isEmpty()) {
				throw new Server.Fail("请选择要删除的商品");
			}
			for (int i = carts.size() - 1; i >= 0; i--) {
				if (memberId.equals(str(carts.get(i), "memberId")) && skuIds.contains(str(carts.get(i), "skuId"))) {
					carts.remove(i);
				}
			}
		} else if (!"select".equals(str(q, "functionCode"))) {
			throw new Server.Fail("不支持的操作 " + str(q, "functionCode"));
		}
		return wrap("cart", cartView(r.store, user));
	}

	/** 购物车：门店商品在 cartList，店铺自营（saleType "1"）在 zy_cartList；另附热卖和猜你喜欢 */
	static JsonObject cartView(Store store, JsonObject user) {
		String memberId = str(user, "memberId");
		JsonArray cartList = new JsonArray();
		JsonArray zyList = new JsonArray();
		List<String> inCart = new ArrayList<String>();
		List<String> categories = new ArrayList<String>();
		for (JsonObject row : store.table("carts")) {
			if (!memberId.equals(str(row, "memberId"))) {
				continue;
			}
			JsonObject product = Store.find(store.products, "productId", str(row, "productId"));
			JsonObject line = cartLine(row, product);
			("1".equals(str(line, "saleType")) ? zyList : cartList).add(line);
			inCart.add(str(row, "productId"));
			if (product != null) {
				categories.add(str(product, "categoryCode"));
			}
		}
		List<JsonObject> onSale = new ArrayList<JsonObject>();
		for (JsonObject p : store.products) {
			if ("1".equals(str(p, "saleStatus")) && !inCart.contains(str(p, "productId"))) {
				onSale.add(p);
			}
		}
		Collections.sort(onSale, (a, b) -> Integer.compare(number(str(b, "saleCount")), number(str(a, "saleCount"))));
		JsonArray hot = new JsonArray();
		JsonArray alike = new JsonArray();
		for (JsonObject p : onSale) {
			if (hot.size() < 4) {
				hot.add(gridItem(p));
			}
			if (alike.size() < 4 && categories.contains(str(p, "categoryCode"))) {
				alike.add(gridItem(p));
			}
		}
		JsonArray follow = arr(user, "followShopIds");
		JsonObject shop = follow.size() == 0 ? null : store.shop(follow.get(0).getAsString());
		JsonObject cart = new JsonObject();
		cart.addProperty("cartId", "CART" + memberId);
		cart.addProperty("memberId", memberId);
		cart.addProperty("shopName", shop == null ? "" : str(shop, "shopName"));
		cart.add("cartList", cartList);
		cart.add("zy_cartList", zyList);
		cart.add("wantToBuyList", hot);
		cart.add("seeAndBuyList", alike);
		return cart;
	}

	/** 购物车的一行：行上的 SKU、数量，加上商品与 SKU 的现值 */
	private static JsonObject cartLine(JsonObject row, JsonObject product) {
		JsonObject line = row.deepCopy();
		if (product != null) {
			for (String key : new String[]{"productId", "productCode", "productName", "brandName", "categoryCode",
					"imageUrl", "saleStatus", "saleType", "shopId", "factoryPrice", "saleCount"}) {
				line.addProperty(key, str(product, key));
			}
			JsonObject sku = sku(product, str(row, "skuId"));
			line.addProperty("salePrice", str(sku == null ? product : sku, "salePrice"));
			if (sku != null) {
				line.addProperty("colorName", str(sku, "colourName"));
				line.addProperty("sizeName", str(sku, "sizeName"));
				line.addProperty("modelName", str(sku, "modelName"));
				line.addProperty("stockSize", str(sku, "stockSize"));
				line.addProperty("maxNum", str(sku, "maxNum"));
				line.addProperty("minNum", str(sku, "minNum"));
			}
		}
		line.addProperty("count", String.valueOf(number(str(row, "count"))));
		return line;
	}

	private static JsonObject gridItem(JsonObject p) {
		JsonObject g = new JsonObject();
		for (String key : new String[]{"productId", "productName", "salePrice", "saleCount", "imageUrl", "saleStatus"}) {
			g.addProperty(key, str(p, key));
		}
		return g;
	}

	/** UPDATEPRODUCTCART：cart{cartId, memberId, productList[{productId, oldSkuId, newSkuId, count}]} */
	static JsonObject updateCart(Server.Req r) {
		JsonObject q = r.part("cart");
		JsonObject user = member(r, str(q, "memberId"));
		String memberId = str(user, "memberId");
		List<JsonObject> carts = r.store.table("carts");
		for (JsonElement e : arr(q, "productList")) {
			JsonObject change = e.getAsJsonObject();
			JsonObject row = null;
			for (JsonObject c : carts) {
				if (memberId.equals(str(c, "memberId")) && str(change, "productId").equals(str(c, "productId"))
						&& str(change, "oldSkuId").equals(str(c, "skuId"))) {
					row = c;
				}
			}
			if (row == null) {
				throw new Server.Fail("购物车中没有该商品");
			}
			JsonObject product = Store.find(r.store.products, "productId", str(row, "productId"));
			String newSku = str(change, "newSkuId").isEmpty() ? str(row, "skuId") : str(change, "newSkuId");
			JsonObject sku = product == null ? null : sku(product, newSku);
			if (sku == null) {
				throw new Server.Fail("该商品没有所选的规格");
			}
			int count = number(str(change, "count"));
			if (count < 1) {
				throw new Server.Fail("购买数量不正确");
			}
			if (count > (int) money(str(sku, "stockSize"))) {
				throw new Server.Fail("库存不足");
			}
			for (int i = carts.size() - 1; i >= 0; i--) {
				JsonObject other = carts.get(i);
				if (other != row && memberId.equals(str(other, "memberId")) && newSku.equals(str(other, "skuId"))) {
					count += number(str(other, "count"));
					carts.remove(i);
				}
			}
			row.addProperty("skuId", newSku);
			row.addProperty("count", String.valueOf(count));
		}
		JsonObject a = applyMsg("购物车已更新");
		a.add("cart", cartView(r.store, user));
		return wrap("cart", a);
	}

	// ---- 收货地址 ----

	/**
	 * MEMBERCONTACT：contact{id, memberId, name, mobile, zipNo, province, city, county（地区代码）,
	 * detailedAddress, types "1" 默认 | "0", functionCode "ADD" | "UPDATE" | "DELETE"}。地址存在会员的
	 * comcontactList 里；默认地址只有一个，会员的第一个地址即为默认。
	 */
	static JsonObject memberContact(Server.Req r) {
		JsonObject q = r.part("contact");
		JsonObject user = member(r, str(q, "memberId"));
		JsonArray list = arr(user, "comcontactList");
		String function = str(q, "functionCode");
		JsonObject entry = null;
		if (!"ADD".equals(function)) {
			for (JsonElement e : list) {
				if (str(q, "id").equals(str(e.getAsJsonObject(), "id"))) {
					entry = e.getAsJsonObject();
				}
			}
			if (entry == null) {
				throw new Server.Fail("地址不存在");
			}
		}
		if ("DELETE".equals(function)) {
			list.remove(entry);
			if ("1".equals(str(entry, "types")) && list.size() > 0) {
				list.get(0).getAsJsonObject().addProperty("types", "1");
			}
			return wrap("contact", applyMsg("删除成功"));
		}
		if (!"ADD".equals(function) && !"UPDATE".equals(function)) {
			throw new Server.Fail("不支持的操作 " + function);
		}
		String name = str(q, "name").trim();
		String mobile = str(q, "mobile").trim();
		String address = str(q, "detailedAddress").trim();
		if (name.isEmpty()) {
			throw new Server.Fail("姓名不能为空");
		}
		if (!mobile.matches("1[3-9]\\d{9}")) {
			throw new Server.Fail("请正确填写手机号码");
		}
		if (address.isEmpty()) {
			throw new Server.Fail("地址不能为空");
		}
		JsonObject province = area(r.store, str(q, "province"), "0");
		JsonObject city = area(r.store, str(q, "city"), str(province, "code"));
		JsonObject county = area(r.store, str(q, "county"), str(city, "code"));
		if (entry == null) {
			entry = new JsonObject();
			entry.addProperty("id", r.store.newId("AD"));
			list.add(entry);
		}
		entry.addProperty("name", name);
		entry.addProperty("mobile", mobile);
		entry.addProperty("zipNo", str(q, "zipNo").trim());
		entry.addProperty("province", str(province, "name"));
		entry.addProperty("provinceCode", str(province, "code"));
		entry.addProperty("city", str(city, "name"));
		entry.addProperty("cityCode", str(city, "code"));
		entry.addProperty("county", str(county, "name"));
		entry.addProperty("countyCode", str(county, "code"));
		entry.addProperty("detailedAddress", address);
		boolean hasDefault = false;
		for (JsonElement e : list) {
			hasDefault |= e.getAsJsonObject() != entry && "1".equals(str(e.getAsJsonObject(), "types"));
		}
		boolean isDefault = "1".equals(str(q, "types")) || !hasDefault;
		if (isDefault) {
			for (JsonElement e : list) {
				e.getAsJsonObject().addProperty("types", "0");
			}
		}
		entry.addProperty("types", isDefault ? "1" : "0");
		return wrap("contact", applyMsg("ADD".equals(function) ? "添加成功" : "保存成功"));
	}

	/** 地区代码对应的地区（须在上一级之下），没有时报错 */
	private static JsonObject area(Store store, String code, String parentCode) {
		JsonObject a = Store.find(store.areas, "code", code);
		if (a == null || !parentCode.equals(str(a, "parentCode"))) {
			throw new Server.Fail("请选择省、市、区/县");
		}
		return a;
	}

	// ---- 下单与支付 ----

	/**
	 * ORDERDEAL：order{memberId, postFee, orderNotice, channelFlag "1"（购物车）| "0", productList[{skuId,
	 * productId, count, premium}], delivery{consignee, consigneeMoblie, province, city, consigneeAddress,
	 * consigneeZipNo, deliveryType}, invoice{invoiceType, title, contentDetail, amount}}；金额按商品现价算。
	 */
	static JsonObject orderDeal(Server.Req r) {
		JsonObject q = r.part("order");
		Store store = r.store;
		JsonObject user = member(r, str(q, "memberId"));
		String memberId = str(user, "memberId");
		JsonArray products = arr(q, "productList");
		if (products.size() == 0) {
			throw new Server.Fail("请选择商品");
		}
		JsonObject delivery = q.has("delivery") && q.get("delivery").isJsonObject() ? q.getAsJsonObject("delivery") : null;
		if (delivery == null || str(delivery, "consignee").isEmpty() || str(delivery, "consigneeAddress").isEmpty()) {
			throw new Server.Fail("请先选择收货地址");
		}
		JsonObject way = null;
		for (JsonObject code : store.baseCodes) {
			if ("DISTTYPE".equals(str(code, "baseType")) && str(code, "code").equals(str(delivery, "deliveryType"))) {
				way = code;
			}
		}
		if (way == null) {
			throw new Server.Fail("请先选择配送方式");
		}
		// 运费：各商品这种配送方式的运费（distList）取最高，商品没列配送方式时按码表的 remark
		double fee = money(str(way, "remark"));
		boolean listed = false;
		for (JsonElement e : products) {
			JsonObject product = Store.find(store.products, "productId", str(e.getAsJsonObject(), "productId"));
			for (JsonElement d : product == null ? new JsonArray() : arr(product, "distList")) {
				if (str(way, "code").equals(str(d.getAsJsonObject(), "distMode"))) {
					fee = listed ? Math.max(fee, money(str(d.getAsJsonObject(), "expressCharge"))) : money(str(d.getAsJsonObject(), "expressCharge"));
					listed = true;
				}
			}
		}
		double goods = 0;
		JsonArray lines = new JsonArray();
		List<String> skuIds = new ArrayList<String>();
		for (JsonElement e : products) {
			JsonObject p = e.getAsJsonObject();
			JsonObject product = Store.find(store.products, "productId", str(p, "productId"));
			JsonObject sku = product == null ? null : sku(product, str(p, "skuId"));
			if (sku == null) {
				throw new Server.Fail("商品不存在");
			}
			if (!"1".equals(str(product, "saleStatus"))) {
				throw new Server.Fail(str(product, "productName") + " 已经下架");
			}
			int count = (int) money(str(p, "count"));
			if (count < 1) {
				throw new Server.Fail("购买数量不正确");
			}
			if (count > (int) money(str(sku, "stockSize"))) {
				throw new Server.Fail(str(product, "productName") + " 库存不足");
			}
			double price = money(str(sku, "salePrice"));
			goods += price * count;
			JsonObject line = new JsonObject();
			for (String key : new String[]{"productId", "productCode", "productName", "imageUrl", "shopId", "saleType", "saleStatus"}) {
				line.addProperty(key, str(product, key));
			}
			line.addProperty("skuId", str(sku, "skuId"));
			line.addProperty("salePrice", str(sku, "salePrice"));
			line.addProperty("price", str(sku, "salePrice"));
			line.addProperty("premium", str(sku, "salePrice"));
			line.addProperty("actualPremium", str(sku, "salePrice"));
			line.addProperty("colorName", str(sku, "colourName"));
			line.addProperty("sizeName", str(sku, "sizeName"));
			line.addProperty("modelName", str(sku, "modelName"));
			line.addProperty("count", count + ".00");
			line.addProperty("productCount", count + ".00");
			line.addProperty("service", "0");
			line.addProperty("productFlag", "1");
			line.addProperty("replyFlag", "0");
			lines.add(line);
			skuIds.add(str(sku, "skuId"));
		}
		String now = now();
		JsonObject order = new JsonObject();
		String orderId = store.newId("O");
		order.addProperty("orderId", orderId);
		order.addProperty("orderCode", Store.today() + orderId.substring(1));
		order.addProperty("orderType", "ORDER");
		order.addProperty("memberId", memberId);
		order.addProperty("alias", str(user, "alias"));
		order.addProperty("shopId", str(lines.get(0).getAsJsonObject(), "shopId"));
		order.addProperty("status", "820");
		order.addProperty("createTime", now);
		order.addProperty("orderNotice", str(q, "orderNotice"));
		order.addProperty("consignee", str(delivery, "consignee"));
		order.addProperty("consigneeMoblie", str(delivery, "consigneeMoblie"));
		order.addProperty("province", str(delivery, "province"));
		order.addProperty("city", str(delivery, "city"));
		order.addProperty("county", "");
		order.addProperty("consigneeAddress", str(delivery, "consigneeAddress"));
		order.addProperty("consigneeZipNo", str(delivery, "consigneeZipNo"));
		order.addProperty("deliveryType", str(way, "code"));
		order.addProperty("deliveryMoney", format(fee));
		order.addProperty("totalPremium", format(goods));
		order.addProperty("payAmount", format(goods + fee));
		order.add("productList", lines);
		if (q.has("invoice") && q.get("invoice").isJsonObject()) {
			order.add("invoice", q.getAsJsonObject("invoice").deepCopy());
		}
		order.add("events", new JsonArray());
		event(order, "订单已提交，等待付款");
		store.table("orders").add(order);
		if ("1".equals(str(q, "channelFlag"))) {
			List<JsonObject> carts = store.table("carts");
			for (int i = carts.size() - 1; i >= 0; i--) {
				if (memberId.equals(str(carts.get(i), "memberId")) && skuIds.contains(str(carts.get(i), "skuId"))) {
					carts.remove(i);
				}
			}
		}
		JsonObject a = new JsonObject();
		a.addProperty("orderId", orderId);
		a.addProperty("orderCode", str(order, "orderCode"));
		a.addProperty("payAmount", str(order, "payAmount"));
		return wrap("order", a);
	}

	/**
	 * PAYMENT：payment{memberId, orderId, orderCode, platform "ACCOUNT_BALANCE" | "ALIPAY_MOBILE" | "WECHAT",
	 * orderType "OUT"（订单）| "REWARD" | "ENROLL" | "SOLE_AGENCY" | "RECHARGE", amount}。余额支付扣款、记账，
	 * 订单转为待发货，应答 sign "1"；支付宝、微信只给出待支付的单据，订单仍是待付款。
	 */
	static JsonObject payment(Server.Req r) {
		JsonObject q = r.part("payment");
		JsonObject user = member(r, str(q, "memberId"));
		String type = str(q, "orderType");
		String platform = str(q, "platform");
		JsonObject order = null;
		double amount;
		if ("OUT".equals(type)) {
			order = ownOrder(r, str(user, "memberId"), str(q, "orderId"));
			if (!"820".equals(str(order, "status"))) {
				throw new Server.Fail("该订单不是待付款状态");
			}
			amount = money(str(order, "payAmount"));
		} else {
			amount = money(str(q, "amount"));
			if (amount <= 0) {
				throw new Server.Fail("支付金额不正确");
			}
		}
		JsonObject a = new JsonObject();
		if ("ACCOUNT_BALANCE".equals(platform)) {
			if ("RECHARGE".equals(type)) {
				throw new Server.Fail("不能用余额充值");
			}
			double balance = money(str(user, "accountMoney"));
			if (balance < amount) {
				throw new Server.Fail("您的余额不足");
			}
			user.addProperty("accountMoney", format(balance - amount));
			String recordType = "OUT".equals(type) ? "PAYMENT" : type;
			record(r.store, user, str(q, "orderId"), -amount, recordType,
					order != null ? "订单支付 " + str(order, "orderCode") : "余额支付");
			if (order != null) {
				order.addProperty("status", "830");
				order.addProperty("payTime", now());
				order.addProperty("payWay", platform);
				event(order, "买家已付款，等待卖家发货");
			}
			a.addProperty("sign", "1");
			a.addProperty("applyMsg", "支付成功");
		} else if ("ALIPAY_MOBILE".equals(platform) || "WECHAT".equals(platform)) {
			String code = order != null ? str(order, "orderCode") : r.store.newId("PAY");
			a.addProperty("orderCode", code);
			a.addProperty("amount", format(amount));
			a.addProperty("memberId", str(user, "memberId"));
			a.addProperty("orderType", type);
			a.addProperty("paramString", "out_trade_no=\"" + code + "\"&subject=\"" + type + "\"&total_fee=\"" + format(amount) + "\"");
			// Fixed app and partner ids and a prepayid built from the order code are returned
			// here, and neither Alipay nor WeChat is contacted. With real WeChat Pay, the prepay
			// id and the signed fields come from the payment service for a registered app.
			a.addProperty("appid", "YOUR_WECHAT_APP_ID");
			a.addProperty("partnerid", "YOUR_PARTNER_ID");
			a.addProperty("prepayid", "prepay" + code);
			a.addProperty("noncestr", Long.toHexString(System.nanoTime()));
			a.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			a.addProperty("_package_", "Sign=WXPay");
			a.addProperty("sign", "0");
		} else {
			throw new Server.Fail("不支持的支付方式 " + platform);
		}
		return wrap("payment", a);
	}

	/**
	 * ACCOUNTPAYPWD：accountPayPwd{memberId, accountId, oldPayPwd, newPayPwd}（密码为 App 算好的散列）。
	 * 两者皆空：查询是否设过（status "1" / "0"）；newPayPwd：设置；只有 oldPayPwd：校验，
	 * 对时 applyMsg 为余额，错时报错。
	 */
	static JsonObject accountPayPwd(Server.Req r) {
		JsonObject q = r.part("accountPayPwd");
		JsonObject user = member(r, str(q, "memberId"));
		boolean account = false;
		for (JsonElement e : arr(user, "accountList")) {
			account |= str(q, "accountId").equals(str(e.getAsJsonObject(), "accountId"));
		}
		if (!account) {
			throw new Server.Fail("账户不存在");
		}
		String oldPwd = str(q, "oldPayPwd");
		String newPwd = str(q, "newPayPwd");
		JsonObject a = new JsonObject();
		if (!newPwd.isEmpty()) {
			user.addProperty("payPwd", newPwd);
			a.addProperty("status", "1");
			a.addProperty("applyMsg", "设置成功");
		} else if (!oldPwd.isEmpty()) {
			if (!oldPwd.equalsIgnoreCase(str(user, "payPwd"))) {
				throw new Server.Fail(str(user, "payPwd").isEmpty() ? "请先设置支付密码" : "支付密码错误");
			}
			a.addProperty("status", "1");
			a.addProperty("applyMsg", format(money(str(user, "accountMoney"))));
		} else {
			a.addProperty("status", str(user, "payPwd").isEmpty() ? "0" : "1");
			a.addProperty("applyMsg", "");
		}
		return wrap("accountPayPwd", a);
	}

	// ---- 订单 ----

	/**
	 * ORDERLIST：order{memberId, functionCode "ORDER" | "INSTOCK"（我买的）| "OUTSTOCK"（我的店铺卖出的）,
	 * status "00" 全部 | "82" | "83" | "85" | "88", beginNum, endNum}；另给各状态的数量
	 */
	static JsonObject orderList(Server.Req r) {
		JsonObject q = r.part("order");
		JsonObject user = member(r, str(q, "memberId"));
		List<JsonObject> mine = new ArrayList<JsonObject>();
		boolean seller = "OUTSTOCK".equals(str(q, "functionCode"));
		List<String> shops = ownShops(r.store, str(user, "memberId"));
		for (JsonObject order : r.store.table("orders")) {
			if (seller ? shops.contains(str(order, "shopId")) : str(user, "memberId").equals(str(order, "memberId"))) {
				mine.add(order);
			}
		}
		Collections.reverse(mine);
		String status = str(q, "status");
		List<JsonObject> rows = new ArrayList<JsonObject>();
		int pay = 0, send = 0, get = 0, refund = 0;
		for (JsonObject order : mine) {
			String s = str(order, "status").substring(0, 2);
			pay += "82".equals(s) ? 1 : 0;
			send += "83".equals(s) ? 1 : 0;
			get += "85".equals(s) ? 1 : 0;
			refund += "88".equals(s) ? 1 : 0;
			if (status.isEmpty() || "00".equals(status) || status.equals(s)) {
				rows.add(order);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject order : Store.page(rows, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject v = new JsonObject();
			for (String key : new String[]{"orderId", "orderCode", "orderType", "memberId", "status", "createTime",
					"consignee", "consigneeMoblie", "consigneeAddress", "payAmount", "deliveryMoney"}) {
				v.addProperty(key, str(order, key));
			}
			v.add("productList", order.get("productList").deepCopy());
			list.add(v);
		}
		JsonObject a = new JsonObject();
		a.add("order", list);
		a.addProperty("fkcount", String.valueOf(pay));
		a.addProperty("fhcount", String.valueOf(send));
		a.addProperty("shcount", String.valueOf(get));
		a.addProperty("tkcount", String.valueOf(refund));
		a.addProperty("allCount", String.valueOf(mine.size()));
		return a;
	}

	/** ORDERDETAIL：order{memberId（下单的会员）, orderId}；状态为两位的详情形式，附推荐商品 */
	static JsonObject orderDetail(Server.Req r) {
		JsonObject q = r.part("order");
		JsonObject order = order(r, str(q, "orderId"));
		JsonObject v = order.deepCopy();
		v.remove("events");
		v.remove("invoice");
		v.addProperty("status", str(order, "status").substring(0, 2));
		List<String> bought = new ArrayList<String>();
		for (JsonElement e : arr(order, "productList")) {
			bought.add(str(e.getAsJsonObject(), "productId"));
		}
		JsonArray recommend = new JsonArray();
		for (JsonObject p : r.store.products) {
			if (!bought.contains(str(p, "productId")) && recommend.size() < 6) {
				JsonObject g = new JsonObject();
				g.addProperty("productId", str(p, "productId"));
				g.addProperty("picUrl", str(p, "imageUrl"));
				g.addProperty("saleStatus", str(p, "saleStatus"));
				recommend.add(g);
			}
		}
		v.add("recommendList", recommend);
		return wrap("order", v);
	}

	/** ORDERSTATUS：orderStatus{memberId, orderId, status "92" 取消（待付款时）| "87" 确认收货（待收货时）} */
	static JsonObject orderStatus(Server.Req r) {
		JsonObject q = r.part("orderStatus");
		JsonObject user = member(r, str(q, "memberId"));
		JsonObject order = ownOrder(r, str(user, "memberId"), str(q, "orderId"));
		String status = str(order, "status");
		String message;
		if ("92".equals(str(q, "status"))) {
			if (!"820".equals(status)) {
				throw new Server.Fail("只有待付款的订单可以取消");
			}
			order.addProperty("status", "920");
			event(order, "订单已取消");
			message = "订单已取消";
		} else if ("87".equals(str(q, "status"))) {
			if (!"850".equals(status)) {
				throw new Server.Fail("该订单不是待收货状态");
			}
			order.addProperty("status", "870");
			order.addProperty("receiveTime", now());
			event(order, "买家已确认收货");
			message = "已确认收货";
		} else {
			throw new Server.Fail("不支持的订单状态 " + str(q, "status"));
		}
		return wrap("orderStatus", applyMsg(message));
	}

	/** ORDERPROMPT：prompt{memberId, orderId, promptType "01", promptNote}；提醒卖家发货 */
	static JsonObject orderPrompt(Server.Req r) {
		JsonObject q = r.part("prompt");
		JsonObject user = member(r, str(q, "memberId"));
		JsonObject order = ownOrder(r, str(user, "memberId"), str(q, "orderId"));
		if (!"830".equals(str(order, "status"))) {
			throw new Server.Fail("该订单不是待发货状态");
		}
		order.addProperty("promptCount", String.valueOf(number(str(order, "promptCount")) + 1));
		order.addProperty("promptTime", now());
		return wrap("prompt", applyMsg("已提醒卖家发货"));
	}

	/** ORDERSENDGOODS：order{memberId（买家）, orderId, orderCode, deliveryNo 运单号, deliveryCode 快递公司} */
	static JsonObject sendGoods(Server.Req r) {
		JsonObject q = r.part("order");
		JsonObject order = order(r, str(q, "orderId"));
		if (!"830".equals(str(order, "status"))) {
			throw new Server.Fail("该订单不是待发货状态");
		}
		String number = str(q, "deliveryNo").trim();
		if (number.isEmpty()) {
			throw new Server.Fail("请填写运单号");
		}
		JsonObject express = null;
		for (JsonObject code : r.store.baseCodes) {
			if ("EXPRESS_CODE".equals(str(code, "baseType")) && str(code, "code").equals(str(q, "deliveryCode"))) {
				express = code;
			}
		}
		if (express == null) {
			throw new Server.Fail("请选择物流公司");
		}
		order.addProperty("status", "850");
		order.addProperty("deliveryCode", str(express, "code"));
		order.addProperty("deliveryName", str(express, "name"));
		order.addProperty("trackingCode", number);
		order.addProperty("sendTime", now());
		event(order, "卖家已发货，" + str(express, "name") + " 运单号 " + number);
		JsonObject a = new JsonObject();
		a.addProperty("resultMsg", "发货成功");
		return wrap("order", a);
	}

	/** DELIVERYDETAIL：delivery{memberId, orderId}；物流公司、运单号、状态与订单的进度（新的在前） */
	static JsonObject deliveryDetail(Server.Req r) {
		JsonObject q = r.part("delivery");
		JsonObject order = order(r, str(q, "orderId"));
		String s = str(order, "status").substring(0, 2);
		JsonObject d = new JsonObject();
		d.addProperty("deliveryName", str(order, "deliveryName").isEmpty() ? "暂无物流信息" : str(order, "deliveryName"));
		d.addProperty("trackingCode", str(order, "trackingCode"));
		d.addProperty("statusDesc", "82".equals(s) ? "待付款" : "83".equals(s) ? "待发货" : "85".equals(s) ? "运输中"
				: "92".equals(s) ? "已取消" : "88".equals(s) ? "退款中" : "已签收");
		JsonArray list = new JsonArray();
		JsonArray events = arr(order, "events");
		for (int i = events.size() - 1; i >= 0; i--) {
			list.add(events.get(i).deepCopy());
		}
		d.add("deliveryList", list);
		return wrap("delivery", d);
	}

	// ---- 售后 ----

	/**
	 * SERVICEAPPLY：service{memberId, orderId, productId, skuId, serviceType "001" 仅退款 | "002" 退货退款,
	 * serviceMoney, serviceReason（SERVICEREASON 代码）, serviceNotes, picList}；订单转为退款中
	 */
	static JsonObject serviceApply(Server.Req r) {
		JsonObject q = r.part("service");
		JsonObject user = member(r, str(q, "memberId"));
		JsonObject order = ownOrder(r, str(user, "memberId"), str(q, "orderId"));
		String status = str(order, "status").substring(0, 2);
		if (!"83".equals(status) && !"85".equals(status) && !"87".equals(status) && !"88".equals(status)) {
			throw new Server.Fail("该订单不能申请售后");
		}
		JsonObject line = orderLine(order, str(q, "productId"));
		if ("1".equals(str(line, "service"))) {
			throw new Server.Fail("该商品的售后申请正在处理中");
		}
		String type = str(q, "serviceType");
		if (!"001".equals(type) && !"002".equals(type)) {
			throw new Server.Fail("请选择服务的类型");
		}
		boolean reason = false;
		for (JsonObject code : r.store.baseCodes) {
			reason |= "SERVICEREASON".equals(str(code, "baseType")) && str(code, "code").equals(str(q, "serviceReason"));
		}
		if (!reason) {
			throw new Server.Fail("请选择退款原因");
		}
		double refund = money(str(q, "serviceMoney"));
		if (refund <= 0 || refund > money(str(order, "payAmount"))) {
			throw new Server.Fail("退款金额不能超过" + str(order, "payAmount") + "元");
		}
		String now = now().replace('T', ' ');
		JsonObject service = new JsonObject();
		String serviceId = r.store.newId("SV");
		service.addProperty("serviceId", serviceId);
		service.addProperty("serviceCode", Store.today() + serviceId.substring(2));
		service.addProperty("orderId", str(order, "orderId"));
		service.addProperty("productId", str(line, "productId"));
		service.addProperty("memberId", str(user, "memberId"));
		service.addProperty("applyTime", now);
		service.addProperty("serviceType", type);
		service.addProperty("serviceReason", str(q, "serviceReason"));
		service.addProperty("serviceMoney", format(refund));
		service.addProperty("serviceNotes", str(q, "serviceNotes"));
		service.addProperty("pictures", String.valueOf(arr(q, "picList").size()));
		service.addProperty("orderStatus", str(order, "status"));
		JsonArray deals = new JsonArray();
		deals.add(deal("1", now, str(q, "serviceNotes"), str(user, "alias")));
		service.add("dealList", deals);
		r.store.table("services").add(service);
		line.addProperty("service", "1");
		if (!"88".equals(status)) {
			order.addProperty("status", "88" + str(order, "status").substring(2));
		}
		event(order, "买家申请售后：" + str(line, "productName"));
		return wrap("service", applyMsg("售后申请已提交"));
	}

	/** SERVICEVIEW：service{memberId, orderId, productId}；该商品最近的一次售后与处理记录（新的在前） */
	static JsonObject serviceView(Server.Req r) {
		JsonObject q = r.part("service");
		JsonObject service = null;
		for (JsonObject s : r.store.table("services")) {
			if (str(q, "orderId").equals(str(s, "orderId")) && str(q, "productId").equals(str(s, "productId"))) {
				service = s;
			}
		}
		if (service == null) {
			throw new Server.Fail("没有售后申请");
		}
		JsonObject v = service.deepCopy();
		v.remove("orderStatus");
		return wrap("service", v);
	}

	/**
	 * SERVICEDEAL：service{memberId（卖家）, orderId（售后编号 serviceId）, dealStatus "3" 同意 | "4" 拒绝,
	 * dealTime, dealNotes}。同意时把退款金额退回买家余额；没有待处理的售后后，订单全额退款的关闭，
	 * 否则回到申请前的状态。
	 */
	static JsonObject serviceDeal(Server.Req r) {
		JsonObject q = r.part("service");
		JsonObject seller = member(r, str(q, "memberId"));
		JsonObject service = Store.find(r.store.table("services"), "serviceId", str(q, "orderId"));
		if (service == null) {
			throw new Server.Fail("没有售后申请");
		}
		JsonObject order = order(r, str(service, "orderId"));
		if (!ownShops(r.store, str(seller, "memberId")).contains(str(order, "shopId"))) {
			throw new Server.Fail("只有卖家可以处理售后");
		}
		JsonObject line = orderLine(order, str(service, "productId"));
		if (!"1".equals(str(line, "service"))) {
			throw new Server.Fail("该售后申请已处理");
		}
		String decision = str(q, "dealStatus");
		if (!"3".equals(decision) && !"4".equals(decision)) {
			throw new Server.Fail("请选择同意或拒绝");
		}
		String time = str(q, "dealTime").trim().isEmpty() ? now().replace('T', ' ') : str(q, "dealTime").trim();
		JsonArray deals = arr(service, "dealList");
		JsonArray updated = new JsonArray();
		updated.add(deal(decision, time, "3".equals(decision) ? "卖家同意了本次售后服务申请" : "卖家拒绝了本次售后服务申请",
				str(seller, "alias")));
		updated.addAll(deals);
		service.add("dealList", updated);
		line.addProperty("service", "2");
		JsonObject buyer = r.store.userById(str(order, "memberId"));
		if ("3".equals(decision)) {
			service.addProperty("refunded", "1");
			if (buyer != null) {
				double refund = money(str(service, "serviceMoney"));
				buyer.addProperty("accountMoney", format(money(str(buyer, "accountMoney")) + refund));
				record(r.store, buyer, str(order, "orderId"), refund, "REFUND", "售后退款 " + str(service, "serviceCode"));
			}
		}
		event(order, "3".equals(decision) ? "卖家同意售后申请，款项已退回" : "卖家拒绝售后申请");
		boolean pending = false;
		double refunded = 0;
		String before = str(service, "orderStatus");
		for (JsonObject s : r.store.table("services")) {
			if (str(order, "orderId").equals(str(s, "orderId"))) {
				pending |= "1".equals(str(orderLine(order, str(s, "productId")), "service"));
				refunded += "1".equals(str(s, "refunded")) ? money(str(s, "serviceMoney")) : 0;
			}
		}
		if (!pending) {
			order.addProperty("status", refunded >= money(str(order, "payAmount")) - 0.001 ? "920" : before);
		}
		return wrap("service", applyMsg("3".equals(decision) ? "已同意售后申请" : "已拒绝售后申请"));
	}

	private static JsonObject deal(String status, String time, String notes, String operator) {
		JsonObject d = new JsonObject();
		d.addProperty("dealStatus", status);
		d.addProperty("dealTime", time);
		d.addProperty("dealNotes", notes);
		d.addProperty("dealOpertor", operator);
		return d;
	}

	// ---- 评价 ----

	/**
	 * PRODUCTEVALUATE：evaluate{memberId, orderId, evaluateList[{productId, skuId, grade "01" 好评 | "02" | "03",
	 * evaluate, descLevel, deliveryLevel, serverLevel}]}：买家评价已收货的订单，卖家回复后订单完成；
	 * 带 replyEvaluateId 的条目是卖家对该评价的回复（回复的文字在 evaluate）。
	 */
	static JsonObject productEvaluate(Server.Req r) {
		JsonObject q = r.part("evaluate");
		JsonArray entries = arr(q, "evaluateList");
		if (entries.size() == 0) {
			throw new Server.Fail("没有要评价的商品");
		}
		List<JsonObject> evaluations = r.store.table("evaluations");
		if (!str(entries.get(0).getAsJsonObject(), "replyEvaluateId").isEmpty()) {
			for (JsonElement e : entries) {
				JsonObject reply = e.getAsJsonObject();
				JsonObject target = Store.find(evaluations, "evaluateId", str(reply, "replyEvaluateId"));
				if (target == null) {
					throw new Server.Fail("评价不存在");
				}
				if (str(reply, "evaluate").trim().isEmpty()) {
					throw new Server.Fail("请输入回复内容");
				}
				target.addProperty("replyFlag", "1");
				target.addProperty("replyText", str(reply, "evaluate").trim());
				JsonObject order = order(r, str(target, "orderId"));
				boolean allReplied = true;
				for (JsonObject ev : evaluations) {
					allReplied &= !str(ev, "orderId").equals(str(order, "orderId")) || "1".equals(str(ev, "replyFlag"));
				}
				if (allReplied && "870".equals(str(order, "status"))) {
					order.addProperty("status", "901");
					event(order, "卖家已回复评价，交易完成");
				}
			}
			return wrap("evaluate", applyMsg("回复成功"));
		}
		JsonObject user = member(r, str(q, "memberId"));
		JsonObject order = ownOrder(r, str(user, "memberId"), str(q, "orderId"));
		if (!"870".equals(str(order, "status"))) {
			throw new Server.Fail("该订单不能评价");
		}
		for (JsonElement e : entries) {
			JsonObject entry = e.getAsJsonObject();
			if ("1".equals(str(orderLine(order, str(entry, "productId")), "evaluated"))) {
				throw new Server.Fail("该订单已评价，不能重复评价");
			}
			String grade = str(entry, "grade");
			if (!"01".equals(grade) && !"02".equals(grade) && !"03".equals(grade)) {
				throw new Server.Fail("请选择评价等级");
			}
		}
		for (JsonElement e : entries) {
			JsonObject entry = e.getAsJsonObject();
			JsonObject line = orderLine(order, str(entry, "productId"));
			JsonObject ev = new JsonObject();
			ev.addProperty("evaluateId", r.store.newId("EV"));
			ev.addProperty("orderId", str(order, "orderId"));
			ev.addProperty("shopId", str(line, "shopId"));
			ev.addProperty("productId", str(line, "productId"));
			ev.addProperty("skuId", str(line, "skuId"));
			ev.addProperty("productName", str(line, "productName"));
			ev.addProperty("imageUrl", str(line, "imageUrl"));
			ev.addProperty("realityAmount", "￥" + str(line, "salePrice"));
			ev.addProperty("colorAndSize", str(line, "colorName") + " " + str(line, "sizeName"));
			ev.addProperty("grade", str(entry, "grade"));
			int desc = level(str(entry, "descLevel"));
			int speed = level(str(entry, "deliveryLevel"));
			int server = level(str(entry, "serverLevel"));
			ev.addProperty("descLevel", String.valueOf(desc));
			ev.addProperty("deliveryLevel", String.valueOf(speed));
			ev.addProperty("serverLevel", String.valueOf(server));
			ev.addProperty("star", String.valueOf(Math.round((desc + speed + server) / 3.0f)));
			ev.addProperty("evaluate", str(entry, "evaluate").trim().isEmpty() ? "好评" : str(entry, "evaluate").trim());
			ev.addProperty("evaluateTime", now().substring(0, 10));
			ev.addProperty("memberId", str(user, "memberId"));
			ev.addProperty("name", str(user, "alias"));
			ev.addProperty("alias", str(user, "alias"));
			ev.addProperty("profileUrl", str(user, "profileUrl"));
			ev.addProperty("replyFlag", "0");
			ev.addProperty("replyText", "");
			evaluations.add(ev);
			line.addProperty("evaluated", "1");
		}
		event(order, "买家已评价");
		return wrap("evaluate", applyMsg("评价成功"));
	}

	/** 星级 1..5，未选时按 5 */
	private static int level(String text) {
		int n = number(text);
		return n < 1 || n > 5 ? 5 : n;
	}

	/**
	 * EVALUATEMANAGE：evaluate{memberId, orderId} 一个订单的评价（卖家管理）；或 evaluate{productId, grade ""
	 * 全部 | "01" | "02" | "03"} 一个商品的评价。计数按全部评价算。
	 */
	static JsonObject evaluateManage(Server.Req r) {
		JsonObject q = r.part("evaluate");
		String orderId = str(q, "orderId");
		String productId = str(q, "productId");
		if (orderId.isEmpty() && productId.isEmpty()) {
			throw new Server.Fail("请求缺少 orderId 或 productId");
		}
		int good = 0, middle = 0, bad = 0;
		JsonArray list = new JsonArray();
		List<JsonObject> evaluations = new ArrayList<JsonObject>(r.store.table("evaluations"));
		Collections.reverse(evaluations);
		for (JsonObject ev : evaluations) {
			if (orderId.isEmpty() ? !productId.equals(str(ev, "productId")) : !orderId.equals(str(ev, "orderId"))) {
				continue;
			}
			String grade = str(ev, "grade");
			good += "01".equals(grade) ? 1 : 0;
			middle += "02".equals(grade) ? 1 : 0;
			bad += "03".equals(grade) ? 1 : 0;
			if (str(q, "grade").isEmpty() || str(q, "grade").equals(grade)) {
				list.add(ev.deepCopy());
			}
		}
		JsonObject a = new JsonObject();
		a.addProperty("orderId", orderId);
		a.addProperty("productId", productId);
		a.addProperty("positiveCount", String.valueOf(good));
		a.addProperty("neutralCount", String.valueOf(middle));
		a.addProperty("negativeCount", String.valueOf(bad));
		a.add("evaluateList", list);
		return wrap("evaluate", a);
	}

	// ---- 小工具 ----

	private static JsonObject member(Server.Req r, String memberId) {
		return r.store.member(memberId, "会员不存在");
	}

	private static JsonObject order(Server.Req r, String orderId) {
		JsonObject order = Store.find(r.store.table("orders"), "orderId", orderId);
		if (order == null) {
			throw new Server.Fail("订单不存在");
		}
		return order;
	}

	/** 会员自己下的订单 */
	private static JsonObject ownOrder(Server.Req r, String memberId, String orderId) {
		JsonObject order = order(r, orderId);
		if (!memberId.equals(str(order, "memberId"))) {
			throw new Server.Fail("订单不存在");
		}
		return order;
	}

	private static JsonObject orderLine(JsonObject order, String productId) {
		for (JsonElement e : arr(order, "productList")) {
			if (productId.equals(str(e.getAsJsonObject(), "productId"))) {
				return e.getAsJsonObject();
			}
		}
		throw new Server.Fail("订单中没有该商品");
	}

	/** 会员名下的店铺 */
	private static List<String> ownShops(Store store, String memberId) {
		List<String> shops = new ArrayList<String>();
		for (JsonObject shop : store.shops) {
			if (memberId.equals(str(shop, "ownerId"))) {
				shops.add(str(shop, "shopId"));
			}
		}
		return shops;
	}

	private static JsonObject sku(JsonObject product, String skuId) {
		for (JsonElement e : arr(product, "skuList")) {
			if (skuId.equals(str(e.getAsJsonObject(), "skuId"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** 订单进度（物流页按时间倒序显示） */
	private static void event(JsonObject order, String text) {
		JsonObject e = new JsonObject();
		e.addProperty("contents", text);
		e.addProperty("createTime", now().replace('T', ' '));
		arr(order, "events").add(e);
	}

	/** 记一笔资金往来 */
	private static void record(Store store, JsonObject user, String orderId, double amount, String type, String text) {
		JsonObject rec = new JsonObject();
		JsonArray accounts = arr(user, "accountList");
		rec.addProperty("memberId", str(user, "memberId"));
		rec.addProperty("accountId", accounts.size() == 0 ? "" : str(accounts.get(0).getAsJsonObject(), "accountId"));
		rec.addProperty("orderId", orderId);
		rec.addProperty("amount", format(amount));
		rec.addProperty("recordType", type);
		rec.addProperty("recordTime", now().replace('T', ' '));
		rec.addProperty("description", text);
		store.table("accountRecords").add(rec);
	}

	private static JsonObject applyMsg(String message) {
		JsonObject a = new JsonObject();
		a.addProperty("applyMsg", message);
		return a;
	}

	private static JsonObject wrap(String key, JsonElement value) {
		return AccountHandlers.wrap(key, value);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date());
	}

	static String format(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	static double money(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 整数（"2"、"2.00" 均为 2），不是数字时为 0 */
	static int number(String text) {
		return (int) money(text);
	}
}
