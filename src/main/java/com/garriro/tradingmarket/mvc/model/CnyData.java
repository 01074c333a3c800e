/*
 * Holds two independent lists, deposits and withdrawals, and either may be null when not filled.
 * The two bean types differ in shape. A deposit type is a String and its amounts are num and
 * realNewton. A withdrawal type is an int and its amounts are num and realAmount.
 */
package com.garriro.tradingmarket.mvc.model;

import java.util.List;

/**
 * Fiat deposits (myczs) and withdrawals (mytxs) (GET finance/coin/cnyTrans).
 */
public class CnyData {
    /**
     * Null-check before iterating; an absent list is not replaced by an empty one here.
     */
    private List<MyczsBean> myczs;
    private List<MytxsBean> mytxs;

    public List<MyczsBean> getMyczs() {
        return myczs;
    }

    public List<MytxsBean> getMytxs() {
        return mytxs;
    }

    /** One deposit; addtime in unix seconds. */
    public static class MyczsBean {
        private String type;
        /**
         * Seconds, so multiply by 1000L before using it as Java milliseconds. For example,
         * 1500000000 becomes 1500000000000L.
         */
        private long addtime;
        private String label;
        private String tradeno;
        private double num;
        private double realNewton;

        public String getType() {
            return type;
        }

        public long getAddtime() {
            return addtime;
        }

        public String getLabel() {
            return label;
        }

        public String getTradeno() {
            return tradeno;
        }

        public double getNum() {
            return num;
        }

        public double getRealNewton() {
            return realNewton;
        }
    }

    /** One withdrawal; addtime in unix seconds, status 1 = done. */
    public static class MytxsBean {
        private int type;
        /**
         * Plain int code. Nothing here maps values other than 1 to a meaning.
         */
        private int status;
        /**
         * Withdrawals carry a long id, while deposits are identified by tradeno.
         */
        private long id;
        private String label;
        private String bank;
        private String bankcard;
        private long addtime;
        private double num;
        private double realAmount;

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public long getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getBank() {
            return bank;
        }

        public String getBankcard() {
            return bankcard;
        }

        public long getAddtime() {
            return addtime;
        }

        public double getNum() {
            return num;
        }

        public double getRealAmount() {
            return realAmount;
        }
    }
}
