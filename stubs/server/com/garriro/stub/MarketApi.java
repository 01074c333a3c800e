package com.garriro.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.garriro.stub.State.map;

/**
 * The stand-in trading server's market data (server-api.md section 4): summaries, deals, order
 * book, line and candle sticks, all computed from each pair's price history and the open orders;
 * favourites, price alerts, coin intro and positions, version check.
 */
final class MarketApi {

    private static final long DAY = 86400;

    static Object route(Req q) {
        State st = q.st;
        String p = q.path;
        if (q.method.equals("GET") && p.startsWith("market/")) {
            String[] prefixes = {"market/summary/market/", "market/deal/symbol/", "market/quote/symbol/",
                    "market/line_stick/symbol/", "market/candle_stick/symbol/"};
            for (String prefix : prefixes) {
                if (p.startsWith(prefix)) {
                    State.Pair pair = st.pair(p.substring(prefix.length()));
                    Req.check(pair != null, 1010);
                    switch (prefix) {
                        case "market/summary/market/":
                            return q.ok(summary(st, pair, q.userOrNull(), q.lang));
                        case "market/deal/symbol/":
                            return q.ok(deals(pair));
                        case "market/quote/symbol/":
                            return q.ok(quote(st, pair));
                        case "market/line_stick/symbol/":
                            return q.ok(line(st, pair));
                        default:
                            return q.ok(map("stickDealList", candles(pair, q.s("periodUnit", "MINUTE"), q.i("periodValue", 1))));
                    }
                }
            }
        }
        switch (q.key) {
            case "GET market/summary": {
                String quote = q.s("baseCoin");
                List<Object> out = new ArrayList<>();
                for (State.Pair pair : st.pairs.values()) {
                    if (quote == null || pair.quote.equalsIgnoreCase(quote.trim())) {
                        out.add(summary(st, pair, q.userOrNull(), q.lang));
                    }
                }
                return q.ok(out);
            }
            case "GET market/market-coins": {
                List<String> quotes = new ArrayList<>();
                for (State.Pair pair : st.pairs.values()) {
                    if (!quotes.contains(pair.quote)) {
                        quotes.add(pair.quote);
                    }
                }
                return q.ok(quotes);
            }
            case "GET usermarket/summary": {
                State.User u = q.user();
                List<Object> out = new ArrayList<>();
                for (String name : u.favourites) {
                    out.add(summary(st, st.pairs.get(name), u, q.lang));
                }
                return q.ok(out);
            }
            case "POST usermarket/add-market":
            case "POST usermarket/delete-market": {
                State.User u = q.user();
                State.Pair pair = st.pair(q.need("market"));
                Req.check(pair != null, 1010);
                if (q.path.endsWith("add-market")) {
                    u.favourites.add(pair.name);
                } else {
                    Req.check(u.favourites.remove(pair.name), 1009);
                }
                return q.ok(pair.name);
            }
            case "GET finance/qianbao/appVersions": {
                JsonObject best = null;
                for (JsonElement e : st.seed.getAsJsonArray("versions")) {
                    JsonObject v = e.getAsJsonObject();
                    if (v.get("platform").getAsString().equalsIgnoreCase(q.s("platform", "android"))
                            && (best == null || v.get("code").getAsInt() > best.get("code").getAsInt())) {
                        best = v;
                    }
                }
                return q.ok(best == null ? map("code", 0, "url", "") : best);
            }
            case "GET finance/coin/coins": {
                State.Coin c = st.coins.get(st.coin(q.s("name", "ltc")));
                Req.check(c != null, 1012);
                return q.ok(map("id", c.id, "title", c.title(q.lang), "name", c.code.toUpperCase(), "jsSm", c.intro));
            }
            case "GET finance/coin/positons": {
                State.User u = q.user();
                String coin = st.coin(q.need("coinname"));
                Req.check(coin != null, 1012);
                double num = u.available(coin) + u.frozen(coin), bought = 0, cost = 0;
                for (State.Trade t : st.trades) {
                    if (t.buyer == u.id && st.pairs.get(t.pair).base.equals(coin)) {
                        bought += t.volume;
                        cost += t.volume * t.price * st.usd(st.pairs.get(t.pair).quote);
                    }
                }
                return q.ok(map("num", State.r8(num), "amount", State.r8(num * st.usd(coin)),
                        "average", bought > 0 ? State.sig(cost / bought, 8) : 0.0));
            }
            case "GET finance/coin/alerts": {
                State.User u = q.user();
                State.Pair pair = st.pair(q.need("market"));
                Req.check(pair != null, 1010);
                Map<String, Object> a = u.alerts.get(pair.name);
                return q.ok(a != null ? a : map("market", pair.name, "topFlag", 0, "topPrice", 0.0, "bottomFlag", 0,
                        "bottomPrice", 0.0, "changeFlag", 0, "changeRate", 0.0));
            }
            case "POST finance/coin/alerts": {
                State.User u = q.user();
                State.Pair pair = st.pair(q.need("market"));
                Req.check(pair != null, 1010);
                Map<String, Object> a = map("market", pair.name, "topFlag", q.i("topFlag", 0), "topPrice", q.d("topPrice", 0),
                        "bottomFlag", q.i("bottomFlag", 0), "bottomPrice", q.d("bottomPrice", 0),
                        "changeFlag", q.i("changeFlag", 0), "changeRate", q.d("changeRate", 0));
                u.alerts.put(pair.name, a);
                return q.ok(a);
            }
            default:
                return null;
        }
    }

