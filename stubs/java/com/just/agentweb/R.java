// Stand-in for AgentWeb's resource class (com.just.agentweb.R, not served by any registry): its one
// layout lives in the app's res/ and is named through the app's generated R.
package com.just.agentweb;

public final class R {
    private R() {
    }

    public static final class layout {
        public static final int agentweb_error_page = com.renrirex.qdgandroid.R.layout.agentweb_error_page;

        private layout() {
        }
    }
}
