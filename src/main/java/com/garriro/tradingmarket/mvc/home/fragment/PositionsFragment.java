/*
 * Shows the user's holding for one coin symbol: its num, amount and average values, each formatted
 * with StringUtils.formatMoney. init takes the symbol from the arguments and subscribes to
 * CoinSymbolChangeEvent, which swaps mSymbol and calls loadData again. loadData fetches once and
 * then, depending on App.sRefreshType, starts a 5-second poll that replaces any earlier one. Every
 * request and timer here is bound to the fragment lifecycle.
 */
package com.garriro.tradingmarket.mvc.home.fragment;

import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseFragment;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CoinPositions;
import com.garriro.tradingmarket.rxevent.CoinSymbolChangeEvent;
import com.garriro.tradingmarket.service.HomeService;
import com.garriro.tradingmarket.utils.NetUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PositionsFragment extends BaseFragment {

    @BindView(R.id.tv_act)
    TextView mTvAct;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_average)
    TextView mTvAverage;

    /**
     * The coin symbol sent to coinsPositions. It starts from the arguments and changes with each
     * CoinSymbolChangeEvent.
     */
    private String mSymbol;
    /**
     * The current polling subscription. loadData unsubscribes it before starting a new poll, so
     * symbol changes do not stack timers.
     */
    private Subscription mSubscribe;

    @Override
    protected void init() {
        // Falls back to "ltc" when the arguments have no symbol, but getArguments() itself must
        // not be null.
        mSymbol = getArguments().getString("symbol", "ltc");
        RxBus.getInstance().toObservable(CoinSymbolChangeEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<CoinSymbolChangeEvent>bindToLifecycle())
                .subscribe(new Action1<CoinSymbolChangeEvent>() {
                    @Override
                    public void call(CoinSymbolChangeEvent coinSymbolChangeEvent) {
                        // The new symbol is stored before loadData, so both the immediate fetch
                        // and the restarted poll use it.
                        mSymbol = coinSymbolChangeEvent.getSymbol();
                        loadData();
                    }
                });
    }

    @Override
    protected void loadData() {
        getCoinsPosition();
        // Cancelled first so that at most one poll runs; the field is then reassigned only by
        // cases 1 and 2.
        if (mSubscribe != null) {
            mSubscribe.unsubscribe();
        }
        // Mode 1 polls regardless of network, and mode 2 polls only when Wi-Fi is not connected.
        // Any other value leaves just the single fetch above.
        switch (App.sRefreshType) {
            case 1:
                // interval(0, 5, SECONDS) emits its first tick immediately and then one every 5
                // seconds, and each tick triggers getCoinsPosition.
                mSubscribe = Observable.interval(0, 5, TimeUnit.SECONDS)
                        .compose(this.<Long>bindToLifecycle())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<Long>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Long aLong) {
                                getCoinsPosition();
                            }
                        });
                break;
            case 2:
                // The Wi-Fi check runs once per loadData call, so a network change takes effect
                // only at the next call.
                if (!NetUtil.isWifiConnected(getContext())) {
                    mSubscribe = Observable.interval(0, 5, TimeUnit.SECONDS)
                            .compose(this.<Long>bindToLifecycle())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new Observer<Long>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(Long aLong) {
                                    getCoinsPosition();
                                }
                            });
                }
                break;
        }
    }

    /**
     * 获取持仓信息
     */
    private void getCoinsPosition() {
        // Requests the position for mSymbol off the main thread and writes it into the three text
        // views on the main thread.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(HomeService.class)
                .coinsPositions(mSymbol)
                .compose(this.<BaseMoudle<CoinPositions>>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<CoinPositions>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<CoinPositions> res) {
                        // When checkMoudle returns null the views keep their previous values, so
                        // the last figures stay on screen.
                        CoinPositions mData = checkMoudle(res);
                        if (mData != null) {
                            mTvAct.setText(StringUtils.formatMoney(mData.getNum()));
                            mTvAmount.setText(StringUtils.formatMoney(mData.getAmount()));
                            mTvAverage.setText(StringUtils.formatMoney(mData.getAverage()));
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_positions_symbol;
    }

}
