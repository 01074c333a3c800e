package com.garriro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garriro.stub.State.map;
import static com.garriro.stub.State.r8;

/**
 * The stand-in trading server's cloud shops (server-api.md section 7 and the merchant/* calls of
 * 9). A deposit order (style 1) goes accepting (2) → the shop accepts (3) → the user uploads the
 * payment voucher (4) → the shop confirms the money (1: the user gets the USDT, the shop's cash
 * deposit pays it). A withdrawal (style 2) freezes the user's USDT, then accepting (2) → the shop
 * accepts (3) → the shop uploads its voucher (4) → the user confirms (1: the shop's deposit gets
 * the USDT). Refused or cancelled orders end at 100. Applications are approved at the third status
 * read: the Account tab's entry and the status page show "under review" once.
 */
final class MerchantApi {

    static Object route(Req q) {
        State st = q.st;
        switch (q.key) {
            case "GET merchant/cloud-list": {
                State.User u = q.user();
                int payType = q.i("payType", 0);
                double amount = q.d("amount", 0), usdt = payType > 0 ? amount / rate(st, q.s("symbol", "CNY"), "newtonSell") : amount;
                List<Object> out = new ArrayList<>();
                for (State.Merchant m : st.merchants.values()) {
                    if (m.status == 2 && m.owner != u.id && (payType == 0 || m.type == payType)
                            && (amount <= 0 || amount >= m.minAmount && amount <= m.maxAmount && (payType == 0 || m.deposit >= usdt))) {
                        out.add(map("id", m.id, "name", m.name, "phone", m.phone, "payType", m.type, "minAmount", m.minAmount,
                                "maxAmount", m.maxAmount, "deposit", m.deposit, "score", score(st, m)));
                    }
                }
                return q.ok(Req.page(out, q.i("page", 1) - 1, q.i("limit", 15)));
            }
            case "POST merchant/recharge": {
                State.User u = q.user();
                Req.check(u.c2, 1018);
                State.Merchant m = shop(st, q.i("merchantId", 0), u);
                State.FiatOrder f = new State.FiatOrder();
                f.style = 1;
                f.symbol = q.s("symbol", "CNY").toUpperCase();
                f.amount = q.d("amount", 0);
                Req.check(f.amount >= m.minAmount && f.amount <= m.maxAmount, 1015);
                f.accountAmount = Math.round(f.amount / rate(st, f.symbol, "newtonSell") * 100) / 100.0;
                Req.check(m.deposit >= f.accountAmount, 1015);
                f.payType = q.i("payType", m.type);
                f.kind = f.payType == 2 ? "alipay" : "bank";
                f.remark = q.s("remake", "");
                add(st, u, f, m.id);
                return q.ok(String.valueOf(f.id));
            }
            case "POST merchant/withdrawals": {
                State.User u = q.user();
                Req.check(u.c2, 1018);
                State.Merchant m = shop(st, q.i("merchantId", 0), u);
                WalletApi.checkPay(q, u);
                UserApi.checkCode(q, u.phone);
                State.Card card = WalletApi.card(u, q.l("withdrawalsID", 0));
                Req.check(card != null, 1009);
                State.FiatOrder f = new State.FiatOrder();
                f.style = 2;
                f.symbol = q.s("symbol", "CNY").toUpperCase();
                f.amount = q.d("amount", 0);
                Req.check(f.amount >= 100 && f.amount % 100 == 0, 1015);
                Req.check(f.amount <= u.available("usdt"), 1006);
                f.accountAmount = Math.round(f.amount * rate(st, f.symbol, "newtonBuy") * 100) / 100.0;
                f.cardId = card.id;
                f.payType = card.alipay ? 2 : 1;
                f.kind = card.alipay ? "alipay" : "bank";
                f.remark = q.s("remake", "");
                double[] b = u.bal("usdt");
                b[0] = r8(b[0] - f.amount);
                b[1] = r8(b[1] + f.amount);
                add(st, u, f, m.id);
                return q.ok(String.valueOf(f.id));
            }
            case "POST merchant/check": {
                State.User u = q.user();
                WalletApi.checkPay(q, u);
                UserApi.checkCode(q, u.phone);
                return q.ok("");
            }
            case "GET merchant/my-order-list":
            case "GET merchant/order-list": {
                State.User u = q.user();
                State.Merchant mine = q.path.endsWith("my-order-list") ? null : mine(q);
                int status = q.i("status", 0), style = q.i("oprStyle", 1);
                double busy = 0;
                List<Object> rows = new ArrayList<>();
                for (State.FiatOrder f : st.fiatOrders.values()) {
                    boolean own = mine != null ? f.merchantId == mine.id : f.userId == u.id && f.merchantId > 0 && !f.deleted;
                    if (own && f.style == style) {
                        busy += f.status >= 2 && f.status <= 4 ? f.amount : 0;
                        if (status == 0 || f.status == status) {
                            rows.add(0, row(st, f, mine != null));
                        }
                    }
                }
                return q.ok(map("recharging", Req.money(busy), "orderListVOS", Req.page(rows, q.i("page", 1) - 1, q.i("limit", 15))));
            }
            case "GET merchant/order-detail": {
                State.FiatOrder f = order(q);
                State.Merchant m = st.merchants.get(f.merchantId);
                State.User u = st.users.get(f.userId);
                boolean shopSide = m != null && m.owner == q.user().id;
                State.Card c = WalletApi.card(u, f.cardId);
                Map<String, Object> d = row(st, f, shopSide);
                d.put("cancelReason", f.cancelReason);
                d.put("payee", f.style == 1 ? m == null ? "" : m.accountOwner : c == null ? "" : c.name);
                d.put("bankName", f.style == 1 ? m == null ? "" : m.bankName : c == null || c.alipay ? "" : c.bank);
                d.put("bankNo", f.style == 1 ? m == null ? "" : m.bankNo : c == null || c.alipay ? "" : c.bankcard);
                d.put("account", f.style == 1 ? m == null ? "" : m.account : c != null && c.alipay ? c.bankcard : "");
                d.put("remark", f.remark);
                return q.ok(d);
            }
            case "POST merchant/delete-order": {
                State.FiatOrder f = order(q);
                Req.check(f.userId == q.user().id, 1009);
                Req.check(f.status == 100 || f.status == 1, 1011);
                f.deleted = true;
                return q.ok("");
            }
            case "POST merchant/cancel-order":
            case "POST merchant/refuse-order": {
                State.FiatOrder f = order(q);
                boolean refuse = q.path.endsWith("refuse-order");
                if (refuse) {
                    Req.check(mine(q).id == f.merchantId && f.status == 2, 1011);
                } else {
                    Req.check(f.userId == q.user().id && (f.status == 2 || f.status == 3 && f.style == 1), 1011);
                }
                f.cancelReason = refuse ? text(q.lang, "云商拒绝接单", "雲商拒絕接單", "Refused by the shop")
                        : text(q.lang, "用户取消", "用戶取消", "Cancelled by the user");
                step(st, f, 100);
                if (f.style == 2) {
                    double[] b = st.users.get(f.userId).bal("usdt");
                    b[1] = r8(b[1] - f.amount);
                    b[0] = r8(b[0] + f.amount);
                }
                return q.ok("");
            }
            case "POST merchant/confirm-order": {
                State.FiatOrder f = order(q);
                Req.check(mine(q).id == f.merchantId && f.status == 2, 1011);
                step(st, f, 3);
                return q.ok("");
            }
            case "POST merchant/upload-voucher": {
                State.FiatOrder f = order(q);
                State.User u = q.user();
                boolean byUser = f.style == 1;
                Req.check(f.status == 3 && (byUser ? f.userId == u.id : mine(q).id == f.merchantId), 1011);
                f.voucherUrls = q.s("credentialUrls", "");
                f.voucherComment = q.s("credentialComment", "");
                f.voucherTime = st.nowMs();
                step(st, f, 4);
                return q.ok("");
            }
            case "GET merchant/look-voucher": {
                State.FiatOrder f = order(q);
                q.user();
                Req.check(f.voucherUrls != null, 1009);
                State.Merchant m = st.merchants.get(f.merchantId);
                return q.ok(map("url", f.voucherUrls, "content", f.voucherComment, "time", f.voucherTime,
                        "userName", userName(st.users.get(f.userId)), "merchantName", m == null ? "" : m.name,
                        "score", m == null ? "" : score(st, m)));
            }
            case "POST merchant/confirmation-receivables":
            case "POST merchant/withdrawals-confirmation-receivables": {
                State.FiatOrder f = order(q);
                State.Merchant m = st.merchants.get(f.merchantId);
                State.User u = st.users.get(f.userId);
                if (f.style == 1) {
                    Req.check(m != null && m.owner == q.user().id && f.status == 4, 1011);
                    u.bal("usdt")[0] = r8(u.available("usdt") + f.accountAmount);
                    st.ledger(m, 1, 2, text(q.lang, "充值订单 ", "充值訂單 ", "Deposit order ") + f.orderNo, f.accountAmount);
                } else {
                    Req.check(u.id == q.user().id && f.status == 4, 1011);
                    u.bal("usdt")[1] = r8(u.frozen("usdt") - f.amount);
                    if (m != null) {
                        st.ledger(m, 1, 1, text(q.lang, "提现订单 ", "提現訂單 ", "Withdrawal order ") + f.orderNo, f.amount);
                    }
                }
                step(st, f, 1);
                return q.ok("");
            }
            case "GET merchant/merchant-account": {
                State.Merchant m = mine(q);
                if (q.s("page") != null) {
                    return q.ok(WalletApi.cnyData(q, 0, m.id));
                }
                return q.ok(map("merchantName", m.name, "depositamount", m.deposit, "creditamount", m.credit,
                        "status", m.status, "payType", m.type));
            }
            case "GET merchant/application-status": {
                State.User u = q.user();
                State.Merchant m = st.merchantOf(u);
                if (m == null) {
                    return q.ok(map("status", 10, "name", "", "phone", u.phone, "email", u.email == null ? "" : u.email));
                }
                if (m.status == 1 && ++m.reviewReads > 2) {
                    m.status = 2; // the stand-in's review passes once the entry and its page have shown "under review"
                }
                return q.ok(map("status", m.status, "name", m.realName, "phone", m.phone, "email", m.email));
            }
            case "POST merchant/apply": {
                State.User u = q.user();
                Req.check(u.c2, 1018);
                Req.check(st.merchantOf(u) == null, 1014);
                State.Merchant m = st.newMerchant(u, q.need("name"), q.need("realName"), q.need("phone"), q.need("email"));
                payment(q, m);
                JsonObject start = st.seed.getAsJsonObject("merchantStart");
                st.ledger(m, 1, 1, text(q.lang, "初始保证金", "初始保證金", "Initial deposit"), start.get("deposit").getAsDouble());
                st.ledger(m, 2, 1, text(q.lang, "初始信用额度", "初始信用額度", "Initial credit"), start.get("credit").getAsDouble());
                return q.ok(String.valueOf(m.id));
            }
            case "POST merchant/update-paymentMethod":
                payment(q, mine(q));
                return q.ok("");
            case "POST merchant/update-nick":
                mine(q).name = q.need("merchantName");
                return q.ok("");
            case "GET merchant/merchant-bill": {
                State.Merchant m = mine(q);
                String type = q.s("type", "");
                int t = type.contains("充值") || type.equals("1") ? 1 : type.contains("扣除") || type.equals("2") ? 2 : 0;
                List<Object> out = new ArrayList<>();
                for (State.Ledger l : m.ledger) {
                    if (l.accountType == q.i("accountType", 1) && (t == 0 || l.type == t) && q.inRange(l.time / 1000, "startTime", "endTime")) {
                        out.add(0, map("type", l.type, "desc", l.desc, "amount", Req.money(l.amount), "createTime", String.valueOf(l.time)));
                    }
                }
                return q.ok(Req.page(out, q.i("page", 1) - 1, q.i("limit", 15)));
            }
            case "GET merchant/user-bill": {
                State.User u = q.user();
                int type = q.i("type", 0);
                boolean paged = q.s("limit") != null;
                List<Object> out = new ArrayList<>();
                for (State.FiatOrder f : st.fiatOrders.values()) {
                    if (f.userId == u.id && f.status == 1 && (type != 1 && type != 2 || f.style == type)
                            && q.inRange(f.updateTime / 1000, paged ? "startTime" : "start", paged ? "endTime" : "end")) {
                        out.add(0, row(st, f, false));
                    }
                }
                return q.ok(Req.page(out, q.i("page", paged ? 1 : 0) - (paged ? 1 : 0), q.i("limit", 20)));
            }
            default:
                return null;
        }
    }

