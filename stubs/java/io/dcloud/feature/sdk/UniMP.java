// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): one opened
// mini-program as the host recorded it (entry path, extra data, splash class, events sent to it).
package io.dcloud.feature.sdk;

import io.dcloud.feature.sdk.Interface.IUniMP;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UniMP implements IUniMP {
    private final DCUniMPSDK sdk;
    private final String appid;
    private final String path;
    private final JSONObject extraData;
    private final Class splashClass;
    private final List<Object[]> sentEvents = new ArrayList<>();
    private volatile boolean closed;

    UniMP(DCUniMPSDK sdk, String appid, String path, JSONObject extraData, Class splashClass) {
        this.sdk = sdk;
        this.appid = appid;
        this.path = path;
        this.extraData = extraData;
        this.splashClass = splashClass;
    }

    @Override
    public String getAppid() {
        return appid;
    }

    /** 打开时的页面路径，null 为首页 */
    public String getPath() {
        return path;
    }

    /** 打开时传入的启动参数（副本） */
    public JSONObject getExtraData() {
        return extraData;
    }

    public Class getSplashClass() {
        return splashClass;
    }

    @Override
    public boolean isRuning() {
        return !closed && sdk.isRunning(this);
    }

    @Override
    public boolean closeUniMP() {
        // The SDK also closes the mini-program's screen; here closing only drops the record of it.
        return sdk.close(this);
    }

    /** Delivered only while running; each delivered event is kept as {event, data}. */
    @Override
    public synchronized boolean sendUniMPEvent(String event, Object data) {
        // In the SDK the event reaches the mini-program's JS listener; here it is only stored.
        if (!isRuning()) {
            return false;
        }
        sentEvents.add(new Object[]{event, data});
        return true;
    }

    public synchronized List<Object[]> getSentEvents() {
        return Collections.unmodifiableList(new ArrayList<>(sentEvents));
    }

    void markClosed() {
        closed = true;
    }
}
