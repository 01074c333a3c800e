/*
 * Integer codes 1 to 5 that ApiConstants.getHost maps to base addresses; TYPE_COUNT equals the
 * number of codes. HostTypeChecker is a source-only annotation with no members.
 */
package com.garriro.tradingmarket.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HostType {
    public static final int HOST_TEST = 1;
    public static final int HOST_FORMAL = 2;
    public static final int HOST_STAND_01 = 3;
    public static final int HOST_STAND_02 = 4;
    public static final int HOST_STAND_03 = 5;
    public static final int TYPE_COUNT = 5;

    @Retention(RetentionPolicy.SOURCE)

    public @interface HostTypeChecker {
    }
}
