package com.lantano.mediationlayer.plugin.unity;

public final class R {
    public static final class color {
        public static final int background_grey = 0x7f090008;
        public static final int background_orange = 0x7f09000b;
        public static final int color_no = 0x7f090014;
        public static final int color_yes = 0x7f090015;
    }
    public static final class dimen {
        public static final int default_margin = 0x7f060049;
        public static final int default_marginDouble = 0x7f06004a;
        public static final int default_marginHalf = 0x7f06004b;
        public static final int default_padding = 0x7f06004c;
        public static final int default_paddingHalf = 0x7f06004d;
        public static final int progressbar_size = 0x7f06005a;
    }
    public static final class id {
        public static final int available = 0x7f0a006b;
        public static final int banner = 0x7f0a006f;
        public static final int button_clear = 0x7f0a0067;
        public static final int button_fetch = 0x7f0a0061;
        public static final int button_init = 0x7f0a0060;
        public static final int button_up = 0x7f0a0066;
        public static final int dashboardInfo = 0x7f0a006c;
        public static final int fetch = 0x7f0a0074;
        public static final int interstitial = 0x7f0a0070;
        public static final int layout_toolbox = 0x7f0a0073;
        public static final int layout_types = 0x7f0a006e;
        public static final int listView = 0x7f0a0063;
        public static final int name = 0x7f0a0069;
        public static final int premium = 0x7f0a006d;
        public static final int progressbar_fetch = 0x7f0a0062;
        public static final int rewarded = 0x7f0a0072;
        public static final int scroll_console = 0x7f0a0064;
        public static final int text_console = 0x7f0a0065;
        public static final int text_title = 0x7f0a005f;
        public static final int version = 0x7f0a006a;
        public static final int video = 0x7f0a0071;
    }
    public static final class integer {
        public static final int console_maxLines = 0x7f0b0003;
    }
    public static final class layout {
        public static final int activity_test = 0x7f03001c;
        public static final int item_test = 0x7f03001e;
    }
    public static final class string {
        public static final int console_clear = 0x7f05003c;
        public static final int console_initText = 0x7f05003d;
        public static final int console_up = 0x7f05003e;
        public static final int show_banner = 0x7f050049;
        public static final int show_inter = 0x7f05004a;
        public static final int show_rewarded = 0x7f05004b;
        public static final int show_video = 0x7f05004c;
        public static final int text_available = 0x7f05004d;
        public static final int text_dashboard = 0x7f05004e;
        public static final int text_fetch = 0x7f05004f;
        public static final int text_fetchAll = 0x7f050050;
        public static final int text_init = 0x7f050051;
        public static final int text_log = 0x7f050052;
        public static final int text_premium = 0x7f050053;
    }
}
