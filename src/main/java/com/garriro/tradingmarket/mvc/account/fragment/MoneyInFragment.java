/*
 * Shows a deposit form: the user types an amount, chooses a currency from a bottom sheet built
 * from rates fetched from the server, and chooses between the bank-card row and the alipay row.
 * loadData starts an RxJava request whose result builds that sheet and selects its first entry.
 * moneyTypeFlag and typeCur then hold the chosen index, and each edit of the amount divides it by
 * that entry's newton sell rate to show the converted figure. The Next button needs a stored C2
 * flag and an amount from 100 to 10000 before it opens ChooseCloudShopActivity. Views are bound in
 * onCreateView, and in onDestroyView the rate request is cancelled before the views are released.
 */
package com.garriro.tradingmarket.mvc.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.LazyFragment;
import com.garriro.tradingmarket.callback.LimitNumberTextWatcher;
import com.garriro.tradingmarket.mvc.account.activity.ChooseCloudShopActivity;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.model.NewtonRateData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.StringUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyInFragment extends LazyFragment {
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_money_in_nums)
    EditText etMoneyInNums;
    @BindView(R.id.tv_money_select)
    TextView tvMoneySelect;
    @BindView(R.id.ll_money_select)
    LinearLayout llMoneySelect;
    @BindView(R.id.tv_exchange_newton)
    TextView tvExchangeNewton;
    @BindView(R.id.img_domestic_transfer)
    ImageView imgDomesticTransfer;
    @BindView(R.id.img_international_transfer)
    ImageView imgInternationalTransfer;
    @BindView(R.id.img_zfb)
    ImageView imgZfb;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    @BindView(R.id.ll_bankcard_transfer)
    LinearLayout mLlBankcardTransfer;
    @BindView(R.id.ll_alipay_transfer)
    LinearLayout mLlAlipayTransfer;
    @BindView(R.id.et_money_Notes)
    EditText mEtMoneyNotes;
    /**
     * Assigned in onCreateView and used once in onDestroyView. The InnerUnbinder it holds throws
     * if it is unbound twice.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_type_banktext)
    TextView mTvTypeBanktext;
    @BindView(R.id.tv_type_aplipaytext)
    TextView mTvTypeAplipaytext;

    /**
     * Filled from the server response. Entry i matches tvs[i], whose view id is also i.
     */
    private ArrayList<NewtonRateData> moneyTypes = new ArrayList<>();
    private BottomView bottomView;
    private LinearLayout llBottomMain;

    /**
     * -1 until the first non-empty rate list arrives. While it is -1, calculateExchangeNewton does
     * nothing, recharge returns silently and currentSymbol falls back to types.
     */
    private int moneyTypeFlag = -1;
    private TextView[] tvs;

    private double exchangeNum = 0d;
    /**
     * Index of the selected rate entry; its value picks the symbol sent to the next screen.
     */
    private int typeCur = 0;
    /**
     * Used only as the fallback in currentSymbol. With typeCur at 0 it yields "CNY".
     */
    private String types[] = {"CNY", "USD"};
    SPUtils mSPUtils;
    /**
     * 1 for the bank-card row and 2 for the alipay row. It starts at 1, which matches the bank
     * text that init marks as selected.
     */
    private int paytype = 1;
    private Subscription rateSubscription;

    @Override
    protected void init() {
        // init reads bound views, so ButterKnife binding in onCreateView has to run before it.
        mSPUtils = new SPUtils();
        mTvTypeBanktext.setSelected(true);
        initListener();
    }

    private void initListener() {
        // The two rows act as a pair of radio buttons. Each click sets paytype, swaps the two
        // check-box backgrounds and flips the selected state of the two labels.
        mLlBankcardTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paytype = 1;
                imgDomesticTransfer.setBackgroundResource(R.drawable.check_box_press);
                imgZfb.setBackgroundResource(R.drawable.check_box_normal);
                mTvTypeBanktext.setSelected(true);
                mTvTypeAplipaytext.setSelected(false);
            }
        });
        mLlAlipayTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                paytype = 2;
                imgDomesticTransfer.setBackgroundResource(R.drawable.check_box_normal);
                imgZfb.setBackgroundResource(R.drawable.check_box_press);
                mTvTypeBanktext.setSelected(false);
                mTvTypeAplipaytext.setSelected(true);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the C2 check fails it has already shown its own toast, so nothing else
                // happens.
                if (isC2Authenticated()) {
                    recharge(currentSymbol());
                }
            }
        });
        // The callback runs on every edit, including the setText("") in setSelect, so the
        // converted figure always follows the field.
        etMoneyInNums.addTextChangedListener(new LimitNumberTextWatcher(etMoneyInNums, 10, 2) {
            @Override
            public void afterTextChanged(Editable s) {
                calculateExchangeNewton(s.toString());
            }
        });
    }

    /**
     * 判断是否C2认证
     */
    private boolean isC2Authenticated() {
        // A missing "is_c2_verify" key counts as false, so the user sees the c2 message until that
        // flag has been stored as true.
        if (!mSPUtils.getBoolean("is_c2_verify", false)) {
            ToastUtils.showShortToast(getString(R.string.c2_authenticated));
            return false;
        }
        return true;
    }

    @Override
    protected void loadData() {
        getRateDatas();
    }

    private void getRateDatas() {
        AccountService service = RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class);
        // The request runs on the io scheduler, and the callbacks run on the main thread because
        // onNext touches views. The Subscription is kept so onDestroyView can cancel it.
        rateSubscription = service.queryNewtonRateDatas()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<List<NewtonRateData>>>() {

                    @Override
                    public void onNext(BaseMoudle<List<NewtonRateData>> moudle) {
                        List<NewtonRateData> datas = checkMoudle(moudle);
                        // A null or empty result leaves the form as it was, so moneyTypeFlag stays
                        // -1 if this was the first load.
                        if (datas != null && datas.size() > 0) {
                            setMoneyType(datas);

                        }

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                });

    }


    private void setMoneyType(List<NewtonRateData> list) {
        moneyTypes.clear();
        moneyTypes.addAll(list);
        if (moneyTypes != null && moneyTypes.size() > 0) {
            // Sized to the list so that setBottomItems can store one TextView per rate entry at
            // the same index.
            tvs = new TextView[moneyTypes.size()];
        }
        // Each call builds a fresh sheet and re-attaches the click listener on the currency row to
        // it.
        bottomView = new BottomView(getActivity(), R.layout.view_account_money_select);
        bottomView.setCancelable(true);
        bottomView.setBackground(getResources().getColor(R.color.transparent));
        llBottomMain = (LinearLayout) bottomView.findViewById(R.id.ll_bottom_main);
        // The "choose currency" row opens the sheet.
        llMoneySelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomView.show();
            }
        });
        setBottomItems();
        // Selects the first entry. This relies on the list being non-empty, which the onNext check
        // ensures before calling here.
        setSelect(tvs[0].getId());
    }

    private void setBottomItems() {
        if (moneyTypes != null && moneyTypes.size() > 0) {
            for (int i = 0; i < moneyTypes.size(); i++) {
                TextView mTextView = new TextView(getActivity());
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setTextSize(13);
                mTextView.setText(moneyTypes.get(i).getSymbol());
                // The id equals the list index, so setSelect and calculateExchangeNewton can pass
                // a clicked view's id straight to moneyTypes.get.
                mTextView.setId(i);
                mTextView.setTextColor(getResources().getColor(R.color.common_textcolor_33black));
                if (i == 0) {
                    mTextView.setBackgroundResource(R.drawable.selector_dialog_moneyin_firstitem);
                } else {
                    mTextView.setBackgroundResource(R.drawable.selector_dialog_moneyin);
                }
                mTextView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtil.dip2px(getActivity(), 40f)));
                mTextView.setOnClickListener(coinSelectListener);
                tvs[i] = mTextView;
                llBottomMain.addView(mTextView);
                // Dividers go only between items. With three rates the sheet gets item, divider,
                // item, divider, item, which is five children.
                if (i != moneyTypes.size() - 1) {
                    View view = new View(getActivity());
                    view.setBackgroundResource(R.color.common_listview_line_new);
                    view.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            DensityUtil.dip2px(getActivity(), 0.8f)));
                    llBottomMain.addView(view);
                }
            }
        }
    }

    private View.OnClickListener coinSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Picking the entry already shown only closes the sheet. Calling setSelect again would
            // clear the typed amount.
            if (moneyTypeFlag != v.getId()) {
                setSelect(v.getId());
            }
            bottomView.dismiss();
        }
    };

    private void setSelect(int id) {
        // Because view ids equal indices, the loop below ends with typeCur equal to id. For
        // example, id 1 gives typeCur 1 and shows moneyTypes.get(1)'s symbol.
        moneyTypeFlag = id;

        for (int i = 0; i < moneyTypes.size(); i++) {
            if (moneyTypeFlag == tvs[i].getId()) {
                typeCur = i;
            }
        }
        tvMoneySelect.setText(moneyTypes.get(id).getSymbol());
        // Clearing the amount fires the text watcher with "", which makes the converted figure
        // show formatNumber(0).
        etMoneyInNums.setText("");
    }

    private void calculateExchangeNewton(String moneyNums) {
        // Edits made before the rates arrive are ignored and leave the converted figure unchanged.
        if (moneyTypeFlag == -1) return;
        NewtonRateData moneyType = moneyTypes.get(moneyTypeFlag);
        try {
            double newtonRate = 0;
            newtonRate = Double.valueOf(moneyType.getNewtonSell());
            // For example, "130" with a newton sell value of "6.5" gives 130 / 6.5 = 20.
            exchangeNum = Double.valueOf(moneyNums) / newtonRate;
        } catch (Exception e) {
            // An empty or non-numeric amount or rate string makes Double.valueOf throw, so the
            // figure is reset to 0.
            exchangeNum = 0d;
        }
        setExchangeNewtonText(exchangeNum);
    }

    private void setExchangeNewtonText(double exchangeNum) {
        tvExchangeNewton.setText(StringUtils.formatNumber(exchangeNum));
    }

    private void recharge(String type) {
        if (TextUtils.isEmpty(etMoneyInNums.getText())) {
            ToastUtils.showShortToast(R.string.account_money_empty);
            return;
        }
        // Without a selected currency the click does nothing and no message is shown.
        if (moneyTypeFlag == -1 || moneyTypes == null
                || moneyTypes.size() < 0) return;
        String numberText = etMoneyInNums.getText().toString().trim();
        String tuojinText = tvExchangeNewton.getText().toString();
        String remake = mEtMoneyNotes.getText().toString();
        Double nextBtnNumbers = Double.valueOf(numberText);
        // The bounds are inclusive: 100 and 10000 pass, while 99.99 and 10000.01 show the range
        // error.
        if (!(nextBtnNumbers >= 100 && nextBtnNumbers <= 10000)) {
            ToastUtils.showShortToast(getString(R.string.recharge_moneyinput_error));
            return;
        }
        // The trimmed text is passed on as typed, not the parsed double.
        chooseCloudShop(numberText, remake);
    }

    /**
     * 进入 选择电事商务
     */
    private void chooseCloudShop(String amount, String remake) {
        Intent intent = new Intent(getActivity(), ChooseCloudShopActivity.class);
        // The symbol comes from the selected rate entry's getSymbol().
        intent.putExtra("symbol", currentSymbol());
        intent.putExtra("amount", amount);
        intent.putExtra("paytype", paytype);
        intent.putExtra("remake", remake);
        intent.putExtra("startType", 1);
        startActivity(intent);
    }

    private String currentSymbol() {
        // After a selection this returns the chosen entry's symbol. Before any selection it
        // returns types[typeCur], which is "CNY" while typeCur is 0.
        return moneyTypeFlag == -1 ? types[typeCur] : moneyTypes.get(typeCur).getSymbol();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields on the view returned by the superclass, which init and the
        // listeners need.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling first means a late response cannot reach onNext after the view fields below
        // have been set to null.
        if (rateSubscription != null) {
            rateSubscription.unsubscribe();
        }
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_money_in;
    }
}
