package com.valdatro.surfacedraw.sadari;

public final class R {

    public static final class attr {
    }

    public static final class drawable {
        public static final int bg_aqua = 2130837504;
        public static final int bg_blue = 2130837505;
        public static final int bg_green_txt = 2130837506;
        public static final int bg_silver = 2130837507;
        public static final int ddong = 2130837508;
        public static final int ic_launcher = 2130837509;
        public static final int icon_human_blue = 2130837510;
        public static final int icon_human_deepblue = 2130837511;
        public static final int icon_human_deepyellow = 2130837512;
        public static final int icon_human_green = 2130837513;
        public static final int icon_human_pupple = 2130837514;
        public static final int icon_human_red = 2130837515;
        public static final int icon_human_weakgreen = 2130837516;
        public static final int icon_human_yellow = 2130837517;
        public static final int icongreen = 2130837518;
        public static final int iconhurrygreen = 2130837519;
        public static final int kakao = 2130837520;
        public static final int sadaribg = 2130837521;
        public static final int sadariicon = 2130837522;
    }

    public static final class id {
        public static final int action_settings = 2131230733;
        public static final int addicon = 2131230725;
        public static final int admoblayout = 2131230721;
        public static final int cancel = 2131230731;
        public static final int frameLayout = 2131230720;
        public static final int name = 2131230729;
        public static final int ok = 2131230730;
        public static final int picon = 2131230732;
        public static final int playerList = 2131230726;
        public static final int playercounttxt = 2131230724;
        public static final int playerinfotxt = 2131230722;
        public static final int startbt = 2131230727;
        public static final int subicon = 2131230723;
        public static final int title = 2131230728;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int main = 2130903041;
        public static final int nameinputdialog = 2130903042;
        public static final int player_row = 2130903043;
    }

    public static final class string {
        public static final int action_settings = 2131034113;
        public static final int app_name = 2131034112;
        public static final int hello_world = 2131034114;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2130968576;
        public static final int activity_vertical_margin = 2130968577;
    }

    public static final class menu {
        public static final int main = 2131165184;
    }
}
