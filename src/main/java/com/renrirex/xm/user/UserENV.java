/*
 * Holds one mutable service context string, which is null until initService sets it.
 */
package com.renrirex.xm.user;

public class UserENV {

    public static String SERVICE_CONTEXT = null;

    public static void initService(String context){
        SERVICE_CONTEXT = context;
    }
}
