package com.lantano.mediationlayer.mediation.draratix;

public final class R {

    public static final class styleable {

        public static final int AdsAttrs_adSize = 0;

        public static final int AdsAttrs_adSizes = 1;

        public static final int AdsAttrs_adUnitId = 2;

        public static final int LoadingImageView_circleCrop = 2;

        public static final int LoadingImageView_imageAspectRatio = 1;

        public static final int LoadingImageView_imageAspectRatioAdjust = 0;

        public static final int SignInButton_buttonSize = 0;

        public static final int SignInButton_colorScheme = 1;

        public static final int SignInButton_scopeUris = 2;

        public static final int AdsAttrs[] = {2130772001, 2130772002, 2130772003};

        public static final int LoadingImageView[] = {2130772142, 2130772143, 2130772144};

        public static final int SignInButton[] = {2130772170, 2130772171, 2130772172};
    }

    public static final class style {

        public static final int Theme_AppInvite_Preview = 2131165440;
        public static final int Theme_AppInvite_Preview_Base = 2131165215;
        public static final int Theme_IAPTheme = 2131165441;
    }

    public static final class string {

        public static final int common_google_play_services_enable_button = 2131034155;
        public static final int common_google_play_services_enable_text = 2131034156;
        public static final int common_google_play_services_enable_title = 2131034157;
        public static final int common_google_play_services_install_button = 2131034158;
        public static final int common_google_play_services_install_text = 2131034159;
        public static final int common_google_play_services_install_title = 2131034160;
        public static final int common_google_play_services_notification_ticker = 2131034161;
        public static final int common_google_play_services_unknown_issue = 2131034162;
        public static final int common_google_play_services_unsupported_text = 2131034163;
        public static final int common_google_play_services_update_button = 2131034164;
        public static final int common_google_play_services_update_text = 2131034165;
        public static final int common_google_play_services_update_title = 2131034166;
        public static final int common_google_play_services_updating_text = 2131034167;
        public static final int common_google_play_services_wear_update_text = 2131034168;
        public static final int common_open_on_phone = 2131034169;
        public static final int common_signin_button_text = 2131034170;
        public static final int common_signin_button_text_long = 2131034171;
        public static final int console_clear = 2131034172;
        public static final int console_initText = 2131034173;
        public static final int console_up = 2131034174;
        public static final int show_banner = 2131034185;
        public static final int show_inter = 2131034186;
        public static final int show_rewarded = 2131034187;
        public static final int show_video = 2131034188;
        public static final int text_available = 2131034189;
        public static final int text_dashboard = 2131034190;
        public static final int text_fetch = 2131034191;
        public static final int text_fetchAll = 2131034192;
        public static final int text_init = 2131034193;
        public static final int text_log = 2131034194;
        public static final int text_premium = 2131034195;
    }

    public static final class raw {
    }

    public static final class layout {

        public static final int activity_hypr_mediate_test_mode = 2130903066;
        public static final int activity_test = 2130903068;
        public static final int item_test = 2130903070;
    }

    public static final class integer {

        public static final int console_maxLines = 2131427331;
        public static final int google_play_services_version = 2131427332;
    }

    public static final class id {

        public static final int activity_hypr_mediate_test_mode = 2131361885;
        public static final int adjust_height = 2131361822;
        public static final int adjust_width = 2131361823;
        public static final int auto = 2131361832;
        public static final int available = 2131361899;
        public static final int banner = 2131361903;
        public static final int button_clear = 2131361895;
        public static final int button_fetch = 2131361889;
        public static final int button_init = 2131361888;
        public static final int button_up = 2131361894;
        public static final int dark = 2131361833;
        public static final int dashboardInfo = 2131361900;
        public static final int fetch = 2131361908;
        public static final int icon_only = 2131361829;
        public static final int interstitial = 2131361904;
        public static final int layout_toolbox = 2131361907;
        public static final int layout_types = 2131361902;
        public static final int light = 2131361834;
        public static final int listView = 2131361891;
        public static final int name = 2131361897;
        public static final int none = 2131361807;
        public static final int normal = 2131361803;
        public static final int premium = 2131361901;
        public static final int progressBar = 2131361912;
        public static final int progressbar_fetch = 2131361890;
        public static final int radio = 2131361863;
        public static final int rewarded = 2131361906;
        public static final int scroll_console = 2131361892;
        public static final int standard = 2131361830;
        public static final int text = 2131361965;
        public static final int text2 = 2131361963;
        public static final int text_console = 2131361893;
        public static final int text_title = 2131361887;
        public static final int version = 2131361898;
        public static final int video = 2131361905;
        public static final int videoView = 2131361886;
        public static final int wide = 2131361831;
        public static final int wrap_content = 2131361818;
    }

    public static final class drawable {

        public static final int common_full_open_on_phone = 2130837581;
        public static final int common_google_signin_btn_icon_dark = 2130837582;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837584;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837585;
        public static final int common_google_signin_btn_icon_light = 2130837587;
        public static final int common_google_signin_btn_icon_light_focused = 2130837589;
        public static final int common_google_signin_btn_icon_light_normal = 2130837590;
        public static final int common_google_signin_btn_text_dark = 2130837592;
        public static final int common_google_signin_btn_text_dark_focused = 2130837594;
        public static final int common_google_signin_btn_text_dark_normal = 2130837595;
        public static final int common_google_signin_btn_text_light = 2130837597;
        public static final int common_google_signin_btn_text_light_focused = 2130837599;
        public static final int common_google_signin_btn_text_light_normal = 2130837600;
        public static final int ic_plusone_medium_off_client = 2130837604;
        public static final int ic_plusone_small_off_client = 2130837605;
        public static final int ic_plusone_standard_off_client = 2130837606;
        public static final int ic_plusone_tall_off_client = 2130837607;
    }

    public static final class dimen {

        public static final int activity_horizontal_margin = 2131099664;
        public static final int activity_vertical_margin = 2131099720;
        public static final int default_margin = 2131099721;
        public static final int default_marginDouble = 2131099722;
        public static final int default_marginHalf = 2131099723;
        public static final int default_padding = 2131099724;
        public static final int default_paddingHalf = 2131099725;
        public static final int progressbar_size = 2131099738;
    }

    public static final class color {

        public static final int background_grey = 2131296264;
        public static final int background_orange = 2131296267;
        public static final int color_no = 2131296276;
        public static final int color_yes = 2131296277;
        public static final int common_google_signin_btn_text_dark = 2131296357;
        public static final int common_google_signin_btn_text_dark_default = 2131296278;
        public static final int common_google_signin_btn_text_dark_disabled = 2131296279;
        public static final int common_google_signin_btn_text_dark_focused = 2131296280;
        public static final int common_google_signin_btn_text_dark_pressed = 2131296281;
        public static final int common_google_signin_btn_text_light = 2131296358;
        public static final int common_google_signin_btn_text_light_default = 2131296282;
        public static final int common_google_signin_btn_text_light_disabled = 2131296283;
        public static final int common_google_signin_btn_text_light_focused = 2131296284;
        public static final int common_google_signin_btn_text_light_pressed = 2131296285;
    }

    public static final class attr {

        public static final int adSize = 2130772001;

        public static final int adSizes = 2130772002;

        public static final int adUnitId = 2130772003;

        public static final int buttonSize = 2130772170;

        public static final int circleCrop = 2130772144;

        public static final int colorScheme = 2130772171;

        public static final int imageAspectRatio = 2130772143;

        public static final int imageAspectRatioAdjust = 2130772142;

        public static final int scopeUris = 2130772172;
    }

    public static final class array {
    }
}
