package com.renrirex.xm.config;

public final class R {
    private R() {
    }

    public static final class bool {
        public static int forbid_screenshots = 2131034114;

        public static int home_status_light = 2131034115;

        public static int mobile_status_light = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int active_color = 2131099675;

        public static int colorContent = 2131099703;

        public static int colorPrimary = 2131099704;

        public static int home_title_color = 2131099786;

        public static int home_title_content_color = 2131099787;

        public static int ic_launcher_background = 2131099789;

        public static int in_active_color = 2131099805;

        public static int mobile_status_bar_color = 2131100380;

        public static int mobile_title_back_color = 2131100381;

        public static int mobile_title_color = 2131100382;

        public static int mobile_title_content_color = 2131100383;

        public static int mobile_title_txt_color = 2131100384;

        public static int white = 2131100555;

        private color() {
        }
    }

    public static final class dimen {
        public static int home_title_elevation = 2131165381;

        public static int html_logo_height = 2131165384;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int logo_app = 2131231033;

        public static int logo_html_loading = 2131231034;

        private drawable() {
        }
    }

    public static final class integer {
        public static int fm_home_iv_scan_vis = 2131361801;

        public static int gone = 2131361802;

        public static int home_loading_bg = 2131361805;

        public static int html_max_load_time = 2131361806;

        public static int invisible = 2131361807;

        public static int visible = 2131361867;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689533;

        public static int ic_launcher_foreground = 2131689534;

        public static int ic_launcher_round = 2131689535;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_id = 2131886258;

        public static int app_id_dev = 2131886259;

        public static int app_id_test = 2131886260;

        public static int app_name = 2131886262;

        public static int context_mobile_appstore = 2131886342;

        public static int context_mobile_appstore_dev = 2131886343;

        public static int context_mobile_appstore_test = 2131886344;

        public static int im_api_url = 2131886744;

        public static int im_api_url_dev = 2131886745;

        public static int im_api_url_test = 2131886746;

        public static int im_ws_url = 2131886747;

        public static int im_ws_url_dev = 2131886748;

        public static int im_ws_url_test = 2131886749;

        public static int privacy_agreement = 2131886928;

        public static int server_mobile_appstore = 2131887026;

        public static int server_mobile_appstore_dev = 2131887027;

        public static int server_mobile_appstore_test = 2131887028;

        public static int txt_company_name = 2131887066;

        public static int txt_gesture_app_name = 2131887068;

        public static int txt_gesture_company_name = 2131887069;

        private string() {
        }
    }
}
