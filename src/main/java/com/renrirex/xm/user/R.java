package com.renrirex.xm.user;

public final class R {

    private R() {
    }

    public static final class string {

        public static int user_service_error = 0x7f1203f4;

        private string() {

        }
    }
}
