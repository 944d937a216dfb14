package com.orange.gamesforkids.coloring.princess;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 0x7f050011;

        private color() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f0b0000;
        public static int ic_launcher_foreground = 0x7f0b0001;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f0d0002;
        public static int default_web_client_id = 0x7f0d0016;
        public static int gcm_defaultSenderId = 0x7f0d0023;
        public static int google_api_key = 0x7f0d0024;
        public static int google_app_id = 0x7f0d0025;
        public static int google_crash_reporting_api_key = 0x7f0d0026;
        public static int google_storage_bucket = 0x7f0d0027;
        public static int project_id = 0x7f0d0036;

        private string() {}
    }
}
