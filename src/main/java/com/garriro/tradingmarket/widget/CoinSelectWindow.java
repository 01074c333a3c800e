package com.garriro.tradingmarket.widget;

import android.content.Context;

import com.garriro.tradingmarket.mvc.model.CoinMoudle;

import java.util.List;

/**
 * 币种选择弹窗
 * Lists the coins as "name(SYMBOL)", the one whose symbol is selected marked; a tap reports its
 * position in the list given.
 */
public class CoinSelectWindow extends TimeTypeWindow {
    public CoinSelectWindow(Context context, List<CoinMoudle> coins, String selectedSymbol, int width) {
        super(context, width);
        if (coins == null) return;
        for (int i = 0; i < coins.size(); i++) {
            CoinMoudle coin = coins.get(i);
            String symbol = coin.getCoinSymbol() == null ? "" : coin.getCoinSymbol();
            mLabels.add(coin.getCoinName() + "(" + symbol.toUpperCase() + ")");
            if (symbol.equals(selectedSymbol)) {
                mSelected = i;
            }
        }
    }
}
