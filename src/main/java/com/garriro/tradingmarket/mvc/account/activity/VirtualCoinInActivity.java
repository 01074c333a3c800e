/*
 * Screen for depositing a virtual coin: it shows the deposit address for the selected coin as a QR
 * image. init builds parallel arrays from App's coin map: display labels in coins and lowercase
 * request symbols in coinParameters, sharing one index. It also fills a bottom sheet with one row
 * per coin. getAddress asks AccountService.transIn for the address and, on success, commits the
 * selection, stores curAddress and renders the QR code. QR bitmaps are cached per address behind
 * soft references and recycled in onDestroy.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.account.ui.BottomView;
import com.garriro.tradingmarket.mvc.account.utils.AddressUtil;
import com.garriro.tradingmarket.mvc.account.utils.QrCodeUtil;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.DensityUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 货币转入界面
 */
public class VirtualCoinInActivity extends BaseActivity {

    /**
     * Saving the QR image is only attempted while both storage permissions are held; otherwise
     * they are requested.
     */
    private final static String[] EXTERNAL_PERMISSION = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @BindView(R.id.tv_select_coin)
    TextView tvSelectCoin;// 选择货币
    @BindView(R.id.img_address)
    ImageView imgAddress;// 二维码地址
    @BindView(R.id.btn_copy_address)
    Button btnCopyAddress;//复制地址
    @BindView(R.id.btn_down_address)
    Button btnDownAddress;//下载地址

    private BottomView bottomView;

    private LinearLayout llBottomMain;
    private MenuItem menuItem;

    private Map<String, String> coinMap = new HashMap<>();
    private String[] coins;
    private String[] coinParameters;
    /**
     * Index shared by coins, coinParameters and tvs. It starts at 0, may be preset from the
     * coinsymbol extra, and later changes only in setSelect.
     */
    private int coinSelectFlag = 0;
    /**
     * Holds the address from the last successful fetch. Both copy and save act on it.
     */
    private String curAddress = "";
    /**
     * Keyed by address text. The soft references let the QR bitmaps be reclaimed under memory
     * pressure, in which case getBitmapByString rebuilds them.
     */
    private Map<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();
    private TextView[] tvs;

    private String coinSymbol = null;

