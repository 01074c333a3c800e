/*
 * Names the string keys for stored login, security, verification and chart-refresh state. Fields
 * of an interface are implicitly public static final, so each entry is a constant.
 */
package com.garriro.tradingmarket.common;

public interface SPKEY {
    // 一些信息
    /**
     * GESTURE_INFO:手势密码
     * OLD_LOGIN_PW：登录密码
     * IS_FINGERPRINT_OPEN：是否打开指纹验证
     * IS_SET_PAY_PW:是否已经设置了支付密码
     * IS_BIND_EMAIL：是否绑定过邮箱
     */
    String GESTURE_INFO = "gesture_info";
    String OLD_LOGIN_PW = "old_login_pw";
    String IS_FINGERPRINT_OPEN = "is_fingerprint_open";
    String IS_SET_PAY_PW = "is_set_pay_pw";
    String IS_BIND_EMAIL = "is_bind_email";



    /**
     * Values saved under one of these names cannot be found again if the string changes, so
     * renaming a key loses what was stored under the old name.
     */
    String LOGIN_TOKEN = "login_token";//登录成功的票据
    String LOGIN_PHONE = "login_phone";//登录成功的手机号
    String USER_ID = "user_id";//用户id
    String C1_AUTHENTICATED = "is_c1_verify";//C1认证状态
    String C2_AUTHENTICATED = "is_c2_verify";//C2认证状态
    String BOOT_COUNT = "boot_count";//开机次数
    String REFRESH_TYPE = "refresh_type";//分时图刷新时间
    /**
     * MIN5 to MIN120 are plain string constants like the keys above.
     */
    String MIN5 = "min5";
    String MIN10 = "min10";
    String MIN30 = "min30";
    String MIN60 = "min60";
    String MIN120 = "min120";
}
