package com.garriro.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garriro.stub.State.map;
import static com.garriro.stub.State.r8;

/**
 * The stand-in trading server's trading (server-api.md section 5): an order checks and freezes
 * the balance, matches against the book where prices cross (open orders of other users first at
 * a price, then the market's own depth), records the trades as price points, and rests or ends;
 * cancel returns what is frozen; commission history, bills and trade history.
 */
final class TradeApi {

    private static final double EPS = 1e-9;

    static Object route(Req q) {
        State st = q.st;
        if (q.method.equals("PUT") && q.path.startsWith("trade/cancel/")) {
            State.User u = q.user();
            long id;
            try {
                id = Long.parseLong(q.path.substring("trade/cancel/".length()));
            } catch (NumberFormatException e) {
                throw Req.no(1005);
            }
            cancel(st, u, id);
            return q.ok(String.valueOf(id));
        }
        switch (q.key) {
            case "GET trade": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (State.Order o : st.openOrders(u.phone)) {
                    out.add(0, tradeBean(st, o));
                }
                return q.ok(out);
            }
            case "POST trade": {
                State.User u = q.user();
                State.Pair p = st.pair(q.need("marketName"));
                Req.check(p != null, 1010);
                return q.ok(tradeBean(st, place(st, u, q.need("type"), q.need("priceType"), p, q.d("price", 0), q.d("volume", 0))));
            }
            case "GET finance/coin/myTrades": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (State.Order o : st.orders.values()) {
                    if (o.userId == u.id && q.inRange(o.createdAt / 1000, "start", "end")) {
                        out.add(0, commission(o));
                    }
                }
                return q.ok(Req.page(out, q.i("page", 0), q.i("size", 20)));
            }
            case "PUT finance/coin/myTrades": {
                State.User u = q.user();
                long id = q.l("id", 0);
                cancel(st, u, id);
                return q.ok(commission(st.orders.get(id)));
            }
            case "GET finance/coin/tradeList": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (State.Order o : st.orders.values()) {
                    if (o.userId == u.id && q.inRange(o.createdAt / 1000, "start", "end")) {
                        long done = o.createdAt;
                        for (State.Trade t : st.trades) {
                            if (t.buyOrder == o.id || t.sellOrder == o.id) {
                                done = t.time;
                            }
                        }
                        State.Pair p = st.pairs.get(o.pair);
                        out.add(0, map("orderno", String.valueOf(o.id), "UUID", String.valueOf(o.id), "price", o.price,
                                "num", o.volume, "matchedNum", r8(o.dealt), "state", o.status, "completeTime", done,
                                "type", (p.base + p.quote).toUpperCase(), "way", o.type.toLowerCase(),
                                "remark", o.priceType, "remake", r8(o.dealt * o.price * st.tradeFee)));
                    }
                }
                return q.ok(Req.page(out, q.i("page", 0), q.i("size", 20)));
            }
            case "GET finance/coin/tradeHistory": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (State.Trade t : st.trades) {
                    if ((t.buyer == u.id || t.seller == u.id) && q.inRange(t.time / 1000, "start", "end")) {
                        out.add(0, map("id", t.id, "market", t.pair, "type", t.buyer == u.id ? 1 : 2, "price", t.price,
                                "num", t.volume, "mum", r8(t.price * t.volume), "fee", r8(t.price * t.volume * st.tradeFee),
                                "addtime", t.time / 1000));
                    }
                }
                return q.ok(Req.page(out, q.i("page", 0), q.i("size", 20)));
            }
            default:
                return null;
        }
    }

    static Map<String, Object> tradeBean(State st, State.Order o) {
        State.Pair p = st.pairs.get(o.pair);
        return map("id", String.valueOf(o.id), "coinName", p.base.toUpperCase() + "/" + p.quote.toUpperCase(),
                "marketName", p.name, "type", o.type, "priceType", o.priceType, "createdAt", o.createdAt,
                "price", o.price, "volume", o.volume, "dealVolume", r8(o.dealt), "status", o.status);
    }

    static Map<String, Object> commission(State.Order o) {
        return map("id", (int) o.id, "type", o.type.equals("BUY") ? 1 : 2, "status", o.status, "market", o.pair,
                "addtime", o.createdAt / 1000, "price", o.price, "num", o.volume, "deal", r8(o.dealt));
    }

    /** Places an order for u: checks and freezes the balance, matches it, keeps it. */
    static State.Order place(State st, State.User u, String type, String priceType, State.Pair p, double price, double volume) {
        type = type.toUpperCase();
        priceType = priceType.toUpperCase();
        boolean buy = type.equals("BUY"), market = priceType.equals("MARKET");
        Req.check(buy || type.equals("SELL"), 1005);
        Req.check(market || priceType.equals("LIMITED"), 1005);
        Req.check(volume > 0 && (market || price > 0), 1005);
        State.Order o = new State.Order();
        o.id = st.newId();
        o.userId = u.id;
        o.createdAt = st.nowMs();
        o.pair = p.name;
        o.type = type;
        o.priceType = priceType;
        o.price = market ? 0 : price;
        o.volume = volume;
        if (!buy) {
            Req.check(u.available(p.base) >= volume - EPS, 1006);
            o.frozen = Math.min(volume, u.available(p.base));
            move(u.bal(p.base), o.frozen);
        } else if (!market) {
            double need = r8(price * volume * (1 + st.tradeFee));
            Req.check(u.available(p.quote) >= need - EPS, 1006);
            o.frozen = Math.min(need, u.available(p.quote));
            move(u.bal(p.quote), o.frozen);
        } else {
            Req.check(u.available(p.quote) > EPS, 1006);
        }
        int points = p.points.size();
        match(st, p, o);
        if (market && buy && o.dealt <= EPS) {
            throw Req.no(1006);
        }
        st.orders.put(o.id, o);
        if (market) {
            o.status = o.dealt > EPS ? 1 : 2;
            release(st, o);
        }
        if (o.status == 1 && o.dealt > EPS) {
            o.price = market ? avgPrice(st, o) : o.price;
        }
        Socket.changed(st, p.name, p.points.size() > points);
        return o;
    }

    private static void move(double[] bal, double amount) {
        bal[0] = r8(bal[0] - amount);
        bal[1] = r8(bal[1] + amount);
    }

    private static double avgPrice(State st, State.Order o) {
        double v = 0, a = 0;
        for (State.Trade t : st.trades) {
            if (t.buyOrder == o.id || t.sellOrder == o.id) {
                v += t.volume;
                a += t.volume * t.price;
            }
        }
        return v > 0 ? State.sig(a / v, 8) : 0;
    }

    private static void match(State st, State.Pair p, State.Order o) {
        boolean buy = o.type.equals("BUY"), market = o.priceType.equals("MARKET");
        State.User u = st.users.get(o.userId);
        for (MarketApi.Level l : MarketApi.side(st, p, buy ? "SELL" : "BUY")) {
            double rest = r8(o.volume - o.dealt);
            if (rest <= EPS || !market && (buy ? l.price > o.price : l.price < o.price)) {
                break;
            }
            if (l.order != null && l.order.userId == o.userId) {
                continue;
            }
            double vol = Math.min(rest, l.volume);
            if (buy && market) {
                vol = Math.min(vol, Math.floor(u.available(p.quote) / (l.price * (1 + st.tradeFee)) * 1e8) / 1e8);
            }
            if (vol <= EPS) {
                break;
            }
            settle(st, p, o, l.price, vol);
            if (l.order != null) {
                settle(st, p, l.order, l.price, vol);
            }
            State.Trade t = new State.Trade();
            t.id = st.newId();
            t.time = st.nowMs();
            t.pair = p.name;
            t.side = o.type;
            t.price = l.price;
            t.volume = vol;
            t.buyOrder = buy ? o.id : l.order == null ? 0 : l.order.id;
            t.sellOrder = buy ? l.order == null ? 0 : l.order.id : o.id;
            t.buyer = buy ? o.userId : l.order == null ? 0 : l.order.userId;
            t.seller = buy ? l.order == null ? 0 : l.order.userId : o.userId;
            st.trades.add(t);
            State.Point pt = new State.Point();
            pt.time = t.time / 1000;
            pt.price = t.price;
            pt.volume = vol;
            pt.side = o.type;
            p.points.add(pt);
        }
    }

    /** Pays one fill of order o at price tp for vol, and ends the order when it is dealt. */
    private static void settle(State st, State.Pair p, State.Order o, double tp, double vol) {
        State.User u = st.users.get(o.userId);
        double[] base = u.bal(p.base), quote = u.bal(p.quote);
        if (o.type.equals("BUY")) {
            double cost = tp * vol * (1 + st.tradeFee);
            double reserved = Math.min(o.frozen, o.price * vol * (1 + st.tradeFee));
            o.frozen = r8(o.frozen - reserved);
            quote[1] = r8(quote[1] - reserved);
            quote[0] = r8(quote[0] + reserved - cost);
            base[0] = r8(base[0] + vol);
        } else {
            o.frozen = r8(o.frozen - vol);
            base[1] = r8(base[1] - vol);
            quote[0] = r8(quote[0] + tp * vol * (1 - st.tradeFee));
        }
        o.dealt = r8(o.dealt + vol);
        if (o.volume - o.dealt <= EPS) {
            o.status = 1;
            release(st, o);
        }
    }

    /** Returns what the order still holds frozen to the available balance. */
    private static void release(State st, State.Order o) {
        State.Pair p = st.pairs.get(o.pair);
        move(st.users.get(o.userId).bal(o.type.equals("BUY") ? p.quote : p.base), -o.frozen);
        o.frozen = 0;
    }

    static void cancel(State st, State.User u, long id) {
        State.Order o = st.orders.get(id);
        Req.check(o != null && o.userId == u.id, 1009);
        Req.check(o.status == 0, 1011);
        o.status = 2;
        release(st, o);
        Socket.changed(st, o.pair, false);
    }
}
