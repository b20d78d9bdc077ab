package com.cymelix.notification_services;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131034171;
        public static final int purple_200 = 2131034442;
        public static final int purple_500 = 2131034443;
        public static final int purple_700 = 2131034444;
        public static final int teal_200 = 2131034467;
        public static final int teal_700 = 2131034468;
        public static final int white = 2131034492;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_default_profile_image = 2131165418;
        public static final int ic_football_world_icon = 2131165419;
        public static final int ic_large_football_world_icon = 2131165422;
        public static final int ic_launcher_background = 2131165423;
        public static final int ic_launcher_foreground = 2131165424;
        public static final int ic_notif_play_button = 2131165429;

        private drawable() {
        }
    }

    public static final class id {
        public static final int notification_body = 2131231328;
        public static final int notification_button = 2131231329;
        public static final int notification_image = 2131231330;
        public static final int notification_large_body = 2131231331;
        public static final int notification_large_button = 2131231332;
        public static final int notification_large_image = 2131231333;
        public static final int notification_large_title = 2131231334;
        public static final int notification_title = 2131231337;

        private id() {
        }
    }

    public static final class layout {
        public static final int notification_big_layout = 2131427506;
        public static final int notification_small_layout = 2131427509;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558403;
        public static final int ic_launcher_round = 2131558406;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 2131755043;
        public static final int notification_channel_id = 2131755280;

        private string() {
        }
    }
}
