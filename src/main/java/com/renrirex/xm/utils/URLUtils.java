/*
 * Checks whether a string parses as a java.net.URL, and in debug builds prints the URL's parts to
 * standard output.
 */
package com.renrirex.xm.utils;

import com.renrirex.xm.log.XLog;

import java.io.IOException;
import java.net.URL;

/**
 * @description URL相关工具类
 */
public class URLUtils {
    public static boolean isURLValid(String urlText) {
        try {
            // Only the syntax and a known protocol are checked; no connection is made. An
            // unparsable string or an unknown protocol throws MalformedURLException, which is
            // caught below as IOException and yields false.
            URL url = new URL(urlText);
            if (AppUtils.isAppDebug()) {
                System.out.println("URL 为：" + url);
                System.out.println("协议为：" + url.getProtocol());
                System.out.println("验证信息：" + url.getAuthority());
                System.out.println("文件名及请求参数：" + url.getFile());
                System.out.println("主机名：" + url.getHost());
                System.out.println("路径：" + url.getPath());
                // getPort returns -1 when the URL names no port, while getDefaultPort gives the
                // protocol's usual port.
                System.out.println("端口：" + url.getPort());
                System.out.println("默认端口：" + url.getDefaultPort());
                System.out.println("请求参数：" + url.getQuery());
                System.out.println("定位位置：" + url.getRef());
            }
            return true;
        } catch (IOException e) {
            XLog.printStackTrace(e);
            return false;
        }
    }
}
