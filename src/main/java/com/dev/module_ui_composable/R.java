package com.dev.module_ui_composable;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034148;
        public static int blue_800 = 2131034162;
        public static int blue_grey_700 = 2131034163;
        public static int brown_700 = 2131034171;
        public static int colorAccent = 2131034181;
        public static int colorPrimary = 2131034187;
        public static int colorPrimaryDark = 2131034188;
        public static int cyan_700 = 2131034201;
        public static int example_1_bg = 2131034264;
        public static int example_1_bg_light = 2131034265;
        public static int example_1_bg_secondary = 2131034266;
        public static int example_1_selection_color = 2131034267;
        public static int example_1_white = 2131034268;
        public static int example_1_white_light = 2131034269;
        public static int example_2_black = 2131034270;
        public static int example_2_red = 2131034271;
        public static int example_2_selection_color = 2131034272;
        public static int example_2_white = 2131034273;
        public static int example_3_black = 2131034274;
        public static int example_3_blue = 2131034275;
        public static int example_3_blue_light = 2131034276;
        public static int example_3_statusbar_color = 2131034277;
        public static int example_3_toolbar_color = 2131034278;
        public static int example_3_white = 2131034279;
        public static int example_4_continuous_selection = 2131034280;
        public static int example_4_green = 2131034281;
        public static int example_4_grey = 2131034282;
        public static int example_4_grey_past = 2131034283;
        public static int example_5_item_view_bg_color = 2131034284;
        public static int example_5_page_bg_color = 2131034285;
        public static int example_5_text_grey = 2131034286;
        public static int example_5_text_grey_light = 2131034287;
        public static int example_5_toolbar_color = 2131034288;
        public static int example_6_black = 2131034289;
        public static int example_6_month_bg_color = 2131034290;
        public static int example_6_month_bg_color2 = 2131034291;
        public static int example_6_month_bg_color3 = 2131034292;
        public static int example_7_white = 2131034293;
        public static int example_7_yellow = 2131034294;
        public static int green_700 = 2131034316;
        public static int inactive_text_color = 2131034325;
        public static int orange_800 = 2131035003;
        public static int pink_700 = 2131035015;
        public static int red_800 = 2131035075;
        public static int teal_700 = 2131035091;
        public static int white = 2131035138;

        private color() {
        }
    }

    public static final class drawable {
        public static int module_ic_coil_error = 2131166058;
        public static int module_ic_coil_placeholder = 2131166059;

        private drawable() {
        }
    }

    public static final class id {
        public static int bannerContainer = 2131230843;
        public static int informationFlowContainer = 2131231123;
        public static int sample_composeView = 2131231503;

        private id() {
        }
    }

    public static final class layout {
        public static int banner_ad_layout = 2131427373;
        public static int fragment_compose_sample = 2131427498;
        public static int info_ad_layout = 2131427508;

        private layout() {
        }
    }

    public static final class raw {
        public static int ui_error = 2131755010;
        public static int ui_loading = 2131755011;
        public static int ui_null_content = 2131755012;

        private raw() {
        }
    }

    public static final class string {
        public static int lce_reload_text = 2131820947;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_MyApp = 2131886762;

        private style() {
        }
    }
}