    @Override
    protected void init() {
        setTitle(R.string.account_virtual_transfer);
        Intent intent = getIntent();
        // An optional symbol from the caller that picks which coin is selected at start.
        coinSymbol = intent.getStringExtra("coinsymbol");
        mToolbar.inflateMenu(R.menu.tools_menu);
        menuItem = mToolbar.getMenu().findItem(R.id.setting);
        menuItem.setIcon(R.drawable.account_currency_transfer_record);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (VirtualCoinInActivity.this.menuItem.getItemId() == R.id.setting) {
                    //转账记录
                    Intent intent = new Intent(VirtualCoinInActivity.this, VirtualCoinTransferRecordActivity.class);
                    startActivity(intent);
                }
                // Returning true marks the menu click as handled.
                return true;
            }
        });

        HashMap<String, String> map = App.getVirtualCoinMap();
        if (map != null) {
            coinMap = map;
            coins = new String[coinMap.size()];
            coinParameters = new String[coinMap.size()];
            Set<Map.Entry<String, String>> set = coinMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = set.iterator();
            int i = 0;
            while (iterator.hasNext()) {
                Map.Entry<String, String> en = iterator.next();
                String name = en.getKey();
                String value = en.getValue();
                // For example, the entry "Bitcoin" → "btc" gives coinParameters[i] = "btc" and
                // coins[i] = "Bitcoin(BTC)".
                coinParameters[i] = value.toLowerCase();
                coins[i++] = name + "(" + value.toUpperCase() + ")";
                // This is a case-sensitive substring test against the full label, so "BTC" matches
                // "Bitcoin(BTC)". If several labels match, the last one in map iteration order
                // wins.
                if (coinSymbol != null && coins[i - 1].indexOf(coinSymbol) != -1) {
                    coinSelectFlag = i - 1;
                }
            }
        } else {
            coins = new String[0];
            coinParameters = new String[0];
        }
        // tvs is allocated only for a non-empty map. setBottomItems and setSelect repeat this same
        // guard before they index it.
        if (coinMap != null && coinMap.size() > 0) {
            tvSelectCoin.setText(coins[coinSelectFlag]);
            tvs = new TextView[coinMap.size()];
        }

        // The coin picker sheet. setBottomItems fills its ll_bottom_main with a row for each coin.
        bottomView = new BottomView(this, R.layout.layout_account_virtual_coin_select);
        bottomView.setCancelable(true);
        bottomView.setBackground(getResources().getColor(R.color.transparent));
        llBottomMain = (LinearLayout) bottomView.findViewById(R.id.ll_bottom_main);
        setBottomItems();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_virtual_coin_in;
    }

    @Override
    protected void loadData() {
        // Fetches the address for coinSelectFlag, so it depends on init having already filled
        // coinParameters.
        setCoinQrCode();
    }

    @OnClick({R.id.tv_select_coin, R.id.img_address, R.id.btn_copy_address, R.id.btn_down_address})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_select_coin:
                // Only opens the picker. The selection itself changes later, in getAddress's
                // onNext.
                bottomView.show();
                break;
            case R.id.btn_copy_address:
                //复制地址
                AddressUtil.copyAddress(VirtualCoinInActivity.this, curAddress);
                break;
            case R.id.btn_down_address:
                //下载地址
                if (EasyPermissions.hasPermissions(VirtualCoinInActivity.this, EXTERNAL_PERMISSION)) {
                    if (coinParameters != null && coinParameters.length > 0) {
                        // The bitmap comes from the cache for the current address, and the
                        // lowercase symbol of the selected coin is passed alongside it.
                        AddressUtil.saveAddress(VirtualCoinInActivity.this, getBitmapByString(curAddress), coinParameters[coinSelectFlag]);
                    }
                } else {
                    // 20152 is the request code passed with the permission request.
                    EasyPermissions.requestPermissions(this, getString(R.string.downaddress_requestpermission), 20152, EXTERNAL_PERMISSION);
                }
                break;
        }
    }

    private void setBottomItems() {
        if (coinMap != null && coinMap.size() > 0) {
            // Each coin adds a 1dp divider followed by a 40dp row.
            for (int i = 0; i < coinMap.size(); i++) {
                TextView tv = new TextView(this);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(13);
                tv.setText(coins[i]);
                // The view id is the coin's index. coinSelectListener relies on this to look up
                // coinParameters[v.getId()].
                tv.setId(i);
                tv.setTextColor(getResources().getColor(R.color.white));
                tv.setBackgroundResource(R.color.list_item_bg);
                tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 40)));
                tv.setOnClickListener(coinSelectListener);
                tvs[i] = tv;
                View view = new View(VirtualCoinInActivity.this);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(VirtualCoinInActivity.this, 1));
                view.setBackgroundColor(VirtualCoinInActivity.this.getResources().getColor(R.color.common_listview_line_new));
                view.setLayoutParams(linearParams);
                llBottomMain.addView(view);
                llBottomMain.addView(tv);
            }
        }
    }

    /**
     * Highlights the row at coinIndex, resets every other row to the default colors, and shows
     * that coin's label. With an empty map nothing changes.
     */
    private void setSelect(int coinIndex) {
        if (coinMap != null && coinMap.size() > 0) {
            coinSelectFlag = coinIndex;
            for (int i = 0; i < coinMap.size(); i++) {
                if (coinIndex == i) {
                    tvs[i].setTextColor(getResources().getColor(R.color.common_textcolor_33black));
                    tvs[i].setBackgroundColor(getResources().getColor(R.color.common_listview_line));
                } else {
                    tvs[i].setTextColor(getResources().getColor(R.color.white));
                    tvs[i].setBackgroundColor(getResources().getColor(R.color.list_item_bg));
                }
            }
            tvSelectCoin.setText(coins[coinIndex]);
        }
    }

    private View.OnClickListener coinSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sheet closes right away, but the coin becomes selected only once its address
            // arrives. A failed request leaves the previous coin shown.
            getAddress(coinParameters[v.getId()], v.getId());
            bottomView.dismiss();
        }
    };

    private void setCoinQrCode() {
        if (coinMap != null && coinMap.size() > 0) {
            getAddress(coinParameters[coinSelectFlag], coinSelectFlag);
        }
    }

    private void getAddress(String coinParameter, final int coinIndex) {
        showProgress();
        // The request runs on the IO scheduler and its callbacks run on the main thread, so the
        // views can be updated directly.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).transIn(coinParameter).
                observeOn(AndroidSchedulers.mainThread()).
                subscribeOn(Schedulers.io()).
                subscribe(new Subscriber<BaseMoudle<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgress();
                        ToastUtils.showShortToast(throwable.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<String> baseMoudle) {
                        hideProgress();
                        // A non-null result from checkMoudle is treated as the address. Only then
                        // are the selection, curAddress and QR image updated together.
                        String result = checkMoudle(baseMoudle);
                        if (result != null) {
                            setSelect(coinIndex);
                            curAddress = result;
                            imgAddress.setImageBitmap(getBitmapByString(result));
                        }
                    }
                });
    }

    /**
     * 给一个字符串，得到一张图，并返回，提高加载效率
     */
    public Bitmap getBitmapByString(String str) {
        // A missing entry and a cleared soft reference both lead to regeneration through
        // addBitmapToCache.
        SoftReference<Bitmap> softReference = imageCache.get(str);
        if (softReference == null) {
            return addBitmapToCache(str);
        }
        Bitmap bitmap = softReference.get();
        if (bitmap == null) {
            return addBitmapToCache(str);
        }
        return bitmap;
    }

    /**
     * 得到一个图片添加到缓存
     */
    public Bitmap addBitmapToCache(String str) {
        // Renders a square 211dp QR code and replaces any existing cache entry for the same text.
        Bitmap bitmap = QrCodeUtil.createQrCode(this, str, DensityUtil.dip2px(this, 211), DensityUtil.dip2px(this, 211));
        SoftReference<Bitmap> softReference = new SoftReference<Bitmap>(bitmap);
        imageCache.put(str, softReference);
        return bitmap;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles every cached bitmap that is still held, skipping references already cleared and
        // bitmaps already recycled.
        Set<String> keySet = imageCache.keySet();
        for (String key : keySet) {
            SoftReference<Bitmap> softReference = imageCache.get(key);
            if (softReference != null) {
                Bitmap bitmap = softReference.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }
    }
}
