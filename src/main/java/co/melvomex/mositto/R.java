package co.melvomex.mositto;

public final class R {
    private R() {}
    public static final class attr {
        public static int collapsedTarget = 2130903241;
        private attr() {}
    }
    public static final class color {
        public static int back_info = 2131034141;
        public static int background_color = 2131034142;
        public static int black = 2131034147;
        public static int forground_color = 2131034207;
        public static int grew = 2131034208;
        public static int ic_launcher_background = 2131034211;
        public static int lighttextfont = 2131034213;
        public static int purple_200 = 2131034306;
        public static int purple_500 = 2131034307;
        public static int purple_700 = 2131034308;
        public static int recyler_items_back = 2131034310;
        public static int teal_200 = 2131034324;
        public static int teal_700 = 2131034325;
        public static int textfont = 2131034328;
        public static int white = 2131034331;
        public static int yellow = 2131034332;
        private color() {}
    }
    public static final class dimen {
        public static int galleries_items_cardview_main = 2131100493;
        private dimen() {}
    }
    public static final class drawable {
        public static int bg121 = 2131165272;
        public static int circle_card = 2131165281;
        public static int grtadient = 2131165292;
        public static int ic_arrow_back = 2131165293;
        public static int ic_back = 2131165294;
        public static int ic_launcher_background = 2131165295;
        public static int ic_launcher_foreground = 2131165296;
        public static int ic_man = 2131165297;
        public static int ic_mobile = 2131165298;
        public static int ic_person2 = 2131165303;
        public static int icon = 2131165304;
        public static int imageborder = 2131165305;
        public static int imgbg = 2131165306;
        public static int robo = 2131165336;
        private drawable() {}
    }
    public static final class font {
        public static int kalameh = 2131230720;
        private font() {}
    }
    public static final class id {
        public static int Logo = 2131296261;
        public static int TVSizeDownload = 2131296271;
        public static int TVSizeTypeDownload = 2131296272;
        public static int allFilesCount = 2131296335;
        public static int animation_view3 = 2131296340;
        public static int ar = 2131296343;
        public static int arcView = 2131296344;
        public static int avi = 2131296352;
        public static int back_arrow = 2131296353;
        public static int backframe = 2131296354;
        public static int bg = 2131296360;
        public static int bgmain = 2131296361;
        public static int btnlogin = 2131296368;
        public static int btnregister = 2131296369;
        public static int btnverifycode = 2131296370;
        public static int canceldw_btn = 2131296376;
        public static int cardView = 2131296377;
        public static int card_pincode = 2131296378;
        public static int constraintLayout = 2131296402;
        public static int content = 2131296404;
        public static int counter = 2131296409;
        public static int downloadedCount = 2131296434;
        public static int easyFlipView = 2131296448;
        public static int edittext = 2131296450;
        public static int edtxlastname = 2131296451;
        public static int edtxmobile = 2131296452;
        public static int edtxmobregister = 2131296453;
        public static int edtxusername = 2131296454;
        public static int guideline2 = 2131296483;
        public static int help_webview = 2131296485;
        public static int img_middel = 2131296497;
        public static int lastnametxtinput = 2131296509;
        public static int lineField = 2131296515;
        public static int mobiletxtinput = 2131296527;
        public static int mobregistertxtinput = 2131296528;
        public static int phonenumber = 2131296588;
        public static int preview = 2131296592;
        public static int progressbar = 2131296595;
        public static int progresstxt = 2131296596;
        public static int regbtn = 2131296600;
        public static int rel_splash = 2131296601;
        public static int rephone = 2131296602;
        public static int swiperefresh = 2131296674;
        public static int textView2 = 2131296699;
        public static int txt = 2131296724;
        public static int txt_pincode = 2131296725;
        public static int txt_title = 2131296726;
        public static int usernametxtinput = 2131296732;
        public static int verName = 2131296733;
        public static int videoview = 2131296735;
        private id() {}
    }
    public static final class layout {
        public static int activity_main = 2131492892;
        public static int activity_splash = 2131492893;
        public static int browsersite = 2131492894;
        public static int dialog_startingdownload = 2131492911;
        public static int layout_activity_ar = 2131492912;
        public static int layout_login_reg_main = 2131492913;
        public static int layout_pincode = 2131492914;
        public static int login = 2131492915;
        public static int register = 2131492959;
        public static int videoclass = 2131492978;
        private layout() {}
    }
    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;
        private mipmap() {}
    }
    public static final class string {
        public static int app_name = 2131689499;
        public static int camera_device = 2131689502;
        public static int error_server = 2131689509;
        public static int finishdownload = 2131689513;
        public static int geterrormain = 2131689514;
        public static int no_internet = 2131689555;
        public static int title_ar = 2131689563;
        public static int title_home = 2131689564;
        public static int title_profile = 2131689565;
        private string() {}
    }
    public static final class style {
        public static int AppBaseTheme = 2131755019;
        public static int AppTheme_AppBarOverlay = 2131755020;
        public static int AppTheme_PopupOverlay = 2131755021;
        public static int CustomCardViewStyle = 2131755241;
        public static int ShapeAppearanceOverlay_card_custom_corners = 2131755305;
        public static int Theme_SelfJelvaMode = 2131755482;
        public static int customfont = 2131755714;
        public static int forceday = 2131755715;
        public static int loginStyle = 2131755716;
        public static int profileStyleNormal = 2131755717;
        private style() {}
    }
    public static final class styleable {
        public static int CollapsingImageBehavior_collapsedTarget = 0x00000000;
        public static int[] CollapsingImageBehavior = { 2130903241 };
        private styleable() {}
    }
    public static final class transition {
        public static int fadein = 2131886080;
        public static int scale = 2131886081;
        private transition() {}
    }
    public static final class xml {
        public static int paths = 2131951616;
        private xml() {}
    }
}
