// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): options for opening
// a mini-program (entry page, extra data, splash view).
package io.dcloud.feature.unimp.config;

import org.json.JSONObject;

public class UniMPOpenConfiguration {
    /** 启动页面路径，为空时打开首页 */
    public String path;
    /** 传给小程序的启动参数 */
    public JSONObject extraData = new JSONObject();
    /** 自定义启动页 */
    public Class splashClass;
}
