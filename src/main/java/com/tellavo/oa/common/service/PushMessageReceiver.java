/*
 * Receives JPush callbacks. Each override first delegates to the library, and only a tapped
 * notification adds behaviour. A tap routes to the code-login screen when no user is stored,
 * otherwise to the main screen with the notification extras attached.
 */
package com.tellavo.oa.common.service;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.tellavo.oa.HomeModule.activity.CodeLoginActivity;
import com.tellavo.oa.HomeModule.activity.MainActivity;
import com.tellavo.oa.base.SharedPreferencesManager;

public class PushMessageReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Intent intent;
        // A null stored user means no login, so the extras are dropped and the user lands on the
        // login screen.
        if (SharedPreferencesManager.getInstance().getUser() == null) {
            intent = new Intent(context, CodeLoginActivity.class);
        } else {
            intent = new Intent(context, MainActivity.class);
            // Passed under the key startInfo for MainActivity to read.
            intent.putExtra("startInfo", notificationMessage.notificationExtras);
        }
        // NEW_TASK is needed because this Context is not an Activity. CLEAR_TOP removes activities
        // above an existing instance of the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
