/*
 * Stand-in for the JPush SDK (cn.jpush), written for this project from its callers: a notification
 * as handed to JPushMessageReceiver; notificationExtras is the JSON string of its extra fields.
 */
package cn.jpush.android.api;

public class NotificationMessage {

    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{notificationExtras='" + notificationExtras + "'}";
    }
}
