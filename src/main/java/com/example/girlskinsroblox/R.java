package com.example.girlskinsroblox;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    private R() {}

    public static final class attr {
        private attr() {}

        public static final int backgroundShape = 2130968694;

        public static final int circleColor = 2130968815;

        public static final int customBackgroundShape = 2130968939;

        public static final int darkIcon = 2130968950;
    }

    public static final class color {
        private color() {}

        public static final int black = 2131099705;

        public static final int blue = 2131099706;

        public static final int button_border = 2131099717;

        public static final int button_color = 2131099718;

        public static final int button_text = 2131099721;

        public static final int cmn_black = 2131099726;

        public static final int cmn_gray = 2131099727;

        public static final int filter = 2131099783;

        public static final int filter_selected = 2131099784;

        public static final int gray_blue = 2131099787;

        public static final int item_border = 2131099790;

        public static final int item_color = 2131099791;

        public static final int list_color = 2131099792;

        public static final int purple_200 = 2131100289;

        public static final int purple_500 = 2131100290;

        public static final int purple_700 = 2131100291;

        public static final int red = 2131100292;

        public static final int separator_color = 2131100299;

        public static final int teal_100 = 2131100306;

        public static final int teal_200 = 2131100307;

        public static final int teal_700 = 2131100308;

        public static final int trans = 2131100311;

        public static final int white = 2131100312;

        public static final int white_trans = 2131100313;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131165925;

        public static final int activity_vertical_margin = 2131165926;

        public static final int bottom_icon_size = 2131165971;

        public static final int button_corner_radius = 2131165974;

        public static final int button_download_height = 2131165975;

        public static final int button_download_width = 2131165976;

        public static final int button_horizontal_margin = 2131165977;

        public static final int corner_radius = 2131165989;

        public static final int design_bottom_navigation_active_item_max_width = 2131165993;

        public static final int design_bottom_navigation_item_max_width = 2131165999;

        public static final int dp_10 = 2131166042;

        public static final int dp_25 = 2131166043;

        public static final int dp_50 = 2131166044;

        public static final int icon_size = 2131166055;

        public static final int icon_size_2 = 2131166056;

        public static final int icon_size_3 = 2131166057;

        public static final int item_height = 2131166058;

        public static final int item_padding = 2131166059;

        public static final int item_size = 2131166060;

        public static final int item_width = 2131166064;

        public static final int padding_normal = 2131166519;

        public static final int preview_height = 2131166520;

        public static final int radius = 2131166521;
    }

    public static final class drawable {
        private drawable() {}

        public static final int bg = 2131230977;

        public static final int bg_border = 2131230978;

        public static final int bg_common_round_black = 2131230979;

        public static final int bg_common_round_blue = 2131230980;

        public static final int bg_common_round_grey = 2131230981;

        public static final int bg_common_round_orange = 2131230982;

        public static final int bg_common_round_pink = 2131230983;

        public static final int bg_common_round_trans = 2131230984;

        public static final int bg_common_round_white = 2131230985;

        public static final int bg_common_round_white_2 = 2131230986;

        public static final int bg_download_button = 2131230987;

        public static final int bg_green_circle = 2131230988;

        public static final int bg_green_rectangle = 2131230989;

        public static final int body_selector_bg = 2131230990;

        public static final int bottom_active_bg = 2131230991;

        public static final int bottom_nav_bg = 2131230992;

        public static final int button_bg = 2131231001;

        public static final int button_next_bg = 2131231002;

        public static final int button_prev_bg = 2131231003;

        public static final int common_button_bg = 2131231004;

        public static final int common_button_bg_2 = 2131231005;

        public static final int ic_action_search = 2131231032;

        public static final int ic_ad = 2131231033;

        public static final int ic_addons = 2131231034;

        public static final int ic_addons_app = 2131231035;

        public static final int ic_back = 2131231036;

        public static final int ic_blocky = 2131231037;

        public static final int ic_button_download = 2131231038;

        public static final int ic_checked = 2131231039;

        public static final int ic_close = 2131231041;

        public static final int ic_close_white = 2131231042;

        public static final int ic_collaspe = 2131231043;

        public static final int ic_dashboard_black_24dp = 2131231044;

        public static final int ic_download = 2131231045;

        public static final int ic_expand = 2131231046;

        public static final int ic_explorer = 2131231047;

        public static final int ic_explorer_highlight = 2131231048;

        public static final int ic_feedback = 2131231049;

        public static final int ic_heart = 2131231050;

        public static final int ic_heart_highlight = 2131231051;

        public static final int ic_home_black_24dp = 2131231052;

        public static final int ic_how_to = 2131231053;

        public static final int ic_invite = 2131231054;

        public static final int ic_launcher_background = 2131231056;

        public static final int ic_like = 2131231057;

        public static final int ic_liked = 2131231058;

        public static final int ic_man = 2131231062;

        public static final int ic_more = 2131231063;

        public static final int ic_next = 2131231068;

        public static final int ic_next_disable = 2131231069;

        public static final int ic_notifications_black_24dp = 2131231070;

        public static final int ic_pants = 2131231071;

        public static final int ic_pants_highlight = 2131231072;

        public static final int ic_previous = 2131231073;

        public static final int ic_previous_disable = 2131231074;

        public static final int ic_readme = 2131231075;

        public static final int ic_remove_ads = 2131231076;

        public static final int ic_report_a_bug = 2131231077;

        public static final int ic_review = 2131231078;

        public static final int ic_rounded = 2131231079;

        public static final int ic_search = 2131231080;

        public static final int ic_search_close = 2131231081;

        public static final int ic_search_highlight = 2131231082;

        public static final int ic_search_white = 2131231083;

        public static final int ic_setting = 2131231084;

        public static final int ic_setting_highlight = 2131231085;

        public static final int ic_shirt = 2131231086;

        public static final int ic_shirt_highlight = 2131231087;

        public static final int ic_stat = 2131231088;

        public static final int ic_tshirt = 2131231089;

        public static final int ic_tshirt_highlight = 2131231090;

        public static final int ic_views = 2131231091;

        public static final int ic_woman = 2131231092;

        public static final int im_roblox_face = 2131231093;

        public static final int im_roblox_woman_face = 2131231094;

        public static final int inside = 2131231095;

        public static final int item_background = 2131231096;

        public static final int item_selected_bg = 2131231097;

        public static final int rounded_border = 2131231166;

        public static final int rounded_border_blue = 2131231167;

        public static final int rounded_border_gray = 2131231168;

        public static final int selector_bg = 2131231169;

        public static final int skin_preview_bg = 2131231170;

        public static final int step_1 = 2131231171;

        public static final int step_2 = 2131231172;

        public static final int step_3 = 2131231173;

        public static final int step_4 = 2131231174;
    }

    public static final class font {
        private font() {}

        public static final int app_font_bold = 2131296256;

        public static final int app_font_medium = 2131296257;

        public static final int app_font_regular = 2131296258;

        public static final int app_font_semi_bold = 2131296259;

        public static final int mons_bold = 2131296260;

        public static final int mons_medium = 2131296261;

        public static final int mons_regular = 2131296262;

        public static final int mons_semi_bold = 2131296263;
    }

    public static final class id {
        private id() {}

        public static final int SplashScreenImage = 2131361804;

        public static final int addonsItem = 2131361869;

        public static final int bannerView = 2131361949;

        public static final int bodySelectLayout = 2131361960;

        public static final int bottomLayout = 2131361962;

        public static final int btnClose = 2131361972;

        public static final int btnDownload = 2131361973;

        public static final int btnExpandCollapse = 2131361974;

        public static final int btnHowTo = 2131361975;

        public static final int btnInvite = 2131361976;

        public static final int btnMan = 2131361977;

        public static final int btnMore = 2131361978;

        public static final int btnMostDownload = 2131361979;

        public static final int btnMostLike = 2131361980;

        public static final int btnNew = 2131361981;

        public static final int btnNext = 2131361982;

        public static final int btnPopular = 2131361983;

        public static final int btnPrev = 2131361984;

        public static final int btnRemoveAds = 2131361985;

        public static final int btnReport = 2131361986;

        public static final int btnReviewApp = 2131361987;

        public static final int btnRocky = 2131361988;

        public static final int btnRounded = 2131361989;

        public static final int btnSelectBody = 2131361990;

        public static final int btnSelectSort = 2131361991;

        public static final int btnSendFeedBack = 2131361992;

        public static final int btnWoman = 2131361993;

        public static final int circle = 2131362010;

        public static final int container = 2131362021;

        public static final int determinateBar = 2131362048;

        public static final int downloadLayout = 2131362057;

        public static final int filter_layout = 2131362094;

        public static final int frame = 2131362108;

        public static final int guideline = 2131362124;

        public static final int image = 2131362137;

        public static final int latest = 2131362153;

        public static final int listLayout = 2131362162;

        public static final int loadingLayout = 2131362166;

        public static final int loadingMore = 2131362167;

        public static final int mobile_navigation = 2131362196;

        public static final int nav_host_fragment_activity_main = 2131362235;

        public static final int nav_view = 2131362237;

        public static final int navigation_howto = 2131362245;

        public static final int navigation_pant = 2131362246;

        public static final int navigation_shirt = 2131362247;

        public static final int navigation_tshirt = 2131362248;

        public static final int popular = 2131362279;

        public static final int preview = 2131362283;

        public static final int progressBar1 = 2131362284;

        public static final int rcvSkins = 2131362289;

        public static final int roundedRectangle = 2131362302;

        public static final int selectBodyShape = 2131362325;

        public static final int selectedBg = 2131362328;

        public static final int tabLayout = 2131362375;

        public static final int title = 2131362408;

        public static final int top = 2131362412;
    }

    public static final class layout {
        private layout() {}

        public static final int activity_how_to = 2131558428;

        public static final int activity_loading = 2131558429;

        public static final int activity_main = 2131558430;

        public static final int dialog_select_body = 2131558463;

        public static final int dialog_select_sort = 2131558464;

        public static final int fragment_pant = 2131558466;

        public static final int fragment_settings = 2131558467;

        public static final int fragment_shirt = 2131558468;

        public static final int fragment_tshirt = 2131558469;

        public static final int include_list_layout = 2131558470;

        public static final int include_loading_layout = 2131558471;

        public static final int include_preview_layout = 2131558472;

        public static final int layout_item_skin = 2131558473;
    }

    public static final class menu {
        private menu() {}

        public static final int bottom_nav_menu = 2131689472;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131755008;

        public static final int ic_launcher_background = 2131755009;

        public static final int ic_launcher_foreground = 2131755010;

        public static final int ic_launcher_round = 2131755011;
    }

    public static final class navigation {
        private navigation() {}

        public static final int mobile_navigation = 2131820544;
    }

    public static final class string {
        private string() {}

        public static final int ad_attribution = 2132017179;

        public static final int addons_app = 2132017180;

        public static final int app_name = 2132017236;

        public static final int back = 2132017241;

        public static final int best = 2132017242;

        public static final int blocky = 2132017243;

        public static final int cancel = 2132017250;

        public static final int close = 2132017255;

        public static final int com_google_firebase_crashlytics_mapping_file_id = 2132017256;

        public static final int create_document_exception = 2132017276;

        public static final int default_notification_channel_id = 2132017277;

        public static final int default_web_client_id = 2132017278;

        public static final int download = 2132017279;

        public static final int explorer = 2132017282;

        public static final int favorite = 2132017289;

        public static final int gcm_defaultSenderId = 2132017290;

        public static final int google_api_key = 2132017291;

        public static final int google_app_id = 2132017292;

        public static final int google_crash_reporting_api_key = 2132017293;

        public static final int google_storage_bucket = 2132017294;

        public static final int how_to = 2132017296;

        public static final int invite_friends = 2132017298;

        public static final int latest = 2132017300;

        public static final int man = 2132017312;

        public static final int more = 2132017333;

        public static final int no_item_found = 2132017392;

        public static final int notification_content = 2132017393;

        public static final int ok = 2132017401;

        public static final int popular = 2132017407;

        public static final int project_id = 2132017408;

        public static final int remove = 2132017409;

        public static final int remove_ads = 2132017410;

        public static final int remove_skin = 2132017411;

        public static final int report_a_bug = 2132017412;

        public static final int review_apps = 2132017413;

        public static final int rounded = 2132017414;

        public static final int search = 2132017422;

        public static final int search_hint = 2132017423;

        public static final int select_body_shape = 2132017425;

        public static final int select_sort = 2132017426;

        public static final int send_feedback = 2132017427;

        public static final int send_to = 2132017428;

        public static final int settings = 2132017429;

        public static final int step_1 = 2132017431;

        public static final int step_2 = 2132017432;

        public static final int step_3 = 2132017433;

        public static final int step_4 = 2132017434;

        public static final int title_how_to = 2132017435;

        public static final int title_pant = 2132017436;

        public static final int title_pant_download = 2132017437;

        public static final int title_setting = 2132017438;

        public static final int title_shirt = 2132017439;

        public static final int title_shirt_download = 2132017440;

        public static final int title_tshirt = 2132017441;

        public static final int title_tshirt_download = 2132017442;

        public static final int top = 2132017443;

        public static final int woman = 2132017444;
    }

    public static final class style {
        private style() {}

        public static final int BottomText = 2132082991;

        public static final int BottomTextHL = 2132082992;

        public static final int DownloadText = 2132082997;

        public static final int Filter = 2132082998;

        public static final int Filter_Selected = 2132082999;

        public static final int Medium = 2132083020;

        public static final int Medium_Howto = 2132083021;

        public static final int Menu = 2132083022;

        public static final int Normal = 2132083023;

        public static final int Normal_Gray = 2132083024;

        public static final int Normal_White = 2132083025;

        public static final int Theme_GirlSkinsRoblox = 2132083248;

        public static final int Title = 2132083429;

        public static final int Title2 = 2132083430;
    }

    public static final class styleable {
        private styleable() {}

        public static final int[] BottomNavigationCircles = { 0x7f040076, 0x7f0400ef, 0x7f04016b, 0x7f040176 };

        public static final int BottomNavigationCircles_backgroundShape = 0;

        public static final int BottomNavigationCircles_circleColor = 1;

        public static final int BottomNavigationCircles_customBackgroundShape = 2;

        public static final int BottomNavigationCircles_darkIcon = 3;
    }

    public static final class xml {
        private xml() {}

        public static final int backup_rules = 2132213760;

        public static final int data_extraction_rules = 2132213761;

        public static final int file_path = 2132213762;
    }
}
