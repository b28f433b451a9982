// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform, licence-bound, not published to any registry):
// liveness actions. The app asks for none (an empty list), so no action is listed.
package com.baidu.idl.face.platform;

/**
 * Empty here, unlike Baidu's enum, which lists actions such as Eye and Mouth.
 */
public enum LivenessTypeEnum {
}
