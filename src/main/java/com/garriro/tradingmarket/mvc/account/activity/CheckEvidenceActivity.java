/*
 * Shows the evidence for one order: the order id and a check type are read from the launching
 * intent, and the evidence record is then fetched from AccountService. When the response status is
 * 0, the comma-separated image URLs fill a grid, and a name, the score, a formatted time and a
 * description fill the text views. Any other status shows the server's error message instead.
 * Failures during the request show the throwable's message.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.GetEvidenceGvAapter;
import com.garriro.tradingmarket.mvc.model.GetEvidencsBean;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DateUtils;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.CustomGridView;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CheckEvidenceActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_credit)
    TextView mTvCredit;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_decribe)
    TextView mTvDecribe;
    @BindView(R.id.cgv_img)
    CustomGridView mCgvImg;
    /**
     * Missing from the intent means 0, which is the value then sent to getImagEvidence.
     */
    private int mOrderId;
    /**
     * Defaults to 1; only a value of 2 shows the user name, and any other value shows the merchant
     * name.
     */
    private int mcheckType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkevidence;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.orderprocess_checkimg));
        // Read in init and used by the request in loadData, so these values must be set before
        // that request is built.
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mcheckType = getIntent().getIntExtra("checkType", 1);
    }

    @Override
    protected void loadData() {

        // The fetch runs on an IO thread, and its results are delivered on the main thread so the
        // views can be updated directly.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .getImagEvidence(mOrderId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<GetEvidencsBean>>() {
                    // Replaced with a new adapter on each successful response, so the grid always
                    // shows the latest URL list.
                    private GetEvidenceGvAapter mGetEvidenceGvAapter;

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<GetEvidencsBean> getReadSignTime) {
                        // A status code of 0 is the only case that fills the screen; any other
                        // code only shows getErrorMessage.
                        if (getReadSignTime.getStatusCode() == 0) {
                            GetEvidencsBean moudle = checkMoudle(getReadSignTime);
                            // Splitting on commas gives one grid entry per URL, for example
                            // "a.jpg,b.jpg" becomes two images; an empty string still gives one
                            // entry, an empty string.
                            String[] urlStr = moudle.getUrl().split(",");
                            ArrayList<String> listImg = new ArrayList<>();
                            for (int i = 0; i < urlStr.length; i++) {
                                listImg.add(urlStr[i]);
                            }
                            mGetEvidenceGvAapter = new GetEvidenceGvAapter(listImg, CheckEvidenceActivity.this);
                            mCgvImg.setAdapter(mGetEvidenceGvAapter);
                            // With checkType 2 this shows getUserName; with the default of 1, or
                            // any other value, it shows getMerchantName.
                            mTvName.setText(mcheckType == 2 ? moudle.getUserName() : moudle.getMerchantName());
                            mTvCredit.setText(moudle.getScore());
                            // The time is parsed as a long and shown in minute precision in the
                            // form yyyy-MM-dd HH:mm.
                            mTvTime.setText(DateUtils.formatByStyle(Long.valueOf(moudle.getTime()), "yyyy-MM-dd HH:mm"));
                            mTvDecribe.setText(moudle.getContent());
                        } else {
                            ToastUtils.showShortToast(getReadSignTime.getErrorMessage());
                        }
                    }
                });
    }
}
