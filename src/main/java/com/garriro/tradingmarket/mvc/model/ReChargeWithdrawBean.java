/*
 * Wraps a list of cloud shop orders together with the in-progress amount as text. Both the outer
 * object and each entry are read-only, except currentTime, which has the only setter.
 */
package com.garriro.tradingmarket.mvc.model;

import java.util.List;

/**
 * Cloud shop orders (merchant/order-list, my-order-list); recharging is the amount in progress.
 */
public class ReChargeWithdrawBean {
    private String recharging;
    /**
     * Stays null when the reply has no list, since nothing initialises it.
     */
    private List<OrderListVOSEntity> orderListVOS;

    public String getRecharging() {
        return recharging;
    }

    public List<OrderListVOSEntity> getOrderListVOS() {
        return orderListVOS;
    }

    /** One order; status 100 = cancelled, currentTime is set by the client. */
    public static class OrderListVOSEntity {
        private int orderId;
        private String phone;
        /**
         * Only 100 (cancelled) has a stated meaning here.
         */
        private int status;
        /**
         * The one value that can change after filling. As a long it is 0 until setCurrentTime is
         * called.
         */
        private long currentTime;
        private String amount;
        /**
         * A long here, unlike the text times of the other beans, so it needs no parsing.
         */
        private long createTime;

        public int getOrderId() {
            return orderId;
        }

        public String getPhone() {
            return phone;
        }

        public int getStatus() {
            return status;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public String getAmount() {
            return amount;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
