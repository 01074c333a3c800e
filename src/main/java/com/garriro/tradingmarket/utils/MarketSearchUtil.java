package com.garriro.tradingmarket.utils;

import com.garriro.tradingmarket.mvc.model.HomeMarket;

import java.util.ArrayList;

/**
 * 行情搜索工具类
 */
public class MarketSearchUtil {

    public static ArrayList<HomeMarket> searchGroup(CharSequence searchText, ArrayList<HomeMarket> data) {
        ArrayList<HomeMarket> newTemp = new ArrayList<>();
        for (HomeMarket market : data) {
            // Case-insensitive substring test on the stored symbol.
            // An empty query matches every market.
            if (market.getCoinSymbol().toLowerCase().contains(searchText.toString().toLowerCase())) {
                newTemp.add(market);
            }
        }

        return newTemp;
    }

}
