/*
 * Maps drawable names to fixed integer ids held in public static int fields of one abstract class,
 * so other code can name a drawable by field instead of by a bare number. The class has no methods
 * and no instance state, and every reader shares the same static fields. Fields appear sorted by
 * name, and their values strictly increase in that same order, so no two fields share a value. The
 * values are not contiguous.
 */
package resources;

/**
 * Declared abstract with no abstract members, so new DrawableIds() fails to compile and fields are
 * read through the class name, as in DrawableIds.abc_btn_check_material. No field is final, so
 * none is a compile-time constant. Java will not inline them into callers, and they cannot be used
 * as case labels in a switch, so code that branches on these ids needs if/else or a map.
 */
public abstract class DrawableIds {
    /**
     * From this field through abc_vector_test the values run one apart, from 2131230762 up to
     * 2131230840, which is 79 fields over a span of 78. Because the fields are writable,
     * reassigning one at run time changes what every later reader of that field sees.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 2131230762;
    public static int abc_action_bar_item_background_material = 2131230763;
    public static int abc_btn_borderless_material = 2131230764;
    public static int abc_btn_check_material = 2131230765;
    public static int abc_btn_check_material_anim = 2131230766;
    public static int abc_btn_check_to_on_mtrl_000 = 2131230767;
    public static int abc_btn_check_to_on_mtrl_015 = 2131230768;
    public static int abc_btn_colored_material = 2131230769;
    public static int abc_btn_default_mtrl_shape = 2131230770;
    public static int abc_btn_radio_material = 2131230771;
    public static int abc_btn_radio_material_anim = 2131230772;
    public static int abc_btn_radio_to_on_mtrl_000 = 2131230773;
    public static int abc_btn_radio_to_on_mtrl_015 = 2131230774;
    public static int abc_btn_switch_to_on_mtrl_00001 = 2131230775;
    public static int abc_btn_switch_to_on_mtrl_00012 = 2131230776;
    public static int abc_cab_background_internal_bg = 2131230777;
    public static int abc_cab_background_top_material = 2131230778;
    public static int abc_cab_background_top_mtrl_alpha = 2131230779;
    public static int abc_control_background_material = 2131230780;
    public static int abc_dialog_material_background = 2131230781;
    public static int abc_edit_text_material = 2131230782;
    public static int abc_ic_ab_back_material = 2131230783;
    public static int abc_ic_arrow_drop_right_black_24dp = 2131230784;
    public static int abc_ic_clear_material = 2131230785;
    public static int abc_ic_commit_search_api_mtrl_alpha = 2131230786;
    public static int abc_ic_go_search_api_material = 2131230787;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 2131230788;
    public static int abc_ic_menu_cut_mtrl_alpha = 2131230789;
    public static int abc_ic_menu_overflow_material = 2131230790;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 2131230791;
    public static int abc_ic_menu_selectall_mtrl_alpha = 2131230792;
    public static int abc_ic_menu_share_mtrl_alpha = 2131230793;
    public static int abc_ic_search_api_material = 2131230794;
    public static int abc_ic_voice_search_api_material = 2131230795;
    public static int abc_item_background_holo_dark = 2131230796;
    public static int abc_item_background_holo_light = 2131230797;
    public static int abc_list_divider_material = 2131230798;
    public static int abc_list_divider_mtrl_alpha = 2131230799;
    public static int abc_list_focused_holo = 2131230800;
    public static int abc_list_longpressed_holo = 2131230801;
    public static int abc_list_pressed_holo_dark = 2131230802;
    public static int abc_list_pressed_holo_light = 2131230803;
    /**
     * Renaming a field here breaks every reference to it at compile time. Changing only its value
     * compiles cleanly and silently alters what callers receive.
     */
    public static int abc_list_selector_background_transition_holo_dark = 2131230804;
    public static int abc_list_selector_background_transition_holo_light = 2131230805;
    public static int abc_list_selector_disabled_holo_dark = 2131230806;
    public static int abc_list_selector_disabled_holo_light = 2131230807;
    public static int abc_list_selector_holo_dark = 2131230808;
    public static int abc_list_selector_holo_light = 2131230809;
    public static int abc_menu_hardkey_panel_mtrl_mult = 2131230810;
    public static int abc_popup_background_mtrl_mult = 2131230811;
    public static int abc_ratingbar_indicator_material = 2131230812;
    public static int abc_ratingbar_material = 2131230813;
    public static int abc_ratingbar_small_material = 2131230814;
    public static int abc_scrubber_control_off_mtrl_alpha = 2131230815;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230816;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230817;
    public static int abc_scrubber_primary_mtrl_alpha = 2131230818;
    public static int abc_scrubber_track_mtrl_alpha = 2131230819;
    public static int abc_seekbar_thumb_material = 2131230820;
    public static int abc_seekbar_tick_mark_material = 2131230821;
    public static int abc_seekbar_track_material = 2131230822;
    public static int abc_spinner_mtrl_am_alpha = 2131230823;
    public static int abc_spinner_textfield_background_material = 2131230824;
    public static int abc_star_black_48dp = 2131230825;
    public static int abc_star_half_black_48dp = 2131230826;
    public static int abc_switch_thumb_material = 2131230827;
    public static int abc_switch_track_mtrl_alpha = 2131230828;
    public static int abc_tab_indicator_material = 2131230829;
    public static int abc_tab_indicator_mtrl_alpha = 2131230830;
    public static int abc_text_cursor_material = 2131230831;
    public static int abc_text_select_handle_left_mtrl = 2131230832;
    public static int abc_text_select_handle_middle_mtrl = 2131230833;
    public static int abc_text_select_handle_right_mtrl = 2131230834;
    public static int abc_textfield_activated_mtrl_alpha = 2131230835;
    public static int abc_textfield_default_mtrl_alpha = 2131230836;
    public static int abc_textfield_search_activated_mtrl_alpha = 2131230837;
    public static int abc_textfield_search_default_mtrl_alpha = 2131230838;
    public static int abc_textfield_search_material = 2131230839;
    /**
     * This value, 2131230840, ends the first consecutive run; the next field jumps to 2131230849,
     * a step of 9. So an id cannot be found by adding a fixed offset to another one.
     */
    public static int abc_vector_test = 2131230840;
    public static int avd_hide_password = 2131230849;
    public static int avd_show_password = 2131230850;
    /**
     * The btn_ values step 2131230998, 2131230999, 2131231000, 2131231001, then skip by 2 to
     * 2131231003 for btn_radio_off_mtrl. Arithmetic between ids can therefore land on a value that
     * no field in this class holds.
     */
    public static int btn_checkbox_checked_mtrl = 2131230998;
    public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230999;
    public static int btn_checkbox_unchecked_mtrl = 2131231000;
    public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231001;
    public static int btn_radio_off_mtrl = 2131231003;
    public static int btn_radio_off_to_on_mtrl_animation = 2131231004;
    public static int btn_radio_on_mtrl = 2131231005;
    public static int btn_radio_on_to_off_mtrl_animation = 2131231006;
    /**
     * Sort order is the plain character order of the names, so the design_ group follows btn_ and
     * comes before ic_. Keep that order when inserting a field, and give it a value between its
     * neighbours, so value order still matches name order.
     */
    public static int design_fab_background = 2131231071;
    public static int design_ic_visibility = 2131231072;
    public static int design_ic_visibility_off = 2131231073;
    public static int design_password_eye = 2131231074;
    public static int design_snackbar_background = 2131231075;
    /**
     * Within the ic_ group the gaps are irregular. This field is 2131231097, then 2131231100
     * through 2131231107 form a run of 8, and 2131231109 follows after a skip.
     */
    public static int ic_arrow_back_black_24 = 2131231097;
    /**
     * The ic_call_ fields come in pairs of a plain name and a _low name with adjacent values,
     * 2131231100 and 2131231101 here. They are distinct ids, and this class does nothing to choose
     * between them; that choice belongs to the caller.
     */
    public static int ic_call_answer = 2131231100;
    public static int ic_call_answer_low = 2131231101;
    public static int ic_call_answer_video = 2131231102;
    public static int ic_call_answer_video_low = 2131231103;
    public static int ic_call_decline = 2131231104;
    public static int ic_call_decline_low = 2131231105;
    public static int ic_clear_black_24 = 2131231106;
    public static int ic_clock_black_24dp = 2131231107;
    public static int ic_expand_less_22px = 2131231109;
    public static int ic_expand_more_22px = 2131231110;
    public static int ic_keyboard_black_24dp = 2131231112;
    public static int ic_m3_chip_check = 2131231115;
    public static int ic_m3_chip_checked_circle = 2131231116;
    public static int ic_m3_chip_close = 2131231117;
    public static int ic_mtrl_arrow_circle = 2131231119;
    public static int ic_mtrl_checked_circle = 2131231120;
    public static int ic_mtrl_chip_checked_black = 2131231121;
    public static int ic_mtrl_chip_checked_circle = 2131231122;
    public static int ic_mtrl_chip_close_circle = 2131231123;
    public static int ic_search_black_24 = 2131231130;
    /**
     * This value, 2131231149, opens a run of 46 consecutive ids that ends at 2131231194 with
     * material_ic_menu_arrow_up_black_24dp.
     */
    public static int logo_play_prism_24dp = 2131231149;
    public static int m3_action_bar_item_background = 2131231150;
    public static int m3_avd_hide_password = 2131231151;
    public static int m3_avd_show_password = 2131231152;
    public static int m3_bottom_sheet_drag_handle = 2131231153;
    public static int m3_default_action_bar_item_background = 2131231154;
    public static int m3_default_control_background = 2131231155;
    public static int m3_default_item_background = 2131231156;
    public static int m3_default_item_background_borderless = 2131231157;
    public static int m3_default_list_selector_background = 2131231158;
    /**
     * The m3_focus_ring_ fields hold 2131231159 through 2131231170, twelve in a row. The shared
     * prefix groups them only through sorting; the class offers no way to list or iterate a group.
     */
    public static int m3_focus_ring_action_bar_item_background = 2131231159;
    public static int m3_focus_ring_control_background = 2131231160;
    public static int m3_focus_ring_framework_button_background = 2131231161;
    public static int m3_focus_ring_framework_button_background_borderless = 2131231162;
    public static int m3_focus_ring_framework_button_background_shape = 2131231163;
    public static int m3_focus_ring_framework_checkbox_background = 2131231164;
    public static int m3_focus_ring_item_background = 2131231165;
    public static int m3_focus_ring_item_background_borderless = 2131231166;
    public static int m3_focus_ring_list_selector_background = 2131231167;
    public static int m3_focus_ring_toolbar_action_bar_item_background = 2131231168;
    public static int m3_focus_ring_toolbar_selectable_item_background = 2131231169;
    public static int m3_focus_ring_toolbar_selectable_item_background_borderless = 2131231170;
    public static int m3_ic_check_24px = 2131231171;
    public static int m3_overflow_item_checkbox = 2131231172;
    public static int m3_password_eye = 2131231173;
    public static int m3_popupmenu_background_overlay = 2131231174;
    public static int m3_radiobutton_ripple = 2131231175;
    public static int m3_selectable_item_background = 2131231176;
    public static int m3_selectable_item_background_borderless = 2131231177;
    public static int m3_selection_control_ripple = 2131231178;
    /**
     * The class holds no name-to-id map. Turning a string such as "m3_split_button_chevron_avd"
     * into its id therefore needs reflection over these field names or a separate lookup table.
     */
    public static int m3_split_button_chevron_avd = 2131231179;
    public static int m3_tabs_background = 2131231180;
    public static int m3_tabs_line_indicator = 2131231181;
    public static int m3_tabs_rounded_line_indicator = 2131231182;
    public static int m3_tabs_transparent_background = 2131231183;
    public static int m3_toolbar_navigation_circle_background = 2131231184;
    public static int material_cursor_drawable = 2131231185;
    public static int material_ic_calendar_black_24dp = 2131231186;
    public static int material_ic_clear_black_24dp = 2131231187;
    public static int material_ic_edit_black_24dp = 2131231188;
    public static int material_ic_keyboard_arrow_left_black_24dp = 2131231189;
    public static int material_ic_keyboard_arrow_next_black_24dp = 2131231190;
    public static int material_ic_keyboard_arrow_previous_black_24dp = 2131231191;
    public static int material_ic_keyboard_arrow_right_black_24dp = 2131231192;
    public static int material_ic_menu_arrow_down_black_24dp = 2131231193;
    public static int material_ic_menu_arrow_up_black_24dp = 2131231194;
    /**
     * This value jumps from 2131231194 to 2131231496, a step of 302. A run of 39 consecutive ids
     * then continues through navigation_empty_icon at 2131231534.
     */
    public static int mtrl_bottomsheet_drag_handle = 2131231496;
    public static int mtrl_checkbox_button = 2131231497;
    public static int mtrl_checkbox_button_checked_unchecked = 2131231498;
    public static int mtrl_checkbox_button_icon = 2131231499;
    public static int mtrl_checkbox_button_icon_checked_indeterminate = 2131231500;
    /**
     * Each ordered pair of states gets its own field. Here checked_unchecked is 2131231501 and
     * unchecked_checked is 2131231504, so swapping the two words in a name selects a different id.
     */
    public static int mtrl_checkbox_button_icon_checked_unchecked = 2131231501;
    public static int mtrl_checkbox_button_icon_indeterminate_checked = 2131231502;
    public static int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231503;
    public static int mtrl_checkbox_button_icon_unchecked_checked = 2131231504;
    public static int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231505;
    public static int mtrl_checkbox_button_unchecked_checked = 2131231506;
    public static int mtrl_close_24px = 2131231507;
    public static int mtrl_dialog_background = 2131231508;
    public static int mtrl_dropdown_arrow = 2131231509;
    public static int mtrl_ic_arrow_drop_down = 2131231510;
    public static int mtrl_ic_arrow_drop_up = 2131231511;
    public static int mtrl_ic_cancel = 2131231512;
    public static int mtrl_ic_check_mark = 2131231513;
    public static int mtrl_ic_checkbox_checked = 2131231514;
    public static int mtrl_ic_checkbox_unchecked = 2131231515;
    public static int mtrl_ic_error = 2131231516;
    public static int mtrl_ic_indeterminate = 2131231517;
    public static int mtrl_navigation_bar_item_background = 2131231518;
    public static int mtrl_popupmenu_background = 2131231519;
    public static int mtrl_popupmenu_background_overlay = 2131231520;
    /**
     * Ten mtrl_switch_thumb fields, 2131231521 through 2131231530, cover single states and ordered
     * pairs of states, each one a separate id.
     */
    public static int mtrl_switch_thumb = 2131231521;
    public static int mtrl_switch_thumb_checked = 2131231522;
    public static int mtrl_switch_thumb_checked_pressed = 2131231523;
    public static int mtrl_switch_thumb_checked_unchecked = 2131231524;
    public static int mtrl_switch_thumb_pressed = 2131231525;
    public static int mtrl_switch_thumb_pressed_checked = 2131231526;
    public static int mtrl_switch_thumb_pressed_unchecked = 2131231527;
    public static int mtrl_switch_thumb_unchecked = 2131231528;
    public static int mtrl_switch_thumb_unchecked_checked = 2131231529;
    public static int mtrl_switch_thumb_unchecked_pressed = 2131231530;
    /**
     * mtrl_switch_track and mtrl_switch_track_decoration are neighbours only by name order, at
     * 2131231531 and 2131231532. No field here refers to another, so a caller that needs both must
     * read both.
     */
    public static int mtrl_switch_track = 2131231531;
    public static int mtrl_switch_track_decoration = 2131231532;
    public static int mtrl_tabs_default_indicator = 2131231533;
    public static int navigation_empty_icon = 2131231534;
    /**
     * After navigation_empty_icon at 2131231534, this field starts at 2131231538, a step of 4. It
     * opens the last long run of 13 ids, which ends with notify_panel_notification_icon_bg at
     * 2131231550.
     */
    public static int notification_action_background = 2131231538;
    /**
     * The notification_bg variants differ only by suffix and each holds its own value, from
     * 2131231539 to 2131231544. Dropping or adding a suffix in a caller silently picks a different
     * id without any compile error.
     */
    public static int notification_bg = 2131231539;
    public static int notification_bg_low = 2131231540;
    public static int notification_bg_low_normal = 2131231541;
    public static int notification_bg_low_pressed = 2131231542;
    public static int notification_bg_normal = 2131231543;
    public static int notification_bg_normal_pressed = 2131231544;
    public static int notification_icon_background = 2131231545;
    public static int notification_oversize_large_icon_bg = 2131231546;
    public static int notification_template_icon_bg = 2131231547;
    public static int notification_template_icon_low_bg = 2131231548;
    public static int notification_tile_bg = 2131231549;
    public static int notify_panel_notification_icon_bg = 2131231550;
    /**
     * test_level_drawable, at 2131231559, is public and writable like every other field, so any
     * code that can see this class can read or reassign it.
     */
    public static int test_level_drawable = 2131231559;
    public static int tooltip_frame_dark = 2131231560;
    /**
     * This value, 2131231561, is the largest here. All ids lie between 2131230762 and it, so the
     * difference between any two is at most 799, and comparing ids by subtraction cannot overflow
     * int.
     */
    public static int tooltip_frame_light = 2131231561;
}
