/*
 * Holds the server, socket and in-app page addresses as constants. getHost turns a HostType code
 * into one base address, and WebActivity loads the H5_ pages.
 */
package com.garriro.tradingmarket.common;

public class ApiConstants {

    public static final String TEST_HOST = "http://api.trading.example:9080/";//测试环境地址
    public static final String STAND_01_HOST = "http://api.trading.example:9080/";//正式环境地址
    /**
     * STAND_02_HOST and STAND_03_HOST have no trailing slash, unlike the other hosts, so a path
     * joined to them needs a leading one.
     */
    public static final String STAND_02_HOST = "http://api.trading.example:9080";//正式环境地址
    public static final String STAND_03_HOST = "http://api.trading.example:9080";//正式环境地址


    public static final String FORMAL_HOST = "http://api.trading.example:9080/";//外网地址
    public static final String WEB_HOST_FORMAL = "http://ws.trading.example:9081/";//socket地址


    //H5 页面
    public static final String H5_LOGIN = "http://api.trading.example:9080";//登录页面
    public static final String H5_NEW_FUNCTION = "http://api.trading.example:9080";//新功能介绍
    public static final String H5_ABOUT_US = "http://api.trading.example:9080";//关于我们
    public static final String H5_USER_HELP = "file:///android_asset/helps.html";//帮助中心
    public static final String H5_USER_HELP_EN = "file:///android_asset/helps_en.html";//帮助中心
    public static final String H5_USER_HELP_TW = "file:///android_asset/helps_zh_tw.html";//帮助中心
    public static final String H5_VISA = "https://prepaidofferservice.paymentplatform.cc/en/register";//visa银行卡充值


    public static String getHost(int type) {
        String curHost;
        switch (type) {
            case HostType.HOST_TEST:
                curHost = TEST_HOST;
                break;
            case HostType.HOST_STAND_01:
                curHost = STAND_01_HOST;
                break;
            case HostType.HOST_FORMAL:
                curHost =FORMAL_HOST;
                break;
            case HostType.HOST_STAND_02:
                curHost = STAND_02_HOST;
                break;
            case HostType.HOST_STAND_03:
                curHost = STAND_03_HOST;
                break;
            // Any code outside HostType's five values, including 0, falls back to the test host.
            default:
                curHost = TEST_HOST;
                break;
        }
        return curHost;
    }
}
