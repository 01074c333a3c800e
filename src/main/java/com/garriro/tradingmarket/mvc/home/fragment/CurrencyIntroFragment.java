/*
 * Shows the name, symbol and description of one trading coin. init takes the starting symbol from
 * the arguments and subscribes to coin-change events on the RxBus. Each event overwrites mSymbol
 * and calls loadData, which requests the introduction from HomeService on an IO thread and writes
 * the result into the title and content views on the main thread. Both streams are bound to the
 * fragment's lifecycle.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CoinIntroduce;
import com.garriro.tradingmarket.rxevent.CoinSymbolChangeEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

//币种介绍
public class CurrencyIntroFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    private String mSymbol;
    private Subscription mSubscribe;

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        // Without a symbol argument the fragment falls back to ltc.
        mSymbol = arguments.getString("symbol", "ltc");
        //监听交易币是哪一个
        RxBus.getInstance().toObservable(CoinSymbolChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CoinSymbolChangeEvent>bindToLifecycle())
                .subscribe(new Action1<CoinSymbolChangeEvent>() {
                @Override
                public void call(CoinSymbolChangeEvent coinSymbolChangeEvent) {
                    // The symbol is stored before reloading so that loadData queries the newly
                    // chosen coin.
                    mSymbol = coinSymbolChangeEvent.getSymbol();
                    loadData();
                }
            });
    }

    @Override
    protected void loadData() {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .coinsIntroduce(mSymbol)
                .compose(this.<BaseMoudle<CoinIntroduce>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<CoinIntroduce>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures appear only as a short toast with the
                        // exception message, and the views keep their earlier text.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<CoinIntroduce> coinIntroduceBaseMoudle) {
                        CoinIntroduce introduce = checkMoudle(coinIntroduceBaseMoudle);
                        // A null result from checkMoudle leaves both views as they were.
                        if (introduce != null) {
                            // For a coin named X with symbol ltc, the title reads X(ltc).
                            mTvTitle.setText(introduce.getName() + "(" + introduce.getSymbol() + ")");
                            // Two full-width spaces in front of the text indent its first line.
                            mTvContent.setText("　　" + introduce.getJsSm());
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_intro_symbol;
    }
}
