/*
 * Lets the user pick a withdrawal account: an Alipay account shown in a list header, or one of the
 * bank cards shown as swipeable rows, with a footer for adding a card. init builds the header,
 * footer, adapter, swipe menu and delete sheet, then initListener wires the clicks and the RxBus
 * refreshes, and loadData fetches both account lists from the server. Picking a bank card row, or
 * tapping the header when an Alipay account exists, returns that BankCardData through setResult
 * and closes the screen. Swiping a row offers rename, through a dialog, or delete, through the
 * bottom sheet, and each success reloads the bank cards. The "card_id" extra decides which account
 * is marked as selected.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.MoneyOutTypeAdapter;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.account.ui.UpdateBankCardDialog;
import com.garriro.tradingmarket.mvc.model.BankCardData;
import com.garriro.tradingmarket.rxevent.UpdateBankCardEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择提现方式
 */

public class MoneyOutTypeActivity extends BaseActivity {

    @BindView(R.id.lv)
    SwipeMenuListView lv;
    private TextView tvZfbAccount;
    /**
     * Owned by the activity and shared with the adapter. queryBankCards refills it in place, so
     * the adapter must be notified after each change.
     */
    private ArrayList<BankCardData> mData = new ArrayList<>();
    private ImageView imgZfbSelect;
    private RelativeLayout rlAddBankCard;
    private RelativeLayout rlAddZfbCard;
    private MoneyOutTypeAdapter mAdapter;
    private BottomView bottomView;
    private UpdateBankCardDialog mUpdateBankCardDialog;
    /**
     * Written by the swipe delete action and read later by deleteBankCard, once the confirmation
     * sheet closes.
     */
    private int deletePosition = 0;
    private TextView tv_modify; //修改
    private LinearLayout llZfbNext;
    /**
     * Id of the preselected account from the "card_id" extra, or -1 when none was passed. It is
     * compared with card ids to mark the selection.
     */
    private int id = -1;
    /**
     * Stays null until queryAlipayCards gets at least one entry. While null, header taps open the
     * add screen instead of returning an account.
     */
    BankCardData zfbBankCard = null;

