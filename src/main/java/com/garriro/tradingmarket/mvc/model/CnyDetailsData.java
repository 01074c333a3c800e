/*
 * The receiving account sits at the top level and the deposit itself is nested in mycz. That field
 * stays null if not filled, so read getMycz() with a null check.
 */
package com.garriro.tradingmarket.mvc.model;

/**
 * Detail of a fiat deposit (GET finance/coin/cnyDetails) with the receiving account.
 */
public class CnyDetailsData {
    /**
     * Separate from MyczBean.type; the two strings are stored independently and need not match.
     */
    private String type;
    private String bank;
    private String cardno;
    private String bankaddr;
    private MyczBean mycz;

    public String getType() {
        return type;
    }

    public String getBank() {
        return bank;
    }

    public String getCardno() {
        return cardno;
    }

    public String getBankaddr() {
        return bankaddr;
    }

    public MyczBean getMycz() {
        return mycz;
    }

    /** The deposit; status 0-3. */
    public static class MyczBean {
        private String type;
        private int status;
        /**
         * The amount is a double, so display code must format it rather than print it raw.
         */
        private double num;
        private String tradeno;

        public String getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public double getNum() {
            return num;
        }

        public String getTradeno() {
            return tradeno;
        }
    }
}
