package com.renrirex.feature.sandbox;

/**
 * 多语言
 */
public final class R {
    private R() {
    }

    public static final class string {

        public static int content_has_been_copied = 2131886341;
        public static int failed_to_get_contacts = 2131886641;
        public static int failed_to_get_location = 2131886642;
        public static int get_location_timeout = 2131886706;
        public static int location_permission_missing = 2131886773;
        public static int location_unavailable = 2131886775;
        public static int not_allow_null = 2131886885;
        public static int save_image_failed = 2131887017;
        public static int save_image_successfully = 2131887018;
        public static int unsupported_coordinate_type = 2131887085;
        public static int user_has_screenshot = 2131887091;

        public static int fun_api_manifest = 2131886652;
        public static int fun_app_info = 2131886653;
        public static int fun_brightness_get = 2131886655;
        public static int fun_brightness_set = 2131886656;
        public static int fun_call_phone = 2131886657;
        public static int fun_clear_cache = 2131886659;
        public static int fun_clipboard_data_get = 2131886660;
        public static int fun_close_app = 2131886661;
        public static int fun_data_value_get = 2131886662;
        public static int fun_data_value_set = 2131886663;
        public static int fun_download_file = 2131886665;
        public static int fun_get_cache_size = 2131886670;
        public static int fun_get_device_info = 2131886672;
        public static int fun_get_location = 2131886673;
        public static int fun_get_network_status = 2131886674;
        public static int fun_get_picture = 2131886675;
        public static int fun_message_to = 2131886683;
        public static int fun_not_exist = 2131886684;
        public static int fun_open_phone_book = 2131886687;
        public static int fun_open_qr_code = 2131886688;
        public static int fun_save_picture_to_album = 2131886693;
        public static int fun_screenshot_listener_start = 2131886694;
        public static int fun_screenshot_listener_stop = 2131886695;
        public static int fun_set_clipboard_data = 2131886696;
        public static int fun_set_header = 2131886697;

        public static int download_successful_save_download = 2131886631;
        public static int invoke_fail = 2131886755;
        public static int missing_camera_permissions = 2131886816;
        public static int missing_contacts_permission = 2131886817;
        public static int missing_phone_permissions = 2131886818;
        public static int params_error = 2131886898;
        public static int please_pass_in = 2131886915;
        public static int user_cancel = 2131887089;
        public static int clipboard_set_success = 2131886316;



        private string() {
        }
    }
}
