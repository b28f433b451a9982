// Stand-in for JCore (cn.jpush, not served by any registry): the SDK's long-lived service that the
// app subclasses and declares. Nothing binds to it here.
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
