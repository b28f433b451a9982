package com.renrirex.xm.base;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static int circleBackgroundColor = 2130968809;
        public static int clickBind = 2130968820;
        public static int errorImg = 2130969042;
        public static int focusChanged = 2130969117;
        public static int imageUrl = 2130969180;
        public static int longClickBind = 2130969338;
        public static int placeHolder = 2130969518;
        public static int roundedCorners = 2130969586;
        public static int textChanged = 2130969793;
        public static int titleStr = 2130969854;
    }

    public static final class color {
        private color() {}

        public static int black = 2131099686;
        public static int btn_disabled = 2131099694;
        public static int colorAccentOrigin = 2131099702;
        public static int colorPrimary = 2131099704;
        public static int color_bw = 2131099706;
        public static int color_error = 2131099707;
        public static int common_bg = 2131099709;
        public static int common_divider = 2131099710;
        public static int darkGray = 2131099723;
        public static int default_text_color = 2131099726;
        public static int light_black = 2131099810;
        public static int mediumGray = 2131100379;
        public static int pomegranate = 2131100449;
        public static int transparent = 2131100524;
        public static int txt_btn = 2131100525;
        public static int txt_disabled = 2131100526;
        public static int white = 2131100555;
    }

    public static final class dimen {
        private dimen() {}

        public static int common_bar_height = 2131165280;
        public static int font_12 = 2131165367;
        public static int font_14 = 2131165368;
        public static int font_16 = 2131165369;
        public static int font_18 = 2131165370;
        public static int font_20 = 2131165371;
        public static int font_24 = 2131165372;
        public static int font_48 = 2131165373;
        public static int shadow_height = 2131166004;
        public static int space_1 = 2131166020;
        public static int space_12 = 2131166021;
        public static int space_16 = 2131166022;
        public static int space_2 = 2131166023;
        public static int space_24 = 2131166024;
        public static int space_32 = 2131166025;
        public static int space_4 = 2131166026;
        public static int space_48 = 2131166027;
        public static int space_56 = 2131166028;
        public static int space_6 = 2131166029;
        public static int space_64 = 2131166030;
        public static int space_8 = 2131166031;
        public static int space_80 = 2131166032;
        public static int space_96 = 2131166033;
    }

    public static final class drawable {
        private drawable() {}

        public static int ic_baseline_keyboard_arrow_left_24 = 2131230981;
    }

    public static final class id {
        private id() {}

        public static int barStatusColorFragmentFakeStatusBar = 2131296407;
        public static int cl_common_title = 2131296478;
        public static int iv_title_left = 2131296761;
        public static int iv_title_right = 2131296762;
        public static int tv_title_right = 2131297199;
        public static int tv_title_text = 2131297200;
    }

    public static final class layout {
        private layout() {}

        public static int binding_title_layout = 2131492906;
        public static int common_title_layout = 2131492908;
    }

    public static final class string {
        private string() {}

        public static int app_name = 2131886262;
    }

    public static final class style {
        private style() {}

        public static int CameraScanTheme = 2131951909;
        public static int bw_dialog = 2131952775;
        public static int bw_full_dialog = 2131952776;
        public static int common_title = 2131952777;
        public static int common_title_icon = 2131952778;
        public static int common_title_layout = 2131952779;
        public static int common_title_txt_btn = 2131952780;
        public static int libraryTheme = 2131952789;
        public static int txt_btn = 2131952796;
    }

    public static final class styleable {
        private styleable() {}

        public static int[] CircleTextView = {
            2130968809
        };
        public static int CircleTextView_circleBackgroundColor = 0;
        public static int[] ImageView = {
            2130969042, 2130969180, 2130969518, 2130969586
        };
        public static int ImageView_errorImg = 0;
        public static int ImageView_imageUrl = 1;
        public static int ImageView_placeHolder = 2;
        public static int ImageView_roundedCorners = 3;
        public static int[] TextView = {
            2130969793
        };
        public static int TextView_textChanged = 0;
        public static int[] View = {
            16842752, 16842970, 2130968820, 2130969117, 2130969338, 2130969493,
            2130969496, 2130969816
        };
        public static int View_android_focusable = 1;
        public static int View_android_theme = 0;
        public static int View_clickBind = 2;
        public static int View_focusChanged = 3;
        public static int View_longClickBind = 4;
        public static int View_paddingEnd = 5;
        public static int View_paddingStart = 6;
        public static int View_theme = 7;
    }

    public static final class xml {
        private xml() {}

        public static int network_security_config = 2132082690;
    }
}
