/*
 * Stand-in for the JPush SDK (cn.jpush), written for this project from its callers: the receiver an
 * app extends to hear about push messages. The callbacks do nothing here; onReceive hands a
 * broadcast on to them by its action, so that a push can be played in (e.g. by a test):
 *   "cn.jpush.android.intent.MESSAGE_RECEIVED"       -> onMessage, extra "cn.jpush.android.MESSAGE"
 *   "cn.jpush.android.intent.NOTIFICATION_RECEIVED"  -> onNotifyMessageArrived
 *   "cn.jpush.android.intent.NOTIFICATION_DISMISSED" -> onNotifyMessageDismiss
 *   "cn.jpush.android.intent.NOTIFICATION_OPENED"    -> onNotifyMessageOpened
 * with the notification's extras (a JSON string) in the extra "cn.jpush.android.EXTRA".
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    private static final String ACTION_PREFIX = "cn.jpush.android.intent.";
    private static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    private static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null || !action.startsWith(ACTION_PREFIX)) {
            return;
        }
        switch (action.substring(ACTION_PREFIX.length())) {
            case "MESSAGE_RECEIVED": {
                CustomMessage message = new CustomMessage();
                message.message = intent.getStringExtra(EXTRA_MESSAGE);
                onMessage(context, message);
                break;
            }
            case "NOTIFICATION_RECEIVED":
                onNotifyMessageArrived(context, notification(intent));
                break;
            case "NOTIFICATION_DISMISSED":
                onNotifyMessageDismiss(context, notification(intent));
                break;
            case "NOTIFICATION_OPENED":
                onNotifyMessageOpened(context, notification(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRA);
        return message;
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }
}
