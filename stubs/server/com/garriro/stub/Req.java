package com.garriro.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * One request to the stand-in trading server: its path, parameters, caller and language, and
 * the {"statusCode","errorMessage","content"} replies with the refusal messages per language.
 */
final class Req {

    /** A refused request: thrown anywhere, answered with this statusCode and its message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private static final Map<Integer, String[]> MESSAGES = new HashMap<>();

    private static void msg(int code, String cn, String tw, String en) {
        MESSAGES.put(code, new String[]{cn, tw, en});
    }

    static {
        msg(401, "请先登录", "請先登錄", "Please log in first");
        msg(404, "接口不存在", "介面不存在", "No such endpoint");
        msg(1001, "手机号或密码错误", "手機號或密碼錯誤", "Wrong phone number or password");
        msg(1002, "该手机号已注册", "該手機號已註冊", "This phone number is already registered");
        msg(1003, "验证码错误", "驗證碼錯誤", "Wrong verification code");
        msg(1004, "用户不存在", "用戶不存在", "No such user");
        msg(1005, "参数错误", "參數錯誤", "Invalid parameter");
        msg(1006, "余额不足", "餘額不足", "Insufficient balance");
        msg(1007, "交易密码错误", "交易密碼錯誤", "Wrong trade password");
        msg(1008, "请先设置交易密码", "請先設置交易密碼", "Please set a trade password first");
        msg(1009, "记录不存在", "記錄不存在", "Record not found");
        msg(1010, "交易对不存在", "交易對不存在", "No such market");
        msg(1011, "当前状态不允许此操作", "當前狀態不允許此操作", "Not allowed in the current state");
        msg(1012, "币种不存在", "幣種不存在", "No such coin");
        msg(1013, "您还不是云商", "您還不是雲商", "You are not a cloud shop");
        msg(1014, "已提交过申请", "已提交過申請", "You have already applied");
        msg(1015, "金额超出范围", "金額超出範圍", "Amount out of range");
        msg(1016, "邀请码无效", "邀請碼無效", "Invalid invitation code");
        msg(1017, "原密码错误", "原密碼錯誤", "Wrong old password");
        msg(1018, "请先完成实名认证", "請先完成實名認證", "Please verify your identity first");
        msg(1019, "邮箱格式错误", "郵箱格式錯誤", "Invalid email address");
    }

    final RecordedRequest raw;
    final State st;
    final String method, path, lang, key;
    final HttpUrl url;

    Req(RecordedRequest r, State st) {
        this.raw = r;
        this.st = st;
        method = r.getMethod();
        String p = r.getPath() == null ? "/" : r.getPath();
        url = HttpUrl.parse("http://stub" + (p.startsWith("/") ? "" : "/") + p);
        StringBuilder sb = new StringBuilder();
        for (String seg : url.pathSegments()) {
            if (!seg.trim().isEmpty()) {
                sb.append(sb.length() == 0 ? "" : "/").append(seg.trim());
            }
        }
        path = sb.toString();
        key = method + " " + path;
        lang = lang(r.getHeader("language"));
    }

    /** "en…" → en; traditional Chinese ("zhhk", "zh-TW", "Hant") → zh-TW; anything else → zh-CN. */
    static String lang(String header) {
        String h = header == null ? "" : header.toLowerCase(Locale.US);
        if (h.startsWith("en")) {
            return "en";
        }
        return h.contains("hk") || h.contains("tw") || h.contains("hant") ? "zh-TW" : "zh-CN";
    }

    static Refused no(int code) {
        return new Refused(code);
    }

    static void check(boolean ok, int code) {
        if (!ok) {
            throw new Refused(code);
        }
    }

    static String message(int code, String lang) {
        String[] m = MESSAGES.getOrDefault(code, MESSAGES.get(1005));
        return "en".equals(lang) ? m[2] : "zh-TW".equals(lang) ? m[1] : m[0];
    }

    Map<String, Object> ok(Object content) {
        return State.map("statusCode", 0, "errorMessage", "", "content", content == null ? "" : content);
    }

    Map<String, Object> fail(int code) {
        return State.map("statusCode", code, "errorMessage", message(code, lang), "content", null);
    }

    String s(String name) {
        return url.queryParameter(name);
    }

    String s(String name, String def) {
        String v = url.queryParameter(name);
        return v == null ? def : v;
    }

    /** A parameter that must be present and not blank. */
    String need(String name) {
        String v = s(name);
        check(v != null && !v.trim().isEmpty(), 1005);
        return v.trim();
    }

    List<String> all(String name) {
        return url.queryParameterValues(name);
    }

    double d(String name, double def) {
        String v = s(name);
        try {
            return v == null || v.trim().isEmpty() ? def : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw no(1005);
        }
    }

    long l(String name, long def) {
        return (long) d(name, def);
    }

    int i(String name, int def) {
        return (int) d(name, def);
    }

    /** The caller from the token header; refused with 401 when there is none. */
    State.User user() {
        State.User u = userOrNull();
        if (u == null) {
            throw no(401);
        }
        return u;
    }

    State.User userOrNull() {
        return st.byToken(raw.getHeader("token"));
    }

    /** Whether epoch seconds sec lie in [start, end] of these parameters (absent/0 = open). */
    boolean inRange(long sec, String startName, String endName) {
        long start = l(startName, 0), end = l(endName, 0);
        return sec >= start && (end <= 0 || sec <= end);
    }

    static <T> List<T> page(List<T> all, int index, int size) {
        List<T> out = new ArrayList<>();
        if (size <= 0) {
            size = 20;
        }
        for (int k = Math.max(index, 0) * size; k < all.size() && out.size() < size; k++) {
            out.add(all.get(k));
        }
        return out;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }
}
