package com.renrirex.feature.appstore;

public final class R {
    private R() {}

    public static final class anim {
        public static int nav_enter_anim = 2130772044;
        public static int nav_exit_anim = 2130772045;
        public static int nav_pop_enter_anim = 2130772046;
        public static int nav_pop_exit_anim = 2130772047;
        public static int scale_zoom_out = 2130772064;

        private anim() {}
    }

    public static final class attr {
        public static int SpinKitViewStyle = 2130968578;
        public static int SpinKit_Color = 2130968579;
        public static int SpinKit_Style = 2130968580;
        public static int bnb_active_color = 2130968702;
        public static int bnb_animation_duration = 2130968703;
        public static int bnb_auto_hide_enabled = 2130968704;
        public static int bnb_background_color = 2130968705;
        public static int bnb_background_style = 2130968706;
        public static int bnb_elevation = 2130968707;
        public static int bnb_inactive_color = 2130968708;
        public static int bnb_mode = 2130968709;
        public static int colorAccent = 2130968845;

        private attr() {}
    }

    public static final class color {
        public static int color_sure = 2131099708;
        public static int common_bg = 2131099709;
        public static int dialog_btn = 2131099765;
        public static int dialog_txt = 2131099767;
        public static int nav_color = 2131100440;
        public static int text_dark = 2131100520;
        public static int workbench_bg = 2131100556;

        private color() {}
    }

    public static final class dimen {
        public static int badge_corner_radius = 2131165268;
        public static int badge_height_padding = 2131165269;
        public static int badge_text_size = 2131165270;
        public static int badge_top_margin = 2131165271;
        public static int badge_width_padding = 2131165272;
        public static int bottom_navigation_elevation = 2131165273;
        public static int bottom_navigation_height = 2131165274;
        public static int dialog_content = 2131165340;
        public static int dialog_title = 2131165343;
        public static int fixed_height = 2131165350;
        public static int fixed_height_bottom_padding = 2131165351;
        public static int fixed_height_top_padding_active = 2131165352;
        public static int fixed_height_top_padding_inactive = 2131165353;
        public static int fixed_icon_badge_grid_height = 2131165354;
        public static int fixed_icon_badge_grid_width = 2131165355;
        public static int fixed_icon_grid = 2131165356;
        public static int fixed_label_active = 2131165357;
        public static int fixed_label_active_to_inactive_ratio = 2131165358;
        public static int fixed_label_inactive = 2131165359;
        public static int fixed_min_width = 2131165360;
        public static int fixed_min_width_small_views = 2131165361;
        public static int fixed_no_title_icon_container_height = 2131165362;
        public static int fixed_no_title_icon_container_width = 2131165363;
        public static int fixed_no_title_icon_height = 2131165364;
        public static int fixed_no_title_icon_width = 2131165365;
        public static int fixed_width_padding = 2131165366;
        public static int shifting_height = 2131166005;
        public static int shifting_height_bottom_padding_active = 2131166006;
        public static int shifting_height_top_padding_active = 2131166007;
        public static int shifting_height_top_padding_inactive = 2131166008;
        public static int shifting_icon_badge_grid_height = 2131166009;
        public static int shifting_icon_badge_grid_width = 2131166010;
        public static int shifting_icon_grid = 2131166011;
        public static int shifting_label = 2131166012;
        public static int shifting_max_width_inactive = 2131166013;
        public static int shifting_min_width_inactive = 2131166014;
        public static int shifting_no_title_icon_container_height = 2131166015;
        public static int shifting_no_title_icon_container_width = 2131166016;
        public static int shifting_no_title_icon_height = 2131166017;
        public static int shifting_no_title_icon_width = 2131166018;
        public static int shifting_width_custom_padding = 2131166019;

        private dimen() {}
    }

    public static final class drawable {
        public static int bg_dialog_html_more = 2131230852;
        public static int bg_operate_window = 2131230855;
        public static int bg_white_card = 2131230859;
        public static int bg_white_corners = 2131230860;
        public static int btn_save = 2131230871;
        public static int common_divider = 2131230876;
        public static int html_feature_bg = 2131230976;
        public static int ic_baseline_arrow_back_ios_24 = 2131230979;
        public static int ic_baseline_visibility_24 = 2131230985;
        public static int ic_baseline_visibility_off_24 = 2131230986;
        public static int ic_circle_close_black = 2131230987;
        public static int ic_dashboard_black_24dp = 2131230990;
        public static int ic_feedback = 2131230991;
        public static int ic_html_more_svg = 2131230992;
        public static int ic_html_quit_svg = 2131230993;
        public static int ic_save_24 = 2131231004;
        public static int icon_check = 2131231008;
        public static int icon_close_svg = 2131231009;
        public static int icon_forward = 2131231010;
        public static int icon_splash = 2131231014;
        public static int input_border_line_bg = 2131231022;
        public static int item_mobile_otp_wheel_bg = 2131231023;
        public static int txt_btn_line_bg = 2131231210;

