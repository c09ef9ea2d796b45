package jib.library;

public final class R {
    /**
     * Colours jib reads, type byte 0x0a (pinned in res/values/public.xml).
     */
    public static final class color {
        public static final int black_transparent_99=0x7f0a0000;
    }

    /**
     * Drawables jib reads, type byte 0x02 (pinned in res/values/public.xml).
     */
    public static final class drawable {
        public static final int notif=0x7f020000;
    }

    /**
     * Maps each view id name to the int that findViewById and layout references use. Every field is a
     * compile-time constant, so javac copies the value into each class that reads it. Changing a value
     * here without recompiling those classes leaves them using the old number.
     */
    public static final class id {
        /**
         * Values follow the Android resource id form 0xPPTTEEEE. Here 0x7f is the application package,
         * 0x0b is the type byte shared by every field in this class, and 0x00aa is entry 170.
         */
        public static final int action0=0x7f0b00aa;
        public static final int action_bar=0x7f0b0049;
        public static final int action_bar_activity_content=0x7f0b0000;
        public static final int action_bar_container=0x7f0b0048;
        public static final int action_bar_root=0x7f0b0044;
        public static final int action_bar_spinner=0x7f0b0001;
        public static final int action_bar_subtitle=0x7f0b002d;
        public static final int action_bar_title=0x7f0b002c;
        public static final int action_context_bar=0x7f0b004a;
        public static final int action_divider=0x7f0b00ae;
        public static final int action_menu_divider=0x7f0b0002;
        public static final int action_menu_presenter=0x7f0b0003;
        public static final int action_mode_bar=0x7f0b0046;
        public static final int action_mode_bar_stub=0x7f0b0045;
        public static final int action_mode_close_button=0x7f0b002e;
        public static final int activity_chooser_view_content=0x7f0b002f;
        public static final int adjust_height=0x7f0b001b;
        public static final int adjust_width=0x7f0b001c;
        public static final int alertTitle=0x7f0b0039;
        public static final int always=0x7f0b0020;
        public static final int auto=0x7f0b0028;
        public static final int backgroundPopup=0x7f0b00c6;
        public static final int beginning=0x7f0b0018;
        public static final int btn1=0x7f0b00a7;
        /**
         * The digit buttons are not in digit order. button1 to button9 run from 0x7f0b00b8 to
         * 0x7f0b00c0, so button1 + 8 equals button9. button0 is 0x7f0b00c1, one past button9 rather
         * than one before button1, so any digit-to-id arithmetic must treat zero separately.
         */
        public static final int button0=0x7f0b00c1;
        public static final int button1=0x7f0b00b8;
        public static final int button2=0x7f0b00b9;
        public static final int button3=0x7f0b00ba;
        public static final int button4=0x7f0b00bb;
        public static final int button5=0x7f0b00bc;
        public static final int button6=0x7f0b00bd;
        public static final int button7=0x7f0b00be;
        public static final int button8=0x7f0b00bf;
        public static final int button9=0x7f0b00c0;
        public static final int buttonC=0x7f0b00c2;
        public static final int buttonPanel=0x7f0b003f;
        public static final int cancel_action=0x7f0b00ab;
        public static final int checkbox=0x7f0b0041;
        public static final int chronometer=0x7f0b00b1;
        public static final int close=0x7f0b00c4;
        public static final int collapseActionView=0x7f0b0021;
        public static final int contentPanel=0x7f0b003a;
        public static final int custom=0x7f0b003e;
        public static final int customPanel=0x7f0b003d;
        public static final int dark=0x7f0b0029;
        public static final int decor_content_parent=0x7f0b0047;
        public static final int default_activity_button=0x7f0b0032;
        public static final int disableHome=0x7f0b000c;
        public static final int edit_query=0x7f0b004b;
        /**
         * The same name can appear in several R classes with unrelated values. The view id email is
         * 0x7f0b0067, while the string email is 0x7f0d0079. Passing one where the other is expected
         * compiles, but it looks up the wrong resource or none.
         */
        public static final int email=0x7f0b0067;
        public static final int end=0x7f0b0019;
        public static final int end_padder=0x7f0b00b5;
        public static final int expand_activities_button=0x7f0b0030;
        public static final int expanded_menu=0x7f0b0040;
        public static final int home=0x7f0b0004;
        public static final int homeAsUp=0x7f0b000d;
        public static final int icon=0x7f0b0034;
        public static final int icon_only=0x7f0b0025;
        public static final int ifRoom=0x7f0b0022;
        public static final int image=0x7f0b0031;
        public static final int imgCenter=0x7f0b0069;
        public static final int imgCenterd=0x7f0b006a;
        public static final int info=0x7f0b0086;
        public static final int layoutBackground=0x7f0b0068;
        public static final int layoutDrGames=0x7f0b0070;
        public static final int layoutEditedPinId=0x7f0b00b6;
        public static final int layoutFacebook=0x7f0b006c;
        public static final int layoutFirstNumbersLine=0x7f0b00b7;
        public static final int layoutGooglePlus=0x7f0b006e;
        public static final int layoutTwitter=0x7f0b006d;
        public static final int layoutYoutube=0x7f0b006f;
        public static final int light=0x7f0b002a;
        public static final int line1=0x7f0b00af;
        public static final int line3=0x7f0b00b3;
        public static final int listMode=0x7f0b0009;
        public static final int list_item=0x7f0b0033;
        public static final int media_actions=0x7f0b00ad;
        public static final int middle=0x7f0b001a;
        public static final int multiply=0x7f0b0013;
        public static final int never=0x7f0b0023;
        public static final int none=0x7f0b000e;
        public static final int normal=0x7f0b000a;
        public static final int open=0x7f0b00c7;
        public static final int parentPanel=0x7f0b0036;
        public static final int progress_circular=0x7f0b0005;
        public static final int progress_horizontal=0x7f0b0006;
        public static final int radio=0x7f0b0043;
        public static final int ratingBar=0x7f0b00c8;
        public static final int screen=0x7f0b0014;
        public static final int scrollView=0x7f0b003b;
        public static final int search_badge=0x7f0b004d;
        public static final int search_bar=0x7f0b004c;
        public static final int search_button=0x7f0b004e;
        public static final int search_close_btn=0x7f0b0053;
        public static final int search_edit_frame=0x7f0b004f;
        public static final int search_go_btn=0x7f0b0055;
        public static final int search_mag_icon=0x7f0b0050;
        public static final int search_plate=0x7f0b0051;
        public static final int search_src_text=0x7f0b0052;
        public static final int search_voice_btn=0x7f0b0056;
        public static final int select_dialog_listview=0x7f0b0057;
        /**
         * settings here is 0x7f0b0085 and the string settings is 0x7f0d00ff. Only the class prefix
         * tells them apart.
         */
        public static final int settings=0x7f0b0085;
        public static final int shortcut=0x7f0b0042;
        public static final int showCustom=0x7f0b000f;
        public static final int showHome=0x7f0b0010;
        public static final int showTitle=0x7f0b0011;
        public static final int split_action_bar=0x7f0b0007;
        public static final int src_atop=0x7f0b0015;
        public static final int src_in=0x7f0b0016;
        public static final int src_over=0x7f0b0017;
        public static final int standard=0x7f0b0026;
        public static final int status_bar_latest_event_content=0x7f0b00ac;
        public static final int submit_area=0x7f0b0054;
        public static final int tabMode=0x7f0b000b;
        public static final int text=0x7f0b00b4;
        public static final int text2=0x7f0b00b2;
        public static final int textSpacerNoButtons=0x7f0b003c;
        public static final int time=0x7f0b00b0;
        public static final int title=0x7f0b0035;
        public static final int title_template=0x7f0b0038;
        public static final int topPanel=0x7f0b0037;
        public static final int txtBottom=0x7f0b006b;
        public static final int txtBottomSimilarPopup=0x7f0b00c5;
        public static final int txtListening=0x7f0b00a9;
        public static final int txtResults=0x7f0b00a8;
        public static final int up=0x7f0b0008;
        public static final int useLogo=0x7f0b0012;
        public static final int webview=0x7f0b00c3;
        public static final int wide=0x7f0b0027;
        public static final int withText=0x7f0b0024;
        public static final int wrap_content=0x7f0b002b;
    }

