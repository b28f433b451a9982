// Stand-in for the Baidu face SDK's UI module (com.baidu.idl.face.platform, licence-bound, not
// published to any registry): the base of the app's face-capture screen. There is no camera
// detection here (the SDK never accepts a licence), so results arrive only through
// onDetectCompletion, which subclasses override.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.util.HashMap;

public class FaceDetectActivity extends Activity {

    /** 采集是否已完成 */
    protected boolean mIsCompletion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows only an empty FrameLayout, whereas Baidu's activity sets up the camera preview and
        // starts detection here.
        setContentView(new FrameLayout(this));
    }

    /**
     * A detection finished. base64ImageCropMap / base64ImageSrcMap map "type_index_score" keys to
     * the captured images; OK marks the capture complete.
     */
    public void onDetectCompletion(FaceStatusNewEnum status, String message,
                                   HashMap<String, ImageInfo> base64ImageCropMap,
                                   HashMap<String, ImageInfo> base64ImageSrcMap) {
        if (status == FaceStatusNewEnum.OK) {
            mIsCompletion = true;
        }
    }
}