    @Override
    protected void init() {
        setTitle(R.string.account_select_withdraw_mothod);
        id = getIntent().getIntExtra("card_id", -1);
        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        setHead();
        setFoot();
        mAdapter = new MoneyOutTypeAdapter(this, mData);
        lv.setAdapter(mAdapter);
        // Menu items get indexes in the order they are added, so modify is index 0 and delete is
        // index 1, matching the switch in onMenuItemClick.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "modify" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(180, 180,
                        180)));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(MoneyOutTypeActivity.this, 76));
                // set item title
                openItem.setTitle(R.string.account_modify_text);
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(254, 49,
                        49)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(MoneyOutTypeActivity.this, 76));
                // set item title
                deleteItem.setTitle(R.string.account_delete_text);
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // Both items are 76 dp wide, converted to pixels for this screen's density.
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        lv.setMenuCreator(creator);

        // Confirmation sheet for deleting a card. Its delete and cancel buttons are wired in
        // initListener.
        bottomView = new BottomView(this, R.layout.layout_account_contact_address_delete);
        bottomView.setCancelable(true);
        bottomView.setBackground(getResources().getColor(R.color.transparent));

        initListener();

    }

    private void initListener() {
        lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the modify item and 1 is delete, in the order set by the creator in
                // init.
                switch (index) {
                    case 0:
                        BankCardData item = (BankCardData) mAdapter.getItem(position);
                        // A null item skips the rename dialog. The numeric id goes to the dialog
                        // as a string.
                        if (item != null)
                            showUpdateBankCardDialog("" + item.getId(), item.getName());
                        break;
                    case 1:
                        // The position is stored because the delete request runs only after the
                        // sheet is dismissed.
                        deletePosition = position;
                        bottomView.show();
                        break;
                }
                return false;
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent's adapter, which wraps the header and footer,
                // so the clicked position maps to the right card. Header and footer are added as
                // not selectable, so they do not reach this handler.
                BankCardData item = (BankCardData)parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The caller reads the chosen card back as a Serializable under "BankCardData".
                mBundle.putSerializable("BankCardData", item);
                intent.putExtras(mBundle);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }

        });

        // Tapping delete only registers a dismiss listener. deleteBankCard runs from that callback
        // when the sheet closes.
        bottomView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除银行卡接口
                bottomView.setOnDismissListener(new BottomView.OnDismissListener() {

                    @Override
                    public void onDismiss(Object mode) {
                        deleteBankCard();
                    }
                });
            }
        });

        bottomView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomView.dismiss();
            }
        });

        // Channel 0 events reload the Alipay account. bindToLifecycle ends the subscription with
        // the activity, and results are delivered on the main thread because the handler touches
        // views.
        RxBus.getInstance().toObservable(0, UpdateBankCardEvent.class)
                .compose(this.<UpdateBankCardEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<UpdateBankCardEvent>() {
                    @Override
                    public void call(UpdateBankCardEvent updateBankCardEvent) {
                        if (updateBankCardEvent != null) {
                            queryAlipayCards();
                        }
                    }
                });

        // Channel 1 events reload the bank card list in the same way.
        RxBus.getInstance().toObservable(1, UpdateBankCardEvent.class)
                .compose(this.<UpdateBankCardEvent>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<UpdateBankCardEvent>() {
                    @Override
                    public void call(UpdateBankCardEvent updateBankCardEvent) {
                        if (updateBankCardEvent != null) {
                            queryBankCards();
                        }
                    }
                });

    }

    private void setHead() {
        // Inflated without a parent. It holds the Alipay row, its selection icon and a modify
        // link.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_account_momey_out_head, null);
        tvZfbAccount = view.findViewById(R.id.tv_zfb_account);
        imgZfbSelect = view.findViewById(R.id.img_select);
        llZfbNext = view.findViewById(R.id.ll_next);
        rlAddZfbCard = view.findViewById(R.id.rl_zfb);
        tv_modify = view.findViewById(R.id.tv_modify);

        // With no Alipay account yet, the row opens the add screen with empty id and value.
        // Otherwise it returns the account to the caller.
        rlAddZfbCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MoneyOutTypeActivity.this, AddZFBAccountActivity.class);
                if (zfbBankCard == null) {
                    it.putExtra("type", "add");
                    it.putExtra("id", "");
                    it.putExtra("value", "");
                    startActivity(it);
                } else {
                    // An existing Alipay account is handed back with setResult, like a bank card row.
                    setResult(Activity.RESULT_OK, new Intent().putExtra("BankCardData", zfbBankCard));
                    finish();
                }

            }
        });

        // The arrow opens AddZFBAccountActivity in "add" mode with empty extras, or in "modify"
        // mode. In modify mode the id is passed as a string and the account number from
        // getBankcard as value.
        llZfbNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(MoneyOutTypeActivity.this, AddZFBAccountActivity.class);
                if (zfbBankCard == null) {
                    it.putExtra("type", "add");
                    it.putExtra("id", "");
                    it.putExtra("value", "");
                } else {
                    it.putExtra("type", "modify");
                    it.putExtra("id", "" + zfbBankCard.getId());
                    it.putExtra("value", zfbBankCard.getBankcard());
                }
                startActivity(it);
            }
        });
        // Passing false makes the header unselectable, so row clicks never treat it as a card.
        lv.addHeaderView(view, null, false);

    }

    private void setFoot() {
        // The footer holds the add-bank-card button. It is added with false so it is not
        // selectable either.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_account_momey_out_foot, null);
        rlAddBankCard = view.findViewById(R.id.rl_add_bank_card);

        rlAddBankCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(AddBankCardActivity.class);
            }
        });
        lv.addFooterView(view, null, false);
    }

    @Override
    protected void loadData() {
        queryAlipayCards();
        queryBankCards();
    }

    /**
     * A new dialog is built each time with the card's current name. OK sends the edited text
     * together with the id captured here.
     */
    private void showUpdateBankCardDialog(final String id, final String name) {
        mUpdateBankCardDialog = new UpdateBankCardDialog(MoneyOutTypeActivity.this, name);
        mUpdateBankCardDialog.setOnClickListener(new UpdateBankCardDialog.OnClickListener() {
            @Override
            public void onCancelClick() {
                mUpdateBankCardDialog.superDismiss();
            }

            @Override
            public void onOkClick() {
                mUpdateBankCardDialog.superDismiss();
                modifyBankCard(id, mUpdateBankCardDialog.getEditTextString());
            }
        });
        mUpdateBankCardDialog.show();
    }

    /**
     * Only the first entry of the Alipay list is used. Its name is replaced with the localized
     * Alipay label, so a returned BankCardData reads as Alipay.
     */
    private void queryAlipayCards() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                queryAlipayCardList().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseMoudle<List<BankCardData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<List<BankCardData>> moudle) {
                        hideProgress();
                        // A null or empty result leaves zfbBankCard and the header as they were.
                        List<BankCardData> content = MoneyOutTypeActivity.this.checkMoudle(moudle);
                        if (content != null && content.size() > 0) {
                            zfbBankCard = content.get(0);
                            zfbBankCard.setName(getString(R.string.account_pay_alipay));
                            // the header views only exist when the header has been inflated
                            if (tvZfbAccount != null)
                                tvZfbAccount.setText(getString(R.string.account_pay_alipay) + "(" + zfbBankCard.getBankcard() + ")");
                            // Marks the header selected when the preselected id matches. For
                            // example, card_id 12 and an Alipay account with id 12 show the
                            // selected icon.
                            if (id == zfbBankCard.getId() && imgZfbSelect != null)
                                imgZfbSelect.setImageResource(R.drawable.account_elect);
                        }
                    }
                });
    }

    /**
     * Status 0 with content replaces mData. A non-zero status empties the list, and status 0 with
     * null content leaves it unchanged. onError only hides progress.
     */
    private void queryBankCards() {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                queryBankCardList().
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseMoudle<List<BankCardData>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<List<BankCardData>> moudle) {

                        hideProgress();
                        if (moudle.getStatusCode() == 0) {
                            List<BankCardData> content = moudle.getContent();
                            if (content != null) {
                                mData.clear();
                                mData.addAll(content);
                                // The selected id is handed to the adapter before each redraw, so
                                // the matching row can be marked.
                                mAdapter.notifyDataSetChangedId(id);
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mData.clear();
                            mAdapter.notifyDataSetChangedId(id);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Reads the card at the stored position from mAdapter. A null item returns before any progress
     * is shown. The id is sent as a string.
     */
    private void deleteBankCard() {
        BankCardData item = (BankCardData) mAdapter.getItem(deletePosition);
        if (item == null) return;
        String cardId = "" + item.getId();
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                deleteBankCard(cardId).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseMoudle<BankCardData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<BankCardData> moudle) {
                        hideProgress();
                        BankCardData bankCardData = MoneyOutTypeActivity.this.checkMoudle(moudle);
                        // A non-null result counts as success: a toast is shown and the bank card
                        // list reloads.
                        if (bankCardData != null) {
                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                            queryBankCards();
                        }
                    }
                });

    }

    /**
     * Sends the new name for the card. On a non-null result it shows a toast and reloads the bank
     * cards so the renamed row appears.
     */
    private void modifyBankCard(String cardId, String name) {
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).
                modifyBankCard(cardId, name).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseMoudle<BankCardData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<BankCardData> moudle) {
                        hideProgress();
                        BankCardData bankCardData = MoneyOutTypeActivity.this.checkMoudle(moudle);
                        if (bankCardData != null) {
                            ToastUtils.showLongToast(R.string.account_zfb_modify_success);
                            queryBankCards();
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_account_money_out_type;
    }
}
