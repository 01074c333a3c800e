/*
 * Holds the app's JPush message permission name as a string constant.
 */
package com.garriro.tradingmarket;

public final class Manifest {
  public static final class permission {

    public static final String JPUSH_MESSAGE = "com.garriro.tradingmarket.permission.JPUSH_MESSAGE";
  }
}
