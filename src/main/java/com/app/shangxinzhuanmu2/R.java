package com.app.shangxinzhuanmu2;

public final class R {
    private R() {}

    public static final class style{
        public static int DCloudActivityTheme=2131624100;

        private style() {}
    }
    public static final class drawable{
        public static int push=2131099858;
        public static int icon = 2131099836;

        private drawable() {}
    }
    public static final class string{
        public static int app_name = 2131558427;

        private string() {}
    }
}
