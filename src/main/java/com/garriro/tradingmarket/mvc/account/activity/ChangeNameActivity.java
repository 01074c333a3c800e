/*
 * Lets the user edit a name and submit it. init fills the field from the "name" intent extra, adds
 * a right-hand toolbar text action, and wires that action and the clear icon through
 * ClickUtil.sigleClick streams composed with bindToLifecycle. On a reply from
 * AccountService.changeCloudName, the new name is posted on RxBus in a CommonRxEvent and the
 * screen finishes; on error only a toast appears. The clear icon shows only while the field holds
 * text: it is set once in init, then kept in step by the watcher added in loadData.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.garriro.tradingmarket.App;
import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.base.BaseMoudle;
import com.garriro.tradingmarket.rxevent.CommonRxEvent;
import com.garriro.tradingmarket.service.AccountService;
import com.garriro.tradingmarket.utils.ClickUtil;
import com.garriro.tradingmarket.utils.RetrofitManager;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChangeNameActivity extends BaseActivity {
    @BindView(R.id.edt_name)
    EditText mEdtName;
    @BindView(R.id.iv_clear)
    ImageView mIvClear;

    @Override
    protected void init() {
        setTitle(getString(R.string.mycs_change_name));
        String oldName = getIntent().getStringExtra("name");
        mEdtName.setText(oldName);
        // The watcher in loadData only reacts to changes made after it is registered, so the
        // starting visibility is set here from the extra's length.
        if(oldName.length()==0){
            mIvClear.setVisibility(View.GONE);
        }else {
            mIvClear.setVisibility(View.VISIBLE);
        }
        setRightMenuText(getString(R.string.home_setting_finish));
        ClickUtil.sigleClick(mTv_right_text).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The name is read when the action is tapped and held as final for the callback;
                // empty text is sent unchanged.
                final String name = mEdtName.getText().toString();
                RetrofitManager.getInstance(App.SERVER_HOST).create(AccountService.class).changeCloudName(name).observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseMoudle<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ToastUtils.showShortToast(e.getMessage());
                            }

                            @Override
                            public void onNext(BaseMoudle<String> moudle) {
                                // The reply body is not inspected: any onNext posts the event with
                                // the new name and closes the screen.
                                CommonRxEvent event = new CommonRxEvent(1);
                                event.setString(name);
                                RxBus.getInstance().post(event);
                                finish();
                            }
                        });
            }
        });
        ClickUtil.sigleClick(mIvClear).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Emptying the field fires the watcher, which then hides the icon.
                mEdtName.setText("");
            }
        });
    }

    @Override
    protected void loadData() {
        mEdtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()==0){
                    mIvClear.setVisibility(View.GONE);
                }else {
                    mIvClear.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_changename;
    }
}