        private drawable() {}
    }

    public static final class id {
        public static int ChasingDots = 2131296260;
        public static int Circle = 2131296261;
        public static int CubeGrid = 2131296262;
        public static int DoubleBounce = 2131296263;
        public static int FadingCircle = 2131296265;
        public static int FoldingCube = 2131296266;
        public static int MultiplePulse = 2131296268;
        public static int MultiplePulseRing = 2131296269;
        public static int Pulse = 2131296271;
        public static int PulseRing = 2131296272;
        public static int RotatingCircle = 2131296273;
        public static int RotatingPlane = 2131296274;
        public static int ThreeBounce = 2131296282;
        public static int WanderingCubes = 2131296283;
        public static int Wave = 2131296284;
        public static int ac_debug_rv_feature = 2131296285;
        public static int ac_home_bottom_navi = 2131296286;
        public static int ac_home_iv_loading = 2131296287;
        public static int ac_home_loading_anim = 2131296288;
        public static int ac_home_view_pager = 2131296289;
        public static int ac_htmL_box_cl_load = 2131296290;
        public static int ac_htmL_box_cl_title = 2131296291;
        public static int ac_htmL_box_ll_title_feature = 2131296292;
        public static int ac_html_box_fl_wv = 2131296293;
        public static int ac_html_box_iv_loading_logo = 2131296294;
        public static int ac_html_box_iv_title_back = 2131296295;
        public static int ac_html_box_iv_title_more = 2131296296;
        public static int ac_html_box_iv_title_quit = 2131296297;
        public static int ac_html_box_pb_loading = 2131296298;
        public static int ac_html_box_tv_load_cancel = 2131296299;
        public static int ac_html_box_tv_loading = 2131296300;
        public static int ac_html_box_tv_title_txt = 2131296301;
        public static int ac_html_ll_action_bar = 2131296302;
        public static int ac_inner_box_cl_title = 2131296303;
        public static int ac_inner_box_iv_title_right = 2131296304;
        public static int ac_inner_box_spin_kit = 2131296305;
        public static int ac_inner_box_tv_title_text = 2131296306;
        public static int ac_inner_box_web_parent = 2131296307;
        public static int background_style_default = 2131296402;
        public static int background_style_ripple = 2131296403;
        public static int background_style_static = 2131296404;
        public static int barStatusColorFragmentFakeStatusBar = 2131296407;
        public static int bottom_navigation_bar_container = 2131296423;
        public static int bottom_navigation_bar_item_container = 2131296424;
        public static int bottom_navigation_bar_overLay = 2131296425;
        public static int btn_feature = 2131296440;
        public static int cl_common_title = 2131296478;
        public static int dialog_feature_ll_feedback = 2131296581;
        public static int dialog_input_cancel = 2131296582;
        public static int dialog_input_edit = 2131296583;
        public static int dialog_input_sure = 2131296584;
        public static int dialog_re_login_btn_pwd_visible = 2131296586;
        public static int dialog_re_login_btn_verify = 2131296587;
        public static int dialog_re_login_et_password = 2131296588;
        public static int dialog_re_login_tv_tip = 2131296589;
        public static int dialog_re_login_tv_title = 2131296590;
        public static int dialog_web_container = 2131296593;
        public static int dialog_web_footer = 2131296594;
        public static int fixed_bottom_navigation_badge = 2131296651;
        public static int fixed_bottom_navigation_container = 2131296652;
        public static int fixed_bottom_navigation_icon = 2131296653;
        public static int fixed_bottom_navigation_icon_container = 2131296654;
        public static int fixed_bottom_navigation_title = 2131296655;
        public static int fm_home_fl_wv = 2131296665;
        public static int fm_home_iv_scan = 2131296666;
        public static int fm_home_title = 2131296667;
        public static int fm_home_title_text = 2131296668;
        public static int fm_language_tv_back = 2131296669;
        public static int fm_language_tv_save = 2131296670;
        public static int fm_rv_language = 2131296671;
        public static int fm_security_debug = 2131296672;
        public static int fm_security_login_mode = 2131296673;
        public static int fm_security_sw_gestures = 2131296674;
        public static int fm_security_tv_gestures = 2131296675;
        public static int fm_security_unlock_debug_layout = 2131296676;
        public static int fm_security_unlock_txt = 2131296677;
        public static int fm_tv_debug_info = 2131296678;
        public static int html_more_tv_cancel = 2131296710;
        public static int item_language_iv_checked = 2131296748;
        public static int item_language_tv_language = 2131296749;
        public static int item_mobile_otp_tv_value = 2131296750;
        public static int iv_title_left = 2131296761;
        public static int layout_web = 2131296773;
        public static int mode_default = 2131296844;
        public static int mode_fixed = 2131296845;
        public static int mode_fixed_no_title = 2131296846;
        public static int mode_shifting = 2131296847;
        public static int mode_shifting_no_title = 2131296848;
        public static int shifting_bottom_navigation_badge = 2131297039;
        public static int shifting_bottom_navigation_container = 2131297040;
        public static int shifting_bottom_navigation_icon = 2131297041;
        public static int shifting_bottom_navigation_icon_container = 2131297042;
        public static int shifting_bottom_navigation_title = 2131297043;
        public static int w_operate_tv_copy = 2131297231;
        public static int w_operate_tv_select_all = 2131297232;

