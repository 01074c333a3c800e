/*
 * Screen for setting a new gesture password by drawing it twice. The gesture view runs in
 * first-set mode. After the first draw, onFirstSetPattern reports whether that draw was accepted,
 * and an accepted draw is copied onto the small preview grid. The second draw arrives in
 * onGestureEvent, where a match saves the answer through GestureUtil, posts a UserCenterEvent on
 * RxBus and closes the screen. A rejected first draw or a mismatched second draw waits one
 * countdown, then resets the prompt, the drawn path and the preview.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.ui.GestureLockViewGroup;
import com.garriro.tradingmarket.mvc.account.ui.SmallGestureLockViewGroup;
import com.garriro.tradingmarket.mvc.account.utils.GestureUtil;
import com.garriro.tradingmarket.rxevent.UserCenterEvent;
import com.garriro.tradingmarket.utils.MyUtils;
import com.garriro.tradingmarket.utils.RxBus;
import com.garriro.tradingmarket.utils.ToastUtils;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * 手势密码设置
 */
public class GesturePwSettingActivity extends BaseActivity{

    @BindView(R.id.id_gestureLockViewGroup)
    GestureLockViewGroup idGestureLockViewGroup;
    @BindView(R.id.tv_gesture_notes)
    TextView tvGestureNotes;
    @BindView(R.id.small_gesture_view)
    SmallGestureLockViewGroup smallGestureView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_gesture_pw_setting;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init() {
        setTitle(R.string.account_gesture_choose);
        // Passes true, so the view reports the first draw through onFirstSetPattern before
        // comparing the second draw in onGestureEvent.
        idGestureLockViewGroup.isFirstSet(true);
        idGestureLockViewGroup.setOnGestureLockViewListener(new GestureLockViewGroup.OnGestureLockViewListener() {

            @Override
            public void onUnmatchedExceedBoundary() {
            }

            @Override
            public void onFirstSetPattern(boolean isFirst) {
                // A true value means the first draw was taken. The prompt switches to confirm, and
                // the preview shows the selection from getChoose().
                if (isFirst) {
                    tvGestureNotes.setText(R.string.account_gesture_confirm_password);
                    tvGestureNotes.setTextColor(getResources().getColor(R.color.common_textcolor_primary));

                    smallGestureView.changeSelectItemMode(idGestureLockViewGroup.getChoose());
                } else {
                    // A rejected first draw only shows a toast, then waits for the countdown to
                    // reset the views.
                    ToastUtils.showLongToast(R.string.account_gesture_input_tip);
                    waitToNoFinger();
                }
            }

            @Override
            public void onGestureEvent(boolean matched) {
                if (matched) {
                    ToastUtils.showLongToast(R.string.account_gesture_set_success);
                    // The answer is saved only after the confirming draw matches, so a
                    // half-finished setup stores nothing through GestureUtil.
                    GestureUtil.getInstance().setGestureAnswer(idGestureLockViewGroup.getAnswer());
                    // Subscribers to code 3 on RxBus receive the event carrying
                    // "successful_setgusture".
                    RxBus.getInstance().post(3,new UserCenterEvent("successful_setgusture"));
                    finish();
                } else {
                    tvGestureNotes.setText(R.string.account_gesture_set_error);
                    tvGestureNotes.setTextColor(getResources().getColor(R.color.account_gesture_false));
                    // On a mismatch, resetAnswer runs at once, before the countdown. The
                    // first-draw rejection path does not call it.
                    idGestureLockViewGroup.resetAnswer();
                    waitToNoFinger();
                }
            }

            @Override
            public void onBlockSelected(int count) {
            }
        });
    }

    /**
     * 清除之前的手势密码
     */
    private void waitToNoFinger(){
        // countdown(1) gives a short pause, and onCompleted does the reset. The lifecycle binding
        // drops the subscription when the screen goes away, so views of a gone activity are not
        // touched.
        MyUtils.countdown(1)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .compose(this.<Integer>bindToLifecycle())
                .subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                        tvGestureNotes.setText(R.string.account_contact_draw_unlock);
                        tvGestureNotes.setTextColor(getResources().getColor(R.color.common_textcolor_primary));
                        idGestureLockViewGroup.resetToNoFinger();
                        // Also clears the preview grid, which the gesture lock screen does not
                        // have.
                        smallGestureView.reset();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer s) {

                    }
                });
    }
}
