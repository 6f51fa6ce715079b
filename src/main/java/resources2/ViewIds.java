/*
 * Holds integer IDs for views as static fields, read wherever a view is found or tagged by ID. The
 * values grow steadily from the first field to the last, and related names such as the action_,
 * cpv_, search_ and transparency_ groups sit in mostly consecutive runs. The fields are public and
 * not final, so Java does not inline them: every read goes through the field, any code can
 * reassign one and change what later lookups find, and none can be used as a switch case label.
 */
package resources2;

/**
 * Abstract and without instance members, so the class serves only as a holder of these static
 * fields.
 */
public abstract class ViewIds {
   /**
    * The action_ entries, through activity_chooser_view_content, form one run of consecutive
    * values.
    */
   public static int action_bar = 2131361852;
   public static int action_bar_activity_content = 2131361853;
   public static int action_bar_container = 2131361854;
   public static int action_bar_root = 2131361855;
   public static int action_bar_spinner = 2131361856;
   public static int action_bar_subtitle = 2131361857;
   public static int action_bar_title = 2131361858;
   public static int action_container = 2131361859;
   public static int action_context_bar = 2131361860;
   public static int action_divider = 2131361861;
   public static int action_image = 2131361862;
   public static int action_menu_divider = 2131361863;
   public static int action_menu_presenter = 2131361864;
   public static int action_mode_bar = 2131361865;
   public static int action_mode_bar_stub = 2131361866;
   public static int action_mode_close_button = 2131361867;
   public static int action_text = 2131361868;
   public static int actions = 2131361869;
   public static int activity_chooser_view_content = 2131361870;
   /**
    * From here the values jump ahead with gaps, although they keep rising.
    */
   public static int add = 2131361879;
   public static int alertTitle = 2131361898;
   public static int async = 2131361914;
   public static int blocking = 2131362016;
   public static int bottom = 2131362019;
   public static int buttonPanel = 2131362033;
   public static int checkbox = 2131362088;
   public static int chronometer = 2131362092;
   public static int circle = 2131362093;
   public static int content = 2131362115;
   public static int contentPanel = 2131362116;
   /**
    * The cpv_ view IDs form a consecutive run of eight.
    */
   public static int cpv_arrow_right = 2131362130;
   public static int cpv_color_image_view = 2131362131;
   public static int cpv_color_panel_new = 2131362132;
   public static int cpv_color_panel_old = 2131362133;
   public static int cpv_color_panel_view = 2131362134;
   public static int cpv_color_picker_view = 2131362135;
   public static int cpv_hex = 2131362136;
   public static int cpv_preference_preview_color_panel = 2131362137;
   public static int custom = 2131362147;
   public static int customPanel = 2131362148;
   public static int decor_content_parent = 2131362168;
   public static int default_activity_button = 2131362169;
   public static int edit_query = 2131362214;
   public static int end = 2131362220;
   public static int expand_activities_button = 2131362250;
   public static int expanded_menu = 2131362251;
   public static int forever = 2131362275;
   public static int gridView = 2131362289;
   public static int group_divider = 2131362291;
   public static int home = 2131362310;
   public static int icon = 2131362318;
   public static int icon_group = 2131362321;
   public static int image = 2131362328;
   public static int info = 2131362337;
   public static int italic = 2131362592;
   public static int large = 2131362619;
   public static int left = 2131362634;
   /**
    * line3 directly follows line1 in value, and no line2 entry exists here.
    */
   public static int line1 = 2131362640;
   public static int line3 = 2131362641;
   public static int listMode = 2131362643;
   public static int list_item = 2131362644;
   public static int message = 2131362871;
   public static int multiply = 2131362984;
   public static int none = 2131363015;
   public static int normal = 2131363016;
   /**
    * The three notification view IDs are consecutive.
    */
   public static int notification_background = 2131363018;
   public static int notification_main_column = 2131363019;
   public static int notification_main_column_container = 2131363020;
   public static int parentPanel = 2131363058;
   public static int preset = 2131363081;
   public static int progress_circular = 2131363088;
   public static int progress_horizontal = 2131363089;
   public static int radio = 2131363092;
   public static int regular = 2131363102;
   public static int right = 2131363114;
   public static int right_icon = 2131363116;
   public static int right_side = 2131363118;
   public static int screen = 2131363137;
   public static int scrollIndicatorDown = 2131363139;
   public static int scrollIndicatorUp = 2131363140;
   public static int scrollView = 2131363141;
   /**
    * Most search_ IDs are consecutive, but there is a gap of one between search_edit_frame and
    * search_go_btn.
    */
   public static int search_badge = 2131363144;
   public static int search_bar = 2131363145;
   public static int search_button = 2131363146;
   public static int search_close_btn = 2131363147;
   public static int search_edit_frame = 2131363148;
   public static int search_go_btn = 2131363150;
   public static int search_mag_icon = 2131363151;
   public static int search_plate = 2131363152;
   public static int search_src_text = 2131363153;
   public static int search_voice_btn = 2131363154;
   public static int select_dialog_listview = 2131363160;
   public static int shades_divider = 2131363165;
   public static int shades_layout = 2131363166;
   public static int shortcut = 2131363178;
   public static int spacer = 2131363192;
   public static int split_action_bar = 2131363201;
   public static int square = 2131363205;
   public static int src_atop = 2131363206;
   public static int src_in = 2131363207;
   public static int src_over = 2131363208;
   public static int start = 2131363216;
   public static int submenuarrow = 2131363228;
   public static int submit_area = 2131363229;
   public static int tabMode = 2131363234;
   /**
    * The three tag_ IDs are consecutive.
    */
   public static int tag_transition_group = 2131363246;
   public static int tag_unhandled_key_event_manager = 2131363247;
   public static int tag_unhandled_key_listeners = 2131363248;
   public static int text = 2131363254;
   public static int text2 = 2131363255;
   public static int textSpacerNoButtons = 2131363257;
   public static int textSpacerNoTitle = 2131363258;
   public static int time = 2131363272;
   public static int title = 2131363274;
   public static int titleDividerNoCustom = 2131363275;
   public static int title_template = 2131363276;
   public static int top = 2131363284;
   public static int topPanel = 2131363285;
   /**
    * The four transparency_ IDs form a consecutive run.
    */
   public static int transparency_layout = 2131363298;
   public static int transparency_seekbar = 2131363299;
   public static int transparency_text = 2131363300;
   public static int transparency_title = 2131363301;
   public static int uniform = 2131363320;
   public static int up = 2131363322;
   /**
    * The last entry, which holds the largest value in this class.
    */
   public static int wrap_content = 2131363361;
}
