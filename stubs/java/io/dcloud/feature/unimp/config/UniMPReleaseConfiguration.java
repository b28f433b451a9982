// Stand-in for the uni-app mini-program SDK (io.dcloud, not published to any registry): options for releasing
// a .wgt package.
package io.dcloud.feature.unimp.config;

public class UniMPReleaseConfiguration {
    /** wgt 文件路径 */
    public String wgtPath;
    /** wgt 密码（本替身只解普通 zip，密码不使用） */
    public String password;
}