        private id() {}
    }

    public static final class layout {
        public static int activity_debug = 2131492895;
        public static int activity_home = 2131492899;
        public static int activity_html_box = 2131492900;
        public static int activity_inner_box = 2131492901;
        public static int activity_launch = 2131492902;
        public static int activity_web = 2131492904;
        public static int bottom_navigation_bar_container = 2131492907;
        public static int dialog_html_more = 2131492959;
        public static int dialog_input = 2131492961;
        public static int dialog_privacy_agreement = 2131492962;
        public static int dialog_re_login = 2131492963;
        public static int fixed_bottom_navigation_item = 2131492967;
        public static int fragment_account_security = 2131492968;
        public static int fragment_empty = 2131492969;
        public static int fragment_home = 2131492970;
        public static int fragment_language_switch = 2131492971;
        public static int fragment_login_settings = 2131492972;
        public static int fragment_unlock_settings = 2131492974;
        public static int fragmetn_debug_info = 2131492975;
        public static int item_feature = 2131492987;
        public static int item_language = 2131492988;
        public static int item_mobile_otp_number = 2131492989;
        public static int layout_select_operate_windows = 2131492996;
        public static int shifting_bottom_navigation_item = 2131493091;

        private layout() {}
    }

    public static final class string {
        public static int Copied = 2131886081;
        public static int app_address_is_empty = 2131886254;
        public static int app_address_is_invalid = 2131886255;
        public static int app_code_is_empty = 2131886256;
        public static int app_download_address_error = 2131886257;
        public static int app_info_error = 2131886261;
        public static int app_not_installed = 2131886263;
        public static int application_service_error = 2131886265;
        public static int auth_fail = 2131886268;
        public static int btn_agree = 2131886281;
        public static int btn_app_debug = 2131886282;
        public static int btn_cancel_load = 2131886285;
        public static int btn_change_gestures_password = 2131886286;
        public static int btn_config_negative = 2131886288;
        public static int btn_config_positive = 2131886289;
        public static int btn_copy = 2131886291;
        public static int btn_debug = 2131886292;
        public static int btn_debug_info = 2131886293;
        public static int btn_enable_web_debug = 2131886294;
        public static int btn_export_log = 2131886295;
        public static int btn_face_recognition = 2131886296;
        public static int btn_fingerprint_password = 2131886297;
        public static int btn_gestures_password = 2131886298;
        public static int btn_keep_waiting = 2131886299;
        public static int btn_login_settings = 2131886300;
        public static int btn_refuse = 2131886301;
        public static int btn_save = 2131886302;
        public static int btn_scan_qr = 2131886303;
        public static int btn_select_all = 2131886304;
        public static int btn_unlock_settings = 2131886306;
        public static int btn_verify = 2131886307;
        public static int btn_voiceprint_recognition = 2131886308;
        public static int btn_web_debug = 2131886309;
        public static int config_error = 2131886337;
        public static int config_image_download_fail = 2131886338;
        public static int configuration_service_error = 2131886339;
        public static int download_ends_prompt_install = 2131886628;
        public static int export_successful = 2131886636;
        public static int fun_account_and_safety = 2131886651;
        public static int fun_biological_login = 2131886654;
        public static int fun_check_upgrade = 2131886658;
        public static int fun_desktop_badge_set = 2131886664;
        public static int fun_favorite_apps_get = 2131886666;
        public static int fun_favorite_apps_set = 2131886667;
        public static int fun_get_app_address = 2131886668;
        public static int fun_get_biological_login_info = 2131886669;
        public static int fun_get_data = 2131886671;
        public static int fun_get_user_detail_info = 2131886676;
        public static int fun_get_user_info = 2131886677;
        public static int fun_language_get = 2131886678;
        public static int fun_language_switch = 2131886679;
        public static int fun_login = 2131886680;
        public static int fun_login_by_code = 2131886681;
        public static int fun_logout = 2131886682;
        public static int fun_open_app = 2131886685;
        public static int fun_open_file = 2131886686;
        public static int fun_open_url = 2131886689;
        public static int fun_open_url_sandbox = 2131886690;
        public static int fun_portal_skip_apps = 2131886691;
        public static int fun_save_data = 2131886692;
        public static int fun_tab_badge_set = 2131886698;
        public static int fun_upload_log = 2131886699;
        public static int get_config_fail = 2131886704;
        public static int get_configuration_fail_tips = 2131886705;
        public static int get_user_detail_fail = 2131886708;
        public static int home_empty_tip = 2131886733;
        public static int illegal_login_mode = 2131886743;
        public static int invalid_app_code = 2131886753;
        public static int invalid_url = 2131886754;
        public static int loading = 2131886772;
        public static int login_fail = 2131886776;
        public static int login_success = 2131886777;
        public static int menu_service_error = 2131886815;
        public static int no_biometrics = 2131886883;
        public static int not_enabled_facial_login = 2131886886;
        public static int not_enabled_fingerprint_login = 2131886887;
        public static int not_enabled_gesture_login = 2131886888;
        public static int not_installed_prompt_to_install = 2131886889;
        public static int not_logged_in = 2131886890;
        public static int not_support_language_switch = 2131886893;
        public static int not_supported_uni = 2131886894;
        public static int only_strings_are_supported = 2131886896;
        public static int password_change = 2131886899;
        public static int password_change_with_user = 2131886900;
        public static int please_input = 2131886913;
        public static int please_input_password = 2131886914;
        public static int please_pass_in_the_params = 2131886916;
        public static int preview_service_error = 2131886926;
        public static int preview_success = 2131886927;
        public static int serialization_error = 2131887024;
        public static int server_not_config = 2131887029;
        public static int sms_service_error = 2131887047;
        public static int the_latest_version = 2131887053;
        public static int title_account_safety = 2131887055;
        public static int title_debug_feature = 2131887056;
        public static int title_debug_info = 2131887057;
        public static int title_feedback = 2131887058;
        public static int title_install_tip = 2131887061;
        public static int title_language = 2131887062;
        public static int title_re_login = 2131887063;
        public static int title_upgrade_tip = 2131887064;
        public static int txt_icon = 2131887070;
        public static int unable_start_application_tips = 2131887083;
        public static int unplaced = 2131887084;
        public static int upgrade_service_error = 2131887086;
        public static int upload_failed = 2131887087;
        public static int upload_success = 2131887088;
        public static int user_does_not_match = 2131887090;
        public static int verified_passed = 2131887094;

