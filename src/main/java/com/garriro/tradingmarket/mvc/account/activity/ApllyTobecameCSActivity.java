/*
 * Collects a customer-service application form, validates it and submits it to a remote service.
 * loadData wires single-click streams on the submit button, the two payout rows and the
 * country-code label. The rows set applyType (1 for bank, 2 for alipay) and the checkbox and label
 * styling. Submit runs checkInput, which stops at the first failing rule with a toast or else
 * calls applyToCloudBusiness. That request runs on an io thread and delivers on the main thread; a
 * status code of 0 posts a ReflashApplyViewEvent on RxBus and closes the screen. The country code
 * is picked in CountryCodeActivity and returned through onActivityResult.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.utils.StringUtils;
import com.garriro.tradingmarket.mvc.home.activity.CountryCodeActivity;
import com.garriro.tradingmarket.rxevent.ReflashApplyViewEvent;
import com.garriro.tradingmarket.service.CloudBusinessService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ApllyTobecameCSActivity extends BaseActivity {


    @BindView(R.id.edt_name_csapply)
    EditText mEdtNamecsapply;
    @BindView(R.id.edt_nick_csapply)
    EditText mEdtNickcsapply;
    @BindView(R.id.edt_phone_csapply)
    EditText mEdtPhonecsapply;
    @BindView(R.id.edt_email_csapply)
    EditText mEdtEmailcsapply;

    @BindView(R.id.iv_check_aplipay)
    ImageView mIvCheckAplipay;
    @BindView(R.id.rl_type_alipay)
    RelativeLayout mRlTypeAlipay;
    @BindView(R.id.edt_alipayaccount_csapply)
    EditText mEdtAlipayaccountcsapply;

    @BindView(R.id.iv_check_bank)
    ImageView mIvCheckBank;
    @BindView(R.id.rl_type_bank)
    RelativeLayout mRlTypeBank;
    @BindView(R.id.edt_bankowner_csapply)
    EditText mEdtBankownercsapply;
    @BindView(R.id.edt_bankname_csapply)
    EditText mEdtBanknamecsapply;
    @BindView(R.id.edt_bankaccount_csapply)
    EditText mEdtBankaccountcsapply;

    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_country_code)
    TextView mTvCountryCode;
    @BindView(R.id.tv_type_aplipaytext)
    TextView mTvTypeAplipaytext;
    @BindView(R.id.tv_type_banktext)
    TextView mTvTypeBanktext;


    /**
     * Payout type: 1 means bank, 2 means alipay. It starts at 1 to match init selecting the bank
     * label. Only the two row click handlers change it. checkInput and applyToCloudBusiness read
     * it to decide which fields to validate and which to send.
     */
    private int applyType = 1;

    @Inject
    SPUtils mSPUtils;

    /**
     * Passed to CountryCodeActivity as the "code" extra and replaced by the code that screen
     * returns; shown in the label with a leading "+".
     */
    private String mCountryCode = "86";

    /**
     * Request code that onActivityResult matches to recognise the country picker's result.
     */
    private static final int COUNTRY_CODE_FORRESULT = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_applytobecamecs;
    }

    @Override
    protected void init() {
        setTitle(getString(R.string.mycs_account_iwantapply));
        // Marks the bank label as selected so the initial styling agrees with applyType's starting
        // value of 1.
        mTvTypeBanktext.setSelected(true);
    }

    @Override
    protected void inject() {
        // Fills this activity's @Inject fields, including mSPUtils, through the Dagger component.
        DaggerSPComponent
                .builder()
                .build()
                .inject(this);
    }

    @Override
    protected void loadData() {
        // Every click stream is composed with bindToLifecycle so its subscription ends with the
        // activity.
        ClickUtil.sigleClick(mTvSubmit)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        checkInput();
                    }
                });
        ClickUtil.sigleClick(mRlTypeAlipay)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Switches to alipay: checks this row's box, unchecks the bank box and
                        // moves the selected state to the alipay label. Text already typed in the
                        // bank fields is kept but is no longer validated or sent.
                        mIvCheckAplipay.setImageResource(R.drawable.check_box_press);
                        mIvCheckBank.setImageResource(R.drawable.check_box_normal);
                        applyType = 2;
                        mTvTypeBanktext.setSelected(false);
                        mTvTypeAplipaytext.setSelected(true);
                    }
                });
        ClickUtil.sigleClick(mRlTypeBank)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Mirror of the alipay handler: restores the bank choice and its styling.
                        // Alipay account text stays in its field but is ignored.
                        mIvCheckAplipay.setImageResource(R.drawable.check_box_normal);
                        mIvCheckBank.setImageResource(R.drawable.check_box_press);
                        applyType = 1;
                        mTvTypeBanktext.setSelected(true);
                        mTvTypeAplipaytext.setSelected(false);
                    }
                });
        ClickUtil.sigleClick(mTvCountryCode)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Opens the picker with the current code; the choice comes back to
                        // onActivityResult under COUNTRY_CODE_FORRESULT.
                        final Intent intent = new Intent(ApllyTobecameCSActivity.this,
                                CountryCodeActivity.class);
                        intent.putExtra("code", mCountryCode);
                        startActivityForResult(intent, COUNTRY_CODE_FORRESULT);
                    }
                });
    }

    /**
     * Reads all eight fields, then checks rules in a fixed order and returns at the first failure
     * after one toast, so the user sees one error at a time. The shared rules cover the real name,
     * nickname, phone and email. After those, only the rules for the current applyType run.
     */
    private void checkInput() {
        String realName = mEdtNamecsapply.getText().toString();
        String nickName = mEdtNickcsapply.getText().toString();
        String phoneNum = mEdtPhonecsapply.getText().toString();
        String email = mEdtEmailcsapply.getText().toString();
        String alipayAccount = mEdtAlipayaccountcsapply.getText().toString();
        String bankUserName = mEdtBankownercsapply.getText().toString();
        String bankName = mEdtBanknamecsapply.getText().toString();
        String bankAccount = mEdtBankaccountcsapply.getText().toString();

        //所有的判空逻辑
        if (TextUtils.isEmpty(realName) || realName.length() < 2 || realName.length() > 20) {
            ToastUtils.showShortToast(getString(R.string.layout_real_name) + getString(R.string.only_allow) + getString
                    (R.string.verify_length2_20));
            return;
        }
        // Only an empty nickname is rejected; its content is not checked.
        if (nickName.isEmpty()) {
            ToastUtils.showShortToast(getString(R.string.nick) + getString(R.string.cannot_be_empty));
            return;
        }
        if (!verifyName(realName)) {//需求是字母或汉字
            ToastUtils.showShortToast(getString(R.string.layout_real_name) + getString(R.string.only_allow) +  getString(R.string.verify_letters)  + "," + getString(R
                    .string.verify_chinese));

            return;
        }
        // Only the length is checked, 8–20 characters, and the country code is held separately.
        // Example: "1234567" (7 characters) is rejected, while "12345678" passes.
        if (phoneNum.isEmpty() || phoneNum.length() < 8 || phoneNum.length() > 20) {
            ToastUtils.showShortToast(getString(R.string.contact_number) + getString(R.string.only_allow) + getString
                    (R.string.verify_length8_20));
            return;
        }
        // The length range is checked before the format, so a well-formed address longer than 20
        // characters is still rejected.
        if (TextUtils.isEmpty(email) || email.length() < 4 || email.length() > 20) {
            ToastUtils.showShortToast(getString(R.string.layout_account_email) + getString(R.string.only_allow) + getString
                    (R.string.verify_length4_20));
            return;
        }
        if (!StringUtils.checkEmail(email)) {
            ToastUtils.showShortToast(getString(R.string.account_email_input_account));
            return;
        }
        if (applyType == 2) {
            if (TextUtils.isEmpty(alipayAccount)) {
                ToastUtils.showShortToast(getString(R.string.wrong_alipay_account) + getString(R.string.cannot_be_empty));
                return;
            }

            // Accepted when StringUtils judges the account to be either a phone number or an email
            // address.
            if (!(StringUtils.isPhone(alipayAccount) | StringUtils.checkEmail(alipayAccount))) {
                ToastUtils.showShortToast(R.string.aplipay_account_error);
                return;
            }
        }

        // Every bank rule repeats the applyType == 1 test, so all of them are skipped for alipay.
        // The rules are: owner 2–20 characters and passing onlyZC, bank name non-empty and passing
        // onlyZSC, account non-empty and 4–20 characters.
        if (applyType == 1 && (TextUtils.isEmpty(bankUserName) || bankUserName.length() < 2 || bankUserName.length() > 20)) {
            ToastUtils.showShortToast(getString(R.string.wrong_card_owner) + getString(R.string.only_allow) + getString
                    (R.string.verify_length2_20));
            return;
        }
        if (applyType == 1 && !com.garriro.tradingmarket.utils.StringUtils.onlyZC(bankUserName)) {
            ToastUtils.showShortToast(getString(R.string.wrong_card_owner) + getString(R.string.only_allow) +  getString(R.string.verify_letters) + "," + getString(R.string
                    .verify_chinese));
            return;
        }
        if (applyType == 1 && TextUtils.isEmpty(bankName)) {
            ToastUtils.showShortToast(getString(R.string.wrong_bank_name) + getString(R.string.cannot_be_empty));
            return;
        }
        if (applyType == 1 && !com.garriro.tradingmarket.utils.StringUtils.onlyZSC(bankName)) {
            ToastUtils.showShortToast(getString(R.string.wrong_bank_name) + getString(R.string.only_allow) + getString
                    (R.string.verify_letters)  + "," + getString(R.string.verify_numbers)  + "," + getString(R.string.verify_chinese));
            return;
        }
        if (applyType == 1 && TextUtils.isEmpty(bankAccount)) {
            ToastUtils.showShortToast(getString(R.string.wrong_bank_account) + getString(R.string.cannot_be_empty));
            return;
        }
        // bankAccount is non-empty here because the previous check would have returned. Only its
        // length is limited, to 4–20; its characters are not checked.
        if (applyType == 1 && (bankAccount.length() < 4 || bankAccount.length() > 20)) {
            ToastUtils.showShortToast(getString(R.string.wrong_bank_account) + getString(R.string.only_allow) + getString
                    (R.string.verify_length4_20));
            return;
        }
        // All eight values are passed; applyToCloudBusiness blanks the ones that do not belong to
        // the chosen type.
        applyToCloudBusiness(nickName, realName, phoneNum, email, alipayAccount, bankUserName, bankName, bankAccount, applyType);

    }

    private boolean verifyEmail(String nickname) {
        return com.garriro.tradingmarket.utils.StringUtils.onlyZSY(nickname);
    }

    /**
     * Delegates to onlyZCK; when it fails, the toast tells the user that letters and Chinese
     * characters are allowed.
     */
    private boolean verifyName(String name) {
        return com.garriro.tradingmarket.utils.StringUtils.onlyZCK(name);
    }

    /**
     * Parameters are positional: checkInput passes bankUserName, bankName and bankAccount into
     * bankName, bankId and bankArea, in that order. The blanking reads the applyType field, which
     * is the same value checkInput passes as accountType. For type 1 the three bank values are
     * sent and the alipay account goes as ""; for type 2 it is the reverse. Only nickname and real
     * name are trimmed.
     */
    private void applyToCloudBusiness(final String nickname, final String name, final String phone, final String email,
                                      String aliaccount, String bankName, String bankId, String bankArea, int accountType) {
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(CloudBusinessService.class)
                .addAlipayCard(nickname.trim(), name.trim(), phone, email, accountType,
                        applyType == 1 ? bankName : "",
                        applyType == 1 ? bankId : "",
                        applyType == 1 ? bankArea : "",
                        applyType == 2 ? aliaccount : "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request shows the exception message and leaves the form open
                        // for another try.
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseMoudle) {
                        // checkMoudle sees every response first. Only status code 0 posts the
                        // refresh event (type 2 with the untrimmed real name, phone and email) and
                        // finishes; any other code keeps the form open.
                        checkMoudle(baseMoudle);
                        //申请 更新申请页面
                        if (baseMoudle.getStatusCode() == 0) {
                            ReflashApplyViewEvent applyViewEvent = new ReflashApplyViewEvent(2);
                            applyViewEvent.setName(name);
                            applyViewEvent.setPhone(phone);
                            applyViewEvent.setEmail(email);
                            RxBus.getInstance().post(applyViewEvent);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves the current country code and its label unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        if (requestCode == COUNTRY_CODE_FORRESULT) {
            // The returned code replaces the stored one, and the label is refreshed from it.
            mCountryCode = data.getStringExtra("code");
            setCountryCode();
        }
    }

    private void setCountryCode() {
        mTvCountryCode.setText("+" + mCountryCode);
    }

}
