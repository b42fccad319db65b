package com.lantano.mediationlayer;

/**
 * 文書
 * <p>アプリケーションのリソースのインデックス</p>
 * <p>自動生成される。編集禁止</p>
 * <p>
 * 概要
 * <ul>
 * <li>各種リソースに対する一意Identーを設定</li>
 * </ul>
 * </p>
 */
public final class R {
    public static final class color {
        public static final int background_grey=2131296264;
        public static final int background_orange=2131296267;
        public static final int color_no=2131296276;
        public static final int color_yes=2131296277;
    }
    public static final class integer {
        public static final int console_maxLines=2131427331;
    }
    public static final class dimen {
        public static final int default_margin=2131099721;
        public static final int default_marginDouble=2131099722;
        public static final int default_marginHalf=2131099723;
        public static final int default_padding=2131099724;
        public static final int default_paddingHalf=2131099725;
        public static final int progressbar_size=2131099738;
    }
    public static final class id {
        public static final int available=2131361899;
        public static final int banner=2131361903;
        public static final int button_clear=2131361895;
        public static final int button_fetch=2131361889;
        public static final int button_init=2131361888;
        public static final int button_up=2131361894;
        public static final int dashboardInfo=2131361900;
        public static final int fetch=2131361908;
        public static final int interstitial=2131361904;
        public static final int layout_toolbox=2131361907;
        public static final int layout_types=2131361902;
        public static final int listView=2131361891;
        public static final int name=2131361897;
        public static final int premium=2131361901;
        public static final int progressbar_fetch=2131361890;
        public static final int rewarded=2131361906;
        public static final int scroll_console=2131361892;
        public static final int text_console=2131361893;
        public static final int text_title=2131361887;
        public static final int version=2131361898;
        public static final int video=2131361905;
    }
    public static final class layout {
        public static final int activity_test=2130903068;
        public static final int item_test=2130903070;
    }
    public static final class string {
        public static final int console_clear=2131034172;
        public static final int console_initText=2131034173;
        public static final int console_up=2131034174;
        public static final int show_banner=2131034185;
        public static final int show_inter=2131034186;
        public static final int show_rewarded=2131034187;
        public static final int show_video=2131034188;
        public static final int text_available=2131034189;
        public static final int text_dashboard=2131034190;
        public static final int text_fetch=2131034191;
        public static final int text_fetchAll=2131034192;
        public static final int text_init=2131034193;
        public static final int text_log=2131034194;
        public static final int text_premium=2131034195;
    }
}
