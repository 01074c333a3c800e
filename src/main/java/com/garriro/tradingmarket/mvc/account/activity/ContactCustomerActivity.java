/*
 * Shows the support phone number fetched from the server and lets the user call it by tapping the
 * phone icon. loadData runs queryData, which puts the number into tvPhone; CallPhone later reads
 * it back from that label, so a tap before the response arrives does nothing. On API 23 and later,
 * CALL_PHONE is checked at tap time and, if missing, is either requested or the user is sent to
 * the app's settings page; a granted request comes back through onRequestPermissionsResult, which
 * places the call.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.mvc.model.CustomerData;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 交易系统客服
 */
public class ContactCustomerActivity extends BaseActivity {
    @BindView(R.id.img_phone) ImageView imgPhone;
    @BindView(R.id.tv_phone) TextView tvPhone;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_contact_customer;
    }

    @Override
    protected void init() {
        setTitle(R.string.account_contact_service);
        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 检查是否获得了权限（Android6.0运行时权限）
                if (Build.VERSION.SDK_INT >= 23) {
                    // Runtime permissions apply only from API 23, so the check is done only on
                    // those versions.
                    if (ContextCompat.checkSelfPermission(ContactCustomerActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        // 没有获得授权，申请授权
                        if (ActivityCompat.shouldShowRequestPermissionRationale(ContactCustomerActivity.this, Manifest.permission.CALL_PHONE)) {
                            //提示申请权限
                            ToastUtils.showLongToast(R.string.account_contact_phone_authorize);
                            // When the platform says a rationale should be shown, that is, after
                            // an earlier denial, the user is sent to this app's details page in
                            // system settings instead of being asked again.
                            Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(localIntent);
                        } else {
                            // 发起权限申请
                            ActivityCompat.requestPermissions(ContactCustomerActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                        }
                    } else {
                        // Permission already granted, so the call is placed at once.
                        CallPhone();
                    }
                } else {
                    // Below API 23 the permission is granted at install time, so no check is
                    // needed.
                    CallPhone();
                }
            }
        });
    }

    @Override
    protected void loadData() {
        queryData();
    }

    /**
     * Request code that ties the permission request to its branch in onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    // 打电话
    private void CallPhone() {
        // The number is read from the label that queryData fills; an empty label means nothing is
        // dialled.
        String phone = tvPhone.getText().toString();
        if(TextUtils.isEmpty(phone)){
            return;
        }

        Intent intent = new Intent();
        // ACTION_CALL places the call directly rather than opening the dialer, which is why
        // CALL_PHONE is required.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" +phone));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this screen's request code is handled; other codes are ignored.
        switch (requestCode){
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission was granted
                    CallPhone();
                } else {
                    // Permission denied
                    ToastUtils.showLongToast(R.string.account_contact_authorize_fail);
                }
                break;
        }
    }

    /**
     * Fetches the support contact on the io scheduler and delivers it on the main thread; a null
     * payload leaves the label unchanged, so calling stays unavailable.
     */
    private void queryData(){
        showProgress();
        RetrofitManager.getInstance(App.SERVER_HOST)
                .create(AccountService.class)
                .queryCustomerData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseMoudle<CustomerData>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        ToastUtils.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseMoudle<CustomerData> moudle) {
                        hideProgress();
                        CustomerData data = checkMoudle(moudle);
                        if(data != null){
                            tvPhone.setText(data.getContactMoble());
                        }
                    }
                });
    }
}