    /** The HomeMarket of a pair over the last 24 hours; selected = in this user's favourites. */
    static Map<String, Object> summary(State st, State.Pair p, State.User u, String lang) {
        long from = st.nowSec() - DAY;
        double last = p.last(), open = -1, high = last, low = last, volume = 0, amount = 0;
        for (State.Point pt : p.points) {
            if (pt.time < from) {
                open = pt.price;
                continue;
            }
            if (open < 0) {
                open = pt.price;
            }
            high = Math.max(high, pt.price);
            low = Math.min(low, pt.price);
            volume += pt.volume;
            amount += pt.volume * pt.price;
        }
        if (open < 0) {
            open = last;
        }
        double usd = last * st.usd(p.quote);
        return map("coinSymbol", p.base.toUpperCase() + "/" + p.quote.toUpperCase(),
                "coinName", st.coins.get(p.base).title(lang), "name", p.name,
                "coinIcon", State.BASE_URL + "img/coin/" + p.base + ".png",
                "cnyPrice", "¥" + price(usd * st.cnyPerUsd), "usdPrice", "$" + price(usd),
                "lastPrice", last, "highPrice", high, "lowPrice", low,
                "amount", State.sig(amount, 10), "volume", State.sig(volume, 10),
                "change", State.sig(last - open, 8), "changeRate", Math.round((last - open) / open * 10000) / 100.0,
                "selected", u != null && u.favourites.contains(p.name));
    }

    private static String price(double v) {
        return String.format(Locale.US, v >= 1 ? "%.2f" : "%.6f", v);
    }

    /** The latest deals, newest first; dealTime in seconds. */
    static List<Object> deals(State.Pair p) {
        List<Object> out = new ArrayList<>();
        for (int k = p.points.size() - 1; k >= 0 && out.size() < 30; k--) {
            State.Point pt = p.points.get(k);
            out.add(map("dealTime", pt.time, "price", pt.price, "volume", pt.volume, "type", pt.side));
        }
        return out;
    }

    /** One level of the book: the book's own depth (order == null) or an open order. */
    static final class Level {
        double price, volume;
        State.Order order;

        Level(double price, double volume, State.Order order) {
            this.price = price;
            this.volume = volume;
            this.order = order;
        }
    }

    /**
     * One side of a pair's book, best first: the open orders plus the market's own depth, which
     * stands bookStep apart around the last price and never crosses the open orders.
     */
    static List<Level> side(State st, State.Pair p, String type) {
        boolean buy = type.equals("BUY");
        List<Level> out = new ArrayList<>();
        double anchor = p.last();
        for (State.Order o : st.orders.values()) {
            if (o.status == 0 && o.pair.equals(p.name)) {
                if (o.type.equals(type)) {
                    out.add(new Level(o.price, o.volume - o.dealt, o));
                } else {
                    anchor = buy ? Math.min(anchor, o.price) : Math.max(anchor, o.price);
                }
            }
        }
        double avg = 0;
        int n = Math.min(p.points.size(), 48);
        for (int k = p.points.size() - n; k < p.points.size(); k++) {
            avg += p.points.get(k).volume / n;
        }
        for (int i = 1; i <= st.bookLevels; i++) {
            double price = State.sig(anchor * (1 + (buy ? -i : i) * st.bookStep), 6);
            double vol = State.sig(avg * (0.3 + ((i * 37 + p.name.hashCode()) & 15) / 10.0), 4);
            out.add(new Level(price, vol, null));
        }
        out.sort((a, b) -> {
            int c = buy ? Double.compare(b.price, a.price) : Double.compare(a.price, b.price);
            if (c != 0) {
                return c;
            }
            if ((a.order == null) != (b.order == null)) {
                return a.order == null ? 1 : -1;
            }
            return a.order == null ? 0 : Long.compare(a.order.id, b.order.id);
        });
        return out;
    }

