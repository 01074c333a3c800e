package com.garriro.tradingmarket.mvc.account.utils;

import java.math.BigDecimal;

/**
 * Exact decimal arithmetic on doubles, avoiding binary rounding such as 0.1 + 0.2 = 0.30000000000000004.
 */
public class ArithUtil {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }
}
