// Stand-in for the Baidu face SDK (com.baidu.idl.face.platform, licence-bound, not published to any registry):
// one captured image (base64 JPEG).
package com.baidu.idl.face.platform.model;

public class ImageInfo {
    private String base64;

    public ImageInfo() {
    }

    public ImageInfo(String base64) {
        this.base64 = base64;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }
}