    /** Keeps a new fiat order of user u with shop merchantId (0: none), accepting. */
    static void add(State st, State.User u, State.FiatOrder f, int merchantId) {
        f.id = (int) st.newId();
        f.orderNo = "F" + f.id + st.digits(4);
        f.userId = u.id;
        f.merchantId = merchantId;
        f.status = 2;
        f.createTime = f.updateTime = st.nowMs();
        st.fiatOrders.put(f.id, f);
    }

    private static void step(State st, State.FiatOrder f, int status) {
        f.status = status;
        f.updateTime = st.nowMs();
    }

    private static Map<String, Object> row(State st, State.FiatOrder f, boolean shopSide) {
        State.Merchant m = st.merchants.get(f.merchantId);
        State.User u = st.users.get(f.userId);
        return map("orderId", f.id, "id", f.id, "orderNo", f.orderNo, "type", f.style, "oprStyle", f.style,
                "status", f.status, "symbol", f.symbol, "payType", f.payType,
                "amount", Req.money(f.amount), "accountAmount", Req.money(f.accountAmount),
                "phone", shopSide || m == null ? u.phone : m.phone, "userName", userName(u),
                "merchantName", m == null ? "" : m.name, "createTime", f.createTime, "updateTime", f.updateTime,
                "currentTime", st.nowMs());
    }