    /** QuoteSymbol: both sides aggregated by price, best first, with the buy/sell shares. */
    static Map<String, Object> quote(State st, State.Pair p) {
        List<Object> buys = levels(side(st, p, "BUY")), sells = levels(side(st, p, "SELL"));
        double bv = 0, sv = 0;
        for (Object o : buys) {
            bv += (Double) ((Map<?, ?>) o).get("volume");
        }
        for (Object o : sells) {
            sv += (Double) ((Map<?, ?>) o).get("volume");
        }
        List<State.Point> pts = p.points;
        double prev = pts.size() > 1 ? pts.get(pts.size() - 2).price : p.last();
        return map("lastPrice", p.last(), "status", p.last() >= prev ? "UP" : "DOWN",
                "buyProportion", Math.round(bv / (bv + sv) * 10000) / 10000.0,
                "sellProportion", Math.round(sv / (bv + sv) * 10000) / 10000.0,
                "buyQuoteList", buys, "sellQuoteList", sells);
    }

    private static List<Object> levels(List<Level> side) {
        Map<Double, Double> agg = new LinkedHashMap<>();
        for (Level l : side) {
            agg.merge(l.price, l.volume, Double::sum);
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Double, Double> e : agg.entrySet()) {
            out.add(map("price", e.getKey(), "volume", State.r8(e.getValue())));
        }
        return out;
    }

    /** The last 24 hours of points, oldest first; time in seconds. */
    static List<Object> line(State st, State.Pair p) {
        List<Object> out = new ArrayList<>();
        long from = st.nowSec() - DAY;
        for (State.Point pt : p.points) {
            if (pt.time >= from) {
                out.add(map("time", pt.time, "price", pt.price, "volume", pt.volume));
            }
        }
        return out;
    }

    /** Candles of the history per period, oldest first (at most 300); time in milliseconds. */
    static List<Object> candles(State.Pair p, String unit, int value) {
        String u = unit.toUpperCase(Locale.US);
        long size = Math.max(value, 1) * (u.equals("MINUTE") ? 60 : u.equals("HOUR") ? 3600 : u.equals("WEEK") ? 7 * DAY : DAY);
        Map<Long, double[]> buckets = new LinkedHashMap<>();
        for (State.Point pt : p.points) {
            long start;
            if (u.equals("MONTH")) {
                ZonedDateTime t = Instant.ofEpochSecond(pt.time).atZone(ZoneOffset.UTC);
                start = t.withDayOfMonth(1).toLocalDate().atStartOfDay(ZoneOffset.UTC).toEpochSecond();
            } else {
                start = Math.floorDiv(pt.time, size) * size;
            }
            double[] c = buckets.get(start);
            if (c == null) {
                buckets.put(start, new double[]{pt.price, pt.price, pt.price, pt.price, pt.volume});
            } else {
                c[1] = pt.price;
                c[2] = Math.max(c[2], pt.price);
                c[3] = Math.min(c[3], pt.price);
                c[4] += pt.volume;
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, double[]> e : buckets.entrySet()) {
            double[] c = e.getValue();
            out.add(map("time", e.getKey() * 1000, "openPrice", c[0], "closePrice", c[1], "highPrice", c[2],
                    "lowPrice", c[3], "volume", State.sig(c[4], 10)));
        }
        return out.size() > 300 ? new ArrayList<>(out.subList(out.size() - 300, out.size())) : out;
    }

    /** The pushed content for a websocket destination (after "/market/"), or null. */
    static Object push(State st, String dest) {
        if (dest.startsWith("summary")) {
            List<Object> out = new ArrayList<>();
            for (State.Pair pair : st.pairs.values()) {
                out.add(summary(st, pair, null, "zh-CN"));
            }
            return out;
        }
        int at = dest.indexOf("/symbol/");
        State.Pair p = at < 0 ? null : st.pair(dest.substring(at + 8));
        if (p == null) {
            return null;
        }
        if (dest.startsWith("deal/")) {
            return deals(p);
        } else if (dest.startsWith("quote/")) {
            return quote(st, p);
        } else if (dest.startsWith("line_stick/")) {
            List<Object> l = line(st, p);
            return l.isEmpty() ? l : Collections.singletonList(l.get(l.size() - 1));
        } else if (dest.startsWith("candle_stick/")) {
            String unit = param(dest, "periodUnit", "MINUTE");
            int value;
            try {
                value = Integer.parseInt(param(dest, "periodValue", "1"));
            } catch (NumberFormatException e) {
                value = 1;
            }
            List<Object> c = candles(p, unit, value);
            return map("stickDealList", c.isEmpty() ? c : Collections.singletonList(c.get(c.size() - 1)));
        }
        return null;
    }

    private static String param(String dest, String name, String def) {
        int q = dest.indexOf('?');
        if (q >= 0) {
            for (String kv : dest.substring(q + 1).split("&")) {
                if (kv.startsWith(name + "=")) {
                    return kv.substring(name.length() + 1);
                }
            }
        }
        return def;
    }
}