        private string() {}
    }

    public static final class style {
        public static int BadgeText = 2131951627;
        public static int LaunchLogo = 2131951926;
        public static int OperateTextView = 2131951953;
        public static int SpinKitView = 2131952051;
        public static int Theme_Appstore = 2131952199;
        public static int Theme_Appstore_Launch = 2131952200;
        public static int dialog_more_menu = 2131952783;
        public static int dialog_more_menu_icon = 2131952784;
        public static int dialog_more_menu_layout = 2131952785;
        public static int dialog_more_menu_txt = 2131952786;
        public static int otp_wheel = 2131952790;

        private style() {}
    }

    public static final class styleable {
        public static int BottomNavigationBar_bnb_active_color = 0;
        public static int BottomNavigationBar_bnb_animation_duration = 1;
        public static int BottomNavigationBar_bnb_auto_hide_enabled = 2;
        public static int BottomNavigationBar_bnb_background_color = 3;
        public static int BottomNavigationBar_bnb_background_style = 4;
        public static int BottomNavigationBar_bnb_elevation = 5;
        public static int BottomNavigationBar_bnb_inactive_color = 6;
        public static int BottomNavigationBar_bnb_mode = 7;
        public static int[] BottomNavigationBar = {R.attr.bnb_active_color, R.attr.bnb_animation_duration, R.attr.bnb_auto_hide_enabled, R.attr.bnb_background_color, R.attr.bnb_background_style, R.attr.bnb_elevation, R.attr.bnb_inactive_color, R.attr.bnb_mode};
        public static int SpinKitView_SpinKit_Color = 0;
        public static int SpinKitView_SpinKit_Style = 1;
        public static int[] SpinKitView = {R.attr.SpinKit_Color, R.attr.SpinKit_Style};

        private styleable() {}
    }
}
