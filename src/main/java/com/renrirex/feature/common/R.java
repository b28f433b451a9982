package com.renrirex.feature.common;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static int activity_down_out_anim = 2130771980;

    public static int activity_face_in_anim = 2130771981;

    public static int activity_face_out_anim = 2130771982;

    public static int activity_no_anim = 2130771986;

    public static int activity_up_in_anim = 2130771990;
  }

  public static final class attr {
    private attr() {}

    public static int aspectRatio = 2130968644;

    public static int aspectRatioEnabled = 2130968645;

    public static int assetName = 2130968646;

    public static int correctStateColor = 2130968946;

    public static int dotAnimationDuration = 2130968991;

    public static int dotCount = 2130968992;

    public static int dotNormalSize = 2130968993;

    public static int dotSelectedSize = 2130968994;

    public static int normalStateColor = 2130969470;

    public static int panEnabled = 2130969499;

    public static int pathEndAnimationDuration = 2130969508;

    public static int pathWidth = 2130969510;

    public static int quickScaleEnabled = 2130969552;

    public static int src = 2130969672;

    public static int tileBackgroundColor = 2130969838;

    public static int wrongStateColor = 2130969946;

    public static int zoomEnabled = 2130969950;
  }

  public static final class color {
    private color() {}

    public static int default_text_color = 2131099726;

    public static int dialog_divider = 2131099766;

    public static int select_image_bg = 2131100513;
  }

  public static final class dimen {
    private dimen() {}

    public static int dialog_divider_height = 2131165341;

    public static int dialog_text_padding = 2131165342;

    public static int html_box_feature_btn = 2131165382;

    public static int html_box_feature_line = 2131165383;

    public static int pattern_lock_dot_selected_size = 2131166001;

    public static int pattern_lock_dot_size = 2131166002;

    public static int pattern_lock_path_width = 2131166003;
  }

  public static final class drawable {
    private drawable() {}

    public static int base_radio_off = 2131230847;

    public static int base_radio_on = 2131230848;

    public static int base_radio_selector = 2131230849;

    public static int bg_bottom_dialog = 2131230850;

    public static int bg_common_btn = 2131230851;

    public static int btn_unselected = 2131230872;

    public static int default_error = 2131230963;

    public static int footer_gradient_bg = 2131230971;

    public static int ic_arrow_left_back = 2131230978;

    public static int ic_baseline_arrow_back_ios_24 = 2131230979;

    public static int ic_baseline_check_circle_24 = 2131230980;

    public static int ic_baseline_play_circle_outline_24 = 2131230982;

    public static int ic_baseline_radio_button_unchecked_24 = 2131230984;

    public static int ic_image_white_24 = 2131230994;

    public static int ic_left_arrow_black = 2131230996;

    public static int ic_scan_line_green = 2131231005;

    public static int picture_selector_permission_desc_bg = 2131231108;

    public static int ps_default_num_oval_selected = 2131231122;

    public static int scan_circle_btn_bg = 2131231172;

    public static int shape_green_btn = 2131231183;

    public static int white_radius_bg = 2131231233;
  }

  public static final class id {
    private id() {}

    public static int ac_scan_graphic_overlay = 2131296308;

    public static int ac_scan_iv_back = 2131296309;

    public static int ac_scan_iv_image_scan = 2131296310;

    public static int ac_scan_preview_view = 2131296311;

    public static int ac_scan_tv_cancel = 2131296312;

    public static int ac_scan_tv_flashlight = 2131296313;

    public static int ac_scan_tv_select_result_tips = 2131296314;

    public static int ac_scan_tv_tips = 2131296315;

    public static int dg_image_scan_code_image = 2131296567;

    public static int fl_main_content = 2131296656;

    public static int fm_gesture__tv_tips = 2131296659;

    public static int fm_gesture_patter_lock_view = 2131296660;

    public static int fm_gesture_tv_forget_gesture = 2131296661;

    public static int fm_gesture_tv_second_title = 2131296662;

    public static int fm_gesture_tv_title = 2131296663;

    public static int fm_gesture_tv_version = 2131296664;

    public static int glide_custom_view_target_tag = 2131296693;

    public static int height_bias = 2131296702;

    public static int pb_download_circle_progress = 2131296921;

    public static int pb_download_progress = 2131296922;

    public static int select_image_ll_file = 2131297026;

    public static int select_image_tv_cancel = 2131297027;

    public static int select_image_tv_open_album = 2131297028;

    public static int select_image_tv_select_file = 2131297029;

    public static int select_image_tv_take_photo = 2131297030;

    public static int square = 2131297075;

    public static int tv_download_progress = 2131297189;

    public static int width_bias = 2131297237;
  }

  public static final class layout {
    private layout() {}

    public static int activity_barcode_scanning = 2131492892;

    public static int activity_common_fragment = 2131492894;

    public static int activity_picture_editor = 2131492903;

    public static int dialog_download = 2131492958;

    public static int dialog_image_scan_code = 2131492960;

    public static int dialog_select_image = 2131492965;

    public static int fragment_pattern_lock = 2131492973;
  }

  public static final class string {
    private string() {}

    public static int at_least_four_connection_points = 2131886266;

    public static int btn_camera = 2131886283;

    public static int btn_choose_from_album = 2131886287;

    public static int btn_select_file = 2131886305;

    public static int call_up_browser_fail = 2131886310;

    public static int close_flashlight = 2131886317;

    public static int download_failed = 2131886629;

    public static int download_failed_try_again = 2131886630;

    public static int draw_gesture_pattern_success = 2131886632;

    public static int draw_unlock_pattern = 2131886633;

    public static int forget_gesture_password = 2131886650;

    public static int gesture_authentication_failed = 2131886703;

    public static int inner_error = 2131886752;

    public static int location_service_initialization_successful = 2131886774;

    public static int not_recognized = 2131886891;

    public static int open_flashlight = 2131886897;

    public static int pattern_cleared = 2131886906;

    public static int pattern_detected = 2131886907;

    public static int pattern_dot_added = 2131886908;

    public static int pattern_started = 2131886909;

    public static int please_again_draw_unlock_pattern = 2131886912;

    public static int please_select_browser = 2131886917;

    public static int please_wait_scan = 2131886918;

    public static int pref_entry_values_pose_detector_performance_mode_fast = 2131886919;

    public static int pref_key_camera_live_viewport = 2131886920;

    public static int pref_key_camerax_rear_camera_target_resolution = 2131886921;

    public static int pref_key_live_preview_pose_detection_performance_mode = 2131886922;

    public static int pref_key_live_preview_pose_detector_show_in_frame_likelihood = 2131886923;

    public static int pref_key_pose_detector_prefer_gpu = 2131886924;

    public static int pref_key_pose_detector_visualize_z = 2131886925;

    public static int progress_0 = 2131886929;

    public static int recognition_fail = 2131887016;

    public static int select_scan_result = 2131887023;

    public static int title_gesture_authentication = 2131887059;

    public static int title_gesture_password_settings = 2131887060;

    public static int two_drawing_pattern_is_inconsistent = 2131887065;
  }

  public static final class style {
    private style() {}

    public static int bottom_dialog = 2131952774;

    public static int transparent_activity = 2131952795;
  }

  public static final class styleable {
    private styleable() {}

    public static int[] GestureImageView = { 2130968646, 2130969499, 2130969552, 2130969672, 2130969838, 2130969950 };

    public static int GestureImageView_assetName = 0;

    public static int GestureImageView_panEnabled = 1;

    public static int GestureImageView_quickScaleEnabled = 2;

    public static int GestureImageView_src = 3;

    public static int GestureImageView_tileBackgroundColor = 4;

    public static int GestureImageView_zoomEnabled = 5;

    public static int[] PatternLockView = { 2130968644, 2130968645, 2130968946, 2130968991, 2130968992, 2130968993, 2130968994, 2130969470, 2130969508, 2130969510, 2130969946 };

    public static int PatternLockView_aspectRatio = 0;

    public static int PatternLockView_aspectRatioEnabled = 1;

    public static int PatternLockView_correctStateColor = 2;

    public static int PatternLockView_dotAnimationDuration = 3;

    public static int PatternLockView_dotCount = 4;

    public static int PatternLockView_dotNormalSize = 5;

    public static int PatternLockView_dotSelectedSize = 6;

    public static int PatternLockView_normalStateColor = 7;

    public static int PatternLockView_pathEndAnimationDuration = 8;

    public static int PatternLockView_pathWidth = 9;

    public static int PatternLockView_wrongStateColor = 10;
  }

  public static final class xml {
    private xml() {}

    public static int nfc_tech_filter = 2132082691;
  }
}
