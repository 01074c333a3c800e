package com.garriro.stub;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garriro.stub.State.map;
import static com.garriro.stub.State.r8;

/**
 * The stand-in trading server's wallet (server-api.md section 6 and the finance/* calls of 9):
 * assets and positions, balances, deposit addresses and transfers out (to another user's deposit
 * address they arrive there), the address book, bank cards and Alipay accounts, rates, bonuses,
 * and the old direct fiat deposit/withdraw records.
 */
final class WalletApi {

    static Object route(Req q) {
        State st = q.st;
        switch (q.key) {
            case "GET finance/coin/myAssets": {
                State.User u = q.user();
                double total = 0, coinsOnly = 0, frozen = 0;
                for (String c : st.coins.keySet()) {
                    double v = (u.available(c) + u.frozen(c)) * st.usd(c);
                    total += v;
                    coinsOnly += c.equals("usdt") ? 0 : v;
                    frozen += u.frozen(c) * st.usd(c);
                }
                double unit = "USD".equalsIgnoreCase(q.raw.getHeader("unit")) ? 1 : st.cnyPerUsd;
                return q.ok(map("totalAssets", r8(total * unit), "totalCoinAssets", r8(total), "totalCoin", r8(coinsOnly),
                        "totalCny", r8(total * st.cnyPerUsd), "totalCnyAssets", r8(total * st.cnyPerUsd),
                        "totalCoind", r8(frozen), "totalCnyd", r8(frozen * st.cnyPerUsd), "profits", 0.0));
            }
            case "GET finance/coin/myPosition": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (String c : st.coins.keySet()) {
                    double num = u.available(c) + u.frozen(c), price = st.usd(c);
                    out.add(map("type", "coin", "cointitle", c.toUpperCase(), "coinname", c, "tnum", r8(num),
                            "tmum", r8(u.frozen(c)), "prise", State.sig(price, 8), "costprise", State.sig(price, 8),
                            "value", r8(num * price), "profits", 0.0, "rate", 0.0));
                }
                return q.ok(out);
            }
            case "GET finance/coin/coinInfos": {
                List<Object> out = new ArrayList<>();
                for (State.Coin c : st.coins.values()) {
                    out.add(map("id", c.id, "name", c.code.toUpperCase(), "title", c.title(q.lang), "jsSm", c.intro,
                            "djDk", "", "djMm", "", "djYh", "", "djZj", ""));
                }
                return q.ok(out);
            }
            case "GET finance/coin/getCoinBalance": {
                State.User u = q.user();
                String c = st.coin(q.need("coinname"));
                Req.check(c != null, 1012);
                return q.ok(map("coinname", c, "balance", u.available(c), "frozen", u.frozen(c),
                        "fee", st.coins.get(c).withdrawFee));
            }
            case "GET finance/coin/getBalances": {
                State.User u = q.user();
                State.Pair p = st.pair(q.need("marketName"));
                Req.check(p != null, 1010);
                return q.ok(map("coinname", p.quote, "balance", u.available(p.quote), "frozen", u.frozen(p.quote),
                        "fee", st.tradeFee));
            }
            case "GET finance/coin/getCnyBalance": {
                State.User u = q.user();
                return q.ok(map("coinname", "cny", "balance", r8(u.available("usdt") * st.cnyPerUsd), "fee", 0.0));
            }
            case "POST finance/coin/transIn": {
                String c = st.coin(q.need("coinname"));
                Req.check(c != null, 1012);
                return q.ok(st.depositAddress(q.user(), c));
            }
            case "POST finance/coin/transOutValidation": {
                State.User u = q.user();
                String c = st.coin(q.need("coinname"));
                Req.check(c != null, 1012);
                checkPay(q, u);
                UserApi.checkCode(q, u.phone);
                String addr = q.need("addr");
                double num = q.d("num", 0), fee = st.coins.get(c).withdrawFee;
                Req.check(num > fee, 1005);
                Req.check(num <= u.available(c), 1006);
                u.bal(c)[0] = r8(u.available(c) - num);
                State.Transfer out = transfer(st, u, c, addr, num, r8(num - fee), true);
                State.User to = st.byDepositAddress(c, addr);
                if (to != null) {
                    to.bal(c)[0] = r8(to.available(c) + out.mum);
                    transfer(st, to, c, addr, out.mum, out.mum, false);
                }
                return q.ok(String.valueOf(out.id));
            }
            case "GET finance/coin/coinTrans": {
                State.User u = q.user();
                List<Object> outs = new ArrayList<>(), ins = new ArrayList<>();
                for (State.Transfer t : u.transfers) {
                    if (q.inRange(t.time, "start", "end")) {
                        (t.out ? outs : ins).add(0, map("id", t.id, "status", t.status, "coinname", t.coin,
                                "addr", t.addr, "addtime", t.time, "num", t.num, "mum", t.mum));
                    }
                }
                int page = q.i("page", 0), size = q.i("size", 20);
                return q.ok(map("myzcs", Req.page(outs, page, size), "myzrs", Req.page(ins, page, size)));
            }
            case "GET finance/coin/newtonRates":
                return q.ok(st.seed.getAsJsonArray("newtonRates"));
            case "GET finance/qianbao/coin": {
                State.User u = q.user();
                String c = st.coin(q.need("coinname"));
                List<Object> out = new ArrayList<>();
                for (State.Addr a : u.addresses) {
                    if (a.coin.equals(c)) {
                        out.add(addr(a));
                    }
                }
                return q.ok(map("content", Req.page(out, q.i("page", 0), q.i("size", 20)), "total", out.size()));
            }
            case "POST finance/qianbao/coin": {
                State.User u = q.user();
                State.Addr a = new State.Addr();
                a.coin = st.coin(q.need("coinname"));
                Req.check(a.coin != null, 1012);
                a.id = st.newId();
                a.name = q.s("name", "");
                a.addr = q.need("addr");
                u.addresses.add(a);
                return q.ok(addr(a));
            }
            case "PUT finance/qianbao/coin":
            case "DELETE finance/qianbao/coin": {
                State.User u = q.user();
                long id = q.l("id", 0);
                for (State.Addr a : u.addresses) {
                    if (a.id == id) {
                        if (q.method.equals("PUT")) {
                            a.name = q.s("name", "");
                        } else {
                            u.addresses.remove(a);
                        }
                        return q.ok(addr(a));
                    }
                }
                throw Req.no(1009);
            }
            case "GET finance/qianbao/alipay":
            case "GET finance/qianbao/cny": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (State.Card c : u.cards) {
                    if (c.alipay == q.path.endsWith("alipay")) {
                        out.add(card(c, q.lang));
                    }
                }
                return q.ok(out);
            }
            case "POST finance/qianbao/alipay":
            case "POST finance/qianbao/cny": {
                State.User u = q.user();
                State.Card c = new State.Card();
                c.id = st.newId();
                c.alipay = q.path.endsWith("alipay");
                c.name = q.s("name", u.phone);
                c.bank = c.alipay ? null : q.need("bank");
                c.bankaddr = q.s("bankaddr", "");
                c.bankcard = q.need("bankcard");
                u.cards.add(c);
                return q.ok(card(c, q.lang));
            }
            case "PUT finance/qianbao/alipay":
            case "PUT finance/qianbao/cny":
            case "DELETE finance/qianbao/alipay":
            case "DELETE finance/qianbao/cny": {
                State.User u = q.user();
                State.Card c = card(u, q.l("id", 0));
                Req.check(c != null && c.alipay == q.path.endsWith("alipay"), 1009);
                if (q.method.equals("DELETE")) {
                    u.cards.remove(c);
                } else if (c.alipay) {
                    c.bankcard = q.need("bankcard");
                } else {
                    c.name = q.need("name");
                }
                return q.ok(card(c, q.lang));
            }
            case "GET bonus/queryBonusByUserInfo":
            case "GET finance/coin/getBonus": {
                State.User u = q.user();
                boolean byDate = q.path.endsWith("getBonus");
                int type = q.i("bonusType", 0);
                long from = byDate ? day(q.s("startTime"), 0) : 0, to = byDate ? day(q.s("endTime"), Long.MAX_VALUE - 86400000L) : 0;
                List<Object> out = new ArrayList<>();
                for (State.Bonus b : u.bonuses) {
                    if (!byDate || (type == 0 || b.type == type) && b.time >= from && b.time < to + 86400000L) {
                        // The bonus bill (BonusDetailAdapter) shows createTime as it comes: a date there.
                        out.add(0, map("id", b.id, "type", b.type, "bonusType", b.type, "coinname", b.coin, "desc", b.desc,
                                "amount", b.amount, "createTime", byDate ? String.valueOf(b.time)
                                        : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(b.time))));
                    }
                }
                return q.ok(byDate ? Req.page(out, q.i("page", 1) - 1, q.i("size", 20)) : out); // pages from 1
            }
            case "POST finance/coin/recharge":
            case "POST finance/coin/withdraw": {
                State.User u = q.user();
                boolean in = q.path.endsWith("recharge");
                State.FiatOrder f = new State.FiatOrder();
                f.style = in ? 1 : 2;
                f.kind = q.s("type", "bank");
                f.symbol = q.s("symbol", "CNY");
                f.remark = q.s("label", "");
                f.amount = q.d("num", 0);
                Req.check(f.amount > 0, 1005);
                if (in) {
                    f.accountAmount = q.d("pre_newton", 0);
                } else {
                    checkPay(q, u);
                    UserApi.checkCode(q, u.phone);
                    Req.check(f.amount <= u.available("usdt"), 1006);
                    f.accountAmount = q.d("pre_amount", 0);
                    double[] b = u.bal("usdt");
                    b[0] = r8(b[0] - f.amount);
                    b[1] = r8(b[1] + f.amount);
                }
                MerchantApi.add(st, u, f, 0);
                return q.ok(map("id", f.id, "tradeno", f.orderNo, "type", f.kind, "num", f.amount, "status", 0,
                        "symbol", f.symbol, "label", f.remark, "addtime", f.createTime / 1000));
            }
            case "GET finance/coin/cnyTrans":
                return q.ok(cnyData(q, q.user().id, 0));
            case "GET finance/coin/cnyDetails": {
                State.User u = q.user();
                State.FiatOrder f = st.fiatOrders.get(q.i("id", 0));
                Req.check(f != null && f.userId == u.id, 1009);
                State.Merchant m = st.merchants.get(f.merchantId);
                return q.ok(map("type", q.s("type", "0"), "bank", m == null ? "" : m.bankName,
                        "cardno", m == null ? "" : m.type == 1 ? m.bankNo : m.account, "bankaddr", "",
                        "mycz", map("type", f.kind, "status", cnyStatus(f), "num", f.amount, "tradeno", f.orderNo)));
            }
            default:
                return null;
        }
    }

    /** Refuses unless the paypassword parameter is the user's pay password. */
    static void checkPay(Req q, State.User u) {
        Req.check(u.payPassword != null, 1008);
        Req.check(u.payPassword.equals(q.s("paypassword")), 1007);
    }

    /** CnyData of fiat orders: those of user userId, or (merchantId > 0) those of a cloud shop. */
    static Map<String, Object> cnyData(Req q, long userId, int merchantId) {
        List<Object> in = new ArrayList<>(), out = new ArrayList<>();
        for (State.FiatOrder f : q.st.fiatOrders.values()) {
            if ((merchantId > 0 ? f.merchantId == merchantId : f.userId == userId) && q.inRange(f.createTime / 1000, "start", "end")) {
                State.Card c = q.st.users.get(f.userId).cards.stream().filter(k -> k.id == f.cardId).findFirst().orElse(null);
                (f.style == 1 ? in : out).add(0, f.style == 1
                        ? map("id", f.id, "type", f.kind, "addtime", f.createTime / 1000, "label", f.remark, "tradeno", f.orderNo,
                        "num", f.amount, "realNewton", f.accountAmount, "status", cnyStatus(f))
                        : map("id", f.id, "type", c != null && c.alipay ? 2 : 1, "status", cnyStatus(f), "label", f.remark,
                        "bank", c == null ? "" : c.alipay ? "Alipay" : c.bank, "bankcard", c == null ? "" : c.bankcard,
                        "addtime", f.createTime / 1000, "num", f.amount, "realAmount", f.accountAmount));
            }
        }
        int page = q.i("page", 0), size = q.i("size", 20);
        return map("myczs", Req.page(in, page, size), "mytxs", Req.page(out, page, size));
    }

    /** 0 in progress, 1 done, 2 cancelled. */
    private static int cnyStatus(State.FiatOrder f) {
        return f.status == 1 ? 1 : f.status == 100 ? 2 : 0;
    }

    static State.Card card(State.User u, long id) {
        for (State.Card c : u.cards) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    private static Map<String, Object> card(State.Card c, String lang) {
        String alipay = "en".equals(lang) ? "Alipay" : "zh-TW".equals(lang) ? "支付寶" : "支付宝";
        return map("id", (int) c.id, "name", c.name, "bank", c.alipay ? alipay : c.bank, "bankaddr", c.bankaddr,
                "bankcard", c.bankcard, "type", c.alipay ? 2 : 1);
    }

    private static Map<String, Object> addr(State.Addr a) {
        return map("id", a.id, "coinname", a.coin, "name", a.name, "addr", a.addr);
    }

    private static State.Transfer transfer(State st, State.User u, String c, String addr, double num, double mum, boolean out) {
        State.Transfer t = new State.Transfer();
        t.id = st.newId();
        t.time = st.nowSec();
        t.out = out;
        t.coin = c;
        t.addr = addr;
        t.num = num;
        t.mum = mum;
        u.transfers.add(t);
        return t;
    }

    /** Epoch ms of a yyyy-MM-dd day (UTC), or def when absent or unreadable. */
    private static long day(String s, long def) {
        try {
            return s == null || s.isEmpty() ? def : LocalDate.parse(s.trim()).atStartOfDay(ZoneOffset.UTC).toEpochSecond() * 1000;
        } catch (RuntimeException e) {
            return def;
        }
    }
}
