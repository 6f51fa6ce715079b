/*
 * Holds nineteen public static int fields valued consecutively from 2132148224 to 2132148242 in
 * declaration order. None is final, so each is read at run time and may be reassigned.
 */
package app.ids;

public abstract class XmlResources
{
	public static int big_four_weeks_widget_info = 2132148224;
	public static int com_android_billingclient_phenotype = 2132148225;
	public static int debug_panel_file_paths = 2132148226;
	public static int default_remote_config = 2132148227;
	public static int four_weeks_widget_info = 2132148228;
	public static int image_share_filepaths = 2132148229;
	public static int locale_config = 2132148230;
	public static int m3_button_group_child_size_change = 2132148231;
	public static int m3_list_item_shape_state_list = 2132148232;
	public static int m3_split_button_inner_corner_size_state_list = 2132148233;
	public static int m3expressive_button_shape_state_list = 2132148234;
	public static int m3expressive_connected_buttons_inner_corner_size_state_list = 2132148235;
	public static int network_security_config = 2132148236;
	public static int one_week_widget_info = 2132148237;
	public static int preferences = 2132148238;
	public static int preferences_colors = 2132148239;
	public static int two_weeks_widget_info = 2132148240;
	public static int widget_info = 2132148241;
	/**
	 * Last field, at position 18, so 2132148242. Its value differs from the similarly named field
	 * at 2132148236, as every value in the class is distinct.
	 */
	public static int zm_network_security_config = 2132148242;
}
