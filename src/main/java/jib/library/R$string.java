package jib.library;

/**
 * Ids of string resources, all with type byte 0x0d. A field holds only the id. The text, including
 * any translation for the device locale, is looked up at run time through Resources.getString or
 * Context.getString. These ints must never be shown to users or stored in place of the text.
 */
public final class R$string {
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
