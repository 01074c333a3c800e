/*
 * Asks the user to re-enter the login password before gesture password setup. The entered text is
 * trimmed, MD5-encoded and compared with the value stored under "old_login_pw" in the injected
 * SPUtils. Only a match opens GesturePwSettingActivity and closes this screen; otherwise a toast
 * explains the problem. BaseActivity drives the calls: inject supplies mSPUtils through the Dagger
 * component before init titles the screen and attaches the listener that reads mSPUtils.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.component.DaggerSPComponent;
import com.garriro.tradingmarket.utils.MD5Util;
import com.garriro.tradingmarket.utils.SPUtils;
import com.garriro.tradingmarket.utils.ToastUtils;

import javax.inject.Inject;

public class ModifyGestureBeforeActivity extends BaseActivity {

    @BindView(R.id.et_pw)
    EditText etPw;
    @BindView(R.id.bt_next)
    Button btNext;

    @Inject
    SPUtils mSPUtils;

    @Override
    protected void inject() {
        DaggerSPComponent.builder().build().inject(this);
    }

    @Override
    protected void init() {
        // A missing "type" extra defaults to 1, giving the modify title; values other than 0 or 1
        // match no case and leave the title unchanged.
        int type = getIntent().getIntExtra("type", 1);
        switch (type) {
            case 0:
                setTitle(R.string.account_gesture_set_password);
                break;
            case 1:
                setTitle(R.string.account_gesture_modify_password);
                break;
        }
        initListener();
    }

    private void initListener() {

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pw = etPw.getText().toString().trim();
                // The check runs after trim, so input made only of spaces counts as empty and gets
                // the empty-password toast.
                if (TextUtils.isEmpty(pw)) {
                    ToastUtils.showLongToast(R.string.account_setting_password_empty);
                    return;
                }
                String s = MD5Util.encode(pw);
                // equals is called on the computed hash, so a null stored value counts as a
                // mismatch and shows the error toast.
                if (!s.equals(mSPUtils.getString("old_login_pw"))) {
                    ToastUtils.showLongToast(R.string.account_setting_password_error);
                    return;
                }
                startActivity(GesturePwSettingActivity.class);
                // Finishing after starting the next screen keeps this check out of the back stack.
                finish();
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_modify_gesture_before;
    }

    @Override
    protected void loadData() {
    }
}
