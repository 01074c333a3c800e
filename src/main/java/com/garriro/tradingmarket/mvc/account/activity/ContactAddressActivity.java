/*
 * Shows the saved contact addresses for one coin type as a paged, searchable list, and returns the
 * tapped row's address to the caller with RESULT_OK. init wires every listener; loadData and
 * loadMore both go through updateContactsList, which fetches one page of size rows and replaces
 * the list for page 0 or appends for later pages. The callbacks share page, mData and
 * deletePosition: page is the last requested page, mData holds the rows shown, and deletePosition
 * carries the swiped row from the swipe menu to the delete sheet. Editing a remark, deleting a row
 * or returning from the add screen each reload from page 0.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.adapter.ContactAddressAdapter;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.account.ui.UpdateContactDialog;
import com.garriro.tradingmarket.mvc.account.utils.LocalGroupSearchUtil;
import com.garriro.tradingmarket.mvc.model.AddVirtualCoinAddrData;
import com.garriro.tradingmarket.mvc.model.VirtualCoinAddrListData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 虚拟币账号中联系地址界面
 */
public class ContactAddressActivity extends BaseActivity {
    /**
     * Assigned by ContactAddressActivity$$ViewBinder.bind and set back to null by its unbinder.
     */
    @BindView(R.id.et_search) EditText etSearch;
    @BindView(R.id.btn_delete) Button btnDelete;
    @BindView(R.id.lv_contacts) SwipeMenuListView lvContacts;
    @BindView(R.id.srl_refresh) SwipeRefreshLayout srlRefresh;
    /**
     * Rows loaded so far across all fetched pages; the code only clears and appends to this one
     * list and never reassigns it, and the search filter reads from it.
     */
    private ArrayList<AddVirtualCoinAddrData> mData ;

    private ContactAddressAdapter mAdapter;

    private BottomView bottomView;
    private UpdateContactDialog mUpdateContactDialog;

    /**
     * Row index saved by the swipe menu's delete action and read later when the delete sheet's
     * dismiss callback sends the request.
     */
    private int deletePosition = 0;
    /**
     * Coin type from the "coin_type" extra; it is sent with every page query and passed on to the
     * add screen.
     */
    private String coinType = "";

    private MenuItem menuItem;
    /**
     * Request code for the add screen; onActivityResult reloads only for this code together with
     * RESULT_OK.
     */
    private static final int ADD_CONTACTS = 1;

