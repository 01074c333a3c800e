package com.garriro.tradingmarket.mvc.model;

import java.util.List;

/**
 * Coin transfers out (myzcs) and in (myzrs) (GET finance/coin/coinTrans).
 */
public class VirtualCoinRecordData {
    private List<Myzcs> myzcs;
    private List<Myzrs> myzrs;

    public List<Myzcs> getMyzcs() {
        return myzcs;
    }

    public List<Myzrs> getMyzrs() {
        return myzrs;
    }

    /** One transfer; addtime in unix seconds, status 1 = done. */
    public static class Transfer {
        private int status;
        private String coinname;
        private long addtime;
        private double num;
        private double mum;

        public int getStatus() {
            return status;
        }

        public String getCoinname() {
            return coinname;
        }

        public long getAddtime() {
            return addtime;
        }

        public double getNum() {
            return num;
        }

        public double getMum() {
            return mum;
        }
    }

    /** One transfer out. */
    public static class Myzcs extends Transfer {
    }

    /** One transfer in. */
    public static class Myzrs extends Transfer {
    }
}
