package com.draratix.mediate;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060010;
        public static final int activity_vertical_margin=0x7f060048;
    }
    public static final class id {
        public static final int activity_hypr_mediate_test_mode=0x7f0a005d;
        public static final int videoView=0x7f0a005e;
    }
    public static final class layout {
        public static final int activity_hypr_mediate_test_mode=0x7f03001a;
    }
}
