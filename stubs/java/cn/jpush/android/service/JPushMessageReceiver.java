// Stand-in for JPush (cn.jpush, not served by any registry): the receiver the app subclasses to get
// push callbacks. The app overrides none, so broadcasts are simply accepted.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class JPushMessageReceiver extends BroadcastReceiver {
    /**
     * Empty here, while JPush's receiver passes each broadcast on to callback methods such as
     * onAliasOperatorResult, which this stub does not have.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
