package org.symetor.AppSuite.POETRY;

public final class R {

    public static final class anim {

        public static final int spin = 2131034112;
    }

    public static final class attr {
    }

    public static final class color {

        public static final int ic_launcher_background = 2131165184;

        public static final int radio_colors = 2131165189;

        public static final int textHeadercolor = 2131165185;

        public static final int textcolor = 2131165186;

        public static final int titleTextcolor = 2131165187;

        public static final int white = 2131165188;
    }

    public static final class drawable {

        public static final int android_audio_player_paused = 2130837504;

        public static final int android_audio_player_playing = 2130837505;

        public static final int bg_find_gradient = 2130837506;

        public static final int bg_gradient = 2130837507;

        public static final int bg_info_gradient = 2130837508;

        public static final int btn_audio_playing_states = 2130837509;

        public static final int btn_audio_states = 2130837510;

        public static final int btn_browse_audio = 2130837511;

        public static final int btn_browse_audio_selected = 2130837512;

        public static final int btn_browse_by_mood = 2130837513;

        public static final int btn_browse_by_poet = 2130837514;

        public static final int btn_browse_by_subject = 2130837515;

        public static final int btn_browse_mood = 2130837516;

        public static final int btn_browse_mood_selected = 2130837517;

        public static final int btn_browse_poet = 2130837518;

        public static final int btn_browse_poet_selected = 2130837519;

        public static final int btn_browse_subject = 2130837520;

        public static final int btn_browse_subject_selected = 2130837521;

        public static final int btn_decrease_font = 2130837522;

        public static final int btn_decrease_font_down = 2130837523;

        public static final int btn_del_favorite = 2130837524;

        public static final int btn_del_favorite_down = 2130837525;

        public static final int btn_favorites = 2130837526;

        public static final int btn_favorites_down = 2130837527;

        public static final int btn_favorites_states = 2130837528;

        public static final int btn_find_audio_states = 2130837529;

        public static final int btn_find_mood_states = 2130837530;

        public static final int btn_find_poet_states = 2130837531;

        public static final int btn_find_subject_states = 2130837532;

        public static final int btn_font_decrease_states = 2130837533;

        public static final int btn_font_increase_states = 2130837534;

        public static final int btn_increase_font = 2130837535;

        public static final int btn_increase_font_down = 2130837536;

        public static final int btn_share = 2130837537;

        public static final int btn_share_down = 2130837538;

        public static final int btn_share_states = 2130837539;

        public static final int btn_spin = 2130837540;

        public static final int btn_spin_bar_states = 2130837541;

        public static final int btn_spin_down = 2130837542;

        public static final int btn_spin_splash = 2130837543;

        public static final int btn_spin_splash_selected = 2130837544;

        public static final int btn_spin_states = 2130837545;

        public static final int ic_tab_artists_grey = 2130837546;

        public static final int ic_tab_artists_white = 2130837547;

        public static final int icon = 2130837548;

        public static final int icon_audio = 2130837549;

        public static final int icon_discover = 2130837550;

        public static final int icon_discover_grey = 2130837551;

        public static final int icon_discover_white = 2130837552;

        public static final int icon_favorites_grey = 2130837553;

        public static final int icon_favorites_white = 2130837554;

        public static final int icon_find_grey = 2130837555;

        public static final int icon_find_white = 2130837556;

        public static final int icon_info_grey = 2130837557;

        public static final int icon_info_white = 2130837558;

        public static final int icon_poetry_mag = 2130837559;

        public static final int icon_s_activities = 2130837560;

        public static final int icon_s_aging = 2130837561;

        public static final int icon_s_all = 2130837562;

        public static final int icon_s_artsandsciences = 2130837563;

        public static final int icon_s_celebrations = 2130837564;

        public static final int icon_s_commitment = 2130837565;

        public static final int icon_s_family = 2130837566;

        public static final int icon_s_life = 2130837567;

        public static final int icon_s_love_lust = 2130837568;

        public static final int icon_s_nature = 2130837569;

        public static final int icon_s_spirituality = 2130837570;

        public static final int icon_s_weather = 2130837571;

        public static final int icon_s_youth = 2130837572;

        public static final int icon_share_facebook = 2130837573;

        public static final int icon_share_twitter = 2130837574;

        public static final int img_gripper = 2130837575;

