/*
 * Runs the add-bank-card screen: the user picks a bank from a bottom sheet, picks a province and
 * then a city from popup lists loaded out of a bundled JSON asset, fills holder, card number and
 * branch, and submits. init wires the toolbar link, builds the bank list and its sheet rows,
 * parses city.txt into province-to-city and city-to-area maps, and attaches the click handlers.
 * Submitting checks three required fields and posts the form through AccountService on an IO
 * thread. On a non-null result it posts an UpdateBankCardEvent on RxBus and closes. coins, tvs and
 * coinSelectFlag carry the current bank choice between the sheet and the label.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.flyco.animation.SlideExit.SlideTopExit;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.base.WebActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.model.BankCardData;
import com.garriro.tradingmarket.rxevent.UpdateBankCardEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;
import com.garriro.tradingmarket.widget.TimeTypeWindow;
import com.garriro.tradingmarket.widget.customanim.CustomBounceTopEnter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddBankCardActivity extends BaseActivity {
    @BindView(R.id.rl_open_bank)
    RelativeLayout rlOpenBank;
    @BindView(R.id.et_card_master)
    EditText etCardMaster;
    @BindView(R.id.et_card_num)
    EditText etCardNum;
    @BindView(R.id.et_card_open_address)
    EditText etCardOpenAddress;
    @BindView(R.id.btn_add_ok)
    Button btnAddOk;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;


    private MenuItem menuItem;
    private BottomView bottomView;
    private LinearLayout llBottomMain;
    /**
     * Bank display names in list order; an index into this array is the selection id that
     * setSelect receives.
     */
    private String[] coins;
    /**
     * One row per entry in coins, at the same index; sized in init and filled by setBottomItems.
     */
    private TextView[] tvs;
    /**
     * Index of the chosen bank, starting at 0 to match the label init sets from coins[0].
     */
    private int coinSelectFlag = 0;
    /**
     * Filled through DaggerSPComponent in inject().
     */
    @Inject
    SPUtils mSPUtils;


    @BindView(R.id.tv_province)
    TextView tvProvince;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.ll_province)
    LinearLayout llProvince;
    @BindView(R.id.ll_city)
    LinearLayout llCity;
    @BindView(R.id.et_t_pw)
    EditText etTPw;


    /*******************************市区文本***************************/

    /*所有省*/
    private String[] mProvinceDatas;

    /**
     * key - 省 value - 市s
     */
    private Map<String, String[]> mCitisDatasMap = new HashMap<String, String[]>();
    /**
     * key - 市 values - 区s
     */
    private Map<String, String[]> mAreaDatasMap = new HashMap<String, String[]>();

    /**
     * Holds the parsed asset only between initJsonData and setDatas, which sets it back to null
     * when done.
     */
    private JSONObject mJsonObj;

    /**
     * 当前省的名称
     */
    private String mCurrentProviceName;
    /**
     * 当前市的名称
     */
    private String mCurrentCityName;
    /**
     * 当前区的名称
     */
    private String mCurrentAreaName = "";



    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_add_bank_card;

    }

    @Override
    protected void inject() {
        // Builds the SP component and injects this activity's @Inject fields, here mSPUtils.
        DaggerSPComponent.builder()
                .build().inject(this);
    }

    @Override
    protected void init() {
        setTitle(R.string.account_add_bank);
        // Inflates the shared tools menu and gives its setting item a wallet-address icon; tapping
        // it opens WebActivity with fromType VISA_BANK.
        mToolbar.inflateMenu(R.menu.tools_menu);
        menuItem = mToolbar.getMenu().findItem(R.id.setting);
        menuItem.setIcon(R.drawable.account_add_wallet_address);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (menuItem.getItemId()) {
                    case R.id.setting:
                        Intent intent = new Intent(AddBankCardActivity.this, WebActivity.class);
                        intent.putExtra("fromType", WebActivity.VISA_BANK);
                        startActivity(intent);
                        break;
                }
                return true;
            }
        });

        // Six bank names from resources; their order fixes the row ids and the indexes passed to
        // setSelect.
        coins = new String[]{
                getString(R.string.account_bank_card_zg),
                getString(R.string.account_bank_card_js),
                getString(R.string.account_bank_card_gs),
                getString(R.string.account_bank_card_pa),
                getString(R.string.account_bank_card_zs),
                getString(R.string.account_bank_card_ny)
        };
        // tvs is sized here before setBottomItems fills it, and the label shows the first bank by
        // default.
        if (coins != null && coins.length > 0) {
            tvBankName.setText(coins[0]);
            tvs = new TextView[coins.length];
        }
        // Bottom sheet for the bank choice, cancelable, with a transparent background; its
        // ll_bottom_main container receives one row per bank.
        bottomView = new BottomView(this, R.layout.layout_account_virtual_coin_select);
        bottomView.setCancelable(true);
        bottomView.setBackground(getResources().getColor(R.color.transparent));
        llBottomMain = (LinearLayout) bottomView.findViewById(R.id.ll_bottom_main);
        // The order matters: setBottomItems needs coins, tvs and llBottomMain set above, and
        // setDatas needs the mJsonObj that initJsonData parses.
        setBottomItems();
        initJsonData();
        setDatas();


        rlOpenBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-highlights the current choice each time the sheet opens.
                bottomView.show();
                setSelect(coinSelectFlag);
            }
        });

        llProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseProvinceDialog();
            }
        });

        llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseCityDialog();
            }
        });

        btnAddOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBankCards();
            }
        });
    }

    /**
     * Adds one full-width (-1 is MATCH_PARENT), 40dp-high, centred row per bank and stores it in
     * tvs at the same index. Each row's view id is its index, so tapping the third row sends id 2
     * to setSelect through coinSelectListener.
     */
    private void setBottomItems() {
        for (int i = 0; i < coins.length; i++) {
            TextView md = new TextView(this);
            md.setGravity(Gravity.CENTER);
            md.setTextSize(13);
            md.setText(coins[i]);
            md.setId(i);
            md.setBackgroundResource(R.color.list_item_bg);
            md.setTextColor(getResources().getColor(R.color.common_textcolor_33black));
            md.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this, 40)));
            md.setOnClickListener(coinSelectListener);
            tvs[i] = md;
            llBottomMain.addView(md);
        }
    }

    /**
     * Shared by every bank row: it selects by the row's id and closes the sheet.
     */
    private View.OnClickListener coinSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelect(v.getId());
            bottomView.dismiss();
        }
    };


    /**
     * Records id as the choice, gives tvs[id] the line colour and resets every other row, then
     * shows coins[id] on the label. id must lie in 0..coins.length-1; for example, id 2 highlights
     * row 2 and shows coins[2].
     */
    private void setSelect(int id) {
        coinSelectFlag = id;
        for (int i = 0; i < coins.length; i++) {
            if (id == i) {
                tvs[i].setBackgroundColor(getResources().getColor(R.color.common_listview_line));
            } else {
                tvs[i].setBackgroundColor(getResources().getColor(R.color.list_item_bg));
            }
        }
        tvBankName.setText(coins[id]);
    }

    /**
     * 名字
     * 开户行
     * 卡号
     * 支行
     */
    private void addBankCards() {
        // The bank name is read from the label, so it is whichever entry setSelect chose last, or
        // coins[0] by default.
        String name = etCardMaster.getText().toString().trim();
        String bankName = tvBankName.getText().toString();
        String branch = etCardOpenAddress.getText().toString().trim();
        final String cardNumber = etCardNum.getText().toString().trim();
        // Checks holder name, then card number, then branch, and only the first empty one is
        // reported; province, city and etTPw are sent as they stand.
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showLongToast(R.string.account_select_name);
            return;
        } else if (TextUtils.isEmpty(cardNumber)) {
            ToastUtils.showLongToast(R.string.account_select_bank);
            return;
        } else if (TextUtils.isEmpty(branch)) {
            ToastUtils.showLongToast(R.string.account_select_branch_address);
            return;
        }
        // The progress indicator is hidden in both onNext and onError; onCompleted does nothing.
        showProgress();
        // The request runs on an IO thread and its result arrives on the main thread; the etTPw
        // text is sent through MD5Util.encode rather than as typed.
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .addBankCard(name, bankName, tvProvince.getText().toString(), tvCity.getText().toString(), branch, cardNumber, MD5Util.encode(etTPw.getText().toString().trim()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<BankCardData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                    }

                    @Override
                    public void onNext(BaseMoudle<BankCardData> baseMoudle) {
                        hideProgress();
                        // Only a non-null result from checkMoudle counts as success: it posts
                        // UpdateBankCardEvent on RxBus with code 1 and finishes, while a null
                        // result leaves the form open.
                        BankCardData data = checkMoudle(baseMoudle);
                        if (data != null) {
                            ToastUtils.showLongToast(R.string.account_add_success);
                            RxBus.getInstance().post(1, new UpdateBankCardEvent());
                            finish();
                        }
                    }
                });


    }


    @Override
    protected void loadData() {

    }

    /**
     * Reads only the first line of assets/city.txt as UTF-8 and parses it as one JSON object, so
     * the asset's JSON must sit on a single line. On an IO or JSON error mJsonObj is not assigned,
     * and the reader is closed in finally either way.
     */
    private void initJsonData() {
        BufferedReader bf = null;
        try {
            InputStream is = getAssets().open("city.txt");
            bf = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String str = bf.readLine();

            mJsonObj = new JSONObject(str);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Walks citylist: each entry's p is a province, its c array holds cities named by n, and each
     * city's a array holds areas named by s. For example {"p":"X","c":[{"n":"Y","a":[{"s":"Z"}]}]}
     * gives provinces [X], X to [Y] and Y to [Z].
     */
    private void setDatas() {
        try {
            JSONArray jsonArray = mJsonObj.getJSONArray("citylist");
            mProvinceDatas = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonP = jsonArray.getJSONObject(i);// 每个省的json对象
                String province = jsonP.getString("p");// 省名字
                mProvinceDatas[i] = province;
                JSONArray jsonCs = null;
                try {
                    jsonCs = jsonP.getJSONArray("c");
                } catch (Exception e1) {
                    // A province with no c array keeps its name in mProvinceDatas but gets no
                    // entry in mCitisDatasMap.
                    continue;
                }
                String[] mCitiesDatas = new String[jsonCs.length()];
                for (int j = 0; j < jsonCs.length(); j++) {
                    JSONObject jsonCity = jsonCs.getJSONObject(j);
                    String city = jsonCity.getString("n");// 市名字
                    mCitiesDatas[j] = city;
                    JSONArray jsonAreas = null;
                    try {
                        jsonAreas = jsonCity.getJSONArray("a");
                    } catch (Exception e) {
                        // A city with no a array is still listed under its province but gets no
                        // area entry.
                        continue;
                    }

                    String[] mAreasDatas = new String[jsonAreas.length()];// 当前市的所有区
                    for (int k = 0; k < jsonAreas.length(); k++) {
                        String area = jsonAreas.getJSONObject(k).getString("s");// 区域的名称
                        mAreasDatas[k] = area;
                    }
                    // Keyed by city name alone, so a city name repeated across provinces
                    // overwrites the earlier entry.
                    mAreaDatasMap.put(city, mAreasDatas);
                }

                mCitisDatasMap.put(province, mCitiesDatas);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Releases the parsed tree once the arrays and maps are built.
        mJsonObj = null;
    }


    private void showChooseProvinceDialog() {
        // The popup lists every province, gets the current label text and the picker row's width,
        // and is anchored to llProvince with bottom gravity.
        final TimeTypeWindow timeTypeWindow = new TimeTypeWindow(this, mProvinceDatas, tvProvince.getText().toString(), llProvince.getWidth());
        timeTypeWindow.setOnItemClickListener(new TimeTypeWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeTypeWindow.superDismiss();
                String province = mProvinceDatas[position];
                tvProvince.setText(province);
                // Clears the city so a city from an earlier province choice is not kept.
                tvCity.setText("");
            }
        });
        timeTypeWindow
                .offset(0, 0)
                .anchorView(llProvince)
                .gravity(Gravity.BOTTOM)
                .showAnim(new CustomBounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();
    }

    /**
     * 市 select dialog
     */
    private void showChooseCityDialog() {
        String provinceText = tvProvince.getText().toString();
        // A province label still showing the account_select text means no province is picked yet,
        // so a prompt shows instead of the list.
        if (provinceText.equals(getString(R.string.account_select))) {
            ToastUtils.showLongToast(R.string.account_select_province);
            return;
        }
        // Cities are looked up by the province label text; the result is null for a province whose
        // asset entry had no c array.
        final String citys[] = mCitisDatasMap.get(provinceText);
        final TimeTypeWindow timeTypeWindow = new TimeTypeWindow(this, citys, tvCity.getText().toString(), llCity.getWidth());
        timeTypeWindow.setOnItemClickListener(new TimeTypeWindow.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                timeTypeWindow.superDismiss();
                String city = citys[position];
                tvCity.setText(city);
            }
        });
        timeTypeWindow
                .offset(0, 0)
                .anchorView(llCity)
                .gravity(Gravity.BOTTOM)
                .showAnim(new CustomBounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();
    }
}
