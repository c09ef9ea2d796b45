package jib.library;

/**
 * Ids of layout resources, as passed to setContentView or a LayoutInflater. Every value carries
 * type byte 0x03, so a layout id never equals a view id (0x0b) or a string id (0x0d), even when
 * the names match.
 */
public final class R$layout {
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