    private static State.FiatOrder order(Req q) {
        State.FiatOrder f = q.st.fiatOrders.get(q.i("orderId", 0));
        Req.check(f != null, 1009);
        State.Merchant m = q.st.merchants.get(f.merchantId);
        State.User u = q.user();
        Req.check(f.userId == u.id || m != null && m.owner == u.id, 1009);
        return f;
    }

    /** The caller's approved cloud shop, else refused. */
    private static State.Merchant mine(Req q) {
        State.Merchant m = q.st.merchantOf(q.user());
        Req.check(m != null && m.status == 2, 1013);
        return m;
    }

    private static State.Merchant shop(State st, int id, State.User u) {
        State.Merchant m = st.merchants.get(id);
        Req.check(m != null && m.status == 2, 1009);
        Req.check(m.owner != u.id, 1011);
        return m;
    }

    private static void payment(Req q, State.Merchant m) {
        m.type = q.i("type", 1);
        Req.check(m.type == 1 || m.type == 2, 1005);
        m.accountOwner = q.s("accountOwner", "").trim();
        m.bankName = q.s("bankName", "").trim();
        m.bankNo = q.s("bankNo", "").trim();
        m.account = q.s("account", "").trim();
        Req.check(m.type == 1 ? !m.bankNo.isEmpty() : !m.account.isEmpty(), 1005);
    }

    private static double rate(State st, String symbol, String field) {
        for (JsonElement e : st.seed.getAsJsonArray("newtonRates")) {
            if (e.getAsJsonObject().get("symbol").getAsString().equalsIgnoreCase(symbol)) {
                return Double.parseDouble(e.getAsJsonObject().get(field).getAsString());
            }
        }
        throw Req.no(1005);
    }

    /** Share of the shop's ended orders that finished, e.g. "100%". */
    private static String score(State st, State.Merchant m) {
        int done = 0, ended = 0;
        for (State.FiatOrder f : st.fiatOrders.values()) {
            if (f.merchantId == m.id && (f.status == 1 || f.status == 100)) {
                ended++;
                done += f.status == 1 ? 1 : 0;
            }
        }
        return (ended == 0 ? 100 : done * 100 / ended) + "%";
    }

    private static String userName(State.User u) {
        return u.truename != null ? u.truename : u.phone;
    }

    private static String text(String lang, String cn, String tw, String en) {
        return "en".equals(lang) ? en : "zh-TW".equals(lang) ? tw : cn;
    }
}