        public static final int rounded_edittext = 2130837576;

        public static final int segment_button = 2130837577;

        public static final int segment_grey = 2130837578;

        public static final int segment_grey_focus = 2130837579;

        public static final int segment_grey_press = 2130837580;

        public static final int segment_radio_grey_left = 2130837581;

        public static final int segment_radio_grey_left_focus = 2130837582;

        public static final int segment_radio_grey_left_press = 2130837583;

        public static final int segment_radio_grey_middle = 2130837584;

        public static final int segment_radio_grey_middle_focus = 2130837585;

        public static final int segment_radio_grey_middle_press = 2130837586;

        public static final int segment_radio_grey_right = 2130837587;

        public static final int segment_radio_grey_right_focus = 2130837588;

        public static final int segment_radio_grey_right_press = 2130837589;

        public static final int segment_radio_left = 2130837590;

        public static final int segment_radio_middle = 2130837591;

        public static final int segment_radio_right = 2130837592;

        public static final int segment_radio_white_left = 2130837593;

        public static final int segment_radio_white_left_focus = 2130837594;

        public static final int segment_radio_white_left_press = 2130837595;

        public static final int segment_radio_white_middle = 2130837596;

        public static final int segment_radio_white_middle_focus = 2130837597;

        public static final int segment_radio_white_middle_press = 2130837598;

        public static final int segment_radio_white_right = 2130837599;

        public static final int segment_radio_white_right_focus = 2130837600;

        public static final int segment_radio_white_right_press = 2130837601;

        public static final int segment_white = 2130837602;

        public static final int segment_white_focus = 2130837603;

        public static final int spin1 = 2130837604;

        public static final int spin2 = 2130837605;

        public static final int spin3 = 2130837606;

        public static final int spin4 = 2130837607;

        public static final int spin5 = 2130837608;

        public static final int spin6 = 2130837609;

        public static final int splash = 2130837610;

        public static final int tab1_states = 2130837611;

        public static final int tab2_states = 2130837612;

        public static final int tab3_states = 2130837613;

        public static final int tab4_states = 2130837614;

        public static final int tab_bg_selected = 2130837615;

        public static final int tab_bg_selector = 2130837616;

        public static final int tab_bg_unselected = 2130837617;

        public static final int tab_divider = 2130837618;

        public static final int tab_text_selector = 2130837619;

        public static final int tablecell_bg_selected = 2130837620;

        public static final int tablecell_bg_selector = 2130837621;

        public static final int tablecell_bg_unselected = 2130837622;

        public static final int titlebar_bg = 2130837623;

        public static final int watermark = 2130837624;
    }

    public static final class id {

        public static final int EmotionClipLayout = 2131296267;

        public static final int EmotionItemLayout = 2131296273;

        public static final int PoemItemLayout = 2131296301;

        public static final int PoetItemLayout = 2131296305;

        public static final int SubjectClipLayout = 2131296271;

        public static final int SubjectItemLayout = 2131296314;

        public static final int ampersand = 2131296272;

        public static final int authorNameMore = 2131296291;

        public static final int boldText = 2131296303;

        public static final int btnAudio = 2131296277;

        public static final int btnMood = 2131296274;

        public static final int btnPoet = 2131296276;

        public static final int btnSubject = 2131296275;

        public static final int btn_audio = 2131296295;

        public static final int btn_favorites = 2131296297;

        public static final int btn_first_line = 2131296312;

        public static final int btn_font_decrease = 2131296298;

        public static final int btn_font_increase = 2131296299;

        public static final int btn_poet = 2131296313;

        public static final int btn_share = 2131296296;

        public static final int btn_spin = 2131296282;

        public static final int btn_title = 2131296311;

        public static final int button_one = 2131296310;

        public static final int by = 2131296293;

        public static final int byline = 2131296294;

        public static final int categoryHeader = 2131296283;

        public static final int category_color = 2131296284;

        public static final int category_count = 2131296286;

        public static final int category_title = 2131296285;

        public static final int color_view = 2131296268;

        public static final int edit_group = 2131296324;

        public static final int editor = 2131296326;

        public static final int edittext = 2131296306;

        public static final int emotionList = 2131296258;

        public static final int enable = 2131296322;

        public static final int footer = 2131296280;

        public static final int generic_list = 2131296279;

