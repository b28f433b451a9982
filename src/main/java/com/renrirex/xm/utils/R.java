package com.renrirex.xm.utils;

public final class R {

    private R() {
    }

    public static final class anim {
        private anim() {
        }

        public static int activity_fade_in_anim = 0x7f01000f;
        public static int activity_fade_out_anim = 0x7f010010;
        public static int activity_left_in = 0x7f010011;
        public static int activity_no_anim_in = 0x7f010013;
        public static int activity_no_anim_out = 0x7f010014;
        public static int activity_right_out = 0x7f010015;
    }

    public static final class bool {
        private bool() {
        }

        public static int is_tablet = 0x7f050004;
    }

    public static final class color {
        private color() {
        }

        public static int colorPrimary = 0x7f060038;
    }

    public static final class string {
        private string() {
        }

        public static int access_location_permission_desc = 0x7f12001d;
        public static int audio_permission_desc = 0x7f1200bb;
        public static int bnt_not_in_the_prompt = 0x7f1200c2;
        public static int btn_cancel = 0x7f1200cc;
        public static int btn_confirm = 0x7f1200d2;
        public static int camera_permission_desc = 0x7f1200e7;
        public static int external_storage_permission_desc = 0x7f12022e;
        public static int grant_access_location_permission = 0x7f120275;
        public static int grant_audio_permission = 0x7f120276;
        public static int grant_camera_permission = 0x7f120277;
        public static int grant_external_storage_permission = 0x7f120278;
        public static int grant_phone_permission = 0x7f120279;
        public static int grant_post_notification_permission = 0x7f12027a;
        public static int grant_read_contacts_permission = 0x7f12027b;
        public static int lang_en = 0x7f1202aa;
        public static int lang_system = 0x7f1202ab;
        public static int lang_zh = 0x7f1202ac;
        public static int need_permission = 0x7f120321;
        public static int permission_description = 0x7f12033e;
        public static int phone_permission_desc = 0x7f12033f;
        public static int read_contacts_permission_desc = 0x7f1203a7;
        public static int tips = 0x7f1203ce;
    }

    public static final class style {
        private style() {
        }

        public static int bw_dialog = 0x7f130487;
    }

    public static final class xml {


        private xml() {
        }

        public static int bsm_provider_path = 0x7f150000;
        public static int network_security_config = 0x7f150002;
    }

}
