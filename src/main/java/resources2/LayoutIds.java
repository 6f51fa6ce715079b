/*
 * Holds integer IDs for layout resources as static fields, one per layout name, and code reads
 * them wherever a layout is inflated or referenced. The values grow from the top of the list to
 * the bottom. The fields are not final, so Java does not inline them as compile-time constants:
 * each read goes through the field, any reassignment changes what every later read sees, and they
 * cannot be used as switch case labels.
 */
package resources2;

/**
 * Abstract and without instance members, so the class serves only as a holder of these static
 * fields.
 */
public abstract class LayoutIds {
   /**
    * The abc_ layouts form one run of consecutive values, rising by one per entry from the first
    * line of the group to the last.
    */
   public static int abc_action_bar_title_item = 2131558400;
   public static int abc_action_bar_up_container = 2131558401;
   public static int abc_action_menu_item_layout = 2131558402;
   public static int abc_action_menu_layout = 2131558403;
   public static int abc_action_mode_bar = 2131558404;
   public static int abc_action_mode_close_item_material = 2131558405;
   public static int abc_activity_chooser_view = 2131558406;
   public static int abc_activity_chooser_view_list_item = 2131558407;
   public static int abc_alert_dialog_button_bar_material = 2131558408;
   public static int abc_alert_dialog_material = 2131558409;
   public static int abc_alert_dialog_title_material = 2131558410;
   public static int abc_cascading_menu_item_layout = 2131558411;
   public static int abc_dialog_title_material = 2131558412;
   public static int abc_expanded_menu_layout = 2131558413;
   public static int abc_list_menu_item_checkbox = 2131558414;
   public static int abc_list_menu_item_icon = 2131558415;
   public static int abc_list_menu_item_layout = 2131558416;
   public static int abc_list_menu_item_radio = 2131558417;
   public static int abc_popup_menu_header_item_layout = 2131558418;
   public static int abc_popup_menu_item_layout = 2131558419;
   public static int abc_screen_content_include = 2131558420;
   public static int abc_screen_simple = 2131558421;
   public static int abc_screen_simple_overlay_action_mode = 2131558422;
   public static int abc_screen_toolbar = 2131558423;
   public static int abc_search_dropdown_item_icons_2line = 2131558424;
   public static int abc_search_view = 2131558425;
   public static int abc_select_dialog_material = 2131558426;
   public static int abc_tooltip = 2131558427;
   /**
    * The cpv_ layouts form a second consecutive run that starts well above the abc_ group.
    */
   public static int cpv_color_item_circle = 2131558665;
   public static int cpv_color_item_square = 2131558666;
   public static int cpv_dialog_color_picker = 2131558667;
   public static int cpv_dialog_presets = 2131558668;
   public static int cpv_preference_circle = 2131558669;
   public static int cpv_preference_circle_large = 2131558670;
   public static int cpv_preference_square = 2131558671;
   public static int cpv_preference_square_large = 2131558672;
   /**
    * The notification layouts come in pairs of consecutive values with gaps between the pairs, so
    * their values are not contiguous.
    */
   public static int notification_action = 2131558896;
   public static int notification_action_tombstone = 2131558897;
   public static int notification_template_custom_big = 2131558904;
   public static int notification_template_icon_group = 2131558905;
   public static int notification_template_part_chronometer = 2131558909;
   public static int notification_template_part_time = 2131558910;
   /**
    * The last four layouts are again consecutive and carry the largest values in this class.
    */
   public static int select_dialog_item_material = 2131558931;
   public static int select_dialog_multichoice_material = 2131558932;
   public static int select_dialog_singlechoice_material = 2131558933;
   public static int support_simple_spinner_dropdown_item = 2131558934;
}