    /**
     * Ids of layout resources, as passed to setContentView or a LayoutInflater. Every value carries
     * type byte 0x03, so a layout id never equals a view id (0x0b) or a string id (0x0d), even when
     * the names match.
     */
    public static final class layout {
        public static final int abc_action_bar_title_item=0x7f030000;
        public static final int abc_action_bar_up_container=0x7f030001;
        public static final int abc_action_bar_view_list_nav_layout=0x7f030002;
        public static final int abc_action_menu_item_layout=0x7f030003;
        public static final int abc_action_menu_layout=0x7f030004;
        public static final int abc_action_mode_bar=0x7f030005;
        public static final int abc_action_mode_close_item_material=0x7f030006;
        public static final int abc_activity_chooser_view=0x7f030007;
        public static final int abc_activity_chooser_view_list_item=0x7f030008;
        public static final int abc_alert_dialog_material=0x7f030009;
        public static final int abc_dialog_title_material=0x7f03000a;
        public static final int abc_expanded_menu_layout=0x7f03000b;
        public static final int abc_list_menu_item_checkbox=0x7f03000c;
        public static final int abc_list_menu_item_icon=0x7f03000d;
        public static final int abc_list_menu_item_layout=0x7f03000e;
        public static final int abc_list_menu_item_radio=0x7f03000f;
        public static final int abc_popup_menu_item_layout=0x7f030010;
        public static final int abc_screen_content_include=0x7f030011;
        public static final int abc_screen_simple=0x7f030012;
        public static final int abc_screen_simple_overlay_action_mode=0x7f030013;
        public static final int abc_screen_toolbar=0x7f030014;
        public static final int abc_search_dropdown_item_icons_2line=0x7f030015;
        public static final int abc_search_view=0x7f030016;
        public static final int abc_select_dialog_material=0x7f030017;
        /**
         * Entry indices jump from 0x17 to 0x1b here, and later from 0x1e to 0x36. A layout id
         * therefore cannot be derived by adding an offset to a neighbouring field.
         */
        public static final int activity_invisible=0x7f03001b;
        public static final int activity_main=0x7f03001c;
        public static final int activity_splashscreen=0x7f03001d;
        public static final int alert_like_us=0x7f03001e;
        public static final int main_activity=0x7f030036;
        public static final int notification_media_action=0x7f030037;
        public static final int notification_media_cancel_action=0x7f030038;
        public static final int notification_template_big_media=0x7f030039;
        public static final int notification_template_big_media_narrow=0x7f03003a;
        public static final int notification_template_lines=0x7f03003b;
        public static final int notification_template_media=0x7f03003c;
        public static final int notification_template_part_chronometer=0x7f03003d;
        public static final int notification_template_part_time=0x7f03003e;
        public static final int pin_prompt_layout_jibrary=0x7f03003f;
        public static final int popup_activity_ads_click_and_get=0x7f030040;
        public static final int popup_activity_auto_promotion=0x7f030041;
        public static final int popup_activity_similar_app=0x7f030042;
        public static final int rating_bar=0x7f030043;
        public static final int select_dialog_item_material=0x7f030044;
        public static final int select_dialog_multichoice_material=0x7f030045;
        public static final int select_dialog_singlechoice_material=0x7f030046;
        public static final int support_simple_spinner_dropdown_item=0x7f030047;
    }

