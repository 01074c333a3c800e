/*
 * Shows one recharge record. init reads the record id from the "id" extra and sets the title, then
 * loadData calls cnyDetails(id, "0") with the request on the io scheduler and callbacks on the
 * main thread. onNext unwraps the response with checkMoudle. Only a non-null result whose type is
 * "0" is kept and drawn by initView. initView chooses the bank or Alipay panel from the record
 * type and builds the status label from a channel prefix and a status suffix.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CnyDetailsData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyInDetailActivity extends BaseActivity {

    @BindView(R.id.tv_money_type)
    TextView tvMoneyType;
    @BindView(R.id.tv_zfb_account_name)
    TextView tvZfbAccountName;
    @BindView(R.id.tv_zfb_in_nums)
    TextView tvZfbInNums;
    @BindView(R.id.tv_zfb_notes)
    TextView tvZfbNotes;
    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.tv_bank_account_people)
    TextView tvBankAccountPeople;
    @BindView(R.id.tv_bank_account_name)
    TextView tvBankAccountName;
    @BindView(R.id.tv_open_bank)
    TextView tvOpenBank;
    @BindView(R.id.tv_bank_in_nums)
    TextView tvBankInNums;
    @BindView(R.id.tv_bank_notes)
    TextView tvBankNotes;
    @BindView(R.id.ll_bank)
    LinearLayout llBank;

    /**
     * mData supplies the account fields (bank, card number, bank address); mDetailData supplies
     * the record's type, status, amount and trade number.
     */
    private CnyDetailsData mData;
    private CnyDetailsData.MyczBean mDetailData;
    private String id;

    @Override
    protected void init() {
        setTitle(R.string.account_money_recharge_detail);
        // If the extra is absent, id is null and is passed unchanged to the request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void loadData() {
        searchDetail();
    }

    // 查询
    private void searchDetail() {
        // The progress indicator shown here is hidden in both onError and onNext.
        showProgress();
        AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        // subscribeOn applies to the source wherever it appears in the chain, so the request runs
        // on io while observeOn delivers results on the main thread for the view updates.
        service.cnyDetails(id, "0")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(this.<BaseMoudle<CnyDetailsData>>bindToLifecycle())
                .subscribe(new Subscriber<BaseMoudle<CnyDetailsData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<CnyDetailsData> getDetailData) {
                        hideProgress();
                        mData = checkMoudle(getDetailData);
                        // Any other record type draws nothing, and the views keep their layout
                        // defaults.
                        if (mData != null && mData.getType().equals("0")) {
                            mDetailData = mData.getMycz();
                            initView();
                        }
                    }
                });
    }


    private void initView() {
        // Guards initView against running before both parts of the response are stored.
        if (mDetailData!=null&&mData!=null){
        String type = mDetailData.getType();
        // Type strings are compared exactly. A value other than "bank", "visa" or "alipay" sets no
        // text and changes no panel visibility.
        if (type.equals("bank")) {  // 银行卡充值

            llZfb.setVisibility(View.GONE);
            llBank.setVisibility(View.VISIBLE);

            // Status 0 to 3 picks the ready, success, dealing or deal suffix after the
            // domestic-recharge prefix; for example, status 1 gives the domestic-recharge text
            // followed by the success text. Any other status leaves tvMoneyType unchanged.
            switch (mDetailData.getStatus()) {
                case 0:
                    tvMoneyType.setText(getResources().getString(R.string.account_domestic_recharge) + getResources().getString(R.string.account_money_bank_ready));
                    break;

                case 1:
                    tvMoneyType.setText(getResources().getString(R.string.account_domestic_recharge) + getResources().getString(R.string.account_money_bank_success));
                    break;
                case 2:
                    tvMoneyType.setText(getResources().getString(R.string.account_domestic_recharge) + getResources().getString(R.string.account_money_bank_dealing));
                    break;
                case 3:
                    tvMoneyType.setText(getResources().getString(R.string.account_domestic_recharge) + getResources().getString(R.string.account_money_bank_deal));
                    break;
            }
            tvBankAccountPeople.setText(mData.getBank());
            tvBankAccountName.setText(mData.getCardno());
            tvOpenBank.setText(mData.getBankaddr());
            // Appending "" turns the amount into text. If getNum returns an int, passing it
            // straight to setText would be read as a string resource id.
            tvBankInNums.setText(mDetailData.getNum()+"");
            tvBankNotes.setText(mDetailData.getTradeno());

        } else if (type.equals("visa")) {
            llZfb.setVisibility(View.GONE);
            llBank.setVisibility(View.VISIBLE);

            switch (mDetailData.getStatus()) {
                case 0:
                    tvMoneyType.setText(getResources().getString(R.string.account_international_recharge) + getResources().getString(R.string.account_money_bank_ready));
                    break;

                case 1:
                    tvMoneyType.setText(getResources().getString(R.string.account_international_recharge) + getResources().getString(R.string.account_money_bank_success));
                    break;
                case 2:
                    tvMoneyType.setText(getResources().getString(R.string.account_international_recharge) + getResources().getString(R.string.account_money_bank_dealing));
                    break;
                case 3:
                    tvMoneyType.setText(getResources().getString(R.string.account_international_recharge) + getResources().getString(R.string.account_money_bank_deal));
                    break;
            }
            tvBankAccountPeople.setText(mData.getBank());
            tvBankAccountName.setText(mData.getCardno());
            tvOpenBank.setText(mData.getBankaddr());
            tvBankInNums.setText(mDetailData.getNum()+"");
            tvBankNotes.setText(mDetailData.getTradeno());

        } else if (type.equals("alipay")) {
            llZfb.setVisibility(View.VISIBLE);
            llBank.setVisibility(View.GONE);

            switch (mDetailData.getStatus()) {
                case 0:
                    tvMoneyType.setText(getResources().getString(R.string.account_alipay_recharge) + getResources().getString(R.string.account_money_bank_ready));
                    break;

                case 1:
                    tvMoneyType.setText(getResources().getString(R.string.account_alipay_recharge) + getResources().getString(R.string.account_money_bank_success));
                    break;
                case 2:
                    tvMoneyType.setText(getResources().getString(R.string.account_alipay_recharge) + getResources().getString(R.string.account_money_bank_dealing));
                    break;
                case 3:
                    tvMoneyType.setText(getResources().getString(R.string.account_alipay_recharge) + getResources().getString(R.string.account_money_bank_deal));
                    break;
            }
            tvZfbAccountName.setText(mData.getCardno());
            tvZfbInNums.setText(mDetailData.getNum()+"");
            tvZfbNotes.setText(mDetailData.getTradeno());

        }
    }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_money_in_detail;
    }
}
