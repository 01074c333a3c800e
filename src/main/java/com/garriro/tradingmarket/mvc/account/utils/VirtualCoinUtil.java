/*
 * Turns trading symbols into display names and market pairs, using the shared maps held by App.
 * getVirtualCoinName searches a name-to-code map, while getMarketSymbol and getCoinMarket search
 * coin-map keys shaped like "BASE/QUOTE" for a matching base. When nothing matches or a map is
 * null, each method falls back to the symbol or to App.CURRENCY.
 */
package com.garriro.tradingmarket.mvc.account.utils;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.mvc.model.HomeMarket;

import java.util.HashMap;
import java.util.Map;

public class VirtualCoinUtil {
    // 返回 "币种名(缩写)"，找不到时只返回缩写
    public static String getVirtualCoinName(String symbol){
        // The default is the text before the first underscore, so "btc_usdt" gives "btc".
        String counit_name=symbol.split("_")[0];
        HashMap<String,String> map=App.getVirtualCoinMap();
        if(map!=null){
            for (Map.Entry<String,String> entry:map.entrySet()){
                String coin_name= entry.getKey();
                String map_symbol=entry.getValue();
                // Exact match on the lowercased prefix.
                if (symbol.split("_")[0].toLowerCase().equals(map_symbol)) {
                    // The original case is kept inside the parentheses: an entry "Bitcoin" mapped
                    // to "btc" turns "BTC_x" into "Bitcoin(BTC)".
                    counit_name=coin_name+"("+symbol.split("_")[0]+")";
                    break;
                }
            }
        }
        return counit_name;
    }

    public static String getMarketSymbol(String symbol) {
        HashMap<String,HomeMarket> map= App.getCoinMap();
        if(map!=null){
            for (Map.Entry<String,HomeMarket> entry:map.entrySet()){
                String  coin_name=entry.getKey();
                // The comparison is case-sensitive. HashMap order is unspecified, so if two keys
                // share a base, either one may be returned.
                if(coin_name.split("/")[0].equals(symbol)){
                    return coin_name;
                }
            }

        }
        // If CURRENCY were "_usdt", the symbol "ETH" would give "ETH/USDT".
        return symbol+"/"+ App.CURRENCY.replace("_","").toUpperCase();
    }

    public static String getCoinMarket(String symbol) {
        HashMap<String,HomeMarket> map= App.getCoinMap();
        if(map!=null){
            for (Map.Entry<String,HomeMarket> entry:map.entrySet()){
                String  coin_name=entry.getKey();
                if(coin_name.split("/")[0].equals(symbol)){

                    // A key "BTC/USDT" gives "_usdt": the quote part is lowercased and an
                    // underscore is put in front.
                    return "_"+coin_name.split("/")[1].toLowerCase();
                }
            }

        }
        return App.CURRENCY;
    }
}
