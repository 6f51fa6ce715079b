/*
 * Holds integer IDs for string resources as static fields, read wherever a string resource is
 * looked up. The values grow from the top of the list to the bottom. Because the fields are not
 * final, reads are not inlined, so reassigning one changes every later lookup through it, and none
 * can serve as a switch case label.
 */
package resources2;

public abstract class StringIds {
   /**
    * The abc_ strings form one run of consecutive values, one apart, from the first entry to the
    * toolbar collapse description.
    */
   public static int abc_action_bar_home_description = 2131951617;
   public static int abc_action_bar_up_description = 2131951618;
   public static int abc_action_menu_overflow_description = 2131951619;
   public static int abc_action_mode_done = 2131951620;
   public static int abc_activity_chooser_view_see_all = 2131951621;
   public static int abc_activitychooserview_choose_application = 2131951622;
   public static int abc_capital_off = 2131951623;
   public static int abc_capital_on = 2131951624;
   public static int abc_menu_alt_shortcut_label = 2131951625;
   public static int abc_menu_ctrl_shortcut_label = 2131951626;
   public static int abc_menu_delete_shortcut_label = 2131951627;
   public static int abc_menu_enter_shortcut_label = 2131951628;
   public static int abc_menu_function_shortcut_label = 2131951629;
   public static int abc_menu_meta_shortcut_label = 2131951630;
   public static int abc_menu_shift_shortcut_label = 2131951631;
   public static int abc_menu_space_shortcut_label = 2131951632;
   public static int abc_menu_sym_shortcut_label = 2131951633;
   public static int abc_prepend_shortcut_label = 2131951634;
   public static int abc_search_hint = 2131951635;
   public static int abc_searchview_description_clear = 2131951636;
   public static int abc_searchview_description_query = 2131951637;
   public static int abc_searchview_description_search = 2131951638;
   public static int abc_searchview_description_submit = 2131951639;
   public static int abc_searchview_description_voice = 2131951640;
   public static int abc_shareactionprovider_share_with = 2131951641;
   public static int abc_shareactionprovider_share_with_application = 2131951642;
   public static int abc_toolbar_collapse_description = 2131951643;
   /**
    * The cpv_ strings are consecutive among themselves and start well above the abc_ group.
    */
   public static int cpv_custom = 2131951800;
   public static int cpv_default_title = 2131951801;
   public static int cpv_presets = 2131951802;
   public static int cpv_select = 2131951803;
   public static int cpv_transparency = 2131951804;
   /**
    * The last two entries stand alone, each separated by a gap from the group before it.
    */
   public static int search_menu_title = 2131952273;
   public static int status_bar_notification_info_overflow = 2131952346;
}
