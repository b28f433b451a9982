/*
 * Posts a base64 JPEG face image to one of two service endpoints, one that compares the face and
 * one that adds it for the current user. Both wrap the image as a data URI in a JSON object, sent
 * as the single form field "data". Both report true only when the response status is 1 and its
 * userid equals the logged-in account's id. Any other status, another userid or a transport
 * failure yields false.
 */
package com.example.feature.face.bd;

import com.renrirex.xm.http.HttpCallback;
import com.renrirex.xm.http.entity.RealResponse;
import com.renrirex.xm.http.request.MultiRequest;
import com.renrirex.xm.launcher.Callback1;
import com.renrirex.xm.log.XLog;
import com.renrirex.xm.user.AccountManager;
import com.renrirex.xm.user.UserENV;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceRequest {
    /**
     * Both URLs are built from the service context plus a service code.
     */
    public static final String FACE_COMPARE = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_201";//人脸比对
    public static final String ADD_FACE = UserENV.SERVICE_CONTEXT + "/service/" + "S_BE_TM_202";//添加人脸

    static void faceCompare(String base64, Callback1<Boolean> callback) {
        HashMap params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", "BASE64");
            // The prefix turns raw base64 into a JPEG data URI.
            jsonObject.put("base64", "data:image/jpeg;base64," + base64);
            params.put("data", jsonObject.toString());
        } catch (JSONException e) {
            XLog.printStackTrace(e);
        }
        new MultiRequest(FACE_COMPARE)
            .post(params)
            .call(new HttpCallback.JSONCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    // optInt gives 0 for a missing status, which counts as failure.
                    int status = result.optInt("status");
                    if (status == 1) {
                        String userid = result.optString("userid");
                        // A face matched to a different user still counts as a failed check.
                        if (userid.equals(AccountManager.getUserId())) {
                            callback.invoke(true);
                        } else {
                            callback.invoke(false);
                        }
                    } else {
                        callback.invoke(false);
                    }
                }
                @Override
                public void onFailure(RealResponse response) {
                    callback.invoke(false);
                }
            });
    }

    /**
     * Same request shape as faceCompare, plus the current user's id and name. Success also
     * requires the returned userid to match the account.
     */
    static void addFace(String base64, Callback1<Boolean> callback) {
        XLog.i("FaceHelper", "faceCompare");
        HashMap params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Type", "BASE64");
            jsonObject.put("base64", "data:image/jpeg;base64," + base64);
            jsonObject.put("userid", AccountManager.getUserId());
            jsonObject.put("name", AccountManager.getUserName());
            params.put("data", jsonObject.toString());
        } catch (JSONException e) {
            XLog.printStackTrace(e);
        }
        new MultiRequest(ADD_FACE)
            .post(params)
            .call(new HttpCallback.JSONCallback() {
                @Override
                public void onSuccess(JSONObject result) {
                    int status = result.optInt("status");
                    if (status == 1) {
                        String userid = result.optString("userid");
                        if (userid.equals(AccountManager.getUserId())) {
                            callback.invoke(true);
                        } else {
                            callback.invoke(false);
                        }
                    } else {
                        callback.invoke(false);
                    }
                }
                @Override
                public void onFailure(RealResponse response) {
                    callback.invoke(false);
                }
            });
    }
}
