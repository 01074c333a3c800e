/*
 * Screen where the user picks bank card (paytype 1, the default) or Alipay (paytype 2) as the way
 * to receive payment, fills in the matching fields and submits them. The two row listeners in
 * loadData flip the check images, the highlighted label and paytype together, so all three always
 * agree. A submit click runs checkInput, which validates only the fields of the selected type and
 * stops at the first failure with a toast. If every check passes, it sends all five field values
 * plus paytype to AccountService on an IO thread, then shows success and closes the screen on the
 * main thread.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.utils.StringUtils;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangePaymentMethodActivity extends BaseActivity {


    @BindView(R.id.iv_check_alipay_paymentmethod)
    ImageView mIvCheckAlipayPaymentmethod;
    @BindView(R.id.rl_alipay_check)
    RelativeLayout mRlAlipayCheck;
    @BindView(R.id.iv_check_bankcard_paymentmethod)
    ImageView mIvCheckBankcardPaymentmethod;
    @BindView(R.id.rl_bank_check)
    RelativeLayout mRlBankCheck;
    @BindView(R.id.edt_alipay_account)
    EditText mEdtAlipayAccount;
    @BindView(R.id.edt_bankcard_belonger)
    EditText mEdtBankcardBelonger;
    @BindView(R.id.edt_bank_name)
    EditText mEdtBankName;
    @BindView(R.id.edt_bankcard_account)
    EditText mEdtBankcardAccount;
    @BindView(R.id.edt_bankcard_address)
    EditText mEdtBankcardAddress;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_type_aplipaytext)
    TextView mTvTypeAplipaytext;
    @BindView(R.id.tv_type_banktext)
    TextView mTvTypeBanktext;

    //1是银行,2是支付宝
    private int paytype = 1;

    /**
     * Supplies the layout that the base activity inflates for this screen.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_changepaymentmethod;
    }

    @Override
    protected void init() {
        // Marking the bank label as selected matches the initial paytype of 1, so the highlighted
        // label agrees with the default before either row is tapped.
        setTitle(getString(R.string.mycs_change_cs_receiveway));
        mTvTypeBanktext.setSelected(true);
    }

    @Override
    protected void loadData() {
        // The submit clicks are wrapped by ClickUtil.sigleClick and composed with bindToLifecycle,
        // so this subscription follows the activity's lifecycle rather than living on its own.
        ClickUtil.sigleClick(mTvSubmit)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        checkInput();
                    }
                });
        // Selecting the bank row updates both check images, both labels and paytype in one
        // handler, so the user can never see one type chosen while the other is submitted.
        mRlBankCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvCheckBankcardPaymentmethod.setImageResource(R.drawable.check_box_press);
                mIvCheckAlipayPaymentmethod.setImageResource(R.drawable.check_box_normal);
                paytype = 1;
                mTvTypeBanktext.setSelected(true);
                mTvTypeAplipaytext.setSelected(false);
            }
        });
        // Mirror of the bank handler: it sets paytype to 2 and moves the pressed image and the
        // selected label to the Alipay row.
        mRlAlipayCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvCheckBankcardPaymentmethod.setImageResource(R.drawable.check_box_normal);
                mIvCheckAlipayPaymentmethod.setImageResource(R.drawable.check_box_press);
                paytype = 2;
                mTvTypeBanktext.setSelected(false);
                mTvTypeAplipaytext.setSelected(true);
            }
        });
    }

    //检查
    private void checkInput() {
        // All five inputs are read whatever the type; the fields of the unselected type are still
        // passed to the request later, holding whatever text they contain, which may be empty.
        String accountByal = mEdtAlipayAccount.getText().toString();
        String accountName = mEdtBankcardBelonger.getText().toString();
        String bankname = mEdtBankName.getText().toString();
        String bankcardAccount = mEdtBankcardAccount.getText().toString();
        String addressBankcard = mEdtBankcardAddress.getText().toString();

        //1是银行,2是支付宝
        if (paytype == 2) {
            // Alipay path: an empty account is rejected first, so that the format check below only
            // ever sees non-empty text.
            if (TextUtils.isEmpty(accountByal)) {
                ToastUtils.showShortToast(getString(R.string.wrong_alipay_account) + getString(R.string.cannot_be_empty));
                return;
            } else if (!(StringUtils.isPhone(accountByal) | StringUtils.checkEmail(accountByal))) {
                ToastUtils.showShortToast(R.string.aplipay_account_error);
                return;
            }
        }


        if (paytype == 1) {

            // Bank path checks, in order, the holder name, the bank name, the card number and the
            // address; the first field that fails shows its own toast and ends the method.
            if (TextUtils.isEmpty(accountName)) {
                ToastUtils.showShortToast(getString(R.string.wrong_card_owner) + getString(R.string.cannot_be_empty));
                return;
            } else if ((TextUtils.isEmpty(accountName) || accountName.length() < 4 || accountName.length() > 20)) {
                ToastUtils.showShortToast(getString(R.string.wrong_card_owner) + getString(R.string.only_allow) + getString(R.string.verify_length4_20));
                return;
            } else if (!com.garriro.tradingmarket.utils.StringUtils.onlyZC(accountName)) {
                ToastUtils.showShortToast(getString(R.string.wrong_card_owner) + getString(R.string.only_allow) + getString(R.string.verify_letters) + "," + getString(R.string.verify_chinese));
                return;
            }


            if (TextUtils.isEmpty(bankname)) {
                ToastUtils.showShortToast(getString(R.string.wrong_bank_name) + getString(R.string.cannot_be_empty));
                return;
            } else if (!com.garriro.tradingmarket.utils.StringUtils.onlyZSC(bankname)) {
                ToastUtils.showShortToast(getString(R.string.wrong_bank_name) + getString(R.string.only_allow) + getString(R.string.verify_letters) + "," + getString(R.string.verify_numbers) + "," + getString(R.string.verify_chinese));
                return;
            }

            if (TextUtils.isEmpty(bankcardAccount)) {
                ToastUtils.showShortToast(getString(R.string.wrong_bank_account) + getString(R.string.cannot_be_empty));
                return;
            } else if ((bankcardAccount.length() < 4 || bankcardAccount.length() > 20)) {
                ToastUtils.showShortToast(getString(R.string.wrong_bank_account) + getString(R.string.only_allow) + getString(R.string.verify_length4_20));
                return;
            }

            // The address only has to be non-empty.
            if (TextUtils.isEmpty(addressBankcard)) {
                ToastUtils.showShortToast(getString(R.string.wrong_bank_address) + getString(R.string.cannot_be_empty));
                return;
            }
        }
        // This point is reached only after every check for the chosen type has passed; the request
        // runs on an IO thread, and its callbacks come back on the main thread so that toasts and
        // finish can touch the UI.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .changeCsReceivedway(paytype, accountName, bankname, bankcardAccount, accountByal)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures show the throwable's message, and the screen
                        // stays open so the user can retry.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> moudle) {
                        // Any delivered response is treated as success: the user sees a
                        // confirmation and the activity closes.
                        ToastUtils.showShortToast(getString(R.string.change_success));
                        finish();
                    }
                });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields from this activity's views, after the base class's own
        // onCreate work has finished.
        ButterKnife.bind(this);

    }
}
