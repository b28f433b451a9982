// Stand-in for AgentWeb (com.just.agentweb, not served by any registry): only the choice of how a
// page may open other apps.
package com.just.agentweb;

/**
 * In AgentWeb, DefaultWebClient is a full WebViewClient, but here it holds only this enum, and
 * AgentWeb.overrideUrl does the link handling.
 */
public class DefaultWebClient {

    public enum OpenOtherPageWays {
        /** 直接打开其他应用 */
        DERECT,
        /** 询问用户是否打开 */
        ASK,
        /** 不打开 */
        DISALLOW
    }
}
