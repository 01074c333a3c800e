/*
 * Runs the real-name verification screen: when the stored is_c1_verify flag is set it shows the
 * verified record fetched from the account service, otherwise it collects name, country, document
 * type and ID number and submits them. The isBack intent extra, kept in hasToken, picks between
 * two submit endpoints and, when 1, routes the toolbar back arrow and the back key to a
 * confirmation dialog whose confirm action logs out. Network calls run on the io scheduler and
 * report on the main thread; a successful submit sets the flag, posts a UserCenterEvent on RxBus
 * and closes the screen.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.home.activity.CountryCodeActivity;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.mvc.model.RealNameData;
import com.garriro.tradingmarket.rxevent.UserCenterEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.BuySellDialog;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RealNameCertifyActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_idnumber)
    EditText etIdnumber;
    @BindView(R.id.ll_verify)
    LinearLayout llVerify;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.rl_also_verify)
    RelativeLayout rlAlsoVerify;
    @BindView(R.id.tv_country)
    TextView tvCountry;
    @BindView(R.id.rl_country)
    RelativeLayout rlCountry;
    @BindView(R.id.img_id)
    ImageView imgId;
    @BindView(R.id.img_passport)
    ImageView imgPassport;
    @BindView(R.id.tv_country_name)
    TextView tvCountryName;
    @BindView(R.id.tv_document_name)
    TextView tvDocumentName;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Value of the isBack extra, 0 when absent; only 1 changes behaviour, both for back handling
     * and for which submit call is used.
     */
    private int hasToken;
    /**
     * Request code for the country picker, matched in onActivityResult.
     */
    private static final int COUNTRY_CODE_FORRESULT = 1;
    @Inject
    SPUtils mSPUtils;
    /**
     * Read once in init from is_c1_verify; it decides which panel shows and whether loadData
     * fetches anything.
     */
    private boolean isVerify = false;
    /**
     * Document type sent on submit: imgId sets "1" and imgPassport sets "2", with "1" as the
     * initial choice.
     */
    private String typeCur = "1";
    private BuySellDialog logotDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_realname;
    }

    @Override
    protected void inject() {
        // init reads mSPUtils, so this injection has to have happened before init runs.
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_real_name);
        hasToken = getIntent().getIntExtra("isBack", 0);
        isVerify = mSPUtils.getBoolean("is_c1_verify", false);
        // Exactly one of the two panels is visible: the input form when unverified, the read-only
        // details when verified.
        if (isVerify) {
            llVerify.setVisibility(View.GONE);
            rlAlsoVerify.setVisibility(View.VISIBLE);
        }else{
            llVerify.setVisibility(View.VISIBLE);
            rlAlsoVerify.setVisibility(View.GONE);
        }
        initListener();
    }

    private void initListener() {
        // Only when launched with isBack 1 does the toolbar back arrow open the give-up dialog;
        // otherwise the navigation handling mToolbar already has stays in place.
        if (hasToken == 1) {
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                realNameVerify();
            }
        });

        rlCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameCertifyActivity.this, CountryCodeActivity.class);
                startActivityForResult(intent, COUNTRY_CODE_FORRESULT);
            }
        });

        // The two images act as a radio pair: each click sets typeCur and swaps the pressed and
        // normal backgrounds.
        imgId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeCur = "1";
                imgId.setBackgroundResource(R.drawable.check_box_press);
                imgPassport.setBackgroundResource(R.drawable.check_box_normal);
            }
        });

        imgPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeCur = "2";
                imgPassport.setBackgroundResource(R.drawable.check_box_press);
                imgId.setBackgroundResource(R.drawable.check_box_normal);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and results without data are ignored, leaving the country label as it
        // was.
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                switch (requestCode) {
                    case COUNTRY_CODE_FORRESULT:
                        String country = intent.getStringExtra("country");
                        tvCountry.setText(country);
                        // White text marks that a chosen country has replaced the prompt;
                        // realNameVerify rejects the label while it still equals the
                        // account_real_name_country_tips string.
                        tvCountry.setTextColor(getResources().getColor(R.color.white));
                        break;

                }
            }
        }
    }

    @Override
    protected void loadData() {
        // Unverified users have nothing to show yet, so no request is made.
        if(isVerify){
            getRealNameInfo();
        }
    }

    private void getRealNameInfo() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                getRealNameInfo().observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseMoudle<RealNameData>>() {
            @Override
            public void onCompleted() {

            }

            // On failure none of the detail fields are filled in and only a toast is shown.
            @Override
            public void onError(Throwable e) {
                hideProgress();
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseMoudle<RealNameData> realNameDataBaseMoudle) {
                hideProgress();
                RealNameData data = checkMoudle(realNameDataBaseMoudle);
                if (data != null) {
                    tvName.setText(data.getTruename());
                    tvCountryName.setText(data.getNational());
                    // A certificate type of "1" shows the ID-card label and any other value shows
                    // the passport label.
                    tvDocumentName.setText(data.getCertType().equals("1") ? RealNameCertifyActivity.this.getString(R.string.layout_real_idcard) :
                            RealNameCertifyActivity.this.getString(R.string.account_real_name_country_passport));
                    tvCardNum.setText(data.getIdcard());
                }
            }
        });
    }

    private void realNameVerify() {
        // Name and ID are trimmed but the country label is taken as shown; phone falls back to an
        // empty string when none is stored.
        String name = etName.getText().toString().trim();
        String country = tvCountry.getText().toString();
        String idnumber = etIdnumber.getText().toString().trim();
        String phone = mSPUtils.getString("login_phone","");
        // Checks run in the order name, country, ID number, and the first failure shows its toast
        // and returns before any progress or request.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast(R.string.account_input_name);
            return;
        }
        if(country.equals(getString(R.string.account_real_name_country_tips))){
            ToastUtils.showShortToast(R.string.account_real_name_country_tips);
            return;
        }
        if (TextUtils.isEmpty(idnumber)) {
            ToastUtils.showShortToast(R.string.account_real_name_card);
            return;
        }
        showProgress();
        // hasToken 1 calls realNameVerify without a phone; any other value calls
        // realNamePhoneVerify with the stored login_phone.
        if (hasToken == 1) {
            RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                    realNameVerify(country, typeCur, name, idnumber).observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseMoudle<RealNameData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    ToastUtils.showShortToast(e.getMessage());
                }

                @Override
                public void onNext(BaseMoudle<RealNameData> realNameDataBaseMoudle) {
                    hideProgress();
                    // Success is status code 0: the flag is stored before the event is posted and
                    // the screen finishes, so a reopened screen shows the verified panel. Other
                    // codes toast the response's error message and keep the form open.
                    if (realNameDataBaseMoudle.getStatusCode() == 0) {
                        ToastUtils.showShortToast(R.string.account_set_success);
                        mSPUtils.putBoolean("is_c1_verify",true);
                        RxBus.getInstance().post(1,new UserCenterEvent(getString(R.string.account_authentication_finish)));
                        finish();
                    } else {
                        ToastUtils.showShortToast(realNameDataBaseMoudle.getErrorMessage());
                    }
                }
            });
        } else {
            RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                    realNamePhoneVerify(country, typeCur, name, idnumber, phone).observeOn(AndroidSchedulers.mainThread()).
                    subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseMoudle<RealNameData>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    hideProgress();
                    ToastUtils.showShortToast(e.getMessage());
                }

                @Override
                public void onNext(BaseMoudle<RealNameData> realNameDataBaseMoudle) {
                    hideProgress();
                    // Same success handling as the hasToken 1 branch, differing only in the
                    // request that was sent.
                    if (realNameDataBaseMoudle.getStatusCode() == 0) {
                        ToastUtils.showShortToast(R.string.account_set_success);
                        mSPUtils.putBoolean("is_c1_verify",true);
                        RxBus.getInstance().post(1, new UserCenterEvent(RealNameCertifyActivity.this.getString(R.string.account_authentication_finish)));
                        finish();
                    } else {
                        ToastUtils.showShortToast(realNameDataBaseMoudle.getErrorMessage());
                    }
                }
            });
        }

    }

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by a lowercase x; matches requires the
     * whole string to fit, so an uppercase X or surrounding spaces fail.
     */
    public boolean personIdValidation(String text) {
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) || text.matches(reg1) || text.matches(regex);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With hasToken 1 the back key opens the give-up dialog and returns false without calling
        // super, so this method does not pass the key on; every other key and case goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasToken == 1) {
                showDialog();
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    private void showDialog() {
        // A new dialog is built on each call and stored in logotDialog so its left button can
        // dismiss that same instance.
        logotDialog = new BuySellDialog(RealNameCertifyActivity.this, getResources().getString(R.string.account_real_name), getResources().getString(R.string.give_up_realname_authenticated));
        logotDialog.setOnClickListener(new BuySellDialog.OnClickListener() {
            @Override
            public void onLeftClick() {
                logotDialog.superDismiss();
            }

            @Override
            public void onRightClick() {
                // Confirming gives up verification by logging out.
                loginOut();
            }
        });
        logotDialog.show();
    }

    private void loginOut() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                loginOut().observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseMoudle<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Failures only hide progress and toast; the user stays on this screen.
                hideProgress();
                ToastUtils.showShortToast(e.getMessage());
            }

            @Override
            public void onNext(BaseMoudle<String> stringBaseMoudle) {
                hideProgress();
                checkMoudle(stringBaseMoudle);
                // On status code 0 the screen hands over to LoginActivity, then App.exitApp runs
                // and both the in-memory and the stored tokens are cleared; any other code leaves
                // the user here.
                if (stringBaseMoudle.getStatusCode() == 0) {
                    RealNameCertifyActivity.this.startActivityAndFinish(LoginActivity.class);
                    App.exitApp();
                    App.mToken = "";
                    mSPUtils.putString("login_token","");
                }
            }
        });
    }
}
