/*
 * Shows the current refresh rate and lets the user pick one of three rates. loadData queries the
 * server for the current setting, and that response also supplies the record id that later updates
 * send back. init wires each row's click to setData with flag 1, 2 or 3. Both requests run on an
 * IO thread and deliver their results on the main thread, where changeImage moves a single check
 * mark. A successful update also stores the choice in SPUtils and in App.sRefreshType.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.model.RefreshRateData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RefreshRateSettingActivity extends BaseActivity {

    @BindView(R.id.img_real_time_select)
    ImageView imgRealTimeSelect;
    @BindView(R.id.rl_real_time)
    RelativeLayout rlRealTime;
    @BindView(R.id.img_5_second_select)
    ImageView img5SecondSelect;
    @BindView(R.id.rl_5_second)
    RelativeLayout rl5Second;
    @BindView(R.id.img_wifi_select)
    ImageView imgWifiSelect;
    @BindView(R.id.rl_wifi)
    RelativeLayout rlWifi;
    /**
     * The check-mark view that is currently marked; changeImage clears it before marking another
     * one, so at most one option shows as selected.
     */
    private ImageView imgOld = null;
    /**
     * Record id taken from the last successful query; it stays 0 until queryData's response
     * arrives, and setData sends whatever value it holds.
     */
    private int id = 0;
    @Inject
    SPUtils mSPUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_refresh_rate_setting;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_set_refresh_feq);
        // Each row sends its own server flag: rlRealTime sends 1, rl5Second sends 2 and rlWifi
        // sends 3, the same numbers that getSwitchThird returns.
        rlRealTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(1);
            }
        });
        rl5Second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(2);

            }
        });
        rlWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setData(3);
            }
        });
    }

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void loadData() {
        queryData();
    }

    /**
     * The parameter shadows the field. The field, which holds the previously marked view, is
     * cleared first; then the parameter gets the drawable and becomes the new field value. Marking
     * the same view twice simply clears it and sets it again.
     */
    private void changeImage(ImageView imgOld) {
        if (this.imgOld != null) {
            this.imgOld.setImageDrawable(null);
        }
        imgOld.setImageDrawable(getResources().getDrawable(R.drawable.account_elect));
        this.imgOld = imgOld;

    }

    private void queryData() {
        // The progress indicator is hidden only in onNext or onError, because onCompleted does
        // nothing.
        showProgress();
        RetrofitManager
                .getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .queryRefreshRateData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<RefreshRateData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<RefreshRateData> moudle) {
                        hideProgress();
                        // The payload is used only when checkMoudle returns non-null; otherwise id
                        // and the marks stay as they were.
                        RefreshRateData data = checkMoudle(moudle);
                        if (data != null) {
                            id = data.getId();
                            // A value outside 1 to 3 matches no case, so on first load no option
                            // is marked.
                            switch (data.getSwitchThird()) {
                                case 1:
                                    changeImage(imgRealTimeSelect);

                                    break;
                                case 2:
                                    changeImage(img5SecondSelect);

                                    break;
                                case 3:
                                    changeImage(imgWifiSelect);
                                    break;
                            }
                        }

                    }
                })
        ;

    }


    private void setData(final int flag) {
        showProgress();
        RetrofitManager
                .getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .setRefreshRateData(id, flag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<RefreshRateData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<RefreshRateData> data) {
                        hideProgress();
                        checkMoudle(data);
                        // Success is judged by status code 0 alone. Only then do the mark, the
                        // stored preference and App.sRefreshType change, so a failed request
                        // leaves all three as they were.
                        if (data.getStatusCode() == 0) {
                            // server flag 1..3 is stored locally as refresh type 0..2
                            switch (flag) {
                                case 1:
                                    changeImage(imgRealTimeSelect);
                                    mSPUtils.putInt("refresh_type", 0);
                                    App.sRefreshType = 0;
                                    break;
                                case 2:
                                    changeImage(img5SecondSelect);
                                    mSPUtils.putInt("refresh_type", 1);
                                    App.sRefreshType = 1;
                                    break;
                                case 3:
                                    changeImage(imgWifiSelect);
                                    mSPUtils.putInt("refresh_type", 2);
                                    App.sRefreshType = 2;
                                    break;
                            }
                        }

                    }
                });

    }
}
