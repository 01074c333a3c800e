package com.garriro.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.MathContext;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * The stand-in trading server's state: everything it knows, in memory, seeded from
 * stubs/server/seed.json (times there are seconds relative to the start). Requests change it;
 * tests read and change it through {@link TradingServer#state()} (lock on this object).
 */
public final class State {

    public static final String BASE_URL = "http://api.trading.example:9080/";

    final JsonObject seed;
    public final double cnyPerUsd, tradeFee, bookStep;
    public final int bookLevels;
    public final long startMillis = System.currentTimeMillis();
    public final Map<String, Coin> coins = new LinkedHashMap<>();
    public final Map<String, String> aliases = new HashMap<>();
    public final Map<String, Pair> pairs = new LinkedHashMap<>();
    public final Map<Long, User> users = new LinkedHashMap<>();
    /** token -> user id */
    public final Map<String, Long> sessions = new HashMap<>();
    /** phone -> the last verification code sent to it */
    public final Map<String, String> codes = new HashMap<>();
    /** phone -> the dialling code (areacode) that code was sent with */
    public final Map<String, String> codeAreas = new HashMap<>();
    public final Map<Long, Order> orders = new LinkedHashMap<>();
    public final List<Trade> trades = new ArrayList<>();
    public final Map<Integer, Merchant> merchants = new LinkedHashMap<>();
    public final Map<Integer, FiatOrder> fiatOrders = new LinkedHashMap<>();
    /** uploaded files by name (served under img/u/) */
    public final Map<String, byte[]> images = new HashMap<>();
    public final List<News> news = new ArrayList<>();
    /** The "unit" header (CNY/USD display currency) of the last request, for tests. */
    public volatile String lastUnit;
    private final Random random = new Random();
    private long nextId = 1000;

    public static final class Coin {
        public int id;
        public String code, intro;
        public double withdrawFee;
        JsonObject title;

        public String title(String lang) {
            JsonElement t = title.has(lang) ? title.get(lang) : title.get("zh-CN");
            return t == null ? code.toUpperCase() : t.getAsString();
        }
    }

    /** One point of a pair's price history; side is the taker's side ("BUY"/"SELL"). */
    public static final class Point {
        public long time;
        public double price, volume;
        public String side;
    }

    public static final class Pair {
        public String name, base, quote;
        public final List<Point> points = new ArrayList<>();

        public double last() {
            return points.get(points.size() - 1).price;
        }
    }

    public static final class User {
        public long id;
        public String phone, password, payPassword, email, truename, national, certType, idcard, inviteCode;
        /** the dialling code the register SMS went to */
        public String areacode;
        public boolean c1, c2;
        public long invitedBy;
        public int switchThird = 1;
        /** coin -> {available, frozen} */
        public final Map<String, double[]> balances = new HashMap<>();
        public final Set<String> favourites = new LinkedHashSet<>();
        public final Map<String, Map<String, Object>> alerts = new HashMap<>();
        public final Map<String, String> depositAddr = new HashMap<>();
        public final List<Addr> addresses = new ArrayList<>();
        public final List<Card> cards = new ArrayList<>();
        public final List<Notice> notices = new ArrayList<>();
        public final List<Transfer> transfers = new ArrayList<>();
        public final List<Bonus> bonuses = new ArrayList<>();
        public final List<String> feedback = new ArrayList<>();

        public double[] bal(String coin) {
            return balances.computeIfAbsent(coin, k -> new double[2]);
        }

        public double available(String coin) {
            return bal(coin)[0];
        }

        public double frozen(String coin) {
            return bal(coin)[1];
        }
    }

    /** A trade order; status 0 open, 1 dealt, 2 cancelled. frozen = what it still holds. */
    public static final class Order {
        public long id, userId, createdAt;
        public String pair, type, priceType;
        public double price, volume, dealt, frozen;
        public int status;
    }

    public static final class Trade {
        public long id, time, buyer, seller, buyOrder, sellOrder;
        public String pair, side;
        public double price, volume;
    }

    /** A cloud shop; status 1 under review, 2 approved. */
    public static final class Merchant {
        public int id, type, status;
        /** application-status reads while under review */
        public int reviewReads;
        public long owner;
        public String name, realName, phone, email, accountOwner, bankName, bankNo, account;
        public double deposit, credit, minAmount, maxAmount;
        public final List<Ledger> ledger = new ArrayList<>();
    }

    /** A merchant ledger row; accountType 1 cash deposit, 2 credit; type 1 system recharge, 2 deduction. */
    public static final class Ledger {
        public int accountType, type;
        public String desc;
        public double amount;
        public long time;
    }

    /**
     * A fiat order through a cloud shop (merchantId 0: the old direct flow). style 1 deposit
     * (amount in fiat, accountAmount in USDT), 2 withdrawal (amount in USDT, accountAmount in
     * fiat); status 2 accepting, 3 paying, 4 confirming, 1 finished, 100 cancelled.
     */
    public static final class FiatOrder {
        public int id, style, status, payType, merchantId;
        public long userId, cardId, createTime, updateTime, voucherTime;
        public String orderNo, symbol, remark, cancelReason = "", voucherUrls, voucherComment, kind;
        public double amount, accountAmount;
        public boolean deleted;
    }

    public static final class Addr {
        public long id;
        public String coin, name, addr;
    }

    public static final class Card {
        public long id;
        public boolean alipay;
        public String name, bank, bankaddr, bankcard;
    }

    public static final class Notice {
        public long id, time;
        public String name, content;
        public boolean read;
    }

    /** A coin transfer; num is what left/arrived, mum what was credited after the fee. */
    public static final class Transfer {
        public long id, time;
        public boolean out;
        public String coin, addr;
        public double num, mum;
        public int status = 1;
    }

    /** A bonus; type 1 airdrop (registration, invitation), 2 holding bonus. */
    public static final class Bonus {
        public long id, time;
        public int type;
        public String coin, desc;
        public double amount;
    }

    public static final class News {
        public long id, addtime;
        public String title, desc, content;
    }

    State(JsonObject seed) {
        this.seed = seed;
        cnyPerUsd = seed.get("cnyPerUsd").getAsDouble();
        tradeFee = seed.get("tradeFee").getAsDouble();
        bookStep = seed.get("bookStep").getAsDouble();
        bookLevels = seed.get("bookLevels").getAsInt();
        long startSec = startMillis / 1000;
        for (JsonElement e : seed.getAsJsonArray("coins")) {
            JsonObject o = e.getAsJsonObject();
            Coin c = new Coin();
            c.id = coins.size() + 1;
            c.code = o.get("code").getAsString();
            c.title = o.getAsJsonObject("title");
            c.intro = o.get("intro").getAsString();
            c.withdrawFee = o.get("withdrawFee").getAsDouble();
            coins.put(c.code, c);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("aliases").entrySet()) {
            aliases.put(e.getKey(), e.getValue().getAsString());
        }
        JsonObject history = seed.getAsJsonObject("history");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("markets").entrySet()) {
            for (JsonElement b : e.getValue().getAsJsonArray()) {
                Pair p = new Pair();
                p.base = b.getAsString();
                p.quote = e.getKey();
                p.name = p.base + "_" + p.quote;
                double prev = 0;
                for (JsonElement pe : history.getAsJsonArray(p.name)) {
                    JsonArray a = pe.getAsJsonArray();
                    Point pt = new Point();
                    pt.time = startSec + a.get(0).getAsLong();
                    pt.price = a.get(1).getAsDouble();
                    pt.volume = a.get(2).getAsDouble();
                    pt.side = pt.price >= prev ? "BUY" : "SELL";
                    prev = pt.price;
                    p.points.add(pt);
                }
                pairs.put(p.name, p);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("news")) {
            JsonObject o = e.getAsJsonObject();
            News n = new News();
            n.id = newId();
            n.title = o.get("title").getAsString();
            n.desc = o.get("desc").getAsString();
            n.content = o.get("content").getAsString();
            n.addtime = startSec - o.get("ago").getAsLong();
            news.add(n);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = newUser(o.get("phone").getAsString(), md5(o.get("password").getAsString()));
            u.payPassword = md5(o.get("payPassword").getAsString());
            u.email = o.get("email").getAsString();
            u.truename = o.get("truename").getAsString();
            u.national = o.get("national").getAsString();
            u.certType = o.get("certType").getAsString();
            u.idcard = o.get("idcard").getAsString();
            u.c1 = u.c2 = true;
            for (Map.Entry<String, JsonElement> b : o.getAsJsonObject("balances").entrySet()) {
                u.bal(b.getKey())[0] = b.getValue().getAsDouble();
            }
        }
        for (JsonElement e : seed.getAsJsonArray("merchants")) {
            JsonObject o = e.getAsJsonObject();
            User u = user(o.get("owner").getAsString());
            Merchant m = newMerchant(u, o.get("name").getAsString(), u.truename, u.phone, u.email);
            m.status = 2;
            m.type = o.get("type").getAsInt();
            m.accountOwner = o.get("accountOwner").getAsString();
            m.bankName = o.get("bankName").getAsString();
            m.bankNo = o.get("bankNo").getAsString();
            m.account = o.get("account").getAsString();
            m.deposit = 0;
            m.credit = 0;
            ledger(m, 1, 1, "初始保证金", o.get("deposit").getAsDouble());
            ledger(m, 2, 1, "初始信用额度", o.get("credit").getAsDouble());
        }
    }

    static State load(Path seedFile) {
        try (Reader r = new InputStreamReader(Files.newInputStream(seedFile), StandardCharsets.UTF_8)) {
            return new State(new JsonParser().parse(r).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot read the seed " + seedFile.toAbsolutePath(), e);
        }
    }

    // ---- for tests ----

    /** The last verification code sent to this phone, or null. */
    public synchronized String code(String phone) {
        return codes.get(phone);
    }

    /** Publishes a newer build of the app for a platform, as checkVersion reports it. */
    public synchronized void release(String platform, int code, String url) {
        JsonObject v = new JsonObject();
        v.addProperty("platform", platform);
        v.addProperty("code", code);
        v.addProperty("url", url);
        seed.getAsJsonArray("versions").add(v);
    }

    public synchronized User user(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Available balance of a coin (alias such as "kc" allowed); 0 for an unknown user. */
    public synchronized double balance(String phone, String coin) {
        User u = user(phone);
        return u == null ? 0 : u.available(coin(coin));
    }

    public synchronized double frozen(String phone, String coin) {
        User u = user(phone);
        return u == null ? 0 : u.frozen(coin(coin));
    }

    public synchronized List<Order> openOrders(String phone) {
        List<Order> out = new ArrayList<>();
        User u = user(phone);
        for (Order o : orders.values()) {
            if (u != null && o.userId == u.id && o.status == 0) {
                out.add(o);
            }
        }
        return out;
    }

    /** A coin transfer arriving from outside to the user's deposit address. */
    public synchronized void deposit(String phone, String coin, double amount) {
        User u = user(phone);
        Transfer t = new Transfer();
        t.id = newId();
        t.time = nowSec();
        t.coin = coin(coin);
        t.addr = depositAddress(u, t.coin);
        t.num = t.mum = amount;
        u.transfers.add(t);
        u.bal(t.coin)[0] += amount;
    }

    /** A limit order of this phone's user, placed as POST trade places it (freezes, matches, keeps). */
    public synchronized Order limitOrder(String phone, String pair, String type, double price, double volume) {
        return TradeApi.place(this, user(phone), type, "LIMITED", pair(pair), price, volume);
    }

    /** A deal on the pair between members outside the app: a new price point, pushed to subscribers. */
    public synchronized void deal(String pair, double price, double volume) {
        Pair p = pair(pair);
        Point pt = new Point();
        pt.time = nowSec();
        pt.price = price;
        pt.volume = volume;
        pt.side = price >= p.last() ? "BUY" : "SELL";
        p.points.add(pt);
        Socket.changed(this, p.name, true);
    }

    /** The merchant (cloud shop) owned by this phone's user, or null. */
    public synchronized Merchant merchantOf(String phone) {
        User u = user(phone);
        return u == null ? null : merchantOf(u);
    }

    /** A market order of this phone's user on a pair (as the trade screen sends it); the websocket pushes the change. */
    public synchronized void marketOrder(String phone, String pair, String type, double volume) {
        TradeApi.place(this, user(phone), type, "MARKET", pair(pair), 0, volume);
    }

    // ---- helpers for the APIs ----

    long newId() {
        return ++nextId;
    }

    long nowMs() {
        return System.currentTimeMillis();
    }

    long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String hex(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    User byToken(String token) {
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users.get(id);
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.id = newId();
        u.phone = phone;
        u.password = password;
        u.inviteCode = Long.toString(u.id * 7919 + 100000, 36).toUpperCase();
        for (JsonElement e : seed.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            Notice n = new Notice();
            n.id = newId();
            n.name = o.get("name").getAsString();
            n.content = o.get("content").getAsString();
            n.time = nowMs() - o.get("ago").getAsLong() * 1000;
            u.notices.add(n);
        }
        users.put(u.id, u);
        return u;
    }

    void bonus(User u, String desc, JsonObject coins) {
        for (Map.Entry<String, JsonElement> e : coins.entrySet()) {
            Bonus b = new Bonus();
            b.id = newId();
            b.time = nowMs();
            b.type = 1;
            b.coin = e.getKey();
            b.desc = desc;
            b.amount = e.getValue().getAsDouble();
            u.bonuses.add(b);
            u.bal(b.coin)[0] += b.amount;
        }
    }

    Merchant newMerchant(User owner, String name, String realName, String phone, String email) {
        JsonObject start = seed.getAsJsonObject("merchantStart");
        Merchant m = new Merchant();
        m.id = merchants.size() + 1;
        m.owner = owner.id;
        m.name = name;
        m.realName = realName;
        m.phone = phone;
        m.email = email;
        m.status = 1;
        m.minAmount = start.get("minAmount").getAsDouble();
        m.maxAmount = start.get("maxAmount").getAsDouble();
        merchants.put(m.id, m);
        return m;
    }

    void ledger(Merchant m, int accountType, int type, String desc, double amount) {
        Ledger l = new Ledger();
        l.accountType = accountType;
        l.type = type;
        l.desc = desc;
        l.amount = amount;
        l.time = nowMs();
        m.ledger.add(l);
        double signed = type == 1 ? amount : -amount;
        if (accountType == 1) {
            m.deposit = r8(m.deposit + signed);
        } else {
            m.credit = r8(m.credit + signed);
        }
    }

    Merchant merchantOf(User u) {
        for (Merchant m : merchants.values()) {
            if (m.owner == u.id) {
                return m;
            }
        }
        return null;
    }

    /** Lower-case coin code with aliases resolved, or null when unknown. */
    String coin(String c) {
        if (c == null) {
            return null;
        }
        String k = c.trim().toLowerCase();
        k = aliases.getOrDefault(k, k);
        return coins.containsKey(k) ? k : null;
    }

    /**
     * The pair a symbol names, leniently: any case, "/" for "_", a query cut off, and forms
     * such as "ecc/btc_btc" (base, then the first known quote).
     */
    Pair pair(String s) {
        if (s == null) {
            return null;
        }
        String k = s.trim().toLowerCase().replace('/', '_');
        int q = k.indexOf('?');
        if (q >= 0) {
            k = k.substring(0, q);
        }
        if (pairs.containsKey(k)) {
            return pairs.get(k);
        }
        String[] parts = k.split("_");
        for (int i = 1; i < parts.length; i++) {
            Pair p = pairs.get(parts[0] + "_" + parts[i]);
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    /** Value of one coin in USD: fixed for the seed's usdValue coins, else through its pairs. */
    double usd(String coin) {
        JsonObject fixed = seed.getAsJsonObject("usdValue");
        if (fixed.has(coin)) {
            return fixed.get(coin).getAsDouble();
        }
        for (Pair p : pairs.values()) {
            if (p.base.equals(coin) && fixed.has(p.quote)) {
                return p.last() * fixed.get(p.quote).getAsDouble();
            }
        }
        for (Pair p : pairs.values()) {
            if (p.base.equals(coin)) {
                return p.last() * usd(p.quote);
            }
        }
        return 0;
    }

    String depositAddress(User u, String coin) {
        return u.depositAddr.computeIfAbsent(coin, k -> k + md5(k + u.id).substring(0, 30));
    }

    User byDepositAddress(String coin, String addr) {
        for (User u : users.values()) {
            if (addr.equals(u.depositAddr.get(coin))) {
                return u;
            }
        }
        return null;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static double r8(double v) {
        return Math.round(v * 1e8) / 1e8;
    }

    /** Rounds to n significant digits. */
    static double sig(double v, int n) {
        return v == 0 || Double.isNaN(v) || Double.isInfinite(v) ? 0
                : new BigDecimal(v).round(new MathContext(n)).doubleValue();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }
}
