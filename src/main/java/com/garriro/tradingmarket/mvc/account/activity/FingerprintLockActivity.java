/*
 * Full-screen lock that asks for a fingerprint on every resume. It closes itself when
 * authentication succeeds or when the login screen returns RESULT_OK. Each scan goes through
 * FingerprintMUtil on Android 6.0 and above and through FingerprintUtil below that, and the
 * listener writes help, failure and error text into tvGestureNotes. After an error, the handler
 * gets a message 30 seconds later that starts a new scan. onStop removes pending messages and
 * cancels both utilities, so no scan or retry is left running while the screen is stopped.
 */
package com.garriro.tradingmarket.mvc.account.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garriro.tradingmarket.R;
import com.garriro.tradingmarket.base.BaseActivity;
import com.garriro.tradingmarket.mvc.account.utils.FingerprintMUtil;
import com.garriro.tradingmarket.mvc.account.utils.FingerprintUtil;
import com.garriro.tradingmarket.mvc.home.activity.LoginActivity;

public class FingerprintLockActivity extends BaseActivity{
    @BindView(R.id.tv_go_to_login)
    TextView tvGoToLogin;
    @BindView(R.id.tv_gesture_notes)
    TextView tvGestureNotes;

    // Restarts fingerprint authentication after an error delay
    private Handler handler = new Handler() {
        // The message contents are ignored: every delivery simply starts a new scan. Only the
        // error callbacks post here, each with a 30000 ms delay.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onFingerprintCall();
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.layout_account_fingerprint_lock;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void init() {
        // mRlToolbarContainer comes from BaseActivity. Hiding it leaves only the lock layout on
        // screen.
        mRlToolbarContainer.setVisibility(View.GONE);

        tvGoToLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(FingerprintLockActivity.this, LoginActivity.class);
                intent.putExtra("fingerprint",true);
                // Sends a true "fingerprint" extra. Request code 0 brings the result back through
                // onActivityResult, which closes this lock on RESULT_OK.
                startActivityForResult(intent,0);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only at creation, so coming back from the login screen or from
        // the background starts a fresh scan after onStop cancelled the old one.
        onFingerprintCall();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null drops every pending retry. Without this, a 30-second retry could start
        // scanning again while the screen is stopped.
        handler.removeCallbacksAndMessages(null);
        // Both utilities are cancelled regardless of which one the SDK check picked when the scan
        // started.
        FingerprintMUtil.cancel();
        FingerprintUtil.cancel();
    }



    /**
     * 指纹验证
     */
    private void onFingerprintCall() {
        // Resets the note to the default prompt before each scan, replacing error text from an
        // earlier attempt. The null checks skip the update when the field is null, as it is after
        // unbinding.
        if (tvGestureNotes!=null)tvGestureNotes.setText(getString(R.string.account_finger_print_finger_home_notes));
        // The two branches use identical listeners and differ only in the utility called. Any
        // change to the callback handling must be made in both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0及以上
            FingerprintMUtil.callFingerPrint(new FingerprintMUtil.OnCallBackListener() {
                @Override
                public void onAuthenticationStart() {

                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (tvGestureNotes!=null)tvGestureNotes.setText(errString.toString());
                    // Only an error schedules a retry, here in 30000 ms. Help and failure
                    // callbacks just change the text.
                    handler.sendMessageDelayed(new Message(), 30000);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    if (tvGestureNotes!=null)tvGestureNotes.setText(helpString.toString());
                }

                @Override
                public void onAuthenticationFailed() {
                    if (tvGestureNotes!=null)tvGestureNotes.setText(getString(R.string.account_finger_print_fail));
                }

                @Override
                public void onAuthenticationSucceeded() {
                    // Closing is the only action on success; nothing else is recorded here.
                    finish();
                }
            });
        } else {//6.0以下
            FingerprintUtil.callFingerPrint(new FingerprintUtil.OnCallBackListener() {
                @Override
                public void onAuthenticationStart() {

                }

                @Override
                public void onAuthenticationError(int errMsgId, CharSequence errString) {
                    if (tvGestureNotes!=null)tvGestureNotes.setText(errString.toString());
                    handler.sendMessageDelayed(new Message(), 30000);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                    if (tvGestureNotes!=null)tvGestureNotes.setText(helpString.toString());
                }

                @Override
                public void onAuthenticationFailed() {
                    if (tvGestureNotes!=null)tvGestureNotes.setText(getString(R.string.account_finger_print_fail));
                }

                @Override
                public void onAuthenticationSucceeded() {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // requestCode is not checked, so any RESULT_OK closes the lock. Any other result leaves it
        // showing, and the next onResume starts another scan.
        if (resultCode == RESULT_OK){
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key, so the lock cannot be dismissed except by a successful scan or
        // the login result. Other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
