package com.welvonor.winslide;

public final class R {
    public static final class anim {
        public static final int appear_from_left=0x7f040000;
        public static final int appear_from_right=0x7f040001;
        public static final int disappear_to_left=0x7f040002;
        public static final int disappear_to_right=0x7f040003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int fire=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int rain=0x7f020002;
        public static final int sleepicon2=0x7f020003;
        public static final int start=0x7f020004;
        public static final int start1=0x7f020005;
        public static final int start2=0x7f020006;
        public static final int stop=0x7f020007;
        public static final int stop1=0x7f020008;
        public static final int stop2=0x7f020009;
        public static final int wind=0x7f02000a;
    }
    public static final class id {
        public static final int ad=0x7f070007;
        public static final int imageButton1=0x7f070002;
        public static final int imageButton2=0x7f070004;
        public static final int imageButton3=0x7f070006;
        public static final int linearLayout1=0x7f070001;
        public static final int linearLayout2=0x7f070003;
        public static final int linearLayout3=0x7f070005;
        public static final int viewFlipper=0x7f070000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int fire=0x7f050000;
        public static final int rain=0x7f050001;
        public static final int wind=0x7f050002;
    }
    public static final class string {
        public static final int app_name=0x7f060001;
        public static final int hello=0x7f060000;
    }
}
