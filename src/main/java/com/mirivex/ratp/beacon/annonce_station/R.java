package com.mirivex.ratp.beacon.annonce_station;

public final class R {
    private R() {}

    public static final class color
    {

        public static int black=0x7f050021;
        public static int blue=0x7f050022;
        public static int colorAccent=0x7f050031;
        public static int gray=0x7f050060;
        public static int green=0x7f050061;
        public static int ic_launcher_background=0x7f050064;
        public static int main_background=0x7f050218;
        public static int snackbar_error_background=0x7f050307;
        public static int snackbar_error_text=0x7f050308;
        public static int snackbar_info_background=0x7f050309;
        public static int snackbar_info_text=0x7f05030a;
        public static int text_primary=0x7f050313;
        public static int white=0x7f050318;

        private color() {}
    }

    public static final class drawable
    {

        public static int ic_dot=0x7f070092;
        public static int ic_launcher_background=0x7f070094;
        public static int ic_launcher_foreground=0x7f070095;
        public static int line_10=0x7f0700a0;
        public static int line_12=0x7f0700a1;
        public static int line_3bis=0x7f0700a2;
        public static int line_7=0x7f0700a3;
        public static int line_7bis=0x7f0700a4;
        public static int line_8=0x7f0700a5;
        public static int logo_ratp=0x7f0700a6;

        private drawable() {}
    }

    public static final class id
    {

        public static int announcement=0x7f08004f;
        public static int coordinator=0x7f080085;
        public static int progress_bar=0x7f08016c;
        public static int repeat_btn=0x7f080172;
        public static int title=0x7f0801dc;

        private id() {}
    }

    public static final class layout
    {

        public static int activity_main=0x7f0b001c;

        private layout() {}
    }

    public static final class mipmap
    {

        public static int ic_launcher=0x7f0d0000;
        public static int ic_launcher_round=0x7f0d0001;

        private mipmap() {}
    }

    public static final class string
    {

        public static int app_must_be_upgraded=0x7f10001c;
        public static int app_name=0x7f10001d;
        public static int bt_disabled=0x7f100025;
        public static int bt_enabled=0x7f100026;
        public static int bt_permission_required_msg=0x7f100027;
        public static int bt_permission_required_title=0x7f100028;
        public static int com_google_firebase_crashlytics_mapping_file_id=0x7f100036;
        public static int gcm_defaultSenderId=0x7f100040;
        public static int google_api_key=0x7f100041;
        public static int google_app_id=0x7f100042;
        public static int google_crash_reporting_api_key=0x7f100043;
        public static int google_storage_bucket=0x7f100044;
        public static int location_permission_required_msg=0x7f10004a;
        public static int location_permission_required_title=0x7f10004b;
        public static int project_id=0x7f1000f1;
        public static int repeat_btn=0x7f1000f4;
        public static int title=0x7f100104;
        public static int unknown=0x7f100107;

        private string() {}
    }

    public static final class style
    {

        public static int AppTheme_Main=0x7f11000b;
        public static int AppTheme_Splash=0x7f11000c;

        private style() {}
    }

    public static final class xml
    {

        public static int backup_rules=0x7f130000;
        public static int data_extraction_rules=0x7f130001;

        private xml() {}
    }
}