    private View mFooterParent;
    private View mFooter;
    /**
     * Zero-based index of the last requested page: loadData resets it to 0, loadMore increments it
     * and a failed later page rolls it back.
     */
    private int page = 0;
    /**
     * Rows per page requested from the server.
     */
    private int size = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_contact_address;
    }

    /**
     * Creating the list here means mData exists before init passes it to the adapter and before
     * hideFooter checks its size.
     */
    public ContactAddressActivity(){
        mData = new ArrayList<>();
    }

    @Override
    protected void init() {
        // Title and coin type come from the launching intent; a missing "coin_type" extra leaves
        // coinType null.
        setTitle(getIntent().getStringExtra("title"));
        coinType = getIntent().getStringExtra("coin_type");

        mToolbar.inflateMenu(R.menu.tools_menu);
        // The toolbar's setting item is reused as the add button by swapping its icon.
        menuItem = mToolbar.getMenu().findItem(R.id.setting);
        menuItem.setIcon(R.drawable.account_add_wallet_address);    //设置图标
        //设置点击事件
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(menuItem.getItemId()==R.id.setting) {
                    // Opens the add screen for this coin type; a successful add comes back through
                    // onActivityResult with ADD_CONTACTS and triggers a reload.
                    Intent intent = new Intent(ContactAddressActivity.this, AddContactAddressActivity.class);
                    intent.putExtra("coin_type", coinType);
                    startActivityForResult(intent, ADD_CONTACTS);
                }
                return true;
            }
        });

        // The footer is added before setAdapter below, the order ListView requires for footer
        // views on older platform versions.
        setFooter();

        mAdapter = new ContactAddressAdapter(this, mData);
        lvContacts.setAdapter(mAdapter);
        lvContacts.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Pull-to-refresh is allowed only when the list sits at its very top: first
                // visible position 0 and that row's top edge at 0. With no child views, enable
                // stays true, so an empty list can still be pulled.
                boolean enable = true;
                if(lvContacts != null && lvContacts.getChildCount() > 0){
                    // check if the first item of the list is visible
                    boolean firstItemVisible = lvContacts.getFirstVisiblePosition() == 0;
                    // check if the top of the first item is visible
                    boolean topOfFirstItemVisible = lvContacts.getChildAt(0).getTop() == 0;
                    // enabling or disabling the refresh layout
                    enable = firstItemVisible && topOfFirstItemVisible;
                }
                // Any scroll callback stops a running refresh spinner.
                if(srlRefresh.isRefreshing()){
                    srlRefresh.setRefreshing(false);
                }
                srlRefresh.setEnabled(enable);
            }
        });

        // Builds the two swipe actions for each row; the order they are added fixes the index
        // values the menu click listener switches on, 0 for editing the remark and 1 for deleting.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(89, 255, 210)));
                // set item width
                openItem.setWidth(DensityUtil.dip2px(ContactAddressActivity.this, 126));
                // set item title
                openItem.setTitle(R.string.account_contact_modify_remark);
                // set item title fontsize
                openItem.setTitleSize(20);
                // set item title font color
                openItem.setTitleColor(getResources().getColor(R.color.textcolor_black));
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(254, 49,
                        49)));
                // set item width
                deleteItem.setWidth(DensityUtil.dip2px(ContactAddressActivity.this, 76));
                deleteItem.setTitle(R.string.account_contact_delete);
                // set item title fontsize
                deleteItem.setTitleSize(20);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // The swipe menu click listener below relies on the order of the actions added by this
        // creator.
        lvContacts.setMenuCreator(creator);

        lvContacts.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the tapped action's position within the swipe menu, in the order the
                // creator added the actions.
                switch (index) {
                    case 0:
                        // The row's numeric id is turned into a string because the dialog and the
                        // modify request take it as text.
                        AddVirtualCoinAddrData addVirtualCoinAddrData = mAdapter.getItem(position);
                        showUpdateContactDialog(addVirtualCoinAddrData.getId()+"", addVirtualCoinAddrData.getName());
                        break;
                    case 1:
                        // No request is sent here; the row index is kept until the confirmation
                        // sheet triggers the delete.
                        deletePosition = position;
                        bottomView.show();
                        break;
                }
                return false;
            }
        });

        lvContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row works as a picker: its address goes back to the caller in the
                // result intent and the screen closes.
                AddVirtualCoinAddrData addVirtualCoinAddrData = mAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("address", addVirtualCoinAddrData.getAddr());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Confirmation sheet for deletion, built once and reused for every swiped row.
        bottomView = new BottomView(this, R.layout.layout_account_contact_address_delete);
        bottomView.setCancelable(true);
        bottomView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping delete only registers a dismiss listener, so the request for the row at
                // deletePosition is sent from the dismiss callback rather than from this tap.
                bottomView.setOnDismissListener(new BottomView.OnDismissListener() {
                    @Override
                    public void onDismiss(Object dialog) {
                        AddVirtualCoinAddrData addVirtualCoinAddrData = mAdapter.getItem(deletePosition);
                        deleteContactAddress(addVirtualCoinAddrData.getId()+"");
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

        // A pull waits 500 ms before reloading page 0; updateContactsList skips its own progress
        // dialog while the spinner is still showing.
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadData();
                    }
                }, 500);
            }
        });

        etSearch.addTextChangedListener(searchTextWatcher);
        // Clearing the search box also reloads the list from page 0.
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearch.setText("");
                loadData();
            }
        });
    }

    /**
     * The footer is added as a non-selectable row, so row clicks skip it and only its own click
     * listener reacts, by loading the next page.
     */
    private void setFooter(){
        mFooterParent = LayoutInflater.from(this).inflate(R.layout.layout_footer, null);
        mFooter = mFooterParent.findViewById(R.id.mFooter);
        lvContacts.addFooterView(mFooterParent, null, false);
        mFooterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        hideFooter();
    }

    private void showFooter(){
        mFooter.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the footer only while no rows are loaded; once mData has rows, an empty or failed
     * later page leaves the footer as it was.
     */
    private void hideFooter(){
        if(mData == null || mData.size() == 0){
            mFooter.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the page after the last requested one; for example, after pages 0 and 1 it requests
     * page 2 and appends the result.
     */
    private void loadMore(){
        page = page + 1;
        updateContactsList(page, size);
    }

    @Override
    protected void loadData() {
        page = 0;
        updateContactsList(page, size);
    }

    /**
     * id is the row's server id as text; the dialog starts with the current name, and OK closes it
     * before sending the edited text as the new remark.
     */
    private void showUpdateContactDialog(final String id, String name){
        mUpdateContactDialog = new UpdateContactDialog(this, name);
        mUpdateContactDialog.setOnClickListener(new UpdateContactDialog.OnClickListener() {
            @Override
            public void onOkClick() {
                mUpdateContactDialog.superDismiss();
                modifyNickname(id, mUpdateContactDialog.getEditTextString());
            }

            @Override
            public void onCancelClick() {
                mUpdateContactDialog.superDismiss();
            }
        });

        mUpdateContactDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the add screen reloads; every result is still passed to
        // the base class.
        if(resultCode==RESULT_OK && requestCode==ADD_CONTACTS){
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The page parameter shadows the field: it is the page this request was made for, while
     * ContactAddressActivity.this.page is the latest page requested by any call.
     */
    private void updateContactsList(final int page, int size){
        // The progress dialog is skipped while the pull-to-refresh spinner is showing, so only one
        // indicator appears.
        if(srlRefresh != null && !srlRefresh.isRefreshing()){
            showProgress();
        }
        // The request runs on the io scheduler and its callbacks return on the main thread, where
        // the list and views are changed.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .queryContactAddress(coinType, page, size)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<VirtualCoinAddrListData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(srlRefresh != null && srlRefresh.isRefreshing()){
                            srlRefresh.setRefreshing(false);
                        }
                        hideProgress();
                        // A failed later page is requested again on the next load more.
                        if (page > 0 && page == ContactAddressActivity.this.page) {
                            // Example: page 3 fails while the field is still 3, so it drops to 2
                            // and the next loadMore requests 3 again; if a refresh has reset the
                            // field to 0 meanwhile, nothing changes.
                            ContactAddressActivity.this.page--;
                        }
                        hideFooter();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<VirtualCoinAddrListData> virtualCoinAddrListBaseMoudle) {
                        if(srlRefresh != null && srlRefresh.isRefreshing()){
                            srlRefresh.setRefreshing(false);
                        }
                        hideProgress();
                        // The payload comes from the base class's checkMoudle, and the rows are
                        // read from its content list.
                        VirtualCoinAddrListData virtualCoinAddrListData = checkMoudle(virtualCoinAddrListBaseMoudle);
                        ArrayList<AddVirtualCoinAddrData> list = (ArrayList<AddVirtualCoinAddrData>)virtualCoinAddrListData.getContent();
                        if(list!=null && list.size()>0){
                            // Page 0 replaces the loaded rows (an empty one too, below) and later
                            // pages are appended.
                            if(page == 0){
                                mData.clear();
                                mData.addAll(list);
                            } else {
                                mData.addAll(list);
                            }
                            mAdapter.notifyDataSetChanged();
                            showFooter();
                        } else {
                            // An empty later page keeps the rows already shown, while an empty
                            // page 0 means the server has no contacts, so the list is emptied.
                            if (page == 0) {
                                mData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            hideFooter();
                        }
                    }
                });
    }

    /**
     * Sends the new remark for one contact; on a non-null payload it shows a toast and reloads
     * from page 0, otherwise it only hides the progress indicators.
     */
    private void modifyNickname(String id,String nickname){
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .modifyContactAddress(id, nickname)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<AddVirtualCoinAddrData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<AddVirtualCoinAddrData> moudle) {
                        hideProgress();
                        srlRefresh.setRefreshing(false);
                        AddVirtualCoinAddrData data = checkMoudle(moudle);
                        if(data != null){
                            ToastUtils.showLongToast(R.string.account_zfb_modify_success);
                            loadData();
                        }
                    }
                });
    }

    /**
     * Deletes one contact by id; on a non-null payload it shows a toast and reloads from page 0,
     * so the removed row disappears only after the reload.
     */
    private void deleteContactAddress(String id){
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).deleteContactAddress(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<AddVirtualCoinAddrData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<AddVirtualCoinAddrData> moudle) {
                        hideProgress();
                        srlRefresh.setRefreshing(false);
                        AddVirtualCoinAddrData data = checkMoudle(moudle);
                        if(data != null){
                            ToastUtils.showLongToast(R.string.account_contact_delete_success);
                            loadData();
                        }
                    }
                });
    }

    /**
     * Filters locally over the rows already in mData, not on the server, so pages not yet loaded
     * are never searched.
     */
    TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(s!=null && s.length()>0){
                // Non-empty text gives the adapter the matches from mData; empty text gives it the
                // full mData again.
                ArrayList<AddVirtualCoinAddrData> resultData = LocalGroupSearchUtil.searchGroup(s, mData);
                int size = 0;
                if(resultData != null) {
                    size = resultData.size();
                }
                mAdapter.notifyDataSetChanged(resultData);
            } else {
                mAdapter.notifyDataSetChanged(mData);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button is shown only while the box has text.
            if(s.toString().length()>0){
                btnDelete.setVisibility(View.VISIBLE);
            } else {
                btnDelete.setVisibility(View.GONE);
            }
        }
    };
}
