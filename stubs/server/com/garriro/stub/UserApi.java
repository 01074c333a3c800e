package com.garriro.stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.garriro.stub.State.map;

/**
 * The stand-in trading server's users (server-api.md section 3 and the amount/* settings):
 * verification codes (kept in the state, printed to stdout), register, login sessions, passwords,
 * pay password, email, real-name data, invitations, notices, refresh rate, feedback.
 */
final class UserApi {

    static Object route(Req q) {
        State st = q.st;
        switch (q.key) {
            case "POST user/veri-code": {
                String phone = q.need("phone");
                int type = q.i("type", 0);
                Req.check(type != 1 || st.user(phone) == null, 1002);
                Req.check(type == 1 || st.user(phone) != null, 1004);
                String code = st.digits(6);
                st.codes.put(phone, code);
                st.codeAreas.put(phone, q.s("areacode", ""));
                System.out.println("[stub server] verification code for " + phone + " (type " + type + "): " + code);
                return q.ok("");
            }
            case "POST user/register": {
                String phone = q.need("phone");
                checkCode(q, phone);
                Req.check(st.user(phone) == null, 1002);
                String invite = q.s("invite", "").trim();
                State.User inviter = null;
                if (!invite.isEmpty()) {
                    for (State.User v : st.users.values()) {
                        if (v.inviteCode.equalsIgnoreCase(invite)) {
                            inviter = v;
                        }
                    }
                    Req.check(inviter != null, 1016);
                }
                State.User u = st.newUser(phone, q.need("password"));
                u.areacode = st.codeAreas.get(phone);
                st.codes.remove(phone);
                st.bonus(u, st.seed.getAsJsonObject("newUser").get("bonusDesc").getAsString(),
                        st.seed.getAsJsonObject("newUser").getAsJsonObject("bonus"));
                if (inviter != null) {
                    u.invitedBy = inviter.id;
                    st.bonus(inviter, st.seed.getAsJsonObject("newUser").get("inviteDesc").getAsString(),
                            st.seed.getAsJsonObject("newUser").getAsJsonObject("inviteBonus"));
                }
                return q.ok(String.valueOf(u.id));
            }
            case "POST user/login": {
                State.User u = st.user(q.need("phone"));
                Req.check(u != null && u.password.equals(q.s("password")), 1001);
                String token = st.hex(32);
                st.sessions.put(token, u.id);
                return q.ok(map("token", token, "expiretTime", String.valueOf(st.nowMs() + 7 * 86400000L),
                        "bindEmail", u.email != null, "bindPaypwd", u.payPassword != null, "trueNameAuth", u.c1,
                        "c1Authenticated", u.c1, "c2Authenticated", u.c2));
            }
            case "GET user/logout": {
                q.user();
                st.sessions.remove(q.raw.getHeader("token"));
                return q.ok("");
            }
            case "POST user/forget-pwd": {
                State.User u = st.user(q.need("phone"));
                Req.check(u != null, 1004);
                checkCode(q, u.phone);
                u.password = q.need("password");
                st.codes.remove(u.phone);
                st.sessions.values().removeIf(id -> id == u.id);
                return q.ok("");
            }
            case "POST user/reset-pwd": {
                State.User u = q.user();
                Req.check(u.password.equals(q.s("oldpwd")), 1017);
                u.password = q.need("newpwd");
                return q.ok("");
            }
            case "POST user/setting-pay-pwd":
            case "POST user/reset-pay-pwd": {
                State.User u = q.user();
                checkCode(q, u.phone);
                u.payPassword = q.need(q.path.endsWith("setting-pay-pwd") ? "payPassword" : "newPayPassword");
                return q.ok("");
            }
            case "POST user/setting-email": {
                State.User u = q.user();
                String email = q.need("email");
                Req.check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), 1019);
                checkCode(q, u.phone);
                u.email = email;
                return q.ok(email);
            }
            case "GET user/user-info": {
                State.User u = q.user();
                return q.ok(map("id", u.id, "phone", u.phone, "email", u.email, "inviteCode", u.inviteCode,
                        "truename", u.truename, "c1Authenticated", u.c1, "c2Authenticated", u.c2));
            }
            case "GET user/auth-info":
                return q.ok(realName(q.user()));
            case "POST user/realname-auth":
            case "POST user/realname-auth/phone": {
                State.User u = q.path.endsWith("/phone") ? st.user(q.need("phone")) : q.user();
                Req.check(u != null, 1004);
                u.national = q.need("national");
                u.certType = q.need("idcardType");
                u.truename = q.need("truename");
                u.idcard = q.need("idcard");
                // The stand-in's review passes at once, for the basic (c1) and the advanced (c2) level.
                u.c1 = u.c2 = true;
                return q.ok(realName(u));
            }
            case "GET user/invit": {
                State.User u = q.user();
                int invited = 0;
                for (State.User v : st.users.values()) {
                    invited += v.invitedBy == u.id ? 1 : 0;
                }
                String url = State.BASE_URL + "register?invite=" + u.inviteCode;
                return q.ok(map("invitCode", u.inviteCode, "invitUrl", url, "invitInfo", url, "invitCount", invited,
                        "level", invited == 0 ? 0 : invited < 5 ? 1 : invited < 10 ? 2 : 3));
            }
            case "GET info/register-protocol":
                return q.ok(map("content", st.seed.get("registerProtocol").getAsString()));
            case "GET finance/qianbao/nationals":
                return q.ok(st.seed.getAsJsonArray("nations"));
            case "POST amount/quotation":
                return q.ok(map("id", (int) q.user().id, "switchThird", q.user().switchThird));
            case "POST amount/setting-quotatin": {
                State.User u = q.user();
                int s = q.i("switchThird", 0);
                Req.check(s >= 1 && s <= 3, 1005);
                u.switchThird = s;
                return q.ok(map("id", (int) u.id, "switchThird", s));
            }
            case "POST amount/notice": {
                State.User u = q.user();
                List<State.Notice> sorted = new ArrayList<>(u.notices);
                sorted.sort((a, b) -> Long.compare(b.time, a.time));
                List<Object> out = new ArrayList<>();
                for (State.Notice n : Req.page(sorted, q.i("page", 1) - 1, q.i("rows", 20))) {
                    out.add(map("noticeId", n.id, "name", n.name, "noticeContent", n.content,
                            "createTime", String.valueOf(n.time), "status", n.read ? 1 : 0));
                }
                return q.ok(out);
            }
            case "POST amount/delete-notice": {
                long id = q.l("noticeId", 0);
                Req.check(q.user().notices.removeIf(n -> n.id == id), 1009);
                return q.ok("");
            }
            case "POST amount/empty-notice": {
                List<String> ids = q.all("noticeIds");
                q.user().notices.removeIf(n -> ids.contains(String.valueOf(n.id)));
                return q.ok("");
            }
            case "POST amount/update-notice-status": {
                long id = q.l("noticeId", 0);
                State.Notice found = null;
                for (State.Notice n : q.user().notices) {
                    found = n.id == id ? n : found;
                }
                Req.check(found != null, 1009);
                found.read = true;
                return q.ok("");
            }
            case "POST amount/feedback-save": {
                State.User u = q.user();
                String img = q.s("imgPath", "");
                u.feedback.add(q.need("content") + (img.isEmpty() ? "" : " [" + img + "]"));
                return q.ok(String.valueOf(u.feedback.size()));
            }
            case "GET amount/custom-service":
                return q.ok(st.seed.getAsJsonObject("customer"));
            default:
                return null;
        }
    }

    /** Refuses unless verificationCode is the code last sent to this phone. */
    static void checkCode(Req q, String phone) {
        String code = q.s("verificationCode", q.s("validCode"));
        Req.check(code != null && code.trim().equals(q.st.codes.get(phone)), 1003);
    }

    private static Map<String, Object> realName(State.User u) {
        return map("truename", u.truename == null ? "" : u.truename, "national", u.national == null ? "" : u.national,
                "certType", u.certType == null ? "1" : u.certType, "idcard", u.idcard == null ? "" : u.idcard);
    }
}
