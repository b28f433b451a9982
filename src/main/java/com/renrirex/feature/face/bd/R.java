package com.renrirex.feature.face.bd;

public final class R {

    private R(){}

    public static final class drawable {
        public static int bg_round_time_out = 2131230856;
        public static int icon_overtime = 2131231011;

        private drawable() {
        }
    }

    public static final class string {
        public static int txt_continue_detect = 2131887067;
        public static int txt_no_face_detected = 2131887071;
        public static int txt_recognition_fail = 2131887072;

        private string() {
        }
    }

    public static final class style {

        public static int DefaultDialog = 2131951916;
        public static int FaceTheme = 2131951919;

        private style() {
        }
    }
}
