/*
 * Part of the stand-in backend (not the real server): the wallet — binding bank cards (checked
 * against the SMS code GETRANDOM sent to the card's phone), listing them, withdrawing to one
 * (checked against the pay password and the balance), the money records, and the member's
 * financial products (seeded).
 * Balance: the user's "accountMoney"; pay password: the user's "payPwd" as the app sends it;
 * cards: table "bankCards"; movements: table "accountRecords".
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.AccountHandlers.wrap;
import static standin.ShopkeeperHandlers.member;
import static standin.Store.arr;
import static standin.Store.str;

class WalletHandlers {

	/** 单笔提现上限（元） */
	static final BigDecimal WITHDRAW_LIMIT = new BigDecimal("50000");

	static void register(Map<String, Server.Handler> m) {
		m.put("MEMBERACCOUNT", WalletHandlers::bindCard);
		m.put("MEMBERBANKLIST", WalletHandlers::bankList);
		m.put("WITHDRAWCASH", WalletHandlers::withdrawCash);
		m.put("MEMBERACCRECORD", WalletHandlers::records);
		m.put("FINANCIALPRODUCT", WalletHandlers::financialProducts);
	}

	/** 会员的钱包账户：accountId 须是该会员的，空时取第一个 */
	static String accountId(JsonObject user, String accountId) {
		for (JsonElement e : arr(user, "accountList")) {
			String id = str(e.getAsJsonObject(), "accountId");
			if (accountId.isEmpty() || id.equals(accountId)) {
				return id;
			}
		}
		throw new Server.Fail("账户不存在");
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static BigDecimal balance(JsonObject user) {
		String money = str(user, "accountMoney").trim();
		return money.isEmpty() ? BigDecimal.ZERO : new BigDecimal(money);
	}

	/** 记一笔资金变动（amount 带符号），各处动钱时都记 */
	static void record(Store store, JsonObject user, String orderId, BigDecimal amount, String recordType,
			String description) {
		JsonObject rec = new JsonObject();
		rec.addProperty("memberId", str(user, "memberId"));
		rec.addProperty("accountId", accountId(user, ""));
		rec.addProperty("orderId", orderId);
		rec.addProperty("amount", (amount.signum() > 0 ? "+" : "") + money(amount));
		rec.addProperty("recordType", recordType);
		rec.addProperty("recordTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		rec.addProperty("description", description);
		store.table("accountRecords").add(rec);
	}

	/**
	 * MEMBERACCOUNT（绑定银行卡）：account{memberId, accountId, bankCode, bankName, accountCode,
	 * accountName, accountCartNo, accountMobile, random}；random 须是 GETRANDOM 发到 accountMobile
	 * 的验证码。App 从 accountPayPwd 读应答。
	 */
	static JsonObject bindCard(Server.Req r) {
		JsonObject q = r.part("account");
		JsonObject user = member(r, q);
		String accountId = accountId(user, str(q, "accountId"));
		String cardNo = str(q, "accountCode").replace(" ", "");
		if (!cardNo.matches("[0-9]{16,19}")) {
			throw new Server.Fail("您输入的银行卡号不合法，请重新输入");
		}
		String bankName = str(q, "bankName").trim();
		String bankCode = str(q, "bankCode").trim();
		for (JsonObject code : r.store.baseCodes) {
			if ("BANK_TYPE".equals(str(code, "baseType"))
					&& (bankCode.isEmpty() ? bankName.equals(str(code, "name")) : bankCode.equals(str(code, "code")))) {
				bankCode = str(code, "code");
				bankName = str(code, "name");
			}
		}
		if (bankCode.isEmpty() || bankName.isEmpty()) {
			throw new Server.Fail("卡类型不能为空，请输入");
		}
		if (str(q, "accountName").trim().isEmpty()) {
			throw new Server.Fail("姓名不能为空，请输入");
		}
		String phone = str(q, "accountMobile").trim();
		String code = r.store.smsCodes.get(phone);
		if (code == null || !code.equals(str(q, "random").trim())) {
			throw new Server.Fail("验证码错误");
		}
		List<JsonObject> cards = r.store.table("bankCards");
		for (JsonObject card : cards) {
			if (str(card, "memberId").equals(str(user, "memberId")) && str(card, "accountCode").equals(cardNo)) {
				throw new Server.Fail("该银行卡已绑定");
			}
		}
		r.store.smsCodes.remove(phone);
		JsonObject card = new JsonObject();
		card.addProperty("id", r.store.newId("B"));
		card.addProperty("memberId", str(user, "memberId"));
		card.addProperty("accountId", accountId);
		card.addProperty("bankCode", bankCode);
		card.addProperty("bankName", bankName);
		card.addProperty("bankLogo", "");
		card.addProperty("accountName", str(q, "accountName").trim());
		card.addProperty("accountCode", cardNo);
		card.addProperty("accountCartNo", str(q, "accountCartNo").trim());
		card.addProperty("accountMobile", phone);
		card.addProperty("bindTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
		cards.add(card);
		JsonObject a = new JsonObject();
		a.addProperty("status", "1");
		a.addProperty("applyMsg", "绑定成功");
		return wrap("accountPayPwd", a);
	}

	/** MEMBERBANKLIST：account{memberId, beginNum, endNum}；会员的银行卡，按绑定先后，放在 bankList */
	static JsonObject bankList(Server.Req r) {
		JsonObject q = r.part("account");
		JsonObject user = member(r, q);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject card : r.store.table("bankCards")) {
			if (str(card, "memberId").equals(str(user, "memberId"))) {
				mine.add(card);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject card : Store.page(mine, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject row = new JsonObject();
			for (String key : new String[]{"id", "bankCode", "bankName", "bankLogo", "accountName", "accountCode"}) {
				row.addProperty(key, str(card, key));
			}
			// 可提现金额即钱包余额
			row.addProperty("accountBalance", money(balance(user)));
			row.addProperty("description1", "预计2小时内到账");
			row.addProperty("description2", "单笔限额5万元");
			list.add(row);
		}
		return wrap("bankList", list);
	}

	/**
	 * WITHDRAWCASH：withdrawCash{memberId, accountId, accountBankId, withdrawCash, payPwd}；
	 * 核对支付密码、单笔上限和余额，扣减余额并记一笔 WITHDRAW。
	 */
	static JsonObject withdrawCash(Server.Req r) {
		JsonObject q = r.part("withdrawCash");
		JsonObject user = member(r, q);
		accountId(user, str(q, "accountId"));
		JsonObject card = Store.find(r.store.table("bankCards"), "id", str(q, "accountBankId"));
		if (card == null || !str(card, "memberId").equals(str(user, "memberId"))) {
			throw new Server.Fail("请选择提现的银行");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(str(q, "withdrawCash").trim());
		} catch (NumberFormatException e) {
			throw new Server.Fail("请输入提现金额");
		}
		if (amount.signum() <= 0 || amount.scale() > 2) {
			throw new Server.Fail("提现金额不正确");
		}
		if (amount.compareTo(WITHDRAW_LIMIT) > 0) {
			throw new Server.Fail("单笔最高只能提现5万");
		}
		String payPwd = str(user, "payPwd");
		if (payPwd.isEmpty()) {
			throw new Server.Fail("请先设置支付密码");
		}
		if (!payPwd.equalsIgnoreCase(str(q, "payPwd"))) {
			throw new Server.Fail("支付密码错误");
		}
		BigDecimal balance = balance(user);
		if (amount.compareTo(balance) > 0) {
			throw new Server.Fail("余额不足");
		}
		user.addProperty("accountMoney", money(balance.subtract(amount)));
		String code = str(card, "accountCode");
		record(r.store, user, "", amount.negate(), "WITHDRAW",
				"提现到" + str(card, "bankName") + "尾号" + code.substring(code.length() - 4));
		JsonObject a = new JsonObject();
		a.addProperty("status", "1");
		a.addProperty("applyMsg", "提现申请已提交");
		a.addProperty("accountMoney", str(user, "accountMoney"));
		return wrap("withdrawCash", a);
	}

	/** 记录类型的中文说明 */
	static String typeDesc(JsonObject rec) {
		String type = str(rec, "recordType");
		String[][] names = {{"PAYMENT", "支付"}, {"OUT", "支付"}, {"WITHDRAW", "提现"}, {"RECHARGE", "充值"},
				{"REFUND", "退款"}, {"REWARD", "打赏"}, {"ENROLL", "报名"}, {"SOLE_AGENCY", "独家代理保证金"},
				{"SALE", "销售收入"}};
		for (String[] name : names) {
			if (name[0].equals(type)) {
				return name[1];
			}
		}
		return str(rec, "description").isEmpty() ? type : str(rec, "description");
	}

	/** MEMBERACCRECORD：recordlist{memberId, beginNum, endNum}；会员的资金变动，新的在前 */
	static JsonObject records(Server.Req r) {
		JsonObject q = r.part("recordlist");
		JsonObject user = member(r, q);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject rec : r.store.table("accountRecords")) {
			if (str(rec, "memberId").equals(str(user, "memberId"))) {
				mine.add(0, rec);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject rec : Store.page(mine, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject row = new JsonObject();
			row.addProperty("time", str(rec, "recordTime"));
			row.addProperty("amount", str(rec, "amount"));
			row.addProperty("typeDesc", typeDesc(rec));
			row.addProperty("recordType", str(rec, "recordType"));
			row.addProperty("description", str(rec, "description"));
			list.add(row);
		}
		return wrap("recordlist", list);
	}

	/** FINANCIALPRODUCT：financial{memberId, beginNum, endNum}；会员持有的理财 / 保险产品（种子 financialProducts） */
	static JsonObject financialProducts(Server.Req r) {
		JsonObject q = r.part("financial");
		JsonObject user = member(r, q);
		List<JsonObject> mine = new ArrayList<JsonObject>();
		for (JsonObject p : r.store.table("financialProducts")) {
			if (str(p, "memberId").equals(str(user, "memberId"))) {
				mine.add(p);
			}
		}
		JsonArray list = new JsonArray();
		for (JsonObject p : Store.page(mine, str(q, "beginNum"), str(q, "endNum"))) {
			JsonObject row = p.deepCopy();
			row.addProperty("imageUrl", r.url(str(p, "imageUrl")));
			list.add(row);
		}
		return wrap("financialList", list);
	}
}
