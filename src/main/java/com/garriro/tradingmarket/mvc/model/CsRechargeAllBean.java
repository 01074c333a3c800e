/*
 * Declares an empty type with no fields or methods.
 */
package com.garriro.tradingmarket.mvc.model;

public class CsRechargeAllBean {

}
