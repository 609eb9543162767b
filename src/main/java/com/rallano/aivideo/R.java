package com.rallano.aivideo;

public final class R {

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fide_on = 2130771997;

        private anim() {
        }
    }

    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903040;
        public static int com_google_android_gms_fonts_certs_dev = 2130903041;
        public static int com_google_android_gms_fonts_certs_prod = 2130903042;
        public static int preloaded_fonts = 2130903043;

        private array() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int white = 2131100438;

        private color() {
        }
    }

    public static final class drawable {
        public static int back_ic = 2131230845;
        public static int back_sid = 2131230846;
        public static int boy_round_img = 2131230847;
        public static int christmas_stars = 2131230856;
        public static int cornor_borders_drawable = 2131230876;
        public static int exit = 2131230888;
        public static int gender = 2131230889;
        public static int girl_round_img = 2131230890;
        public static int group_321 = 2131230893;
        public static int ic_bg = 2131230895;
        public static int ic_cross = 2131230904;
        public static int ic_launcher_background = 2131230906;
        public static int ic_launcher_foreground = 2131230907;
        public static int icon_ionic_md_arrow_round_back__1_ = 2131230916;
        public static int image_slider_one = 2131230917;
        public static int image_slider_three = 2131230918;
        public static int image_slider_two = 2131230919;
        public static int lock = 2131230920;
        public static int main_bg = 2131230932;
        public static int menu = 2131230943;
        public static int pencil = 2131230997;
        public static int seekbar_gradient = 2131230998;
        public static int share = 2131230999;
        public static int sid_video_bg = 2131231000;
        public static int splsh = 2131231001;
        public static int text_to_speech = 2131231003;
        public static int text_to_speech_img = 2131231004;
        public static int tool_one_img = 2131231005;
        public static int tools_one = 2131231006;
        public static int tools_tow = 2131231007;
        public static int tools_tow_img = 2131231008;
        public static int video_edt_bg = 2131231011;
        public static int video_gen_bg = 2131231012;
        public static int video_gen_button = 2131231013;
        public static int video_gen_wit = 2131231014;
        public static int video_puse = 2131231015;

        private drawable() {
        }
    }

    public static final class font {
        public static int roboto = 2131296256;
        public static int roboto_bold = 2131296257;
        public static int roboto_light = 2131296258;
        public static int roboto_medium = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int PhotoTo_video = 2131361799;
        public static int ad_advertiser = 2131361863;
        public static int ad_app_icon = 2131361864;
        public static int ad_body = 2131361865;
        public static int ad_call_to_action = 2131361866;
        public static int ad_headline = 2131361867;
        public static int ad_media = 2131361868;
        public static int ad_price = 2131361869;
        public static int ad_stars = 2131361870;
        public static int ad_store = 2131361871;
        public static int ai_video = 2131361875;
        public static int ai_video_templeat = 2131361876;
        public static int audiotovideo = 2131361889;
        public static int back = 2131361894;
        public static int back_ = 2131361895;
        public static int back_short = 2131361896;
        public static int back_templeat = 2131361897;
        public static int btn_started = 2131361914;
        public static int cardView = 2131361919;
        public static int close = 2131361937;
        public static int constraintLayout = 2131361943;
        public static int constraintLayout10 = 2131361944;
        public static int constraintLayout11 = 2131361945;
        public static int constraintLayout12 = 2131361946;
        public static int constraintLayout13 = 2131361947;
        public static int constraintLayout18 = 2131361948;
        public static int convert_to_audio = 2131361954;
        public static int dialog = 2131361976;
        public static int dialog_close = 2131361978;
        public static int download_btn = 2131361986;
        public static int editTextText2 = 2131362001;
        public static int edittextfockse = 2131362004;
        public static int exit_dialog = 2131362012;
        public static int exit_sid = 2131362013;
        public static int fe_male = 2131362017;
        public static int female_dialog = 2131362018;
        public static int female_secleced = 2131362019;
        public static int fl_native_ad = 2131362030;
        public static int gen_video = 2131362037;
        public static int generate_video = 2131362038;
        public static int grond = 2131362045;
        public static int imageView = 2131362063;
        public static int imageView13 = 2131362064;
        public static int imageView14 = 2131362065;
        public static int imageView15 = 2131362066;
        public static int imageView16 = 2131362067;
        public static int imageView3 = 2131362068;
        public static int imageView30 = 2131362069;
        public static int imageView31 = 2131362070;
        public static int imageView32 = 2131362071;
        public static int imageView33 = 2131362072;
        public static int imageView34 = 2131362073;
        public static int imageView36 = 2131362074;
        public static int imageView37 = 2131362075;
        public static int imageView38 = 2131362076;
        public static int imageView4 = 2131362077;
        public static int imageView5 = 2131362078;
        public static int imageView7 = 2131362079;
        public static int imageView8 = 2131362080;
        public static int image_slider = 2131362081;
        public static int image_slider1 = 2131362082;
        public static int lady_selected = 2131362095;
        public static int lady_voice = 2131362096;
        public static int linearLayout = 2131362105;
        public static int linearLayout2 = 2131362106;
        public static int linearloyout = 2131362108;
        public static int list_item_image = 2131362111;
        public static int main = 2131362113;
        public static int male_dialog = 2131362114;
        public static int male_seclected = 2131362115;
        public static int male_voice = 2131362116;
        public static int no_btn = 2131362188;
        public static int open = 2131362201;
        public static int photo_to_vide_main = 2131362231;
        public static int photo_video_rec = 2131362232;
        public static int photovideo = 2131362233;
        public static int playvideofist = 2131362235;
        public static int popular = 2131362236;
        public static int popular_video = 2131362237;
        public static int privicy_plosi = 2131362241;
        public static int progressBar = 2131362242;
        public static int progressBar1 = 2131362243;
        public static int progressBar2 = 2131362244;
        public static int progressBar3 = 2131362245;
        public static int progressBar_app_open = 2131362246;
        public static int prompt = 2131362249;
        public static int recycleView = 2131362253;
        public static int scroll = 2131362267;
        public static int scrollView2 = 2131362271;
        public static int seeall = 2131362283;
        public static int seekBar = 2131362284;
        public static int seek_bar_text = 2131362285;
        public static int seekbar_text = 2131362286;
        public static int selected_male = 2131362289;
        public static int shareapp = 2131362291;
        public static int sid_bar = 2131362298;
        public static int side_bar_video = 2131362299;
        public static int speakButton = 2131362310;
        public static int speed = 2131362312;
        public static int speed_text = 2131362313;
        public static int splashvideo = 2131362314;
        public static int textPric = 2131362353;
        public static int textView = 2131362358;
        public static int textView10 = 2131362359;
        public static int textView11 = 2131362360;
        public static int textView12 = 2131362361;
        public static int textView13 = 2131362362;
        public static int textView15 = 2131362363;
        public static int textView16 = 2131362364;
        public static int textView17 = 2131362365;
        public static int textView18 = 2131362366;
        public static int textView19 = 2131362367;
        public static int textView2 = 2131362368;
        public static int textView20 = 2131362369;
        public static int textView24 = 2131362370;
        public static int textView25 = 2131362371;
        public static int textView26 = 2131362372;
        public static int textView27 = 2131362373;
        public static int textView28 = 2131362374;
        public static int textView29 = 2131362375;
        public static int textView3 = 2131362376;
        public static int textView30 = 2131362377;
        public static int textView31 = 2131362378;
        public static int textView32 = 2131362379;
        public static int textView33 = 2131362380;
        public static int textView34 = 2131362381;
        public static int textView4 = 2131362382;
        public static int textView5 = 2131362383;
        public static int textView6 = 2131362384;
        public static int textView7 = 2131362385;
        public static int textView8 = 2131362386;
        public static int textView9 = 2131362387;
        public static int text_of_video = 2131362391;
        public static int textspeek = 2131362399;
        public static int texttospeech = 2131362400;
        public static int tv_app_name = 2131362417;
        public static int tv_get_started = 2131362418;
        public static int tv_loading = 2131362419;
        public static int videoView1 = 2131362426;
        public static int video_download = 2131362427;
        public static int videos = 2131362428;
        public static int voice_type = 2131362438;
        public static int yes_btn = 2131362449;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_generate_video = 2131558428;
        public static int activity_loading_ad = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_privacy_policy = 2131558431;
        public static int activity_see_all_templates = 2131558432;
        public static int activity_select_by_gender_template = 2131558433;
        public static int activity_select_templates = 2131558434;
        public static int activity_splash_screen = 2131558435;
        public static int activity_text_to_speech = 2131558436;
        public static int activity_welcome = 2131558437;
        public static int ad_unified = 2131558438;
        public static int animation_list = 2131558440;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131689472;
        public static int ic_launcher_background = 2131689473;
        public static int ic_launcher_foreground = 2131689474;
        public static int ic_launcher_round = 2131689475;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int side_bar_video = 2131820546;
        public static int splash = 2131820547;

        private raw() {
        }
    }

    public static final class string {
        public static int AppID = 2131886080;
        public static int AppOpenAds = 2131886081;
        public static int InterstitialAd = 2131886082;
        public static int Rw = 2131886083;
        public static int _100 = 2131886084;
        public static int ai_videos = 2131886112;
        public static int ai_videos1 = 2131886113;
        public static int app_name = 2131886115;
        public static int are_you_sure_to_exit_app = 2131886117;
        public static int audio_nto_video = 2131886118;
        public static int bannerAd = 2131886119;
        public static int boys = 2131886126;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131886138;
        public static int convert_to_audio = 2131886157;
        public static int download_video = 2131886159;
        public static int enter_text_to_speak = 2131886160;
        public static int enter_your_speech = 2131886161;
        public static int exit_app = 2131886164;
        public static int exit_app1 = 2131886165;
        public static int female = 2131886172;
        public static int female_voice = 2131886173;
        public static int firebase_database_url = 2131886174;
        public static int gcm_defaultSenderId = 2131886175;
        public static int generat_video = 2131886176;
        public static int generate = 2131886177;
        public static int generate_video = 2131886178;
        public static int generate_video1 = 2131886179;
        public static int generate_your_videos_nusing_ai = 2131886180;
        public static int generated_video = 2131886181;
        public static int get_started = 2131886182;
        public static int girls = 2131886183;
        public static int google_api_key = 2131886184;
        public static int google_app_id = 2131886185;
        public static int google_crash_reporting_api_key = 2131886186;
        public static int google_storage_bucket = 2131886187;
        public static int install = 2131886190;
        public static int loading_advertisement = 2131886193;
        public static int male = 2131886210;
        public static int male_voice = 2131886211;
        public static int nativeAd = 2131886296;
        public static int no = 2131886300;
        public static int photo_nto_video = 2131886317;
        public static int photo_to_video = 2131886318;
        public static int play_video = 2131886319;
        public static int please_select_the_following_options = 2131886320;
        public static int popular = 2131886321;
        public static int privacy_policy = 2131886322;
        public static int project_id = 2131886323;
        public static int prompt = 2131886324;
        public static int see_all = 2131886336;
        public static int select_character = 2131886337;
        public static int select_templates = 2131886338;
        public static int select_voice_type = 2131886339;
        public static int share_app = 2131886340;
        public static int text_to_nspeech = 2131886344;
        public static int text_to_speech = 2131886345;
        public static int todo = 2131886346;
        public static int tools = 2131886347;
        public static int type_your_prompt = 2131886348;
        public static int yes = 2131886350;

        private string() {
        }
    }

    public static final class style {
        public static int AdAttribution = 2131951616;
        public static int Base_Theme_MyApplication = 2131951737;
        public static int RatingBar = 2131951942;
        public static int Theme_MyApplication = 2131952245;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132082688;
        public static int data_extraction_rules = 2132082689;

        private xml() {
        }
    }

    private R() {
    }
}
