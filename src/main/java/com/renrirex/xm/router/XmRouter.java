/*
 * Thin wrappers over TheRouter. Each to overload builds a route from a path, attaches at most one
 * extra as a string, Serializable or Parcelable, and navigates at once. openSandbox picks the
 * sandbox page by device type and passes an AccessApp under ACCESS_APP_KEY.
 */
package com.renrirex.xm.router;

import android.os.Parcelable;

import com.renrirex.xm.router.entity.AccessApp;
import com.therouter.TheRouter;

import java.io.Serializable;

public class XmRouter {

    public static void to(String path){
        TheRouter.build(path).navigation();
    }

    public static void to(String path, String key, String value){
        TheRouter.build(path)
                .withString(key, value)
                .navigation();
    }

    public static void to(String path, String key, Serializable value){
        TheRouter.build(path)
                .withSerializable(key, value)
                .navigation();
    }

    public static void to(String path, String key, Parcelable value){
        TheRouter.build(path)
                .withParcelable(key, value)
                .navigation();
    }

    public static void openSandbox(AccessApp accessApp){
        // Whether the Serializable or the Parcelable overload is chosen depends on which interface
        // AccessApp implements.
        to(RouterIndex.getSandboxRoute(), RouterConstants.ACCESS_APP_KEY, accessApp);
    }

}