        public static final int gripper = 2131296270;

        public static final int header = 2131296259;

        public static final int icon_audio = 2131296302;

        public static final int icon_magazine = 2131296292;

        public static final int inventoryCount = 2131296262;

        public static final int inventoryLabel = 2131296263;

        public static final int last = 2131296327;

        public static final int layout = 2131296257;

        public static final int leftMask = 2131296264;

        public static final int more_poems = 2131296290;

        public static final int name = 2131296269;

        public static final int option_text = 2131296307;

        public static final int poemHeader = 2131296287;

        public static final int poemScroll = 2131296266;

        public static final int poem_content = 2131296289;

        public static final int poem_wrapper = 2131296288;

        public static final int post = 2131296325;

        public static final int progressBar = 2131296300;

        public static final int regularText = 2131296304;

        public static final int rightMask = 2131296265;

        public static final int segment_text = 2131296309;

        public static final int spinner_animation = 2131296261;

        public static final int subjectList = 2131296260;

        public static final int subject_icon = 2131296315;

        public static final int tab1 = 2131296316;

        public static final int tab2 = 2131296317;

        public static final int tab3 = 2131296318;

        public static final int tab4 = 2131296319;

        public static final int tabsIcon = 2131296320;

        public static final int tabsLayout = 2131296256;

        public static final int tabsText = 2131296321;

        public static final int titlebar_name = 2131296308;

        public static final int user = 2131296323;

        public static final int watermark = 2131296278;

        public static final int webview = 2131296281;
    }

    public static final class layout {

        public static final int discover = 2130968576;

        public static final int discover_emotion_clip = 2130968577;

        public static final int discover_subject_clip = 2130968578;

        public static final int emotion_item = 2130968579;

        public static final int find = 2130968580;

        public static final int general_list = 2130968581;

        public static final int info = 2130968582;

        public static final int internal_browser = 2130968583;

        public static final int main = 2130968584;

        public static final int no_header = 2130968585;

        public static final int poem = 2130968586;

        public static final int poem_item = 2130968587;

        public static final int poem_list = 2130968588;

        public static final int poem_list_header = 2130968589;

        public static final int poet_item = 2130968590;

        public static final int search_bar = 2130968591;

        public static final int share_option = 2130968592;

        public static final int sort_bar = 2130968593;

        public static final int spin_bar = 2130968594;

        public static final int subject_item = 2130968595;

        public static final int tab_bar = 2130968596;

        public static final int tabbed_window_layout = 2130968597;

        public static final int tabs_bg = 2130968598;

        public static final int title_bar = 2130968599;

        public static final int twitter = 2130968600;
    }

    public static final class mipmap {

        public static final int ic_launcher = 2130903040;

        public static final int ic_launcher_foreground = 2130903041;

        public static final int ic_launcher_round = 2130903042;
    }

    public static final class raw {

        public static final int poems2 = 2131099648;
    }

    public static final class string {

        public static final int app_name = 2131230720;

        public static final int auth_progress_text = 2131230721;

        public static final int auth_progress_title = 2131230722;

        public static final int bad_value = 2131230723;

        public static final int com_crashlytics_android_build_id = 2131230724;

        public static final int connected = 2131230725;

        public static final int connecting = 2131230726;

        public static final int connection_problem = 2131230727;

        public static final int databaseVersion = 2131230728;

        public static final int facebook_wait = 2131230729;

        public static final int from_poetry = 2131230730;

        public static final int label = 2131230731;

        public static final int oauth_name = 2131230732;

        public static final int post = 2131230733;

        public static final int search_hint = 2131230734;

        public static final int search_max_poems = 2131230735;

        public static final int secret = 2131230736;

        public static final int token = 2131230737;

        public static final int tweet = 2131230738;

        public static final int tweet_empty = 2131230739;

        public static final int tweet_progress_text = 2131230740;

        public static final int tweet_progress_title = 2131230741;

        public static final int twitter = 2131230742;

        public static final int type = 2131230743;

        public static final int unable_to_share = 2131230744;

        public static final int userhint = 2131230745;

        public static final int what_to_share = 2131230746;

        public static final int where_to_share = 2131230747;
    }

    public static final class styleable {

        public static final int[] CompoundButton = {
            16843015
        };

        public static final int CompoundButton_android_button = 0;
    }
}
