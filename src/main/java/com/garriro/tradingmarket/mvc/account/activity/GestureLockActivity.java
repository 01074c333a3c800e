/*
 * Lock screen that asks the user to redraw the stored gesture. It closes when the gesture matches
 * or when the login screen returns RESULT_OK. init loads the saved answer from GestureUtil into
 * the gesture view and listens for each finished gesture. A match finishes the screen. A miss
 * shows error text in the error colour, then after one countdown restores the prompt and clears
 * the drawn path. The back key is consumed, leaving only those two exits.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.ui.GestureLockViewGroup;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;
import com.garriro.tradingmarket.utils.MyUtils;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 手势登录
 */
public class GestureLockActivity extends BaseActivity {
    @BindView(R.id.id_gestureLockViewGroup)
    GestureLockViewGroup idGestureLockViewGroup;
    @BindView(R.id.tv_gesture_notes)
    TextView tvGestureNotes;
    @BindView(R.id.tv_go_to_login)
    TextView tvGoToLogin;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_gesture_lock;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init() {
        mRlToolbarContainer.setVisibility(View.GONE);
        // Passes false, where the setting screen passes true. Here each drawn pattern is compared
        // with the answer set on the next line.
        idGestureLockViewGroup.isFirstSet(false);
        // The answer is read once in init. A gesture saved later while this screen exists is not
        // picked up.
        idGestureLockViewGroup.setAnswer(GestureUtil.getInstance().getGestureAnswer());
        idGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onUnmatchedExceedBoundary() {
            }

            @Override
            public void onFirstSetPattern(boolean isFirst) {
            }

            @Override
            public void onGestureEvent(boolean matched) {
                // Only this callback acts on this screen; the other listener methods are left
                // empty.
                if (matched) {
                    finish();
                } else {
                    tvGestureNotes.setText(R.string.account_contact_draw_error);
                    tvGestureNotes.setTextColor(getResources().getColor(R.color.account_gesture_false));
                    // The error text and colour stay until the countdown completes and resets
                    // them.
                    waitToNoFinger();
                }
            }

            @Override
            public void onBlockSelected(int count) {
            }
        });

        tvGoToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(GestureLockActivity.this, LoginActivity.class);
                intent.putExtra("gusture",true);
                // Request code 0 brings the login result back to onActivityResult, which closes
                // this lock on RESULT_OK.
                startActivityForResult(intent,0);
            }
        });
    }

    /**
     * 清除之前的手势密码
     */
    private void waitToNoFinger() {
        // countdown(1) provides the pause. onCompleted does the reset, while onNext and onError do
        // nothing. bindToLifecycle ties the subscription to the activity lifecycle, so it is
        // dropped when the screen goes away and no longer touches its views.
        MyUtils.countdown(1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .compose(this.bindToLifecycle())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        tvGestureNotes.setText(R.string.account_contact_draw_unlock);
                        tvGestureNotes.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
                        // Clears the drawn path so the next attempt starts from an empty grid.
                        idGestureLockViewGroup.resetToNoFinger();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer s) {

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not checked, so any RESULT_OK from a started activity closes the lock.
        if (resultCode == RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the gesture lock cannot be skipped. Other keys fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
