package com.garriro.tradingmarket.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.flyco.dialog.widget.popup.base.BasePopup;
import com.garriro.tradingmarket.mvc.model.CoinMoudle;

import java.util.ArrayList;
import java.util.List;

/**
 * 币种选择弹窗
 * Lists the coins as "name(SYMBOL)", the one whose symbol is selected marked; a tap reports its
 * position in the list given.
 */
public class CoinSelectWindow extends BasePopup<CoinSelectWindow> {
    private final List<CoinMoudle> mCoins;
    private final String mSelected;
    private final int mWidth;
    private OnItemClickListener mOnItemClickListener;

    public CoinSelectWindow(Context context, List<CoinMoudle> coins, String selectedSymbol, int width) {
        super(context);
        mCoins = coins == null ? new ArrayList<CoinMoudle>() : coins;
        mSelected = selectedSymbol;
        mWidth = width;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public View onCreateView() {
        List<String> labels = new ArrayList<>();
        int selected = -1;
        for (int i = 0; i < mCoins.size(); i++) {
            CoinMoudle coin = mCoins.get(i);
            String symbol = coin.getCoinSymbol() == null ? "" : coin.getCoinSymbol();
            labels.add(coin.getCoinName() + "(" + symbol.toUpperCase() + ")");
            if (symbol.equals(mSelected)) {
                selected = i;
            }
        }
        return TimeTypeWindow.createList(mContext, labels, selected, mWidth,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
    }

    @Override
    public void setUiBeforShow() {
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
