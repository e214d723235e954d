/*
 * Stand-in for the JPush SDK (cn.jpush), written for this project from its callers: a custom
 * (non-notification) message as handed to JPushMessageReceiver.onMessage.
 */
package cn.jpush.android.api;

public class CustomMessage {

    public String message;

    @Override
    public String toString() {
        return "CustomMessage{message='" + message + "'}";
    }
}
