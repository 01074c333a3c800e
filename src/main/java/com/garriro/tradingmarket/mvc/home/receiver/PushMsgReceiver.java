package com.garriro.tradingmarket.mvc.home.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.garriro.tradingmarket.rxevent.PushMsgEvent;
import com.garriro.tradingmarket.utils.RxBus;

/**
 * Receives the push SDK's message and notification broadcasts and posts each one on RxBus as a
 * PushMsgEvent (title, text, receive time in epoch ms), which MainActivity stores as a notice.
 */
public class PushMsgReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        String action = intent.getAction();
        String desc;
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
            // A custom message carries its text in EXTRA_MESSAGE.
            desc = extras.getString(JPushInterface.EXTRA_MESSAGE);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            // A notification carries its text in EXTRA_ALERT.
            desc = extras.getString(JPushInterface.EXTRA_ALERT);
        } else {
            return;
        }
        String title = extras.getString(JPushInterface.EXTRA_TITLE);
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(desc)) {
            return;
        }
        RxBus.getInstance().post(new PushMsgEvent(title == null ? "" : title, desc == null ? "" : desc,
                String.valueOf(System.currentTimeMillis())));
    }
}
