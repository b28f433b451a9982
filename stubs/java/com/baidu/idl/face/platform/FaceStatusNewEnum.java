// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform, licence-bound, not published to any registry):
// detection outcomes the app handles.
package com.baidu.idl.face.platform;

/**
 * Only two outcomes exist here; Baidu's enum lists many more detection states.
 */
public enum FaceStatusNewEnum {
    /** 采集完成 */
    OK,
    /** 检测超时 */
    DetectRemindCodeTimeout
}
