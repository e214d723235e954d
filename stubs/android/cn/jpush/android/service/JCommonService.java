/*
 * Stand-in for the JPush SDK (cn.jpush), written for this project from its callers: the service an
 * app extends and declares so that the push SDK can run; here it does nothing and cannot be bound.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