    /**
     * Ids of string resources, all with type byte 0x0d. A field holds only the id. The text, including
     * any translation for the device locale, is looked up at run time through Resources.getString or
     * Context.getString. These ints must never be shown to users or stored in place of the text.
     */
    public static final class string {
        /**
         * XOfTheDay is entry 0. Values rise with the names in character order, uppercase before
         * lowercase, but with gaps. For example, accept is entry 0x12 and ads is 0x1e, so neighbouring
         * fields are not consecutive ids and none can be reached from another by arithmetic.
         */
        public static final int XOfTheDay=0x7f0d0000;
        public static final int abc_action_bar_home_description=0x7f0d0001;
        public static final int abc_action_bar_home_description_format=0x7f0d0002;
        public static final int abc_action_bar_home_subtitle_description_format=0x7f0d0003;
        public static final int abc_action_bar_up_description=0x7f0d0004;
        public static final int abc_action_menu_overflow_description=0x7f0d0005;
        public static final int abc_action_mode_done=0x7f0d0006;
        public static final int abc_activity_chooser_view_see_all=0x7f0d0007;
        public static final int abc_activitychooserview_choose_application=0x7f0d0008;
        public static final int abc_search_hint=0x7f0d0009;
        public static final int abc_searchview_description_clear=0x7f0d000a;
        public static final int abc_searchview_description_query=0x7f0d000b;
        public static final int abc_searchview_description_search=0x7f0d000c;
        public static final int abc_searchview_description_submit=0x7f0d000d;
        public static final int abc_searchview_description_voice=0x7f0d000e;
        public static final int abc_shareactionprovider_share_with=0x7f0d000f;
        public static final int abc_shareactionprovider_share_with_application=0x7f0d0010;
        public static final int abc_toolbar_collapse_description=0x7f0d0011;
        public static final int accept=0x7f0d0012;
        public static final int ads=0x7f0d001e;
        public static final int adsRemoved=0x7f0d001f;
        public static final int app=0x7f0d0021;
        public static final int app_misconfigured=0x7f0d0022;
        public static final int areYouSureDisableNewsletter=0x7f0d0024;
        public static final int areYouSureDisableNotifications=0x7f0d0025;
        public static final int auth_google_play_services_client_facebook_display_name=0x7f0d0026;
        public static final int auth_google_play_services_client_google_display_name=0x7f0d0027;
        public static final int betweenXandYCharacters=0x7f0d0029;
        public static final int canceled=0x7f0d0036;
        public static final int checkAds=0x7f0d0037;
        public static final int choose=0x7f0d0038;
        public static final int city=0x7f0d0039;
        public static final int common_google_play_services_api_unavailable_text=0x7f0d0044;
        public static final int common_google_play_services_enable_button=0x7f0d0045;
        public static final int common_google_play_services_enable_text=0x7f0d0046;
        public static final int common_google_play_services_enable_title=0x7f0d0047;
        public static final int common_google_play_services_install_button=0x7f0d0048;
        public static final int common_google_play_services_install_text_phone=0x7f0d0049;
        public static final int common_google_play_services_install_text_tablet=0x7f0d004a;
        public static final int common_google_play_services_install_title=0x7f0d004b;
        public static final int common_google_play_services_invalid_account_text=0x7f0d004c;
        public static final int common_google_play_services_invalid_account_title=0x7f0d004d;
        public static final int common_google_play_services_network_error_text=0x7f0d004e;
        public static final int common_google_play_services_network_error_title=0x7f0d004f;
        public static final int common_google_play_services_notification_ticker=0x7f0d0050;
        public static final int common_google_play_services_sign_in_failed_text=0x7f0d0053;
        public static final int common_google_play_services_sign_in_failed_title=0x7f0d0054;
        public static final int common_google_play_services_unknown_issue=0x7f0d0055;
        public static final int common_google_play_services_unsupported_text=0x7f0d0056;
        public static final int common_google_play_services_unsupported_title=0x7f0d0057;
        public static final int common_google_play_services_update_button=0x7f0d0058;
        public static final int common_google_play_services_update_text=0x7f0d0059;
        public static final int common_google_play_services_update_title=0x7f0d005a;
        public static final int common_google_play_services_updating_text=0x7f0d005b;
        public static final int common_google_play_services_updating_title=0x7f0d005c;
        public static final int common_open_on_phone=0x7f0d005e;
        public static final int common_signin_button_text=0x7f0d005f;
        public static final int common_signin_button_text_long=0x7f0d0060;
        public static final int connect=0x7f0d0062;
        public static final int connected=0x7f0d0063;
        public static final int connection=0x7f0d0064;
        public static final int country=0x7f0d0066;
        public static final int create_calendar_message=0x7f0d0067;
        public static final int create_calendar_title=0x7f0d0068;
        public static final int current=0x7f0d006b;
        public static final int decline=0x7f0d006c;
        public static final int defaultmsg=0x7f0d006d;
        public static final int departement=0x7f0d006e;
        public static final int disconnect=0x7f0d006f;
        public static final int disconnected=0x7f0d0070;
        public static final int disconnection=0x7f0d0071;
        public static final int drGames=0x7f0d0073;
        /**
         * effects_, mails_, music_, nickname_, notifications_, sound_ and vibrate_ each come as a
         * default, key, summary and title set. Each member is its own id. Reading the key field yields
         * an int, not the key text, so it must be resolved to a string before it can name a stored
         * setting.
         */
        public static final int effects_default=0x7f0d0075;
        public static final int effects_key=0x7f0d0076;
        public static final int effects_summary=0x7f0d0077;
        public static final int effects_title=0x7f0d0078;
        public static final int email=0x7f0d0079;
        public static final int emailAndAbout=0x7f0d007a;
        public static final int error=0x7f0d007c;
        public static final int errorFacebookTryRelog=0x7f0d007d;
        public static final int exit=0x7f0d007e;
        public static final int exitMessage=0x7f0d007f;
        public static final int firstname=0x7f0d0081;
        public static final int gamehelper_app_misconfigured=0x7f0d008a;
        public static final int gamehelper_license_failed=0x7f0d008b;
        public static final int gamehelper_sign_in_failed=0x7f0d008c;
        public static final int gamehelper_unknown_error=0x7f0d008d;
        public static final int getItForFree=0x7f0d008e;
        public static final int go=0x7f0d008f;
        public static final int googleServices=0x7f0d0090;
        public static final int happyToSeeYouGift=0x7f0d0097;
        public static final int invitationsSent=0x7f0d009c;
        public static final int inviteYourFriends=0x7f0d009d;
        public static final int joinMeOnThisGame=0x7f0d009e;
        public static final int lastname=0x7f0d009f;
        public static final int later=0x7f0d00a0;
        public static final int library_name=0x7f0d00a9;
        public static final int license_failed=0x7f0d00aa;
        public static final int likeUs=0x7f0d00ab;
        public static final int likeUsAndGetBonus=0x7f0d00ac;
        public static final int loading=0x7f0d00ad;
        public static final int localisation=0x7f0d00ae;
        public static final int logIn_fb=0x7f0d00af;
        public static final int logOut=0x7f0d00b0;
        public static final int logged=0x7f0d00b1;
        public static final int loggedOut=0x7f0d00b2;
        public static final int login=0x7f0d00b3;
        public static final int mails_default=0x7f0d00b5;
        public static final int mails_key=0x7f0d00b6;
        public static final int mails_summary=0x7f0d00b7;
        public static final int mails_title=0x7f0d00b8;
        public static final int messageLuckyPatcher=0x7f0d00bb;
        public static final int msg_title=0x7f0d00c0;
        public static final int music_default=0x7f0d00c1;
        public static final int music_key=0x7f0d00c2;
        public static final int music_summary=0x7f0d00c3;
        public static final int music_title=0x7f0d00c4;
        public static final int networkError=0x7f0d00c5;
        public static final int newBestScore=0x7f0d00c6;
        public static final int newVersion=0x7f0d00c7;
        public static final int newsletter=0x7f0d00c9;
        public static final int newsletterMessage=0x7f0d00ca;
        public static final int nickname=0x7f0d00cb;
        public static final int nicknameRequired=0x7f0d00cc;
        public static final int nickname_default=0x7f0d00cd;
        public static final int nickname_key=0x7f0d00ce;
        public static final int nickname_summary=0x7f0d00cf;
        public static final int nickname_title=0x7f0d00d0;
        public static final int no=0x7f0d00d1;
        public static final int nofitMessage=0x7f0d00d2;
        public static final int nofitTicker=0x7f0d00d3;
        public static final int nofitTitle=0x7f0d00d4;
        public static final int notEnoughPoints=0x7f0d00d5;
        public static final int notifications_default=0x7f0d00d7;
        public static final int notifications_key=0x7f0d00d8;
        public static final int notifications_summary=0x7f0d00d9;
        public static final int notifications_title=0x7f0d00da;
        public static final int permissionProblem=0x7f0d00e8;
        public static final int personalize=0x7f0d00e9;
        public static final int pleaseWait=0x7f0d00ec;
        /**
         * Like the other key entries, this is the id of the text, not the text. Comparing it with a
         * preference key read at run time only works after resolving it through getString.
         */
        public static final int preferenceScreen_basics_settings_key=0x7f0d00ed;
        public static final int pressAgainToExit=0x7f0d00ee;
        public static final int profile=0x7f0d00ef;
        public static final int publishDone=0x7f0d00f0;
        public static final int publishFailed=0x7f0d00f1;
        public static final int ready=0x7f0d00f2;
        public static final int review=0x7f0d00f5;
        public static final int reviewAndGetX=0x7f0d00f6;
        public static final int reviewMessage=0x7f0d00f7;
        public static final int sad=0x7f0d00fa;
        public static final int sendYourId=0x7f0d00fb;
        public static final int settings=0x7f0d00ff;
        public static final int share=0x7f0d0100;
        public static final int shareThisGameAndGetBonus=0x7f0d0101;
        public static final int sign_in_failed=0x7f0d0102;
        public static final int sound_default=0x7f0d0103;
        public static final int sound_key=0x7f0d0104;
        public static final int sound_summary=0x7f0d0105;
        public static final int sound_title=0x7f0d0106;
        /**
         * As with every field here, this holds an int id. Any placeholder inside the string is filled
         * in when the text is formatted, not here.
         */
        public static final int status_bar_notification_info_overflow=0x7f0d0108;
        public static final int store_picture_message=0x7f0d0109;
        public static final int store_picture_title=0x7f0d010a;
        public static final int titleLuckyPatcher=0x7f0d010c;
        public static final int top=0x7f0d010d;
        public static final int total=0x7f0d010e;
        public static final int unknown_error=0x7f0d010f;
        public static final int update=0x7f0d0110;
        public static final int user_title=0x7f0d0113;
        public static final int vibrate_default=0x7f0d0116;
        public static final int vibrate_key=0x7f0d0117;
        public static final int vibrate_summary=0x7f0d0118;
        public static final int vibrate_title=0x7f0d0119;
        public static final int video=0x7f0d011a;
        public static final int voice=0x7f0d011b;
        public static final int wait=0x7f0d011c;
        public static final int watchVideoAndGetX=0x7f0d011d;
        public static final int website=0x7f0d011e;
        public static final int welcomeBack=0x7f0d011f;
        public static final int welcome_txt=0x7f0d0120;
        public static final int yeah=0x7f0d0122;
        public static final int yes=0x7f0d0123;
        public static final int youAreConnected=0x7f0d0124;
        public static final int youAreDisconnected=0x7f0d0125;
        public static final int zip=0x7f0d0126;
    }

    /**
     * Holds only the id of the preferences XML file, type byte 0x05.
     */
    public static final class xml {
        public static final int preferences=0x7f050001;
    }
}
