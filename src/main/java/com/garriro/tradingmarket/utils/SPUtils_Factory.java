/*
 * Dagger factory whose single enum constant returns a new SPUtils on every get().
 */
package com.garriro.tradingmarket.utils;

import dagger.internal.Factory;

public enum SPUtils_Factory implements Factory<SPUtils> {
  INSTANCE;

  @Override
  public SPUtils get() {
    return new SPUtils();
  }

  public static Factory<SPUtils> create() {
    return INSTANCE;
  }
}
