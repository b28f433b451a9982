package com.renrirex.xm.router;

public final class R {
    private R(){}

    public static final class drawable
    {
        private drawable(){};
        public static int ic_baseline_qr_code_scanner_24 = 2131230983;
    }
}
