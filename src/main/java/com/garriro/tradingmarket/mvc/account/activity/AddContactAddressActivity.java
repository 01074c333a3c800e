/*
 * Lets the user save a contact's coin address under a nickname. init reads the coin type from the
 * launching intent. The OK button checks the fields, then sends addContactAddress on an IO thread
 * and handles the reply on the main thread. On success it returns RESULT_OK to the caller and
 * closes. The scan button opens a QR capture screen, and onActivityResult writes its result into
 * the address field.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.AddVirtualCoinAddrData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @Description: 添加联系人地址
 * @FileName: AddContactAddressActivity.java
 */
public class AddContactAddressActivity extends BaseActivity {
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.btn_address_scan)
    Button btnAddressScan;
    @BindView(R.id.et_nickname)
    EditText etNickname;
    @BindView(R.id.btn_ok)
    Button btnOk;
    /**
     * Filled from the "coin_type" extra in init and sent unchanged with the request.
     * getStringExtra gives null if the extra is absent.
     */
    private String coinType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_add_contact_address;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_contact_add_wallet);
        coinType = getIntent().getStringExtra("coin_type");
    }

    @Override
    protected void loadData() {

    }

    /**
     * One handler serves both buttons and dispatches on view id; the binder sends both clicks
     * here.
     */
    @OnClick({R.id.btn_address_scan, R.id.btn_ok})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_address_scan:
                customScan();
                break;
            case R.id.btn_ok:
                AddContact();
                break;
        }
    }

    /**
     * 添加联系人地址
     */
    private void AddContact() {
        // The address is required and trimmed, so an empty or whitespace-only entry shows a toast
        // and sends nothing.
        String address = etAddress.getText().toString().trim();
        String nickname = etNickname.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showShortToast(R.string.account_contact_address_empty);
            return;
        }
        // A blank nickname falls back to the default string resource instead of blocking the save.
        if (TextUtils.isEmpty(nickname)) {
            nickname = getString(R.string.account_contact_nickname);
        }
        // The progress indicator is hidden again in onError and in onNext, the two callbacks that
        // end this request.
        showProgress();
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers the callbacks
        // on the main thread, where toasts and finish must run.
        RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class)
                .addContactAddress(coinType, nickname, address)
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
                    public void onNext(BaseMoudle<AddVirtualCoinAddrData> addVirtualCoinAddrDataBaseMoudle) {
                        hideProgress();
                        // Only a non-null result from checkMoudle counts as success; otherwise the
                        // screen stays open.
                        AddVirtualCoinAddrData data = checkMoudle(addVirtualCoinAddrDataBaseMoudle);
                        if (data != null) {
                            ToastUtils.showLongToast(R.string.account_add_success);
                            Intent intent = new Intent();
                            // The intent is empty and only signals success, so the caller gets
                            // RESULT_OK with no extras.
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                });
    }

    /**
     * 自定义扫一扫二维码界面
     */
    public void customScan() {
        // Starts the scanner with the custom capture activity and unlocked orientation. The result
        // comes back to onActivityResult under IntentIntegrator.REQUEST_CODE.
        new IntentIntegrator(this)
                .setOrientationLocked(false)
                .setCaptureActivity(CustomScanActivity.class) // 设置自定义的扫描界面
                .initiateScan(); // 初始化扫描
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the scan request is parsed here.
        if (resultCode == RESULT_OK && requestCode == IntentIntegrator.REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, data);
            if (result != null) {
                // A scan with no decoded contents leaves the field as it was; otherwise the
                // scanned text replaces whatever was typed.
                if (result.getContents() != null) {
                    String contents = result.getContents();
                    etAddress.setText(contents);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
