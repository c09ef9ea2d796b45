package jib.library;

/**
 * Maps each view id name to the int that findViewById and layout references use. Every field is a
 * compile-time constant, so javac copies the value into each class that reads it. Changing a value
 * here without recompiling those classes leaves them using the old number.
 */
public final class R$id {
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
