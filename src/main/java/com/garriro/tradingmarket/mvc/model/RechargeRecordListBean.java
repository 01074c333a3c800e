package com.garriro.tradingmarket.mvc.model;

/**
 * Reply of GET merchant/user-bill (cnyRechargeRecord); no member is read yet.
 */
public class RechargeRecordListBean {
}
